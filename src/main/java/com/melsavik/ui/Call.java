/*
 * Gives access to a primary and a secondary source.
 */
package com.melsavik.ui;

public interface Call {

    PrimarySource getPrimary();

    SecondarySource getSecondary();
}
