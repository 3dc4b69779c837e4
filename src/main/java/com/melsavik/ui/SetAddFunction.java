/*
 * Adds a name to a set stored under a key in a MutableStore, keeps a running count and records the
 * last name added. A repeat of the last name only moves it, and only when findKey reports it under
 * a value other than expectedValue. Otherwise, when the count would reach 30, the smallest name by
 * string order across all set-valued entries is removed first, so the count does not reach 30.
 */
package com.melsavik.ui;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class SetAddFunction implements OneArgFunction {
    public final RecordStorage registry;
    public final String name;
    public final String expectedValue;
    public final StringWrapper key;

    public SetAddFunction(RecordStorage registry, String name, String expectedValue, StringWrapper key) {
        this.registry = registry;
        this.name = name;
        this.expectedValue = expectedValue;
        this.key = key;
    }

    @Override
    public final Object apply(Object obj) {
        final RecordStorage registry = this.registry;
        final String name = this.name;
        final String expectedValue = this.expectedValue;
        final StringWrapper key = this.key;
        MutableStore store = (MutableStore) obj;

        if (((String) ViewFinder.getOrDefault(store, RecordStorage.LAST_ENTRY_KEY, "")).equals(name)) {
            // Same entry as last time: move it under the new key if it is stored elsewhere.
            StringWrapper existingValue = registry.findKey(store, name);
            // Nothing moves when the name is not found or already sits under expectedValue, and
            // the count is not changed on this path.
            if (existingValue != null && !existingValue.value.equals(expectedValue)) {
                synchronized (registry) {
                    registry.removeEntry(store, name);
                    // The set is copied before adding, so the stored set object is replaced rather
                    // than changed in place.
                    HashSet newSet = new HashSet((Collection) ViewFinder.getOrDefault(store, key, new HashSet()));
                    newSet.add(name);
                    store.put(key, newSet);
                }
            }
            return null;
        }

        StringWrapper workValue = RecordStorage.COUNT_KEY;
        long workValueAsLong = ((Long) ViewFinder.getOrDefault(store, workValue, (long) 0)).longValue();

        // Once the count reaches 30, drop the smallest stored entry first.
        if (workValueAsLong + 1 == 30) {
            synchronized (registry) {
                // The count is read again inside the lock, and that fresh value is the one
                // decremented.
                workValueAsLong = ((Long) ViewFinder.getOrDefault(store, workValue, (long) 0)).longValue();

                String foundKey = "";
                String foundValue = null;
                Set<String> foundSet = new HashSet<>();

                Iterator<Map.Entry<StringWrapper, Object>> entryIterator = store.asMap().entrySet().iterator();
                while (entryIterator.hasNext()) {
                    Map.Entry<StringWrapper, Object> entry = entryIterator.next();
                    if (entry.getValue() instanceof Set) {
                        Set<String> entrySet = (Set<String>) entry.getValue();

                        Iterator<String> setIterator = entrySet.iterator();
                        while (setIterator.hasNext()) {
                            String item = setIterator.next();
                            // Keeps the smallest string by compareTo across every set-valued
                            // entry, e.g. among {"b","d"} and {"a"} it picks "a" together with
                            // that entry's key and set.
                            if (foundValue == null || foundValue.compareTo(item) > 0) {
                                foundKey = entry.getKey().value;
                                foundValue = item;
                                foundSet = entrySet;
                            }
                        }
                    }
                }

                HashSet<String> newSet = new HashSet<>(foundSet);
                newSet.remove(foundValue);
                store.put(new StringWrapper(foundKey), newSet);
                // Example: a count of 29 drops to 28 here, and the +1 below brings it back to 29.
                workValueAsLong--;
                store.set(RecordStorage.COUNT_KEY, workValueAsLong);
            }
        }

        HashSet newSet = new HashSet((Collection) ViewFinder.getOrDefault(store, key, new HashSet()));
        newSet.add(name);
        store.put(key, newSet);

        store.put(RecordStorage.COUNT_KEY, workValueAsLong + 1);
        // The new name becomes the last entry, so an immediate repeat takes the early branch
        // above.
        store.set(RecordStorage.LAST_ENTRY_KEY, name);

        return null;
    }
}
