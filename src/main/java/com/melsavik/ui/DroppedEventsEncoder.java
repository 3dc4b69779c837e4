/*
 * Encodes a DroppedEventsInfo into an EncoderContext as two fields: the dropped count as a long,
 * then the reason as an object. The static block builds both field descriptors once, when the
 * class loads, so they exist before any encode call. Each descriptor carries a protobuf field
 * annotation whose tag numbers the field on the wire: 1 for the count and 3 for the reason. The
 * shared INSTANCE is the only object the class creates itself.
 */
package com.melsavik.ui;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public final class DroppedEventsEncoder implements Encoder {
    public static final DroppedEventsEncoder INSTANCE = new DroppedEventsEncoder();
    public static final FieldDescriptor EVENTS_DROPPED_COUNT_KEY;
    public static final FieldDescriptor REASON_KEY;

    static {
        ProtoFieldAnnotationBuilder protobufBuilder = ProtoFieldAnnotationBuilder.builder();
        protobufBuilder.tag = 1;
        ProtoFieldAnnotationImpl annotation = protobufBuilder.build();
        HashMap properties = new HashMap<>();
        properties.put(ProtoFieldAnnotation.class, annotation);
        // The property map is copied and then made unmodifiable, so the descriptor cannot be
        // changed through the local HashMap.
        EVENTS_DROPPED_COUNT_KEY = new FieldDescriptor("eventsDroppedCount",
              Collections.unmodifiableMap(new HashMap<>(properties)));
        ProtoFieldAnnotationBuilder protobufBuilder2 = ProtoFieldAnnotationBuilder.builder();
        protobufBuilder2.tag = 3;
        ProtoFieldAnnotationImpl annotation2 = protobufBuilder2.build();
        HashMap properties2 = new HashMap<>();
        properties2.put(ProtoFieldAnnotation.class, annotation2);
        REASON_KEY = new FieldDescriptor("reason",
              Collections.unmodifiableMap(new HashMap<>(properties2)));
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Both arguments are cast without checks, so arguments of other types fail here with a
        // ClassCastException.
        DroppedEventsInfo droppedEvents = (DroppedEventsInfo) obj;
        EncoderContext objectEncoderContext = (EncoderContext) obj2;
        objectEncoderContext.writeLong(EVENTS_DROPPED_COUNT_KEY, droppedEvents.droppedCount);
        objectEncoderContext.writeObject(REASON_KEY, droppedEvents.reason);
    }
}
