package com.melsavik.ui;

/**
 * A chip of the skill pickers' lists that carries its row kind: 0 is a skill of its own (built
 * from the skill, with its weight), 1 the header row whose code is the section's title (the skills
 * related to the selected standards).
 */
public final class SkillHeaderItem extends ChipItem {
    public final byte kind;

    public SkillHeaderItem(byte kind) {
        this.kind = kind;
    }
}
