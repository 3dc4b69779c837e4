package com.melsavik.helper.onboarding;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

/**
 * A country offered by /users/onboarding-dependencies, with its regions (none for a country
 * without regions); two countries are equal when their ids are.
 */
public class OnboardingCountry implements Serializable {

    @SerializedName("id")
    private String id = null;
    @SerializedName("code")
    private String code = null;
    @SerializedName("name")
    private String name = null;
    @SerializedName("regions")
    private ArrayList<OnboardingRegion> regions = null;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public ArrayList<OnboardingRegion> getRegions() {
        return regions == null ? new ArrayList<>() : regions;
    }

    public boolean hasRegions() {
        return regions != null && !regions.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OnboardingCountry && Objects.equals(id, ((OnboardingCountry) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
