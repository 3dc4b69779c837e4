package com.melsavik.ui;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

import org.json.JSONObject;

/*
 * Not built. R8 merged these library internals into Analytics (the same `type` byte picks the role);
 * they were moved here unchanged. No app code calls them, and the served libraries run their own:
 * - DEFAULT_SESSION_CONFIG, getDefaultValue/readFrom/writeTo default case: firebase-sessions'
 *   SessionConfigs defaults and SessionConfigsSerializer (a DataStore Serializer over
 *   kotlinx-serialization Json; Scheduler/pu0 = DataStore's Serializer);
 * - readFrom/writeTo/getDefaultValue type 7: datastore-preferences' PreferencesSerializer over
 *   PreferencesProto;
 * - createBackoffPolicy, f (ef2): Crashlytics' default settings (SettingsJsonTransform);
 * - a, b_2 (ch3): protobuf-lite's GeneratedMessageInfoFactory;
 * - copyOfRange (no): protobuf's ByteString array copier;
 * - c, h (em1): appcompat MenuPresenter.Callback no-ops;
 * - transform (ValueTransformer = firebase ComponentFactory): firebase-common's executor components.
 */
final class AnalyticsLibraryCopy implements ValueTransformer, Scheduler, ch3, pu0, em1, no, ef2 {

    public static final kd2 DEFAULT_SESSION_CONFIG = new kd2(null, null, null, null, null);
    public final byte type;

    AnalyticsLibraryCopy(byte type) {
        this.type = type;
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

    @Override
    public byte[] copyOfRange(int start, int length, byte[] data) {
        switch(this.type) {
            default:
                return Arrays.copyOfRange(data, start, length + start);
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

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
