/*
 * Implements Mapper with a single apply method whose result depends on the byte kind fixed at
 * construction. Each kind casts the input to one model type and returns one of its values: a guid,
 * name, id, code, description, skill-group id, linked skill or standard, chip key or start date.
 * Some kinds give the same result; kinds 1, 2 and 7 all return a label's name. Every value outside
 * 0–28 falls through to the default, which reads CategoryItem.key.
 */
package com.melsavik.ui;

import com.melsavik.model.ColumnConfigSkill;
import com.melsavik.model.ColumnConfigStandard;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.Event;
import com.melsavik.model.FileRelation;
import com.melsavik.model.Label;
import com.melsavik.model.PlanningUnit;
import com.melsavik.model.RubricMark;
import com.melsavik.model.Skill;
import com.melsavik.model.Standard;
import com.melsavik.model.Student;
import com.melsavik.model.Tab;

// Maps an entity to the value its callers collect (Collections2/Lists.transform): labels to their names
// (chips), skill/standard links to the skill/standard, skills to their description and standards to
// their code (joined texts), students to ids, file relations to file ids; the kind selects it.
public final class ColumnComparator implements Mapper {
    /**
     * Final, so an instance always maps the same way for its whole life.
     */
    public final byte kind;

    public ColumnComparator(byte b) {
        this.kind = b;
    }

    @Override
    public final Object apply(Object obj) {
        // Casts are unchecked, so the caller must pass the type that its kind expects; any other
        // type throws ClassCastException.
        switch (this.kind) {
            case (byte) 0:
                return ((Label) obj).getGuid();
            case (byte) 1:
                return ((Label) obj).getName();
            case (byte) 2:
                return ((Label) obj).getName();
            case (byte) 3:
                return ((Tab) obj).getGuid();
            case (byte) 4:
                return ((Tab) obj).getGuid();
            case (byte) 5:
                return ((ColumnValue) obj).getGuid();
            case (byte) 6:
                return ((ColumnValue) obj).getGuid();
            case (byte) 7:
                return ((Label) obj).getName();
            case (byte) 8:
                return ((FileRelation) obj).getFileId();
            case (byte) 9:
                return ((FileRelation) obj).getRelatedObjectGuid();
            case (byte) 10:
                return ((RubricMark) obj).getGuid();
            case (byte) 11:
                return ((Standard) obj).getId();
            case (byte) 12:
                return ((Student) obj).getId();
            case (byte) 13:
                return ((Skill) obj).getDescription();
            case (byte) 14:
                return ((Skill) obj).getDescription();
            case (byte) 15:
                return ((Standard) obj).getCode();
            case (byte) 16:
                return ((ColumnConfigSkill) obj).getSkill();
            case (byte) 17:
                return ((ColumnConfigSkill) obj).getSkill();
            case (byte) 18:
                return ((ColumnConfigStandard) obj).getStandard();
            case (byte) 19:
                return ((ColumnConfigSkill) obj).getSkill();
            case (byte) 20:
                return ((ColumnConfigStandard) obj).getStandard();
            case (byte) 21:
                return ((Standard) obj).getCode();
            case (byte) 22:
                // Kinds 22, 26 and 27 do not read a field; they ask ChipItem.keyOf for the key.
                return ChipItem.keyOf((ChipItem) obj);
            case (byte) 23:
                return ((Skill) obj).getSkillGroupId();
            case (byte) 24:
                return ((Skill) obj).getSkillGroupId();
            case (byte) 25:
                return ((Standard) obj).getCode();
            case (byte) 26:
                return ChipItem.keyOf((ChipItem) obj);
            case (byte) 27:
                return ChipItem.keyOf((ChipItem) obj);
            case (byte) 28:
                // Kind 28 takes two types. Only an object whose class is exactly Event is read as
                // an event; any other object, including a subclass of Event, is cast to
                // PlanningUnit.
                Object obj2;
                if (obj.getClass() == Event.class) {
                    obj2 = ((Event) obj).getStartDate();
                } else {
                    obj2 = ((PlanningUnit) obj).getStartDate();
                }
                return obj2;
            default:
                // Default covers kinds 29 and up and every negative byte; for example, kind 29 or
                // -1 returns the key of a CategoryItem.
                return ((CategoryItem) obj).key;
        }
    }
}
