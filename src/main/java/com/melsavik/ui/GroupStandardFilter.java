/*
 * Maps a GroupStandard to a SQL equality fragment on the id column of the gs alias, such as gs.<id
 * column> = 7.
 */
package com.melsavik.ui;

import com.melsavik.model.GroupStandard;
import com.melsavik.model.GroupStandardDao;

public final class GroupStandardFilter implements Mapper {

    @Override
    public final Object apply(Object it) {
        GroupStandard gs = (GroupStandard) it;
        return String.format("%1$s.%2$s = %3$s", "gs", GroupStandardDao.Properties.Id.columnName, gs.getId());
    }
}
