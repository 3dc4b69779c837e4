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

/**
 * One class serves several unrelated interfaces, and the byte `type` picks the behaviour in each
 * switch. Any type without its own case falls to `default`.
 */
public final class Analytics implements ValueTransformer, Scheduler, kotlin.coroutines.CoroutineContext.Key, ch3, pu0, em1, no, ef2, FragmentResultListener {

    /**
     * Shared instances, one for each type code. Methods that switch on `type` rely on these codes.
     */
    public static final Analytics TYPE_1 = new Analytics((byte) 1);
    public static final Analytics TYPE_2 = new Analytics((byte) 2);
    public static final Analytics TYPE_3 = new Analytics((byte) 3);
    public static final Analytics TYPE_4 = new Analytics((byte) 4);
    public static final Analytics TYPE_5 = new Analytics((byte) 5);
    public static final Analytics TYPE_6 = new Analytics((byte) 6);
    public static final Analytics TYPE_7 = new Analytics((byte) 7);
    public static final Analytics TYPE_8 = new Analytics((byte) 8);
    public static final kd2 DEFAULT_SESSION_CONFIG = new kd2(null, null, null, null, null);
    public static final Analytics TYPE_9 = new Analytics((byte) 9);
    public static final Analytics TYPE_10 = new Analytics((byte) 10);
    /**
     * This is volatile so that the double-checked locking in getInstance3 never hands another
     * thread a half-built instance.
     */
    public static volatile Analytics instance;
    public final byte type;

    public Analytics(byte type) {
        this.type = type;
    }

    /**
     * Builds the same fields as buildBaseParams plus "method". A "method" key already in the base
     * map would be overwritten.
     */
    public static HashMap buildParamsWithMethod(Context context, AppFlags prefs, String method) {
        HashMap params = buildBaseParams(context, prefs);
        params.put("method", method);
        return params;
    }

    /**
     * Each optional field sits in its own try block, so one failing lookup skips only that field
     * and the rest are still sent. The "device" lookup needs the application context to be an
     * AppCommons. Otherwise the cast fails and "device" is left out.
     */
    public static HashMap buildBaseParams(Context context, AppFlags prefs) {
        HashMap params = new HashMap();
        params.put("platform", "Android");
        params.put("environment", AppConfig.environment);
        params.put("type", "teacher");
        try {
            params.put("device", ((AppCommons) context.getApplicationContext()).isTablet() ? "tablet": "phone");
        } catch (Exception ignored) {

        }
        try {
            // A school id of zero or less counts as absent and is not sent.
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
            params.put("version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception ignored) {

        }
        return params;
    }

    /**
     * An empty name is logged and nothing is removed. A null name throws at `length()` inside the
     * lock.
     */
    public static void cancelEvent(String eventName) {
        // Countly's events().cancelEvent, through the app's Countly manager.
        CountlyManager.getInstance().cancelEvent(eventName);
    }

    /**
     * The policy expires one hour after creation: 3600000 ms = 60 * 60 * 1000. The expiry is
     * measured from the current wall-clock time, so it is not stable across calls.
     */
    public static ne2 createBackoffPolicy(da2 raw) {
        nf2 algorithm = new nf2(8);
        le2 blackListPolicy = new le2(true, false, false);
        long creationTimeInMillis = System.currentTimeMillis();
        long ttl = 3600000L;
        return new ne2(creationTimeInMillis + ttl, algorithm, blackListPolicy, 10.0D, 1.2D, 60);
    }

    public static void endEvent(String name, HashMap params) {
        // Countly's events().endEvent(name, segmentation), through the app's Countly manager.
        CountlyManager.getInstance().endEvent(name, params);
    }

    /**
     * Uses double-checked locking. The outer check avoids taking the lock once the instance
     * exists, and the inner check stops two threads from each creating one.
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
    public byte[] copyOfRange(int start, int length, byte[] data) {
        switch(this.type) {
            default:
                return Arrays.copyOfRange(data, start, length + start);
        }
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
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
    public boolean a(Class messageClass) {
        switch(this.type) {
            default:
                return ag3.class.isAssignableFrom(messageClass);
        }
    }

    @Override
    public lh3 b_2(Class messageClass) {
        switch(this.type) {
            default:
                if (ag3.class.isAssignableFrom(messageClass)) {
                    try {
                        return (lh3) ag3.l(messageClass.asSubclass(ag3.class)).q(3);
                    } catch (Exception e) {
                        ErrorReporter.report("Unable to get message info for ".concat(messageClass.getName()), e);
                        return null;
                    }
                } else {
                    ExceptionThrower.throwIllegalArgumentMessage("Unsupported message type: ".concat(messageClass.getName()));
                    return null;
                }
        }
    }

    @Override
    public void c(nl1 menu, boolean allMenusAreClosing) {
        switch(this.type) {
            default:
        }
    }

    @Override
    public void writeTo(Object source, sn out) throws IOException {
        switch(this.type) {
            case 7:
                Map preferencesMap = ((zo1) source).a();
                pv0 mapBuilder = dy1.n();

                for (Map.Entry entry : (Set<Map.Entry>) preferencesMap.entrySet()) {
                    xx1 key = (xx1) entry.getKey();
                    Object value = entry.getValue();
                    String name = key.a;
                    iy1 protoValue;

                    if (value instanceof Boolean) {
                        pv0 valueBuilder = iy1.v();
                        boolean res = (Boolean) value;
                        valueBuilder.c();
                        ((iy1) valueBuilder.i).w(res);
                        protoValue = (iy1) valueBuilder.a();
                    } else if (value instanceof Float) {
                        pv0 valueBuilder = iy1.v();
                        float res = ((Number) value).floatValue();
                        valueBuilder.c();
                        ((iy1) valueBuilder.i).z(res);
                        protoValue = (iy1) valueBuilder.a();
                    } else if (value instanceof Double) {
                        pv0 valueBuilder = iy1.v();
                        double res = ((Number) value).doubleValue();
                        valueBuilder.c();
                        ((iy1) valueBuilder.i).y(res);
                        protoValue = (iy1) valueBuilder.a();
                    } else if (value instanceof Integer) {
                        pv0 valueBuilder = iy1.v();
                        int res = ((Number) value).intValue();
                        valueBuilder.c();
                        ((iy1) valueBuilder.i).A(res);
                        protoValue = (iy1) valueBuilder.a();
                    } else if (value instanceof Long) {
                        pv0 valueBuilder = iy1.v();
                        long res = ((Number) value).longValue();
                        valueBuilder.c();
                        ((iy1) valueBuilder.i).B(res);
                        protoValue = (iy1) valueBuilder.a();
                    } else if (value instanceof String) {
                        pv0 valueBuilder = iy1.v();
                        String res = (String) value;
                        valueBuilder.c();
                        ((iy1) valueBuilder.i).C(res);
                        protoValue = (iy1) valueBuilder.a();
                    } else if (value instanceof Set) {
                        pv0 valueBuilder = iy1.v();
                        pv0 setBuilder = fy1.o();
                        Set strings = (Set) value;
                        setBuilder.c();
                        ((fy1) setBuilder.i).l(strings);
                        valueBuilder.c();
                        ((iy1) valueBuilder.i).D((fy1) setBuilder.a());
                        protoValue = (iy1) valueBuilder.a();
                    } else {
                        if (!(value instanceof byte[])) {
                            ExceptionThrower.throwIllegalStateMessage("PreferencesSerializer does not support type: ".concat(value.getClass().getName()));
                            return;
                        }

                        pv0 valueBuilder = iy1.v();
                        byte[] data = (byte[]) value;
                        po bytes = ro.l(0, data.length, data);
                        valueBuilder.c();
                        ((iy1) valueBuilder.i).x(bytes);
                        protoValue = (iy1) valueBuilder.a();
                    }

                    mapBuilder.c();
                    ((dy1) mapBuilder.i).m().put(name, protoValue);
                }

                sv0 preferenceMap = (dy1) mapBuilder.a();
                int size = preferenceMap.a(null);
                Logger logger = ku.f;
                // the output buffer is capped at 4096 bytes
                int bufferSize = size > 4096 ? 4096 : size;

                // The buffer is sized to the message but never beyond 4096 bytes. For example, a
                // 100-byte map gets a 100-byte buffer and a 10000-byte map gets 4096.
                ku output = new ku(out, bufferSize);
                preferenceMap.b(output);
                // Flushes whatever is still buffered. Without this, the tail of a message that did
                // not fill the buffer would never reach `out`.
                if (output.d > 0) {
                    output.k();
                }
                break;
            default:
                // All other types write the session config as JSON text encoded with `gs.a`. The
                // bytes go straight to `out.i`, which must therefore be a FileOutputStream.
                kd2 jsonSessionConfig = (kd2) source;
                p91 json = p91.d;
                byte[] bytes = json.b(kd2.Companion.serializer(), jsonSessionConfig).getBytes(gs.a);

                ((FileOutputStream) out.i).write(bytes);
        }
    }

    @Override
    public Object readFrom(FileInputStream input) {
        try {
            switch(this.type) {
                case 7:
                    dy1 preferenceMap;
                    try {
                        // lets the checked parse exception be caught below
                        if (false) {
                            throw (o81) null;
                        }
                        preferenceMap = dy1.o(input);
                    } catch (o81 e) {
                        throw new o20("Unable to parse preferences proto.", e);
                    }

                    // The pair array is empty, so the `throw null` branch is never reached.
                    yx1[] pairs = new yx1[0];
                    zo1 preferences = new zo1(false);
                    yx1[] pairsCopy = Arrays.copyOf(pairs, 0);
                    preferences.b();
                    if (pairsCopy.length > 0) {
                        yx1 pair = pairsCopy[0];
                        throw null;
                    }

                    Map entries = preferenceMap.l();
                    for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
                        String key = (String) entry.getKey();
                        iy1 value = (iy1) entry.getValue();
                        hy1 valueCase = value.u();

                        // A null value case maps to -1 and is rejected. Case 9 means no value was
                        // set and is also rejected. An ordinal missing from the switch map throws
                        // `we`.
                        switch (valueCase == null ? -1 : zx1.$SwitchMap$com$melsavik$r8$hy1[valueCase.ordinal()]) {
                            case -1:
                                throw new o20("Value case is null.", null);
                            case 1:
                                preferences.d(new xx1(key), value.l());
                                continue;
                            case 2:
                                preferences.d(new xx1(key), value.p());
                                continue;
                            case 3:
                                preferences.d(new xx1(key), value.o());
                                continue;
                            case 4:
                                preferences.d(new xx1(key), value.q());
                                continue;
                            case 5:
                                preferences.d(new xx1(key), value.r());
                                continue;
                            case 6: {
                                xx1 preferenceKey = new xx1(key);
                                String text = value.s();
                                preferences.d(preferenceKey, text);
                                continue;
                            }
                            case 7: {
                                xx1 preferenceKey = new xx1(key);
                                c81 strings = value.t().n();
                                preferences.d(preferenceKey, tu.O(strings));
                                continue;
                            }
                            case 8: {
                                xx1 preferenceKey = new xx1(key);
                                ro byteString = value.m();
                                int size = byteString.size();
                                byte[] bytes;
                                // An empty byte string yields the shared `d81.b` array rather than
                                // a new zero-length one.
                                if (size == 0) {
                                    bytes = d81.b;
                                } else {
                                    bytes = new byte[size];
                                    byteString.m(size, bytes);
                                }

                                preferences.d(preferenceKey, bytes);
                                continue;
                            }
                            case 9:
                                throw new o20("Value not set.", null);
                            default:
                                throw new we((byte) 4);
                        }
                    }

                    Map current = preferences.a();
                    // The entries are copied into a LinkedHashMap, so the returned map keeps the
                    // order in which the proto entries were read.
                    LinkedHashMap copy = new LinkedHashMap<>(current);
                    return new zo1(copy, true);
                default:
                    // Any failure to read or decode the JSON is wrapped in o20 with the original
                    // as its cause.
                    try {
                        p91 json = p91.d;
                        byte[] bytes = d13.A(input);
                        Charset charset = gs.a;
                        String text = new String(bytes, charset);
                        da2 module = json.b;

                        return (kd2) json.a(kd2.Companion.serializer(), text);
                    } catch (Exception e) {
                        throw new o20("Cannot parse session configs", e);
                    }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public ne2 f(da2 raw, JSONObject json) {
        return createBackoffPolicy(raw);
    }

    @Override
    public Object getDefaultValue() {
        switch(this.type) {
            case 7:
                return new zo1(true);
            default:
                return DEFAULT_SESSION_CONFIG;
        }
    }

    @Override
    public boolean h(nl1 menu) {
        switch(this.type) {
            default:
                return false;
        }
    }

    @Override
    public double applyFunction(double[] args, int count) {
        switch(this.type) {
            case 12:
                return Math.abs(args[0]);
            case 15:
                return Math.atan(args[0]);
            default:
                return Math.cos(args[0]);
        }
    }

    /**
     * Synchronized because the lookup and the insert into the shared map must happen as one step.
     * A miss is stored under the requested name, so the next lookup of that name succeeds
     * directly.
     */
    public synchronized okhttp3.CipherSuite getCipherSuite(String name) {
        // OkHttp's CipherSuite.forJavaName: a miss under one of the TLS_/SSL_ prefixes finds the suite under
        // the other, and a new name is stored so that the next lookup finds it.
        return okhttp3.CipherSuite.forJavaName(name);
    }

    @Override
    public Object transform(kc container) {
        switch(this.type) {
            case 4: {
                Object executorObject = container.c(new r02(hl.class, Executor.class));
                Executor executor = (Executor) executorObject;
                return new mj0(executor);
            }
            default: {
                Object executorObject = container.c(new r02(iz2.class, Executor.class));
                Executor executor = (Executor) executorObject;
                return new mj0(executor);
            }
        }
    }

    @Override
    public String toString() {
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
    public boolean matchesValue(int value) {
        switch(this.type) {
            case 12:
                return value == 1;
            case 15:
                return value == 1;
            default:
                return value == 1;
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
