package com.melsavik.synchronization;

import java.io.Serializable;

/**
 * A school's location as /schoollocations creates and searches them. No screen in the app reads
 * its fields yet, so it carries only what the server sends back.
 */
public class SchoolLocation implements Serializable {

    private static final long serialVersionUID = 1L;
}
