package com.melsavik.ui;

import android.content.Context;

import com.melsavik.additio.R;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.Student;
import com.melsavik.model.StudentGroup;
import com.melsavik.model.Tab;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The attendance export's table (ExportTask kind 1; the anomalies of kind 2 are ProductDetailsRequest's
 * rows): the group's students, each with name, surname and identifier, then one cell per attendance
 * column of the tab (its title and subtitle) with the student's mark there. The cells are joined with
 * the export's separator, or made HTML table cells while the text is returned (CsvExporter.html),
 * as the other export tables do.
 */
public final class AttendanceExportRows implements HeaderedItems {
    public final ExportTask task;
    public final Tab tab;

    public AttendanceExportRows(ExportTask task, Tab tab) {
        this.task = task;
        this.tab = tab;
    }

    private ArrayList<ColumnConfig> columns() {
        return Tab.collectColumnConfigs(tab, true, true);
    }

    @Override
    public String getHeader() {
        Context context = task.exporter.context;
        String separator = task.tag;
        StringBuilder header = new StringBuilder(context.getString(R.string.title_name))
                .append(separator).append(context.getString(R.string.title_surname))
                .append(separator).append(context.getString(R.string.student_ident));
        for (ColumnConfig column : columns()) {
            // Typographic right quotes in titles become plain apostrophes, as in the marks export.
            header.append(separator).append(column.getTitle() != null ? column.getTitle().replace("\u2019", "'") : "");
            if (column.getSubtitle() != null && !column.getSubtitle().isEmpty()) {
                header.append(" ").append(column.getSubtitle());
            }
        }
        String text = header.toString();
        if (task.exporter.html) {
            text = StringUtils.wrap("<th>", text.replace(separator, "</th><th>"), "</th>");
        }
        return text;
    }

    @Override
    public String toLabel(Object item) {
        StudentGroup studentGroup = (StudentGroup) item;
        Student student = studentGroup.getStudent();
        String separator = task.tag;
        StringBuilder row = new StringBuilder(student.getName() != null ? student.getName() : "")
                .append(separator).append(student.getSurname() != null ? student.getSurname() : "")
                .append(separator).append(student.getIdentifier() != null ? student.getIdentifier() : "");
        for (ColumnConfig column : columns()) {
            ColumnValue value = column.getValueFor(studentGroup);
            String mark = value != null ? value.getMarkName() : null;
            row.append(separator).append(mark != null ? mark : "");
        }
        String text = row.toString();
        if (task.exporter.html) {
            text = StringUtils.wrap("<tr><td>", text.replace(separator, "</td><td>"), "</td></tr>");
        }
        return text;
    }

    @Override
    public Iterator items() {
        return task.group.getStudentGroups().iterator();
    }
}
