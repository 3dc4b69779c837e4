package com.melsavik.helper.onboarding;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * A region of an OnboardingCountry. AllRegions stands for the whole country (no id); two regions
 * are equal when their ids are.
 */
public class OnboardingRegion implements Serializable {

    public static final OnboardingRegion AllRegions = new OnboardingRegion();

    @SerializedName("id")
    private String id = null;
    @SerializedName("code")
    private String code = null;
    @SerializedName("name")
    private String name = null;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OnboardingRegion && Objects.equals(id, ((OnboardingRegion) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
