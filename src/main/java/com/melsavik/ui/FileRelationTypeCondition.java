/*
 * Maps an entry of an Integer type and a String clause to a parenthesized SQL condition on the
 * type column under the tbl_fr alias, e.g. 3 and "x > 1" become "(tbl_fr.<type column> = 3 AND x >
 * 1)".
 */
package com.melsavik.ui;

import com.melsavik.model.FileRelationDao;

import java.util.Map;

public final class FileRelationTypeCondition implements Mapper {
    @Override
    public final Object apply(Object obj) {
        String str = "tbl_fr";
        Map.Entry entry = (Map.Entry) obj;
        Integer num = (Integer) entry.getKey();
        String str2 = (String) entry.getValue();
        return String.format("(%1$s.%2$s = %3$s AND %4$s)", new Object[]{str, FileRelationDao.Properties.Type.columnName, num, str2});
    }
}
