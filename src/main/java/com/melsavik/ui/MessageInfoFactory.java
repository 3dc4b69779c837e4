/*
 * Decides from its type byte whether it handles a message class, and builds that class's
 * MessageInfo. With type 0 it supports subclasses of GeneratedMessageBase, and their info comes
 * from asking the class's default instance for BUILD_MESSAGE_INFO. Any other type byte supports
 * nothing and throws if asked to build.
 */
package com.melsavik.ui;

/**
 * Implementation of {@link MessageInfoProvider} that builds message infos through the
 * default instance of a {@link GeneratedMessageBase} subclass.
 */
public final class MessageInfoFactory implements MessageInfoProvider {

    /**
     * Shared instance with type 0, the only type byte that supports any class.
     */
    public static final MessageInfoFactory INSTANCE = new MessageInfoFactory((byte) 0);

    public final byte type;

    public MessageInfoFactory(final byte type) {
        this.type = type;
    }

    @Override
    public final boolean isSupported(final Class<?> messageType) {
        switch (type) {
            case 0:
                return GeneratedMessageBase.class.isAssignableFrom(messageType);
            default:
                return false;
        }
    }

    @Override
    public final MessageInfo messageInfoFor(final Class<?> messageType) {
        switch (type) {
            case 0:
                {
                    // Stays null if the dynamic call throws; the failure is reported and null is
                    // returned to the caller.
                    MessageInfo messageInfo = null;
                    if (GeneratedMessageBase.class.isAssignableFrom(messageType)) {
                        try {
                            messageInfo = (MessageInfo) GeneratedMessageBase.getDefaultInstance(
                                    messageType.asSubclass(GeneratedMessageBase.class)).dynamicMethod(
                                    MessageMethod.BUILD_MESSAGE_INFO);
                        } catch (final Exception e) {
                            ErrorReporter.report("Unable to get message info for ".concat(messageType.getName()), e);
                        }
                    } else {
                        ExceptionThrower.throwIllegalArgumentMessage("Unsupported message type: ".concat(messageType.getName()));
                    }
                    return messageInfo;
                }
            default:
                // isSupported returns false for every non-zero type, so callers that check it
                // first never reach this.
                throw new IllegalStateException("This should never be called.");
        }
    }
}
