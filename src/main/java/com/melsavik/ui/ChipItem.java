package com.melsavik.ui;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A skill or standard shown as a selectable chip in the pickers (rubric rows, planning, standard
 * and skill groups, the AI generator): the entity's id, code, title or description, colour and
 * group, whether it is selected, and its weight as text (value).
 */
public class ChipItem implements java.io.Serializable {
    /** Orders chips by their title (the code when there is none), then by id. */
    public static final Comparator<ChipItem> SkillNameComparator = new Comparator<ChipItem>() {
        @Override
        public int compare(ChipItem first, ChipItem second) {
            int byName = nameOf(first).compareToIgnoreCase(nameOf(second));
            if (byName != 0) {
                return byName;
            }
            long firstId = first.id != null ? first.id : 0L;
            long secondId = second.id != null ? second.id : 0L;
            return Long.compare(firstId, secondId);
        }
    };

    public Long id;
    public String code;
    public String title;
    public String description;
    /** The chip's colour; null for standards, which have none. */
    public Integer color;
    public String groupName;
    public String groupDisplayInfo;
    public Integer groupPosition;
    public String categoryName;
    public Boolean selected = Boolean.FALSE;
    /** The weight, as the pickers show and store it; 1 until one is set. */
    public String value = "1";
    /** For skills, the type of the skill's set: 0 key skills, 1 specific skills. */
    public int type;

    /** Two chips are equal when they stand for the same entity with the same weight. */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChipItem)) {
            return false;
        }
        ChipItem chip = (ChipItem) other;
        return java.util.Objects.equals(id, chip.id) && java.util.Objects.equals(value, chip.value);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(id);
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final void setWeight(String weight) {
        setValue(weight);
    }

    static String nameOf(ChipItem item) {
        if (item.title != null) {
            return item.title;
        }
        return item.code != null ? item.code : "";
    }

    /** A copy of the chip, so a picker can change its selection without touching the original. */
    public static ChipItem copy(ChipItem item) {
        ChipItem copy = new ChipItem();
        copy.id = item.id;
        copy.code = item.code;
        copy.title = item.title;
        copy.description = item.description;
        copy.color = item.color;
        copy.groupName = item.groupName;
        copy.groupDisplayInfo = item.groupDisplayInfo;
        copy.groupPosition = item.groupPosition;
        copy.categoryName = item.categoryName;
        copy.selected = item.selected;
        copy.value = item.value;
        copy.type = item.type;
        return copy;
    }

    public static ChipItem copyOf(ChipItem item) {
        return copy(item);
    }

    public static ChipItem keyOf(ChipItem item) {
        return copy(item);
    }

    /** The chips that the mapper makes of each skill or standard, in the list's order. */
    public static List<ChipItem> mapSkills(List items, ValueMapper3 mapper) {
        ArrayList<ChipItem> chips = new ArrayList<>(items.size());
        for (Object item : items) {
            chips.add(mapper.map(item));
        }
        return chips;
    }

    public static List<ChipItem> fromList(List items, ValueMapper3 mapper) {
        return mapSkills(items, mapper);
    }
}
