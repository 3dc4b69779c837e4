package com.melsavik.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A planning shared with the school (Planning.toShareData, the shape ShareStructureHelper.parsePlannings reads)
 * and the template editor's save of its sections (Planning.saveSections).
 */
@RunWith(RobolectricTestRunner.class)
public class PlanningShareTest {

    SQLiteDatabase db;
    DaoSession session;
    final Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    @Before
    public void open() {
        db = new AdditioOpenHelper(RuntimeEnvironment.getApplication(), "share-db", null).getWritableDatabase();
        session = new DaoMaster(db).newSession();
    }

    @After
    public void close() {
        db.close();
    }

    PlanningSection section(Planning planning, String title, int type, int position) {
        PlanningSection section = new PlanningSection();
        section.setTitle(title);
        section.setType(type);
        section.setPosition(position);
        section.setDeleted(0);
        section.setPlanningId(planning.getId());
        session.getPlanningSectionDao().insert(section);
        return section;
    }

    Planning planning() {
        Planning planning = new Planning();
        planning.setTitle("Fractions");
        planning.setDeleted(0);
        session.getPlanningDao().insert(planning);
        return planning;
    }

    static HashMap<String, Boolean> params(boolean sections, boolean followings, boolean activities) {
        HashMap<String, Boolean> params = new HashMap<>();
        params.put("sections", sections);
        params.put("followings", followings);
        params.put("activities", activities);
        return params;
    }

    static List<Object> titles(Map shared) {
        List<Object> titles = new ArrayList<>();
        for (Object section : (List) shared.get("planningSections")) {
            titles.add(((Map) section).get("title"));
        }
        return titles;
    }

    @Test
    public void sectionsAndFollowUpsAreSharedAsChosenWithTheirActivitiesColumns() {
        Planning planning = planning();
        PlanningSection objectives = section(planning, "Objectives", 0, 0);
        section(planning, "Follow-up", 1, 1);

        Group group = new Group();
        group.setTitle("3B");
        session.getGroupDao().insert(group);
        Tab tab = Tab.createDefault();
        tab.setTitle("Marks");
        tab.setGroup(group);
        session.getTabDao().insert(tab);
        ColumnConfig column = ColumnConfig.newColumn(tab, "Exam", 0);
        session.getColumnConfigDao().insert(column);
        StandardGroup standardGroup = new StandardGroup();
        standardGroup.setGuid("sg-1");
        session.getStandardGroupDao().insert(standardGroup);
        Standard standard = new Standard();
        standard.setCode("M1");
        standard.setStandardGroup(standardGroup);
        session.getStandardDao().insert(standard);
        ColumnConfigStandard link = new ColumnConfigStandard();
        link.setColumnConfig(column);
        link.setStandard(standard);
        link.setDeleted(0);
        session.getColumnConfigStandardDao().insert(link);
        PlanningSectionActivity activity = new PlanningSectionActivity();
        activity.setTitle("Exam");
        activity.setDeleted(0);
        activity.setPlanningSectionId(objectives.getId());
        activity.setColumnConfigId(column.getId());
        session.getPlanningSectionActivityDao().insert(activity);

        HashMap standards = new HashMap();
        HashMap skills = new HashMap();
        Map shared = planning.toShareData(gson, params(true, false, true), standards, skills);
        assertEquals("Fractions", shared.get("title"));
        assertEquals(0, shared.get("is_unit"));
        assertEquals(Arrays.asList("Objectives"), titles(shared));
        List activities = (List) ((Map) ((List) shared.get("planningSections")).get(0)).get("planningSectionActivities");
        assertEquals(1, activities.size());
        assertEquals(column.getGuid(), ((Map) activities.get(0)).get("column_config_guid"));
        assertTrue(standards.containsKey("sg-1"));
        assertTrue(skills.isEmpty());

        Map followUpsOnly = planning.toShareData(gson, params(false, true, false), new HashMap(), new HashMap());
        assertEquals(Arrays.asList("Follow-up"), titles(followUpsOnly));
        assertFalse(((Map) ((List) followUpsOnly.get("planningSections")).get(0)).containsKey("planningSectionActivities"));
    }

    @Test
    public void savedSectionsKeepTheEditorsOrderAndRemovedOnesAreDeleted() {
        Planning planning = planning();
        PlanningSection first = section(planning, "First", 0, 0);
        PlanningSection second = section(planning, "Second", 0, 1);
        section(planning, "Removed", 0, 2);

        first.setTitle("First, edited");
        planning.saveSections(RuntimeEnvironment.getApplication(), Arrays.asList(second, first), false);

        List<Object> titles = new ArrayList<>();
        for (PlanningSection section : planning.getSectionList()) {
            titles.add(section.getTitle());
        }
        assertEquals(Arrays.asList("Second", "First, edited"), titles);
        assertEquals(second.getId(), planning.getSectionList().get(0).getId());
    }
}
