package com.melsavik.helper.onboarding;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A type of school offered by /users/onboarding-dependencies; UserExt keeps its code.
 */
public class OnboardingSchoolType implements Serializable {

    @SerializedName("id")
    private Integer id = null;
    @SerializedName("code")
    private String code = null;
    @SerializedName("name")
    private String name = null;
    @SerializedName("index")
    private Integer index = null;

    public Integer getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public Integer getIndex() {
        return index;
    }
}
