package com.melsavik.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The rules the entities' own logic holds. */
@RunWith(RobolectricTestRunner.class)
public class EntityRulesTest {

    SQLiteDatabase db;
    DaoSession session;

    @Before
    public void open() {
        db = new AdditioOpenHelper(RuntimeEnvironment.getApplication(), "additio-db", null).getWritableDatabase();
        session = new DaoMaster(db).newSession();
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void sampleGroupWithDefaultRubric() {
        Rubric rubric = Rubric.createDefault(session);
        assertEquals(12, session.getRubricValueDao().count());
        assertEquals(4, rubric.getRubricColumnList().size());

        Group group = Group.createSample(session, rubric);
        List<?> samples = session.getGroupDao().queryBuilder().where(GroupDao.Properties.IsSample.eq(1)).list();
        assertEquals(Arrays.asList(group), samples);
        assertEquals(4, group.getStudentGroupList().size());
        // Its attendance tab first (position 0), then the tab with the columns.
        assertTrue(group.getTabList().get(0).isAttendanceTab());
        List<ColumnConfig> columns = group.getTabList().get(1).getColumnConfigs();
        assertEquals(2, columns.size());
        assertEquals(rubric, columns.get(1).getRubric());
        assertEquals(Arrays.asList(rubric), group.getRubrics());
        // The next default rubric goes after this one.
        assertEquals(rubric.getPosition() + 1, (int) Rubric.createDefault(session).getPosition());
    }

    @Test
    public void groupColour() {
        Group group = new Group();
        assertNull(group.getColor());
        assertEquals(Group.DEFAULT_COLOR, (int) group.getColorInt());
        group.setColorString("#336699");
        assertEquals(0xFF336699, (int) group.getColor());
        group.setColorString("80336699");
        assertEquals(0x80336699, (int) group.getColorInt());
        group.setColorString("-16776961");
        assertEquals(0xFF0000FF, (int) group.getColor());
        group.setColorString("blue");
        assertEquals(Group.DEFAULT_COLOR, (int) group.getColorInt());
        group.setColor(0xFF00FF00);
        assertEquals("#FF00FF00", group.getColorString());
    }

    @Test
    public void studentFullNameFollowsTheNameFormatSetting() {
        Student student = new Student();
        student.setName("Ada");
        student.setSurname("Lovelace");
        assertEquals("Ada Lovelace", student.getFullName());
        session.getStudentDao().insert(student);
        assertEquals("2", Settings.loadOrCreate(session).getStudentFullNameFormat());
        Settings.setValue(session, Settings.STUDENT_FULL_NAME_FORMAT, "1");
        assertEquals("Lovelace Ada", student.getFullName());
        student.setName(null);
        assertEquals("Lovelace", student.getFullName());
    }

    @Test
    public void settingsRowsAndKeyedValues() {
        Settings help = Settings.getInstance(session);
        assertEquals("false", help.getValue());
        // Another setting is read through the row's session, without creating its row.
        assertEquals("1", help.getStorageType());
        assertEquals(1, session.getSettingsDao().count());
        help.setCalendarSync("true");
        assertEquals("true", help.getCalendarSync());
        assertEquals("true", Settings.getCalendarSyncSetting(session).getValue());
        assertEquals("true", Settings.getStartOnMonday(session).getValue());
        assertEquals(3, session.getSettingsDao().count());
    }

    @Test
    public void columnFlatteningAndCalculation() {
        Tab tab = Tab.createDefault();
        session.getTabDao().insert(tab);
        ColumnConfig category = ColumnConfig.newColumn(tab, "Term", 0);
        session.getColumnConfigDao().insert(category);
        ColumnConfig hidden = ColumnConfig.newColumn(tab, "Draft", 0);
        hidden.setHidden(true);
        ColumnConfig average = ColumnConfig.newColumn(tab, "Average", 1);
        average.setIsCalculatedColumn(true);
        average.setType(1);
        for (ColumnConfig child : Arrays.asList(hidden, average)) {
            child.setParentColumnConfig(category);
            session.getColumnConfigDao().insert(child);
        }

        assertTrue(average.isCalculated());
        assertEquals(Integer.valueOf(1), average.getFormulaType());
        assertFalse(category.isCalculated());
        assertEquals(category, average.getParentColumn());
        assertEquals(Arrays.asList(category, hidden, average), ColumnConfig.flatten(category, false, true));
        assertEquals(Arrays.asList(category, average), Tab.collectColumnConfigs(tab, false, false));
        category.setFolded(true);
        assertEquals(Arrays.asList(category), ColumnConfig.flatten(category, false, true));
        assertEquals(Arrays.asList(category, average), ColumnConfig.flatten(category, true, false));
    }

    @Test
    public void normalizeKeepsTheFirstValueOfEachStudentAndColumn() {
        ColumnValue first = value(1L, 1L);
        ColumnValue other = value(1L, 2L);
        assertEquals(Arrays.asList(first, other), ColumnValue.normalize(Arrays.asList(first, other, value(1L, 1L))));
    }

    ColumnValue value(Long column, Long studentGroup) {
        ColumnValue value = new ColumnValue();
        value.setColumnConfigId(column);
        value.setStudentGroupId(studentGroup);
        return value;
    }

    @Test
    public void eventsBetweenOverlapTheWindow() {
        Event before = event(0, 10);
        Event overlapping = event(15, 25);
        Event inside = event(21, 22);
        Event deleted = event(21, 22);
        deleted.setDeleted(1);
        deleted.update();
        event(30, 40);
        List<?> found = Event.queryBetween(session, new Date(20), new Date(30)).list();
        assertEquals(Arrays.asList(overlapping, inside), found);
        assertFalse(found.contains(before));
    }

    Event event(long start, long end) {
        Event event = new Event();
        event.setStartDate(new Date(start));
        event.setEndDate(new Date(end));
        session.getEventDao().insert(event);
        return event;
    }

    @Test
    public void pendingSyncComparesWithTheLastDataSync() {
        Student student = new Student();
        session.getStudentDao().insert(student);
        assertTrue(student.isPendingSync(session));
        session.getSyncStatusDao().insert(new SyncStatus(null, SyncStatus.DATA_TYPE, student.getCounterLastupdate(), "0"));
        assertFalse(student.isPendingSync(session));
        student.update();
        assertTrue(student.isPendingSync(session));
    }

    @Test
    public void relationLookupsSkipDeletedRows() {
        Group group = new Group();
        session.getGroupDao().insert(group);
        Student[] students = new Student[2];
        for (int i = 0; i < 2; i++) {
            students[i] = new Student();
            session.getStudentDao().insert(students[i]);
            StudentGroup row = new StudentGroup();
            row.setGroup(group);
            row.setStudent(students[i]);
            row.setDeleted(i);
            session.getStudentGroupDao().insert(row);
        }
        assertEquals(Arrays.asList(students[0]), group.getStudents());
        assertEquals(group, students[0].getStudentGroup(group).getGroup());
        assertNull(students[1].getStudentGroup(group));

        MarkType markType = new MarkType();
        session.getMarkTypeDao().insert(markType);
        MarkTypeValue[] values = new MarkTypeValue[3];
        for (int i = 0; i < 3; i++) {
            values[i] = new MarkTypeValue();
            values[i].setMarkType(markType);
            values[i].setPosition(2 - i);
            values[i].setDeleted(i == 2 ? 1 : 0);
            session.getMarkTypeValueDao().insert(values[i]);
        }
        assertEquals(Arrays.asList(values[1], values[0]), markType.getValues());

        ColumnValue value = new ColumnValue();
        session.getColumnValueDao().insert(value);
        assertNull(value.getFormula());
        for (int i = 0; i < 2; i++) {
            ColumnValueExt ext = new ColumnValueExt();
            ext.setColumnValue(value);
            ext.setFormula("f" + i);
            ext.setDeleted(1 - i);
            session.getColumnValueExtDao().insert(ext);
        }
        value.resetColumnValueExtList();
        assertEquals("f1", value.getFormula());
    }

    @Test
    public void columnCountForThePlanLimitLeavesOutAttendanceSampleAndDeletedColumns() {
        Group.createSample(session, null);
        Group group = new Group();
        session.getGroupDao().insert(group);
        Tab marks = Tab.createDefault();
        marks.setGroup(group);
        Tab attendance = Tab.createDefault();
        attendance.setGroup(group);
        attendance.setIsAssistance(true);
        session.getTabDao().insert(marks);
        session.getTabDao().insert(attendance);
        session.getColumnConfigDao().insert(ColumnConfig.newColumn(marks, "a", 0));
        session.getColumnConfigDao().insert(ColumnConfig.newColumn(attendance, "b", 0));
        ColumnConfig deleted = ColumnConfig.newColumn(marks, "c", 1);
        deleted.setDeleted(1);
        session.getColumnConfigDao().insert(deleted);
        assertEquals(1, ColumnConfig.getNonAssistColumnConfigCount(session));
    }

    @Test
    public void licenceStatisticsLeaveOutTheSampleGroupAndDeletedRows() {
        Group.createSample(session, null);
        Group group = new Group();
        session.getGroupDao().insert(group);
        Group deletedGroup = new Group();
        deletedGroup.setDeleted(1);
        session.getGroupDao().insert(deletedGroup);
        Student student = new Student();
        session.getStudentDao().insert(student);
        StudentGroup row = new StudentGroup();
        row.setGroup(group);
        row.setStudent(student);
        session.getStudentGroupDao().insert(row);
        Tab tab = Tab.createDefault();
        tab.setGroup(group);
        session.getTabDao().insert(tab);
        session.getColumnConfigDao().insert(ColumnConfig.newColumn(tab, "a", 0));
        Note note = new Note();
        note.setGroupId(group.getId());
        session.getNoteDao().insert(note);
        assertEquals(1, Group.countGroups(session));
        assertEquals(1, Student.countStudents(session));
        assertEquals(1, ColumnConfig.countColumnConfigs(session));
        // Before any data sync every note is pending; after it, only the notes changed since.
        assertEquals(1, Note.countNotes(session, true));
        session.getSyncStatusDao().insert(new SyncStatus(null, SyncStatus.DATA_TYPE, note.getCounterLastupdate(), "0"));
        session.getNoteDao().insert(new Note());
        assertEquals(2, Note.countNotes(session, false));
        assertEquals(1, Note.countNotes(session, true));
    }

    @Test
    public void studentLimitCountsOnlyTheNewStudents() {
        Group group = new Group();
        session.getGroupDao().insert(group);
        for (int i = 0; i < Group.MAX_STUDENTS - 1; i++) {
            Student student = new Student();
            student.setName("N" + i);
            student.setSurname("S");
            session.getStudentDao().insert(student);
            StudentGroup row = new StudentGroup();
            row.setGroup(group);
            row.setStudent(student);
            session.getStudentGroupDao().insert(row);
        }
        group.resetStudentGroupList();
        assertEquals(0, (int) group.validateStudentCount(null, 0, null));
        Student known = new Student();
        known.setName("n0");
        known.setSurname("S");
        Student other = new Student();
        other.setName("X");
        List<Student> rows = Arrays.asList(known, other);
        assertEquals(-1, (int) group.validateStudentCount(rows, 0, null));
        assertEquals(0, (int) group.validateStudentCount(rows, 2, null));
        assertEquals(-1, (int) group.validateStudentCount(rows, 3, null));
    }

    @Test
    public void groupFindsItsLiveExtraTabsAndOrdersLessonsByDayAndTime() {
        Group group = new Group();
        session.getGroupDao().insert(group);
        Tab deleted = Tab.createDefault();
        deleted.setGroup(group);
        deleted.setType(3);
        deleted.setDeleted(1);
        Tab standards = Tab.createDefault();
        standards.setGroup(group);
        standards.setType(3);
        session.getTabDao().insert(deleted);
        session.getTabDao().insert(standards);
        assertEquals(standards, group.getStandardsTab());
        assertNull(group.getSkillsTab());

        GroupLessons[] lessons = new GroupLessons[3];
        int[][] dayHour = {{2, 9}, {1, 11}, {1, 8}};
        for (int i = 0; i < 3; i++) {
            lessons[i] = new GroupLessons();
            lessons[i].setDay(dayHour[i][0]);
            // A lesson's start time carries the date it was created on: only the time of day counts.
            java.util.Calendar start = java.util.Calendar.getInstance();
            start.set(2026, 0, 10 + i, dayHour[i][1], 0);
            lessons[i].setStartTime(start.getTime());
        }
        List<GroupLessons> sorted = new java.util.ArrayList<GroupLessons>(Arrays.asList(lessons));
        java.util.Collections.sort(sorted, GroupLessons.GroupLessonsComparator);
        assertEquals(Arrays.asList(lessons[2], lessons[1], lessons[0]), sorted);
    }

    @Test
    public void foldersOfOneKindLeaveOutOtherKindsAndDeletedFolders() {
        Folder[] folders = new Folder[4];
        for (int i = 0; i < 4; i++) {
            folders[i] = new Folder();
            folders[i].setType(i == 3 ? 1 : 2);
            folders[i].setPosition(2 - i);
            folders[i].setDeleted(i == 1 ? 1 : 0);
            session.getFolderDao().insert(folders[i]);
        }
        assertEquals(Arrays.asList(folders[2], folders[0]), Folder.getFoldersOfType(session, 2));
        // A rubric folder's items are its live rubrics.
        for (int i = 0; i < 2; i++) {
            Rubric rubric = new Rubric();
            rubric.setFolderId(folders[0].getId());
            rubric.setDeleted(i);
            session.getRubricDao().insert(rubric);
        }
        assertEquals(1, folders[0].getItems().size());
        assertTrue(folders[2].getItems().isEmpty());
    }

    @Test
    public void changedPictureTakesTheNextPictureCounter() {
        Student student = new Student();
        session.getStudentDao().insert(student);
        assertNull(student.getCounterPictureLastupdate());
        for (int i = 1; i <= 2; i++) {
            student.setSyncPending(true);
            session.getStudentDao().update(student);
            assertEquals(i, (int) student.getCounterPictureLastupdate());
        }
        session.getStudentDao().update(student);
        assertEquals(2, (int) student.getCounterPictureLastupdate());
    }

    @Test
    public void syncCopiesRowsAndTranslatesReferencesThroughGuids() {
        Student local = new Student();
        local.setName("Ada");
        local.setPicture(new byte[] {1});
        session.getStudentDao().insert(local);
        Student remote = new Student();
        remote.setName("Ada B.");
        remote.setGuid("server-guid");
        remote.setDeleted(1);
        local.copyFrom(remote);
        assertEquals("Ada B.", local.getName());
        assertEquals(Integer.valueOf(1), local.getDeleted());
        assertEquals(1, local.getPicture().length);
        assertFalse("server-guid".equals(local.getGuid()));

        Group group = new Group();
        session.getGroupDao().insert(group);
        StudentGroup sent = new StudentGroup();
        sent.setGroup(group);
        sent.setStudent(local);
        sent.updateGuidsFromIds(session);
        StudentGroup received = new StudentGroup();
        received.resolveIdsFromGuids(session, sent);
        assertEquals((long) group.getId(), received.getGroupId());
        assertEquals((long) local.getId(), received.getStudentId());
    }

    @Test
    public void groupQueriesFilterArchivedSharedAndDeletedGroups() {
        Group a = group(1, 2, Group.STATUS_ENABLED, false, 0);
        Group b = group(0, 1, Group.STATUS_ENABLED, false, 0);
        Group archived = group(2, 3, Group.STATUS_ARCHIVED, false, 0);
        Group shared = group(3, 4, Group.STATUS_ENABLED, true, 0);
        group(4, 5, Group.STATUS_ENABLED, false, 1);
        assertEquals(Arrays.asList(b, a), Group.queryGroups(session, null, null, false, false));
        assertEquals(Arrays.asList(shared, archived, b), Group.queryGroups(session, true, a.getId(), true, true));
    }

    Group group(int position, long lastOpened, int status, boolean shared, int deleted) {
        Group group = new Group();
        group.setPosition(position);
        group.setLastOpened(new Date(lastOpened));
        group.setStatus(status);
        group.setIsShared(shared);
        group.setDeleted(deleted);
        session.getGroupDao().insert(group);
        return group;
    }

    @Test
    public void userReadFromTheServersLoginAnswer() {
        User user = com.melsavik.synchronization.ConnectorManager.gson.fromJson("{\"id\":5,\"user_id\":\"u-1\","
                + "\"username\":\"ada@school.org\",\"name\":\"Ada\",\"pin\":\"1234\",\"devices\":[],\"subscriptions\":[]}", User.class);
        assertEquals("5", user.getId());
        assertEquals("u-1", user.getUserId());
        assertEquals("ada@school.org", user.getAccountName());
        assertEquals("Ada", user.getName());
        assertEquals("1234", user.getLockPattern());
        assertTrue(user.getSubscriptions().isEmpty());
        assertNull(user.getLicensePlan());
    }

    @Test
    public void uploadSendsCategoriesBeforeTheirColumns() {
        Tab tab = Tab.createDefault();
        session.getTabDao().insert(tab);
        ColumnConfig plain = ColumnConfig.newColumn(tab, "a", 0);
        ColumnConfig category = ColumnConfig.newColumn(tab, "b", 1);
        session.getColumnConfigDao().insert(plain);
        session.getColumnConfigDao().insert(category);
        ColumnConfig child = ColumnConfig.newColumn(tab, "c", 0);
        child.setParentColumnConfig(category);
        session.getColumnConfigDao().insert(child);
        List<ColumnConfig> upload = new java.util.ArrayList<ColumnConfig>(Arrays.asList(plain, child, category));
        java.util.Collections.sort(upload, ColumnConfig.ColumnConfigChildrenCountComparator);
        assertEquals(category, upload.get(0));
    }

    @Test
    public void removingRubricRowOrLevelTakesItsCellsAndRenumbersTheRest() {
        Rubric rubric = Rubric.createDefault(session);
        rubric.removeRubricRow(rubric.getRubricRowList().get(1));
        rubric.removeRubricColumn(rubric.getRubricColumnList().get(0));
        assertEquals(6, session.getRubricValueDao().count());
        assertEquals(2, (int) rubric.getRowsCount());
        assertEquals(3, (int) rubric.getColumnsCount());
        assertEquals(1, (int) rubric.getRubricRowList().get(1).getPosition());
        assertEquals(2, (int) rubric.getRubricColumnList().get(2).getPosition());
    }
}
