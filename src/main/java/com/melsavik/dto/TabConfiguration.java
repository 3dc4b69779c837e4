/*
 * Wraps a tab's skills-and-standards configuration JSON as a mutable nested map. fromTab parses
 * the tab's config text with org.json, converts it recursively through toMap and toList into plain
 * maps and lists, and fills in defaults for every missing key. Getters then read typed values from
 * that map, setters write them back and mark the object non-empty, and toString serializes the map
 * with Gson. The empty flag decides whether toString yields JSON or null. Several methods pick
 * among four average-column item keys by the tab's group and type.
 */
package com.melsavik.dto;

import com.melsavik.model.Tab;
import com.google.common.collect.Iterators;
import java.util.Collection;
import com.google.common.base.Optional;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unused", "WeakerAccess", "unchecked"})
public class TabConfiguration {

    //region Fields

    private boolean empty = true;
    // fromTab replaces this with the parsed map. It holds Integer flags under the
    // add_average_column, add_average_row and add_conditional_colors keys, and lists under the
    // item keys and "tabs".
    private Map<String, Object> data = new HashMap<>();

    //endregion

    //region Constructors

    private TabConfiguration() {
    }

    //endregion

    //region JSON

    public static TabConfiguration fromTab(Tab tab) {
        TabConfiguration tabConfiguration;
        String config;

        // The private constructor makes fromTab the only way to build an instance.
        tabConfiguration = new TabConfiguration();

        // A null tab is handled the same as a tab with no config text.
        config = tab != null ? tab.getSkillsAndStandardsConfig() : null;

        if (config != null) {
            // Any non-null text marks the configuration non-empty, even if parsing fails below.
            tabConfiguration.empty = false;
        }

        Map<String, Object> configMap = new HashMap<>();
        if (config != null) {
            try {
                JSONObject json = new JSONObject(config);
                configMap = json != JSONObject.NULL ? toMap(json) : new HashMap<>();
            } catch (JSONException e) {
                // Malformed JSON is only printed. The configuration then continues with an empty
                // map and receives every default.
                e.printStackTrace();
            }
        }

        tabConfiguration.data = configMap;

        // Missing keys get defaults: no average column (0), an average row and conditional colors
        // switched on (1), and empty item and tab lists. Keys already present keep their parsed
        // values.
        if (!configMap.containsKey("add_average_column")) {
            tabConfiguration.data.put("add_average_column", 0);
        }

        if (!configMap.containsKey("add_average_column_items")) {
            tabConfiguration.data.put("add_average_column_items", new ArrayList<>());
        }

        if (!configMap.containsKey("add_average_column_items_skill")) {
            tabConfiguration.data.put("add_average_column_items_skill", new ArrayList<>());
        }

        if (!configMap.containsKey("add_average_column_items_specific_skill")) {
            tabConfiguration.data.put("add_average_column_items_specific_skill", new ArrayList<>());
        }

        if (!configMap.containsKey("add_average_column_items_standard")) {
            tabConfiguration.data.put("add_average_column_items_standard", new ArrayList<>());
        }

        if (!configMap.containsKey("add_average_row")) {
            tabConfiguration.data.put("add_average_row", 1);
        }

        if (!configMap.containsKey("add_conditional_colors")) {
            tabConfiguration.data.put("add_conditional_colors", 1);
        }

        if (!configMap.containsKey("tabs")) {
            tabConfiguration.data.put("tabs", new ArrayList<>());
        }

        return tabConfiguration;
    }

    // Recursively converts a JSONArray into an ArrayList. Nested arrays become lists, nested
    // objects become HashMaps through toMap, and other values are kept as org.json returns them.
    public static ArrayList toList(JSONArray array) throws JSONException {
        ArrayList list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }

    // Object counterpart of toList. Each key keeps its value, with nested objects and arrays
    // converted to HashMaps and ArrayLists.
    public static HashMap toMap(JSONObject object) throws JSONException {
        HashMap map = new HashMap();
        Iterator<String> keysItr = object.keys();
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            Object value = object.get(key);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }

    @Override
    public final String toString() {
        // A configuration with no config text and no setter call yields null rather than JSON,
        // even though data already holds the defaults.
        if (empty) {
            return null;
        } else {
            Map<String, Object> map = this.data;
            return new Gson().toJson(map);
        }
    }

    //endregion

    //region public methods

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj instanceof TabConfiguration) {
            TabConfiguration cast = (TabConfiguration) obj;
            // Only the data maps are compared, so two configurations with equal maps are equal
            // even if only one is marked empty.
            return data.equals(cast.data);
        } else {
            return false;
        }
    }

    public final Map findSkillItem(String skillGuid, Tab tab) {
        Map skillItem;
        // Searches the average-column list that getAverageColumnItems picks for this tab and
        // returns the first item whose "guid" matches, or null.
        Optional optional = Iterators.tryFind(getAverageColumnItems(tab).iterator(), new StandardSkillGuidFilter(this, skillGuid));
        if (optional.isPresent()) {
            skillItem = (Map) optional.get();
        } else {
            skillItem = null;
        }
        return skillItem;
    }

    public final Map findTab(String tabGuid) {
        Map tab;
        // Returns the first tab map whose "guid" equals tabGuid, or null when none matches.
        Optional optional = Iterators.tryFind(getTabs().iterator(), new TabGuidFilter(this, tabGuid));
        if (optional.isPresent()) {
            tab = (Map) optional.get();
        } else {
            tab = null;
        }
        return tab;
    }

    public final List getAverageColumnItems(Tab tab) {
        List list;

        List tmp;
        // Key choice: a group with skills and standards uses the skill list for type-two tabs, the
        // specific-skill list for type-four tabs and the standard list otherwise. Without such a
        // group the plain list is used. setAverageColumnItems follows the same rule.
        if (tab.getGroup() != null && tab.getGroup().hasSkillsAndStandards()) {
            if (tab.isTypeTwo()) {
                tmp = (List) data.get("add_average_column_items_skill");
            } else if (tab.isTypeFour()) {
                tmp = (List) data.get("add_average_column_items_specific_skill");
            } else {
                tmp = (List) data.get("add_average_column_items_standard");
            }
        } else {
            tmp = (List) data.get("add_average_column_items");
        }
        list = tmp;
        // A missing entry gives a fresh empty list that is not stored, so adding to it changes
        // nothing. A stored list is returned itself, so edits to it reach the configuration.
        return list != null ? list : new ArrayList();
    }

    public final List getTabs() {
        List list;

        list = (List) data.get("tabs");
        return list != null ? list : new ArrayList();

    }

    public final boolean hasAverageColumn() {
        // True only when the stored value is above 0. The cast expects an Integer, the type that
        // the defaults and setters store.
        return data.containsKey("add_average_column") && (Integer) data.get("add_average_column") > 0;
    }

    /** The configuration holds skill average column items (the skill tabs' key of getAverageColumnItems). */
    public final boolean isSkillAverage() {
        return hasAverageItems("add_average_column_items_skill");
    }

    /** The configuration holds standard average column items (the standard tabs' key). */
    public final boolean isStandardAverage() {
        return hasAverageItems("add_average_column_items_standard");
    }

    /** The configuration holds specific skill (competence) average column items (the type-four tabs' key). */
    public final boolean isCompetenceAverage() {
        return hasAverageItems("add_average_column_items_specific_skill");
    }

    private boolean hasAverageItems(String key) {
        Object items = data.get(key);
        // A missing key, a non-list value or an empty list gives false.
        return items instanceof List && !((List) items).isEmpty();
    }

    public final boolean hasAverageRow() {
        return data.containsKey("add_average_row") && (Integer) data.get("add_average_row") > 0;
    }

    public final boolean hasConditionalColors() {
        return data.containsKey("add_conditional_colors") && (Integer) data.get("add_conditional_colors") > 0;
    }

    public final boolean isEmpty() {
        return empty;
    }

    public final void retainTabsByGuids(Collection tabsGuids) {
        ArrayList<Map> tabs;
        ArrayList<Map> tmp;

        tmp = new ArrayList<>();

        for (Map item : (List<Map>) getTabs()) {
            // Keeps the tabs whose guid is in the collection, in their current order.
            if (tabsGuids.contains((String) item.get("guid"))) {
                tmp.add(item);
            }
        }
        tabs = tmp;
        // Writing the filtered list back through setTabs also marks the configuration non-empty,
        // even when nothing was removed.
        setTabs(tabs);
    }

    //region Getters & Setters

    public final void setAverageColumn(int val) {
        this.empty = false;
        data.put("add_average_column", val);
    }

    public final void setAverageRow(int val) {
        this.empty = false;
        data.put("add_average_row", val);
    }

    public final void setAverageColumnItems(ArrayList val, Tab tab) {
        Map<String, Object> data;

        // Marks the configuration non-empty, then stores the list under the key chosen as in
        // getAverageColumnItems. Reading through that method for the same tab returns this list.
        this.empty = false;
        if (tab.getGroup() != null && tab.getGroup().hasSkillsAndStandards()) {

            if (tab.isTypeTwo()) {
                data = this.data;
                data.put("add_average_column_items_skill", val);
            } else if (tab.isTypeFour()) {
                data = this.data;
                data.put("add_average_column_items_specific_skill", val);
            } else {
                data = this.data;
                data.put("add_average_column_items_standard", val);
            }
        } else {
            data = this.data;
            data.put("add_average_column_items", val);
        }
    }

    public final void setConditionalColors(int val) {
        this.empty = false;
        data.put("add_conditional_colors", val);
    }

    public final void setTabs(ArrayList tabs) {
        this.empty = false;
        // Stores the given list itself, so later changes to it show up in the configuration and in
        // its JSON.
        data.put("tabs", tabs);
    }

    //endregion

    //endregion

}
