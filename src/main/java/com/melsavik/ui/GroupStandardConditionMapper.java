package com.melsavik.ui;

import com.melsavik.model.GroupStandard;
import com.melsavik.model.GroupStandardDao;

/** GroupSkillConditionMapper's sibling for the standards query of StandardSkillGroupDialogFragment. */
public final class GroupStandardConditionMapper implements Mapper {

    @Override
    public final Object apply(Object input) {
        GroupStandard groupStandard = (GroupStandard) input;

        // A condition on the "gs" alias, e.g. "gs.<id column> = 12" for the link with id 12.
        return String.format("%1$s.%2$s = %3$s", "gs", GroupStandardDao.Properties.Id.columnName, groupStandard.getId());
    }
}
