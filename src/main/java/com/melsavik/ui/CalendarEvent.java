/*
 * Holds a titled event with creation and modification dates and a selection flag, and orders
 * events by creation date alone.
 */
package com.melsavik.ui;

import java.util.Date;

public final class CalendarEvent implements Comparable {
    public String title;
    public Date createdDate, modifiedDate;
    public boolean selected;

    @Override
    public int compareTo(Object another) {

        // A non-CalendarEvent argument throws ClassCastException, and a null createdDate on either
        // side throws NullPointerException; equal dates return 0 whatever the titles.
        CalendarEvent entidadTarea = (CalendarEvent) another;

        if (createdDate.compareTo(entidadTarea.createdDate) < 0) {

            return -1;
        } else if (createdDate.compareTo(entidadTarea.createdDate) > 0) {

            return +1;
        } else {

            return 0;
        }
    }
    
    public String toString () {
        
        return title + " " + createdDate + " " + modifiedDate + " " + selected;
    }
}
