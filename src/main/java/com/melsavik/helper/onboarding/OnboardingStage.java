package com.melsavik.helper.onboarding;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An educational stage offered by /users/onboarding-dependencies and kept in UserExt.
 */
public class OnboardingStage implements Serializable {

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
