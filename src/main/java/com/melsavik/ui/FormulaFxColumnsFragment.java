/*
 * Edits the list of columns that a formula refers to, inside a parent FormulaFxDialogFragment that
 * supplies the formula text, fxMode, mode, column config and group color. onCreateView finds and
 * checks every required view and turns a non-empty parent formula into FormulaItem rows, with
 * weights in fxModes 2 and 6. It then styles the avoid-whites, add and max/min position controls
 * by mode. onStart attaches the list adapter once, and onActivityResult writes an edited weight
 * back into a row. refreshUi updates the empty message, the weight-total footer and the position
 * spinner after each change, and getFormula turns the current rows back into formula text. Every
 * cast of getParentFragment() needs the parent to be a FormulaFxDialogFragment.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.melsavik.additio.R;
import com.melsavik.custom.swipelist.SwipeListView;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.AdditioSuperClass;
import com.melsavik.model.ColumnConfig;
import com.melsavik.widget.TypefaceTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import androidx.fragment.app.Fragment;

public class FormulaFxColumnsFragment extends BaseFragment {

    /**
     * Application context set in onCreateView; used for string lookups, the layout inflater and,
     * cast to AppCommons, the DAO session used to look up columns.
     */
    public Context context;
    /**
     * Holds the views found in onCreateView; it stays null if any required view is missing, and
     * onStart, refreshUi and getFormula all read it.
     */
    public ImportSelectBinding binding;
    public LinearLayout rootLayout;
    /**
     * Footer under the list that shows the weight total; it is only set after the footer views are
     * found, and refreshUi reads it without a null check.
     */
    public LayoutTextPair footerBinding;
    /**
     * FormulaItem rows in formula order. The adapter is built on this same list, so changes to it
     * appear after notifyDataSetChanged; onCreate replaces it with a fresh empty list.
     */
    public ArrayList columns = new ArrayList<>();
    public Boolean isSelected = Boolean.FALSE;
    /**
     * Zero-based index chosen in the max/min position spinner and passed to buildFormula; it is
     * reset to 0 when there are no columns or the stored position cannot be parsed.
     */
    public int selectedPosition = 0;
    /**
     * Set to true only when a position was read from the stored column formula in onCreateView.
     */
    public boolean hasSelection = false;
    public Fragment hostFragment;
    public ColumnConfig columnConfig;
    /**
     * Copy of the rows as first parsed from the formula; it is taken only when the formula is
     * non-empty, otherwise it stays an empty list.
     */
    public ArrayList originalColumns = new ArrayList<>();
    public PlanItemListAdapter columnAdapter;
    public DecimalFormat decimalFormat;
    /**
     * True from the start when the parent's mode is 1, and set to true whenever a weight edit
     * result arrives.
     */
    public Boolean hasChanges;

    public final FormulaFxColumnsFragment self = this;
    public final ItemClickDispatcher itemClickListener = new ItemClickDispatcher((byte) 0);

    /**
     * Given to the adapter in onStart as the click listener for row actions.
     */
    public final OnItemClickListener actionClickListener = new OnItemClickListener(this, (byte) 2);

    @Override
    public final void onStart() {
        // The adapter is built only on the first start, so later starts keep the same adapter and
        // rows; the swipe listener below is replaced on every start.
        if (columnAdapter == null) {
            columnAdapter = new PlanItemListAdapter(context, columns);
            // The adapter's display mode is copied from the parent's fxMode, so rows follow the
            // same mode as the rest of the screen.
            columnAdapter.displayMode = ((FormulaFxDialogFragment) this.self.getParentFragment()).fxMode;
            columnAdapter.selectionListener = this.self;
            columnAdapter.showIcon = true;
            columnAdapter.clickListener = actionClickListener;
            columnAdapter.showRightColumn = true;
            ((SwipeListView) binding.lvColumns).setAdapter(columnAdapter);
            ((SwipeListView) binding.lvColumns).setOnItemClickListener(itemClickListener);
            // refreshUi needs both binding and footerBinding, which onCreateView sets before
            // onStart runs.
            refreshUi();
        }

        ((SwipeListView) binding.lvColumns).setSwipeListViewListener(new DefaultSwipeListener((byte) 1));
        // marks the lifecycle callback as handled
        super.onStart();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 58 with RESULT_OK is handled here; the extras must contain both
        // numericValue and position before anything changes.
        if (requestCode == 58 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                if (data.getExtras().containsKey("numericValue") && data.getExtras().containsKey("position")) {
                    hasChanges = true;
                    // If the extras also hold a "nothing" key, the weight becomes 0.0 whatever
                    // numericValue says. For example, numericValue 2.5 at position 1 sets the
                    // second row's weight to 2.5, but with "nothing" present it sets 0.0.
                    Double newValue = !data.getExtras().containsKey("nothing") ? data.getExtras().getDouble("numericValue") : 0.0;
                    // position must be a valid index into columns; the row object is changed in
                    // place and refreshUi recomputes the total.
                    Integer result = (Integer) data.getExtras().get("position");
                    int i = result;
                    FormulaItem selectedFormula = (FormulaItem) columns.get(i);
                    selectedFormula.weight = newValue;
                    refreshUi();
                }
            }
        }
        // The superclass gets every result, including the ones skipped above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rows start empty here; onCreateView fills them from the parent's formula.
        columns = new ArrayList<>();
        hasChanges = (((FormulaFxDialogFragment) (this.self.getParentFragment())).mode == 1);
        // "0.##" prints at most two decimals with no trailing zeros: 12.5 shows as "12.5", 10.0 as
        // "10" and 33.333 as "33.33".
        decimalFormat = new DecimalFormat("0.##");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The application context is stored rather than the activity, so the field does not hold
        // on to the activity.
        context = this.requireActivity().getApplicationContext();
        ArrayList parsedColumnNames;
        LayoutInflater vi;
        View inflated = inflater.inflate(R.layout.pager_formula_fx_columns, container, false);
        // id always holds the view that was looked up last. When a lookup returns null, control
        // falls out of the nested ifs to the end of the method, which reports that view's resource
        // name and returns null instead of a layout.
        int id = R.id.cb_avoid_whites;
        CheckBox checkBox = (CheckBox) ViewBinder.findChild(inflated, R.id.cb_avoid_whites);
        if (checkBox != null) {
            id = R.id.iv_add;
            ImageView ivAdd = (ImageView) ViewBinder.findChild(inflated, R.id.iv_add);
            if (ivAdd != null) {
                id = R.id.iv_edit_columns;
                ImageView ivEditColumns = (ImageView) ViewBinder.findChild(inflated, R.id.iv_edit_columns);
                if (ivEditColumns != null) {
                    id = R.id.layout_top;
                    LinearLayout layoutTop = (LinearLayout) ViewBinder.findChild(inflated, R.id.layout_top);
                    if (layoutTop != null) {
                        // The inflated root is itself the LinearLayout that is returned.
                        LinearLayout rootView = (LinearLayout) inflated;
                        id = R.id.ll_max_min_value_position;
                        LinearLayout llMaxMinValuePosition = (LinearLayout) ViewBinder.findChild(inflated, R.id.ll_max_min_value_position);
                        if (llMaxMinValuePosition != null) {
                            id = R.id.lv_columns;
                            SwipeListView lvColumns = (SwipeListView) ViewBinder.findChild(inflated, R.id.lv_columns);
                            if (lvColumns != null) {
                                id = R.id.rl_avoid_whites;
                                RelativeLayout rlAvoidWhites = (RelativeLayout) ViewBinder.findChild(inflated, R.id.rl_avoid_whites);
                                if (rlAvoidWhites != null) {
                                    id = R.id.sp_max_min_position;
                                    Spinner spMaxMinPosition = (Spinner) ViewBinder.findChild(inflated, R.id.sp_max_min_position);
                                    if (spMaxMinPosition != null) {
                                        id = R.id.txt_add_columns;
                                        TypefaceTextView txtAddColumns = (TypefaceTextView) ViewBinder.findChild(inflated, R.id.txt_add_columns);
                                        if (txtAddColumns != null) {
                                            id = R.id.txt_max_min_value_position_explanation;
                                            TypefaceTextView txtMaxMinValuePositionExplanation = (TypefaceTextView) ViewBinder.findChild(inflated, R.id.txt_max_min_value_position_explanation);
                                            if (txtMaxMinValuePositionExplanation != null) {
                                                id = R.id.txt_max_min_value_position_title;
                                                TypefaceTextView txtMaxMinValuePositionTitle = (TypefaceTextView) ViewBinder.findChild(inflated, R.id.txt_max_min_value_position_title);
                                                if (txtMaxMinValuePositionTitle != null) {
                                                    id = R.id.txt_no_columns_selected;
                                                    TypefaceTextView txtNoColumnsSelected = (TypefaceTextView) ViewBinder.findChild(inflated, R.id.txt_no_columns_selected);
                                                    if (txtNoColumnsSelected != null) {
                                                        // The binding is only built after every required
                                                        // view has been found.
                                                        binding = new ImportSelectBinding(rootView, checkBox, ivAdd, ivEditColumns, layoutTop, llMaxMinValuePosition, lvColumns, rlAvoidWhites, spMaxMinPosition, txtAddColumns, txtMaxMinValuePositionTitle, txtNoColumnsSelected);
                                                        this.rootLayout = rootView;
                                                        this.hostFragment = this.self.getParentFragment();
                                                        String formula = ((FormulaFxDialogFragment) this.hostFragment).formula;
                                                        // With an empty formula no rows are parsed and
                                                        // originalColumns stays empty; refreshUi sets the
                                                        // empty-message visibility later.
                                                        if (!formula.isEmpty()) {
                                                            ArrayList colList = this.columns;
                                                            Context applContext = context;
                                                            int isSimpleVirtual = ((FormulaFxDialogFragment) this.self.getParentFragment()).fxMode;
                                                            int isExamFx = ColumnConfig.VIRTUAL_MARK_TYPE_TYPE_CALCULATED;
                                                            parsedColumnNames = new ArrayList<>();
                                                            AppCommons mPattern;
                                                            ColumnConfig col;
                                                            FormulaItem formulaColumn;
                                                            Matcher m;
                                                            // In fxModes 2 and 6 each column reference carries a
                                                            // weight; every other mode has plain references.
                                                            if (isSimpleVirtual != 2 && isSimpleVirtual != 6) {
                                                                // columns are written as [C-<id>]
                                                                Pattern columnPattern = Pattern.compile("\\[C-(.*?)\\]");
                                                                // The non-greedy group stops at the first ']' after
                                                                // "[C-", so "[C-a]+[C-b]" gives the ids "a" and then
                                                                // "b".
                                                                m = columnPattern.matcher(formula);
                                                                while (m.find()) {
                                                                    String columnName = m.group(1);
                                                                    if (columnName != null && !columnName.isEmpty()) {
                                                                        mPattern = (AppCommons) applContext;
                                                                        // An id with no stored ColumnConfig is skipped
                                                                        // without notice, so the list can hold fewer rows
                                                                        // than the formula has references.
                                                                        ColumnConfig config = (ColumnConfig) AdditioSuperClass.findById(mPattern.getDaoSession(), new ColumnConfig(), columnName, false);
                                                                        if (config != null) {
                                                                            formulaColumn = FormulaItem.from(config);
                                                                            parsedColumnNames.add(formulaColumn);
                                                                        }
                                                                    }
                                                                }
                                                            } else {
                                                                // columns are written as [C-<id>]:[<value>]
                                                                Pattern valuePattern = Pattern.compile("\\[C-(.*?)\\]:\\[(-?\\d+(\\.\\d*)?)\\]");
                                                                // A reference without a following ":[number]" does
                                                                // not match in these modes. For example,
                                                                // "[C-a]:[40]+[C-b]:[60.5]" gives rows a and b with
                                                                // weights 40.0 and 60.5.
                                                                m = valuePattern.matcher(formula);
                                                                while (m.find()) {
                                                                    String columnName = m.group(1);
                                                                    if (columnName != null && !columnName.isEmpty()) {
                                                                        mPattern = (AppCommons) applContext;
                                                                        col = (ColumnConfig) AdditioSuperClass.findById(mPattern.getDaoSession(), new ColumnConfig(), columnName, false);
                                                                        if (col != null) {
                                                                            formulaColumn = FormulaItem.from(col);
                                                                            // group(2) is the signed number, with an optional
                                                                            // decimal part, that sits between the second pair of
                                                                            // brackets.
                                                                            formulaColumn.weight = Double.parseDouble(m.group(2).replace(",", "."));
                                                                            parsedColumnNames.add(formulaColumn);
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                            // Parsed rows are added after whatever columns
                                                            // already holds.
                                                            colList.addAll(parsedColumnNames);
                                                            ((TypefaceTextView) binding.txtNoColumnsSelected).setVisibility(!this.columns.isEmpty() ? View.GONE : View.VISIBLE);
                                                            // The copy is a new list, but it holds the same
                                                            // FormulaItem objects, so later weight edits show in
                                                            // both lists.
                                                            this.originalColumns = new ArrayList<>(this.columns);
                                                        }

                                                        this.columnConfig = ((FormulaFxDialogFragment) this.hostFragment).columnConfig;
                                                        // getVirtualMarkTypeType can return null, so it is
                                                        // checked before the comparison with 22, which hides
                                                        // the top bar and the edit-columns icon.
                                                        if (this.columnConfig.getVirtualMarkTypeType() != null) {
                                                            if (this.columnConfig.getVirtualMarkTypeType() == 22) {
                                                                ((LinearLayout) binding.layoutTop).setVisibility(View.GONE);
                                                                ((ImageView) binding.ivEditColumns).setVisibility(View.GONE);
                                                            }
                                                        }

                                                        int fxMode = ((FormulaFxDialogFragment) this.hostFragment).fxMode;
                                                        // The avoid-whites option only applies in fxModes 0,
                                                        // 1, 2 and 6. Other modes make its row INVISIBLE,
                                                        // which keeps its space in the layout.
                                                        if (fxMode != 0 && fxMode != 1 && fxMode != 2 && fxMode != 6) {
                                                            ((RelativeLayout) binding.rlAvoidWhites).setVisibility(View.INVISIBLE);
                                                        } else {
                                                            ((CheckBox) binding.cbAvoidWhites).getBackground().mutate().setColorFilter(((FormulaFxDialogFragment) this.hostFragment).group.getColor(), PorterDuff.Mode.MULTIPLY);
                                                            boolean flag;
                                                            // The box starts checked in fxModes 1 and 6 and
                                                            // unchecked in 0 and 2; getFormula reads its state
                                                            // back.
                                                            if (fxMode != 1 && fxMode != 6) {
                                                                flag = false;
                                                            } else {
                                                                flag = true;
                                                            }

                                                            ((CheckBox) binding.cbAvoidWhites).setChecked(flag);
                                                        }

                                                        int color;
                                                        // Uses the group color when there is a parent
                                                        // fragment, and the app's red otherwise.
                                                        if (this.hostFragment != null) {
                                                            color = ((FormulaFxDialogFragment) this.hostFragment).group.getColor();
                                                        } else {
                                                            color = getResources().getColor(R.color.additio_red);
                                                        }

                                                        ((TypefaceTextView) binding.txtAddColumns).setTextColor(color);
                                                        ((TypefaceTextView) binding.txtMaxMinValuePositionTitle).setTextColor(color);
                                                        ((ImageView) binding.ivAdd).setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                                                        ((ImageView) binding.ivAdd).setOnClickListener(new OnItemClickListener(this, (byte) 0));
                                                        // The footer is inflated without a parent because
                                                        // addFooterView attaches it to the list.
                                                        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                                        View footerView = vi.inflate(R.layout.list_item_fx_footer, null, false);
                                                        // id is reused for the footer lookups, so a missing
                                                        // footer view gets the same report, resolved through
                                                        // the footer's resources.
                                                        id = R.id.tv_total_as_percent;
                                                        TypefaceTextView textView = (TypefaceTextView) ViewBinder.findChild(footerView, R.id.tv_total_as_percent);
                                                        if (textView != null) {
                                                            id = R.id.tv_total_as_percent_value;
                                                            TypefaceTextView tvTotalAsPercentValue = (TypefaceTextView) ViewBinder.findChild(footerView, R.id.tv_total_as_percent_value);
                                                            if (tvTotalAsPercentValue != null) {
                                                                id = R.id.view_group_color;
                                                                View viewGroupColor = ViewBinder.findChild(footerView, R.id.view_group_color);
                                                                if (viewGroupColor != null) {
                                                                    RelativeLayout footerLayout = (RelativeLayout) footerView;
                                                                    this.footerBinding = new LayoutTextPair(footerLayout, tvTotalAsPercentValue);
                                                                    ((SwipeListView) binding.lvColumns).addFooterView(footerLayout);
                                                                    ((ImageView) binding.ivEditColumns).setOnClickListener(new OnItemClickListener(this, (byte) 1));
                                                                    // A formula type or fxMode of 9 changes the section
                                                                    // title to the minimum-value text; otherwise the
                                                                    // layout's own title stays.
                                                                    if (columnConfig.getFormulaType() == 9 || ((FormulaFxDialogFragment) hostFragment).fxMode == 9) {
                                                                        ((TypefaceTextView) binding.txtMaxMinValuePositionTitle).setText(this.context.getString(R.string.minimum_value_position));
                                                                    }

                                                                    // The position section only applies to formula types
                                                                    // 8 or 9, or to fxMode 8 or 9; in every other case
                                                                    // the method returns here. color is reused to hold
                                                                    // fxMode, and it is only assigned when neither
                                                                    // formula-type test matched.
                                                                    if (!(columnConfig.getFormulaType() == 8 || columnConfig.getFormulaType() == 9 || (color = ((FormulaFxDialogFragment) hostFragment).fxMode) == 8 || color == 9)) {
                                                                        return this.rootLayout;
                                                                    }

                                                                    ((LinearLayout) binding.llMaxMinValuePosition).setVisibility(View.VISIBLE);
                                                                    // The spinner is filled before it is selected, so
                                                                    // that setSelection has entries to choose from.
                                                                    if (columnConfig.getFormula() != null) {
                                                                        setupPositionSpinner();

                                                                        try {
                                                                            // Example: for a stored formula "X:2)", parts[1] is
                                                                            // "2)", the ')' is at index 1, and selectedPosition
                                                                            // becomes 2. If there is no ':', no ')' or no
                                                                            // number, an exception goes to the catch, which
                                                                            // resets the position to 0.
                                                                            String[] parts = columnConfig.getFormula().split(":");
                                                                            // the position is the number after ':' up to ')'
                                                                            int end = parts[1].indexOf(41);
                                                                            selectedPosition = Integer.parseInt(parts[1] = (String) parts[1].subSequence(0, end));
                                                                            Integer.parseInt(parts[1]);
                                                                            hasSelection = true;
                                                                            ((Spinner) binding.spMaxMinPosition).setSelection(selectedPosition);
                                                                        } catch (Exception e) {
                                                                            selectedPosition = 0;
                                                                            return this.rootLayout;
                                                                        }
                                                                    }

                                                                    return this.rootLayout;
                                                                }
                                                            }
                                                        }

                                                        // Reached only when one of the footer views is
                                                        // missing.
                                                        String footerResourceName = footerView.getResources().getResourceName(id);
                                                        ErrorLog.report("Missing required view with ID: " + footerResourceName);
                                                        return null;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached when any view of the main layout is missing.
        String resourceName = inflated.getResources().getResourceName(id);
        ErrorLog.report("Missing required view with ID: " + resourceName);
        return null;
    }

    public final String getFormula() {
        String formula;
        Fragment isExamFx = this.self.getParentFragment();
        int isSimpleVirtual = ((FormulaFxDialogFragment) isExamFx).fxMode;
        // The avoid-whites checkbox is only read in fxModes 0, 1, 2 and 6, which are the modes
        // where it is shown; other modes pass false. binding must already be set.
        if (isSimpleVirtual != 0 && isSimpleVirtual != 1 && isSimpleVirtual != 2 && isSimpleVirtual != 6) {
            formula = ColumnConfig.buildFormula(isSimpleVirtual, columns, false, selectedPosition);
        } else {
            formula = ColumnConfig.buildFormula(isSimpleVirtual, columns, ((CheckBox) this.binding.cbAvoidWhites).isChecked(), selectedPosition);
        }
        // Every occurrence of the localized decimal-point string in the built formula is turned
        // into '.'.
        formula = formula.replace(getString(R.string.formula_generator_decimalpoint), ".");
        return formula;
    }

    public final void refreshUi() {
        ((TypefaceTextView) this.binding.txtNoColumnsSelected).setVisibility(!this.columns.isEmpty() ? View.GONE : View.VISIBLE);
        int fxMode = ((FormulaFxDialogFragment) hostFragment).fxMode;
        // The total footer is used only in fxModes 2 and 6, and only when there is at least one
        // row. For example, weights 40, 35.5 and 24.5 show "100 ". Null rows are left out of the
        // sum.
        if (fxMode != 2 && fxMode != 6) {
            this.footerBinding.layout.setVisibility(View.GONE);
        } else {
            Iterator iterator;
            if (!this.columns.isEmpty()) {
                this.footerBinding.layout.setVisibility(View.VISIBLE);
                Double totalValue = 0.0;
                iterator = this.columns.iterator();

                while (iterator.hasNext()) {
                    FormulaItem item = (FormulaItem) iterator.next();
                    if (item != null) {
                        totalValue += item.weight;
                    }
                }

                this.footerBinding.textView.setText(decimalFormat.format(totalValue) + " ");
            } else {
                this.footerBinding.layout.setVisibility(View.GONE);
            }
        }

        // The adapter is notified and the spinner rebuilt after every change, so the number of
        // spinner entries always follows the number of rows.
        columnAdapter.notifyDataSetChanged();
        setupPositionSpinner();
    }

    public final void setupPositionSpinner() {
        String[] arrayOfString = new String[this.columns.size()];
        String columnsSize = String.valueOf(this.columns.size());

        Iterator iterator;
        int index = 0;
        // Each row gets a label with a 1-based index and the row count. arrayOfString[index++]
        // takes its slot before valueOf(index) is evaluated, so with 3 rows the labels are filled
        // with ("1","3"), ("2","3") and ("3","3").
        if (!this.columns.isEmpty()) {
            iterator = this.columns.iterator();

            while (iterator.hasNext()) {
                FormulaItem mFormulaColumnNext = (FormulaItem) iterator.next();
                arrayOfString[index++] = String.format(context.getString(R.string.position_selector), String.valueOf(index), columnsSize);
            }
        } else {
            // With no rows the spinner still gets one "0 of 0" entry, and the position is reset to
            // 0.
            arrayOfString = new String[]{String.format(this.context.getString(R.string.position_selector), "0", "0")};
            this.selectedPosition = 0;
        }

        ArrayList mStringArrayList = new ArrayList<>(Arrays.asList(arrayOfString));
        ArrayAdapter adapter = new DropdownAdapter(this.requireActivity(), mStringArrayList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ((Spinner) this.binding.spMaxMinPosition).setAdapter(adapter);
        // A stored position that is past the new list is not applied to the spinner, but the field
        // itself is left unchanged here.
        if (this.selectedPosition < arrayOfString.length) {
            ((Spinner) this.binding.spMaxMinPosition).setSelection(this.selectedPosition);
        }
        ((Spinner) this.binding.spMaxMinPosition).setOnItemSelectedListener(new ItemSelectListener2(this, (byte) 1));
    }
}
