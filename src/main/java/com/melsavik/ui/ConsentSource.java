package com.melsavik.ui;

/**
 * Where a consent setting came from (SkillItemBuilder kind 28: setConsentStatusFromCode), with the
 * character that stands for it in the consent status string.
 */
public enum ConsentSource {
    UNSET('0'),
    MANIFEST('3'),
    INITIALIZATION('4'),
    API('5'),
    TCF('7');

    private final char code;

    ConsentSource(char code) {
        this.code = code;
    }

    public char code() {
        return code;
    }
}
