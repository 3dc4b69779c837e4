package com.melsavik.helper.onboarding;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A teacher's role offered by /users/onboarding-dependencies; UserExt keeps its numeric id.
 */
public class OnboardingRole implements Serializable {

    @SerializedName("id")
    private Integer id = null;
    @SerializedName("name")
    private String name = null;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
