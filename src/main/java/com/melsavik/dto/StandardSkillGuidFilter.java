/*
 * Guava predicate used by TabConfiguration.findSkillItem to pick the map item whose "guid" entry
 * equals the given skill guid. The stored TabConfiguration reference is not read by apply.
 */
package com.melsavik.dto;

import com.google.common.base.Predicate;

import java.util.Map;

class StandardSkillGuidFilter implements Predicate {

    final TabConfiguration tabConfiguration;
    final String standardSkillGuid;

    StandardSkillGuidFilter(TabConfiguration tabConfiguration, String standardSkillGuid) {
        this.tabConfiguration = tabConfiguration;
        this.standardSkillGuid = standardSkillGuid;
    }

    @Override
    public final boolean apply(Object val) {
        Map item;
        String itemStandardSkillGuid;

        item = (Map) val;

        itemStandardSkillGuid = (String) item.get("guid");

        // Calling equals on the stored guid means a missing or null item guid just gives false. A
        // non-Map item throws ClassCastException at the cast above.
        return standardSkillGuid.equals(itemStandardSkillGuid);
    }
}
