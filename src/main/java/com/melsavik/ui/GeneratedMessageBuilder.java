/*
 * Builds messages copy-on-write. The builder holds one instance and freezes it on build or clone.
 * Before the next change, ensureMutable swaps in a fresh mutable copy, so an instance that has
 * already been handed out is never written to. The getClass calls throw on a null instance.
 */
package com.melsavik.ui;

public abstract class GeneratedMessageBuilder implements Cloneable {
    public final MessageParent defaultInstance;
    public MessageParent instance;

    public GeneratedMessageBuilder(MessageParent defaultInstance) {
        this.defaultInstance = defaultInstance;
        // The default instance is the template for every mutable copy, so a mutable default is
        // rejected.
        if (defaultInstance.isMutable()) {
            ExceptionThrower.throwIllegalArgumentMessage("Default instance must be immutable.");
            throw null;
        }
        this.instance = defaultInstance.newMutableInstance();
    }

    public final MessageParent build() {
        if (this.instance.isMutable()) {
            this.instance.getClass();
            SchemaRegistry2.INSTANCE.schemaFor(this.instance.getClass()).makeImmutable(this.instance);
            this.instance.markImmutable();
        }
        this.instance.getClass();
        // After freezing, the instance is returned only if it is initialized; otherwise
        // MissingFieldsException is thrown.
        if (MessageParent.isInitialized(this.instance, true)) {
            return this.instance;
        }
        throw new MissingFieldsException();
    }

    public final void ensureMutable() {
        if (!this.instance.isMutable()) {
            MessageParent newInstance;
            newInstance = this.defaultInstance.newMutableInstance();
            MessageParent messageParent = this.instance;
            SchemaRegistry2 schemaRegistry2 = SchemaRegistry2.INSTANCE;
            // The schema copies the frozen instance's contents into the new mutable one, and that
            // copy then replaces it.
            schemaRegistry2.schemaFor(newInstance.getClass()).mergeFrom(newInstance, messageParent);
            this.instance = newInstance;
        }
    }

    @Override
    public final Object clone() {
        // The new builder comes from the default instance and then shares this builder's frozen
        // instance, so each builder copies before its next change.
        final GeneratedMessageBuilder builder = (GeneratedMessageBuilder) this.defaultInstance.dynamicMethod(5);
        if (this.instance.isMutable()) {
            this.instance.getClass();
            SchemaRegistry2.INSTANCE.schemaFor(this.instance.getClass()).makeImmutable(this.instance);
            this.instance.markImmutable();
        }
        builder.instance = this.instance;
        return builder;
    }
}
