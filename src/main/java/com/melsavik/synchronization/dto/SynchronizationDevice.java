/*
 * Serializable device record whose fields Gson maps by name, except deviceId, which maps to
 * device_id. The two constructors differ only in whether status is set, and counterLastupdate
 * keeps its initial value until setCounterLastupdate is called.
 */
package com.melsavik.synchronization.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SynchronizationDevice implements Serializable {


    private static final long serialVersionUID = 1L;
    @SerializedName("device_id")
    private String deviceId;
    /**
     * Final and set at declaration, so no constructor or setter can change it and every instance
     * carries the same value.
     */
    private final String token = "";
    private String deviceName;
    private Integer platform;
    private Boolean premium;
    private String version;
    /**
     * Neither constructor touches this field, so it holds "-1" until setCounterLastupdate replaces
     * it.
     */
    private String counterLastupdate = "-1";
    private Integer status;


    /**
     * Leaves status null, unlike the six-argument constructor.
     */
    public SynchronizationDevice(String mDeviceId, String mDeviceName, Integer mPlatform, Boolean mPremium,
                                 String mVersion) {
        this.deviceId = mDeviceId;
        this.deviceName = mDeviceName;
        this.platform = mPlatform;
        this.premium = mPremium;
        this.version = mVersion;
    }

    public SynchronizationDevice(String mDeviceId, String mDeviceName, Integer mPlatform, Boolean mPremium,
                                 String mVersion, Integer mStatus) {
        this.deviceId = mDeviceId;
        this.deviceName = mDeviceName;
        this.platform = mPlatform;
        this.premium = mPremium;
        this.version = mVersion;
        this.status = mStatus;
    }

    public final String getDeviceId() {
        return deviceId;
    }

    public final String getDeviceName() {
        return deviceName;
    }

    public final Integer getPlatform() {
        return platform;
    }

    public final Boolean getPremium() {
        return premium;
    }

    public final String getVersion() {
        return version;
    }

    public final void setCounterLastupdate(String counterLastupdate) {
        this.counterLastupdate = counterLastupdate;
    }

}
