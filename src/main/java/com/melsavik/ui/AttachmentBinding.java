/*
 * Builds a per-student RTF report and also carries the views of several inflated layouts, all in
 * the same untyped slots. For a report, context, daoSession and outputFile must be set first.
 * buildReport then fills documentBody, styleList and four section lists from the student's groups,
 * tabs, column values, attendance marks and notes. writeReport reads those lists, assembles an
 * RtfDocument from them and writes it through a Latin-1 encoder to outputFile. The static holder
 * factories inflate a layout and look up each required child by ID. On the first absent child they
 * report it through ErrorLog.raise and return null; otherwise they pack the views into slots, and
 * the ten-argument constructor and planningList copy views into several sets of role names that
 * alias the same objects.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Group;
import com.melsavik.model.MarkType;
import com.melsavik.model.MarkTypeValue;
import com.melsavik.model.Note;
import com.melsavik.model.Student;
import com.melsavik.model.StudentGroup;
import com.melsavik.model.Tab;
import com.melsavik.widget.TypefaceEditText;
import com.melsavik.widget.TypefaceTextView;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Nine untyped slots whose meaning depends on the method using them. buildReport and writeReport
 * use them as report parts (the merged uploader, now AttachmentBindingLibraryCopy, used them too),
 * and the holder factories use them for views. Every read casts, so storing the wrong kind fails
 * with ClassCastException at the point of use.
 */
public final class AttachmentBinding {
    /**
     * Read as an android Context by every report method. String resources, drawable lookup, the
     * date format and the application's DaoSession all come through it. The nine-view constructors
     * store a view here instead.
     */
    public Object context;
    /**
     * Cast to DaoSession only when buildReport asks ColumnValue.getDisplayValue for a column's
     * display text; group and mark-type lookups go through the application context's DaoSession
     * instead.
     */
    public Object daoSession;
    /**
     * The File that writeReport opens with a FileOutputStream; it must be set before that call.
     */
    public Object outputFile;
    /**
     * buildReport replaces this with a fresh list holding only the paper-size element. writeReport
     * casts each of its entries to RtfPaperSize, so it must hold nothing else.
     */
    public Object documentBody;
    /**
     * Colours and the font for the RTF header, built by buildReport. writeReport sorts the entries
     * by type: RtfColor into the colour table and SessionRecord into the font table.
     */
    public Object styleList;
    /**
     * Rows of the personal-information section, filled when buildReport's print_student is set and
     * appended by writeReport under the same flag.
     */
    public Object groupSection;
    /**
     * Holds the marks section rows: buildReport fills it under print_marks and writeReport appends
     * it under print_marks.
     */
    public Object attendanceSection;
    /**
     * Holds the attendance summary rows, filled and appended under print_attendance.
     */
    public Object markSection;
    /**
     * Holds the notes section rows, filled and appended under print_annotations.
     */
    public Object annotationSection;
    // SwipeListFragment's value-range views (its 10-view constructor).
    public Object editIcon;
    public Object rangeList;
    public Object swipeList;
    public Object typeSpinner;
    public Object titlePickerIcon;
    public Object fromIncludedTitle;
    public Object fromValueTitle;
    public Object titleView;
    public Object toIncludedTitle;
    public Object toValueTitle;
    // AttachmentFragment's views (inflate(inflater, container)).
    public Object root;
    public Object searchInput;
    public Object header;
    /**
     * Set by inflate(inflater, container), inflateGroupFiles and planningList; the other factories
     * and constructors leave it null.
     */
    public Object recyclerView;
    public Object primaryButton;
    public Object secondaryButton;
    /**
     * An ImageView when filled by inflate(inflater, container) but a TypefaceTextView when filled
     * by inflateGroupFiles, so its type depends on which factory built the binding.
     */
    public Object actionButton;
    // The empty-list messages of the same layout: no files, and no permission (closed group).
    public Object emptyTitle;
    /**
     * Unlike the other views of inflate(inflater, container), this and emptyTitle are looked up
     * without a presence check, so either can be null.
     */
    public Object emptySubtitle;
    // PlanningListView's views (planningList(...)); recyclerView above is its item list.
    public Object addSessionLayout;
    public Object addUnitLayout;
    public Object actionsLayout;
    public Object headerLayout;
    public Object headerDivider;
    public Object listLayout;
    public Object dateText;
    public Object groupNameText;
    // GroupLessonsDialogFragment's lesson form views (its 10-view constructor, same order).
    public Object classroomEdit;
    public Object dayEdit;
    public Object endDateEdit;
    public Object endTimeEdit;
    public Object frequencyEdit;
    public Object startDateEdit;
    public Object startTimeEdit;
    public Object backButton;
    public Object saveButton;
    // ReportGeneratorDialog's report options (its 10-view constructor, same order); ReportOptionsClickListener
    // reads the check boxes and date fields by the longer names.
    public Object cbAllGroups;
    public Object cbAttendance;
    public Object cbMarks;
    public Object cbNotes;
    public Object cbPersonalInfo;
    public Object editFrom;
    public Object editTo;
    public Object tvGenerateReport;
    public Object txtClose;
    public Object allGroupsCheckBox;
    public Object attendanceCheckBox;
    public Object marksCheckBox;
    public Object notesCheckBox;
    public Object personalInfoCheckBox;
    public Object fromDateEditText;
    public Object toDateEditText;

    /**
     * Appends two table rows to content for each Map.Entry in rowLabels, the label row above its
     * value row, then one closing row. Both rows of a pair begin with a 3.5 cm blank cell carrying
     * the heavy border and end with a 15 cm text cell. An empty rowLabels still adds the closing
     * row. Example: the five personal entries in buildReport give ten rows plus one.
     */
    public void addKeyValueRows(ArrayList content, ArrayList rowLabels) {
        RowCell[] cells;
        for (Object rowLabel1 : rowLabels) {
            Map.Entry rowLabel = (Map.Entry) rowLabel1;
            cells = new RowCell[2];
            // Matched by text, so any entry whose key equals the localized comments label gets the
            // taller value row, wherever it sits. Keys must be Strings or the cast fails.
            boolean isComment = ((String) rowLabel.getKey()).equals(((Context) context).getString(R.string.student_comments));
            // Blank indent column, the same 3.5 cm as the photo column of the header row built in
            // buildReport.
            cells[0] = new RowCell("", (byte) 2);
            cells[0].setWidth(3.5D, RtfUnit.CM);
            cells[0].setBorder(RtfBorderStyle.CUSTOM_SIMPLE_HEAVY1);
            // The label goes through fromText before fontSized. The value row below passes the raw
            // entry value to fontSized.
            cells[1] = new RowCell(TableCell.fontSized(22, TableCell.fromText((String) rowLabel.getKey())), (byte) 0);
            cells[1].setWidth(15.0D, RtfUnit.CM);
            RtfTableRow row = TableBuilder.rowOfCells(cells);
            row.setUnit(RtfUnit.CM);
            content.add(row);
            cells = new RowCell[2];
            cells[0] = new RowCell("", (byte) 2);
            cells[0].setWidth(3.5D, RtfUnit.CM);
            cells[0].setBorder(RtfBorderStyle.CUSTOM_SIMPLE_HEAVY1);
            cells[1] = new RowCell(TableCell.fontSized(22, rowLabel.getValue()), (byte) 0);
            cells[1].setWidth(15.0D, RtfUnit.CM);
            row = TableBuilder.rowOfCells(cells);
            row.setUnit(RtfUnit.CM);
            // The comments value row gets 1.5 cm of spacing; every other value row gets 0.75 cm.
            if (isComment) {
                row.setSpacing(1.5D, RtfUnit.CM);
            } else {
                row.setSpacing(0.75D, RtfUnit.CM);
            }
            content.add(row);
        }
        // Closing row with the same widths but no border on the first cell and a null second cell,
        // separating this block from what follows.
        cells = new RowCell[2];
        cells[0] = new RowCell("", (byte) 2);
        cells[0].setWidth(3.5D, RtfUnit.CM);
        cells[1] = new RowCell(null, (byte) 2);
        cells[1].setWidth(15.0D, RtfUnit.CM);
        RtfTableRow row = TableBuilder.rowOfCells(cells);
        row.setUnit(RtfUnit.CM);
        content.add(row);
    }

    /**
     * Adds the localized student-report title, formatted with name and surname, at size 38 and
     * centred, followed by an empty spacer table. When noPagebreak is false, the heading's
     * paragraph also gets the page-break-before control word, so the section starts on a new page.
     * noPagebreak is unboxed by the if, so a null value throws NullPointerException.
     */
    public void addStudentTitle(Student student, ArrayList documentBody, Boolean noPagebreak) {
        String text = String.format(((Context) context).getString(R.string.report_student_report_title), student.getName() + " " + student.getSurname());

        if (noPagebreak) {
            Table table = TableBuilder.createTable(new TableCell[]{TableCell.fontSized(38, TableCell.fromText(text))});
            table.paragraphFormat.append("\\qc\n");
            documentBody.add(table);
        } else {
            Table table = TableBuilder.createTable(new TableCell[]{TableCell.fontSized(38, TableCell.fromText(text))});
            // pagebb is appended before qc, so the break and the centring apply to the same
            // heading paragraph.
            table.paragraphFormat.append("\\pagebb\n").append("\\qc\n");
            documentBody.add(table);
        }
        // Empty one-cell table used as a spacer between the heading and the section's content.
        documentBody.add(TableBuilder.createTableFromValues(new Object[]{""}));
    }

    /**
     * Adds a left-aligned section heading at size 30, then an empty spacer table. The title passes
     * through TableCell.concat, and only its content is wrapped, so the RTF groups nest as bold
     * around underline around the text.
     */
    public static void addUnderlinedTitle(String title, ArrayList documentBody) {
        TableCell titleCell = TableCell.concat(title);
        StringBuilder underlinedTitle = new StringBuilder().append("{\\ul ").append(titleCell.content).append('}');
        StringBuilder boldUnderlinedTitle = new StringBuilder().append("{\\b ").append(underlinedTitle).append('}');
        TableCell underlinedCell = TableCell.fontSized(30, new TableCell(boldUnderlinedTitle));
        Table table = TableBuilder.createTable(new TableCell[]{underlinedCell});
        table.paragraphFormat.append("\\ql\n");
        documentBody.add(table);
        documentBody.add(TableBuilder.createTableFromValues(new Object[]{""}));
    }

    /**
     * Counts one occurrence of cv into outTotal. For each entry of markValues at position i,
     * outTotal[i] is incremented when cv's value and icon both equal that entry's value and icon.
     * Nothing is counted when cv's value is null or any of the four compared fields is null.
     * outTotal needs at least markValues.size() slots. Example: markValues [present, late, absent]
     * and a cv equal to late in value and icon raises outTotal[1] by one.
     */
    public static void countMarks(ColumnValue cv, ArrayList markValues, int[] outTotal) {
        if (cv.getValue() != null) {
            int count = 0;

            // count advances in the loop update, so it always equals the index of the entry just
            // examined, whether or not that entry matched.
            for (Iterator iterator = markValues.iterator(); iterator.hasNext(); ++count) {
                MarkTypeValue mtv = (MarkTypeValue) iterator.next();
                // Value and icon must both match; a value match with a different icon counts
                // nothing. If several entries match, each of their slots is raised.
                if (cv.getValue() != null && mtv.getValue() != null && cv.getIcon() != null && mtv.getIcon() != null && cv.getValue().equals(mtv.getValue()) && cv.getIcon().equals(mtv.getIcon())) {
                    ++outTotal[count];
                }
            }

        }
    }

    /**
     * Looks up a drawable by resource name in the app's own package and returns its pixels
     * re-encoded as PNG in an in-memory stream. It returns null when no drawable has that name.
     * Callers hand the result to TableCell.fromStream to embed it as an RTF picture.
     */
    public ByteArrayInputStream getDrawableStream(String uri) {
        ByteArrayInputStream iS = null;
        Context mContext = (Context) context;
        // getIdentifier returns 0 for an unknown name, which the check below turns into a null
        // result.
        int id = mContext.getResources().getIdentifier(uri, "drawable", mContext.getPackageName());
        if (id > 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), id);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so compress ignores the quality argument of 0 and the image keeps
            // its full detail.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
            byte[] byte_array = stream.toByteArray();
            iS = new ByteArrayInputStream(byte_array);
        }
        return iS;
    }

    /**
     * Returns the student's photo as a tinted PNG stream. When the student has no photo bytes, it
     * returns the ic_student_photo drawable instead.
     */
    public ByteArrayInputStream getStudentPhotoStream(Student student) {
        ByteArrayInputStream iS = null;
        if (student.getPhoto() != null) {
            byte[] photo = student.getPhoto();
            // The stored bytes are decoded in full, tinted through ColorUtils.applyTint with the
            // parsed colour, and then compressed the same way as the drawable path.
            Bitmap bm = ColorUtils.applyTint(BitmapFactory.decodeByteArray(photo, 0, photo.length), ColorUtils.parseColor("ee2e4b"));

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.PNG, 0, stream);
            byte[] byte_array = stream.toByteArray();
            iS = new ByteArrayInputStream(byte_array);
        } else {
            // Fallback for a null photo. It is null itself if that drawable name does not resolve.
            iS = getDrawableStream("ic_student_photo");
        }
        return iS;
    }

    /**
     * Builds the report sections for one student into the instance's list slots without writing
     * anything; writeReport reads them afterwards. Each print flag selects a section. selected
     * widens the scope from studentGroup's one group to every group of the student. initialDate
     * and endDate bound only the attendance section. Every call replaces documentBody, styleList
     * and the four section lists, so one instance holds one report at a time. The Boolean flags
     * are unboxed, so none may be null.
     */
    public void buildReport(StudentGroup studentGroup, Boolean print_student, Boolean print_marks, Boolean print_attendance, Boolean print_annotations, Boolean selected, Date initialDate, Date endDate) {
        Context mContext = (Context) context;
        Student student = studentGroup.getStudent();
        // The document list receives only the paper size; writeReport turns it into the preamble.
        ArrayList document = new ArrayList();
        this.documentBody = document;
        // Page width and height in twips for a 21 by 29.7 cm sheet, written as the RTF paperw and
        // paperh control words.
        String paperSize = ("\\paperw" + RtfUnit.CM.toTwips(21.0D) + "\\paperh" + RtfUnit.CM.toTwips(29.7D));
        RtfPaperSize paper = new RtfPaperSize();
        paper.text = paperSize;
        document.add(paper);
        // styleList gets colour 0 as black and colour 1 as the red below, each with its index set,
        // followed by one font entry.
        ArrayList styleList = new ArrayList();
        this.styleList = styleList;
        RtfColor black = new RtfColor();
        black.red = 0;
        black.green = 0;
        black.blue = 0;
        black.setIndex(0);
        styleList.add(black);
        RtfColor red = new RtfColor();
        red.red = 238;
        red.green = 46;
        red.blue = 75;
        red.setIndex(1);
        ((ArrayList) this.styleList).add(red);
        // One font entry, Arial with the nil family and ANSI charset; writeReport moves it into
        // the font table.
        SessionRecord font = new SessionRecord();
        font.family = FontFamily.NIL;
        font.charset = RtfCharset.ANSI;
        font.name = "Arial";
        ((ArrayList) this.styleList).add(font);
        // Each section list is created whether or not its flag is set, so an unselected section
        // stays an empty list.
        this.groupSection = new ArrayList();
        // only the first printed section starts without a page break
        boolean noPagebreak;
        if (print_student) {
            // Scratch list of label/value entries, reused for three blocks by clearing it between
            // addKeyValueRows calls.
            ArrayList markSection1 = new ArrayList();
            // When printed, the personal section is always the first section, so its heading never
            // gets a page break.
            addStudentTitle(student, (ArrayList) this.groupSection, Boolean.TRUE);
            ArrayList infoTable = (ArrayList) this.groupSection;
            DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(mContext);
            RowCell imageCell;
            RtfImage photo;
            TableCell studentRecord;
            RowCell nameCell;
            RtfTableRow contactInfoRows1;
            // A real photo is drawn at 2.5 cm in a 3 cm row; the placeholder drawable is drawn at
            // 1.25 cm in a 1.75 cm row. Both branches put the image in a centred 3.5 cm cell
            // beside a 15 cm name cell at size 30.
            if (student.getPhoto() != null) {
                photo = TableCell.fromStream(this.getStudentPhotoStream(student));
                photo.setScale(2.5D, 2.5D, RtfUnit.CM);
                imageCell = new RowCell(photo, (byte) 1);
                imageCell.setWidth(3.5D, RtfUnit.CM);
                imageCell.justification = "\\qc";
                imageCell.verticalAlignment = "\\clvertalc";
                studentRecord = TableCell.fontSized(30, TableCell.fromText(student.getName() + " " + student.getSurname()));
                nameCell = new RowCell(studentRecord, (byte) 0);
                nameCell.setWidth(15.0D, RtfUnit.CM);
                nameCell.verticalAlignment = "\\clvertalc";
                contactInfoRows1 = TableBuilder.rowOfCells(new RowCell[]{imageCell, nameCell});
                contactInfoRows1.setUnit(RtfUnit.CM);
                contactInfoRows1.setSpacing(3.0D, RtfUnit.CM);
                infoTable.add(contactInfoRows1);
            } else {
                photo = TableCell.fromStream(this.getStudentPhotoStream(student));
                photo.setScale(1.25D, 1.25D, RtfUnit.CM);
                imageCell = new RowCell(photo, (byte) 1);
                imageCell.setWidth(3.5D, RtfUnit.CM);
                imageCell.justification = "\\qc";
                imageCell.verticalAlignment = "\\clvertalc";
                studentRecord = TableCell.fontSized(30, TableCell.fromText(student.getName() + " " + student.getSurname()));
                nameCell = new RowCell(studentRecord, (byte) 0);
                nameCell.setWidth(15.0D, RtfUnit.CM);
                nameCell.verticalAlignment = "\\clvertalc";
                contactInfoRows1 = TableBuilder.rowOfCells(new RowCell[]{imageCell, nameCell});
                contactInfoRows1.setUnit(RtfUnit.CM);
                contactInfoRows1.setSpacing(1.75D, RtfUnit.CM);
                infoTable.add(contactInfoRows1);
            }

            // Birthday and identifier take two rows, labels first and then values, each in an 8 cm
            // cell after the bordered 3.5 cm indent cell.
            RowCell contactInfoLabel = new RowCell("", (byte) 2);
            contactInfoLabel.setWidth(3.5D, RtfUnit.CM);
            contactInfoLabel.setBorder(RtfBorderStyle.CUSTOM_SIMPLE_HEAVY1);
            RowCell[] contactInfoRows = new RowCell[]{contactInfoLabel, new RowCell(TableCell.fontSized(22, TableCell.fromText(mContext.getString(R.string.student_birthday))), (byte) 0), new RowCell(TableCell.fontSized(22, TableCell.fromText(mContext.getString(R.string.student_ident))), (byte) 0)};
            contactInfoRows[1].setWidth(8.0D, RtfUnit.CM);
            contactInfoRows[2].setWidth(8.0D, RtfUnit.CM);
            RtfTableRow contactInfoRows2 = TableBuilder.rowOfCells(contactInfoRows);
            contactInfoRows2.setUnit(RtfUnit.CM);
            infoTable.add(contactInfoRows2);
            RowCell contactInfoLabel2 = new RowCell("", (byte) 2);
            contactInfoLabel2.setWidth(3.5D, RtfUnit.CM);
            contactInfoLabel2.setBorder(RtfBorderStyle.CUSTOM_SIMPLE_HEAVY1);
            // A null birthday, or one whose text is empty, gives an empty cell; any other is
            // formatted with the device's locale date format.
            String birthday = student.getBirthday() != null && !student.getBirthday().toString().isEmpty() ? dateFormat.format(student.getBirthday()) : "";
            RowCell[] contactInfoRows4 = new RowCell[]{contactInfoLabel2, new RowCell(birthday, (byte) 2), new RowCell(TableCell.fontSized(22, student.getIdentifier()), (byte) 0)};
            contactInfoRows4[1].setWidth(8.0D, RtfUnit.CM);
            contactInfoRows4[2].setWidth(8.0D, RtfUnit.CM);
            RtfTableRow contactInfoRows3 = TableBuilder.rowOfCells(contactInfoRows4);
            contactInfoRows3.setUnit(RtfUnit.CM);
            contactInfoRows3.setSpacing(0.75D, RtfUnit.CM);
            infoTable.add(contactInfoRows3);
            // First block: phone, email, address, the student's group names and comments. The
            // comments entry gets the taller value row in addKeyValueRows.
            markSection1.add(new AbstractMap.SimpleEntry(mContext.getString(R.string.student_phone), student.getPhone()));
            markSection1.add(new AbstractMap.SimpleEntry(mContext.getString(R.string.email), student.getEmail()));
            markSection1.add(new AbstractMap.SimpleEntry(mContext.getString(R.string.student_address), student.getAddress1()));
            // Group names are read through the application's DaoSession, not through the
            // daoSession slot.
            markSection1.add(new AbstractMap.SimpleEntry(mContext.getString(R.string.menu_group), student.getGroupNames(((AppCommons) mContext.getApplicationContext()).getDaoSession())));
            markSection1.add(new AbstractMap.SimpleEntry(mContext.getString(R.string.student_comments), student.getComments()));
            this.addKeyValueRows((ArrayList) this.groupSection, markSection1);
            // Cleared so the next block starts empty; addKeyValueRows has already turned these
            // entries into rows.
            markSection1.clear();
            // The two responsible-person blocks reuse the phone and email labels. Each block is a
            // separate addKeyValueRows call, so each ends with its own closing row.
            markSection1.add(new AbstractMap.SimpleEntry(mContext.getString(R.string.student_responsible1_data), student.getResponsible1Name()));
            markSection1.add(new AbstractMap.SimpleEntry(mContext.getString(R.string.title_surname), student.getResponsible1Surname()));
            markSection1.add(new AbstractMap.SimpleEntry(mContext.getString(R.string.student_phone), student.getResponsible1Phone()));
            markSection1.add(new AbstractMap.SimpleEntry(mContext.getString(R.string.email), student.getResponsible1Email()));
            this.addKeyValueRows((ArrayList) this.groupSection, markSection1);
            markSection1.clear();
            markSection1.add(new AbstractMap.SimpleEntry(mContext.getString(R.string.student_responsible2_data), student.getResponsible2Name()));
            markSection1.add(new AbstractMap.SimpleEntry(mContext.getString(R.string.title_surname), student.getResponsible2Surname()));
            markSection1.add(new AbstractMap.SimpleEntry(mContext.getString(R.string.student_phone), student.getResponsible2Phone()));
            markSection1.add(new AbstractMap.SimpleEntry(mContext.getString(R.string.email), student.getResponsible2Email()));
            this.addKeyValueRows((ArrayList) this.groupSection, markSection1);
            // After the personal section, the next printed section starts on a new page.
            noPagebreak = false;
        } else {
            // With no personal section, the first printed section after it starts without a break.
            noPagebreak = true;
        }
        this.attendanceSection = new ArrayList();
        if (print_marks) {
            // The same student heading opens each printed section, with or without a break as
            // decided above.
            this.addStudentTitle(student, (ArrayList) this.attendanceSection, noPagebreak);
            addUnderlinedTitle(CommonHelpers.appendResStringWithSuffix(mContext, R.string.settings_export_data_exportables_marks, new StringBuilder(), ":"), (ArrayList) this.attendanceSection);
            ArrayList marksSection = (ArrayList) this.attendanceSection;
            ArrayList groups;
            // When selected is set, every group of the student is read from the DaoSession.
            // Otherwise only studentGroup's own group is used, and only when it is enabled, so a
            // disabled group leaves the section with just its headings. The attendance and notes
            // sections pick their groups the same way.
            if (selected) {
                groups = studentGroup.getStudent().getGroups(((AppCommons) mContext.getApplicationContext()).getDaoSession());
            } else {
                groups = new ArrayList();
                Group group = studentGroup.getGroup();
                if (group.isEnabled()) {
                    groups.add(group);
                }
            }

            int groupCount = groups.size();
            for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) {
                Group group = (Group) groups.get(groupIndex);
                // Deleted groups are skipped, whichever way the list was built.
                if (group.isDeleted()) {
                    continue;
                }

                // Each group gets its title at size 30 and a spacer, both left-aligned, before its
                // tabs.
                Table rowOfCells = TableBuilder.createTable(new TableCell[]{TableCell.fontSized(30, TableCell.fromText(group.getTitle()))});
                rowOfCells.paragraphFormat.append("\\ql\n");
                marksSection.add(rowOfCells);
                Table spacer = TableBuilder.createTableFromValues(new Object[]{""});
                spacer.paragraphFormat.append("\\ql\n");
                marksSection.add(spacer);
                Iterator tabs = group.getTabs().iterator();

                while (tabs.hasNext()) {
                    Tab tab = (Tab) tabs.next();
                    if (tab.isDeleted()) {
                        continue;
                    }
                    // A tab whose column config list is empty produces nothing. Its configs are
                    // reset before moving on, as they are after every other handled tab.
                    if (Tab.getColumnConfigs(tab, true, true).isEmpty()) {
                        tab.resetColumnConfigs();
                        continue;
                    }
                    // values collects the header cells, which are the column titles, and names
                    // collects the matching value cells. They stay the same length because each
                    // column adds to both lists or to neither. Index 0 of values is an empty
                    // corner cell and index 0 of names is the tab title.
                    ArrayList values = new ArrayList();
                    ArrayList names = new ArrayList();
                    // Empty 3 cm centred corner cell that heads the column holding the tab title.
                    RowCell metricRow = new RowCell(null, (byte) 2);
                    metricRow.setWidth(3.0D, RtfUnit.CM);
                    metricRow.verticalAlignment = "\\clvertalc";
                    metricRow.justification = "\\qc";
                    values.add(metricRow);
                    // The tab title at size 22 is right-aligned in a 3 cm cell and leads the value
                    // row.
                    TableCell headerRow = TableCell.fontSized(22, TableCell.fromText(tab.getTitle()));
                    RowCell tabCell = new RowCell(headerRow, (byte) 0);
                    tabCell.setWidth(3.0D, RtfUnit.CM);
                    tabCell.justification = "\\qr";
                    tabCell.verticalAlignment = "\\clvertalc";
                    names.add(tabCell);
                    // Fetched again for the loop after the emptiness check. Columns whose tab or
                    // config is deleted are skipped inside the loop.
                    ArrayList columns = Tab.getColumnConfigs(tab, true, true);
                    int columnCount = columns.size();

                    for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
                        ColumnConfig cfg = (ColumnConfig) columns.get(columnIndex);
                        if (!cfg.getTab().isDeleted() && !cfg.isDeleted()) {
                            cfg.refresh();
                            // This student's StudentGroup in this group. When there is none, or it
                            // has no ColumnValue for this column, the column is left out of both
                            // rows.
                            StudentGroup evaluation = studentGroup.getStudent().getStudentGroup(group);
                            if (evaluation != null) {
                                ColumnValue value = cfg.getColumnValue(evaluation);
                                if (value != null) {
                                    RowCell cell = new RowCell(TableCell.fontSized(22, TableCell.fromText(cfg.getTitle())), (byte) 0);
                                    // Cell width in cm is the config width times 0.016, so a width
                                    // of 100 gives a 1.6 cm cell. Each value cell below uses the
                                    // same width, keeping the two rows aligned.
                                    cell.setWidth(cfg.getWidth() * 0.016D, RtfUnit.CM);
                                    cell.verticalAlignment = "\\clvertalc";
                                    cell.justification = "\\qc";
                                    values.add(cell);
                                    // Computed for every value, but only the plain-text branch
                                    // uses display.first.
                                    android.util.Pair display = ColumnValue.getDisplayValue((DaoSession) this.daoSession, value, Boolean.FALSE);
                                    // Three cases. A column that is neither an icon nor an
                                    // attendance column, whose value has no icon, shows the
                                    // display text. Otherwise a value with an icon name shows that
                                    // drawable at 0.8 cm, or a blank cell when the name does not
                                    // resolve. A value with no icon shows a blank cell.
                                    if (!value.getColumnConfig().isIconColumn() && !value.getColumnConfig().isAttendanceType() && StringUtils.isEmpty(value.getIcon())) {
                                        RowCell textCell = new RowCell(TableCell.fontSized(22, (String) display.first), (byte) 0);
                                        textCell.setWidth(cfg.getWidth() * 0.016D, RtfUnit.CM);
                                        textCell.verticalAlignment = "\\clvertalc";
                                        textCell.justification = "\\qc";
                                        names.add(textCell);
                                    } else if (value.getIcon() != null) {
                                        ByteArrayInputStream imageName = this.getDrawableStream(value.getIcon());
                                        if (imageName != null) {
                                            RtfImage image1 = TableCell.fromStream(imageName);
                                            image1.setScale(0.8D, 0.8D, RtfUnit.CM);
                                            RowCell markCell = new RowCell(image1, (byte) 1);
                                            markCell.setWidth(cfg.getWidth() * 0.016D, RtfUnit.CM);
                                            markCell.verticalAlignment = "\\clvertalc";
                                            markCell.justification = "\\qc";
                                            names.add(markCell);
                                        } else {
                                            RowCell markCell1 = new RowCell("", (byte) 2);
                                            markCell1.setWidth(cfg.getWidth() * 0.016D, RtfUnit.CM);
                                            markCell1.verticalAlignment = "\\clvertalc";
                                            markCell1.justification = "\\qc";
                                            names.add(markCell1);
                                        }
                                    } else {
                                        RowCell markCell2 = new RowCell("", (byte) 2);
                                        markCell2.setWidth(cfg.getWidth() * 0.016D, RtfUnit.CM);
                                        markCell2.verticalAlignment = "\\clvertalc";
                                        markCell2.justification = "\\qc";
                                        names.add(markCell2);
                                    }
                                }
                            }
                        }
                    }

                    // headerCells and valueCells hold the table currently being packed. Each
                    // starts with the index-0 cells, so every wrapped table repeats the corner
                    // cell and the tab title.
                    ArrayList headerCells = new ArrayList();
                    ArrayList valueCells = new ArrayList();
                    if (!values.isEmpty()) {
                        headerCells.add(values.get(0));
                    }

                    if (!names.isEmpty()) {
                        valueCells.add(names.get(0));
                    }

                    // widthSum is the width already used by the columns of the current table, each
                    // counted with 0.8 cm of extra room; the leading cell is not counted.
                    double widthSum = 0.0D;

                    // wrap the columns into several tables when they exceed the page width
                    for (int index = 1; index < values.size(); ++index) {
                        RtfTableRow staticColumnWidth;
                        // When the next column plus 0.8 cm would push the total past 13 cm, the
                        // packed rows go out as two rows plus a spacer and a new table starts.
                        // Example: 1.6 cm columns add 2.4 cm each. After five columns the sum is
                        // 12.0, and the sixth gives 1.6 + 12.0 + 0.8 = 14.4 > 13. So five columns
                        // go out, and the sixth opens the next table.
                        if (((RowCell) values.get(index)).width + widthSum + 0.8D > 13.0D) {
                            staticColumnWidth = TableBuilder.rowFromList(headerCells);
                            staticColumnWidth.setUnit(RtfUnit.CM);
                            staticColumnWidth.setSpacing(1.0D, RtfUnit.CM);
                            staticColumnWidth.autoresize = true;
                            staticColumnWidth.repeatRow = true;
                            staticColumnWidth.autofit = true;
                            staticColumnWidth.keepTogether = true;
                            marksSection.add(staticColumnWidth);
                            staticColumnWidth = TableBuilder.rowFromList(valueCells);
                            staticColumnWidth.setUnit(RtfUnit.CM);
                            staticColumnWidth.setSpacing(1.0D, RtfUnit.CM);
                            staticColumnWidth.autoresize = true;
                            staticColumnWidth.repeatRow = true;
                            staticColumnWidth.autofit = true;
                            staticColumnWidth.keepTogether = true;
                            marksSection.add(staticColumnWidth);
                            marksSection.add(TableBuilder.createTableFromValues(new Object[]{""}));
                            headerCells = new ArrayList();
                            valueCells = new ArrayList();
                            headerCells.add(values.get(0));
                            valueCells.add(names.get(0));
                            widthSum = 0.0D;
                        }

                        // The column is added after any flush, so it always lands in a table, and
                        // its width plus 0.8 cm joins the running sum.
                        widthSum = ((RowCell) values.get(index)).width + 0.8D + widthSum;
                        headerCells.add(values.get(index));
                        valueCells.add(names.get(index));
                    }

                    // The last table is flushed only when it holds at least one column beyond the
                    // leading cells, so a tab with no values for this student adds no rows.
                    if (headerCells.size() > 1) {
                        // Same settings as the flushed rows above: centimetres, 1 cm spacing, and
                        // the autoresize, repeatRow, autofit and keepTogether flags.
                        RtfTableRow rowOfCells1 = TableBuilder.rowFromList(headerCells);
                        rowOfCells1.setUnit(RtfUnit.CM);
                        rowOfCells1.setSpacing(1.0D, RtfUnit.CM);
                        rowOfCells1.autoresize = true;
                        rowOfCells1.repeatRow = true;
                        rowOfCells1.autofit = true;
                        rowOfCells1.keepTogether = true;
                        marksSection.add(rowOfCells1);
                        rowOfCells1 = TableBuilder.rowFromList(valueCells);
                        rowOfCells1.setUnit(RtfUnit.CM);
                        rowOfCells1.setSpacing(1.0D, RtfUnit.CM);
                        rowOfCells1.autoresize = true;
                        rowOfCells1.repeatRow = true;
                        rowOfCells1.autofit = true;
                        rowOfCells1.keepTogether = true;
                        marksSection.add(rowOfCells1);
                        marksSection.add(TableBuilder.createTableFromValues(new Object[]{""}));
                    }

                    // Reached by every tab that had column configs, so each such tab ends with its
                    // configs reset.
                    tab.resetColumnConfigs();
                }
            }
            noPagebreak = false;
        }

        this.markSection = new ArrayList();
        if (print_attendance) {
            addStudentTitle(student, (ArrayList) this.markSection, noPagebreak);
            addUnderlinedTitle(CommonHelpers.appendResStringWithSuffix(mContext, R.string.report_student_attendance, new StringBuilder(), ":"), (ArrayList) this.markSection);
            ArrayList attendanceList = (ArrayList) this.markSection;

            // Gathers the ColumnValues of every attendance column in every selected group into one
            // list. That list is then sorted and summarised as a whole, not group by group.
            ArrayList attendanceRows = new ArrayList();
            ArrayList groups1;
            if (selected) {
                groups1 = studentGroup.getStudent().getGroups(((AppCommons) mContext.getApplicationContext()).getDaoSession());
            } else {
                groups1 = new ArrayList();
                Group row = studentGroup.getGroup();

                if (row.isEnabled()) {
                    groups1.add(row);
                }
            }

            int groupCount = groups1.size();
            for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) {
                Group attendanceGroup = (Group) groups1.get(groupIndex);
                if (attendanceGroup.isDeleted()) {
                    continue;
                }
                Tab tab2 = attendanceGroup.getAttendanceTab();
                // The attendance tab's configs are reset both before reading and after, so each
                // group's columns are fetched fresh.
                tab2.resetColumnConfigs();
                ArrayList attendanceColumns = Tab.getColumnConfigs(tab2, true, true);
                int columnCount = attendanceColumns.size();
                for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
                    ColumnConfig attendanceColumn = (ColumnConfig) attendanceColumns.get(columnIndex);
                    ColumnValue attendanceValue = attendanceColumn.getColumnValue(studentGroup.getStudent().getStudentGroup(attendanceGroup));
                    if (attendanceValue != null) {
                        // The date filter has exclusive bounds: a column dated exactly initialDate
                        // or endDate is left out. With one bound set, only that side is checked;
                        // with neither, every found value is kept. Example: bounds of 1 March and
                        // 31 March keep 15 March but drop both end days.
                        if (initialDate != null && endDate != null) {
                            if (initialDate.before(attendanceColumn.getDate()) && endDate.after(attendanceColumn.getDate())) {
                                attendanceRows.add(attendanceValue);
                            }
                        } else if (initialDate != null) {
                            if (initialDate.before(attendanceColumn.getDate())) {
                                attendanceRows.add(attendanceValue);
                            }
                        } else if (endDate != null) {
                            if (endDate.after(attendanceColumn.getDate())) {
                                attendanceRows.add(attendanceValue);
                            }
                        } else {
                            attendanceRows.add(attendanceValue);
                        }
                    }
                }
                tab2.resetColumnConfigs();
            }
            // With no gathered values, the section holds only its two headings.
            if (!attendanceRows.isEmpty()) {
                // markValues keeps the header order, so slot i of marks and totals always counts
                // markValues[i].
                ArrayList markValues = new ArrayList();
                ArrayList headerCells = new ArrayList();
                // Header row: this blank 3.5 cm cell, then one 0.8 cm icon per value of the
                // default mark type, in getValues order.
                RowCell spacerCell = new RowCell("", (byte) 2);
                spacerCell.justification = "\\qr";
                spacerCell.verticalAlignment = "\\clvertalc";
                spacerCell.setWidth(3.5D, RtfUnit.CM);
                headerCells.add(spacerCell);
                // The default mark type supplies the columns. A gathered value is counted only
                // when its value and icon equal one of these.
                MarkType markType = MarkType.getDefault(((AppCommons) mContext.getApplicationContext()).getDaoSession());

                for (MarkTypeValue markTypeValue : (List<MarkTypeValue>) markType.getValues()) {
                    RtfImage icon = TableCell.fromStream(this.getDrawableStream(markTypeValue.getIcon()));
                    icon.setScale(0.8D, 0.8D, RtfUnit.CM);
                    RowCell iconCell = new RowCell(icon, (byte) 1);
                    iconCell.verticalAlignment = "\\clvertalc";
                    iconCell.justification = "\\qc";
                    headerCells.add(iconCell);
                    markValues.add(markTypeValue);
                }

                RtfTableRow headerRow = TableBuilder.rowFromList(headerCells);
                headerRow.setUnit(RtfUnit.CM);
                headerRow.setSpacing(1.0D, RtfUnit.CM);
                headerRow.keepTogether = true;
                headerRow.autoresize = true;
                headerRow.autofit = true;
                headerRow.repeatRow = true;
                attendanceList.add(headerRow);
                // Sorted with ColumnValue.ColumnValueComparator. The month grouping below closes a
                // row each time the month changes, so it expects values of one month to sit
                // together.
                Collections.sort(attendanceRows, ColumnValue.ColumnValueComparator);
                int markCount = markValues.size();
                // marks holds the counts of the month being built and is replaced with zeros at
                // each month change; totals runs over all values. Both have one slot per mark
                // value.
                int[] marks = new int[markCount];
                int[] totals = new int[markCount];
                HashMap observations = new HashMap();
                // The first value seeds the current month and its label, so no row is emitted
                // before it.
                ColumnValue firstValue = (ColumnValue) attendanceRows.get(0);
                Integer month = firstValue.getMonth();
                Locale locale = mContext.getResources().getConfiguration().locale;
                DateFormat monthFormat = new SimpleDateFormat("MMMM yyyy", locale);
                // The label is the column date as full month name and year in the device locale.
                // When the column has no date, the current date is used.
                String monthLabel = monthFormat.format(firstValue.getColumnConfig().getDate() != null ? firstValue.getColumnConfig().getDate() : new Date());
                int valueCount = attendanceRows.size();

                // For each value: record its date under its mark name if it is not the default
                // mark, then close the month row if the month changed, then count it.
                for (int valueIndex = 0; valueIndex < valueCount; valueIndex++) {
                    ColumnValue current = (ColumnValue) attendanceRows.get(valueIndex);
                    // A value is an observation when its value differs from the mark type's
                    // default value or its mark name differs from the default name. A value with
                    // no value or mark name is never an observation, and neither is any value when
                    // the mark type has no default value.
                    if (current != null && current.getValue() != null && markType.getDefaultValue() != null && current.getMarkName() != null
                            && (!current.getValue().equals(markType.getDefaultValue()) || !current.getMarkName().equals(markType.getDefaultName()))) {
                        DateFormat dayFormat = android.text.format.DateFormat.getDateFormat(mContext);
                        // Dates for one mark name are joined with a comma and space in sorted
                        // order. Example: two absences give the first date, then ", ", then the
                        // second.
                        if (observations.containsKey(current.getMarkName())) {
                            observations.put(current.getMarkName(), String.format("%s, %s", new Object[]{observations.get(current.getMarkName()), dayFormat.format(current.getColumnConfig().getDate())}));
                        } else {
                            observations.put(current.getMarkName(), dayFormat.format(current.getColumnConfig().getDate()));
                        }
                    }

                    // a new month closes the row of the previous one
                    if (current != null && !month.equals(current.getMonth())) {
                        // This row uses monthLabel and marks as they were before this value, since
                        // they still describe the previous month.
                        ArrayList monthCells = new ArrayList();
                        RowCell monthCell = new RowCell(monthLabel, (byte) 2);
                        monthCell.justification = "\\qr";
                        monthCell.verticalAlignment = "\\clvertalc";
                        monthCell.setWidth(3.5D, RtfUnit.CM);
                        monthCells.add(monthCell);

                        for (int markIndex = 0; markIndex < marks.length; ++markIndex) {
                            String rowTxt = String.valueOf(marks[markIndex]);
                            RowCell cell = new RowCell(rowTxt, (byte) 2);
                            cell.justification = "\\qc";
                            cell.verticalAlignment = "\\clvertalc";
                            monthCells.add(cell);
                        }

                        RtfTableRow monthRow = TableBuilder.rowFromList(monthCells);
                        monthRow.setUnit(RtfUnit.CM);
                        monthRow.setSpacing(1.0D, RtfUnit.CM);
                        monthRow.keepTogether = true;
                        monthRow.autoresize = true;
                        monthRow.autofit = true;
                        monthRow.repeatRow = true;
                        attendanceList.add(monthRow);
                        // Only after that row is written do the month, its label and the counts
                        // move on to the current value.
                        month = current.getMonth();
                        monthLabel = monthFormat.format(current.getColumnConfig().getDate() != null ? current.getColumnConfig().getDate() : new Date());
                        marks = new int[markCount];
                    }

                    // Counted after the month check, so the value falls into its own month's row.
                    // Example: with [present, late, absent], March values late and absent followed
                    // by an April absent write the March row [0,1,1] when the April value arrives.
                    // Then marks restarts at [0,0,1], and totals ends as [0,1,2].
                    countMarks(current, markValues, marks);
                    countMarks(current, markValues, totals);
                }

                // The loop never closes the last month, so its row is written here with the
                // remaining counts.
                ArrayList lastMonthCells = new ArrayList();
                RowCell lastMonthCell = new RowCell(monthLabel, (byte) 2);
                lastMonthCell.justification = "\\qr";
                lastMonthCell.verticalAlignment = "\\clvertalc";
                lastMonthCell.setWidth(3.5D, RtfUnit.CM);
                lastMonthCells.add(lastMonthCell);

                for (int markIndex = 0; markIndex < marks.length; ++markIndex) {
                    String countText = String.valueOf(marks[markIndex]);
                    RowCell countCell = new RowCell(countText, (byte) 2);
                    countCell.justification = "\\qc";
                    countCell.verticalAlignment = "\\clvertalc";
                    lastMonthCells.add(countCell);
                }

                RtfTableRow lastMonthRow = TableBuilder.rowFromList(lastMonthCells);
                lastMonthRow.setUnit(RtfUnit.CM);
                lastMonthRow.setSpacing(1.0D, RtfUnit.CM);
                lastMonthRow.keepTogether = true;
                lastMonthRow.autoresize = true;
                lastMonthRow.autofit = true;
                lastMonthRow.repeatRow = true;
                attendanceList.add(lastMonthRow);
                // The total row gives each mark's share of all gathered values, default marks
                // included.
                ArrayList totalCells = new ArrayList();
                String totalLabel = mContext.getString(R.string.report_attendance_total);
                RowCell totalCell = new RowCell(totalLabel, (byte) 2);
                totalCell.justification = "\\qr";
                totalCell.verticalAlignment = "\\clvertalc";
                totalCell.setWidth(3.5D, RtfUnit.CM);
                totalCells.add(totalCell);
                // 0.## keeps at most two decimals and drops trailing zeros.
                NumberFormat percentFormat = new DecimalFormat("0.##");

                for (int markIndex = 0; markIndex < marks.length; ++markIndex) {
                    // Example: 2 late out of 3 values gives 2 * 100.0 / 3 = 66.666..., printed as
                    // 66.67%, and 3 out of 12 gives 25%. valueCount is never zero here because the
                    // list was checked as non-empty.
                    String percent = percentFormat.format(totals[markIndex] * 100.0D / valueCount) + "%";
                    RowCell markCell3 = new RowCell(percent, (byte) 2);
                    markCell3.justification = "\\qc";
                    markCell3.verticalAlignment = "\\clvertalc";
                    totalCells.add(markCell3);
                }

                RtfTableRow totalRow = TableBuilder.rowFromList(totalCells);
                totalRow.setUnit(RtfUnit.CM);
                totalRow.setSpacing(1.0D, RtfUnit.CM);
                totalRow.keepTogether = true;
                totalRow.autoresize = true;
                totalRow.autofit = true;
                totalRow.repeatRow = true;
                attendanceList.add(totalRow);

                // For each mark value, in header order, whose name collected dates, the section
                // gets a spacer, its icon at 0.5 cm beside its name at size 30, and the joined
                // date list. Observations are looked up by mark name, so dates recorded under a
                // name that is not among these values are not printed.
                for (int i = 0; i < markValues.size(); ++i) {
                    String tableRowObservations = ((MarkTypeValue) markValues.get(i)).getName();
                    if (observations.containsKey(tableRowObservations)) {
                        attendanceList.add(TableBuilder.createTableFromValues(new Object[]{""}));
                        RtfImage markIcon = TableCell.fromStream(this.getDrawableStream(((MarkTypeValue) markValues.get(i)).getIcon()));
                        markIcon.setScale(0.5D, 0.5D, RtfUnit.CM);
                        attendanceList.add(TableBuilder.createTable(new RtfPicture(markIcon, RtfImageFormat.PNG), TableCell.fontSized(30, TableCell.fromText(((MarkTypeValue) markValues.get(i)).getName()))));
                        attendanceList.add(TableBuilder.createTableFromValues(new Object[]{observations.get(((MarkTypeValue) markValues.get(i)).getName())}));
                    }
                }
            }
            noPagebreak = false;
        }

        this.annotationSection = new ArrayList();
        if (print_annotations) {
            this.addStudentTitle(student, (ArrayList) this.annotationSection, noPagebreak);
            addUnderlinedTitle(CommonHelpers.appendResStringWithSuffix(mContext, R.string.report_student_annotations, new StringBuilder(), ":"), (ArrayList) this.annotationSection);
            ArrayList document2 = (ArrayList) this.annotationSection;
            Student noteStudent = studentGroup.getStudent();
            ArrayList selectedGroups1;
            if (selected) {
                selectedGroups1 = studentGroup.getStudent().getGroups(((AppCommons) mContext.getApplicationContext()).getDaoSession());
            } else {
                selectedGroups1 = new ArrayList();
                Group currentGroup = studentGroup.getGroup();
                if (currentGroup.isEnabled()) {
                    selectedGroups1.add(currentGroup);
                }
            }

            int groupCount = selectedGroups1.size();
            // Groups are chosen as in the marks section. For each kept group, the note list is
            // reset and read. Each note becomes a title table, a text table and an empty table
            // that separates it from the next. Notes are not filtered by initialDate or endDate.
            for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) {
                Group noteGroup = (Group) selectedGroups1.get(groupIndex);
                if (noteGroup.isDeleted()) {
                    continue;
                }
                StudentGroup noteStudentGroup = noteStudent.getStudentGroup(noteGroup);
                noteStudentGroup.resetNotes();
                Iterator notes = noteStudentGroup.getNotes().iterator();

                while (notes.hasNext()) {
                    Note note = (Note) notes.next();
                    // The title is converted with fromText, while the note text goes to
                    // createTableFromValues as a raw value.
                    TableCell noteTitle = TableCell.fromText(note.getTitle());
                    document2.add(TableBuilder.createTable(new TableCell[]{noteTitle}));
                    Object[] noteContent = new Object[]{note.getText()};
                    document2.add(TableBuilder.createTableFromValues(noteContent));
                    document2.add(TableBuilder.createTable());
                }
            }
        }

    }

    /**
     * Assembles an RtfDocument from the lists buildReport stored and writes it to outputFile, so
     * buildReport must run first. The flags here only choose which of the already built sections
     * to append, in the order personal, marks, attendance, notes, whatever order they were set in.
     * A section that buildReport did not fill is an empty list and adds nothing.
     */
    public void writeReport(Boolean print_student, Boolean print_marks, Boolean print_attendance, Boolean print_annotations) throws FileNotFoundException, UnsupportedEncodingException {
        // Latin-1 maps each character to one byte. REPLACE with a space byte means characters
        // outside it, or malformed input, come out as spaces instead of throwing.
        CharsetEncoder encoder = Charset.forName("latin1").newEncoder();
        encoder.onUnmappableCharacter(CodingErrorAction.REPLACE);
        encoder.onMalformedInput(CodingErrorAction.REPLACE);
        encoder.replaceWith(" ".getBytes("latin1"));
        // Each table and buffer of the document gets a fresh empty container before anything is
        // added.
        RtfDocument rtfDocument = new RtfDocument();
        rtfDocument.colorTable = new TreeMap();
        rtfDocument.fontTable = new ArrayList();
        rtfDocument.body = new StringBuilder();
        rtfDocument.preamble = new StringBuilder();
        rtfDocument.pictures = new ArrayList();
        rtfDocument.sections = new ArrayList();
        // Every entry of documentBody is treated as a paper size, and its text goes into the
        // preamble.
        Iterator iterator = ((ArrayList) this.documentBody).iterator();

        RtfElement e;
        RtfPaperSize paper;
        while (iterator.hasNext()) {
            paper = (RtfPaperSize) iterator.next();
            rtfDocument.preamble.append(paper.text);
        }

        // styleList entries are routed by type. Colours go to the colour table, keyed 1 when
        // isDefault is set and 0 otherwise. Fonts go to the font table in list order, and any
        // other element type is skipped.
        iterator = ((ArrayList) styleList).iterator();

        while (iterator.hasNext()) {
            e = (RtfElement) iterator.next();
            if (e instanceof RtfColor) {
                rtfDocument.colorTable.put(Integer.valueOf(((RtfColor) e).isDefault ? 1 : 0), (RtfColor) e);
            } else if (e instanceof SessionRecord) {
                rtfDocument.fontTable.add((SessionRecord) e);
            }
        }

        if (print_student) {
            rtfDocument.appendSection((ArrayList) this.groupSection);
        }

        if (print_marks) {
            rtfDocument.appendSection((ArrayList) this.attendanceSection);
        }

        if (print_attendance) {
            rtfDocument.appendSection((ArrayList) this.markSection);
        }

        if (print_annotations) {
            rtfDocument.appendSection((ArrayList) this.annotationSection);
        }

        // FileOutputStream replaces any existing content of the file, and an unwritable path
        // throws FileNotFoundException before anything is written.
        rtfDocument.writeTo(new BufferedWriter(new OutputStreamWriter(new FileOutputStream((File) this.outputFile), encoder)));
    }

    /**
     * Inflates list_item_group without a parent and checks that fourteen child views exist. The
     * first absent one is reported through ErrorLog.raise with its resource name, and the method
     * returns null. The nine arguments at the end select the nine-slot Object constructor, so
     * itemView lands in context, cbMark in daoSession and txtTitle in annotationSection. The
     * archived, shared and shared-owner icons and texts are only checked for presence.
     */
    public static AttachmentBinding createGroupItemHolder(LayoutInflater pInflater) {
        // Inflate the corresponding item data layout
        View itemView = pInflater.inflate(R.layout.list_item_group, null, false);

        CheckBox cbMark = (CheckBox) ViewLookup.findChildViewById(itemView, R.id.cb_selected);
        if (cbMark == null) {
            String id = itemView.getResources().getResourceName(R.id.cb_selected);
            ErrorLog.raise("Missing required view with ID: " + id);
            return null;
        }

        ImageView archivedIcon = (ImageView) ViewLookup.findChildViewById(itemView, R.id.iv_archived);
        if (archivedIcon == null) {
            String id = itemView.getResources().getResourceName(R.id.iv_archived);
            ErrorLog.raise("Missing required view with ID: " + id);
            return null;
        }

        ImageView highlightedIcon = (ImageView) ViewLookup.findChildViewById(itemView, R.id.iv_highlighted);
        if (highlightedIcon == null) {
            String id = itemView.getResources().getResourceName(R.id.iv_highlighted);
            ErrorLog.raise("Missing required view with ID: " + id);
            return null;
        }

        ImageView sharedIcon = (ImageView) ViewLookup.findChildViewById(itemView, R.id.iv_shared);
        if (sharedIcon == null) {
            String id = itemView.getResources().getResourceName(R.id.iv_shared);
            ErrorLog.raise("Missing required view with ID: " + id);
            return null;
        }

        ImageView sharedOwnerIcon = (ImageView) ViewLookup.findChildViewById(itemView, R.id.iv_shared_owner);
        if (sharedOwnerIcon == null) {
            String id = itemView.getResources().getResourceName(R.id.iv_shared_owner);
            ErrorLog.raise("Missing required view with ID: " + id);
            return null;
        }

        RelativeLayout rlArchived = (RelativeLayout) ViewLookup.findChildViewById(itemView, R.id.rl_archived);
        if (rlArchived == null) {
            String id = itemView.getResources().getResourceName(R.id.rl_archived);
            ErrorLog.raise("Missing required view with ID: " + id);
            return null;
        }

        RelativeLayout rlContainer = (RelativeLayout) ViewLookup.findChildViewById(itemView, R.id.rl_container);
        if (rlContainer == null) {
            String id = itemView.getResources().getResourceName(R.id.rl_container);
            ErrorLog.raise("Missing required view with ID: " + id);
            return null;
        }

        RelativeLayout rlShared = (RelativeLayout) ViewLookup.findChildViewById(itemView, R.id.rl_shared);
        if (rlShared == null) {
            String id = itemView.getResources().getResourceName(R.id.rl_shared);
            ErrorLog.raise("Missing required view with ID: " + id);
            return null;
        }

        RelativeLayout rlSharedOwner = (RelativeLayout) ViewLookup.findChildViewById(itemView, R.id.rl_shared_owner);
        if (rlSharedOwner == null) {
            String id = itemView.getResources().getResourceName(R.id.rl_shared_owner);
            ErrorLog.raise("Missing required view with ID: " + id);
            return null;
        }

        TypefaceTextView txtArchived = (TypefaceTextView) ViewLookup.findChildViewById(itemView, R.id.txt_archived);
        if (txtArchived == null) {
            String id = itemView.getResources().getResourceName(R.id.txt_archived);
            ErrorLog.raise("Missing required view with ID: " + id);
            return null;
        }

        TypefaceTextView txtShared = (TypefaceTextView) ViewLookup.findChildViewById(itemView, R.id.txt_shared);
        if (txtShared == null) {
            String id = itemView.getResources().getResourceName(R.id.txt_shared);
            ErrorLog.raise("Missing required view with ID: " + id);
            return null;
        }

        TypefaceTextView txtSharedOwner = (TypefaceTextView) ViewLookup.findChildViewById(itemView, R.id.txt_shared_owner);
        if (txtSharedOwner == null) {
            String id = itemView.getResources().getResourceName(R.id.txt_shared_owner);
            ErrorLog.raise("Missing required view with ID: " + id);
            return null;
        }

        TypefaceTextView txtSubtitle = (TypefaceTextView) ViewLookup.findChildViewById(itemView, R.id.txt_subtitle);
        if (txtSubtitle == null) {
            String id = itemView.getResources().getResourceName(R.id.txt_subtitle);
            ErrorLog.raise("Missing required view with ID: " + id);
            return null;
        }

        TypefaceTextView txtTitle = (TypefaceTextView) ViewLookup.findChildViewById(itemView, R.id.txt_title);
        if (txtTitle == null) {
            String id = itemView.getResources().getResourceName(R.id.txt_title);
            ErrorLog.raise("Missing required view with ID: " + id);
            return null;
        }

        // The cast requires the layout's root to be a RelativeLayout.
        AttachmentBinding views = new AttachmentBinding(
                (RelativeLayout) itemView,
                cbMark, highlightedIcon, rlArchived, rlContainer, rlShared,
                rlSharedOwner, txtSubtitle, txtTitle);
        return views;
    }

    /**
     * Inflates dlgfragment_file_list against parent without attaching and checks eleven views; on
     * the first absent one it reports it and returns null. The nine arguments at the end go to the
     * nine-slot Object constructor: the root into context, edtSearch into daoSession, titleLayout
     * into outputFile, and so on up to txtSearchCancel in annotationSection. listLayout,
     * searchLayout and txtTitle are only checked for presence.
     */
    public static AttachmentBinding createFileListHolder(LayoutInflater pInflater, ViewGroup parent) {
        // Inflate the corresponding item data layout
        View itemView = pInflater.inflate(R.layout.dlgfragment_file_list, parent, false);

        // id is reassigned before each lookup so the error message names the ID that failed.
        int id;

        id = R.id.edt_search;
        TypefaceEditText edtSearch = (TypefaceEditText) ViewLookup.findChildViewById(itemView, id);
        if (edtSearch == null) {
            ErrorLog.raise("Missing required view with ID: " + itemView.getResources().getResourceName(id));
            return null;
        }

        id = R.id.layout_list;
        RelativeLayout listLayout = (RelativeLayout) ViewLookup.findChildViewById(itemView, id);
        if (listLayout == null) {
            ErrorLog.raise("Missing required view with ID: " + itemView.getResources().getResourceName(id));
            return null;
        }

        id = R.id.layout_search;
        LinearLayout searchLayout = (LinearLayout) ViewLookup.findChildViewById(itemView, id);
        if (searchLayout == null) {
            ErrorLog.raise("Missing required view with ID: " + itemView.getResources().getResourceName(id));
            return null;
        }

        id = R.id.layout_title;
        RelativeLayout titleLayout = (RelativeLayout) ViewLookup.findChildViewById(itemView, id);
        if (titleLayout == null) {
            ErrorLog.raise("Missing required view with ID: " + itemView.getResources().getResourceName(id));
            return null;
        }

        id = R.id.rv_folder_list_items;
        RecyclerView rvFileList = (RecyclerView) ViewLookup.findChildViewById(itemView, id);
        if (rvFileList == null) {
            ErrorLog.raise("Missing required view with ID: " + itemView.getResources().getResourceName(id));
            return null;
        }

        id = R.id.txt_attach;
        TypefaceTextView txtAttach = (TypefaceTextView) ViewLookup.findChildViewById(itemView, id);
        if (txtAttach == null) {
            ErrorLog.raise("Missing required view with ID: " + itemView.getResources().getResourceName(id));
            return null;
        }

        id = R.id.txt_cancel;
        TypefaceTextView txtCancel = (TypefaceTextView) ViewLookup.findChildViewById(itemView, id);
        if (txtCancel == null) {
            ErrorLog.raise("Missing required view with ID: " + itemView.getResources().getResourceName(id));
            return null;
        }

        id = R.id.txt_no_items;
        TypefaceTextView txtNoItems = (TypefaceTextView) ViewLookup.findChildViewById(itemView, id);
        if (txtNoItems == null) {
            ErrorLog.raise("Missing required view with ID: " + itemView.getResources().getResourceName(id));
            return null;
        }

        id = R.id.txt_no_permissions;
        TypefaceTextView txtNoPermissions = (TypefaceTextView) ViewLookup.findChildViewById(itemView, id);
        if (txtNoPermissions == null) {
            ErrorLog.raise("Missing required view with ID: " + itemView.getResources().getResourceName(id));
            return null;
        }

        id = R.id.txt_search_cancel;
        TypefaceTextView txtSearchCancel = (TypefaceTextView) ViewLookup.findChildViewById(itemView, id);
        if (txtSearchCancel == null) {
            ErrorLog.raise("Missing required view with ID: " + itemView.getResources().getResourceName(id));
            return null;
        }

        id = R.id.txt_title;
        TypefaceTextView txtTitle = (TypefaceTextView) ViewLookup.findChildViewById(itemView, id);
        if (txtTitle == null) {
            ErrorLog.raise("Missing required view with ID: " + itemView.getResources().getResourceName(id));
            return null;
        }

        return new AttachmentBinding(
                (RelativeLayout) itemView,
                edtSearch, titleLayout, rvFileList, txtAttach, txtCancel, txtNoItems, txtNoPermissions, txtSearchCancel);
    }

    /**
     * Inflates list_item_standard_skill_default without a parent and checks nine child views; on
     * the first absent one it reports it and returns null. The nine arguments at the end go to the
     * nine-slot Object constructor. The root is passed twice, so both context and outputFile hold
     * it. The shared icon and the shared text are only checked for presence.
     */
    public static AttachmentBinding createStandardSkillHolder(
            LayoutInflater pInflater) {
        // Inflate the corresponding item data layout
        View itemView = pInflater.inflate(
                R.layout.list_item_standard_skill_default, null, false);

        CheckBox cbMark = (CheckBox) ViewLookup.findChildViewById(itemView, R.id.cb_selected);
        if (cbMark == null) {
            String id = itemView.getResources().getResourceName(R.id.cb_selected);
            ErrorLog.raise("Missing required view with ID: " + id);
            return null;
        }
        EditText weight = (EditText) ViewLookup.findChildViewById(itemView, R.id.et_standard_skill_weight);
        if (weight == null) {
            String id = itemView.getResources().getResourceName(
                    R.id.et_standard_skill_weight);
            ErrorLog.raise("Missing required view with ID: " + id);
            return null;
        }

        ImageView sharedIcon = (ImageView) ViewLookup.findChildViewById(itemView, R.id.iv_shared);
        if (sharedIcon == null) {
            String id = itemView.getResources().getResourceName(R.id.iv_shared);
            ErrorLog.raise("Missing required view with ID: " + id);
            return null;
        }

        // The root is cast without a check, so the layout's root must be a FrameLayout or this
        // throws ClassCastException before the remaining lookups.
        FrameLayout rootLayout = (FrameLayout) itemView;

        LinearLayout weightContainer = (LinearLayout) ViewLookup.findChildViewById(itemView, R.id.ll_standard_skill_weight);
        if (weightContainer == null) {
            String id = itemView.getResources().getResourceName(
                    R.id.ll_standard_skill_weight);
            ErrorLog.raise("Missing required view with ID: " + id);
            return null;
        }
        RelativeLayout rlShared = (RelativeLayout) ViewLookup.findChildViewById(itemView, R.id.rl_shared);
        if (rlShared == null) {
            String id = itemView.getResources().getResourceName(R.id.rl_shared);
            ErrorLog.raise("Missing required view with ID: " + id);
            return null;
        }
        TypefaceTextView txtDescription = (TypefaceTextView) ViewLookup.findChildViewById(itemView, R.id.txt_description);
        if (txtDescription == null) {
            String id = itemView.getResources().getResourceName(
                    R.id.txt_description);
            ErrorLog.raise("Missing required view with ID: " + id);
            return null;
        }
        TypefaceTextView txtShared = (TypefaceTextView) ViewLookup.findChildViewById(itemView, R.id.txt_shared);
        if (txtShared == null) {
            String id = itemView.getResources().getResourceName(R.id.txt_shared);
            ErrorLog.raise("Missing required view with ID: " + id);
            return null;
        }
        TypefaceTextView txtTitle = (TypefaceTextView) ViewLookup.findChildViewById(itemView, R.id.txt_title);
        if (txtTitle == null) {
            String id = itemView.getResources().getResourceName(R.id.txt_title);
            ErrorLog.raise("Missing required view with ID: " + id);
            return null;
        }
        View widthView = ViewLookup.findChildViewById(itemView, R.id.view_group_color);
        if (widthView == null) {
            String id = itemView.getResources().getResourceName(
                    R.id.view_group_color);
            ErrorLog.raise("Missing required view with ID: " + id);
            return null;
        }
        AttachmentBinding views = new AttachmentBinding(
                rootLayout, cbMark, rootLayout, weight, weightContainer,
                rlShared, txtDescription, txtTitle, widthView);
        return views;
    }

    /**
     * Inflates dlgfragment_file_relation_list against parent without attaching and checks eleven
     * views; on the first absent one it reports it and returns null. The nine-argument return
     * reaches the nine-slot Object constructor, with the root in context and txtSearchCancel in
     * annotationSection. listLayout, searchLayout and txtTitle are only checked for presence.
     * inflate(inflater, container) reads the same layout into named fields instead.
     */
    public static AttachmentBinding createFileRelationHolder(LayoutInflater pInflater, ViewGroup parent) {
        // Inflate the corresponding item data layout
        View itemView = pInflater.inflate(R.layout.dlgfragment_file_relation_list, parent, false);
        RelativeLayout rtError;
        LinearLayout searchLayout;
        ImageView addButton;
        TypefaceEditText edtSearch;
        RecyclerView rvFileList;
        TypefaceTextView txtNoItems;
        TypefaceTextView txtNoPermissions;
        TypefaceTextView txtCancel;
        TypefaceTextView txtSearchCancel;
        TypefaceTextView txtTitle;

        int id;

        id = R.id.edt_search;
        edtSearch = (TypefaceEditText) ViewLookup.findChildViewById(itemView, id);
        if (edtSearch == null) {
            ErrorLog.raise("Missing required view with ID: " + itemView.getResources().getResourceName(id));
            return null;
        }

        id = R.id.iv_add_resource;
        addButton = (ImageView) ViewLookup.findChildViewById(itemView, id);
        if (addButton == null) {
            ErrorLog.raise("Missing required view with ID: " + itemView.getResources().getResourceName(id));
            return null;
        }

        id = R.id.layout_list;
        View listLayout = (LinearLayout) ViewLookup.findChildViewById(itemView, id);
        if (listLayout == null) {
            ErrorLog.raise("Missing required view with ID: " + itemView.getResources().getResourceName(id));
            return null;
        }

        id = R.id.layout_search;
        searchLayout = (LinearLayout) ViewLookup.findChildViewById(itemView, id);
        if (searchLayout == null) {
            ErrorLog.raise("Missing required view with ID: " + itemView.getResources().getResourceName(id));
            return null;
        }

        id = R.id.layout_title;
        // rtError holds the layout_title view and goes into outputFile.
        rtError = (RelativeLayout) ViewLookup.findChildViewById(itemView, id);
        if (rtError == null) {
            ErrorLog.raise("Missing required view with ID: " + itemView.getResources().getResourceName(id));
            return null;
        }

        id = R.id.rv_folder_list_items;
        rvFileList = (RecyclerView) ViewLookup.findChildViewById(itemView, id);
        if (rvFileList == null) {
            ErrorLog.raise("Missing required view with ID: " + itemView.getResources().getResourceName(id));
            return null;
        }

        id = R.id.txt_cancel;
        txtCancel = (TypefaceTextView) ViewLookup.findChildViewById(itemView, id);
        if (txtCancel == null) {
            ErrorLog.raise("Missing required view with ID: " + itemView.getResources().getResourceName(id));
            return null;
        }

        id = R.id.txt_no_items;
        txtNoItems = (TypefaceTextView) ViewLookup.findChildViewById(itemView, id);
        if (txtNoItems == null) {
            ErrorLog.raise("Missing required view with ID: " + itemView.getResources().getResourceName(id));
            return null;
        }

        id = R.id.txt_no_permissions;
        txtNoPermissions = (TypefaceTextView) ViewLookup.findChildViewById(itemView, id);
        if (txtNoPermissions == null) {
            ErrorLog.raise("Missing required view with ID: " + itemView.getResources().getResourceName(id));
            return null;
        }

        id = R.id.txt_search_cancel;
        txtSearchCancel = (TypefaceTextView) ViewLookup.findChildViewById(itemView, id);
        if (txtSearchCancel == null) {
            ErrorLog.raise("Missing required view with ID: " + itemView.getResources().getResourceName(id));
            return null;
        }

        id = R.id.txt_title;
        txtTitle = (TypefaceTextView) ViewLookup.findChildViewById(itemView, id);
        if (txtTitle == null) {
            ErrorLog.raise("Missing required view with ID: " + itemView.getResources().getResourceName(id));
            return null;
        }

        // The layout's root must be a LinearLayout for this cast.
        return new AttachmentBinding(
                (LinearLayout) itemView,
                edtSearch, addButton, rtError, rvFileList, txtCancel, txtNoItems, txtNoPermissions, txtSearchCancel);
    }

    /**
     * AttachmentFragment's dlgfragment_file_relation_list, inflated against container without
     * attaching. The search-cancel text is the primary button (it clears the search focus), the
     * cancel text the secondary one (it closes and returns the relations) and the add icon the
     * action button (its menu of ways to add a file).
     */
    // a subject / group row of the tree lists (ContactGroupsAdapter.createSubjectItemView; inflate(inflater):
    // list_item_subject): title, date range, check box, colour block and the active, unassigned, shared and
    // enrolled marks
    public Object title;
    public Object subtitle;
    public Object checkBox;
    public Object colorLayout;
    public Object activeLayout;
    public Object unassignedLayout;
    public Object sharedLayout;
    public Object enrolledIcon;
    // MarkRangeAdapter mode 1's names of the same row: active (not unassigned), unassigned, shared, enrolled
    public Object titleText;
    public Object subtitleText;
    public Object stateOffLayout;
    public Object stateOnLayout;
    public Object markerLayout;
    public Object iconImage;

    /** Inflates a subject / group row (list_item_subject) without a parent. */
    public static AttachmentBinding inflate(LayoutInflater inflater) {
        // The IDs are looked up in array order, and the first absent one ends the method with null
        // after ErrorLog.raise. The array index then decides which fields each view goes to.
        View itemView = inflater.inflate(R.layout.list_item_subject, null, false);
        int[] ids = {R.id.txt_title, R.id.txt_subtitle, R.id.cb_selected, R.id.rl_color, R.id.rl_active,
                R.id.rl_unassigned, R.id.rl_shared, R.id.iv_enrolled};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewLookup.findChildViewById(itemView, ids[i]);
            if (views[i] == null) {
                ErrorLog.raise("Missing required view with ID: " + itemView.getResources().getResourceName(ids[i]));
                return null;
            }
        }
        // Besides root, six of the eight views also get a second name below; the check box and the
        // colour block have only one.
        AttachmentBinding binding = new AttachmentBinding();
        binding.root = itemView;
        binding.title = views[0];
        binding.subtitle = views[1];
        binding.checkBox = views[2];
        binding.colorLayout = views[3];
        binding.activeLayout = views[4];
        binding.unassignedLayout = views[5];
        binding.sharedLayout = views[6];
        binding.enrolledIcon = views[7];
        // the same views under the names of the group summary list (MarkRangeAdapter mode 1)
        binding.titleText = views[0];
        binding.subtitleText = views[1];
        binding.stateOffLayout = views[4];
        binding.stateOnLayout = views[5];
        binding.markerLayout = views[6];
        binding.iconImage = views[7];
        return binding;
    }

    /**
     * Reads dlgfragment_file_relation_list into named fields. The six IDs in ids are required in
     * order, and the first absent one returns null after ErrorLog.raise.
     */
    public static AttachmentBinding inflate(LayoutInflater inflater, ViewGroup container) {
        View itemView = inflater.inflate(R.layout.dlgfragment_file_relation_list, container, false);
        int[] ids = {R.id.edt_search, R.id.layout_title, R.id.rv_folder_list_items, R.id.txt_search_cancel,
                R.id.txt_cancel, R.id.iv_add_resource};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewLookup.findChildViewById(itemView, ids[i]);
            if (views[i] == null) {
                ErrorLog.raise("Missing required view with ID: " + itemView.getResources().getResourceName(ids[i]));
                return null;
            }
        }
        AttachmentBinding binding = new AttachmentBinding();
        // The root and each view are cast to their layout types, so a layout change that alters
        // one of those types throws ClassCastException here.
        binding.root = (LinearLayout) itemView;
        binding.searchInput = (TypefaceEditText) views[0];
        binding.header = (RelativeLayout) views[1];
        binding.recyclerView = (RecyclerView) views[2];
        binding.primaryButton = (TypefaceTextView) views[3];
        binding.secondaryButton = (TypefaceTextView) views[4];
        binding.actionButton = (ImageView) views[5];
        binding.emptyTitle = (TypefaceTextView) ViewLookup.findChildViewById(itemView, R.id.txt_no_items);
        binding.emptySubtitle = (TypefaceTextView) ViewLookup.findChildViewById(itemView, R.id.txt_no_permissions);
        return binding;
    }

    /**
     * Stores nine values in the report slots as given, without checks. The holder factories that
     * pass exactly nine arguments reach this constructor too.
     */
    public AttachmentBinding(

            Object context,

            Object daoSession,

            Object outputFile,

            Object documentBody,

            Object styleList,

            Object groupSection,

            Object attendanceSection,

            Object markSection,

            Object annotationSection


    ) {

        this.context = context;
        this.daoSession = daoSession;
        this.outputFile = outputFile;
        this.documentBody = documentBody;
        this.styleList = styleList;
        this.groupSection = groupSection;
        this.attendanceSection = attendanceSection;
        this.markSection = markSection;
        this.annotationSection = annotationSection;
    }

    // the root view is not stored
    public AttachmentBinding(ViewGroup root,
                             View first,
                             View second,
                             View third,
                             View fourth,
                             View fifth,
                             View sixth,
                             View seventh,
                             View eighth,
                             TypefaceTextView ninth) {

        // Besides the nine report slots, each view is copied by position into the role-name sets
        // below, so reordering the parameters changes every set at once.
        this.context = first;
        this.daoSession = second;
        this.outputFile = third;
        this.documentBody = fourth;
        this.styleList = fifth;
        this.groupSection = sixth;
        this.attendanceSection = seventh;
        this.markSection = eighth;
        this.annotationSection = ninth;
        // SwipeListFragment reads the same views by their roles; the range list is its swipe list.
        this.editIcon = first;
        this.rangeList = second;
        this.swipeList = second;
        this.typeSpinner = third;
        this.titlePickerIcon = fourth;
        this.fromIncludedTitle = fifth;
        this.fromValueTitle = sixth;
        this.titleView = seventh;
        this.toIncludedTitle = eighth;
        this.toValueTitle = ninth;
        // GroupLessonsDialogFragment reads the same views as its lesson form.
        this.classroomEdit = first;
        this.dayEdit = second;
        this.endDateEdit = third;
        this.endTimeEdit = fourth;
        this.frequencyEdit = fifth;
        this.startDateEdit = sixth;
        this.startTimeEdit = seventh;
        this.backButton = eighth;
        this.saveButton = ninth;
        // ReportGeneratorDialog reads the same views as its report options.
        this.cbAllGroups = first;
        this.cbAttendance = second;
        this.cbMarks = third;
        this.cbNotes = fourth;
        this.cbPersonalInfo = fifth;
        this.editFrom = sixth;
        this.editTo = seventh;
        this.tvGenerateReport = eighth;
        this.txtClose = ninth;
        // The long names cover only the first seven views; the eighth and ninth views have short
        // names only.
        this.allGroupsCheckBox = first;
        this.attendanceCheckBox = second;
        this.marksCheckBox = third;
        this.notesCheckBox = fourth;
        this.personalInfoCheckBox = fifth;
        this.fromDateEditText = sixth;
        this.toDateEditText = seventh;
    }

    /** PlanningListView's planning_list views (the view itself is the root). */
    public static AttachmentBinding planningList(LinearLayout addSessionLayout, LinearLayout addUnitLayout, View actionsLayout,
                                                 LinearLayout headerLayout, View headerDivider, RelativeLayout listLayout,
                                                 RecyclerView recyclerView, TypefaceTextView dateText, TypefaceTextView groupNameText) {
        // Only these nine slots are set; root and every other slot stay null.
        AttachmentBinding binding = new AttachmentBinding();
        binding.addSessionLayout = addSessionLayout;
        binding.addUnitLayout = addUnitLayout;
        binding.actionsLayout = actionsLayout;
        binding.headerLayout = headerLayout;
        binding.headerDivider = headerDivider;
        binding.listLayout = listLayout;
        binding.recyclerView = recyclerView;
        binding.dateText = dateText;
        binding.groupNameText = groupNameText;
        return binding;
    }

    // GroupColorDialogFragment's views (inflateGroupFiles): the tinted header, accept and cancel, the search field and its
    // cancel text (actionButton); recyclerView and the empty-list texts are the fields above.
    public Object acceptButton;
    public Object cancelButton;
    public Object inputField;

    /** GroupColorDialogFragment's dlgfragment_group_file_list, inflated against container without attaching. */
    public static AttachmentBinding inflateGroupFiles(LayoutInflater inflater, ViewGroup container) {
        // The eight IDs are required in order, and the first absent one returns null after
        // ErrorLog.raise.
        View itemView = inflater.inflate(R.layout.dlgfragment_group_file_list, container, false);
        int[] ids = {R.id.layout_title, R.id.txt_accept, R.id.txt_cancel, R.id.edt_search, R.id.txt_search_cancel,
                R.id.rv_folder_list_items, R.id.txt_no_items, R.id.txt_no_permissions};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewLookup.findChildViewById(itemView, ids[i]);
            if (views[i] == null) {
                ErrorLog.raise("Missing required view with ID: " + itemView.getResources().getResourceName(ids[i]));
                return null;
            }
        }
        AttachmentBinding binding = new AttachmentBinding();
        // The casts require a RelativeLayout root and header, TypefaceTextView accept, cancel,
        // search-cancel and empty-list texts, a TypefaceEditText search field and a RecyclerView.
        binding.root = (RelativeLayout) itemView;
        binding.headerLayout = (RelativeLayout) views[0];
        binding.acceptButton = (TypefaceTextView) views[1];
        binding.cancelButton = (TypefaceTextView) views[2];
        binding.inputField = (TypefaceEditText) views[3];
        binding.actionButton = (TypefaceTextView) views[4];
        binding.recyclerView = (RecyclerView) views[5];
        binding.emptyTitle = (TypefaceTextView) views[6];
        binding.emptySubtitle = (TypefaceTextView) views[7];
        return binding;
    }

    /**
     * A blank binding: ExportReportTask and the inflate factories fill its slots.
     */
    public AttachmentBinding() {
    }
}
