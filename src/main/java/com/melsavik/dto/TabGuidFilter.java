/*
 * Guava predicate used by TabConfiguration.findTab to match the tab map whose "guid" entry equals
 * the given tab guid.
 */
package com.melsavik.dto;

import com.google.common.base.Predicate;

import java.util.Map;

class TabGuidFilter implements Predicate {

    final TabConfiguration tabConfiguration;
    final String tabGuid;

    TabGuidFilter(TabConfiguration tabConfiguration, String tabGuid) {
        this.tabConfiguration = tabConfiguration;
        this.tabGuid = tabGuid;
    }

    @Override
    public final boolean apply(Object val) {
        Map item;
        String itemTabGuid;
        item = (Map) val;
        itemTabGuid = (String) item.get("guid");

        // A missing or null "guid" entry gives false. A non-String value throws ClassCastException
        // at the cast above.
        return tabGuid.equals(itemTabGuid);
    }
}
