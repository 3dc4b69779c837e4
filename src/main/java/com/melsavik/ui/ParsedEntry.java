/*
 * Turns raw name strings into entries that keep their list position, the original text and a
 * display name built from part of the string.
 */
package com.melsavik.ui;

import java.util.ArrayList;
import java.util.Iterator;

public final class ParsedEntry {

    public static final ItemComparator2 helper = new ItemComparator2((byte) 4);
    public int index;
    public String rawValue;
    public String name;

    public static ArrayList parseNames(ArrayList names) {
        ArrayList parsedList = new ArrayList();
        int index = 0;
        Iterator iterator = names.iterator();
        while (iterator.hasNext()) {
           String name = (String)iterator.next();
           ParsedEntry parsedEntry = new ParsedEntry();
           parsedEntry.index = index++;
           parsedEntry.rawValue = name;

           // The extracted text must split on spaces into at least two parts, or parts[1] throws;
           // underscores in the second part become colons, so parts "a" and "10_30" give "a
           // 10:30".
           String subName = CommonHelpers.substringBetween(4, 9, name);
           String[] parts = subName.split(" ");
           parsedEntry.name = StringUtils.concat(parts[0], " ", parts[1].replace("_", ":"));

           parsedList.add(parsedEntry);

        }

        return parsedList;
    }
}
