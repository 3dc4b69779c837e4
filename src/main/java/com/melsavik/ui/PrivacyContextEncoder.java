/*
 * Stateless encoder that writes a ComplianceInfoValue's privacy context and product-id origin
 * through a ValueWriter, as two object fields with fixed names; INSTANCE is the shared instance.
 */
package com.melsavik.ui;

import java.io.IOException;

public final class PrivacyContextEncoder implements Encoder {
    public static final PrivacyContextEncoder INSTANCE = new PrivacyContextEncoder();
    public static final FieldDescriptor PRIVACY_CONTEXT = FieldDescriptor.of("privacyContext");
    public static final FieldDescriptor PRODUCT_ID_ORIGIN = FieldDescriptor.of("productIdOrigin");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Both arguments are cast without checks, so the value and the writer must be of these
        // types, or a ClassCastException follows.
        ComplianceInfoValue complianceInfo = (ComplianceInfoValue) obj;
        ValueWriter valueWriter = (ValueWriter) obj2;
        valueWriter.writeObject(PRIVACY_CONTEXT, complianceInfo.privacyContext);
        valueWriter.writeObject(PRODUCT_ID_ORIGIN, complianceInfo.productIdOrigin);
    }
}
