/*
 * Lets the user choose a sheet of a spreadsheet file and set import options: how many leading rows
 * to skip (0 to 15), whether the first row holds titles, and a date format. onCreate takes an
 * optional Group from the arguments, and its color tints the labels, the checkbox and the tab
 * headers. onCreateView binds the layout and hands this fragment to the listeners of the checkbox,
 * the picker and the spinner. loadSheets needs file to be set and the view to exist. It turns each
 * sheet into a tab and yields jxl Sheet objects for both formats: .xls files are read directly
 * with jxl, and each .xlsx sheet read with Apache POI is copied into a jxl sheet. getCurrentSheet
 * maps the selected tab back to its sheet through the same MIME type check.
 */
package com.melsavik.ui;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.melsavik.additio.R;
import com.melsavik.model.Group;
import com.melsavik.widget.TypefaceTextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.write.DateTime;
import jxl.write.Formula;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExcelImportFragment extends BaseFragment {

    /**
     * Application context, set in onCreateView; it supplies the date format strings, the cache
     * directory for converted sheets and the tab header views.
     */
    public Context context;
    /**
     * Boxed flag that starts false.
     */
    public Boolean titlesFirstRow = false;
    public int selectedSheet = 0;
    public String sheetTitle;
    /**
     * Final alias of this fragment; onCreate reads the arguments through it.
     */
    public final ExcelImportFragment selfRef = this;
    public LinearLayout rootLayout;
    public Group group;
    public ImportSelectBinding binding;
    /**
     * Must be set before loadSheets or getCurrentSheet is called, since both read its path without
     * a null check.
     */
    public File file;
    /**
     * Sheets converted from an .xlsx file, in workbook order, so a position in this list equals
     * the index of the tab that shows it.
     */
    public final ArrayList<Sheet> sheetList = new ArrayList<>();
    /**
     * The open .xls workbook; loadSheets closes it and replaces it on each reload of an .xls file.
     */
    public Workbook excelWorkbook;
    /** The date format the sheet's dates are read with (its spinner: 0 d/m/y, 1 m/d/y, 2 y/d/m, 3 y/m/d). */
    public int dateFormat;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The Group argument is optional; without it, group stays null and the color tinting in
        // onCreateView is skipped.
        super.onCreate(savedInstanceState);
        if (selfRef.getArguments() != null && selfRef.getArguments().containsKey("Group"))
            group = (Group) selfRef.getArguments().getSerializable("Group");
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                   final Bundle savedInstanceState) {

        // The application context is used rather than the activity, so strings and views created
        // later do not hold a reference to the activity.
        context = getActivity().getApplicationContext();

        // The root is inflated without being attached to the container; it is cast to LinearLayout
        // further down, so the layout's root must be one.
        View view = inflater.inflate(R.layout.pager_student_import_select_sheet, container, false);

        // Looks up every view of the layout; the first one missing is reported by its id
        int missingId = R.id.cb_titles_first_row;
        // The block is left only through a break, because the path where every view is found
        // returns from inside it; control reaches the error report below only when a lookup came
        // back null.
        bindViews:
        {
            CheckBox titlesCheckBox = (CheckBox) ViewBindingUtils.findChildViewById(view, R.id.cb_titles_first_row);
            if (titlesCheckBox == null) break bindViews;
            missingId = R.id.np;
            NumberPicker rowsPicker = (NumberPicker) ViewBindingUtils.findChildViewById(view, R.id.np);
            if (rowsPicker == null) break bindViews;
            missingId = R.id.sheets;
            TabHost sheetsHost = (TabHost) ViewBindingUtils.findChildViewById(view, R.id.sheets);
            if (sheetsHost == null) break bindViews;
            missingId = R.id.spinner_date_format;
            Spinner dateFormatSpinner = (Spinner) ViewBindingUtils.findChildViewById(view, R.id.spinner_date_format);
            if (dateFormatSpinner == null) break bindViews;
            // The tab content frame and the tab strip are checked but not kept: TabHost.setup()
            // looks them up by these framework ids and needs both to exist.
            missingId = android.R.id.tabcontent;
            if ((FrameLayout) ViewBindingUtils.findChildViewById(view, android.R.id.tabcontent) == null) break bindViews;
            missingId = android.R.id.tabs;
            if ((TabWidget) ViewBindingUtils.findChildViewById(view, android.R.id.tabs) == null) break bindViews;
            missingId = R.id.txt_date_format;
            TypefaceTextView dateFormatText = (TypefaceTextView) ViewBindingUtils.findChildViewById(view, R.id.txt_date_format);
            if (dateFormatText == null) break bindViews;
            missingId = R.id.txt_omit_first_rows;
            TypefaceTextView omitFirstRowsText = (TypefaceTextView) ViewBindingUtils.findChildViewById(view, R.id.txt_omit_first_rows);
            if (omitFirstRowsText == null) break bindViews;
            missingId = R.id.txt_preview_title;
            TypefaceTextView previewTitleText = (TypefaceTextView) ViewBindingUtils.findChildViewById(view, R.id.txt_preview_title);
            if (previewTitleText == null) break bindViews;
            missingId = R.id.txt_rows;
            TypefaceTextView rowsText = (TypefaceTextView) ViewBindingUtils.findChildViewById(view, R.id.txt_rows);
            if (rowsText == null) break bindViews;
            missingId = R.id.txt_sheets_title;
            TypefaceTextView sheetsTitleText = (TypefaceTextView) ViewBindingUtils.findChildViewById(view, R.id.txt_sheets_title);
            if (sheetsTitleText == null) break bindViews;
            missingId = R.id.txt_step2;
            TypefaceTextView stepText = (TypefaceTextView) ViewBindingUtils.findChildViewById(view, R.id.txt_step2);
            if (stepText == null) break bindViews;
            missingId = R.id.txt_titles_first_row;
            TypefaceTextView titlesFirstRowText = (TypefaceTextView) ViewBindingUtils.findChildViewById(view, R.id.txt_titles_first_row);
            if (titlesFirstRowText == null) break bindViews;

            LinearLayout layout = (LinearLayout) view;
            binding = new ImportSelectBinding(layout, titlesCheckBox, rowsPicker, sheetsHost, dateFormatSpinner,
                    dateFormatText, omitFirstRowsText, previewTitleText, rowsText, sheetsTitleText, stepText,
                    titlesFirstRowText);
            rootLayout = layout;

            // Tinting needs both a group and its color. The checkbox background is mutated first,
            // so the multiply filter changes only this checkbox and not other views that share the
            // same drawable.
            if (group != null && group.getColor() != null) {

                WindowUtils.applyGroupColor(group, (TypefaceTextView) binding.stepText);
                WindowUtils.applyGroupColor(group, (TypefaceTextView) binding.omitFirstRowsText);
                WindowUtils.applyGroupColor(group, (TypefaceTextView) binding.titlesFirstRowText);
                WindowUtils.applyGroupColor(group, (TypefaceTextView) binding.rowsText);
                WindowUtils.applyGroupColor(group, (TypefaceTextView) binding.dateFormatText);
                WindowUtils.applyGroupColor(group, (TypefaceTextView) binding.previewTitleText);

                ((CheckBox) binding.titlesCheckBox).getBackground().mutate()
                        .setColorFilter(group.getColor().intValue(), PorterDuff.Mode.MULTIPLY);

                WindowUtils.applyGroupColor(group, (TypefaceTextView) binding.sheetsTitleText);
            }

            ((CheckBox) binding.titlesCheckBox).setOnCheckedChangeListener(new CheckedChangeListener(this, (byte) 14));

            //Limita la cantidad de filas a partir de las cuales empeieza a leer el archivo excel en 0
            ((NumberPicker) binding.rowsPicker).setMinValue(0);

            //Limita la cantidad de filas a partir de las cuales empeieza a leer el archivo excel en 15
            ((NumberPicker) binding.rowsPicker).setMaxValue(15);

            //Si llegas al valor minimo y presionas restar se posiciona en el valor maximo y viceversa
            ((NumberPicker) binding.rowsPicker).setWrapSelectorWheel(true);

            ((NumberPicker) binding.rowsPicker).setOnScrollListener(new PickerScrollListener(this));

            //Load Spinner Date Format
            List<String> optionsList = new ArrayList<>();
            // The order of these four options sets the spinner positions, which must match the
            // meaning given to dateFormat (position 0 is day/month/year, and so on).
            optionsList.add(context.getString(R.string.student_importer_excel_step2_date_format_dmy));
            optionsList.add(context.getString(R.string.student_importer_excel_step2_date_format_mdy));
            optionsList.add(context.getString(R.string.student_importer_excel_step2_date_format_ydm));
            optionsList.add(context.getString(R.string.student_importer_excel_step2_date_format_ymd));

            // The adapter gets the activity rather than the application context, so the dropdown
            // rows are built with the activity's theme.
            DropdownAdapter dataAdapter = new DropdownAdapter(getActivity(), optionsList);
            ((Spinner) binding.dateFormatSpinner).setAdapter(dataAdapter);
            ((Spinner) binding.dateFormatSpinner).setOnItemSelectedListener(new ItemSelectListener2(this, (byte) 6));

            // Successful exit: every required view was found and wired.
            return rootLayout;
        }
        // getResourceName turns the numeric id left in missingId into its resource name for the
        // failure message.
        ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        // onCreateView returns null only after the failure has been reported.
        return null;
    }

    /**
     * Builds one tab header: a TextView in the group color with padding and the gray tab selector
     * background, wrapped in a LinearLayout.
     */
    public final LinearLayout createTabIndicator(String text) {
        LinearLayout ll = new LinearLayout(context);
        TextView tv = new TextView(context);
        tv.setText(text);
        // Requires group and its color to be non-null; neither is checked here.
        tv.setTextColor(group.getColor().intValue());
        // getDimension already returns pixels, so the size is applied in PX units and is not
        // scaled a second time.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_15));

        // The cast drops the fraction, so a dimension of 10.8 px becomes 10 px of padding on every
        // side.
        int padding = (int) getResources().getDimension(R.dimen.import_excel_padding_tabs);

        tv.setPadding(padding, padding, padding, padding);
        tv.setBackground(requireContext().getDrawable(R.drawable.tab_gray_selector));
        ll.addView(tv);
        // A 1 px gap on the left and right keeps adjacent tab headers visually apart.
        ll.setPadding(1, 0, 1, 0);
        return ll;
    }

    /**
     * Suppresses the warning for Configuration.locale, read in the .xlsx branch.
     */
    @SuppressWarnings("deprecation")
    public final void loadSheets(int idxSheet) {

        // The MIME type is derived from the file path alone, without reading the file.
        String mimeType = ExcelStudentImportFragment.getMimeType(file.getPath());

        // Existing tabs are cleared only when a tab is currently shown, which is the case on a
        // reload.
        if (((TabHost) binding.tabHost).getCurrentView() != null)
            ((TabHost) binding.tabHost).clearAllTabs();

        ((TabHost) binding.tabHost).setup();

        // An unrecognised file type leaves the tab host set up but empty.
        if (mimeType == null) {
            return;
        }

        // MIME types other than these two add no tabs.
        switch (mimeType) {

            case "application/vnd.ms-excel":

                // The previous .xls workbook is closed and dropped before a new one is opened, so
                // a reload does not leave the old one open.
                if (excelWorkbook != null) {
                    excelWorkbook.close();
                    excelWorkbook = null;
                }

                try (InputStream inputStream = new FileInputStream(file)) {

                    WorkbookSettings wbSettings = new WorkbookSettings();
                    // .xls strings are decoded as Windows-1252 (Cp1252).
                    wbSettings.setEncoding("Cp1252");
                    excelWorkbook = Workbook.getWorkbook(inputStream, wbSettings);

                    for (Sheet sheet : excelWorkbook.getSheets()) {

                        // Each tab is tagged and labelled with the sheet name.
                        // setCurrentTab(idxSheet) runs after every addition; TabHost ignores an
                        // index that is out of range, so the requested tab is selected as soon as
                        // enough tabs exist.
                        TabHost.TabSpec spec = ((TabHost) binding.tabHost).newTabSpec(sheet.getName());
                        // The .xls path passes 1 to the content factory; the .xlsx path passes 0.
                        spec.setContent(new SheetTabContentFactory(this, sheet, (byte) 1));
                        spec.setIndicator(createTabIndicator(sheet.getName()));
                        ((TabHost) binding.tabHost).addTab(spec);
                        ((TabHost) binding.tabHost).setCurrentTab(idxSheet);
                    }

                } catch (Exception e) {
                    // A failure is only recorded, so any tabs added before it stay, and the sheet
                    // list can be partial.
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

                break;
            case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet":

                // Clearing first keeps sheetList aligned with the freshly built tabs; without it,
                // old sheets would come first and shift every index.
                sheetList.clear();

                // The stream and the POI workbook are both closed when the try ends; the converted
                // jxl sheets do not depend on them afterward.
                try (InputStream inputStream = Files.newInputStream(file.toPath()); XSSFWorkbook workbook = new XSSFWorkbook(inputStream)) {

                    // Settings for each temporary jxl workbook: the device locale, an initial
                    // buffer of 256 KiB (262,144 bytes), and growth in steps of 64 KiB.
                    WorkbookSettings wbSettings = new WorkbookSettings();
                    wbSettings.setLocale(getResources().getConfiguration().locale);
                    wbSettings.setInitialFileSize(256 * 1024);
                    wbSettings.setArrayGrowSize(64 * 1024);

                    for (int i = 0; i < workbook.getNumberOfSheets(); i++) {

                        // Every sheet is copied into its own temporary workbook in the cache
                        // directory before its tab is created.
                        Sheet sheet = convertSheet(workbook.getSheetAt(i), wbSettings);
                        sheetList.add(sheet);

                        TabHost.TabSpec spec = ((TabHost) binding.tabHost).newTabSpec(sheet.getName());
                        spec.setContent(new SheetTabContentFactory(this, sheet, (byte) 0));
                        spec.setIndicator(createTabIndicator(sheet.getName()));
                        ((TabHost) binding.tabHost).addTab(spec);
                        ((TabHost) binding.tabHost).setCurrentTab(idxSheet);
                    }
                } catch (Exception e) {
                    // As in the .xls branch, the error is recorded and the tabs and sheets made so
                    // far remain.
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                break;
        }
    }

    /**
     * Returns the sheet of the selected tab, which relies on loadSheets having added the tabs in
     * workbook order; other MIME types give null.
     */
    public final Sheet getCurrentSheet() {

        Sheet currentSheet = null;
        String mimeType = ExcelStudentImportFragment.getMimeType(file.getPath());

        // mimeType must not be null here, because a switch on a null String throws
        // NullPointerException.
        switch (mimeType) {

            case "application/vnd.ms-excel":
                // The tab index is used directly as the jxl sheet index, because the .xls tabs
                // were added in the workbook's sheet order.
                currentSheet = excelWorkbook.getSheet(((TabHost) binding.tabHost).getCurrentTab());
                break;
            case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet":
                int sheetIndex = ((TabHost) binding.tabHost).getCurrentTab();
                // Throws IndexOutOfBoundsException if there are more tabs than converted sheets.
                currentSheet = sheetList.get(sheetIndex);
                break;
        }
        return currentSheet;
    }

    // Copies an .xlsx sheet cell by cell into a jxl sheet, so both formats are shown the same way
    public final WritableSheet convertSheet(XSSFSheet xssfSheet, WorkbookSettings wbSettings)
            throws IOException, WriteException {

        // getLastRowNum is the zero-based index of the last row, so the loop below includes it
        // with <=.
        int lastRow = xssfSheet.getLastRowNum();

        File outputDir = context.getCacheDir();
        // A new temporary file is made in the cache directory on each call; its suffix is "xls"
        // with no dot.
        File outputFile = File.createTempFile("tempFile", "xls", outputDir);
        WritableWorkbook workbook = Workbook.createWorkbook(outputFile, wbSettings);
        workbook.createSheet(xssfSheet.getSheetName(), 0);
        WritableSheet writableSheet = workbook.getSheet(0);
        // One right-aligned format is shared by every cell written below.
        WritableCellFormat cellFormat = new WritableCellFormat();
        cellFormat.setAlignment(Alignment.RIGHT);

        // Rows that POI returns as null are skipped, so they get no cells at all in the copy.
        for (int i = 0; i <= lastRow; i++) {
            Row row = xssfSheet.getRow(i);
            if (row != null) {
                // getLastCellNum is one past the last cell index, hence the < test; for a row with
                // no cells it is -1, so the inner loop does not run.
                int lastColumn = row.getLastCellNum();
                for (int j = 0; j < lastColumn; j++) {
                    Cell cell = row.getCell(j);
                    // A missing cell inside a row becomes an empty label, so later columns keep
                    // their positions: with cells at 0 and 2 and none at 1, column 1 gets "".
                    if (cell == null) {
                        writableSheet.addCell(new Label(j, i, "", cellFormat));
                        continue;
                    }
                    switch (cell.getCellType()) {
                        case BOOLEAN:
                            jxl.write.Boolean bool = new jxl.write.Boolean(j, i, cell.getBooleanCellValue(), cellFormat);
                            writableSheet.addCell(bool);
                            break;
                        // The formula text is copied, not its computed result.
                        case FORMULA:
                            Formula formula = new Formula(j, i, cell.getCellFormula(), cellFormat);
                            writableSheet.addCell(formula);
                            break;
                        case NUMERIC:
                            // A number is copied as a date only when POI sees a date format on the
                            // cell; otherwise it is copied as a plain number.
                            if (DateUtil.isCellDateFormatted(cell)) {
                                Date date = cell.getDateCellValue();

                                Calendar calendar = Calendar.getInstance(getResources().getConfiguration().locale);
                                calendar.setTime(date);

                                // Setting the hour to noon keeps minutes and seconds but puts the
                                // time 12 hours from either midnight, so a shift of less than 12
                                // hours, such as a time zone change, keeps the same calendar day.
                                calendar.set(Calendar.HOUR_OF_DAY, 12);

                                date = calendar.getTime();

                                DateTime dt = new DateTime(j, i, date, cellFormat);
                                writableSheet.addCell(dt);
                            } else {
                                jxl.write.Number number = new jxl.write.Number(j, i, cell.getNumericCellValue(), cellFormat);
                                writableSheet.addCell(number);
                            }
                            break;
                        case STRING:
                            Label label = new Label(j, i, cell.getStringCellValue(), cellFormat);
                            writableSheet.addCell(label);
                            break;
                        // Cells of any other type, such as blank or error cells, are not written,
                        // unlike missing cells, which receive an empty label.
                        default:
                            break;
                    }
                }
            }
        }
        // The returned sheet belongs to the temporary workbook created above.
        return writableSheet;
    }
}
