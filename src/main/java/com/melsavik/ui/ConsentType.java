package com.melsavik.ui;

/**
 * The kinds of consent the measurement consent record keeps (SkillItemBuilder kind 28,
 * ConsentGroup), in the order its status string lists them.
 */
public enum ConsentType {
    AD_STORAGE,
    ANALYTICS_STORAGE,
    AD_USER_DATA
}
