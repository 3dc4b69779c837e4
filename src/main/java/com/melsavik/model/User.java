package com.melsavik.model;

import com.google.gson.annotations.SerializedName;
import com.melsavik.dto.SocialAccount;
import com.melsavik.dto.UserModules;
import com.melsavik.dto.UserStatistics;
import com.melsavik.helper.onboarding.UserExt;
import com.melsavik.synchronization.dto.SubscriptionInfo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "USER".
 */
public class User implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String email;
    private String fullName;
    private String pin;
    private String featuredImage;
    private Date featuredImageEndDate;
    private Boolean forceChangePassword;

    // KEEP METHODS
    // The account as the server's user endpoints return it (log-in, sign-up, update); only the
    // columns above are kept in the USER table. Id is the server's user id.

    private String userId;
    private String username;
    private String name;
    private String surname;
    private String language;
    private Date createdAt;
    @SerializedName("gpdr_accepted_date")
    private Date gpdrAcceptedDate;
    private Integer centerAdministrator;
    private Integer schoolId;
    private School school;
    private Integer schoolLocationId;
    private Integer countryId;
    private String country;
    private Integer regionId;
    private String region;
    private UserExt userExt;
    private List<SocialAccount> socialAccounts;
    private List<SubscriptionInfo> subscriptions;
    private Integer licensePlan;
    private Date licenseEndDate;
    private Integer defaultPremiumPlan;
    private Integer defaultFreePlan;
    private Integer additioCustomer;
    private UserStatistics userStatistics;
    private Long maxSpace;
    private Integer partnerId;
    private List<UserModules> userModules;
    private Integer canSeeAi;
    private Integer canUseAi;

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    /** The user the synchronisation runs for: the user name. */
    public String getSyncUser() {
        return username;
    }

    /** Name of the Android account: the user name, else the e-mail. */
    public String getAccountName() {
        return username != null ? username : email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getLanguage() {
        return language;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Date getGpdrAcceptedDate() {
        return gpdrAcceptedDate;
    }

    public Integer getCenterAdministrator() {
        return centerAdministrator;
    }

    public Integer getSchoolId() {
        return schoolId;
    }

    public School getSchool() {
        return school;
    }

    public Integer getSchoolLocationId() {
        return schoolLocationId;
    }

    public Integer getCountryId() {
        return countryId;
    }

    public String getCountry() {
        return country;
    }

    public Integer getRegionId() {
        return regionId;
    }

    public String getRegion() {
        return region;
    }

    public UserExt getUserExt() {
        return userExt;
    }

    public void setUserExt(UserExt userExt) {
        this.userExt = userExt;
    }

    public List<SocialAccount> getSocialAccounts() {
        return socialAccounts;
    }

    /** The account's subscriptions, empty when the server sends none. */
    public List<SubscriptionInfo> getSubscriptions() {
        return subscriptions != null ? subscriptions : new java.util.ArrayList<SubscriptionInfo>();
    }

    public Integer getLicensePlan() {
        return licensePlan;
    }

    public Date getLicenseEndDate() {
        return licenseEndDate;
    }

    public Integer getDefaultPremiumPlan() {
        return defaultPremiumPlan;
    }

    public Integer getDefaultFreePlan() {
        return defaultFreePlan;
    }

    public Integer getAdditioCustomer() {
        return additioCustomer;
    }

    public UserStatistics getUserStatistics() {
        return userStatistics;
    }

    public Long getMaxSpace() {
        return maxSpace;
    }

    public Integer getPartnerId() {
        return partnerId;
    }

    public List<UserModules> getUserModules() {
        return userModules;
    }

    public Integer getCanSeeAi() {
        return canSeeAi;
    }

    public Integer getCanUseAi() {
        return canUseAi;
    }

    /** The lock pattern that protects the app (PIN). */
    public String getLockPattern() {
        return pin;
    }

    public String getUnlockPattern() {
        return pin;
    }
    // KEEP METHODS END

    public User() {
    }

    public User(String id) {
        this.id = id;
    }

    public User(String id, String email, String fullName, String pin, String featuredImage, Date featuredImageEndDate, Boolean forceChangePassword) {
        this.id = id;
        this.email = email;
        this.fullName = fullName;
        this.pin = pin;
        this.featuredImage = featuredImage;
        this.featuredImageEndDate = featuredImageEndDate;
        this.forceChangePassword = forceChangePassword;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getFeaturedImage() {
        return featuredImage;
    }

    public void setFeaturedImage(String featuredImage) {
        this.featuredImage = featuredImage;
    }

    public Date getFeaturedImageEndDate() {
        return featuredImageEndDate;
    }

    public void setFeaturedImageEndDate(Date featuredImageEndDate) {
        this.featuredImageEndDate = featuredImageEndDate;
    }

    public Boolean getForceChangePassword() {
        return forceChangePassword;
    }

    public void setForceChangePassword(Boolean forceChangePassword) {
        this.forceChangePassword = forceChangePassword;
    }
}
