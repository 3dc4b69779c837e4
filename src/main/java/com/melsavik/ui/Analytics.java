/*
 * Holds analytics helpers plus a small type-tagged object that plays several roles. The static
 * helpers build a raw HashMap of event fields and pass event start, end, cancel and record calls
 * to the object returned by CountlyManager.getInstance(). The maps they build are the kind
 * trackEvent and endEvent accept. Each Analytics instance carries a byte type, and the switches in
 * onFragmentResult, evaluateFunction, toString and acceptsArgs read it to choose their behaviour.
 * One class therefore serves as a fragment result listener, a one-argument math function and a
 * coroutine context key.
 */
package com.melsavik.ui;

import androidx.fragment.app.FragmentResultListener;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melsavik.domain.AppCommons;
import com.melsavik.domain.CountlyManager;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

import org.json.JSONObject;

public final class Analytics implements Evaluator, kotlin.coroutines.CoroutineContext.Key, FragmentResultListener {

    /**
     * Ten shared instances tagged 1 through 10; the tag alone decides what each one does in the
     * switch methods below.
     */
    public static final Analytics TYPE_1 = new Analytics((byte) 1);
    public static final Analytics TYPE_2 = new Analytics((byte) 2);
    public static final Analytics TYPE_3 = new Analytics((byte) 3);
    public static final Analytics TYPE_4 = new Analytics((byte) 4);
    public static final Analytics TYPE_5 = new Analytics((byte) 5);
    public static final Analytics TYPE_6 = new Analytics((byte) 6);
    public static final Analytics TYPE_7 = new Analytics((byte) 7);
    public static final Analytics TYPE_8 = new Analytics((byte) 8);
    public static final Analytics TYPE_9 = new Analytics((byte) 9);
    public static final Analytics TYPE_10 = new Analytics((byte) 10);
    /**
     * Volatile, so the double-checked locking in getInstance3 publishes a fully constructed object
     * to threads that skip the lock.
     */
    public static volatile Analytics instance;
    /**
     * Discriminator read by every instance method's switch; it is final and never changes after
     * construction.
     */
    public final byte type;

    public Analytics(byte type) {
        this.type = type;
    }

    /**
     * Adds the method key after the base fields; buildBaseParams never sets method, so nothing is
     * overwritten.
     */
    public static HashMap buildParamsWithMethod(Context context, AppFlags prefs, String method) {
        HashMap params = buildBaseParams(context, prefs);
        params.put("method", method);
        return params;
    }

    /**
     * Each optional field sits in its own try block, so a failure reading one only drops that key
     * and the rest are still returned; platform, environment and type are always present.
     */
    public static HashMap buildBaseParams(Context context, AppFlags prefs) {
        HashMap params = new HashMap();
        params.put("platform", "Android");
        params.put("environment", AppConfig.environment);
        params.put("type", "teacher");
        try {
            // Casting the application context throws ClassCastException when it is not an
            // AppCommons, and the catch then leaves device out.
            params.put("device", ((AppCommons) context.getApplicationContext()).isTablet() ? "tablet": "phone");
        } catch (Exception ignored) {

        }
        try {
            // A school id of zero or below is left out of the map.
            if (prefs.getSchoolId() > 0) {
                params.put("schoolId", prefs.getSchoolId());
            }
        } catch (Exception ignored) {

        }
        try {
            if (prefs.getLicensePlan() != null) {
                params.put("licensePlan", prefs.getLicensePlan());
            }
        } catch (Exception ignored) {

        }
        try {
            // A failed package lookup throws, and the catch then simply omits version.
            params.put("version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception ignored) {

        }
        return params;
    }

    public static void cancelEvent(String eventName) {
        // Countly's events().cancelEvent, through the app's Countly manager.
        CountlyManager.getInstance().cancelEvent(eventName);
    }

    public static void endEvent(String name, HashMap params) {
        // Countly's events().endEvent(name, segmentation), through the app's Countly manager.
        CountlyManager.getInstance().endEvent(name, params);
    }

    /**
     * Lazily creates the shared instance with type 0; the second null check inside the lock stops
     * two threads that both saw null from each creating one.
     */
    public static Analytics getInstance3() {
        if (instance == null) {
            synchronized (Analytics.class) {
                if (instance == null) {
                    Analytics singleton = new Analytics((byte) 0);
                    if (instance != null) {
                        throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
                    } else {
                        instance = singleton;
                    }
                }
            }
        }

        return instance;
    }

    /**
     * OkHttp's cipher suite registry: CipherSuite.forJavaName registers a name it does not know yet.
     */
    public static okhttp3.CipherSuite registerCipherSuite(String name) {
        return okhttp3.CipherSuite.forJavaName(name);
    }

    public static void startEvent(String name) {
        // Countly's events().startEvent, through the app's Countly manager.
        CountlyManager.getInstance().startEvent(name);
    }

    public static void trackEvent(String method, HashMap params) {
        // Countly's events().recordEvent(key, segmentation), through the app's Countly manager.
        CountlyManager.getInstance().trackEvent(method, params);
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        // Each case turns the result Bundle into an Intent and forwards it with a fixed code and
        // the ResultCode int, which Bundle.getInt returns as 0 when the key is missing. Type 26
        // sends 122, types 27 and 28 both send 144, and any other type sends 4.
        switch(this.type) {
            case 26:
                Intent data26 = BundleUtils.toIntent(result);
                AppState.dispatchResult(118 + 4, result.getInt("ResultCode"), data26);
                break;
            case 27:
                Intent data27 = BundleUtils.toIntent(result);
                AppState.dispatchResult(140 + 4, result.getInt("ResultCode"), data27);
                break;
            case 28:
                Intent data28 = BundleUtils.toIntent(result);
                AppState.dispatchResult(140 + 4, result.getInt("ResultCode"), data28);
                break;
            default:
                Intent data = BundleUtils.toIntent(result);
                AppState.dispatchResult(0 + 4, result.getInt("ResultCode"), data);
                break;
        }
    }

    @Override
    public double evaluateFunction(double[] args, int count) {
        // Only args[0] is read, so an empty array throws ArrayIndexOutOfBoundsException. Type 12
        // gives abs, type 15 gives atan, and every other type, including 21, falls through to cos.
        switch(this.type) {
            case 12:
                return Math.abs(args[0]);
            case 15:
                return Math.atan(args[0]);
            default:
                return Math.cos(args[0]);
        }
    }

    public synchronized okhttp3.CipherSuite getCipherSuite(String name) {
        // OkHttp's CipherSuite.forJavaName: a miss under one of the TLS_/SSL_ prefixes finds the suite under
        // the other, and a new name is stored so that the next lookup finds it.
        return okhttp3.CipherSuite.forJavaName(name);
    }

    @Override
    public String toString() {
        // Types 12, 15 and 21 print the formula that evaluateFunction computes for them; other
        // types fall back to Object's class-name-and-hash text.
        switch(this.type) {
            case 12:
                return "abs(x)";
            case 15:
                return "atan(x)";
            case 21:
                return "cos(x)";
            default:
                return super.toString();
        }
    }

    @Override
    public boolean acceptsArgs(int value) {
        // Every branch returns the same test, so each type accepts exactly one argument, matching
        // evaluateFunction's use of args[0] alone.
        switch(this.type) {
            case 12:
                return value == 1;
            case 15:
                return value == 1;
            default:
                return value == 1;
        }
    }

}
