package com.melsavik.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "USER".
 */
public class User implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String email;
    private String fullName;
    private String pin;
    private String featuredImage;
    private Date featuredImageEndDate;
    private Boolean forceChangePassword;

    // KEEP METHODS
    /** The lock pattern that protects the app (PIN). */
    public String getLockPattern() {
        return pin;
    }
    // KEEP METHODS END

    public User() {
    }

    public User(Long id) {
        this.id = id;
    }

    public User(Long id, String email, String fullName, String pin, String featuredImage, Date featuredImageEndDate, Boolean forceChangePassword) {
        this.id = id;
        this.email = email;
        this.fullName = fullName;
        this.pin = pin;
        this.featuredImage = featuredImage;
        this.featuredImageEndDate = featuredImageEndDate;
        this.forceChangePassword = forceChangePassword;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getFeaturedImage() {
        return featuredImage;
    }

    public void setFeaturedImage(String featuredImage) {
        this.featuredImage = featuredImage;
    }

    public Date getFeaturedImageEndDate() {
        return featuredImageEndDate;
    }

    public void setFeaturedImageEndDate(Date featuredImageEndDate) {
        this.featuredImageEndDate = featuredImageEndDate;
    }

    public Boolean getForceChangePassword() {
        return forceChangePassword;
    }

    public void setForceChangePassword(Boolean forceChangePassword) {
        this.forceChangePassword = forceChangePassword;
    }
}
