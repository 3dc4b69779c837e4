/*
 * Holds the nested user profile fields carried inside OnboardingData, mapped by Gson through the
 * key on each field: role, school type code, chosen stages and subjects, and partner name and
 * code. Every field starts as null, so keys absent from the JSON stay null.
 */
package com.melsavik.helper.onboarding;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserExt {


    /**
     * Boxed, so a missing role is null, and unboxing it into an int parameter such as the one
     * getNameFromRole takes would throw.
     */
    @SerializedName("role")
    private Integer role = null;
    /** The code of the user's school type (OnboardingSchoolType.getCode()). */
    @SerializedName("schoolType")
    private String schoolType = null;
    @SerializedName("onboardingStages")
    private ArrayList<OnboardingStage> onboardingStages = null;
    @SerializedName("onboardingSubjects")
    private ArrayList<OnboardingSubject> onboardingSubjects = null;
    /** The partner (publisher, school network) that brought the user, when there is one. */
    @SerializedName("partnerName")
    private String partnerName = null;
    @SerializedName("partnerCode")
    private String partnerCode = null;

    /**
     * The partner fields have getters only, so only deserialization fills them.
     */
    public String getPartnerName() {
        return partnerName;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public Integer getRole() {
        return role;
    }


    public void setRole(Integer role) {
        this.role = role;
    }


    public String getSchoolTypeCode() {
        return schoolType;
    }


    public void setSchoolTypeCode(String schoolType) {
        this.schoolType = schoolType;
    }


    public ArrayList<OnboardingStage> getOnboardingStages() {
        return onboardingStages;
    }


    public void setOnboardingStages(ArrayList<OnboardingStage> onboardingStages) {
        this.onboardingStages = onboardingStages;
    }


    public ArrayList<OnboardingSubject> getOnboardingSubjects() {
        return onboardingSubjects;
    }


    public void setOnboardingSubjects(ArrayList<OnboardingSubject> onboardingSubjects) {
        this.onboardingSubjects = onboardingSubjects;
    }




}
