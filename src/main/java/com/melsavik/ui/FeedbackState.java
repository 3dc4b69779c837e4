/*
 * Three feedback states, declared in the ordinal order Correct, Animate, Wrong.
 */
package com.melsavik.ui;

public enum  FeedbackState {
    Correct,
    Animate,
    Wrong
}
