package com.melsavik.adapter;

import java.io.Serializable;

/**
 * A help tutorial of a section as /tutorials/find/{section} lists them. No screen in the app
 * shows the list yet.
 */
public class FloatingHelpListItem implements Serializable {

    private static final long serialVersionUID = 1L;
}
