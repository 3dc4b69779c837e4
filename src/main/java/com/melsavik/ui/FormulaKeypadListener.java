/*
 * Handles clicks in the formula generator dialog. The mode fixed at construction chooses what a
 * click does to the host fragment and its FlexboxLayout of formula buttons, each of which keeps
 * its token in the formula_button_tag view tag. Modes 0 to 10 each run one action and return:
 * inserting column references, opening spinner or fx dialogs whose results come back through
 * listeners registered on the parent FragmentManager, selecting, highlighting or deleting buttons,
 * confirming, returning the result, and validating and saving the formula. Any other mode reaches
 * the keypad code after the switch.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.AdditioSuperClass;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.ColumnValueExt;
import com.melsavik.model.Group;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FormulaKeypadListener
        extends DebouncedClickListener {
    /**
     * Read by onDebouncedClick; values 0 to 10 pick a switch case, and any other value runs the
     * keypad code after the switch.
     */
    public final byte mode;
    /**
     * Dialog whose formula layout, column data and helper methods every mode works on.
     */
    public final FormulaGeneratorDlgFragment host;

    /**
     * Passes 150 to the superclass and sets mode 7, so this listener deletes the selected formula
     * button.
     */
    public FormulaKeypadListener(FormulaGeneratorDlgFragment host) {
        super(150L);
        this.mode = 7;
        this.host = host;
    }

    /**
     * Relies on the superclass's no-argument constructor for its debounce setting.
     */
    public FormulaKeypadListener(FormulaGeneratorDlgFragment host, byte type) {
        this.mode = type;
        this.host = host;
    }

    /**
     * Passes 999 to the superclass instead of the 150 used by the single-argument constructor.
     */
    public FormulaKeypadListener(FormulaGeneratorDlgFragment host, byte type, boolean flag) {
        super(999L);
        this.mode = type;
        this.host = host;
    }

    /**
     * Every switch case returns, so the code after the switch runs only for modes outside 0 to 10.
     */
    @Override
    public final void onDebouncedClick(View view) {
        switch (mode) {
            case 0: {
                String key = view.getTag().toString();
                FormulaGeneratorDlgFragment host = this.host;

                FormulaGeneratorDlgFragment fragment = host.self;

                // Read before any insertion, so it can later be compared with the insert position
                // to tell whether the button was appended at the end.
                int child_count = ((FlexboxLayout) host.binding.formulaLayout).getChildCount();

                // Only tags holding "[C-" go on, and the literal "[C-null" is ignored, so any
                // other key does nothing in this mode.
                if (key.contains("[C-") && !key.equals("[C-null")) {
                    // Lazily captures the text between "[C-" and the first following "]"; for
                    // "[C-abc]" group 1 is "abc", the guid looked up below.
                    Pattern pattern = Pattern.compile("\\[C-(.*?)\\]");
                    Matcher matcher = pattern.matcher(key);

                    if (matcher.find()) {
                        String column_uid = matcher.group(1);

                        if (column_uid != null && !column_uid.isEmpty()) {
                            AppCommons ac = (AppCommons) host.context;

                            // Loads the referenced column by its guid through the application's
                            // data access layer.
                            ColumnConfig column_config = (ColumnConfig) AdditioSuperClass.findByGuid(ac.getDataAccessLayer(), new ColumnConfig(), column_uid, false);

                            // A column whose mark type has type 2 is refused with the
                            // open-text-column message and nothing is inserted.
                            if (column_config.getMarkType() != null && column_config.getMarkType()
                                      .getType().equals(2)) {
                                AlertDialogBuilder 
                                        alert_dialog_builder = new AlertDialogBuilder(fragment, null);
                                String message = host
                                        .getString(R.string.formula_generator_can_not_select_open_text_column);
                                alert_dialog_builder.showMessage(message);
                            } else if (column_config.isCalculated()) {
                                boolean validated_column = false;
                                // Without a column value the check is column against column, using
                                // host.columnConfig; with one it checks this column's value for
                                // the same student group against host.columnValue.
                                if (host.columnValue == null) {
                                    validated_column = column_config.canBeReferencedBy(host.columnConfig);
                                } else {
                                    validated_column = ColumnConfig.canBeReferencedByValue(((AppCommons) host.context.getApplicationContext()).getDataAccessLayer(), column_config.valueFor(host.columnValue.getStudentGroup()), host.columnValue);
                                }
                                if (validated_column) {
                                    String key_name = (String) view.getTag(R.id.formula_button_name);
                                    // The name tag becomes the new button's label argument and the
                                    // key its formula token, placed at the host's insert position.
                                    int pos = host.getSelectedInsertPosition();

                                    host.resetButtonStyles();
                                    // A conditional placeholder just before the insert position is
                                    // removed and the new button takes its index; with pos 4 and a
                                    // placeholder at 3, the placeholder goes and the button lands
                                    // at 3.
                                    if (host.isConditionalPlaceholder(pos - 1)) {
                                        --pos;
                                        ((FlexboxLayout) host.binding.formulaLayout).removeViewAt(pos);
                                    }

                                    host.addOperatorButton(pos, key_name, key);
                                    // Equal to the old child count means the button was appended
                                    // at the end, so a runnable is posted to the scroll view to
                                    // run after the current layout pass.
                                    if (pos == child_count) {
                                        ((ScrollView) host.binding.formulaScroll).post(new ActionRunnable3(this, (byte) 6));

                                    }
                                } else {
                                    // A failed reference check shows the circular-reference
                                    // message and inserts nothing.
                                    AlertDialogBuilder 
                                            alert_dialog_builder = new AlertDialogBuilder(fragment, null);
                                    String message = host
                                            .getString(R.string.formula_generator_circular_references);
                                    alert_dialog_builder.showMessage(message);
                                }
                            } else {
                                // Same insertion steps as the calculated branch, without the
                                // reference check.
                                String key_name = (String) view.getTag(R.id.formula_button_name);
                                int pos = host.getSelectedInsertPosition();

                                host.resetButtonStyles();
                                if (host.isConditionalPlaceholder(pos - 1)) {
                                    --pos;
                                    ((FlexboxLayout) host.binding.formulaLayout).removeViewAt(pos);
                                }

                                host.addOperatorButton(pos, key_name, key);
                                if (pos == child_count) {
                                    ((ScrollView) host.binding.formulaScroll).post(new ActionRunnable3(this, (byte) 6));

                                }
                            }
                        }
                    }
                }

                return;
            }
            case 1: {
                // The spinner width is the spinner_medium_width dimension rounded to whole pixels.
                Bundle bundle = new Bundle();
                bundle.putInt("width", Math.round(this.host.context
                        .getResources().getDimension(R.dimen.spinner_medium_width)));

                // Offers the host's function names, anchored at the clicked view's location.
                BaseDialogFragment dialog = SpinnerDialogFragment.newInstance(new ArrayList<>(this.host.functionNames), DimensionUtils.locationOf(view), bundle);

                androidx.fragment.app.FragmentManager 
                        fragment_transaction = host.getParentFragmentManager();
                // Registering under "RequestKeySpinner" replaces any listener left on that key by
                // another spinner; code 14 separates this handling from the comparator (10) and
                // tab (16) spinners.
                fragment_transaction.setFragmentResultListener("RequestKeySpinner", this.host.self, new FormulaResultListener(this, (byte) 14));

                dialog.showSafely(fragment_transaction);

                return;
            }
            case 2: {
                Bundle bundle = new Bundle();
                bundle.putInt("width", Math.round(this.host.context.getResources().getDimension(R.dimen.spinner_medium_width)));

                // Same spinner setup as mode 1 but listing the comparator symbols.
                BaseDialogFragment spinner = SpinnerDialogFragment.newInstance(new ArrayList<>(host.comparatorSymbols), DimensionUtils.locationOf(view), bundle);


                androidx.fragment.app.FragmentManager 
                        fragment_transaction = host.getParentFragmentManager();
                fragment_transaction.setFragmentResultListener("RequestKeySpinner", host.self, new FormulaResultListener(this, (byte) 10));


                spinner.showSafely(fragment_transaction);

                return;
            }
            case 3: {
                // Clears all highlights first so only the clicked button ends up selected.
                host.resetButtonStyles();
                view.setSelected(true);


                return;
            }
            case 4: {
                FormulaGeneratorDlgFragment dialog = host;

                dialog.resetButtonStyles();
                view.setSelected(true);

                ArrayList<Button> equal_buttons = new ArrayList<>();
                ArrayList<Button> true_buttons = new ArrayList<>();
                ArrayList<Button> false_buttons = new ArrayList<>();

                // indexOfChild gives -1 when the view is not in the formula layout;
                // parseConditional is then skipped and nothing is highlighted.
                int pos = ((FlexboxLayout) dialog.binding.formulaLayout).indexOfChild(view);
                if (pos != -1) {
                    int cnt = ((FlexboxLayout) dialog.binding.formulaLayout).getChildCount();
                    // parseConditional fills the three lists and returns -1 when it fails, in
                    // which case no styling is applied.
                    pos = dialog.parseConditional(true, pos, cnt, equal_buttons, true_buttons, false_buttons);
                }

                // Each list gets its own background drawable but the same padding and minimum
                // width, so the parts differ only by background.
                if (pos != -1) {
                    for (Button button : equal_buttons) {
                        button.setBackgroundResource(R.drawable.btn_formula_condition);
                        button.setSelected(true);

                        button.setPadding(20, 5, 20, 5);
                        button.setMinimumWidth((int) dialog.getResources()
                                .getDimension(R.dimen.keys_min_width));
                    }
                    for (Button button : true_buttons) {
                        button.setBackgroundResource(R.drawable.btn_formula_if_true);
                        button.setSelected(true);

                        button.setPadding(20, 5, 20, 5);
                        button.setMinimumWidth((int) dialog.getResources()
                                .getDimension(R.dimen.keys_min_width));
                    }
                    for (Button button : false_buttons) {
                        button.setBackgroundResource(R.drawable.btn_formula_if_false);
                        button.setSelected(true);

                        button.setPadding(20, 5, 20, 5);
                        button.setMinimumWidth((int) dialog.getResources()
                                .getDimension(R.dimen.keys_min_width));
                    }
                }

                return;
            }
            case 5: {
                host.resetButtonStyles();
                view.setSelected(true);

                ColumnConfig column_config = host.columnConfig;
                ColumnValue column_value = host.columnValue;
                Group group = host.group;
                // The clicked button's formula tag is handed over as the formula to edit, and
                // getFxMode derives the fx mode from that same text.
                String formula = (String) view.getTag(R.id.formula_button_tag);

                FormulaFxDialogFragment formula_fx_dialog_fragment = new FormulaFxDialogFragment();

                Bundle bundle = new Bundle();
                int fx_mode = ColumnConfig.getFxMode(formula);

                bundle.putInt("fxMode", fx_mode);
                bundle.putSerializable("Group", group);
                bundle.putSerializable("ColumnConfig", column_config);
                bundle.putSerializable("ColumnValue", column_value);
                bundle.putInt("mode", 1);
                bundle.putString("formula", formula);

                formula_fx_dialog_fragment.setArguments(bundle);

                androidx.fragment.app.FragmentManager 
                        fragment_transaction = host.getParentFragmentManager();
                // The result comes back under "RequestKeyFormulaFx"; the listener is registered
                // before the dialog is shown.
                fragment_transaction.setFragmentResultListener("RequestKeyFormulaFx", host.self, new ResultWrapper(this, (byte) 23));

                formula_fx_dialog_fragment.showSafely(fragment_transaction);

                return;
            }
            case 6: {
                FormulaGeneratorDlgFragment dialog = this.host;

                int child_count = ((FlexboxLayout) dialog.binding.formulaLayout).getChildCount();

                String formula = "";

                // Joins the tags of all buttons in order with "#" separators and skips buttons
                // without a tag; tags "5", "x", "[C-abc]" give "5#x#[C-abc]".
                for (int i = 0; i < child_count; ++i) {
                    Button button_child = (Button) ((FlexboxLayout) dialog.binding.formulaLayout).getChildAt(i);
                    if (button_child
                            .getTag(R.id.formula_button_tag) != null) {
                        if (!formula.isEmpty()) {
                            formula = StringUtils.concat(formula, "#", button_child
                                    .getTag(R.id.formula_button_tag).toString().trim());
                        } else {
                            formula = button_child
                                    .getTag(R.id.formula_button_tag).toString().trim();
                        }
                    }
                }

                // Maps display symbols to parser syntax: every "x" becomes "*", the localized
                // decimal point becomes ".", "%" becomes the marker "[%*1/100]" and "$" becomes
                // ","; "5#x#2" becomes "5#*#2".
                formula = formula.replace("x", "*")
                          .replace(dialog.getString(R.string.formula_generator_decimalpoint), ".")
                          .replace("%", "[%*1/100]")
                          .replace("$", ",").trim();

                // Strips leading and trailing separators, so "#5#*#" becomes "5#*"; an empty
                // formula gives end -1 and stays empty.
                int start = 0;
                int end = formula.length() - 1;

                while (start < formula.length() && formula.charAt(start) == '#') {
                    ++start;
                }
                while (end > start && formula.charAt(end) == '#') {
                    --end;
                }
                formula = formula.subSequence(start, end + 1).toString();

                Boolean formula_correct = true;

                // A forbidden token fails the formula at once, without parsing.
                if (FormulaPatterns.containsForbiddenToken(formula)) {
                    formula_correct = false;
                } else {
                    try {
                        // Expands the percent marker into separate tokens so the split yields "*",
                        // "(", "1", "/", "1", ")" rather than one token containing "[", which the
                        // reference branch below would replace.
                        String split_formula = formula.replace("[%*1/100]", "#*#(#1#/#1#)");

                        // Copied into an ArrayList so entries can be overwritten with set below.
                        ArrayList<String> formulaList = new ArrayList<>(Arrays.asList(split_formula.split("#")));

                        // Functions and column references are replaced by a neutral operand so the
                        // remaining expression can be checked by the parser.
                        String new_formula = "";
                        // i is advanced inside the body because IF blocks jump ahead to the index
                        // returned by findIfEnd.
                        for (int i = 0; i < formulaList.size(); ) {
                            if (formulaList.get(i).contains("FX-IF")) {
                                // An unterminated IF (-1) fails the formula; otherwise the token
                                // at the returned index must be an operator, an empty token or
                                // ")", and it is then handled as the next token.
                                int endCurrenIFIndex = ColumnConfig.findIfEnd(i, formulaList);
                                if (endCurrenIFIndex == -1) {
                                    formula_correct = false;
                                    break;
                                } else if (endCurrenIFIndex < formulaList.size()) {
                                    if (formulaList.get(endCurrenIFIndex).equals("+")
                                            || formulaList.get(endCurrenIFIndex).equals("-")
                                            || formulaList.get(endCurrenIFIndex).equals("/")
                                            || formulaList.get(endCurrenIFIndex).equals("*") 
                                            || formulaList.get(endCurrenIFIndex).equals("")
                                            || formulaList.get(endCurrenIFIndex).equals(")")) {
                                        // The whole IF block is replaced by "(1*1)", so the parser
                                        // checks only the structure around it.
                                        new_formula = new_formula + "(1*1)";
                                        i = endCurrenIFIndex;
                                        continue;
                                    } else {
                                        formula_correct = false;
                                        break;
                                    }
                                } else {
                                    // An IF block that reaches the end of the list is accepted
                                    // with no following token to check.
                                    new_formula = new_formula + "(1*1)";
                                    i = endCurrenIFIndex;
                                    continue;
                                }
                            } else if (formulaList.get(i).contains("FX-")
                                          || formulaList.get(i).contains("[")) {
                                //Otra forma de identificar el final de una funcion
                                if (i + 1 < formulaList.size()) {
                                    // Any other function or bracketed reference must be followed
                                    // by an operator, "%" or ")", or end the list; "[C-a]#+#2"
                                    // turns into "(1*1)+2".
                                    if (formulaList.get(i + 1).equals("+")
                                            || formulaList.get(i + 1).equals("-")
                                            || formulaList.get(i + 1).equals("/")
                                            || formulaList.get(i + 1).equals("*")
                                            || formulaList.get(i + 1).equals("%")
                                            || formulaList.get(i + 1).equals(")")) {

                                        // Replacing the whole token with "(1*1)" simply sets the
                                        // entry to "(1*1)".
                                        formulaList.set(i, formulaList.get(i)
                                                .replace(formulaList.get(i), "(1*1)"));
                                        new_formula = String.format("%s%s", new_formula, formulaList.get(i));
                                        ++i;

                                    } else {
                                        formula_correct = false;
                                        break;
                                    }
                                } else {
                                    formulaList.set(i, formulaList.get(i)
                                            .replace(formulaList.get(i), "(1*1)"));
                                    new_formula = String.format("%s%s", new_formula, formulaList.get(i));
                                    ++i;
                                }
                            } else {
                                // Numbers, operators and parentheses are copied unchanged.
                                new_formula = String.format("%s%s", new_formula, formulaList.get(i));
                                ++i;
                            }
                        }
                        if (formula_correct) {
                            // The rewritten expression must pass FormulaScripting's limit check
                            // against formulaPattern and then evaluate.
                            if (!FormulaScripting.isWithinLimits(new_formula, FormulaScripting.formulaPattern)) throw new IllegalArgumentException(new_formula);
                            FormulaScripting.evaluateFormula(new_formula);
                        }
                    } catch (Exception oee) {
                        // Any exception from splitting, rewriting, the limit check or evaluation
                        // marks the formula incorrect instead of propagating.
                        formula_correct = false;
                    }
                }

                if (formula_correct) {
                    // With a column value, the formula is saved as a per-value override in its
                    // ColumnValueExt; without one, it goes onto the column config.
                    ColumnValue column_value = host.columnValue;
                    if (column_value != null) {
                        host.columnValueExt = column_value.getColumnValueExt();

                        // The override is compared with the column's own formula; equal text means
                        // no override is needed.
                        boolean formula_changed = !formula.equals(host.columnConfig.getFormula());
                        ColumnValueExt column_value_ext = host.columnValueExt;

                        if (formula_changed) {
                            // A missing ext is created and linked to the value before the formula
                            // is set.
                            if (column_value_ext == null) {
                                host.columnValueExt = new ColumnValueExt();
                                host.columnValueExt.setColumnValue(host.columnValue);
                            }

                            // host.label keeps the previous override formula before it is
                            // replaced, and the background task then runs.
                            host.label = host.columnValueExt.getFormula();
                            host.columnValueExt.setFormula(formula);

                            new BackgroundTask3(host).execute();
                        } else if (column_value_ext != null) {
                            // The formula equals the column formula but an override exists, so the
                            // override is cleared with null; with no ext, nothing is saved.
                            host.label = column_value_ext.getFormula();
                            host.columnValueExt.setFormula(null);

                            new BackgroundTask3(host).execute();
                        }

                    } else {
                        ColumnConfig column_config = host.columnConfig;
                        if (column_config != null) {
                            // The config's formula is replaced and the background task runs; a
                            // null config saves nothing.
                            column_config.setFormula(formula);

                            new BackgroundTask3(host).execute();
                        }
                    }

                } else {
                    // Failed validation changes no state and only shows the incorrect-formula
                    // message.
                    new AlertDialogBuilder(host.self, null)
                            .showMessage(host.getString(R.string.formula_generator_incorrect_formula));
                }


                return;
            }
            case 7: {
                // Count before removal, so size > 1 means at least one button remains to take the
                // selection.
                int size = ((FlexboxLayout) host.binding.formulaLayout).getChildCount();

                for (int i = 0; i < size; ++i) {
                    // Only the first selected button is removed, because the break ends the scan.
                    final Button selectedButton = (Button) ((FlexboxLayout) host.binding.formulaLayout).getChildAt(i);
                    if (selectedButton != null && selectedButton.isSelected()) {
                        ((FlexboxLayout) host.binding.formulaLayout).removeView(selectedButton);
                        if (size > 1) {

                            Button sibling;
                            // The previous button takes the selection, or, when index 0 was
                            // deleted, the button that moved into index 0.
                            if (i > 0) {
                                sibling = (Button) ((FlexboxLayout) host.binding.formulaLayout).getChildAt(i - 1);
                            } else {
                                sibling = (Button) ((FlexboxLayout) host.binding.formulaLayout).getChildAt(i);
                            }

                            if (sibling != null) {
                                sibling.setSelected(true);
                            }
                        }
                        break;
                    }
                }

                // The condition legend is visible only while hasIfButton reports true.
                if (host.hasIfButton()) {
                    host.binding.conditionLegend.setVisibility(View.VISIBLE);
                } else {
                    host.binding.conditionLegend.setVisibility(View.GONE);
                }


                return;
            }
            case 8: {
                // The prompt names the student of host.columnValue's student group, read through
                // the application's data access layer.
                String 
                        message = String.format(host.getString(R.string.formula_generator_remove_overwrite_question), host.columnValue.getStudentGroup()
                        .getStudent().getFullName(((AppCommons) host.context
                                .getApplicationContext()).getDataAccessLayer()));
                // Code 17 selects how ConfirmListener handles the answer given to the yes/no
                // dialog.
                ConfirmListener listener = new ConfirmListener(this, (byte) 17);

                new AlertDialogBuilder(host.self, listener)
                        .showCustomDialog(host.getString(R.string.alert), message, host.getString(R.string.yes), host.getString(R.string.no));

                return;
            }
            case 9: {

                Bundle bundle = new Bundle();
                // Hands back both the edited and the original column config with RESULT_OK under
                // "RequestKeyFormulaGenerator", then closes the dialog.
                bundle.putSerializable("ColumnConfig", host.columnConfig);
                bundle.putSerializable("ColumnConfigOriginal", host.originalColumnConfig);
                bundle.putInt("ResultCode", Activity.RESULT_OK);

                host.getParentFragmentManager().setFragmentResult("RequestKeyFormulaGenerator", bundle);
                host.dismiss();

                return;
            }
            case 10: {
                // No spinner opens without tab names; this bundle sets no width, unlike modes 1
                // and 2.
                if (host.tabNames == null || host.tabNames.isEmpty()) {
                    return;
                }

                Bundle bundle = new Bundle();
                BaseDialogFragment spinner = SpinnerDialogFragment.newInstance(new ArrayList<>(host.tabNames), DimensionUtils.locationOf(view), bundle);

                androidx.fragment.app.FragmentManager 
                        fragment_transaction = host.getParentFragmentManager();
                fragment_transaction.setFragmentResultListener("RequestKeySpinner", host.self, new FormulaResultListener(this, (byte) 16));

                spinner.showSafely(fragment_transaction);

                return;
            }
        }
        // Digits and the decimal point extend the selected number button when they can; otherwise
        // the key becomes a new button.
        int size_2 = ((FlexboxLayout) host.binding.formulaLayout).getChildCount();
        String key = view.getTag().toString();
        String decimalPoint = host.getString(R.string.formula_generator_decimalpoint);
        // Only these keys can extend an existing number; the decimal point is the same localized
        // string that mode 6 converts to ".".
        String[] key_list = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0", decimalPoint};

        int pos = 0;
        // pos is the first selected button, or 0 when none is selected.
        for (int i = 0; i < size_2; ++i) {
            if (((FlexboxLayout) host.binding.formulaLayout).getChildAt(i).isSelected()) {
                pos = i;
                break;
            }
        }

        String action_key;

        // For an empty layout or a key outside key_list, a number ending in the decimal point is
        // completed with "0" first, so with "." as the point "3." becomes "3.0", and the key is
        // then inserted as a new button.
        if (size_2 <= 0 || !Arrays.asList(key_list).contains(key)) {
            Button number_button = (Button) ((FlexboxLayout) host.binding.formulaLayout).getChildAt(pos);
            if (number_button != null
                          && number_button.getText().toString().endsWith(decimalPoint)) {
                number_button.setText(String.format("%s0", number_button.getText()));
                // The tag is kept equal to the text because mode 6 builds the formula from tags.
                number_button.setTag(R.id.formula_button_tag, number_button.getText().toString());
            }
        } else {
            Button button_selected = (Button) ((FlexboxLayout) host.binding.formulaLayout).getChildAt(pos);
            if (button_selected != null) {
                String button_text = button_selected.getText().toString();

                // A second decimal point on a number that already has one is ignored by returning.
                if (!key.equals(decimalPoint)
                            || !button_text.contains(decimalPoint)) {
                    try {
                        // The selected text must parse as a number after commas become dots; "12"
                        // with key "5" becomes "125" and returns, while "+" throws and the key is
                        // inserted as a new button instead.
                        Double.parseDouble(button_text.replace(",", "."));

                        button_selected.setText(button_text.concat(key));

                        button_selected
                                .setTag(R.id.formula_button_tag, button_selected.getText().toString());
                        return;
                    } catch (NumberFormatException ignored) {
                    }
                } else {
                    return;
                }
            }
        }

        // A lone decimal point starts a new number as "0" plus the point; "$" gets ";" as its name
        // while its key stays "$", which mode 6 turns into ",".
        if (key.equals(decimalPoint)) {
            key = "0".concat(key);
            action_key = key;
        } else if (key.equals("$")) {
            action_key = ";";
        } else {
            action_key = key;
        }

        // Same insertion steps as mode 0: a conditional placeholder just before the insert
        // position is replaced, styles are reset and, when appending at the end, a runnable is
        // posted to the scroll view.
        int pos_2 = host.getSelectedInsertPosition();
        if (host.isConditionalPlaceholder(pos_2 - 1)) {
            --pos_2;
            ((FlexboxLayout) host.binding.formulaLayout).removeViewAt(pos_2);
        }
        host.resetButtonStyles();

        host.addOperatorButton(pos_2, action_key, key);
        if (pos_2 == size_2) {
            ((ScrollView) host.binding.formulaScroll).post(new ActionRunnable3(this, (byte) 8));

        }
    }
}
