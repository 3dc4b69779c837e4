/*
 * Turns a GroupSkill into the SQL text "gs.<id column> = <id>", matching that skill's row under
 * the alias gs.
 */
package com.melsavik.ui;

import com.melsavik.model.GroupSkill;
import com.melsavik.model.GroupSkillDao;

public final class GroupSkillConditionMapper implements Mapper {

    @Override
    public final Object apply(Object input) {
        GroupSkill groupSkill = (GroupSkill) input;

        return String.format("%1$s.%2$s = %3$s", "gs", GroupSkillDao.Properties.Id.columnName, groupSkill.getId());
    }
}
