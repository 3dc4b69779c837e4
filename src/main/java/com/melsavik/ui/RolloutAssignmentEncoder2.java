/*
 * Encodes a RolloutAssignment into a ValueWriter as two fields, rolloutId first and then
 * variantId, using field keys created once alongside the shared INSTANCE.
 */
package com.melsavik.ui;

import java.io.IOException;

public final class RolloutAssignmentEncoder2 implements ValueEncoder {
    public static final RolloutAssignmentEncoder2 INSTANCE = new RolloutAssignmentEncoder2();
    public static final FieldKey ROLLOUT_ID_KEY = FieldKey.of("rolloutId");
    public static final FieldKey VARIANT_ID_KEY = FieldKey.of("variantId");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Both arguments are cast without checks, and the assignment must be a
        // RolloutAssignmentValue or the field reads throw ClassCastException.
        RolloutAssignment assignment = (RolloutAssignment) obj;
        ValueWriter valueWriter = (ValueWriter) obj2;
        String rolloutId = ((RolloutAssignmentValue) assignment).rolloutId;
        valueWriter.writeObject(ROLLOUT_ID_KEY, rolloutId);
        valueWriter.writeObject(VARIANT_ID_KEY, ((RolloutAssignmentValue) assignment).variantId);
    }
}
