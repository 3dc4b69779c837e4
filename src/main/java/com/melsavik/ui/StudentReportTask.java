/*
 * Renders a student report as HTML through three steps. onPrepareTask shows a progress dialog that
 * cannot be cancelled. start appends a stylesheet and then the header, marks, attendance and notes
 * sections, each only if its flag is set. onStart dismisses the dialog and passes the accumulated
 * text to the fragment behind the callback. holder.primary supplies the Context for strings,
 * resources and the application DAO session, and holder.holder supplies the DaoSession used for
 * marks and student info. Images are inlined as base64 PNG data URIs.
 */
package com.melsavik.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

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

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds an HTML student report into holder.tertiary, section by section, and hands the finished
 * text to the report fragment when the task completes.
 */
public final class StudentReportTask extends AbstractAndroidBackend {
  /**
   * Untyped holder. primary is cast to Context, secondary to a Fragment, tertiary to the output
   * StringBuilder and holder to DaoSession. Any field of another type fails with
   * ClassCastException at its first use.
   */
  public final AlertDialogBuilder holder;
  public final StudentGroup studentGroup;
  /**
   * These flags are unboxed where they are read. A null flag therefore throws inside start, where
   * the outer handler reports it and ends the build early.
   */
  public final Boolean includeHeader;
  public final Boolean includeMarks;
  public final Boolean allGroups;
  public final Boolean includeAttendance;
  /**
   * Either date may be null, and a null bound leaves that side of the attendance range open.
   */
  public final Date startDate;
  public final Date endDate;
  public final Boolean includeNotes;
  /**
   * May be null, in which case onStart only dismisses the dialog.
   */
  public final PlanningCallbacks callback;
  public final ProgressDialog progressDialog;

  public StudentReportTask(
      AlertDialogBuilder holder,
      StudentGroup studentGroup,
      Boolean includeHeader,
      Boolean includeMarks,
      Boolean allGroups,
      Boolean includeAttendance,
      Date startDate,
      Date endDate,
      Boolean includeNotes,
      PlanningCallbacks callback) {
    // The progress dialog is built from the owner's host activity, so holder.secondary (the
    // ReportFragment) must be attached to its activity when the task is constructed.
    super((byte) 0);
    this.holder = holder;
    this.studentGroup = studentGroup;
    this.includeHeader = includeHeader;
    this.includeMarks = includeMarks;
    this.allGroups = allGroups;
    this.includeAttendance = includeAttendance;
    this.startDate = startDate;
    this.endDate = endDate;
    this.includeNotes = includeNotes;
    this.callback = callback;
    this.progressDialog =
        new ProgressDialog(((androidx.fragment.app.Fragment) holder.secondary).getActivity(), R.style.ProgressDialog);
  }

  // Increments the counter of every mark type value that matches the column value.
  public static void countMatchingMarks(ColumnValue value, ArrayList list, int[] counts) {
    // counts is indexed in step with list, so it needs at least list.size() slots. A value matches
    // an entry only when both mark type GUIDs and both icons are non-null and equal. Example: with
    // three entries where only the second shares the value's GUID and icon, counts[1] rises by
    // one. When several entries match, each of their counters rises.
    if (value.getMarkTypeGuid() != null) {
      int size = list.size();

      int counterIndex = 0;
      for (int index = 0; index < size; index++) {
        MarkTypeValue value1 = (MarkTypeValue) list.get(index);

        if (value.getMarkTypeGuid() != null
            && value1.getMarkTypeGuid() != null
            && value.getIcon() != null
            && value1.getIcon() != null
            && value.getMarkTypeGuid().equals(value1.getMarkTypeGuid())
            && value.getIcon().equals(value1.getIcon())) {
          counts[counterIndex]++;
        }
        counterIndex++;
      }
    }
  }

  @Override
  public final void start() {
    // Sections are written in a fixed order: header, marks, attendance, notes. Each section has
    // its own try, so a failure in one is reported and the next still runs. This outer try catches
    // errors outside those blocks and stops the build.
    try {
      StudentGroup group = studentGroup;

      StringBuilder stringBuilder = (StringBuilder) holder.tertiary;
      // Stylesheet for the classes used below: header levels, the mark grid cells, table borders
      // and the two-column student info layout.
      stringBuilder.append(
          "<style type='text/css'>p.header { font-size: 16pt; font-weight:bold; text-align;center;}p.header2 { font-size: 13pt; font-weight:bold; text-decoration: underline;}p.header3 { font-size: 12pt; font-weight:bold;}div.mark_title_header {background-color:#FFFFFF;font-size:11pt;border-style: solid;border-width:1px;height:30px;line-height:30px;text-align:center; padding:5px; font-weight: bold;margin-left:-1px;}div.mark_value_header {font-weight:bold;text-align:right;margin-top:-1px;}div.mark_title {background-color:#FFFFFF;overflow:hidden;font-size:11pt;border-style:solid;border-width:1px;height:30px;line-height:30px;text-align:center; padding:5px; font-weight: bold;margin-left:-1px;}div.mark_value {text-align:center;font-weight: normal; margin-top:-1px;}table{border-spacing: 0px; border-collapse: separate;}table, th, td{ border:1px solid #000000; }td{text-align:center;padding:5px;height:30px}div.left_column{display:inline-block; width:160px; padding:10px;text-align:center; vertical-align:top;}div.right_column{display:inline-block;vertical-align:top}div.column_block{border-left: 3px solid #ee2e4b; padding:5px;margin-bottom:10px;font-size:12pt;}</style>");
      Student student = group.getStudent();
      Boolean header = includeHeader;

      // flag tells appendTitle that the next title is the first in the document, so it gets no
      // 50px spacer. With the header on, the header title takes that place and later titles get
      // spacers. With the header off, the first enabled section's title has no spacer, and each
      // section after it resets flag to false.
      boolean flag = false;
      if (header) {
        appendTitle(student, true);
        try {
          appendStudentInfo(group);
        } catch (Exception e) {
          int code = ErrorReporter.state;
          ErrorReporter.getInstance().report(e);
        }
      } else {
        flag = true;
      }

      Boolean markValue = includeMarks;
      Boolean allGroupsValue = allGroups;
      if (markValue) {
        appendTitle(student, flag);
        var stringBuilder1 =
            new StringBuilder()
                .append(((Context) holder.primary).getString(R.string.settings_export_data_exportables_marks))
                .append(':');
        // Each section title is followed by the section's localized name and a colon as a
        // subtitle.
        appendSubtitle(stringBuilder1.toString());
        try {
          appendMarks(group, allGroupsValue);
        } catch (Exception e) {
          int code = ErrorReporter.state;
          ErrorReporter.getInstance().report(e);
        }
        flag = false;
      }

      if (includeAttendance) {
        appendTitle(student, flag);
        var stringBuilder2 =
            new StringBuilder()
                .append(((Context) holder.primary).getString(R.string.report_student_attendance))
                .append(':');
        appendSubtitle(stringBuilder2.toString());
        try {
          appendAttendance(group, allGroupsValue, startDate, endDate);
        } catch (Exception e) {
          int code = ErrorReporter.state;
          ErrorReporter.getInstance().report(e);
        }
        flag = false;
      }

      if (includeNotes) {
        appendTitle(student, flag);
        var stringBuilder3 =
            new StringBuilder()
                .append(((Context) holder.primary).getString(R.string.report_student_annotations))
                .append(':');
        appendSubtitle(stringBuilder3.toString());
        try {
          appendNotes(group, allGroupsValue);
        } catch (Exception e) {
          int code = ErrorReporter.state;
          ErrorReporter.getInstance().report(e);
        }
      }

      ((StringBuilder) holder.tertiary).append("<p style='height:40px;'></p>");
    } catch (Exception e) {
      int code = ErrorReporter.state;
      ErrorReporter.getInstance().report(e);
    }
  }

  @Override
  public final void onStart() {
    // The dialog is dismissed whether or not a callback was given.
    DialogUtils.dismissDialogSafely(progressDialog);
    PlanningCallbacks callbacks = callback;
    if (callbacks != null) {
      String html = ((StringBuilder) holder.tertiary).toString();
      // The callback's target is cast to ReportFragment. The HTML is stored on it before
      // loadReportIntoWebView runs, so that call renders this report.
      ReportPresenter presenter = (ReportFragment) callbacks.target;
      presenter.reportHtml = html;
      presenter.loadReportIntoWebView();
    }
  }

  @Override
  public final void onPrepareTask() {
    ProgressDialog dialog = progressDialog;
    // The user cannot close the dialog by back or by touching outside it. The code shown here
    // dismisses it only in onStart.
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(false);
    dialog.setMessage(((Context) holder.primary).getString(R.string.loading));
    dialog.show();
  }

  public final void appendSubtitle(String subtitle) {
    StringBuilder stringBuilder = (StringBuilder) holder.tertiary;
    // The subtitle is not escaped. Callers pass localized resource text plus a colon.
    stringBuilder.append("<p class='header2'>" + subtitle + "</p>");
  }

  public final void appendNotes(StudentGroup group, Boolean includeGroups) {
    ArrayList groups;
    Student student = group.getStudent();
    boolean allGroups = includeGroups;
    AlertDialogBuilder holder = this.holder;

    // Uses either every group of the student, loaded through the application's DAO session, or
    // only the report's own group when it is available. An unavailable group gives an empty list
    // and no notes.
    if (allGroups) {
      groups = group.getStudent().getGroups(((AppCommons) ((Context) holder.primary).getApplicationContext()).getDaoSession());
    } else {
      groups = new ArrayList();
      Group currentGroup = group.getGroup();
      if (currentGroup.isAvailable()) {
        groups.add(currentGroup);
      }
    }

    int size = groups.size();
    for (int index = 0; index < size; index++) {
      Group currentGroup = (Group) groups.get(index);
      // Hidden groups are skipped, and a group with no StudentGroup for this student adds nothing.
      if (!currentGroup.isHidden()) {
        StudentGroup studentGroup = student.getStudentGroup(currentGroup);
        if (studentGroup != null) {
          studentGroup.resetNotes();
          for (Note note : (List<Note>) studentGroup.getNotes()) {
            String noteText = note.getText();
            // The text is escaped first and newlines are turned into tags afterwards, so the
            // inserted line-break tags are not escaped along with it. A null text becomes an empty
            // paragraph body.
            noteText = escapeHtml(noteText != null ? noteText.trim() : "").replace("\n", "</br>");
            StringBuilder stringBuilder = (StringBuilder) holder.tertiary;
            stringBuilder
                .append("<p style='font-size:12pt;'><b>")
                .append(escapeHtml(note.getTitle()))
                .append("</b><br>")
                .append(noteText)
                .append("</p>");
            // An empty paragraph separates consecutive notes.
            stringBuilder.append("<p></p>");
          }
        }
      }
    }
  }

  public final void appendAttendance(
       StudentGroup group, Boolean includeGroups, Date startDate, Date endDate) {
    // Values from every shown group are collected before any output, so a single table covers all
    // groups.
    ArrayList columnValues = new ArrayList();
    boolean allGroups = includeGroups;
    ArrayList groups;

    if (allGroups) {
      groups = group.getStudent().getGroups(((AppCommons) ((Context) holder.primary).getApplicationContext()).getDaoSession());
    } else {
      groups = new ArrayList();
      Group currentGroup = group.getGroup();
      if (currentGroup.isAvailable()) {
        groups.add(currentGroup);
      }
    }

    int size = groups.size();
    for (int groupIndex = 0; groupIndex < size; groupIndex++) {
      Group currentGroup = (Group) groups.get(groupIndex);
      if (!currentGroup.isHidden()) {
        Tab tab = currentGroup.getAttendanceTab();
        // The tab's column config cache is cleared both before collecting and after this group's
        // values have been read.
        tab.clearColumnConfigCache();
        ArrayList columnConfigs = Tab.collectColumnConfigs(tab, true, true);
        int columnCount = columnConfigs.size();
        for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
          ColumnConfig columnConfig = (ColumnConfig) columnConfigs.get(columnIndex);
          ColumnValue columnValue = columnConfig.getValue(group.getStudent().getStudentGroup(currentGroup));
          if (columnValue != null) {
            // The range excludes both ends. A column dated exactly on startDate fails before(),
            // and one dated on endDate fails after(), so both are dropped.
            if (startDate != null && endDate != null) {
              if (startDate.before(columnConfig.getDate()) && endDate.after(columnConfig.getDate())) {
                columnValues.add(columnValue);
              }
            } else if (startDate != null) {
              if (startDate.before(columnConfig.getDate())) {
                columnValues.add(columnValue);
              }
            } else if (endDate != null) {
              if (endDate.after(columnConfig.getDate())) {
                columnValues.add(columnValue);
              }
            } else {
              columnValues.add(columnValue);
            }
          }
        }
        tab.clearColumnConfigCache();
      }
    }

    // When no values are in range, nothing is written, not even an empty table.
    if (!columnValues.isEmpty()) {
      ArrayList markTypeValues = new ArrayList();
      StringBuilder stringBuilder = (StringBuilder) holder.tertiary;
      Context context = (Context) holder.primary;
      stringBuilder.append("<table>");
      stringBuilder.append("<tr>");
      stringBuilder.append("<td class='header' style='width:150px'></td>");
      // The table columns are the values of the default mark type, one header cell each, in their
      // listed order. markTypeValues keeps that order so that counts[i] lines up with header cell
      // i.
      MarkType markType = MarkType.getDefault(((AppCommons) context.getApplicationContext()).getDaoSession());
      for (MarkTypeValue markTypeValue : (List<MarkTypeValue>) markType.getValues()) {
        stringBuilder.append("<td class='header' style='width:60px'><img height='26px' src='");
        stringBuilder.append(drawableToDataUri(markTypeValue.getIcon()));
        stringBuilder.append("'></td>");
        markTypeValues.add(markTypeValue);
      }
      stringBuilder.append("</tr>");
      Collections.sort(columnValues, ColumnValue.ColumnValueComparator);
      int numColumns = markTypeValues.size();
      // columnCounts is replaced at every period change, while summedColumnCounts lasts for the
      // whole table.
      int[] columnCounts = new int[numColumns];
      int[] summedColumnCounts = new int[numColumns];
      HashMap dateMap = new HashMap();
      ColumnValue firstValue = (ColumnValue) columnValues.get(0);
      // period and monthName track the current run of values. A run's label is the month of its
      // first column, in the configuration's locale, or the current month when that column has no
      // date.
      Integer period = firstValue.getPeriod();
      DateFormat monthFormat = new SimpleDateFormat("MMMM yyyy", context.getResources().getConfiguration().locale);
      String monthName =
          monthFormat.format(
              firstValue.getColumnConfig().getDate() != null ? firstValue.getColumnConfig().getDate() : new Date());

      int valueCount = columnValues.size();
      for (int valueIndex = 0; valueIndex < valueCount; valueIndex++) {
        ColumnValue columnValue = (ColumnValue) columnValues.get(valueIndex);
        // Values other than the default mark collect their dates for the legend
        if (columnValue != null
            && columnValue.getMarkTypeGuid() != null
            && markType.getGuid() != null
            && columnValue.getText() != null
            && (!columnValue.getMarkTypeGuid().equals(markType.getGuid())
                || !columnValue.getText().equals(markType.getDefaultValue()))) {
          DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
          // dateMap maps each non-default text to its dates joined by ", ", in sorted order.
          // Example: a text seen on two columns ends up as "d1, d2".
          if (dateMap.containsKey(columnValue.getText())) {
            dateMap.put(
                columnValue.getText(),
                String.format(
                    "%s, %s",
                    dateMap.get(columnValue.getText()),
                    dateFormat.format(columnValue.getColumnConfig().getDate())));
          } else {
            dateMap.put(columnValue.getText(), dateFormat.format(columnValue.getColumnConfig().getDate()));
          }
        }

        // A period change closes the previous run. Its row is written with the counts so far, the
        // label moves to the new run, and the per-period counters start again from zero.
        if (columnValue != null && !period.equals(columnValue.getPeriod())) {
          stringBuilder.append("<tr>");
          stringBuilder.append("<td class='value' style='width:150px;text-align:right;font-weight:bold;'>");
          stringBuilder.append(monthName);
          stringBuilder.append("</td>");
          for (int count : columnCounts) {
            stringBuilder.append("<td class='value' style='width:60px'>");
            stringBuilder.append(count);
            stringBuilder.append("</td>");
          }
          stringBuilder.append("</tr>");

          period = columnValue.getPeriod();
          Date monthDate =
              columnValue.getColumnConfig().getDate() != null ? columnValue.getColumnConfig().getDate() : new Date();
          monthName = monthFormat.format(monthDate);
          columnCounts = new int[numColumns];
        }

        // Each value counts toward both its period's counters and the grand totals.
        if (columnValue != null) {
          countMatchingMarks(columnValue, markTypeValues, columnCounts);
          countMatchingMarks(columnValue, markTypeValues, summedColumnCounts);
        }
      }

      // The last run never meets a period change, so its row is written here after the loop.
      stringBuilder.append("<tr>");
      stringBuilder.append("<td class='value' style='width:150px;text-align:right;font-weight:bold;'>");
      stringBuilder.append(monthName);
      stringBuilder.append("</td>");
      for (int count : columnCounts) {
        stringBuilder.append("<td class='value' style='width:60px'>");
        stringBuilder.append(count);
        stringBuilder.append("</td>");
      }
      stringBuilder.append("</tr>");
      stringBuilder.append("<tr>");
      stringBuilder.append("<td class='value' style='width:150px;text-align:right;font-weight:bold;'>");
      stringBuilder.append(context.getString(R.string.report_attendance_total));
      stringBuilder.append("</td>");
      for (int index = 0; index < numColumns; index++) {
        stringBuilder.append("<td class='value' style='width:60px'>");
        stringBuilder.append(summedColumnCounts[index]);
        stringBuilder.append("</td>");
      }
      stringBuilder.append("</tr>");
      stringBuilder.append("<tr>");
      stringBuilder.append("<td class='value' style='width:150px;text-align:right;font-weight:bold;'>");
      stringBuilder.append(context.getString(R.string.report_attendance_total));
      stringBuilder.append(" %</td>");

      // Percentages divide by valueCount, which includes values matching no header column, so a
      // row need not add up to 100. Example: 3 matches in 20 values give 15, and 1 in 3 gives
      // 33.33, with at most two decimals.
      NumberFormat decimalFormat = new DecimalFormat("0.##");
      for (int index = 0; index < numColumns; index++) {
        stringBuilder.append("<td class='value' style='width:60px'>");
        stringBuilder.append(decimalFormat.format(summedColumnCounts[index] * 100.0 / valueCount));
        stringBuilder.append("%");
        stringBuilder.append("</td>");
      }
      stringBuilder.append("</tr>");
      stringBuilder.append("</table>");

      // Legend for each column whose text occurs in dateMap: its icon and text, then the dates it
      // was recorded. dateMap is keyed by column value text but looked up by mark type value text,
      // so only equal texts appear.
      for (int index = 0; index < markTypeValues.size(); index++) {
        if (dateMap.containsKey(((MarkTypeValue) markTypeValues.get(index)).getText())) {
          stringBuilder.append("<p></p>");
          stringBuilder.append("<div style='width: 200px; font-weight:bold; text-align:left;'>");
          stringBuilder.append("<img style='height:18px;vertical-align:middle' src='");
          stringBuilder.append(drawableToDataUri(((MarkTypeValue) markTypeValues.get(index)).getIcon()));
          stringBuilder.append("' />");
          stringBuilder.append("<span style='height:16px;line-height:16px;vertical-align:middle;'>");
          stringBuilder.append(escapeHtml(((MarkTypeValue) markTypeValues.get(index)).getText()));
          stringBuilder.append("</span>");
          stringBuilder.append("</div>");
          stringBuilder.append("<div>");
          stringBuilder.append(escapeHtml((String) dateMap.get(((MarkTypeValue) markTypeValues.get(index)).getText())));
          stringBuilder.append("</div>");
        }
      }
    }
  }


  public final void appendStudentInfo(StudentGroup studentGroup) {
    Student student = studentGroup.getStudent();
    ArrayList arrayList = new ArrayList();
    StringBuilder stringBuilder = (StringBuilder) holder.tertiary;
    Context context = (Context) holder.primary;
    // Two inline-block columns: the photo on the left, and the name plus three blocks of details
    // on the right.
    stringBuilder.append("<div class='left_column'>");
    stringBuilder.append("<img style='width:110px' src='");
    String imageSource;
    // A stored photo is decoded, tinted through ColorUtils and re-encoded as PNG into a data URI.
    // PNG ignores the quality argument. Without a photo, the app's student photo drawable is
    // inlined instead.
    if (student.getPhoto() != null) {
      byte[] photo = student.getPhoto();
      Bitmap photoBitmap =
          ColorUtils.applyTint(
              BitmapFactory.decodeByteArray(photo, 0, photo.length), ColorUtils.parseColor("ee2e4b"));
      ByteArrayOutputStream imageStream = new ByteArrayOutputStream();
      photoBitmap.compress(Bitmap.CompressFormat.PNG, 0, imageStream);
      imageSource = StringUtils.concat("data:image/png;base64,", Base64.encodeToString(imageStream.toByteArray(), 0));
    } else {
      imageSource = drawableToDataUri("ic_student_photo");
    }

    stringBuilder.append(imageSource);
    stringBuilder.append("' />");
    stringBuilder.append("</div>");
    stringBuilder.append("<div class='right_column'>");
    stringBuilder.append("<div class='column_block' style='border: 0px;font-weight:bold;font-size:14pt;'>");
    stringBuilder.append(escapeHtml(student.getName()));
    stringBuilder.append(" ");
    stringBuilder.append(escapeHtml(student.getSurname()));
    stringBuilder.append("</div>");

    DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);

    // The birthday uses the device's locale date format, and a null birthday leaves the value
    // empty.
    String birthday =
        student.getBirthday() != null && !student.getBirthday().toString().isEmpty()
            ? dateFormat.format(student.getBirthday())
            : "";
    AbstractMap.SimpleEntry dateEntry =
        new AbstractMap.SimpleEntry(context.getString(R.string.student_birthday), birthday);
    arrayList.add(dateEntry);

    AbstractMap.SimpleEntry identEntry =
        new AbstractMap.SimpleEntry(context.getString(R.string.student_ident), student.getIdentifier());
    arrayList.add(identEntry);

    AbstractMap.SimpleEntry phoneEntry =
        new AbstractMap.SimpleEntry(context.getString(R.string.student_phone), student.getPhone());
    arrayList.add(phoneEntry);

    AbstractMap.SimpleEntry emailEntry =
        new AbstractMap.SimpleEntry(context.getString(R.string.email), student.getEmail());
    arrayList.add(emailEntry);

    AbstractMap.SimpleEntry addressEntry =
        new AbstractMap.SimpleEntry(context.getString(R.string.student_address), student.getAddress());
    arrayList.add(addressEntry);

    // Group names use the DaoSession in holder.holder, whereas appendNotes and appendAttendance
    // obtain theirs from the application context.
    DaoSession daoSession = (DaoSession) holder.holder;
    AbstractMap.SimpleEntry groupEntry =
        new AbstractMap.SimpleEntry(context.getString(R.string.menu_group), student.getGroupNames(daoSession));
    arrayList.add(groupEntry);

    AbstractMap.SimpleEntry commentsEntry =
        new AbstractMap.SimpleEntry(context.getString(R.string.student_comments), student.getComments());
    arrayList.add(commentsEntry);

    appendInfoBlock(arrayList);
    // Clearing the list for reuse means each appendInfoBlock call receives only its own entries:
    // the student data, then the responsible1 fields, then the responsible2 fields.
    arrayList.clear();

    AbstractMap.SimpleEntry parent1NameEntry =
        new AbstractMap.SimpleEntry(context.getString(R.string.student_responsible1_data), student.getResponsible1Name());
    arrayList.add(parent1NameEntry);

    AbstractMap.SimpleEntry parent1SurnameEntry =
        new AbstractMap.SimpleEntry(context.getString(R.string.title_surname), student.getResponsible1Surname());
    arrayList.add(parent1SurnameEntry);

    AbstractMap.SimpleEntry parent1PhoneEntry =
        new AbstractMap.SimpleEntry(context.getString(R.string.student_phone), student.getResponsible1Phone());
    arrayList.add(parent1PhoneEntry);

    AbstractMap.SimpleEntry parent1EmailEntry =
        new AbstractMap.SimpleEntry(context.getString(R.string.email), student.getResponsible1Email());
    arrayList.add(parent1EmailEntry);

    appendInfoBlock(arrayList);
    arrayList.clear();

    AbstractMap.SimpleEntry parent2NameEntry =
        new AbstractMap.SimpleEntry(context.getString(R.string.student_responsible2_data), student.getResponsible2Name());
    arrayList.add(parent2NameEntry);

    AbstractMap.SimpleEntry parent2SurnameEntry =
        new AbstractMap.SimpleEntry(context.getString(R.string.title_surname), student.getResponsible2Surname());
    arrayList.add(parent2SurnameEntry);

    AbstractMap.SimpleEntry parent2PhoneEntry =
        new AbstractMap.SimpleEntry(context.getString(R.string.student_phone), student.getResponsible2Phone());
    arrayList.add(parent2PhoneEntry);

    AbstractMap.SimpleEntry parent2EmailEntry =
        new AbstractMap.SimpleEntry(context.getString(R.string.email), student.getResponsible2Email());
    arrayList.add(parent2EmailEntry);

    appendInfoBlock(arrayList);
    // Closes the right column opened above.
    stringBuilder.append("</div>");
  }

  public final void appendMarks(StudentGroup group, Boolean includeGroups) {
    boolean allGroups = includeGroups;
    ArrayList groups;
    // With all groups included, the groups are loaded through holder.holder's DaoSession.
    // Otherwise only the report's own group is used, if it is available.
    if (allGroups) {
      groups = group.getStudent().getGroups((DaoSession) holder.holder);
    } else {
      groups = new ArrayList();
      Group currentGroup = group.getGroup();
      if (currentGroup.isAvailable()) {
        groups.add(currentGroup);
      }
    }

    int size = groups.size();
    for (int groupIndex = 0; groupIndex < size; groupIndex++) {
      Group currentGroup = (Group) groups.get(groupIndex);
      if (currentGroup.isHidden()) {
        continue;
      }
      String groupTitle = currentGroup.getTitle();
      StringBuilder stringBuilder = (StringBuilder) holder.tertiary;
      // Each shown group gets a heading and then one row of cells for every tab it keeps.
      stringBuilder.append("<p class='header3'>" + escapeHtml(groupTitle) + "</p>");
      for (Tab tab : (List<Tab>) currentGroup.getTabs()) {
        // Tabs that are hidden, or of a type above 1 (the skills and standards tabs), are skipped.
        if (tab.getHidden() != null && tab.getHidden()
            || tab.getType() != null && (tab.getType() == null || tab.getType().intValue() > 1)) {
          continue;
        }
        // A tab with a null type is kept. A tab without visible columns is skipped after its
        // config cache is cleared, so no empty row is written. For a kept tab, the configs are
        // collected again below to build the row.
        if (Tab.collectColumnConfigs(tab, true, true).isEmpty()) {
          tab.clearColumnConfigCache();
          continue;
        }
        // The first block of each row is 150px wide and holds the tab title beneath an empty cell.
        stringBuilder.append("<div style='display:inline-block;width:150px;vertical-align: middle;margin-top:5px;'>");
        stringBuilder.append("<div class='mark_title_header'></div>");
        stringBuilder.append("<div class='mark_title_header mark_value_header'>");
        stringBuilder.append(escapeHtml(tab.getTitle()));
        stringBuilder.append("</div>");
        stringBuilder.append("</div>");

        ArrayList columnConfigs = Tab.collectColumnConfigs(tab, true, true);
        int configSize = columnConfigs.size();
        for (int configIndex = 0; configIndex < configSize; configIndex++) {
          ColumnConfig columnConfig = (ColumnConfig) columnConfigs.get(configIndex);
          // Columns of a deleted tab and hidden columns are skipped. A column with no value for
          // this student writes nothing, so rows can have different numbers of cells.
          if (!columnConfig.getTab().isDeleted() && !columnConfig.isHidden()) {
            columnConfig.prepare();
            StudentGroup studentGroup = group.getStudent().getStudentGroup(currentGroup);
            if (studentGroup != null) {
              ColumnValue columnValue = columnConfig.getValue(studentGroup);
              if (columnValue != null) {
                stringBuilder.append("<div style='display:inline-block;width:");
                stringBuilder.append(columnConfig.getWidth());
                stringBuilder.append("px;vertical-align: middle;margin-top:5px;'>");
                stringBuilder.append("<div class='mark_title'>");
                stringBuilder.append(escapeHtml(columnConfig.getTitle()));
                stringBuilder.append("</div>");
                // Only the display text of the returned pair is used.
                android.util.Pair<String, Double> display =
                    ColumnValue.getDisplayValue((DaoSession) holder.holder, columnValue, Boolean.FALSE);
                // Cell choice: blank when there is neither text nor mark type. Escaped display
                // text for ordinary columns without an icon. The icon image when one is set. An
                // empty cell otherwise.
                if (columnValue.getText() == null && columnValue.getMarkTypeGuid() == null) {
                  stringBuilder.append("<div class='mark_title mark_value'> </div>");
                } else if (!columnValue.getColumnConfig().isIconColumn()
                    && !columnValue.getColumnConfig().isAttendance()
                    && CollectionUtils2.isNullOrEmpty(columnValue.getIcon())) {
                  stringBuilder.append("<div class='mark_title mark_value'>");
                  stringBuilder.append(escapeHtml(display.first));
                  stringBuilder.append("</div>");
                } else if (columnValue.getIcon() != null) {
                  stringBuilder.append("<div class='mark_title mark_value'><img height='26px' src='");
                  stringBuilder.append(drawableToDataUri(columnValue.getIcon()));
                  stringBuilder.append("'></div>");
                } else {
                  stringBuilder.append("<div class='mark_title mark_value'></div>");
                }
                stringBuilder.append("</div>");
              }
            }
          }
        }
        // Clears the cache filled by this tab's two collectColumnConfigs calls, then adds a 20px
        // gap before the next tab.
        tab.clearColumnConfigCache();
        stringBuilder.append("<div style='height:20px;'></div>");
      }
    }
  }


  /**
   * Writes a bordered block of label and value pairs. Labels are appended as given, values are
   * escaped, and a null value shows as an empty line. Each value is cast to String, so it must be
   * a String or null.
   */
  public final void appendInfoBlock(ArrayList entries) {
    StringBuilder stringBuilder = (StringBuilder) holder.tertiary;
    stringBuilder.append("<div class='column_block'>");
    int size = entries.size();
    for (int index = 0; index < size; index++) {
      Map.Entry entry = (Map.Entry) entries.get(index);
      stringBuilder.append("<div style='font-weight:bold;padding:5px;'>");
      String currentKey = (String) entry.getKey();
      stringBuilder.append(currentKey);
      stringBuilder.append("</div>");

      stringBuilder.append("<div style='padding:5px;margin-bottom:10px'>");
      String currentValue = entry.getValue() != null ? (String) entry.getValue() : "";
      stringBuilder.append(escapeHtml(currentValue));
      stringBuilder.append("</div>");
    }

    stringBuilder.append("</div>");
  }

  /**
   * The name and surname are escaped before being substituted into the localized format, so the
   * format's own text goes in unescaped. Passing true omits the 50px gap above the title, which is
   * used for the first title in the document.
   */
  public final void appendTitle(Student student, Boolean withoutSpacer) {
    String title =
        String.format(
            ((Context) holder.primary).getString(R.string.report_student_report_title),
            escapeHtml(student.getName()) + " " + escapeHtml(student.getSurname()));
    boolean noSpacer = withoutSpacer;
    StringBuilder stringBuilder = (StringBuilder) holder.tertiary;
    if (noSpacer) {
      stringBuilder.append("<p class='header'>" + title + "</p>");
      return;
    }
    stringBuilder.append("<p style='height:50px'></p><p class='header'>" + title + "</p>");
  }

  private static String escapeHtml(String text) {
    // Null input returns null instead of throwing.
    return text != null ? TextUtils.htmlEncode(text) : null;
  }

  /**
   * Inlines an app drawable, looked up by resource name, as a base64 PNG data URI for use as an
   * img src.
   */
  public final String drawableToDataUri(String resourceName) {
    int identifier = ((Context) holder.primary).getResources().getIdentifier(resourceName, "drawable", ((Context) holder.primary).getPackageName());
    // getIdentifier returns 0 when no drawable has this name, so the caller gets an empty string
    // and the img has an empty src.
    if (identifier > 0) {
      Bitmap drawableBitmap = BitmapFactory.decodeResource(((Context) holder.primary).getResources(), identifier);
      ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
      drawableBitmap.compress(Bitmap.CompressFormat.PNG, 0, byteStream);
      byte[] byteArray = byteStream.toByteArray();
      String base64Data = Base64.encodeToString(byteArray, 0);
      String dataUriPrefix = "data:image/png;base64,";
      String dataUri = StringUtils.concat(dataUriPrefix, base64Data);
      return dataUri;
    } else {
      return "";
    }

  }
}
