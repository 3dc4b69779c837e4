/*
 * Holds seven boolean display flags in the style of a generated message. Each setter stores its
 * value and sets one presence bit in bitField0, while each getter returns the stored value without
 * checking that bit. A single default instance is built and registered when the class loads, and
 * newBuilder and getDefaultInstance both work from it. dynamicMethod answers the framework's
 * numbered requests for schema info, new instances, builders, the default and a lazily created
 * parser.
 */
package com.melsavik.ui;

public final class DisplayOptions extends GeneratedMessageBase {
    private static volatile MessageParser parser;
    private static final DisplayOptions defaultInstance;
    /**
     * Presence mask where bits 1, 2, 4, 8, 16, 32 and 64 mark grades, notes, attendance,
     * signatures, timeline, comments and photos as set; for example, setShowNotes followed by
     * setShowPhotos leaves 2 | 64 = 66.
     */
    private int bitField0;
    private boolean showAttendance_;
    private boolean showComments_;
    private boolean showGrades_;
    private boolean showNotes_;
    private boolean showPhotos_;
    private boolean showSignatures_;
    private boolean showTimeline_;

    static {
        DisplayOptions displayOptions = new DisplayOptions();
        defaultInstance = displayOptions;
        // Registration runs in the static initializer, so the default instance exists before any
        // newBuilder or dynamicMethod call uses it.
        GeneratedMessageBase.registerDefaultInstance(DisplayOptions.class, displayOptions);
    }

    public static DisplayOptionsBuilder newBuilder() {
        // Every builder starts from the shared default instance, so a fresh builder has no
        // presence bits set.
        return (DisplayOptionsBuilder) defaultInstance.createBuilder();
    }

    public static DisplayOptions getDefaultInstance() {
        return defaultInstance;
    }


    public final void setShowGrades(boolean value) {
        bitField0 |= 1;
        showGrades_ = value;
    }

    public final void setShowNotes(boolean value) {
        bitField0 |= 2;
        showNotes_ = value;
    }

    public final void setShowAttendance(boolean value) {
        bitField0 |= 4;
        showAttendance_ = value;
    }

    public final void setShowSignatures(boolean value) {
        bitField0 |= 8;
        showSignatures_ = value;
    }

    public final void setShowTimeline(boolean value) {
        bitField0 |= 16;
        showTimeline_ = value;
    }

    public final void setShowComments(boolean value) {
        bitField0 |= 32;
        showComments_ = value;
    }

    public final void setShowPhotos(boolean value) {
        bitField0 |= 64;
        showPhotos_ = value;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // The request code is shifted down by one: i = 1 returns the byte 1, i = 3 the schema
        // info, i = 4 a new empty instance, i = 5 a builder, i = 6 the default and i = 7 the
        // parser.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new MessageSchemaInfo(defaultInstance, "", new Object[]{"", "", "", "", "", "", "", ""});
            case 3:
                return new DisplayOptions();
            case 4:
                return new DisplayOptionsBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            case 6:
                // With the volatile field and the second read inside the lock, only one
                // LazyMessageParser is stored even when threads race, and later calls return it
                // without locking.
                MessageParser result = parser;
                if (result == null) {
                    synchronized (DisplayOptions.class) {
                        result = parser;
                        if (result == null) {
                            result = new LazyMessageParser(defaultInstance);
                            parser = result;
                        }
                    }
                }
                return result;
        }
    }

    /**
     * This returns false for a flag that was never set, because the getters do not consult
     * bitField0.
     */
    public final boolean getShowGrades() {
        return showGrades_;
    }

    public final boolean getShowNotes() {
        return showNotes_;
    }

    public final boolean getShowAttendance() {
        return showAttendance_;
    }

    public final boolean getShowSignatures() {
        return showSignatures_;
    }

    public final boolean getShowTimeline() {
        return showTimeline_;
    }

    public final boolean getShowComments() {
        return showComments_;
    }

    public final boolean getShowPhotos() {
        return showPhotos_;
    }
}
