/*
 * Answers message-info requests by asking each factory in the factories array in order and using
 * the first one that supports the class. isSupported and getFactory scan the same array the same
 * way, so a class is supported exactly when getFactory will find a factory for it. The factories
 * field must be assigned before either method runs. An empty array supports nothing.
 */
package com.melsavik.ui;

public final class CompositeMessageInfoFactory2 implements LiteInfoFactory {
    public LiteInfoFactory[] factories;

    @Override
    public MessageInfo2 getFactory(Class cls) {
        LiteInfoFactory[] arr = this.factories;
        for (LiteInfoFactory factory : arr) {
            if (factory.isSupported(cls)) {
                return factory.getFactory(cls);
            }
        }
        // Reached only when no factory supports cls; for example, a class named a.B gives the
        // message "No factory is available for message type: a.B".
        String name = cls.getName();
        throw new UnsupportedOperationException(
                name.length() != 0 ? "No factory is available for message type: ".concat(name)
                        : new String("No factory is available for message type: "));
    }

    @Override
    public boolean isSupported(Class cls) {
        LiteInfoFactory[] arr = this.factories;
        for (LiteInfoFactory factory : arr) {
            if (factory.isSupported(cls)) return true;
        }
        return false;
    }
}
