/*
 * Builds a static ConverterRegistry once, at class load, mapping each of seven classes to a
 * singleton encoder.
 */
package com.melsavik.ui;

import java.util.HashMap;

public abstract class PropertyConverters {

    public static final ConverterRegistry registry;

    static {
        // Each put is paired with a remove from unregistered. That map starts empty and never
        // gains entries, so the registry gets an empty unregistered map.
        HashMap converters = new HashMap();
        HashMap unregistered = new HashMap();
        converters.put(PropertyConverters.class, NoOpEncoder.INSTANCE);
        unregistered.remove(PropertyConverters.class);
        converters.put(ClientMetrics.class, MetricsEncoder.INSTANCE);
        unregistered.remove(ClientMetrics.class);
        converters.put(TimeRange3.class, TimeRange3Encoder.INSTANCE);
        unregistered.remove(TimeRange3.class);
        converters.put(EventRecord.class, EventRecordEncoder.INSTANCE);
        unregistered.remove(EventRecord.class);
        converters.put(DroppedEvents.class, DroppedEventsEncoder.INSTANCE);
        unregistered.remove(DroppedEvents.class);
        converters.put(ValueHolder.class, ValueHolderEncoder.INSTANCE);
        unregistered.remove(ValueHolder.class);
        converters.put(TimeRange.class, CacheSizeEncoder.INSTANCE);
        unregistered.remove(TimeRange.class);

        // The registry receives copies of both maps, so later changes to these local maps would
        // not reach it.
        HashMap convertersCopy = new HashMap(converters);
        HashMap unregisteredCopy = new HashMap(unregistered);
        ConverterRegistry converterRegistry = new ConverterRegistry();
        converterRegistry.converters = convertersCopy;
        converterRegistry.unregistered = unregisteredCopy;
        registry = converterRegistry;
    }
}
