/*
 * A LinkedHashMap that can be frozen. While mutable is false, clear, put, putAll and remove call
 * Assertions.fail before they change anything. put and putAll call getClass on every key and
 * value, so a null throws NullPointerException. equals and hashCode compare byte[] values by
 * content rather than by identity, so two maps holding equal arrays match. EMPTY_MAP is one shared
 * empty instance that is frozen.
 */
package com.melsavik.ui;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class MutableGuardMap extends LinkedHashMap {
    public static final MutableGuardMap EMPTY_MAP;
    public boolean mutable;

    static {
        // Created mutable, then frozen, so it stays empty and every later write reaches
        // Assertions.fail.
        MutableGuardMap b = new MutableGuardMap();
        EMPTY_MAP = b;
        b.mutable = false;
    }

    public MutableGuardMap() {
        mutable = true;
    }

    /**
     * Hashes both keys and values. A byte array hashes by content, starting from its length: {1,
     * 2} gives (2*31+1)*31+2 = 1955, and a result of 0 is changed to 1. ProtoEnumValue goes to
     * Assertions.fail, and any other object uses its own hashCode.
     */
    public static int valueHashCode(Object obj) {
        if (obj instanceof byte[]) {
            byte[] bArr = (byte[]) obj;
            Charset charset = ByteEncoding.CHARSET;
            int length = bArr.length;
            int arraysHashCodeIterative = length;
            for (int i = 0; i < length; i++) {
                arraysHashCodeIterative = (arraysHashCodeIterative * 31) + bArr[i];
            }
            if (arraysHashCodeIterative == 0) {
                return 1;
            }
            return arraysHashCodeIterative;
        } else if (obj instanceof ProtoEnumValue) {
            Assertions.fail();
            return 0;
        } else {
            return obj.hashCode();
        }
    }

    public final void checkMutable() {
        if (mutable) {
            return;
        }
        Assertions.fail();
    }

    @Override // java.util.LinkedHashMap, java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final void clear() {
        checkMutable();
        super.clear();
    }

    @Override // java.util.LinkedHashMap, java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final Set<Map.Entry> entrySet() {
        // An empty map returns the shared immutable empty set instead of a live view.
        if (isEmpty()) {
            return Collections.EMPTY_SET;
        }
        return super.entrySet();
    }

    @Override // java.util.LinkedHashMap, java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final boolean equals(Object obj) {
        if (obj instanceof Map) {
            Map map = (Map) obj;
            if (this == map) {
                return true;
            }
            if (size() != map.size()) {
                return false;
            }
            for (Map.Entry entry : entrySet()) {
                if (!map.containsKey(entry.getKey())) {
                    return false;
                }
                Object value = entry.getValue();
                Object obj2 = map.get(entry.getKey());
                // Contents are compared only when both values are byte[]. In every other case
                // value.equals decides.
                if ((value instanceof byte[]) && (obj2 instanceof byte[])) {
                    if (!Arrays.equals((byte[]) value, (byte[]) obj2)) {
                        return false;
                    }
                } else if (!value.equals(obj2)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override // java.util.LinkedHashMap, java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final int hashCode() {
        int hashCode = 0;
        // Adds key-hash XOR value-hash for each entry, so iteration order doesn't change the
        // result. Because byte arrays hash by content, two maps that equals accepts get the same
        // hash.
        for (Map.Entry entry : (Set<Map.Entry>) entrySet()) {
            int iKeyHashCode = valueHashCode(entry.getKey());
            hashCode += valueHashCode(entry.getValue()) ^ iKeyHashCode;
        }
        return hashCode;
    }

    @Override // java.util.LinkedHashMap, java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final Object put(Object obj, Object obj2) {
        checkMutable();
        Charset charset = ByteEncoding.CHARSET;
        // getClass throws NullPointerException for a null key or value before anything is stored.
        obj.getClass();
        obj2.getClass();

        return super.put(obj, obj2);
    }

    @Override // java.util.LinkedHashMap, java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final void putAll(Map map) {
        checkMutable();
        // Every source entry is checked before any is copied, so a null in the source leaves this
        // map unchanged.
        for (Object obj : map.keySet()) {
            Charset charset = ByteEncoding.CHARSET;
            obj.getClass();
            map.get(obj).getClass();
        }
        super.putAll(map);
    }

    @Override // java.util.LinkedHashMap, java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final Object remove(Object key) {
        checkMutable();

        return super.remove(key);
    }

     /**
      * mutable is not set here, so it stays false. Entries arrive through the superclass
      * constructor, and later writes reach Assertions.fail.
      */
     public MutableGuardMap(Map map) {
         super(map);
     }
}
