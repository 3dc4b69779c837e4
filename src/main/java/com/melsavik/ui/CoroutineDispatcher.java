/*
 * Base dispatcher that also acts as a context element under Variant.VARIANT_1. Lookups and
 * removals by that key, or by a SubtypeKey tied to it, resolve to this object. By default it hands
 * work to IoDispatcher.dispatcher. It reports that a dispatch is needed unless it is an
 * ImmediateDispatcher.
 */
package com.melsavik.ui;

public abstract class CoroutineDispatcher extends AbstractContextElement implements ContextElement {
    public static final SubtypeKey key = new SubtypeKey(Variant.VARIANT_1, new ElementCaster((byte) 0));

    public CoroutineDispatcher() {
        super(Variant.VARIANT_1);
    }

    public void dispatch(ChainableFunction function, Runnable runnable) {
        IoDispatcher.dispatcher.dispatch(function, runnable);
    }

    public boolean isDispatchNeeded(ChainableFunction function) {
        return !(this instanceof ImmediateDispatcher);
    }

    /**
     * n must be positive. The result wraps this dispatcher and leaves it unchanged.
     */
    public CoroutineDispatcher limitedParallelism(int n) {
        AppUtils.requirePositive(n);
        return new LimitedParallelismDispatcher(this, n);
    }

    @Override
    public final ContextElement get(ContextKey contextKey) {
        // Calling getClass on a null key throws NullPointerException, so a null key fails here.
        contextKey.getClass();
        if (contextKey instanceof SubtypeKey) {
            SubtypeKey subtypeKey = (SubtypeKey) contextKey;
            // A SubtypeKey matches when it is this element's key or when its base key is. The
            // key's caster then decides, and a null cast means no match.
            if (this.elementKey == subtypeKey || subtypeKey.baseKey == this.elementKey) {
                ContextElement element = (ContextElement) subtypeKey.elementCaster.cast(this);
                if (element == null) return null;
                return element;
            }
            return null;
        }
        if (Variant.VARIANT_1 == contextKey) return this;
        return null;
    }

    @Override
    public final ChainableFunction minusKey(ContextKey contextKey) {
        contextKey.getClass();
        if (contextKey instanceof SubtypeKey) {
            SubtypeKey subtypeKey = (SubtypeKey) contextKey;
            // Mirrors get: a matching key removes this element, leaving EmptyContext, and any
            // other key leaves it unchanged.
            if (this.elementKey != subtypeKey && subtypeKey.baseKey != this.elementKey) return this;
            if ((ContextElement) subtypeKey.elementCaster.cast(this) == null) return this;
            return EmptyContext.INSTANCE;
        }
        if (Variant.VARIANT_1 == contextKey) return EmptyContext.INSTANCE;
        return this;
    }

    @Override
    public String toString() {
        // Produces the simple class name, an '@' and this object's address in hex.
        return new StringBuilder(this.getClass().getSimpleName()).append('@').append(AtomicHelper.hexAddress(this)).toString();
    }
}
