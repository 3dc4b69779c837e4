/*
 * Holds a node cache, a pair of config flags and a lazily created sectioned store, and clones
 * itself through its copy constructor. The copy gets a fresh cache and fresh flags built from the
 * original's two flag values. Its new store shares the original's parent, copies the entry list
 * shallowly, and clones every value inside every section map.
 */
package com.melsavik.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Cloneable holder whose copy constructor deep-copies its store.
 */
public final class ExtensionSetCopy implements Cloneable {

    public final LinkedNodeList cache;
    public final ConfigFlags config;
    public SectionedStore extensions;

    /**
     * Creates a default store on first call, so callers, including the copy constructor reading
     * the original, never get null.
     */
    public final SectionedStore getExtensions() {
        if (extensions == null) {
            extensions = new SectionedStore(SectionedStore.DEFAULT, null);
        }
        return extensions;
    }

    public ExtensionSetCopy(final Registry registry) {
        new ReentrantLock();
        this.config = ConfigFlags.DEFAULT;
        this.cache = new LinkedNodeList(0, (byte) 1);
    }

    @Override
    public final Object clone() {
        return new ExtensionSetCopy(this);
    }

    public ExtensionSetCopy(final ExtensionSetCopy original) {
        new ReentrantLock();
        new Registry();
        this.cache = new LinkedNodeList(0, (byte) 1);
        final ConfigFlags originalConfig = original.config;
        // Builds a new ConfigFlags from the two flag values, so the copy holds its own flags
        // object rather than the original's.
        this.config = new ConfigFlags(originalConfig.primaryFlag, originalConfig.secondaryFlag);
        final SectionedStore source = original.getExtensions();
        final SectionedStore parent = source.parent;
        final HashMap sourceSections = source.sections;
        final ArrayList sourceEntries = source.entries;
        // A null entry list stays null; otherwise the new list holds the same element references
        // as the source.
        final ArrayList entriesCopy = sourceEntries == null ? null : new ArrayList<>(sourceEntries);
        // The parent store is passed by reference and is not copied.
        final SectionedStore copy = new SectionedStore(parent, entriesCopy);
        // Deep copy: every value of every section is cloned.
        if (!sourceSections.isEmpty()) {
            for (Map.Entry entry : (Set<Map.Entry>) sourceSections.entrySet()) {
                final Map section = (Map) entry.getValue();
                // Presized to the source section, so a section that is filled in one pass needs no
                // rehashing.
                final HashMap sectionCopy = new HashMap<>(section.size());
                for (Map.Entry value : (Set<Map.Entry>) section.entrySet()) {
                    // Keys must be Strings and values StoreValues; any other type throws
                    // ClassCastException and aborts the copy.
                    sectionCopy.put((String) value.getKey(), ((StoreValue) value.getValue()).clone());
                }
                copy.sections.put((String) entry.getKey(), sectionCopy);
            }
        }
        // Assigned directly, so a later getExtensions on the copy returns this store and does not
        // build a default one.
        this.extensions = copy;
    }
}
