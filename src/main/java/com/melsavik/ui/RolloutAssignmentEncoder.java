/*
 * Writes a RolloutAssignment into a ValueEncoderContext as four named fields, using descriptors
 * declared once as constants and a single INSTANCE that holds no per-call state.
 */
package com.melsavik.ui;

import java.io.IOException;

public final class RolloutAssignmentEncoder implements Encoder {
    public static final RolloutAssignmentEncoder INSTANCE = new RolloutAssignmentEncoder();
    public static final FieldDescriptor rolloutVariantField = FieldDescriptor.of("rolloutVariant");
    public static final FieldDescriptor parameterKeyField = FieldDescriptor.of("parameterKey");
    public static final FieldDescriptor parameterValueField = FieldDescriptor.of("parameterValue");
    public static final FieldDescriptor templateVersionField = FieldDescriptor.of("templateVersion");

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // value must be a RolloutAssignmentValue and context a ValueEncoderContext, otherwise the
        // casts throw ClassCastException.
        RolloutAssignment assignment = (RolloutAssignment) value;
        ValueEncoderContext encoderContext = (ValueEncoderContext) context;
        RolloutVariant rolloutVariant = ((RolloutAssignmentValue) assignment).rolloutVariant;
        // Fields are added in the order rolloutVariant, parameterKey, parameterValue,
        // templateVersion, each under its matching descriptor.
        encoderContext.add(rolloutVariantField, rolloutVariant);
        RolloutAssignmentValue assignmentValue = (RolloutAssignmentValue) assignment;
        String parameterKey = assignmentValue.parameterKey;
        encoderContext.add(parameterKeyField, parameterKey);
        encoderContext.add(parameterValueField, assignmentValue.parameterValue);
        encoderContext.add(templateVersionField, assignmentValue.templateVersion);
    }
}
