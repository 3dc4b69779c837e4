package com.melsavik.ui;

/*
 * Not built. CallbackAdapter.wrap is material's MaterialShapeDrawable stroke-inset corner operator
 * (ShapeAppearanceModel.CornerSizeUnaryOperator: a RelativeCornerSize is kept, any other corner
 * size becomes an AdjustedCornerSize inset by the stroke), which R8 merged into CallbackAdapter;
 * moved here unchanged. Nothing in the app calls it (IdentityMeasurer and FloatSupplier are not in
 * the tree): the served material runs its own.
 */
final class CallbackAdapterLibraryCopy {
    public final byte type;
    public final Object value;

    CallbackAdapterLibraryCopy(Object obj, byte b) {
        this.type = b;
        this.value = obj;
    }

    /**
     * An IdentityMeasurer is returned unwrapped; any other measurer is shifted by the negated
     * float from value.
     */
    public RectMeasurer wrap(RectMeasurer other) {
        if (other instanceof IdentityMeasurer) {
            return other;
        }
        return new AdjustedCornerSize(-((FloatSupplier) this.value).getFloat(), other);
    }
}
