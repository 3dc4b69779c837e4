/*
 * Basic user record with a role code, a disabled value and identity fields. Only role and disabled
 * have setters. The role helpers test against the ROLE_ constants, and UserBasicComparator sorts
 * users by their disabled value.
 */
package com.melsavik.dto;

import java.util.Comparator;

@SuppressWarnings({"WeakerAccess", "unused"})
public class UserBasic {

    // Role codes stored in role. A new object has role 0, so it counts as owner until setRole is
    // called.
    public static final int ROLE_OWNER = 0;
    public static final int ROLE_ADMIN = 1;
    public static final int ROLE_WRITE = 2;
    public static final int ROLE_READ = 3;

    //region Fields

    private int role;
    private int disabled;

    private int id;
    private String email;
    private String name;
    private String surname;

    private String guid;

    //endregion

    //region Public Methods

    public final Boolean isWrite() {
        return role == ROLE_WRITE;
    }

    public final Boolean isOwner() {
        return role == ROLE_OWNER;
    }

    public final void setRole(int role) {
        this.role = role;
    }

    //endregion

    //region Getters & Setters

    public final int getDisabled() {
        return disabled;
    }

    public final String getEmail() {
        return email;
    }

    public final String getGuid() {
        return guid;
    }

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final int getRole() {
        return role;
    }

    public final String getSurname() {
        return surname;
    }

    public final void setDisabled(int disabled) {
        this.disabled = disabled;
    }

    //endregion

    //region Comparators
    public static final Comparator<UserBasic> UserBasicComparator = new Comparator<UserBasic>() {

        @Override
        public int compare(UserBasic lhs, UserBasic rhs) {
            // Sorts ascending on disabled, so a user with 0 comes before one with 1. Equal values
            // compare as 0, so a stable sort keeps their input order.
            return Integer.compare(lhs.getDisabled(), rhs.getDisabled());
        }

    };
    //endregion
}
