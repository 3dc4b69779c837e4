package com.melsavik.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Calculated columns and categories take their numbers from the columns they name. */
@RunWith(RobolectricTestRunner.class)
public class ColumnCalculationTest {

    SQLiteDatabase db;
    DaoSession session;
    Group group;
    Tab tab;
    StudentGroup ada;
    StudentGroup ben;

    @Before
    public void open() {
        db = new AdditioOpenHelper(RuntimeEnvironment.getApplication(), "calc-db", null).getWritableDatabase();
        session = new DaoMaster(db).newSession();
        group = new Group();
        group.setTitle("3B");
        session.getGroupDao().insert(group);
        ada = member("Ada", 0);
        ben = member("Ben", 1);
        tab = Tab.createDefault();
        tab.setTitle("Marks");
        tab.setGroup(group);
        session.getTabDao().insert(tab);
    }

    @After
    public void close() {
        db.close();
    }

    StudentGroup member(String name, int position) {
        Student student = new Student();
        student.setName(name);
        session.getStudentDao().insert(student);
        StudentGroup member = new StudentGroup();
        member.setGroup(group);
        member.setStudent(student);
        member.setPosition(position);
        session.getStudentGroupDao().insert(member);
        return member;
    }

    ColumnConfig column(String title, int position, ColumnConfig parent) {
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
    public void categoryAveragesItsSubColumnsAndFollowsAnEditedMark() {
        ColumnConfig term = column("Term", 0, null);
        term.setType(20);
        term.update();
        ColumnConfig exam = column("Exam", 1, term);
        ColumnConfig essay = column("Essay", 2, term);
        ColumnValue adaExam = mark(exam, ada, 6.0);
        mark(essay, ada, 9.0);
        mark(exam, ben, 4.0);

        term.recalculateValues();
        assertEquals(7.5, number(term, ada), 1e-9);
        // A blank is left out unless the group counts empty marks as zero.
        assertEquals(4.0, number(term, ben), 1e-9);
        group.setTreatEmptyAsZero(Boolean.TRUE);
        group.update();
        term.recalculateValues();
        assertEquals(2.0, number(term, ben), 1e-9);

        adaExam.setNumericValue(8.0);
        adaExam.update();
        adaExam.recalculate();
        assertEquals(8.5, number(term, ada), 1e-9);
    }

    @Test
    public void formulasWeightTheirColumnsAndEvaluateKeypadExpressions() {
        ColumnConfig exam = column("Exam", 0, null);
        ColumnConfig essay = column("Essay", 1, null);
        mark(exam, ada, 6.0);
        mark(essay, ada, 9.0);
        mark(exam, ben, 5.0);

        ColumnConfig weighted = column("Final", 2, null);
        weighted.setIsCalculatedColumn(Boolean.TRUE);
        weighted.setFormula("FX-WAVGAW([C-" + exam.getGuid() + "]:[3];[C-" + essay.getGuid() + "]:[1])");
        weighted.update();
        ColumnConfig keypad = column("Bonus", 3, null);
        keypad.setIsCalculatedColumn(Boolean.TRUE);
        keypad.setVirtualMarkTypeType(ColumnConfig.VIRTUAL_MARK_TYPE_TYPE_CALCULATED);
        keypad.setFormula("([C-" + exam.getGuid() + "]+[C-" + essay.getGuid() + "])/2*10");
        keypad.update();

        ColumnConfig.recalculateAll(java.util.Arrays.asList(weighted, keypad), Boolean.FALSE);
        assertEquals((6.0 * 3 + 9.0) / 4, number(weighted, ada), 1e-9);
        // Ben has no essay: left out of the weighted average, a blank in the keypad formula.
        assertEquals(5.0, number(weighted, ben), 1e-9);
        assertEquals(75.0, number(keypad, ada), 1e-9);
        assertEquals(25.0, number(keypad, ben), 1e-9);

        // Code outside the formula grammar is never evaluated.
        keypad.setFormula("java.lang.System.exit(1)");
        keypad.update();
        assertNull(keypad.calculateFor(ada));
    }
}
