/*
 * Holds the reference lists that onboarding chooses from, deserialized by Gson from the key named
 * on each field: roles, subjects, stages, countries and school types. OnboardingHelper reads the
 * first four lists in its constructor to build its label lists, and reads them again later to map
 * chosen names back to objects, so each of them must be non-null by then.
 */
package com.melsavik.helper.onboarding;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class OnboardingDependencies implements Serializable {

    @SerializedName("roles")
    private ArrayList<OnboardingRole> roles = null;
    @SerializedName("subjects")
    private ArrayList<OnboardingSubject> subjects = null;
    @SerializedName("stages")
    private ArrayList<OnboardingStage> stages = null;
    @SerializedName("countries")
    private ArrayList<OnboardingCountry> countries = null;
    /** School types for the school type selector (the JSON key follows UserExt's camelCase "schoolType"). */
    @SerializedName("schoolTypes")
    private ArrayList<OnboardingSchoolType> schoolTypes = null;


    /**
     * Read-only: unlike the other four lists it has no setter, so it is filled only by
     * deserialization.
     */
    public ArrayList<OnboardingSchoolType> getSchoolTypes() {
        return schoolTypes;
    }

    public ArrayList<OnboardingRole> getRoles() {
        return roles;
    }


    public void setRoles(ArrayList<OnboardingRole> roles) {
        this.roles = roles;
    }


    public ArrayList<OnboardingSubject> getSubjects() {
        return subjects;
    }


    public void setSubjects(ArrayList<OnboardingSubject> subjects) {
        this.subjects = subjects;
    }


    public ArrayList<OnboardingStage> getStages() {
        return stages;
    }


    public void setStages(ArrayList<OnboardingStage> stages) {
        this.stages = stages;
    }


    public ArrayList<OnboardingCountry> getCountries() {
        return countries;
    }


    public void setCountries(ArrayList<OnboardingCountry> countries) {
        this.countries = countries;
    }



}
