package com.melsavik.helper.onboarding;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An educational subject offered by /users/onboarding-dependencies and kept in UserExt.
 */
public class OnboardingSubject implements Serializable {

    @SerializedName("id")
    private String id = null;
    @SerializedName("name")
    private String name = null;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
