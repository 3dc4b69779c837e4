package com.melsavik.synchronization;

import java.io.Serializable;

/**
 * The body of POST /contacts (the user's contacts to recommend the app to). No screen in the app
 * builds one yet.
 */
public class Contacts implements Serializable {

    private static final long serialVersionUID = 1L;
}
