/*
 * Serialized form of a map: the constructor copies its entries into parallel key and value arrays,
 * and readResolve rebuilds a map through MapAssembler on deserialization.
 */
package com.melsavik.ui;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

public final class SerializedMap implements Serializable {
    private static final long serialVersionUID = 0L;
    /**
     * keys[i] pairs with values[i], and both arrays have the source map's size.
     */
    public final Object[] keys;
    public final Object[] values;

    // Rebuilds the map from the serialized keys and values.
    public final Object readResolve() {
        if (!(((Object) keys) instanceof EventNameSet)) {
            // Sizes the assembler for every key, then adds the pairs in array order.
            MapAssembler results = new MapAssembler(keys.length);
            for (int i = 0; i < keys.length; i++) {
                results.put(keys[i], values[i]);
            }
            return results.build(true);
        }

        EventNameSet keySet = (EventNameSet) (Object) keys;
        ValueCollection values = (ValueCollection) (Object) this.values;
        // Walks both collections in step, so the value iterator must yield at least as many items
        // as the key set.
        MapAssembler results = new MapAssembler(keySet.size());
        Iterator<?> keyIterator = keySet.elementIterator();
        Iterator<?> valueIterator = values.elementIterator();
        while (keyIterator.hasNext()) {
            results.put(keyIterator.next(), valueIterator.next());
        }
        return results.build(true);
    }

    public SerializedMap(MapBuilder map) {
        // Reads the size from ArrayBackedMap, so the argument must be that type, and the entrySet
        // iteration order sets the array order.
        int size = ((ArrayBackedMap) map).size;
        Object[] keys = new Object[size];
        Object[] values = new Object[size];
        int i = 0;
        for (Iterator entryIter = map.entrySet().elementIterator(); entryIter.hasNext(); ) {
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) entryIter.next();
            keys[i] = entry.getKey();
            values[i] = entry.getValue();
            i++;
        }
        this.keys = keys;
        this.values = values;
    }
}
