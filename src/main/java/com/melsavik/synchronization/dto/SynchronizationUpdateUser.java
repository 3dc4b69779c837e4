/*
 * Holds a user's profile update for Gson serialisation, with the JSON keys fixed by the
 * SerializedName annotations. All values are set once in the constructor, and only the location
 * and extension fields have getters.
 */
package com.melsavik.synchronization.dto;

import com.melsavik.helper.onboarding.OnboardingCountry;
import com.melsavik.helper.onboarding.OnboardingRegion;
import com.melsavik.helper.onboarding.UserExt;
import com.google.gson.annotations.SerializedName;

public class SynchronizationUpdateUser {

	@SerializedName("name")
	private String name;
	@SerializedName("surname")
	private String surname;
	/**
	 * The constructor stores the country and region ids separately from the full OnboardingCountry
	 * and OnboardingRegion objects and does not check that they agree.
	 */
	@SerializedName("country_id")
	private String countryId;
	@SerializedName("region_id")
	private String regionId;
	@SerializedName("country")
	private OnboardingCountry country;
	@SerializedName("region")
	private OnboardingRegion region;
	@SerializedName("userExt")
	private UserExt userExt;

	public SynchronizationUpdateUser(String name, String surname, String countryId, String regionId, OnboardingCountry country, OnboardingRegion region, UserExt userExt) {
		super();
		this.name = name;
		this.surname = surname;
		this.countryId = countryId;
		this.regionId = regionId;
		this.country = country;
		this.region = region;
		this.userExt = userExt;
	}

	/**
	 * Returns the country.
	 *
	 * @return the country
	 */
	public final OnboardingCountry getCountry() {
		return country;
	}

	/**
	 * Returns the countryId.
	 *
	 * @return the countryId
	 */
	public final String getCountryId() {
		return countryId;
	}

	/**
	 * Returns the region.
	 *
	 * @return the region
	 */
	public final OnboardingRegion getRegion() {
		return region;
	}

	/**
	 * Returns the regionId.
	 *
	 * @return the regionId
	 */
	public final String getRegionId() {
		return regionId;
	}

	/**
	 * Returns the userExt.
	 *
	 * @return the userExt
	 */
	public final UserExt getUserExt() {
		return userExt;
	}

}
