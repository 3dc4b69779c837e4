package com.melsavik.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A gradebook saved through the DAOs and read back, with the sync stamps and soft delete. */
@RunWith(RobolectricTestRunner.class)
public class ModelRoundTripTest {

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

    Student student(String name, String surname) {
        Student student = new Student();
        student.setName(name);
        student.setSurname(surname);
        session.getStudentDao().insert(student);
        return student;
    }

    @Test
    public void gradebookRoundTrip() {
        Group group = new Group();
        group.setTitle("3B");
        session.getGroupDao().insert(group);
        StudentGroup[] members = new StudentGroup[2];
        String[] names = {"Ada", "Ben"};
        for (int i = 0; i < 2; i++) {
            members[i] = new StudentGroup();
            members[i].setGroup(group);
            members[i].setStudent(student(names[i], "Lee"));
            members[i].setPosition(1 - i);
            session.getStudentGroupDao().insert(members[i]);
        }
        Tab tab = Tab.createDefault();
        tab.setTitle("Marks");
        tab.setGroup(group);
        session.getTabDao().insert(tab);
        ColumnConfig column = ColumnConfig.newColumn(tab, "Exam", 0);
        session.getColumnConfigDao().insert(column);
        for (int i = 0; i < 2; i++) {
            ColumnValue mark = new ColumnValue();
            mark.setColumnConfig(column);
            mark.setStudentGroup(members[i]);
            mark.setNumericValue(7.5 + i);
            session.getColumnValueDao().insert(mark);
        }

        // A second session reads from the database, not from the first one's identity scope.
        DaoSession other = new DaoMaster(db).newSession();
        Group byKey = other.getGroupDao().load(group.getId());
        assertEquals("3B", byKey.getTitle());
        Group byGuid = AdditioSuperClass.findByGuid(other, new Group(), group.getGuid(), false);
        assertSame(byKey, byGuid);

        List<StudentGroup> studentGroups = byKey.getStudentGroupList();
        assertEquals(2, studentGroups.size());
        // Ordered by position.
        assertEquals("Ben", studentGroups.get(0).getStudent().getName());
        Tab loadedTab = byKey.getTabList().get(0);
        assertSame(byKey, loadedTab.getGroup());
        ColumnConfig loadedColumn = loadedTab.getColumnConfigs().get(0);
        assertEquals("Exam", loadedColumn.getTitle());
        List<ColumnValue> marks = loadedTab.getColumnValues(true);
        assertEquals(2, marks.size());
        assertEquals(7.5, marks.get(1).getNumericValue(), 0);
        assertSame(loadedColumn, marks.get(1).getColumnConfig());
        assertEquals("Ada", marks.get(1).getStudentGroup().getStudent().getName());
    }

    @Test
    public void writesAreStampedForTheSync() {
        Group group = new Group();
        session.getGroupDao().insert(group);
        assertNotNull(group.getGuid());
        assertEquals(Integer.valueOf(0), group.getDeleted());
        assertNotNull(group.getUpdatedAt());
        int first = group.getCounterLastupdate();

        group.setTitle("renamed");
        group.update();
        assertEquals(first + 1, (int) group.getCounterLastupdate());
        assertEquals(1, AdditioSuperClass.findChangedSince(session, new Group(), first, false).size());

        // Data taken from the server keeps its counter, and the mark holds for one write only.
        group.setCounterLastupdate(-1);
        group.setSynchronized(true);
        group.save(session);
        assertEquals(-1, (int) group.getCounterLastupdate());
        assertTrue(AdditioSuperClass.findChangedSince(session, new Group(), 0, true).isEmpty());
        group.update();
        assertEquals(first + 2, (int) group.getCounterLastupdate());
    }

    @Test
    public void deletedRowsAreLeftOutOfActiveQueries() {
        Student kept = student("Ada", "Lee");
        Student gone = student("Ben", "Lee");
        gone.setDeleted(1);
        gone.update();

        List<?> active = session.getStudentDao().activeQueryBuilder().list();
        assertEquals(1, active.size());
        assertSame(kept, active.get(0));
        assertEquals(2, session.getStudentDao().syncQueryBuilder().list().size());
        assertNull(AdditioSuperClass.findByGuid(session, new Student(), gone.getGuid(), false));
        assertSame(gone, AdditioSuperClass.findByGuid(session, new Student(), gone.getGuid(), true));
        assertNull(AdditioSuperClass.findById(session, new Student(), gone.getId(), false));
        assertEquals(1, AdditioSuperClass.countRecords(session, new Student()));
    }
}
