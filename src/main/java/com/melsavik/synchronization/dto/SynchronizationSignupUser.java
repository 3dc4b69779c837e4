/*
 * Carries the data needed to register a new account from a device: personal details, credentials,
 * language, source and coupon, plus the device fields handled by SynchronizationDevice. Social
 * details are not in the constructor and are added afterwards through setSocial.
 */
package com.melsavik.synchronization.dto;

import com.melsavik.dto.Social;

public class SynchronizationSignupUser extends SynchronizationDevice {

	private String name;
	private String surname;
	private String email;
	private String password;
	private String language;
	private String source;
	private String coupon;
	private Social social;

	public SynchronizationSignupUser(String name, String surname, String email, String password, String language, String deviceId, String deviceName, Integer platform, Boolean downloadData,
			String additioVersion, String source, String coupon) {
		super(deviceId, deviceName, platform, downloadData, additioVersion);
		this.name = name;
		this.surname = surname;
		this.email = email;
		this.password = password;
		this.language = language;
		this.source = source;
		this.coupon = coupon;
	}

	public final void setSocial(Social social) {
		this.social = social;
	}

}
