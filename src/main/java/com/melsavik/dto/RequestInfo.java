/*
 * Write-only holder for a school's name and e-mail text, with package-private snake_case fields
 * and setters only.
 */
package com.melsavik.dto;

@SuppressWarnings({"WeakerAccess"})
public class RequestInfo {

    //region Fields
    String school_emails;
    String school_name;
    //endregion

    //region Getters/Setters

    public final void setSchoolEmails(String school_emails) {
        this.school_emails = school_emails;
    }

    public final void setSchoolName(String school_name) {
        this.school_name = school_name;
    }

    //endregion
}
