package com.melsavik.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Column formulas that name other columns, category columns and a rubric's mark. */
@RunWith(RobolectricTestRunner.class)
public class GradebookColumnRulesTest {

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

    ColumnConfig column(Tab tab, String title, int position) {
        ColumnConfig column = ColumnConfig.newColumn(tab, title, position);
        session.getColumnConfigDao().insert(column);
        return column;
    }

    @Test
    public void formulaMayNotCloseACircle() {
        Group group = new Group();
        group.setTitle("3B");
        session.getGroupDao().insert(group);
        Tab tab = Tab.createDefault();
        tab.setGroup(group);
        session.getTabDao().insert(tab);
        ColumnConfig exam = column(tab, "Exam", 0);
        ColumnConfig term = column(tab, "Term", 1);
        ColumnConfig year = column(tab, "Year", 2);
        // Term = Exam * 2, Year = Term / 2 (formulas name columns by GUID).
        term.setFormula("[" + exam.getGuid() + "]*2");
        term.update();
        year.setFormula("[" + term.getGuid() + "]/2");
        year.update();

        // Exam may use Year only if Year does not lead back to Exam: it does, through Term.
        assertFalse(year.canBeReferencedBy(exam));
        assertTrue(exam.canBeReferencedBy(year));
        assertFalse(exam.canBeReferencedBy(exam));
        assertTrue(exam.isUsedInFormula());
        assertFalse(year.isUsedInFormula());
    }

    @Test
    public void editedColumnDiffersFromItsSnapshot() {
        Tab tab = Tab.createDefault();
        session.getTabDao().insert(tab);
        ColumnConfig column = column(tab, "Exam", 0);
        // The column settings screen keeps a snapshot to tell whether anything was edited.
        ColumnConfig snapshot = column.clone();
        snapshot.assignId(column.getId());
        snapshot.setGuid(column.getGuid());
        assertTrue(column.equals(snapshot));
        column.setTitle("Final exam");
        assertFalse(column.equals(snapshot));
    }

    @Test
    public void aggregateTypesAreCategories() {
        ColumnConfig column = new ColumnConfig();
        column.setType(1);
        assertFalse(column.isCategory());
        column.setType(21);
        assertTrue(column.isCategory());
        assertEquals(Integer.valueOf(21), column.getCategoryType());
        column.setType(10);
        assertFalse(column.isCategory());
        column.setType(40);
        assertFalse(column.isCategory());
    }

    @Test
    public void shownValueIsRoundedAsItsColumnSays() {
        Tab tab = Tab.createDefault();
        session.getTabDao().insert(tab);
        ColumnConfig column = column(tab, "Final", 0);
        ColumnValue value = new ColumnValue();
        value.setColumnConfig(column);
        value.setNumericValue(6.125);
        // The form's rounding mode (0 none, 1 up, 2 down, 3 nearest) and step position (1, 0.5, 0.25, 0.1, 0.01).
        int[][] roundings = {{0, 0}, {1, 1}, {2, 2}, {3, 3}, {3, 4}};
        String[] shown = {"6.125", "6.5", "6", "6.1", "6.13"};
        for (int i = 0; i < roundings.length; i++) {
            column.setRoundingMode(roundings[i][0]);
            column.setRoundingDecimal(roundings[i][1]);
            assertEquals(shown[i], ColumnValue.getDisplayValue(session, value, false).first);
        }
    }

    @Test
    public void rubricMarkIsTheWeightedShareOfTheTopLevel() {
        Rubric rubric = new Rubric();
        rubric.setName("Essay");
        session.getRubricDao().insert(rubric);
        RubricColumn low = level(rubric, 5.0, 0);
        RubricColumn top = level(rubric, 10.0, 1);
        RubricRow content = criterion(rubric, 60.0, 0);
        RubricRow style = criterion(rubric, 40.0, 1);
        RubricMark contentMark = mark(cell(content, top));
        RubricMark styleMark = mark(cell(style, low));
        rubric.resetRubricColumnList();

        assertEquals(10.0, rubric.getMaxScore(), 1e-9);
        // (60 * 10/10 + 40 * 5/10) / 100
        assertEquals(0.8, rubric.calculateMark(Arrays.asList(contentMark, styleMark)), 1e-9);
        rubric.setUseEqualWeightInRows(Boolean.TRUE);
        assertEquals(0.75, rubric.calculateMark(Arrays.asList(contentMark, styleMark)), 1e-9);
        assertEquals(0.0, rubric.calculateMark(Arrays.asList()), 1e-9);
    }

    RubricColumn level(Rubric rubric, double mark, int position) {
        RubricColumn column = new RubricColumn();
        column.setRubric(rubric);
        column.setNumericValue(mark);
        column.setPosition(position);
        session.getRubricColumnDao().insert(column);
        return column;
    }

    RubricRow criterion(Rubric rubric, double weight, int position) {
        RubricRow row = new RubricRow();
        row.setRubric(rubric);
        row.setNumericValue(weight);
        row.setPosition(position);
        session.getRubricRowDao().insert(row);
        return row;
    }

    RubricValue cell(RubricRow row, RubricColumn column) {
        RubricValue value = new RubricValue();
        value.setRubricRow(row);
        value.setRubricColumn(column);
        session.getRubricValueDao().insert(value);
        return value;
    }

    RubricMark mark(RubricValue value) {
        RubricMark mark = new RubricMark();
        mark.setRubricValue(value);
        session.getRubricMarkDao().insert(mark);
        return mark;
    }
}
