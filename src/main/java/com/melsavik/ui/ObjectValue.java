/*
 * JavaScript-style object value: a string-keyed property map whose conversions follow JavaScript's
 * rules for plain objects, giving NaN as a number, "[object Object]" as a primitive string and
 * true as a boolean. get returns UNDEFINED for absent keys, set with null deletes a key, and copy
 * duplicates nested values. Equality and hashing delegate to the property map.
 */
package com.melsavik.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ObjectValue implements JsValue, JsCallable {
    public final HashMap properties = new HashMap();

    @Override
    public final Iterator keyIterator() {
        // Keys come out in HashMap order, which is unspecified.
        Iterator it = this.properties.keySet().iterator();
        return new WrappingStringIterator(it);
    }

    @Override
    public final Double toNumber() {
        return Double.valueOf(Double.NaN);
    }

    @Override
    public final String toPrimitiveString() {
        return "[object Object]";
    }

    @Override
    public final Boolean toBoolean() {
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ObjectValue)) {
            return false;
        }
        // Two objects are equal when their property maps hold equal keys and values, whatever
        // order they were inserted in.
        return this.properties.equals(((ObjectValue) obj).properties);
    }

    @Override
    public final JsValue get(String str) {
        HashMap hashMap = this.properties;
        return hashMap.containsKey(str) ? (JsValue) hashMap.get(str) : JsValue.UNDEFINED;
    }

    @Override
    public final int hashCode() {
        return this.properties.hashCode();
    }

    @Override
    public final boolean has(String str) {
        return this.properties.containsKey(str);
    }

    // Callable values other than objects are shared; all other values are deep-copied.
    @Override
    public final JsValue copy() {
        ObjectValue objectValue = new ObjectValue();
        Iterator it = this.properties.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            // ObjectValue is itself a JsCallable, so it is excluded here. That makes nested
            // objects deep copies, while other callables are shared.
            boolean callable = entry.getValue() instanceof JsCallable && !(entry.getValue() instanceof ObjectValue);
            HashMap hashMap = objectValue.properties;
            if (callable) {
                hashMap.put((String) entry.getKey(), (JsValue) entry.getValue());
            } else {
                hashMap.put((String) entry.getKey(), ((JsValue) entry.getValue()).copy());
            }
        }
        return objectValue;
    }

    @Override
    public final void set(String str, JsValue jsValue) {
        HashMap hashMap = this.properties;
        // A null value deletes the key, so no key set through this method maps to null.
        if (jsValue == null) {
            hashMap.remove(str);
        } else {
            hashMap.put(str, jsValue);
        }
    }

    @Override
    public JsValue invoke(String str, ListBinding listBinding, ArrayList arrayList) {
        // Only "toString" is handled here. Any other name goes to JsCallable.invokeFallback,
        // wrapped in a TextSource.
        return "toString".equals(str) ? new TextSource(toString()) : JsCallable.invokeFallback(this, new TextSource(str), listBinding, arrayList);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("{");
        HashMap hashMap = this.properties;
        // Each entry appends "key: value," and the final comma is then removed. For example, keys
        // a and b with values printing as 1 and 2 give {a: 1,b: 2}, and an empty map gives {}.
        if (!hashMap.isEmpty()) {
            Iterator it = hashMap.keySet().iterator();
            while (it.hasNext()) {
                String str = (String) it.next();
                sb.append(String.format("%s: %s,", str, hashMap.get(str)));
            }
            sb.deleteCharAt(sb.lastIndexOf(","));
        }
        sb.append("}");
        return sb.toString();
    }
}
