/*
 * Holds a header message, a tab details message, a boolean flag and a text label, and records
 * which of them are set in bitField0_: bit 1 is the header, 2 the tab, 4 the flag and 8 the label.
 * One default instance is built and registered in the static block. dynamicMethod returns that
 * instance, new instances, a builder, schema info or a shared parser, depending on an operation
 * code.
 */
package com.melsavik.ui;

public final class StandardSkillTabSettings extends GeneratedMessageBase {
    private static final StandardSkillTabSettings DEFAULT_INSTANCE;
    /**
     * Created on first request and then shared. It is volatile so that a thread reading a non-null
     * value sees a fully built parser.
     */
    private static volatile MessageParser PARSER = null;
    private int bitField0_;
    private boolean flag_;
    private String label_ = "";
    private DetailsMessage tab_;
    private HeaderMessage header_;

    static {
        StandardSkillTabSettings standardSkillTabSettings = new StandardSkillTabSettings();
        DEFAULT_INSTANCE = standardSkillTabSettings;
        GeneratedMessageBase.registerDefaultInstance(StandardSkillTabSettings.class, standardSkillTabSettings);
    }

    public static StandardSkillTabSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final void setLabel(String str) {
        // Presence lives in bit 8, separate from the value, so hasLabel becomes true even when the
        // label set equals the initial one.
        this.bitField0_ |= 8;
        this.label_ = str;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Codes are shifted down by one before the switch. For example, i = 1 hits case 0 and
        // returns 1, and i = 7 hits case 6 and returns the parser.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new StandardSkillTabSettings();
            case 4:
                return new MessageBuilderImpl(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (StandardSkillTabSettings.class) {
                        // Read again under the class lock so that two threads that both pass the
                        // first check build only one parser.
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LazyMessageParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }

    public final boolean hasHeader() {
        return (this.bitField0_ & 1) != 0;
    }

    public final HeaderMessage getHeader() {
        HeaderMessage headerMessage = this.header_;
        return headerMessage == null ? HeaderMessage.getDefaultInstance() : headerMessage;
    }

    public final boolean hasTab() {
        return (this.bitField0_ & 2) != 0;
    }

    public final DetailsMessage getTab() {
        DetailsMessage detailsMessage = this.tab_;
        return detailsMessage == null ? DetailsMessage.getDefaultInstance() : detailsMessage;
    }

    public final boolean hasFlag() {
        return (this.bitField0_ & 4) != 0;
    }

    public final boolean getFlag() {
        return this.flag_;
    }

    public final boolean hasLabel() {
        return (this.bitField0_ & 8) != 0;
    }

    public final String getLabel() {
        return this.label_;
    }
}
