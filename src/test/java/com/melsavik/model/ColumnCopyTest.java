package com.melsavik.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Column copy and paste (DialogUtils): a pasted copy, a pasted link, a pasted copy placed in a category. */
@RunWith(RobolectricTestRunner.class)
public class ColumnCopyTest {

    SQLiteDatabase db;
    DaoSession session;

    @Before
    public void open() {
        db = new AdditioOpenHelper(RuntimeEnvironment.getApplication(), "copy-db", null).getWritableDatabase();
        session = new DaoMaster(db).newSession();
    }

    @After
    public void close() {
        db.close();
    }

    Tab tab(String title) {
        Group group = new Group();
        group.setTitle(title);
        session.getGroupDao().insert(group);
        Tab tab = Tab.createDefault();
        tab.setTitle("Marks");
        tab.setGroup(group);
        session.getTabDao().insert(tab);
        return tab;
    }

    StudentGroup member(Tab tab, String name, String surname) {
        Student student = new Student();
        student.setName(name);
        student.setSurname(surname);
        session.getStudentDao().insert(student);
        StudentGroup member = new StudentGroup();
        member.setGroup(tab.getGroup());
        member.setStudent(student);
        member.setPosition(0);
        session.getStudentGroupDao().insert(member);
        tab.getGroup().resetStudentGroupList();
        return member;
    }

    ColumnConfig column(Tab tab, String title, int position, ColumnConfig parent) {
        ColumnConfig column = ColumnConfig.newColumn(tab, title, position);
        if (parent != null) {
            column.setParentColumnConfig(parent);
        }
        session.getColumnConfigDao().insert(column);
        return column;
    }

    ColumnValue mark(ColumnConfig column, StudentGroup member, Double number) {
        ColumnValue value = new ColumnValue();
        value.setColumnConfig(column);
        value.setStudentGroup(member);
        value.setNumericValue(number);
        session.getColumnValueDao().insert(value);
        return value;
    }

    Double number(ColumnConfig column, StudentGroup member) {
        column.resetColumnValueList();
        ColumnValue value = column.getColumnValue(member);
        return value != null ? value.getNumericValue() : null;
    }

    @Test
    public void categoryPastedInAnotherGroupTakesItsColumnsAndTheMatchingStudentsValues() {
        Tab origin = tab("3A");
        StudentGroup ada = member(origin, "Ada", "Byron");
        StudentGroup ben = member(origin, "Ben", "Moss");
        ColumnConfig term = column(origin, "Term", 0, null);
        term.setType(20);
        term.update();
        ColumnConfig exam = column(origin, "Exam", 1, term);
        ColumnConfig twice = column(origin, "Twice", 2, term);
        twice.setIsCalculatedColumn(Boolean.TRUE);
        twice.setVirtualMarkTypeType(ColumnConfig.VIRTUAL_MARK_TYPE_TYPE_CALCULATED);
        twice.setFormula("[C-" + exam.getGuid() + "]*2");
        twice.update();
        mark(exam, ada, 6.0);
        mark(exam, ben, 4.0);

        Tab target = tab("3B");
        StudentGroup adaThere = member(target, "ada", "BYRON");
        StudentGroup cleo = member(target, "Cleo", "Moss");
        ColumnConfig start = column(target, "Start", 0, null);

        ColumnConfig copy = ColumnConfig.createCopy(RuntimeEnvironment.getApplication(), target, start, term, true, true, false);

        assertEquals(target.getId(), (Long) copy.getTabId());
        assertNull(copy.getParentColumn());
        List<ColumnConfig> children = copy.getChildColumns();
        assertEquals(2, children.size());
        // The copied formula names the copy of the exam, not the exam of the other group.
        assertEquals("[C-" + children.get(0).getGuid() + "]*2", children.get(1).getFormula());
        // Values go to the student of the same name only.
        assertEquals(6.0, number(children.get(0), adaThere), 1e-9);
        assertNull(number(children.get(0), cleo));
        assertEquals(12.0, number(children.get(1), adaThere), 1e-9);
        assertEquals(9.0, number(copy, adaThere), 1e-9);
    }

    @Test
    public void linkedCopyFollowsItsSource() {
        Tab origin = tab("3A");
        StudentGroup ada = member(origin, "Ada", "Byron");
        ColumnConfig exam = column(origin, "Exam", 0, null);
        ColumnValue adaExam = mark(exam, ada, 6.0);

        ColumnConfig link = ColumnConfig.createLinkedCopy(RuntimeEnvironment.getApplication(), origin, exam, exam, false);

        assertEquals("Exam", link.getTitle());
        assertEquals(6.0, number(link, ada), 1e-9);
        adaExam.setNumericValue(8.0);
        adaExam.update();
        adaExam.recalculate();
        assertEquals(8.0, number(link, ada), 1e-9);
    }

    @Test
    public void copyPastedBesideACategoryCanBeMovedIntoIt() {
        Tab origin = tab("3A");
        member(origin, "Ada", "Byron");
        ColumnConfig term = column(origin, "Term", 0, null);
        term.setType(20);
        term.update();
        ColumnConfig exam = column(origin, "Exam", 1, null);

        // DialogUtils' skill paste: the copy is stored beside the category, then placed in it.
        ColumnConfig copy = ColumnConfig.createCopy(RuntimeEnvironment.getApplication(), origin, term, exam, true, true, false);
        term.addChildColumn(copy);

        assertEquals(1, term.getChildColumns().size());
        assertEquals(copy.getId(), term.getChildColumns().get(0).getId());
    }
}
