/*
 * Turns a map entry of an Integer key and a String condition into a SQL fragment that tests the
 * tbl_fr type column against the key and ANDs the condition, for example (tbl_fr.<type column> = 3
 * AND x).
 */
package com.melsavik.ui;

import com.melsavik.model.FileRelationDao;

import java.util.Map;

public final class FileRelationFilter implements Mapper {

    @Override
    public final Object apply(Object it) {
        Map.Entry entry = (Map.Entry) it;
        Integer key = (Integer) entry.getKey();
        String value = (String) entry.getValue();
        return String.format("(%1$s.%2$s = %3$s AND %4$s)", "tbl_fr", FileRelationDao.Properties.Type.columnName, key, value);
    }
}
