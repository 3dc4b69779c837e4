/*
 * A property reference that returns itself as a LabelNode and reports its name as the simple class
 * name of its receiver.
 */
package com.melsavik.ui;

public final class SimpleLabelNode extends PropertyReferenceImpl implements CallableTask
{
    @Override
    public final LabelNode asLabelNode() {
        // Fails fast when GlobalState.INSTANCE is not set.
        GlobalState.INSTANCE.getClass();
        return this;
    }

    @Override
    public final Object getName()
    {
        // Throws NullPointerException when the receiver is null.
        return this.receiver.getClass().getSimpleName();
    }

    public SimpleLabelNode(final Object receiver, final Class owner, final String name, final String signature, final int flags) {
        super(receiver, owner, name, signature, flags);
    }
}
