/*
 * Serializable social account record with an id, email, name, numeric type and external id. Within
 * this class's methods, copyFrom is the only way the id gets set.
 */
package com.melsavik.dto;

import java.io.Serializable;

@SuppressWarnings({"WeakerAccess", "unused"})
public class SocialAccount implements Serializable {

    //region Fields
    private Long id;
    private String email;
    private String name;
    private int type;
    private String external_id;
    //endregion

    //region Constructors

    public SocialAccount() {

    }

    // Leaves id null.
    public SocialAccount(String email, String name, int type, String external_id) {
        this.email = email;
        this.name = name;
        this.type = type;
        this.external_id = external_id;
    }

    //endregion

    //region Public Methods

    public final void copyFrom(SocialAccount o) {
        // Copies all five fields, including id. A null argument throws a NullPointerException
        // before any field changes.
        id = o.id;
        email = o.email;
        name = o.name;
        type = o.type;
        external_id = o.external_id;
    }

    //endregion

    //region Getters & Setters

    public final String getEmail() {
        return email;
    }

    public final String getExternalId() {
        return external_id;
    }

    public final Long getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final int getType() {
        return type;
    }

    //endregion
}
