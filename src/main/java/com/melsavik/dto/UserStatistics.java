/*
 * Holds a list of device names, filled by Gson from the "devicesNames" key or passed to the
 * constructor. The constructor keeps the given list itself, and the getter returns that same list.
 */
package com.melsavik.dto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserStatistics {
    @SerializedName("devicesNames")
    ArrayList<String> devicesNames;

    public UserStatistics() {
    }

    public UserStatistics(ArrayList<String> devicesNames) {
        this.devicesNames = devicesNames;
    }

    public ArrayList<String> getDevicesNames() {
        return devicesNames;
    }
}
