/*
 * Wraps one email string, set once by the constructor and exposed by no getter.
 */
package com.melsavik.synchronization.dto;

public class SynchronizationForgotPassword {
    private String email;

    public SynchronizationForgotPassword(String mail){
        this.email = mail;
    }
}
