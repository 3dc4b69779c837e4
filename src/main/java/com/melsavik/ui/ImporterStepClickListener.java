/*
 * Drives a paged Excel student import from button clicks. Each listener carries a step code fixed
 * at construction and, on a debounced click, reads and writes shared fields of the
 * ExcelStudentImportFragment it was given. Step 2 checks the picked file's type and loads its
 * sheets, or reads the chosen sheet settings and rejects an empty sheet. Step 1 gathers the column
 * mapping, looks for blank cells in the two mandatory columns and then imports or asks first. Step
 * 0 moves the pager forward, and any other step dismisses the importer. Step 1 reads headerRows
 * and hasHeader, which step 2 sets on the sheet page.
 */
package com.melsavik.ui;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.viewpager2.widget.ViewPager2;

import com.melsavik.additio.R;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

public final class ImporterStepClickListener extends DebouncedClickListener {

    /**
     * Selects the branch in onDebouncedClick: 0, 1 and 2 each have a case, and every other value
     * falls to dismiss.
     */
    public final byte step;
    /**
     * The fragment whose fields every step reads and overwrites, so listeners for different steps
     * share one state.
     */
    public final ExcelStudentImportFragment importer;

    /**
     * Keeps the superclass's default debounce and uses the given step code.
     */
    public ImporterStepClickListener(ExcelStudentImportFragment importer, byte step) {
        super();
        this.step = step;
        this.importer = importer;
    }

    /**
     * Always builds a step-3 listener, which reaches the default branch and dismisses the
     * importer; it passes 999 to the superclass instead of the default.
     */
    public ImporterStepClickListener(ExcelStudentImportFragment importer) {
        super(999L);
        this.step = 3;
        this.importer = importer;
    }

    /**
     * All work happens only after the superclass's debounce lets a click through, and every branch
     * acts on the same importer.
     */
    @Override
    public final void onDebouncedClick(View v) {
        ExcelStudentImportFragment studentImportFragment = this.importer;
        switch (this.step) {
            case 0: {
                int currentItem = ((ViewPager2) studentImportFragment.binding.pager).getCurrentItem();
                int nextPage = currentItem + 1;
                // Moves forward only from page 0. Current 0 gives nextPage 1, so page 1 is shown;
                // current 1 gives 2, which is above 1, so page 1 is shown again.
                studentImportFragment.showPage(nextPage <= 1 ? nextPage : currentItem);
                return;
            }
            case 1: {
                ExcelColumnMapperFragment excelColumnMapperFragment = studentImportFragment.helpFragment;
                // Each entry pairs a spinner with something else; the spinner's tag holds the
                // field chosen for that sheet column.
                ArrayList spinners = excelColumnMapperFragment.spinners;
                ArrayList columns = new ArrayList<>();
                for (int index = 0; index < spinners.size(); index++) {
                    View firstSpinnerStep = (Spinner) ((Pair) spinners.get(index)).first;
                    // Untagged spinners and those still on the default field are skipped, so
                    // columns maps each chosen field name to its spinner index.
                    if (firstSpinnerStep.getTag() != null
                            && !firstSpinnerStep.getTag().equals(excelColumnMapperFragment.getString(R.string.student_importer_excel_step3_default_field))) {
                        columns.add(new Pair(firstSpinnerStep.getTag().toString(), Integer.valueOf(index)));
                    }
                }
                // Replaces the earlier mapping wholesale, so a second click does not add duplicate
                // pairs.
                studentImportFragment.columns = columns;

                studentImportFragment.useIdentColumn = ((CheckBox) studentImportFragment.helpFragment.binding.identColumnCheckBox).isChecked();
                studentImportFragment.useNameColumns = ((CheckBox) studentImportFragment.helpFragment.binding.nameColumnsCheckBox).isChecked();

                // Used as the owner of the dialogs built below.
                ExcelStudentImportFragment hostFragment = studentImportFragment.self;
                // With no group set, the mapping and checkbox states are saved but nothing is
                // checked or imported.
                if (studentImportFragment.group != null) {
                    // Exactly two mapped columns must satisfy ValueMatcher code 12; any other
                    // count shows the mandatory-fields error instead.
                    ArrayList fields = new ArrayList<>(com.google.common.collect.Collections2.filter(studentImportFragment.columns, new ValueMatcher(studentImportFragment, (byte) 12)));
                    if (fields.size() == 2) {
                        // A fresh list on each click, so blank rows from an earlier check do not
                        // linger.
                        studentImportFragment.ignoredRows = new ArrayList<>();
                        // The first data row is headerRows, plus one when a title row exists. For
                        // example, headerRows 2 with hasHeader true gives row 3.
                        int firstRow = studentImportFragment.headerRows;
                        if (studentImportFragment.hasHeader) {
                            firstRow++;
                        }
                        // both mandatory columns are checked from the same first data row
                        ArrayList firstColumnRows = studentImportFragment.buildRowPairs((Integer) ((Pair) fields.get(0)).second);
                        int firstSize = firstColumnRows.size();
                        // A separate counter is used because the second loop advances firstRow
                        // itself.
                        int row = firstRow;
                        for (int index = 0; index < firstSize; index++) {
                            Pair f = (Pair) firstColumnRows.get(index);
                            // Empty or whitespace-only cells mark their row as ignored. Entry i of
                            // the list is taken to be row firstRow + i.
                            if (((String) f.first).isEmpty() || ((String) f.first).trim().isEmpty()) {
                                studentImportFragment.ignoredRows.add(Integer.valueOf(row));
                            }
                            row++;
                        }

                        ArrayList secondColumnRows = studentImportFragment.buildRowPairs((Integer) ((Pair) fields.get(1)).second);
                        int secondSize = secondColumnRows.size();
                        for (int index = 0; index < secondSize; index++) {
                            Pair f2 = (Pair) secondColumnRows.get(index);
                            // A row that the first column already marked is not added twice, so
                            // each row appears at most once.
                            if ((((String) f2.first).isEmpty() || ((String) f2.first).trim().isEmpty())
                                    && !studentImportFragment.ignoredRows.contains(firstRow)) {
                                studentImportFragment.ignoredRows.add(Integer.valueOf(firstRow));
                            }
                            firstRow++;
                        }
                        // If any row is blank, a yes/no warning is shown and the import is left to
                        // DialogClickListener4 code 24 on the positive answer; otherwise students
                        // are imported at once.
                        if (!studentImportFragment.ignoredRows.isEmpty()) {
                            DialogClickListener4 onPositiveClickListener = new DialogClickListener4(studentImportFragment, (byte) 24);
                            new AlertDialogBuilder(hostFragment, onPositiveClickListener).showYesNoDialog(studentImportFragment.getString(R.string.alert), studentImportFragment.getString(R.string.student_importer_excel_step3_alert_wrong_file));
                        } else {
                            studentImportFragment.importStudents();
                        }
                    } else {
                        new AlertDialogBuilder(hostFragment, null).showTwoLineMessage(studentImportFragment.getString(R.string.alert), studentImportFragment.getString(R.string.student_importer_excel_step3_error_mandatory_fields));
                    }
                }
                return;
            }
            case 2: {
                int currentItem = ((ViewPager2) studentImportFragment.binding.pager).getCurrentItem();
                int nextPage = currentItem + 1;
                // nextPage 1 means the file page (page 0) is current.
                if (nextPage == 1) {
                    Uri uri = studentImportFragment.excelFragment.fileUri;
                    // With no file picked, the click does nothing.
                    if (uri != null) {
                        Uri uri2 = studentImportFragment.mediaFileUri;
                        // This is a reference comparison: only the very same Uri object skips the
                        // type check and reuses importFile.
                        if (uri2 != null && uri2 == uri) {
                            File file = studentImportFragment.importFile;
                            if (file != null) {
                                ExcelImportFragment excelImportFragment = studentImportFragment.rulesFragment;
                                excelImportFragment.selfRef.file = file;
                                excelImportFragment.loadSheets(0);
                                // currentItem is 0 on this path, so showPage receives 2.
                                studentImportFragment.showPage(currentItem + 2);
                            }
                        } else {
                            // A new Uri is recorded before checking, so a later click with the
                            // same object takes the shortcut above.
                            studentImportFragment.mediaFileUri = uri;
                            studentImportFragment.importFile = new File(studentImportFragment.mediaFileUri.getPath());
                            String str = ExcelStudentImportFragment.getMimeType(studentImportFragment.importFile.getPath());
                            if (str == null) {
                                // unknown type: copy the content into the cache and check the copy
                                String str2 = UUID.randomUUID().toString();
                                Uri uri3 = studentImportFragment.mediaFileUri;
                                String str3 = org.apache.commons.io.FilenameUtils.getExtension(uri3.getPath());
                                Context context = studentImportFragment.getContext();
                                // The copy goes into the cache directory under a random UUID name
                                // and keeps the original extension.
                                File copiedFile = CollectionUtils.saveUriToFile(context, studentImportFragment.getActivity().getCacheDir().getPath(), uri3, str2, str3);
                                Uri copiedUri;
                                // If the copy fails, mediaFileUri becomes null, importFile keeps
                                // the uncopied path and str stays null.
                                if (copiedFile != null) {
                                    copiedUri = Uri.fromFile(copiedFile);
                                } else {
                                    copiedUri = null;
                                }
                                // After a copy, mediaFileUri holds the copy's Uri, so it no longer
                                // matches the picker's Uri on the next click.
                                studentImportFragment.mediaFileUri = copiedUri;
                                if (copiedUri != null) {
                                    studentImportFragment.importFile = new File(studentImportFragment.mediaFileUri.getPath());
                                    str = ExcelStudentImportFragment.getMimeType(studentImportFragment.importFile.getPath());
                                }
                            }
                            // Only a known type other than the two Excel types is rejected. A type
                            // still null after the copy attempt goes on to loading.
                            if (str != null && !str.equals("application/vnd.ms-excel") && !str.equals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")) {
                                try {
                                    new AlertDialogBuilder(studentImportFragment.self, null).showTwoLineMessage(studentImportFragment.getString(R.string.alert), studentImportFragment.getString(R.string.student_importer_excel_step1_wrong_format));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Clearing the stored Uri makes the next click check the same pick
                                // again from the start.
                                studentImportFragment.mediaFileUri = null;
                            } else {
                                File file = studentImportFragment.importFile;
                                if (file != null) {
                                    ExcelImportFragment excelImportFragment = studentImportFragment.rulesFragment;
                                    excelImportFragment.selfRef.file = file;
                                    excelImportFragment.loadSheets(0);
                                    studentImportFragment.showPage(currentItem + 2);
                                }
                            }
                        }
                    }
                } else if (nextPage == 2) {
                    ExcelImportFragment excelImportFragment2 = studentImportFragment.rulesFragment;
                    // These fields are what step 1 later uses to find the first data row.
                    studentImportFragment.hasHeader = excelImportFragment2.titlesFirstRow;
                    // The header offset is the rows picker's value (selectedSheet): the leading rows to omit.
                    studentImportFragment.headerRows = excelImportFragment2.selectedSheet;
                    studentImportFragment.sheetName = excelImportFragment2.sheetTitle;
                    try {
                        studentImportFragment.sheet = excelImportFragment2.getCurrentSheet();
                        // Rows before headStartRow are skipped. For example, headerRows 1 with a
                        // title row starts the scan at row 2.
                        int headStartRow = studentImportFragment.headerRows;
                        if (studentImportFragment.hasHeader) {
                            headStartRow++;
                        }
                        boolean isEmpty = true;
                        // Both loops stop at the first non-empty cell, so isEmpty stays true only
                        // if every cell from headStartRow on is empty.
                        for (int r = 0; r < studentImportFragment.sheet.getRows() && isEmpty; r++) {
                            if (r >= headStartRow) {
                                for (int c = 0; c < studentImportFragment.sheet.getColumns() && isEmpty; c++) {
                                    isEmpty = studentImportFragment.sheet.getCell(c, r).getContents().isEmpty();
                                }
                            }
                        }
                        if (isEmpty) {
                            new AlertDialogBuilder(studentImportFragment.getContext(), null).showTwoLineMessage(studentImportFragment.getString(R.string.alert), studentImportFragment.getString(R.string.student_importer_excel_step2_empty_sheet));
                        } else {
                            // currentItem is 1 here, so the column mapper is filled and showPage
                            // receives 3.
                            studentImportFragment.helpFragment.populateColumns(studentImportFragment.sheet, studentImportFragment.hasHeader, studentImportFragment.headerRows);
                            studentImportFragment.showPage(currentItem + 2);
                        }
                    } catch (Exception e2) {
                        // Any failure from getCurrentSheet or from reading cells ends here with
                        // the wrong-content message, and the page stays as it is.
                        new AlertDialogBuilder(studentImportFragment.getContext(), null).showTwoLineMessage(studentImportFragment.getString(R.string.alert), studentImportFragment.getString(R.string.student_importer_excel_step2_wrong_content));
                    }
                }
                return;
            }
            default:
                // Reached by the step-3 constructor and by any unhandled step code.
                studentImportFragment.dismiss();
        }
    }
}
