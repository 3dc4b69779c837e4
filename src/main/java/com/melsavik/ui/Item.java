package com.melsavik.ui;

/**
 * A skill or standard offered by the AI planning generator's pickers (AiPlanningScreen): a chip
 * known by its server guid, shown by its acronym (the description when there is none) and sent
 * to the generator as acronym + description (AiGeneratePlanningFragment.toJsonArray). It travels
 * between the screens in a SerializableContainer, so it is Serializable like ChipItem.
 */
public class Item extends ChipItem {
    private static final long serialVersionUID = 1L;

    public String guid;
    public String acronym;
    /** The weight a standard skill configuration gives the skill (FragmentHost2.skillToWeightItem); 0.0 when unset. */
    public Double weight;
}
