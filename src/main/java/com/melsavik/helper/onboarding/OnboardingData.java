/*
 * Carries one user's onboarding state as read and written through Gson, with each field bound to
 * the JSON key in its @SerializedName. Country and region appear twice, as plain id strings and as
 * nested OnboardingCountry and OnboardingRegion objects. Nothing in the class keeps the two forms
 * in step, so setting one leaves the other unchanged. Role, stages, subjects and school type sit
 * one level down, in the nested UserExt.
 */
package com.melsavik.helper.onboarding;

import com.google.gson.annotations.SerializedName;

public class OnboardingData {


    @SerializedName("last_onboarding_skip")
    private String lastOnboardingSkip = null;
    @SerializedName("onboarding_skip_retries")
    private Integer onboardingSkipRetries = null;
    @SerializedName("country_id")
    private String countryId = null;
    @SerializedName("region_id")
    private String regionId = null;
    @SerializedName("country")
    private OnboardingCountry country = null;
    @SerializedName("region")
    private OnboardingRegion region = null;
    @SerializedName("userExt")
    private UserExt userExt = null;


    public String getLastOnboardingSkip() {
        return lastOnboardingSkip;
    }


    public void setLastOnboardingSkip(String lastOnboardingSkip) {
        this.lastOnboardingSkip = lastOnboardingSkip;
    }


    public Integer getOnboardingSkipRetries() {
        return onboardingSkipRetries;
    }


    public void setOnboardingSkipRetries(Integer onboardingSkipRetries) {
        this.onboardingSkipRetries = onboardingSkipRetries;
    }


    public String getCountryId() {
        return countryId;
    }


    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }


    public String getRegionId() {
        return regionId;
    }


    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }


    public OnboardingCountry getCountry() {
        return country;
    }


    public void setCountry(OnboardingCountry country) {
        this.country = country;
    }


    public OnboardingRegion getRegion() {
        return region;
    }


    public void setRegion(OnboardingRegion region) {
        this.region = region;
    }


    public UserExt getUserExt() {
        return userExt;
    }


    public void setUserExt(UserExt userExt) {
        this.userExt = userExt;
    }


}
