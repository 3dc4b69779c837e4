/*
 * Gathers device facts into a ConcurrentHashMap of underscore-prefixed labels and reads total RAM
 * from /proc/meminfo. collectDeviceInfo pulls each value from the FormulaResultListener built in
 * the constructor and skips blank ones. getTotalMemory keeps its result in a static field.
 */
package com.melsavik.ui;

import android.content.Context;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DeviceInfoCollector {
    public final FormulaResultListener deviceInfo;
    public final DeviceInfoProvider idGenerator;
    public boolean enabled;

    /**
     * Computed once when the class is loaded and shared by every instance.
     */
    public static final int cores = CpuInfo.getCoreCount();

    public DeviceInfoCollector() {
        this.enabled = true;
        this.idGenerator = new Variant((byte) 24);
        this.deviceInfo = new FormulaResultListener(this, (byte) 1);
    }

    /**
     * ConcurrentHashMap rejects null values with a NullPointerException, so null and empty strings
     * are left out rather than stored.
     */
    public static void putIfNotEmpty(ConcurrentHashMap map, String key, String value) {
        if (value != null && !value.isEmpty()) {
            map.put(key, value);
        }
    }

    public final ConcurrentHashMap collectDeviceInfo(Context context, EventLogger analyticsEventRecorder) {
        ConcurrentHashMap eventLabels = new ConcurrentHashMap();
        FormulaResultListener iMetadataExtractor = this.deviceInfo;
        // The map holds at most seven keys; a getter returning null or an empty string leaves its
        // key absent.
        putIfNotEmpty(eventLabels, "_device", iMetadataExtractor.getDevice());
        putIfNotEmpty(eventLabels, "_os", iMetadataExtractor.getOs());
        putIfNotEmpty(eventLabels, "_os_version", iMetadataExtractor.getOsVersion());
        putIfNotEmpty(eventLabels, "_resolution", iMetadataExtractor.getResolution(context));
        putIfNotEmpty(eventLabels, "_app_version", iMetadataExtractor.getAppVersion(context));
        putIfNotEmpty(eventLabels, "_manufacturer", iMetadataExtractor.getManufacturer());
        putIfNotEmpty(eventLabels, "_has_hinge", iMetadataExtractor.getHasHinge(context));
        return eventLabels;
    }

    public final void disable() {
        this.enabled = false;
    }

    public static long totalMemoryMb = 0;

    /**
     * 获取手机总内存，单位MB
     */
    public static long getTotalMemory() {
        // Zero means not yet read, so a read that yields 0 is tried again on the next call.
        if (totalMemoryMb == 0) {
            RandomAccessFile reader = null;
            try {
                reader = new RandomAccessFile("/proc/meminfo", "r");
                String line = reader.readLine();
                // Only the last run of digits in the first line counts: for MemTotal: 3882500 kB
                // that is 3882500, and 3882500 / 1024 gives 3791 MB. With no digits result stays
                // empty, parseLong throws, and the value becomes 0.
                Matcher matcher = Pattern.compile("(\\d+)").matcher(line);
                String result = "";
                while (matcher.find()) {
                    result = matcher.group(1);
                }
                try {
                    totalMemoryMb = result != null ? Long.parseLong(result) / 1024 : 0;
                } catch (NumberFormatException ne) {
                    totalMemoryMb = 0;
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        return totalMemoryMb;
    }

}
