/*
 * Edits a column formula, or one student's override of it, as a row of buttons in formulaLayout.
 * Each button holds one formula token under formula_button_tag. onCreate reads the column config
 * and an optional student value from the arguments and picks the starting formula text.
 * onCreateView binds the views, splits that text on '#' into buttons and lists the chosen tab's
 * columns as insertable buttons. The selected formula button acts as a cursor: inserts go after
 * it, new buttons start selected, and resetButtonStyles clears all selection. onActivityResult
 * inserts tabs, comparators, functions or IF skeletons, and parseConditional splits an IF into its
 * condition, true part and false part.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.AdditioSuperClass;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.ColumnValueExt;
import com.melsavik.model.Group;
import com.melsavik.model.Tab;
import com.melsavik.widget.TypefaceTextView;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * After onCreateView, edits change the children of formulaLayout and their tags. Within this
 * class, formulaText is read only to build the first set of buttons.
 */
public class FormulaGeneratorDlgFragment extends BaseDialogFragment {
    /**
     * Alias for this, used to read arguments and as the lifecycle owner when a fragment-result
     * listener is registered.
     */
    public final FormulaGeneratorDlgFragment self = this;

    /**
     * Set in onCreateView only after every required view is found. The other methods dereference
     * it without checks, so they must run after a successful onCreateView.
     */
    public FormulaGeneratorBinding binding;
    /**
     * The column being edited, deserialized from the arguments. Its id is left out of the column
     * buttons, and its tab's group supplies the tab list.
     */
    public ColumnConfig columnConfig;
    /**
     * Clone made in newInstance before the dialog exists, so it keeps the column as it was when
     * the dialog opened.
     */
    public ColumnConfig originalColumnConfig;
    /**
     * Application context, cast to AppCommons wherever a DaoSession is needed, so the application
     * object must be an AppCommons.
     */
    public Context context;
    /**
     * Filled only if the arguments hold an "operation" key; neither factory in this class puts
     * that key.
     */
    public Integer operation;
    public Tab tab;
    /**
     * tabs and tabNames are filled in the same loop, so index i names the same tab in both;
     * request 55 results index into tabs.
     */
    public ArrayList<Tab> tabs;
    public ArrayList<String> tabNames;
    /**
     * Request 56 results are matched by comparing these names, not by their position in this list.
     */
    public ArrayList<String> functionNames;
    /**
     * Symbols as displayed; request 145 turns the chosen one into its stored form, for example ≤
     * into "<=".
     */
    public ArrayList<String> comparatorSymbols;
    public ColumnValueExt columnValueExt;
    public Group group;
    public DialogHolder dialogHolder;
    public String label;
    public String formulaText;
    /**
     * One listener instance, built with code 11, is shared by every digit and operator key wired
     * in onCreateView. The tab, fx and delete listeners are likewise single shared instances, each
     * with its own code.
     */
    public final FormulaKeypadListener buttonClickListener = new FormulaKeypadListener(this, (byte) 11);
    public final FormulaKeypadListener tabClickListener = new FormulaKeypadListener(this, (byte) 0);
    public final FormulaKeypadListener fxClickListener = new FormulaKeypadListener(this, (byte) 1);
    public final FormulaKeypadListener deleteClickListener = new FormulaKeypadListener(this, (byte) 2);
    /**
     * Non-null only when the dialog is opened through the two-argument factory. It switches the
     * dialog to overwrite mode and becomes the source of formulaText.
     */
    public ColumnValue columnValue;

    /**
     * Factory for editing a column's own formula; stores the config and a clone, which onCreate
     * reads back under the same keys.
     */
    public static FormulaGeneratorDlgFragment newInstance(ColumnConfig columnConfig) {
        Bundle arguments = new Bundle();
        // Cargamos las variables que necesitamos en el fragment
        arguments.putSerializable("ColumnConfig", columnConfig);
        // The clone is taken before the config is serialized into the bundle, so the two are
        // independent objects once deserialized.
        arguments.putSerializable("ColumnConfigOriginal", columnConfig.clone());
        FormulaGeneratorDlgFragment formulaGeneratorDlgFragment = new FormulaGeneratorDlgFragment();
        formulaGeneratorDlgFragment.setArguments(arguments);
        return formulaGeneratorDlgFragment;
    }

    /**
     * Factory for overriding the formula of one student's value; the extra ColumnValue makes
     * onCreate edit its formula instead of the column's.
     */
    public static FormulaGeneratorDlgFragment newInstance(ColumnConfig columnConfig, ColumnValue columnValue) {
        Bundle arguments = new Bundle();
        // Cargamos las variables que necesitamos en el fragment
        arguments.putSerializable("ColumnConfig", columnConfig);
        arguments.putSerializable("ColumnConfigOriginal", columnConfig.clone());
        arguments.putSerializable("ColumnValue", columnValue);
        FormulaGeneratorDlgFragment formulaGeneratorDlgFragment = new FormulaGeneratorDlgFragment();
        formulaGeneratorDlgFragment.setArguments(arguments);
        return formulaGeneratorDlgFragment;
    }

    /**
     * Fills the state that onCreateView depends on: columnConfig, tab, group, formulaText, the
     * function names and the comparator symbols.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = 0, theme = 0;
        setStyle(style, theme);
        // Controlamos qué es lo que nos entra a la clase.
        if (self.getArguments() != null && self.getArguments().containsKey("ColumnConfig") == true) {
            // tab and group are derived from the config; onCreateView later swaps tab for a fresh
            // database copy when it has an id.
            this.columnConfig = (ColumnConfig) self.getArguments().getSerializable("ColumnConfig");
            this.tab = this.columnConfig.getTab();
            this.group = this.columnConfig.getTab().getGroup();
        }
        if (self.getArguments() != null && self.getArguments().containsKey("ColumnConfigOriginal") == true) {
            this.originalColumnConfig = (ColumnConfig) self.getArguments().getSerializable("ColumnConfigOriginal");
        }
        if (self.getArguments() != null && self.getArguments().containsKey("operation") == true) {
            this.operation = self.getArguments().getInt("operation");
        }
        // Present only when the two-argument factory was used.
        if (self.getArguments() != null && self.getArguments().containsKey("ColumnValue") == true) {
            this.columnValue = (ColumnValue) self.getArguments().getSerializable("ColumnValue");
        }
        // A per-student value takes precedence, so its formula is edited rather than the column's.
        if (this.columnValue != null) {
            this.formulaText = this.columnValue.getFormula();
        } else {
            // coger el formulaText de columnConfig.
            this.formulaText = this.columnConfig.getFormula();
        }

        // The order here fixes what the picker shows. Case 56 of onActivityResult compares against
        // these same strings, including the literal "Max" and "Min".
        this.functionNames = new ArrayList<>();
        this.functionNames.add(getString(R.string.formula_generator_average));
        this.functionNames.add(getString(R.string.formula_generator_w_average));
        this.functionNames.add(getString(R.string.formula_generator_sum));
        this.functionNames.add("Max");
        this.functionNames.add("Min");
        this.functionNames.add(getString(R.string.formula_generator_max_per_position));
        this.functionNames.add(getString(R.string.formula_generator_min_per_position));
        this.functionNames.add(getString(R.string.formula_generator_if));

        // Kept in display form; the two escaped entries are the less-or-equal and greater-or-equal
        // signs.
        this.comparatorSymbols = new ArrayList<>();
        this.comparatorSymbols.add("<");
        this.comparatorSymbols.add("\u2264");
        this.comparatorSymbols.add(">");
        this.comparatorSymbols.add("\u2265");
        this.comparatorSymbols.add("=");

        // Crashlytics breadcrumb recording that this dialog was created.
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("FormulaGeneratorDlgFragment");
    }

    /**
     * Binds the views, wires the listeners, lists the eligible tabs and turns the saved formula
     * into buttons. Then it sets the title and student row for overwrite mode, or hides them.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature has to be requested before the dialog's content is set, which is why
        // this runs first.
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // An outside tap cannot dismiss the dialog, so the edit is not lost by accident.
        this.getDialog().setCanceledOnTouchOutside(false);
        WindowUtils.configureWindow(0, this.getDialog().getWindow());
        // Cargar las vistas
        View view = inflater.inflate(R.layout.dlgfragment_formulagenerator, container, false);
        // Stays null unless every lookup in the labeled block succeeds. id keeps the last id
        // tried, so on failure it names the missing view.
        FormulaGeneratorBinding viewBinding = null;
        int id;
        // Views are looked up one at a time, and the first null breaks out of the block. A few
        // views are only checked for presence and are not passed to the binding.
        lookup:
        {
            id = R.id.btn_0;
            Button btn0 = (Button) ViewLookup.findChildViewById(view, id);
            if (btn0 == null) break lookup;
            id = R.id.btn_1;
            Button btn1 = (Button) ViewLookup.findChildViewById(view, id);
            if (btn1 == null) break lookup;
            id = R.id.btn_2;
            Button btn2 = (Button) ViewLookup.findChildViewById(view, id);
            if (btn2 == null) break lookup;
            id = R.id.btn_3;
            Button btn3 = (Button) ViewLookup.findChildViewById(view, id);
            if (btn3 == null) break lookup;
            id = R.id.btn_4;
            Button btn4 = (Button) ViewLookup.findChildViewById(view, id);
            if (btn4 == null) break lookup;
            id = R.id.btn_5;
            Button btn5 = (Button) ViewLookup.findChildViewById(view, id);
            if (btn5 == null) break lookup;
            id = R.id.btn_6;
            Button btn6 = (Button) ViewLookup.findChildViewById(view, id);
            if (btn6 == null) break lookup;
            id = R.id.btn_7;
            Button btn7 = (Button) ViewLookup.findChildViewById(view, id);
            if (btn7 == null) break lookup;
            id = R.id.btn_8;
            Button btn8 = (Button) ViewLookup.findChildViewById(view, id);
            if (btn8 == null) break lookup;
            id = R.id.btn_9;
            Button btn9 = (Button) ViewLookup.findChildViewById(view, id);
            if (btn9 == null) break lookup;
            id = R.id.btn_add_filled;
            Button btnAddFilled = (Button) ViewLookup.findChildViewById(view, id);
            if (btnAddFilled == null) break lookup;
            id = R.id.btn_as_percent;
            Button btnAsPercent = (Button) ViewLookup.findChildViewById(view, id);
            if (btnAsPercent == null) break lookup;
            id = R.id.btn_conditional;
            ImageButton btnConditional = (ImageButton) ViewLookup.findChildViewById(view, id);
            if (btnConditional == null) break lookup;
            id = R.id.btn_decimalpoint;
            Button btnDecimalPoint = (Button) ViewLookup.findChildViewById(view, id);
            if (btnDecimalPoint == null) break lookup;
            id = R.id.btn_del;
            ImageButton btnDel = (ImageButton) ViewLookup.findChildViewById(view, id);
            if (btnDel == null) break lookup;
            id = R.id.btn_divide;
            Button btnDivide = (Button) ViewLookup.findChildViewById(view, id);
            if (btnDivide == null) break lookup;
            id = R.id.btn_formula_separator;
            Button btnFormulaSeparator = (Button) ViewLookup.findChildViewById(view, id);
            if (btnFormulaSeparator == null) break lookup;
            id = R.id.btn_fx;
            ImageButton btnFx = (ImageButton) ViewLookup.findChildViewById(view, id);
            if (btnFx == null) break lookup;
            id = R.id.btn_leftbracket;
            Button btnLeftBracket = (Button) ViewLookup.findChildViewById(view, id);
            if (btnLeftBracket == null) break lookup;
            id = R.id.btn_multiply;
            Button btnMultiply = (Button) ViewLookup.findChildViewById(view, id);
            if (btnMultiply == null) break lookup;
            id = R.id.btn_rightbracket;
            Button btnRightBracket = (Button) ViewLookup.findChildViewById(view, id);
            if (btnRightBracket == null) break lookup;
            id = R.id.btn_subtract;
            Button btnSubtract = (Button) ViewLookup.findChildViewById(view, id);
            if (btnSubtract == null) break lookup;
            id = R.id.et_tabs;
            EditText tabNameField = (EditText) ViewLookup.findChildViewById(view, id);
            if (tabNameField == null) break lookup;
            // The inflated root is itself the RelativeLayout and is passed twice to the binding
            // constructor.
            RelativeLayout rootLayout = (RelativeLayout) view;
            id = R.id.horiz_scrollview_columns;
            if ((HorizontalScrollView) ViewLookup.findChildViewById(view, id) == null) break lookup;
            id = R.id.horiz_scrollview_formula;
            ScrollView formulaScroll = (ScrollView) ViewLookup.findChildViewById(view, id);
            if (formulaScroll == null) break lookup;
            id = R.id.iv_arrow_tab_selector;
            ImageView arrowImage = (ImageView) ViewLookup.findChildViewById(view, id);
            if (arrowImage == null) break lookup;
            id = R.id.layout_columns;
            LinearLayout columnsLayout = (LinearLayout) ViewLookup.findChildViewById(view, id);
            if (columnsLayout == null) break lookup;
            id = R.id.layout_formula;
            FlexboxLayout formulaLayout = (FlexboxLayout) ViewLookup.findChildViewById(view, id);
            if (formulaLayout == null) break lookup;
            id = R.id.layout_keyboard;
            if ((LinearLayout) ViewLookup.findChildViewById(view, id) == null) break lookup;
            id = R.id.layout_title;
            if ((RelativeLayout) ViewLookup.findChildViewById(view, id) == null) break lookup;
            id = R.id.ll_add_activity;
            if ((LinearLayout) ViewLookup.findChildViewById(view, id) == null) break lookup;
            id = R.id.txt_cancel;
            TypefaceTextView cancelText = (TypefaceTextView) ViewLookup.findChildViewById(view, id);
            if (cancelText == null) break lookup;
            id = R.id.txt_conditional_help;
            TypefaceTextView conditionalHelpText = (TypefaceTextView) ViewLookup.findChildViewById(view, id);
            if (conditionalHelpText == null) break lookup;
            id = R.id.txt_delete;
            TypefaceTextView deleteText = (TypefaceTextView) ViewLookup.findChildViewById(view, id);
            if (deleteText == null) break lookup;
            id = R.id.txt_save;
            TypefaceTextView saveText = (TypefaceTextView) ViewLookup.findChildViewById(view, id);
            if (saveText == null) break lookup;
            id = R.id.txt_student_name;
            TypefaceTextView studentNameText = (TypefaceTextView) ViewLookup.findChildViewById(view, id);
            if (studentNameText == null) break lookup;
            id = R.id.txt_subtitle;
            if ((TypefaceTextView) ViewLookup.findChildViewById(view, id) == null) break lookup;
            id = R.id.txt_title;
            TypefaceTextView titleText = (TypefaceTextView) ViewLookup.findChildViewById(view, id);
            if (titleText == null) break lookup;
            // Reached only when all lookups succeed; the argument order must match the
            // FormulaGeneratorBinding constructor.
            viewBinding = new FormulaGeneratorBinding(rootLayout, btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7,
                    btn8, btn9, btnAddFilled, btnAsPercent, btnConditional, btnDecimalPoint, btnDel, btnDivide,
                    btnFormulaSeparator, btnFx, btnLeftBracket, btnMultiply, btnRightBracket, btnSubtract,
                    tabNameField, rootLayout, formulaScroll, arrowImage, columnsLayout, formulaLayout, cancelText,
                    conditionalHelpText, deleteText, saveText, studentNameText, titleText);
        }
        // A missing view is reported by its resource name, and null is returned before any
        // listener is wired.
        if (viewBinding == null) {
            ErrorLog.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            return null;
        }
        this.binding = viewBinding;

        this.context = getActivity().getApplicationContext();
        // Puts focus on the root layout rather than leaving it to the first focusable child, such
        // as the tab name field.
        this.binding.rootLayout.requestFocus();

        // Registro de number pad.
        this.binding.btn0.setOnClickListener(this.buttonClickListener);
        // The digit, bracket, operator, separator, percent and add-filled keys all share
        // buttonClickListener; fx and delete have their own listeners.
        this.binding.btn1.setOnClickListener(this.buttonClickListener);
        this.binding.btn2.setOnClickListener(this.buttonClickListener);
        this.binding.btn3.setOnClickListener(this.buttonClickListener);
        this.binding.btn4.setOnClickListener(this.buttonClickListener);
        this.binding.btn5.setOnClickListener(this.buttonClickListener);
        this.binding.btn6.setOnClickListener(this.buttonClickListener);
        this.binding.btn7.setOnClickListener(this.buttonClickListener);
        this.binding.btnFx.setOnClickListener(this.fxClickListener);
        this.binding.btnDel.setOnClickListener(this.deleteClickListener);
        this.binding.btn8.setOnClickListener(this.buttonClickListener);
        this.binding.btn9.setOnClickListener(this.buttonClickListener);
        this.binding.btnAddFilled.setOnClickListener(this.buttonClickListener);
        this.binding.btnAsPercent.setOnClickListener(this.buttonClickListener);
        this.binding.btnDecimalPoint.setOnClickListener(this.buttonClickListener);
        this.binding.btnDivide.setOnClickListener(this.buttonClickListener);
        this.binding.btnFormulaSeparator.setOnClickListener(this.buttonClickListener);
        this.binding.btnLeftBracket.setOnClickListener(this.buttonClickListener);
        this.binding.btnMultiply.setOnClickListener(this.buttonClickListener);
        this.binding.btnRightBracket.setOnClickListener(this.buttonClickListener);
        this.binding.btnSubtract.setOnClickListener(this.buttonClickListener);
        // Condicional
        try {
            // Makes the clickable phrase inside the help text a link. The span covers the phrase's
            // first occurrence. If the phrase is missing, indexOf returns -1 and setSpan throws,
            // and the empty catch leaves the text without a link.
            String helpStringText = (String) this.binding.conditionalHelpText.getText();
            String clickableText = getString(R.string.formula_generator_conditional_help_click);

            SpannableStringBuilder helpStringSpannable = new SpannableStringBuilder(helpStringText);
            helpStringSpannable.setSpan(
                    new HelpLinkSpan(this, (byte) 0),
                    helpStringText.indexOf(clickableText),
                    helpStringText.indexOf(clickableText) + clickableText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            this.binding.conditionalHelpText.setText(helpStringSpannable);
            // LinkMovementMethod is what lets the span receive taps; the transparent highlight
            // hides the press flash.
            this.binding.conditionalHelpText.setHighlightColor(Color.TRANSPARENT);
            this.binding.conditionalHelpText.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception ex) {
        }

        // Registro de los botones de control: Borrado, guardar, cancelar.
        this.binding.saveText.setOnClickListener(new FormulaKeypadListener(this, (byte) 6, false));
        // Each control gets its own listener instance with a distinct code; the delete icon uses
        // the one-argument constructor.
        this.binding.deleteButtonIcon.setOnClickListener(new FormulaKeypadListener(this));
        this.binding.deleteButton.setOnClickListener(new FormulaKeypadListener(this, (byte) 8, false));
        this.binding.cancelButton.setOnClickListener(new FormulaKeypadListener(this, (byte) 9, false));
        ((ImageView) this.binding.arrowImage).setColorFilter(requireContext().getColor(R.color.additio_new_black));

        // Rebuilt on every onCreateView, so the lists follow the group's current tabs.
        this.tabNames = new ArrayList<>();
        this.tabs = new ArrayList<>();
        int selectedTabIndex = 0;

        // Solo se listan las tabs que no son de asistencia.
        List<Tab> tabsOfFilteredTabGroups = group.getTabs();
        for (Tab tabOfFilteredTabGroup : tabsOfFilteredTabGroups) {
            // Skips attendance tabs and any tab whose type is non-null and greater than 1. A tab
            // with a null type is kept.
            if (tabOfFilteredTabGroup.getIsAssistance() != null && tabOfFilteredTabGroup.getIsAssistance() == true) {
                continue;
            } else if (tabOfFilteredTabGroup.getType() != null && (tabOfFilteredTabGroup.getType() == null || tabOfFilteredTabGroup.getType() > 1)) {
                continue;
            }

            this.tabs.add(tabOfFilteredTabGroup);
            this.tabNames.add(tabOfFilteredTabGroup.getTitle());
        }

        // Finds the edited column's tab among those listed. If that tab was filtered out, the
        // index stays 0 and the first listed tab is shown.
        for (int i = 0; i < this.tabs.size(); i++) {
            if (this.tabs.get(i).getId().equals(this.tab.getId())) {
                selectedTabIndex = i;
            }
        }

        // Titles longer than 18 characters become their first 17 characters plus "...". A
        // 25-character title shows as 20 characters; an 18-character title shows whole.
        String selectedTabTitle = this.tabs.get(selectedTabIndex).getTitle();
        ((EditText) this.binding.tabNameField).setText(selectedTabTitle.length() > 18 ? selectedTabTitle.substring(0, 17) + "..." : selectedTabTitle);
        // Antes de entrar a por las tab y los columnconfig nos los cargamos de la base de datos.
        if (this.tab != null && this.tab.getId() != null) {
            // Reloads the tab by id from the DAO. If no row is found, the deserialized copy is
            // kept.
            Tab tabTemp = ((AppCommons) this.context).getDaoSession().getTabDao().load(this.tab.getId());
            if (tabTemp != null) {
                this.tab = tabTemp;
            }
        }
        // Fills columnsLayout with the selected tab's columns.
        loadTabButtons(selectedTabIndex);
        // El click sobre la tab permite seleccionar o cambiar de tab.
        ((EditText) this.binding.tabNameField).setOnClickListener(new FormulaKeypadListener(this, (byte) 10));
        // Buttons are built from text only on first creation and only for a non-empty formula.
        if (savedInstanceState == null && formulaText != null && !formulaText.isEmpty()) {
            // Converts the stored syntax for display. '.' becomes the localized decimal point, the
            // "[%*1/100]" percent token becomes "%", and '*' becomes 'x'. The percent step must
            // come before the '*' step, or its inner asterisk would change first and the token
            // would no longer match. Tokens are separated by '#': "[C-g1]#*#2.5" gives "[C-g1]",
            // "x" and 2, the decimal point, 5.
            String formulaBase = formulaText.replace(".", this.context.getString(R.string.formula_generator_decimalpoint)).replace("[%*1/100]", "%").replace("*", "x");
            final String[] formulaToShow = formulaBase.split("#");
            // Creamos un botón por cada elemento de la fórmula.
            for (int i = 0; i < formulaToShow.length; i++) {
                // Function tokens carry their arguments, so they are matched with contains, and
                // the button keeps the whole token as its tag.
                if (formulaToShow[i].contains("FX-AVG")) {
                    addFunctionButton(i, "MEAN(...)", formulaToShow[i]);
                } else if (formulaToShow[i].contains("FX-WAVG")) {
                    addFunctionButton(i, "WMEAN(...)", formulaToShow[i]);
                } else if (formulaToShow[i].contains("FX-SUM")) {
                    addFunctionButton(i, "SUM(...)", formulaToShow[i]);
                } else if (formulaToShow[i].contains("FX-MAX-PER-POS")) {
                    // The per-position checks must come before "FX-MAX" and "FX-MIN", since the
                    // per-position tokens contain those strings. In the other order, a MAX_PER_POS
                    // token would be shown as MAX.
                    addFunctionButton(i, "MAX_PER_POS(...)", formulaToShow[i]);
                } else if (formulaToShow[i].contains("FX-MIN-PER-POS")) {
                    addFunctionButton(i, "MIN_PER_POS(...)", formulaToShow[i]);
                } else if (formulaToShow[i].contains("FX-MAX")) {
                    addFunctionButton(i, "MAX(...)", formulaToShow[i]);
                } else if (formulaToShow[i].contains("FX-MIN")) {
                    addFunctionButton(i, "MIN(...)", formulaToShow[i]);
                } else if (formulaToShow[i].contains("[")) {
                    // Column references have the form [C-guid]; the lazy group captures the guid
                    // up to the first ']'.
                    Pattern pattern = Pattern.compile("\\[C-(.*?)\\]");
                    Matcher matcher = pattern.matcher(formulaToShow[i]);
                    String columnUUID = "", displayText = "";

                    if (matcher.find()) {
                        columnUUID = matcher.group(1);
                        // The label becomes "Tab - Column". It stays empty when the guid is blank
                        // or no column has that guid.
                        if (columnUUID != null && columnUUID.isEmpty() == false) {
                            ColumnConfig currentColumnConfig = (ColumnConfig) AdditioSuperClass.getByGuid(((AppCommons) this.context).getDaoSession(), new ColumnConfig(), columnUUID, false);
                            if (currentColumnConfig != null) {
                                displayText = currentColumnConfig.getTab().getTitle() + " - " + currentColumnConfig.getTitle();
                            }
                        }
                    }
                    // The tag keeps the whole reference token, so the formula is kept intact even
                    // when the label is empty.
                    addOperatorButton(i, displayText, formulaToShow[i]);
                } else if (formulaToShow[i].equals("FX-IF")) {
                    // IF is matched exactly and gets the same listener code, 4, as an IF inserted
                    // from the function picker.
                    final Button formulaButton = createFormulaButton("IF", formulaToShow[i]);
                    formulaButton.setOnClickListener(new FormulaKeypadListener(this, (byte) 4));
                    addButtonToFormula(formulaButton, i);
                } else if (formulaToShow[i].equals(",")) {
                    // The stored ',' separator is shown as ';' and tagged "$", which is the
                    // separator tag that parseConditional and parseConditionArgument look for.
                    addOperatorButton(i, ";", "$");
                } else if (formulaToShow[i].equals(">=")) {
                    // Two-character comparators get a one-symbol label but keep their stored text
                    // as the tag.
                    addOperatorButton(i, "\u2265", formulaToShow[i]);
                } else if (formulaToShow[i].equals("<=")) {
                    addOperatorButton(i, "\u2264", formulaToShow[i]);
                } else if (formulaToShow[i].equals("=")) {
                    addOperatorButton(i, "=", formulaToShow[i]);
                } else {
                    // Digits, operators, brackets and "%" are shown as their own text.
                    addOperatorButton(i, formulaToShow[i], formulaToShow[i]);
                }

                // Every new button starts selected. Resetting after each one except the last
                // leaves only the final button selected, so the next insert lands at the end.
                if (i < formulaToShow.length - 1) {
                    resetButtonStyles();
                }
            }
        }
        // The conditional help line is shown only while the formula holds an IF button.
        if (hasIfButton() == true) {
            this.binding.conditionalHelpText.setVisibility(View.VISIBLE);
        } else {
            this.binding.conditionalHelpText.setVisibility(View.GONE);
        }
        // Without a ColumnValue the column formula is edited, and the student name and delete
        // control are hidden. With one, the overwrite title and the student's full name are shown.
        if (this.columnValue == null) {
            this.binding.studentNameText.setVisibility(View.GONE);
            this.binding.deleteButton.setVisibility(View.GONE);
        } else {
            this.binding.titleText.setText(getString(R.string.formula_generator_title_overwrite));
            this.binding.studentNameText.setText(this.columnValue.getStudentGroup().getStudent().getFullName(((AppCommons) this.context.getApplicationContext()).getDaoSession()));
            this.binding.studentNameText.setVisibility(View.VISIBLE);
            this.binding.deleteButton.setVisibility(View.VISIBLE);
        }

        return view;
    }

    // Comprueba si existe un botón del tipo IF en la fórmula.
    public final Boolean hasIfButton() {
        // Stops at the first child tagged exactly "FX-IF". equals is called on each child's tag,
        // so every child must have one.
        boolean ifFound = false;
        int formulaChildCount = this.binding.formulaLayout.getChildCount();
        Button formulaButton;
        for (int i = 0; i < formulaChildCount; i++) {
            formulaButton = (Button) this.binding.formulaLayout.getChildAt(i);
            if (formulaButton != null && formulaButton.getTag(R.id.formula_button_tag).equals("FX-IF")) {
                ifFound = true;
                break;
            }
        }
        return ifFound;
    }

    // Función que genera dinamicamente los botones de las formulas de cada una de las columnas.
    public final Button createFormulaButton(String text, String value) {
        final Button formulaButton;
        // Inflates a button with no parent and stores value under formula_button_tag. It is
        // created selected, with the padding and minimum width that resetButtonStyles later
        // restores. If inflation returns nothing, ErrorLog.fail is called and null is returned.
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View rootView = inflater.inflate(R.layout.button_formula, null, false);
        if (rootView != null) {
            formulaButton = (Button) rootView;
            formulaButton.setText(text);
            formulaButton.setTag(R.id.formula_button_tag, value);
            formulaButton.setSelected(true);
            formulaButton.setPadding(20, 5, 20, 5);
            formulaButton.setMinimumWidth((int) getResources().getDimension(R.dimen.keys_min_width));
            return formulaButton;
        } else {
            ErrorLog.fail("rootView");
            return null;
        }
    }

    // Función que devuelve el hueco donde es necesario meter el botón de la fórmula correspondiente del botón seleccionado.
    public final int getSelectedInsertPosition() {
        // Returns the index after the first selected child, or 0 when none is selected. With
        // children 0 to 2 and child 1 selected it returns 2, so the new button goes between
        // children 1 and 2.
        for (int i = 0; i < this.binding.formulaLayout.getChildCount(); i++) {
            Button formulaButton = (Button) this.binding.formulaLayout.getChildAt(i);
            if (formulaButton.isSelected()) {
                return i + 1;
            }
        }
        return 0;
    }

    // Recorre un argumento del condicional hasta su separador y devuelve su posición, o -1 si no es correcto.
    public final Integer parseConditionArgument(Boolean firstAnd, Integer parCounterIt, ArrayList<Button> booleanCondition, Integer total) {
        // Variable para comprobar fallos de parentesis dentro de una condición.
        int parNotClosedCounter = 0;
        // Variable para comprobar los andcond
        int andCount = 0;
        // Scans from parCounterIt + 1 and adds buttons to booleanCondition. The scan ends at the
        // first '$' or at a ')' that closes no bracket of its own. It returns the '$' position
        // when one was found with inner brackets balanced, and -1 otherwise. With firstAnd true,
        // the '$' is not added to the list.
        boolean getIfCheckCount = true;
        while ((parCounterIt + 1) < total && getIfCheckCount && andCount == 0) {
            Integer parCounterItAl = parCounterIt + 1;
            // A nested '(' raises the depth and is kept as part of the argument.
            if (((FlexboxLayout) this.binding.formulaLayout).getChildAt(parCounterItAl).getTag(R.id.formula_button_tag).equals("(")) {
                parNotClosedCounter++;
                booleanCondition.add((Button) ((FlexboxLayout) this.binding.formulaLayout).getChildAt(parCounterItAl));
            } else if (((FlexboxLayout) this.binding.formulaLayout).getChildAt(parCounterItAl).getTag(R.id.formula_button_tag).equals(")")) {
                // Si no hemos encontrado el otro parentesis ni el AND... devolvemos -1 por error.
                if (parNotClosedCounter == 0) {
                    // A ')' at depth 0 closes an outer bracket before any '$' was seen, so
                    // andCount stays 0 and the result is -1.
                    parCounterIt = parCounterItAl;
                    getIfCheckCount = false;
                    continue;
                }
                parNotClosedCounter--;
                booleanCondition.add((Button) ((FlexboxLayout) this.binding.formulaLayout).getChildAt(parCounterItAl));
            } else if (((FlexboxLayout) this.binding.formulaLayout).getChildAt(parCounterItAl).getTag(R.id.formula_button_tag).equals("$")) {
                if (firstAnd == false) {
                    booleanCondition.add((Button) ((FlexboxLayout) this.binding.formulaLayout).getChildAt(parCounterItAl));
                }
                // The separator ends this argument: andCount becomes 1, which stops the loop, and
                // its position is returned.
                parCounterIt = parCounterItAl;
                andCount++;
                continue;
            } else if (((FlexboxLayout) this.binding.formulaLayout).getChildAt(parCounterItAl).getTag(R.id.formula_button_tag).equals("FX-IF")) {
                booleanCondition.add((Button) ((FlexboxLayout) this.binding.formulaLayout).getChildAt(parCounterItAl));
                // A nested IF is parsed in place with all three of its parts going to this same
                // list. Scanning resumes after the position it returns, and -1 from it stops the
                // scan.
                parCounterIt = parseConditional(false, parCounterItAl, total, booleanCondition, booleanCondition, booleanCondition);
                if (parCounterIt == -1) getIfCheckCount = false;
                continue;
            } else {
                booleanCondition.add((Button) ((FlexboxLayout) this.binding.formulaLayout).getChildAt(parCounterItAl));
            }
            parCounterIt = parCounterItAl;
        }
        // Example: children 2 to 5 are A, <, B, $ and the call starts with parCounterIt 1. The
        // scan adds all four and returns 5.
        if (andCount != 0 && parNotClosedCounter == 0) {
            return parCounterIt;
        }
        return -1;
    }

    // Función que comprueba si las condiciones de las fórmulas condicionales son correctas.
    public final Integer parseConditional(Boolean recoveryMarkAnd, Integer parCounterIt, Integer total, ArrayList<Button> booleanCondition, ArrayList<Button> trueResult, ArrayList<Button> falseResult) {
        // Expects '(' right after the IF at parCounterIt. The condition runs to the first '$', the
        // true part to the second '$', and the false part to the ')' that closes the IF. Trace
        // with IF,(,A,<,B,$,T,$,F,), start 0 and total 10: the condition ends at 5, the true part
        // at 7, and 9 is returned.
        Integer iteratePos = parCounterIt + 1;
        // Hay apertura de parentesis.
        if (iteratePos < total && ((FlexboxLayout) this.binding.formulaLayout).getChildAt(iteratePos).getTag(R.id.formula_button_tag).equals("(")) {
            // With recoveryMarkAnd true, the brackets and separators stay out of the lists, so
            // they hold only the buttons of each part.
            if (recoveryMarkAnd == false) {
                booleanCondition.add((Button) ((FlexboxLayout) this.binding.formulaLayout).getChildAt(iteratePos));
            }
            parCounterIt = parseConditionArgument(recoveryMarkAnd, iteratePos, booleanCondition, total);
            if (parCounterIt != -1) {
                // The true part starts right after the condition's separator.
                parCounterIt = parseConditionArgument(recoveryMarkAnd, parCounterIt, trueResult, total);
                if (parCounterIt != -1) {
                    boolean elseCheckCount = true;
                    int parNotClosedCounter = 0;
                    int andCount = 0;
                    // Uses the same depth counting as parseConditionArgument, but the end marker
                    // is the unmatched ')'; andCount here counts that ')'.
                    while ((parCounterIt + 1) < total && elseCheckCount && andCount == 0) {
                        parCounterIt++;
                        if (((FlexboxLayout) this.binding.formulaLayout).getChildAt(parCounterIt).getTag(R.id.formula_button_tag).equals("(")) {
                            parNotClosedCounter++;
                            falseResult.add((Button) ((FlexboxLayout) this.binding.formulaLayout).getChildAt(parCounterIt));
                        } else if (((FlexboxLayout) this.binding.formulaLayout).getChildAt(parCounterIt).getTag(R.id.formula_button_tag).equals(")")) {
                            // Si no hemos encontrado el otro parentesis ni el AND... devolvemos -1 por error.
                            if (parNotClosedCounter == 0) {
                                if (recoveryMarkAnd == false) {
                                    falseResult.add((Button) ((FlexboxLayout) this.binding.formulaLayout).getChildAt(parCounterIt));
                                }
                                andCount++;
                                continue;
                            }
                            parNotClosedCounter--;
                            falseResult.add((Button) ((FlexboxLayout) this.binding.formulaLayout).getChildAt(parCounterIt));
                        } else if (((FlexboxLayout) this.binding.formulaLayout).getChildAt(parCounterIt).getTag(R.id.formula_button_tag).equals("FX-IF")) {
                            falseResult.add((Button) ((FlexboxLayout) this.binding.formulaLayout).getChildAt(parCounterIt));
                            // A nested IF in the false part adds its buttons to falseResult, and
                            // scanning continues after its closing ')'.
                            parCounterIt = parseConditional(false, parCounterIt, total, falseResult, falseResult, falseResult);
                            if (parCounterIt == -1) elseCheckCount = false;
                        } else {
                            falseResult.add((Button) ((FlexboxLayout) this.binding.formulaLayout).getChildAt(parCounterIt));
                        }
                    }
                    // The children ran out before the closing ')', or a nested IF failed.
                    if (andCount == 0) return -1;
                } else {
                    // Passes on the -1 from the true part.
                    return parCounterIt;
                }
            } else {
                // Passes on the -1 from the condition.
                return parCounterIt;
            }
        } else {
            // No '(' directly after the IF, or the IF is the last child.
            return -1;
        }
        return parCounterIt;
    }

    /**
     * Function buttons get listener code 5 and keep the whole function token as their tag.
     */
    public final void addFunctionButton(int buttonPosition, String buttonLabel, String formula) {
        final Button formulaButton = createFormulaButton(buttonLabel, formula);
        formulaButton.setOnClickListener(new FormulaKeypadListener(this, (byte) 5));
        addButtonToFormula(formulaButton, buttonPosition);
    }

    /**
     * Used for every token that is not a function, including brackets, separators and
     * placeholders; listener code 3.
     */
    public final void addOperatorButton(int buttonPosition, String buttonLabel, String formula) {
        final Button formulaButton = createFormulaButton(buttonLabel, formula);
        formulaButton.setOnClickListener(new FormulaKeypadListener(this, (byte) 3));
        addButtonToFormula(formulaButton, buttonPosition);
    }

    /**
     * Inserts at buttonPosition and shifts later children right. The callers here pass positions
     * from 0 up to the current child count.
     */
    public final void addButtonToFormula(final Button formulaButton, int buttonPosition) {
        final ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 5, 0);
        formulaButton.setLayoutParams(params);

        ((FlexboxLayout) this.binding.formulaLayout).addView(formulaButton, buttonPosition);
        // El scroll se difiere para asegurar que las vistas se crean antes de enviar la acción de scroll.
        this.binding.formulaScroll.postDelayed(new ButtonScrollTask(FormulaGeneratorDlgFragment.this, formulaButton, (byte) 13, false), 300);
    }

    public final void loadTabButtons(Integer selectedTabIndex) {
        // Replaces the column buttons with those of tabs[selectedTabIndex]; the index must be
        // valid for tabs.
        if (this.binding.columnsLayout.getChildCount() > 0) {
            this.binding.columnsLayout.removeAllViews();
        }
        final Tab selectedTab = this.tabs.get(selectedTabIndex);
        // The cache is cleared before collecting and again at the end. A failed inflation returns
        // early and skips the second clear.
        selectedTab.clearColumnConfigCache();
        List<ColumnConfig> columnConfigs = Tab.collectColumnConfigs(selectedTab, true, false);
        for (ColumnConfig targetColumn : columnConfigs) {
            // La propia columna no la añadimos.
            if (targetColumn.getId().equals(this.columnConfig.getId())) {
                continue;
            }
            final LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View rootView = inflater.inflate(R.layout.button_formula_large, null, false);

            if (rootView != null) {
                final Button formulaButton = (Button) rootView;
                formulaButton.setText(targetColumn.getTitle());
                // Two tags: the untagged slot holds the column's formula key "[C-guid]" (the key
                // FormulaKeypadListener 0 inserts), and formula_button_name holds the "Tab - Column" label.
                formulaButton.setTag("[C-" + targetColumn.getGuid() + "]");
                formulaButton.setTag(R.id.formula_button_name, targetColumn.getTab().getTitle() + " - " + targetColumn.getTitle());
                // These buttons live in columnsLayout, not formulaLayout, so resetButtonStyles
                // never restyles them.
                formulaButton.setPadding(5, 5, 5, 5);
                formulaButton.setOnClickListener(this.tabClickListener);
                final ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 5, 0);
                formulaButton.setLayoutParams(params);

                this.binding.columnsLayout.addView(formulaButton);
            } else {
                ErrorLog.fail("rootView");
                return;
            }
        }
        selectedTab.clearColumnConfigCache();
    }

    // Procesa los resultados de los selectores de tab, comparador y función.
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        Integer itemPosition;
        Integer numberOfExpressions;
        // Request codes: 55 is the tab picker, 145 the comparator picker, 56 the function picker
        // and 57 the function editor. Each one checks for RESULT_OK and its expected extra before
        // acting.
        switch (requestCode) {
            case 55: {
                // Hemos seleccionado una tab.
                if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null && data.getExtras().containsKey("itemPosition") == true) {
                    // Quitamos todos los botones por si habia otros.
                    itemPosition = (Integer) data.getExtras().get("itemPosition");
                    // Only the shown tab name and the column buttons change; the formula is left
                    // as it is.
                    String selectedTabTitle = this.tabs.get(itemPosition).getTitle();
                    ((EditText) this.binding.tabNameField).setText(selectedTabTitle.length() > 18 ? selectedTabTitle.substring(0, 17) + "..." : selectedTabTitle);
                    loadTabButtons(itemPosition);
                }
                return;
            }
            case 145:
                if (resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null || data.getExtras().containsKey("itemPosition") == false) {
                    return;
                }

                // Child count before insertion, used to tell whether the comparator is added at
                // the end.
                numberOfExpressions = (int) this.binding.formulaLayout.getChildCount();

                itemPosition = (Integer) data.getExtras().get("itemPosition");
                String comparatorLabel;
                String comparatorFormula;

                // The ≤ and ≥ labels are stored as "<=" and ">="; "=" or an out-of-range position
                // gives "=".
                if (itemPosition < this.comparatorSymbols.size() && this.comparatorSymbols.get(itemPosition).equals("<")) {
                    comparatorLabel = "<";
                    comparatorFormula = "<";
                } else if (itemPosition < this.comparatorSymbols.size() && this.comparatorSymbols.get(itemPosition).equals(">")) {
                    comparatorLabel = ">";
                    comparatorFormula = ">";
                } else if (itemPosition < this.comparatorSymbols.size() && this.comparatorSymbols.get(itemPosition).equals("\u2264")) {
                    comparatorLabel = "\u2264";
                    comparatorFormula = "<=";
                } else if (itemPosition < this.comparatorSymbols.size() && this.comparatorSymbols.get(itemPosition).equals("\u2265")) {
                    comparatorLabel = "\u2265";
                    comparatorFormula = ">=";
                } else {
                    comparatorLabel = "=";
                    comparatorFormula = "=";
                }

                // Styles are reset after the position is read, so the new button, created
                // selected, becomes the only selected one.
                int buttonSelectedPosition = getSelectedInsertPosition();
                resetButtonStyles();
                // A selected placeholder is replaced. With IF,(,CONDITION and CONDITION selected,
                // position 3 becomes 2, CONDITION is removed and the comparator takes its slot.
                if (isConditionalPlaceholder(buttonSelectedPosition - 1) == true) {
                    buttonSelectedPosition -= 1;
                    ((FlexboxLayout) this.binding.formulaLayout).removeViewAt(buttonSelectedPosition);
                }
                addOperatorButton(buttonSelectedPosition, comparatorLabel, comparatorFormula);

                // When the comparator is added at the end, a scroll task is also posted on
                // formulaScroll.
                if (buttonSelectedPosition == numberOfExpressions) {
                    final ActionRunnable3 mFormulaScrollTask = new ActionRunnable3(this, (byte) 7);
                    this.binding.formulaScroll.post(mFormulaScrollTask);
                }
                return;
            case 56: {
                // Hemos seleccionado una función.
                if (resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null || data.getExtras().containsKey("itemPosition") == false) {
                    return;
                }
                // Aqui habra que abrir la pantalla de ejecución de la formula adecuada menos en el caso de la condicional.
                itemPosition = (Integer) data.getExtras().get("itemPosition");

                // A name other than IF opens the function editor with a mode number per function.
                // Among the listed names, only the min-per-position one reaches the final else. An
                // itemPosition past the end of the list skips this branch and inserts an IF.
                if (itemPosition < this.functionNames.size() && this.functionNames.get(itemPosition).equals(getString(R.string.formula_generator_if)) == false) {
                    BaseDialogFragment fxDialog;
                    if (this.functionNames.get(itemPosition).equals(getString(R.string.formula_generator_w_average)) == true) {
                        fxDialog = FormulaFxDialogFragment.newInstance(this.group, this.columnConfig, this.columnValue, 2, null);
                    } else if (this.functionNames.get(itemPosition).equals(getString(R.string.formula_generator_sum)) == true) {
                        fxDialog = FormulaFxDialogFragment.newInstance(this.group, this.columnConfig, this.columnValue, 3, null);
                    } else if (this.functionNames.get(itemPosition).equals(getString(R.string.formula_generator_average)) == true) {
                        fxDialog = FormulaFxDialogFragment.newInstance(this.group, this.columnConfig, this.columnValue, 0, null);
                    } else if (this.functionNames.get(itemPosition).equals("Max") == true) {
                        fxDialog = FormulaFxDialogFragment.newInstance(this.group, this.columnConfig, this.columnValue, 4, null);
                    } else if (this.functionNames.get(itemPosition).equals("Min") == true) {
                        fxDialog = FormulaFxDialogFragment.newInstance(this.group, this.columnConfig, this.columnValue, 5, null);
                    } else if (this.functionNames.get(itemPosition).equals(getString(R.string.formula_generator_max_per_position)) == true) {
                        fxDialog = FormulaFxDialogFragment.newInstance(this.group, this.columnConfig, this.columnValue, 8, null);
                    } else {
                        fxDialog = FormulaFxDialogFragment.newInstance(this.group, this.columnConfig, this.columnValue, 9, null);
                    }

                    final androidx.fragment.app.FragmentManager transaction = getParentFragmentManager();
                    // The result is delivered under "RequestKeyFormulaFx" on the parent
                    // FragmentManager, tied to this fragment's lifecycle.
                    transaction.setFragmentResultListener("RequestKeyFormulaFx", self, new FormulaResultListener(this, (byte) 11));
                    fxDialog.showSafely(transaction);
                    return;
                }

                // En el caso del IF insertamos la estructura del condicional.
                this.binding.conditionalHelpText.setVisibility(View.VISIBLE);

                int selectedButtonIndex = getSelectedInsertPosition();
                // Si el botón anterior es un marcador del condicional lo sustituimos.
                if (isConditionalPlaceholder(selectedButtonIndex - 1) == true) {
                    // A selected placeholder is replaced as in case 145, so an IF can be placed in
                    // the slot of CONDITION, IF_TRUE or IF_FALSE.
                    selectedButtonIndex -= 1;
                    ((FlexboxLayout) this.binding.formulaLayout).removeViewAt(selectedButtonIndex);
                }

                // Inserts IF ( CONDITION $ IF_TRUE $ IF_FALSE ) at consecutive positions.
                // Inserting at 0 puts IF at 0 and ')' at 7, and its separators carry the "$" tag
                // that the parser expects.
                final Button formulaButton = createFormulaButton("IF", "FX-IF");
                formulaButton.setOnClickListener(new FormulaKeypadListener(this, (byte) 4));
                addButtonToFormula(formulaButton, selectedButtonIndex++);

                addOperatorButton(selectedButtonIndex++, "(", "(");

                addOperatorButton(selectedButtonIndex++, getString(R.string.formula_generator_conditional_condition), "CONDITION");
                addOperatorButton(selectedButtonIndex++, ";", "$");
                addOperatorButton(selectedButtonIndex++, getString(R.string.formula_generator_conditional_true), "IF_TRUE");
                addOperatorButton(selectedButtonIndex++, ";", "$");
                addOperatorButton(selectedButtonIndex++, getString(R.string.formula_generator_conditional_false), "IF_FALSE");
                addOperatorButton(selectedButtonIndex, ")", ")");

                // Clears every selection, so getSelectedInsertPosition returns 0 until some button
                // is selected.
                resetButtonStyles();
                return;
            }
            case 57: {
                // Resultado de la pantalla de la función.
                if (resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null || data.getExtras().containsKey("functionFormula") == false) {
                    return;
                }
                String functionFormula = data.getExtras().getString("functionFormula");
                // Mode 1 updates the selected function in place, mode 0 inserts a new one, and any
                // other mode is ignored.
                int mode = data.getExtras().getInt("mode");
                if (mode == 1) {
                    // Actualizamos la función del botón seleccionado.
                    int selectedIndex = 0;
                    // With nothing selected, child 0 is the one updated.
                    for (int i = 0; i < this.binding.formulaLayout.getChildCount(); i++) {
                        if (((Button) this.binding.formulaLayout.getChildAt(i)).isSelected()) {
                            selectedIndex = i;
                            break;
                        }
                    }
                    this.binding.formulaLayout.getChildAt(selectedIndex).setTag(R.id.formula_button_tag, functionFormula);
                    return;
                }
                if (mode != 0) {
                    return;
                }
                // Uses the same insert position and placeholder handling as case 145.
                int functionPosition = getSelectedInsertPosition();
                resetButtonStyles();
                if (isConditionalPlaceholder(functionPosition - 1) == true) {
                    functionPosition -= 1;
                    ((FlexboxLayout) this.binding.formulaLayout).removeViewAt(functionPosition);
                }
                // WAVG is tested before AVG, and the per-position tokens before MAX and MIN
                // because they contain those strings. A formula that matches none of these inserts
                // nothing.
                if (functionFormula.contains("FX-WAVG")) {
                    addFunctionButton(functionPosition, "WMEAN(...)", functionFormula);
                } else if (functionFormula.contains("FX-SUM")) {
                    addFunctionButton(functionPosition, "SUM(...)", functionFormula);
                } else if (functionFormula.contains("FX-AVG")) {
                    addFunctionButton(functionPosition, "MEAN(...)", functionFormula);
                } else if (functionFormula.contains("FX-MAX-PER-POS")) {
                    addFunctionButton(functionPosition, "MAX_PER_POS(...)", functionFormula);
                } else if (functionFormula.contains("FX-MIN-PER-POS")) {
                    addFunctionButton(functionPosition, "MIN_PER_POS(...)", functionFormula);
                } else if (functionFormula.contains("FX-MAX")) {
                    addFunctionButton(functionPosition, "MAX(...)", functionFormula);
                } else if (functionFormula.contains("FX-MIN")) {
                    addFunctionButton(functionPosition, "MIN(...)", functionFormula);
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * Deselects every formula button and restores the background, padding and minimum width that
     * createFormulaButton sets, so afterwards no button is selected.
     */
    public final void resetButtonStyles() {
        // Resetear estilos.
        int totalButtonsNumber = (int) this.binding.formulaLayout.getChildCount();
        for (int i = 0; i < totalButtonsNumber; i++) {
            View formulaButton = ((FlexboxLayout) this.binding.formulaLayout).getChildAt(i);
            formulaButton.setSelected(false);
            formulaButton.setBackgroundResource(R.drawable.btn_formula_selector);
            formulaButton.setPadding(20, 5, 20, 5);
            formulaButton.setMinimumWidth((int) getResources().getDimension(R.dimen.keys_min_width));
        }
    }

    // Si es nulo el botón lo desestimamos.
    public final Boolean isConditionalPlaceholder(int buttonPosition) {
        // True only for an in-range button tagged CONDITION, IF_TRUE or IF_FALSE. Callers pass the
        // insert position minus 1, which is -1 for position 0 and gives false.
        Boolean actionButtonFound = false;
        if (buttonPosition >= 0 && buttonPosition < ((FlexboxLayout) this.binding.formulaLayout).getChildCount()) {
            final Button formulaButton = (Button) ((FlexboxLayout) this.binding.formulaLayout).getChildAt(buttonPosition);
            // Los botones nulos no se añaden.
            if (formulaButton != null && formulaButton.getTag(R.id.formula_button_tag) != null) {
                if (formulaButton.getTag(R.id.formula_button_tag).equals("CONDITION")
                        || formulaButton.getTag(R.id.formula_button_tag).equals("IF_TRUE")
                        || formulaButton.getTag(R.id.formula_button_tag).equals("IF_FALSE")) {
                    actionButtonFound = true;
                }
            }
        }
        return actionButtonFound;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Sets width and height fractions for setDialogSize: tablet landscape 0.55 by 0.6, tablet
        // portrait 0.95 by 0.4, phone portrait 1.0 by 0.6 and phone landscape 1.0 by 0.95.
        int orientationPortrait = getResources().getConfiguration().orientation;
        boolean isPortrait = false;
        if (orientationPortrait == Configuration.ORIENTATION_PORTRAIT) {
            isPortrait = true;
        }
        if (isTablet() == true) {
            // Both of these starting values are overwritten in the branches below.
            float widthPercent = 0.95f;
            float heightPercent = 0.6f;

            if (isPortrait == false) {
                widthPercent = 0.55f;
                heightPercent = 0.6f;
            } else {
                widthPercent = 0.95f;
                heightPercent = 0.4f;
            }
            setDialogSize(widthPercent, heightPercent);
        } else {
            float widthPercent = 1.0f;
            float heightPercent = 0.6f;
            if (isPortrait == false) {
                heightPercent = 0.95f;
            }
            setDialogSize(widthPercent, heightPercent);
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The holder is told only after the superclass has finished its own dismiss handling, and
        // only when one is set.
        final DialogHolder holder = this.dialogHolder;
        if (holder != null) {
            holder.onDismiss();
        }
    }
}
