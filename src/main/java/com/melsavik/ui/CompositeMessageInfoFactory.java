/*
 * Builds message info by asking its factories in array order and using the first one that supports
 * the class, so earlier entries take priority. isSupported is true if any factory supports the
 * class. When none does, messageInfoFor throws UnsupportedOperationException naming the class.
 */
package com.melsavik.ui;

public final class CompositeMessageInfoFactory implements MessageInfoFactory {
    public MessageInfoFactory[] factories;

    @Override
    public final MessageInfo messageInfoFor(Class messageInfo) {
        for (MessageInfoFactory messageInfoFactory : this.factories) {
            if (messageInfoFactory.isSupported(messageInfo)) {
                return messageInfoFactory.messageInfoFor(messageInfo);
            }
        }
        String name = messageInfo.getName();
        throw new UnsupportedOperationException(name.length() != 0 ? "No factory is available for message type: ".concat(name) : new String("No factory is available for message type: "));
    }

    @Override
    public final boolean isSupported(Class messageInfo) {
        for (MessageInfoFactory messageInfoFactory : this.factories) {
            if (messageInfoFactory.isSupported(messageInfo)) {
                return true;
            }
        }
        return false;
    }
}
