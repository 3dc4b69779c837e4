/*
 * Optional source of device, app, locale, network and session details. Every method is a default
 * that returns null, so an implementation overrides only the values it can supply. Callers must
 * treat null as "not provided" for each getter, including getDisplayMetrics.
 */
package com.melsavik.ui;

import android.content.Context;
import android.util.DisplayMetrics;

public interface DeviceInfoProvider {
    /**
     * Several getters take a Context and others do not, so an implementation can draw on app
     * resources only for the ones that receive it.
     */
    default String getDeviceName(Context context) {
        return null;
    }

    default String getDeviceModel() {
        return null;
    }

    default String getRegion(Context context) {
        return null;
    }

    default String getBrand() {
        return null;
    }

    default String getManufacturer() {

        return null;
    }

    default String getAppId(Context context) {

        return null;
    }

    default String getInstallSource(Context context) {

        return null;
    }

    default String getDeviceId() {

        return null;
    }

    default String getToken() {

        return null;
    }

    default String getVersionName(Context context) {
        return null;
    }

    default String getLanguageName(Context context) {
        return null;
    }

    default String getCountryName(Context context) {
        return null;
    }

    default String getPackageName(Context context) {
        return null;
    }

    default String getUserAgent() {
        return null;
    }

    /**
     * The only getter that returns a non-String type, and it is also null unless overridden.
     */
    default DisplayMetrics getDisplayMetrics(Context context) {
        return null;
    }

    default String getOsVersion() {
        return null;
    }

    default String getBuildId() {
        return null;
    }

    default String getTimeZone(Context context) {

        return null;
    }

    default String getLocale() {

        return null;
    }

    default String getCarrierName(Context context) {
        return null;
    }

    default String getSimOperator(Context context) {
        return null;
    }

    default String getNetworkType(Context context) {

        return null;
    }

    default String getSessionId() {

        return null;
    }

    default String getInstallerName(Context context) {
        return null;
    }
}
