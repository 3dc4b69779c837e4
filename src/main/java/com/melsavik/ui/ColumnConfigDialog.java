/*
 * Edits one column configuration inside a dialog fragment. The factory methods pack the tab, the
 * config and the child-column flags into the arguments. onCreate unpacks them and clones a
 * snapshot of the config, and onCreateView resolves every view into a binding, loads the range
 * lists and lock dates, and calls setupViews to fill the rows and attach listeners. Picker results
 * come back through onActivityResult, keyed by request code, and update the shared markType,
 * rubric, markTypeValue, colour and lock-date fields before refreshMarkTypeViews and
 * updateValueField rebuild the visible rows. applyViewsToConfig is the one place that copies the
 * view state back into a ColumnConfig, turning the chosen mark type into a column type, a default
 * value and rounding and formula flags. cancelAndClose and refreshAndClose post the config to the
 * parent fragment manager under "RequestKeyColumnConfig", and saveColumn hands off to a background
 * task.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Group;
import com.melsavik.model.MarkType;
import com.melsavik.model.MarkTypeValue;
import com.melsavik.model.Rubric;
import com.melsavik.model.Tab;
import com.melsavik.widget.AdditioSeekBar;
import com.melsavik.widget.FloatLabeledEditText;
import com.melsavik.widget.TypefaceTextView;

import de.greenrobot.dao.DaoException;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Random;

public class ColumnConfigDialog extends BaseDialogFragment {

    /**
     * Created in onCreateView only after every required view has been found; the methods that
     * touch views all read it, so they assume onCreateView has already built it.
     */
    public ColumnConfigLayoutBinding binding;
    /**
     * Application context taken in onCreateView, not the activity; refreshAndClose casts it to
     * AppCommons to reach the DAO session, and it is also used for drawables, colours and resource
     * lookups.
     */
    public Context context;
    public RelativeLayout rootLayout;
    public AppFlags appFlags;
    public DaoSession daoSession;
    public Group group;
    public Tab tab;
    /**
     * Working copy read from the arguments in onCreate; applyViewsToConfig writes the view state
     * into it, and the DaoException path in onCreateView may replace it with an entity freshly
     * loaded from the DAO.
     */
    public ColumnConfig columnConfig;
    /**
     * Snapshot cloned in onCreate before any edit; hasUnsavedChanges and isCategoryChanged compare
     * the working copy against it.
     */
    public ColumnConfig originalColumnConfig;
    /**
     * Parent column passed by newChildInstance, or taken from the stored column's own parent in
     * onCreateView; refreshMarkTypeViews asks it whether the compulsory max mark row replaces the
     * normal one.
     */
    public ColumnConfig parentColumnConfig;
    /**
     * Copies of the column's colour ranges and value ranges. They start empty for a new column,
     * are copied from the stored relations for an existing one, and are replaced as a whole by the
     * results under request codes 49 and 65.
     */
    public ArrayList colorRangeList;
    public ArrayList valueRangeList;
    /**
     * Only one of rubric and markType is kept at a time: picking a mark type clears the rubric and
     * picking a rubric clears the mark type, and applyViewsToConfig branches on which one is set.
     */
    public Rubric rubric;
    /**
     * Currently chosen mark type; its getType() value drives nearly every visibility and save
     * decision here. For calculated columns it is a synthetic MarkType built in setupViews from
     * the column type rather than a stored one.
     */
    public MarkType markType;
    /**
     * Mark type as first resolved in setupViews for a stored column, before the user changes
     * anything.
     */
    public MarkType initialMarkType;
    /**
     * Selected value of a list or icon mark type; for types 3 and 4 applyViewsToConfig takes both
     * the default number and the default text from it.
     */
    public MarkTypeValue markTypeValue;
    /**
     * Hex text of the last custom colour in the "#RRGGBB" form built by setCustomColor;
     * applyViewsToConfig only uses it when no palette index is selected.
     */
    public String customColorHex;
    /**
     * Date format for the lock start field, from the device's medium date style;
     * applyViewsToConfig parses the field text back with this same object.
     */
    public DateFormat dateFormat;
    /**
     * Fixed 24-hour "HH:mm" format for the lock start time field, used both to display and to
     * parse it, so seconds of a stored lock start are not shown.
     */
    public SimpleDateFormat timeFormat;
    /**
     * Separate date and time parts of the lock start; updateLockDateFields merges them for
     * display, while applyViewsToConfig rebuilds the stored value from the field text instead.
     */
    public Date lockStartDate;
    public Date lockStartTime;

    /**
     * Reference to this dialog handed to every AlertDialogBuilder.
     */
    public final ColumnConfigDialog self = this;

    public GroupDetailsFragment callback = null;

    /**
     * Read from the "isChildColumn" argument; a child column never gets the title type spinner on
     * date tabs.
     */
    public Boolean isChildColumn = false;
    /**
     * Set when a range editor returns a new list; hasUnsavedChanges counts either flag as a change
     * even when the config fields are equal to the snapshot.
     */
    public Boolean colorRangeChanged = false;
    public Boolean valueRangeChanged = false;
    /**
     * True when the config had no id when onCreateView ran; set there before setupViews and
     * refreshMarkTypeViews read it.
     */
    public Boolean isNewColumn = false;
    /**
     * Index into ColorPalette.COLORS of the picked palette colour, or null when the colour is
     * custom or unset; setCustomColor clears it and refreshMarkTypeViews may fill it with a random
     * index.
     */
    public Integer colorIndex = null;

    /**
     * Views gathered in onCreateView only so they can be tinted together with the group colour;
     * text views get the text colour, icons and checkbox backgrounds a multiply filter.
     */
    public final ArrayList textViews = new ArrayList();
    public final ArrayList iconViews = new ArrayList();
    public final ArrayList checkBoxes = new ArrayList();

    /**
     * Insertion-ordered ids of child columns, filled only for existing columns that have a rubric.
     */
    public final LinkedHashSet childColumnIds = new LinkedHashSet<>();

    /**
     * Label of the title type spinner's selection, recorded in setupViews for date tabs that are
     * not child columns; it stays null otherwise.
     */
    public String titleType = null;
    /**
     * Set in onCreateView when the group is external and the tab is an attendance, notes or
     * comments tab; setupViews then hides the conditional value option.
     */
    public boolean isTypeLocked = false;

    /**
     * Shared listener for the title field of date tabs, attached both for new columns and for
     * stored columns that keep a title date.
     */
    public final ColumnConfigClickListener dateClickListener = new ColumnConfigClickListener(this, (byte) 6);

    /**
     * Creates a new instance of this fragment for adding a child column to the given parent column.
     *
     * @return A new instance of fragment ColumnConfigDialog.
     */
    public static ColumnConfigDialog newChildInstance(ColumnConfig parentColumnConfig) {
        // The parent itself travels under "ParentColumnConfig" and onCreate restores it into
        // parentColumnConfig, while the column being edited is a fresh default config on the
        // parent's tab.
        ColumnConfigDialog fragment = new ColumnConfigDialog();
        Bundle args = new Bundle();

        args.putSerializable("Tab", parentColumnConfig.getTab());
        args.putSerializable("ParentColumnConfig", parentColumnConfig);
        args.putBoolean("AddChildColumn", true);

        ColumnConfig columnConfig = new ColumnConfig();
        columnConfig.setTab(parentColumnConfig.getTab());
        columnConfig.setDefaults();
        args.putSerializable("ColumnConfig", columnConfig);
        args.putBoolean("isChildColumn", true);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @return A new instance of fragment ColumnConfigDialog.
     */
    public static ColumnConfigDialog newInstance(Tab tab, ColumnConfig columnConfig) {
        ColumnConfigDialog fragment = new ColumnConfigDialog();
        Bundle args = new Bundle();

        args.putSerializable("Tab", tab);

        // Without a config a default one is built on the given tab and no "isChildColumn" key is
        // written, so onCreate leaves isChildColumn false; with a config the flag follows whether
        // it has a parent column.
        if (columnConfig == null) {
            columnConfig = new ColumnConfig();
            columnConfig.setTab(tab);
            columnConfig.setDefaults();
        } else {
            args.putBoolean("isChildColumn", columnConfig.getParentColumnConfig() != null);
        }

        args.putSerializable("ColumnConfig", columnConfig);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @return A new instance of fragment ColumnConfigDialog for an existing column
     */
    public static ColumnConfigDialog newInstanceForConfig(ColumnConfig columnConfig) {
        // The config cannot be null here because its tab is read before newInstance is called.
        return newInstance(columnConfig.getTab(), columnConfig);
    }

    /**
     * Asks for confirmation when there are unsaved edits, otherwise returns the unchanged config and dismisses the dialog.
     */
    public final void cancelAndClose() {
        // Views are copied into the working config first so the comparison below sees the latest
        // edits, not only the values set by the pickers.
        applyViewsToConfig(columnConfig);

        // When there are unsaved changes the dialog stays open and nothing is posted; the
        // question's answer is passed to ConfirmCallback with code 0.
        if (hasUnsavedChanges()) {
            ConfirmCallback listener = new ConfirmCallback(this, (byte) 0);

            new AlertDialogBuilder(self, listener)
                    .showQuestion(getString(R.string.alert), getString(R.string.close_without_save_message));
            return;
        }

        // discardChanges is called only for a stored column, after applyViewsToConfig has just
        // written the views into it; a new column is returned as it stands.
        if (!isNewColumn)
            columnConfig.discardChanges();

        Bundle bundle = new Bundle();
        bundle.putSerializable("ColumnConfig", columnConfig);
        bundle.putInt("ResultCode", 0);

        // Same bundle shape and result code 0 as refreshAndClose, so the listener on
        // "RequestKeyColumnConfig" receives the config on either path.
        getParentFragmentManager().setFragmentResult("RequestKeyColumnConfig", bundle);

        dismiss();
    }

    /**
     * The down arrow shows while the options list is collapsed and the up arrow while it is
     * expanded, so the two arrows never show together; setupViews expands the list for stored
     * columns and collapses it for new ones.
     */
    public final void setOptionsVisible(Boolean visible) {
        if (!visible) {
            binding.ivButtonDown.setVisibility(View.VISIBLE);
            binding.ivButtonUp.setVisibility(View.GONE);
            binding.llOptions.setVisibility(View.GONE);
            return;
        }

        binding.ivButtonDown.setVisibility(View.GONE);
        binding.ivButtonUp.setVisibility(View.VISIBLE);
        binding.llOptions.setVisibility(View.VISIBLE);
    }

    /**
     * Dispatches on request code: 15 palette colour, 18 and 130 mark type or rubric, 24 default
     * value, 44 title date, 49 and 65 range lists, 71 formula conditions, 119 and 120 lock date
     * and time. Codes 49, 65 and 71 read their extras whatever the result code is; the others
     * require RESULT_OK.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 15) {
            // Column color selection
            if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null
                    && data.getExtras().containsKey("ColorIndex")) {
                // A missing or null index leaves the previous colour untouched; the one palette
                // entry paints both the column swatch and the category swatch, so whichever row is
                // visible shows the choice.
                colorIndex = (Integer) data.getExtras().get("ColorIndex");

                if (colorIndex != null) {
                    binding.viewColumnColor.setBackgroundColor(Color.parseColor(ColorPalette.COLORS[colorIndex]));
                    binding.viewCategoryColumnColor.setBackgroundColor(Color.parseColor(ColorPalette.COLORS[colorIndex]));
                }
            }
        } else if (requestCode == 18 || requestCode == 130) {
            // Mark type or rubric selection
            if (resultCode != Activity.RESULT_OK)
                return;

            // A "MarkType" extra wins over a "Rubric" extra when both are present, because the
            // rubric branch is only reached through the else.
            if (data != null && data.getExtras() != null && data.getExtras().containsKey("MarkType")) {
                markType = (MarkType) data.getExtras().get("MarkType");

                if (markType != null) {
                    // Clearing the rubric keeps the two choices exclusive, and the cached value
                    // list is reset before the rows are rebuilt so the new type's values are read
                    // fresh.
                    rubric = null;
                    markType.resetMarkTypeValueList();
                    refreshMarkTypeViews();

                    binding.tvMarktype.setText(markType.getName());
                    binding.tvMarktypeConfig.setVisibility(View.GONE);
                    binding.tvMarktype.setVisibility(View.VISIBLE);

                    // fromConfig is false here, so the default value field is filled from the new
                    // mark type's own defaults instead of the stored column values.
                    updateValueField(columnConfig, false);

                    // Default selection follows the type: types 1 and 3 look the value up by
                    // number and type 4 by name, while other types leave markTypeValue as it was.
                    // For example, a type 3 mark type whose default number is 5.0 selects its
                    // value whose number is 5.0.
                    if (markType.getDefaultNumericValue() != null) {
                        int type = markType.getType();

                        if (type != 1 && type != 3) {
                            if (type == 4) {
                                List values = markType.getValues();
                                markTypeValue = MarkTypeValue.findByName(markType.getDefaultValue(), values);
                            }
                        } else {
                            List values = markType.getValues();
                            Double defaultValue = markType.getDefaultNumericValue();
                            markTypeValue = MarkTypeValue.findByNumericValue(values, defaultValue);
                        }
                    }

                    // Type 6 resets the interval field to 1, and types 7, 8 and 9 copy the mark
                    // type's name into the attendance title.
                    switch (markType.getType()) {
                        case 6:
                            binding.editPositivenegativeInterval.setText("1");
                            break;
                        case 7:
                        case 8:
                        case 9:
                            binding.tvMarktypeAttendanceTitle.setText(markType.getName());
                            break;
                        default:
                            break;
                    }

                    // For these types the show-max-mark box is unchecked and the max field is
                    // emptied, then refilled from the mark type's numeric max with "0.##", so 10.0
                    // shows as "10" and 7.25 as "7.25".
                    switch (markType.getType()) {
                        case 0:
                        case 1:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                            binding.cbShowMaxMark.setChecked(false);
                            binding.editMaxMark.setText("");

                            if (markType.getNumericMaxValue() != null) {
                                Format decimalFormat = new DecimalFormat("0.##");
                                binding.editMaxMark.setText(decimalFormat.format(markType.getNumericMaxValue()));
                            }
                            break;
                        default:
                            break;
                    }
                }
            } else if (data != null && data.getExtras() != null && data.getExtras().containsKey("Rubric")) {
                // Picking a rubric drops the mark type; markTypeValue is left as it was, but
                // applyViewsToConfig only reads it on the mark type path.
                rubric = (Rubric) data.getExtras().get("Rubric");

                if (rubric != null) {
                    markType = null;
                    refreshMarkTypeViews();

                    binding.tvMarktype.setText(rubric.getName());
                    binding.tvMarktypeConfig.setVisibility(View.GONE);
                    binding.tvMarktype.setVisibility(View.VISIBLE);
                }
            }
        } else if (requestCode == 24) {
            // Default value selection, depending on the mark type
            if (resultCode != Activity.RESULT_OK || markType == null)
                return;

            // Each mark type returns its default in a different extra: a MarkTypeValue for types 1
            // and 3, plain text for 2, an icon index for 4 and a number for 5 and 6. Other types
            // ignore the result.
            switch (markType.getType()) {
                case 1:
                case 3:
                    if (data != null && data.getExtras() != null && data.getExtras().containsKey("MarkTypeValue")) {
                        // A present but null value clears the field.
                        markTypeValue = (MarkTypeValue) data.getExtras().get("MarkTypeValue");

                        if (markTypeValue != null)
                            binding.editDefaultValue.setText(markTypeValue.getName());
                        else
                            binding.editDefaultValue.setText(null);
                    }
                    break;

                case 2:
                    if (data != null && data.getExtras() != null && data.getExtras().containsKey("value")) {
                        // Type 2 keeps the returned text exactly as given.
                        String value = data.getExtras().getString("value");
                        binding.editDefaultValue.setText(value);
                    }
                    break;

                case 4:
                    if (data != null && data.getExtras() != null && data.getExtras().containsKey("IconIndex")) {
                        // Index of the icon in the list of icon names of the mark type
                        Integer iconIndex = (Integer) data.getExtras().get("IconIndex");

                        // The index is resolved through the mark type's icon names to a value, and
                        // that value's icon image name to a drawable resource; getIdentifier
                        // returns 0 when no drawable has the name, so every failure ends with the
                        // hint shown instead of the icon.
                        if (iconIndex != null) {
                            String[] iconNames = markType.getIconNames();
                            List values = markType.getValues();
                            markTypeValue = MarkTypeValue.findByName(iconNames[iconIndex], values);

                            if (markTypeValue != null) {
                                int resId = context.getResources().getIdentifier(markTypeValue.getIconImage(), "drawable", context.getPackageName());

                                if (resId > 0) {
                                    binding.ivIcon.setImageDrawable(context.getDrawable(resId));
                                    binding.ivIcon.setVisibility(View.VISIBLE);

                                    binding.txtIconHint.setVisibility(View.GONE);
                                } else {
                                    binding.ivIcon.setVisibility(View.GONE);
                                    binding.ivIcon.setImageDrawable(null);

                                    binding.txtIconHint.setVisibility(View.VISIBLE);
                                }
                            } else {
                                binding.ivIcon.setVisibility(View.GONE);
                                binding.ivIcon.setImageDrawable(null);

                                binding.txtIconHint.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A null index clears the selected value as well as the icon.
                            markTypeValue = null;

                            binding.ivIcon.setVisibility(View.GONE);
                            binding.ivIcon.setImageDrawable(null);

                            binding.txtIconHint.setVisibility(View.VISIBLE);
                        }
                    }
                    break;

                case 5:
                    if (data != null && data.getExtras() != null && data.getExtras().containsKey("numericValue")) {
                        // The "nothing" flag, when present and true, means no value was chosen,
                        // and a missing flag counts as a value. The number is written by string
                        // concatenation, so 7 shows as "7.0", not in the "0.##" form used
                        // elsewhere.
                        boolean hasValue = data.getExtras().containsKey("nothing") ? !data.getExtras().getBoolean("nothing") : true;

                        if (hasValue) {
                            Double numericValue = data.getExtras().getDouble("numericValue");
                            binding.editDefaultValue.setText("" + numericValue);
                        } else {
                            binding.editDefaultValue.setText(null);
                        }
                    } else {
                        binding.editDefaultValue.setText(null);
                    }
                    break;

                case 6:
                    if (data != null && data.getExtras() != null && data.getExtras().containsKey("numericValue")) {
                        // Type 6 has no "nothing" flag; without a "numericValue" extra the field
                        // is simply cleared.
                        Double numericValue = data.getExtras().getDouble("numericValue");
                        binding.editDefaultValue.setText("" + numericValue);
                    } else {
                        binding.editDefaultValue.setText(null);
                    }
                    break;

                default:
                    break;
            }
        } else if (requestCode == 44) {
            // Title date selection
            if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null
                    && data.getExtras().containsKey("Date")) {
                // The date is stored on the working config at once, and the title shows it in the
                // device locale with the same "EEE d MMM yy" pattern applyViewsToConfig uses.
                columnConfig.setTitleDate((Date) data.getExtras().get("Date"));

                DateFormat df = new SimpleDateFormat("EEE d MMM yy", getResources().getConfiguration().locale);

                binding.editTitle.setText(df.format(columnConfig.getTitleDate()));
            }
        } else if (requestCode == 49) {
            if (data != null && data.getExtras() != null && data.getExtras().containsKey("ColorRangeList")) {
                // The whole list is replaced, and the flag makes hasUnsavedChanges report a change
                // even if the config fields match the snapshot.
                colorRangeList = (ArrayList) data.getExtras().getSerializable("ColorRangeList");
                colorRangeChanged = Boolean.TRUE;
            }
        } else if (requestCode == 65) {
            if (data != null && data.getExtras() != null && data.getExtras().containsKey("ValueRangeList")) {
                valueRangeList = (ArrayList) data.getExtras().getSerializable("ValueRangeList");
                valueRangeChanged = Boolean.TRUE;
            }
        } else if (requestCode == 71) {
            // Conditional formula settings
            if (data != null && data.getExtras() != null && data.getExtras().containsKey("ColumnConfig")) {
                // Only the five condition fields are copied from the returned config; every other
                // field of the working config is kept.
                ColumnConfig cc = (ColumnConfig) data.getExtras().getSerializable("ColumnConfig");

                columnConfig.setConditionOperator(cc.getConditionOperator());
                columnConfig.setConditionValue(cc.getConditionValue());
                columnConfig.setConditionTrueValue(cc.getConditionTrueValue());
                columnConfig.setConditionText(cc.getConditionText());
                columnConfig.setConditionMode(cc.getConditionMode());
            }
        } else if (requestCode == 119) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null
                    && data.getExtras().containsKey("Date")) {
                // Only the date part is replaced; updateLockDateFields then shows it together with
                // the kept time part, or the current time when there is none.
                lockStartDate = (Date) data.getExtras().get("Date");

                updateLockDateFields(false);
            }
        } else if (requestCode == 120) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null
                    && data.getExtras().containsKey("Date")) {
                // Only the time part is replaced; updateLockDateFields shows it together with the
                // kept date part, or today when there is none.
                lockStartTime = (Date) data.getExtras().get("Date");

                updateLockDateFields(false);
            }
        }
    }

    /**
     * True only for a category column whose type differs from the snapshot; Objects.equals keeps a
     * null type on either side from throwing.
     */
    public final boolean isCategoryChanged() {
        return columnConfig.isCategory()
                && !Objects.equals(originalColumnConfig.getType(), columnConfig.getType());
    }

    /**
     * Deletion is refused first for columns used in a formula, then for categories that still have
     * children; only when both checks pass is the question shown, with its answer going to
     * ConfirmCallback code 5.
     */
    public final void onDeleteClicked() {
        if (columnConfig.isUsedInFormula()) {
            String message = getString(R.string.column_config_no_delete_is_in_formula);

            new AlertDialogBuilder(self, null).showMessage(message);
            return;
        }

        if (columnConfig.isCategory() && !columnConfig.getChildColumns().isEmpty()) {
            String message = getString(R.string.column_config_category_can_not_delete);

            new AlertDialogBuilder(self, null).showMessage(message);
            return;
        }

        ConfirmCallback listener = new ConfirmCallback(this, (byte) 5);

        new AlertDialogBuilder(self, listener)
                .showQuestion(getString(R.string.alert), getString(R.string.column_config_delete_message));
    }

    /**
     * Copies the values of the views into the provided {@link ColumnConfig}. No database operations occur.
     */
    public final void applyViewsToConfig(ColumnConfig c) {
        // Takes the target config as a parameter, but the lock fields use dateFormat and
        // timeFormat and the type part reads markType, rubric, markTypeValue and tab from this
        // dialog, so it only works after onCreateView has run.
        c.setAddAverageRow(binding.cbAddAverageRow.isChecked());

        // A colour is stored only when both colour boxes are checked. A palette pick stores the
        // entry without its leading '#' in lower case, e.g. "#3366CC" becomes "3366cc"; a custom
        // colour does the same with customColorHex; with neither, the config's current colour is
        // lower-cased. Any other box state stores null.
        if (binding.categoryCbColor.isChecked() && binding.cbColor.isChecked() && colorIndex != null)
            c.setColor(ColorPalette.COLORS[colorIndex].substring(1).toLowerCase());
        else if (binding.categoryCbColor.isChecked() && binding.cbColor.isChecked() && colorIndex == null) {
            String color = customColorHex != null ? customColorHex.substring(1) : c.getColor();

            c.setColor(color.toLowerCase());
        } else
            c.setColor(null);

        c.setHidden(binding.cbHideColumn.isChecked());

        // The max mark is read from whichever of the two max mark rows refreshMarkTypeViews left
        // visible; when the normal row is hidden the compulsory row is read.
        if (binding.llMaxMark.getVisibility() == View.VISIBLE) {
            c.setShowMaxMark(binding.cbShowMaxMark.isChecked());
            c.setMaxMark(!StringUtils.isEmpty(binding.editMaxMark) ? Double.valueOf(DialogUtils.parseDoubleOrNull(binding.editMaxMark.getText().toString())) : null);
        } else {
            c.setShowMaxMark(binding.cbCompulsoryShowMaxMark.isChecked());
            c.setMaxMark(!StringUtils.isEmpty(binding.editCompulsoryMaxMark) ? Double.valueOf(DialogUtils.parseDoubleOrNull(binding.editCompulsoryMaxMark.getText().toString())) : null);
        }

        // Empty subtitle text is stored as null rather than as an empty string, and the title
        // below follows the same rule.
        c.setSubtitle(!binding.editSubtitle.getTextString().isEmpty() ? binding.editSubtitle.getTextString() : null);

        // Date titles ignore the title field: the stored title date, or the current moment when
        // there is none, is formatted as "EEE d MMM yy" in the device locale.
        if (c.hasTab() && c.isDateTitle()) {
            DateFormat df = new SimpleDateFormat("EEE d MMM yy", getResources().getConfiguration().locale);

            Date d = new Date();

            c.setTitle(df.format(columnConfig.getTitleDate() != null ? columnConfig.getTitleDate() : d));
        } else
            c.setTitle(!binding.editTitle.getTextString().isEmpty() ? binding.editTitle.getTextString() : null);

        // The seek bar runs from 0 to 175 and is offset by 75, so widths range from 75 to 250; the
        // initial progress of 45 gives 120, and setupViews undoes the offset when loading.
        c.setWidth(binding.sbColumnWidth.getProgress() + 75.0);

        c.setLocked(binding.cbLockColumn.isChecked());

        // Unlocking clears the lock start date. A locked column stores the date from the date
        // field joined to the time from the time field, or null when either field is empty or
        // parsing throws.
        if (!c.isLocked()) {
            c.setLockStartDate(null);
        } else {
            Date lockStartDateTime;

            try {
                String startDate = binding.editLockStartdate.getText().toString();
                String startTime = binding.editLockStarttime.getText().toString();

                if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(startTime)) {
                    // The texts are parsed with the same objects that formatted them in
                    // updateLockDateFields, so the display and parse formats must stay in step.
                    Date date = dateFormat.parse(startDate);
                    Date time = timeFormat.parse(startTime);

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);

                    Calendar calendarTime = Calendar.getInstance();
                    calendarTime.setTime(time);

                    // A fresh calendar takes year, month and day from the parsed date and hour,
                    // minute, second and AM/PM from the parsed time, with milliseconds zeroed; for
                    // example a time field of "14:30" gives the parsed day at 14:30:00.000.
                    Calendar newDate = Calendar.getInstance();
                    newDate.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                    newDate.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
                    newDate.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
                    newDate.set(Calendar.HOUR, calendarTime.get(Calendar.HOUR));
                    newDate.set(Calendar.MINUTE, calendarTime.get(Calendar.MINUTE));
                    newDate.set(Calendar.SECOND, calendarTime.get(Calendar.SECOND));
                    newDate.set(Calendar.MILLISECOND, 0);
                    newDate.set(Calendar.AM_PM, calendarTime.get(Calendar.AM_PM));

                    lockStartDateTime = newDate.getTime();
                } else {
                    lockStartDateTime = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                lockStartDateTime = null;
            }

            c.setLockStartDate(lockStartDateTime);
        }

        // Column Marktype
        boolean isQuiz = c.isQuiz();

        // The column type is cleared first; only the calculated mappings, the tab kinds in the
        // last branch and quizzes write a new one, so a plain mark type or rubric column ends with
        // a null type.
        c.setType(null);
        c.setUseFormulaConditionalValue(binding.cbUseFormulaConditionalValue.isChecked());

        if (markType != null) {
            c.setMarkType(markType);

            Format decimalFormat = new DecimalFormat("0.##");

            // Mark type 0 and types 7 to 22 map to column types: 0 to 1, 7 to 9 to 2 to 4, 10 to
            // 14 to 20 to 24, 15 to 19 to 10 to 14, 20 to 27, 21 to 15 and 22 to 16. Types 1 to 6
            // instead store a default value.
            switch (markType.getType()) {
                case 0:
                    c.setType(1);
                    c.setMarkType(null);
                    break;

                case 1:
                case 5:
                case 6:
                    // Numeric defaults are parsed and then reformatted with "0.##", so typing
                    // "7.50" stores the number 7.5 and the text "7.5".
                    if (!binding.editDefaultValue.getTextString().isEmpty()) {
                        c.setDefaultNumericValue(DialogUtils.parseDoubleOrNull(binding.editDefaultValue.getTextString()));
                        c.setDefaultValue(decimalFormat.format(c.getDefaultNumericValue()));
                    } else {
                        c.setDefaultNumericValue(null);
                        c.setDefaultValue(null);
                    }
                    break;

                case 2:
                    // Text defaults keep the typed text; the number is parsed when possible and
                    // left null when parsing throws NumberFormatException.
                    if (!binding.editDefaultValue.getTextString().isEmpty()) {
                        try {
                            c.setDefaultNumericValue(DialogUtils.parseDoubleOrNull(binding.editDefaultValue.getTextString()));
                        } catch (NumberFormatException ignored) {
                            c.setDefaultNumericValue(null);
                        }

                        c.setDefaultValue(binding.editDefaultValue.getTextString());
                    } else {
                        c.setDefaultNumericValue(null);
                        c.setDefaultValue(null);
                    }
                    break;

                // List defaults come from the selected value: its number and its name.
                case 3:
                    if (markTypeValue != null) {
                        c.setDefaultNumericValue(markTypeValue.getNumericValue());
                        c.setDefaultValue(markTypeValue.getName());
                    } else {
                        c.setDefaultNumericValue(null);
                        c.setDefaultValue(null);
                    }
                    break;

                // Icon mark types store the value's icon image name as the default text, together
                // with its number.
                case 4:
                    if (markTypeValue != null) {
                        c.setDefaultNumericValue(markTypeValue.getNumericValue());
                        c.setDefaultValue(markTypeValue.getIconImage());
                    } else {
                        c.setDefaultNumericValue(null);
                        c.setDefaultValue(null);
                    }
                    break;

                case 7:
                    c.setType(2);
                    c.setMarkType(null);
                    break;

                case 8:
                    c.setType(3);
                    c.setMarkType(null);
                    break;

                case 9:
                    c.setType(4);
                    c.setMarkType(null);
                    break;

                case 10:
                    c.setType(20);
                    c.setMarkType(null);
                    break;

                case 11:
                    c.setType(21);
                    c.setMarkType(null);
                    break;

                case 12:
                    c.setType(22);
                    c.setMarkType(null);
                    break;

                case 13:
                    c.setType(23);
                    c.setMarkType(null);
                    break;

                case 14:
                    c.setType(24);
                    c.setMarkType(null);
                    break;

                case 15:
                    c.setType(10);
                    c.setMarkType(null);
                    break;

                case 16:
                    c.setType(11);
                    c.setMarkType(null);
                    break;

                case 17:
                    c.setType(12);
                    c.setMarkType(null);
                    break;

                case 18:
                    c.setType(13);
                    c.setMarkType(null);
                    break;

                case 19:
                    c.setType(14);
                    c.setMarkType(null);
                    break;

                case 20:
                    c.setType(27);
                    c.setMarkType(null);
                    break;

                case 21:
                    c.setType(15);
                    c.setMarkType(null);
                    break;

                case 22:
                    c.setType(16);
                    c.setMarkType(null);
                    break;

                // Other types only clear the default number, leaving the default text as it was.
                default:
                    c.setDefaultNumericValue(null);
                    break;
            }

            // Only type 6 keeps a positive/negative interval, parsed from its field; every other
            // mark type clears it.
            if (markType.getType() != 6)
                c.setPositiveNegativeInterval(null);
            else
                c.setPositiveNegativeInterval(DialogUtils.parseDoubleOrNull(binding.editPositivenegativeInterval.getTextString()));

            // Rounding settings
            switch (markType.getType()) {
                // Mark types with a column type mapping are saved as calculated and keep the
                // rounding spinners' positions; rounding mode position 0 also turns off use of the
                // rounded formula value.
                case 0:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                    c.setIsCalculatedColumn(Boolean.TRUE);

                    c.setRoundingMode(binding.spRoundingMode.getSelectedItemPosition());
                    c.setRoundingDecimal(binding.spRoundingDecimal.getSelectedItemPosition());

                    if (binding.spRoundingMode.getSelectedItemPosition() == 0)
                        c.setUseFormulaRoundedValue(Boolean.FALSE);
                    else
                        c.setUseFormulaRoundedValue(binding.cbUseFormulaRoundedValue.isChecked());
                    break;

                // Plain mark types (no calculation) lose the formula and the calculated flag, and rounding mode and
                // decimal are reset to 0.
                default:
                    // Plain mark types also drop the formula, so switching a calculated column to
                    // a plain type removes its formula on save.
                    c.setFormula(null);

                    c.setIsCalculatedColumn(Boolean.FALSE);

                    c.setRoundingMode(0);
                    c.setRoundingDecimal(0);
                    break;
            }

            // Condition fields are cleared for every mark type other than 7, 8 and 9, so only
            // those three types keep the settings returned under request code 71.
            int type = markType.getType();

            if (type != 7 && type != 8 && type != 9) {
                columnConfig.setConditionMode(null);
                columnConfig.setConditionOperator(null);
                columnConfig.setConditionTrueValue(null);
                columnConfig.setConditionValue(null);
                columnConfig.setConditionText(null);
            }

            // Runs after the first switch and decides the final relation: 0 and 10 to 22 keep no
            // mark type, while 7, 8 and 9 get theirs back after the first switch removed it, so
            // those columns store both a column type and a mark type.
            switch (markType.getType()) {
                case 0:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                    c.setMarkType(null);
                    break;

                default:
                    c.setMarkType(markType);
                    break;
            }

            // A mark type choice always drops the rubric, and a quiz column goes back to type 40
            // whatever type the switch chose.
            c.setRubric(null);

            if (isQuiz)
                c.setType(40);

        } else if (rubric != null) {
            // A rubric column drops mark type, formula and calculated flag and resets rounding
            // mode and decimal to 0; its type stays null from the reset above.
            c.setRubric(rubric);

            c.setMarkType(null);
            c.setFormula(null);

            c.setIsCalculatedColumn(Boolean.FALSE);
            c.setRoundingMode(0);
            c.setRoundingDecimal(0);
        } else {
            // Without a mark type or rubric, the type comes from the tab kind (26 for notes or
            // comments, 25 for attendance) or is 40 for a quiz, and rounding is still taken from
            // the spinners.
            if (tab.isNotesTab() || tab.isCommentsTab()) {
                c.setType(26);
            } else if (tab.isAttendanceTab()) {
                c.setType(25);
            } else if (isQuiz) {
                c.setType(40);
            }

            c.setUseFormulaConditionalValue(binding.cbUseFormulaConditionalValue.isChecked());

            c.setRoundingMode(binding.spRoundingMode.getSelectedItemPosition());
            c.setRoundingDecimal(binding.spRoundingDecimal.getSelectedItemPosition());

            if (binding.spRoundingMode.getSelectedItemPosition() == 0)
                c.setUseFormulaRoundedValue(Boolean.FALSE);
            else
                c.setUseFormulaRoundedValue(binding.cbUseFormulaRoundedValue.isChecked());
        }
    }

    /**
     * Reads the arguments written by the factory methods and takes the snapshot; views do not
     * exist yet, so nothing here touches the binding.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Style 0 and theme 0 are DialogFragment's normal style with its default theme.
        setStyle(0, 0);

        // Extract dialog parameters from the arguments
        Bundle arguments = self.getArguments();

        if (arguments != null && arguments.containsKey("ColumnConfig")) {
            columnConfig = (ColumnConfig) self.getArguments().getSerializable("ColumnConfig");

            // Null visibility and mark type kind become 0 before the clone, so the working copy
            // and the snapshot agree on them and setupViews can use the visibility as a spinner
            // position.
            if (columnConfig.getVisibility() == null)
                columnConfig.setVisibility(0);

            if (columnConfig.getMarkTypeKind() == null)
                columnConfig.setMarkTypeKind(0);

            // The id and guid are assigned to the snapshot explicitly, so it has the working
            // copy's identity whatever clone() carries over.
            originalColumnConfig = columnConfig.clone();
            originalColumnConfig.assignId(columnConfig.getId());
            originalColumnConfig.setGuid(columnConfig.getGuid());

            // For a stored column whose mark type relation is set but whose snapshot has no mark
            // type id, the snapshot takes the id of the related mark type.
            if (columnConfig.getId() != null && columnConfig.hasTab() && columnConfig.getMarkType() != null
                    && originalColumnConfig.getMarkTypeId() == null) {
                originalColumnConfig.setMarkTypeId(columnConfig.getMarkType().getId());
            }

            // Each if/else below ends with the snapshot's field equal to the working copy's, null
            // included, so the net effect is copying five condition fields; it applies to columns
            // with a tab, no rubric, no custom formula and no formula condition whose mark type
            // kind is not 7, 8 or 9.
            if (columnConfig.hasTab() && columnConfig.getRubric() == null && !columnConfig.hasCustomFormula()
                    && !columnConfig.hasFormulaCondition()) {
                int kind = originalColumnConfig.getMarkTypeKind();

                if (kind != 7 && kind != 8 && kind != 9) {
                    if (columnConfig.getConditionMode() != null)
                        originalColumnConfig.setConditionMode(columnConfig.getConditionMode());
                    else
                        originalColumnConfig.setConditionMode(null);

                    if (columnConfig.getConditionOperator() != null)
                        originalColumnConfig.setConditionOperator(columnConfig.getConditionOperator());
                    else
                        originalColumnConfig.setConditionOperator(null);

                    if (columnConfig.getConditionTrueValue() != null)
                        originalColumnConfig.setConditionTrueValue(columnConfig.getConditionTrueValue());
                    else
                        originalColumnConfig.setConditionTrueValue(null);

                    if (columnConfig.getConditionValue() != null)
                        originalColumnConfig.setConditionValue(columnConfig.getConditionValue());
                    else
                        originalColumnConfig.setConditionValue(null);

                    if (columnConfig.getConditionText() != null)
                        originalColumnConfig.setConditionText(columnConfig.getConditionText());
                    else
                        originalColumnConfig.setConditionText(null);
                }
            }
        }

        // The tab comes from its own argument rather than from the config; setupViews,
        // applyViewsToConfig and onCreateView read this field.
        if (self.getArguments() != null && self.getArguments().containsKey("Tab"))
            tab = (Tab) self.getArguments().getSerializable("Tab");

        if (self.getArguments() != null && self.getArguments().containsKey("ParentColumnConfig"))
            parentColumnConfig = (ColumnConfig) self.getArguments().getSerializable("ParentColumnConfig");

        if (self.getArguments() != null && self.getArguments().containsKey("isChildColumn"))
            isChildColumn = self.getArguments().getBoolean("isChildColumn");
    }

    /**
     * Derives a kind from the chosen mark type: types 1 and 4 give 3, type 3 gives 1, and every
     * other type, or no mark type at all, gives 0.
     */
    public final int getMarkTypeKind() {
        if (markType != null && (markType.getType() == 4 || markType.getType() == 1)) {
            return 3;
        }

        if (markType != null && markType.getType() == 3) {
            return 1;
        }

        return 0;
    }

    /**
     * Configures the window, inflates the layout, resolves each view into the binding, loads range
     * lists and lock dates, runs setupViews and finally tints the views with the group colour.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window.requestFeature must be called before content is added, which is why the title is
        // removed before the layout is inflated.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        Dialog dialog = getDialog();
        // Touches outside the dialog do not dismiss it, so closing goes through the save and
        // cancel buttons.
        dialog.setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The DAO session comes from the application object, reached through the application
        // context.
        context = getActivity().getApplicationContext();
        appFlags = AppFlags.getInstance();
        daoSession = ((AppCommons) context.getApplicationContext()).getDaoSession();

        View view = inflater.inflate(R.layout.dlgfragment_column, container, false);

        // Id of the view being looked up, reported when it is missing from the layout
        int missingId = R.id.btn_clear_lock_startdate;

        // Labelled block: each step stores its id in missingId before looking it up, and the first
        // missing view breaks out, so after the block missingId names that view. A few ids are
        // only checked for presence and not passed to the binding.
        lookup:
        {
            AppCompatImageView btnClearLockStartdate = (AppCompatImageView) ViewLookup.findChildViewById(view, R.id.btn_clear_lock_startdate);
            if (btnClearLockStartdate == null) break lookup;
            missingId = R.id.category_cb_color;
            CheckBox categoryCbColor = (CheckBox) ViewLookup.findChildViewById(view, R.id.category_cb_color);
            if (categoryCbColor == null) break lookup;
            missingId = R.id.cb_add_average_row;
            CheckBox cbAddAverageRow = (CheckBox) ViewLookup.findChildViewById(view, R.id.cb_add_average_row);
            if (cbAddAverageRow == null) break lookup;
            missingId = R.id.cb_color;
            CheckBox cbColor = (CheckBox) ViewLookup.findChildViewById(view, R.id.cb_color);
            if (cbColor == null) break lookup;
            missingId = R.id.cb_compulsory_show_max_mark;
            CheckBox cbCompulsoryShowMaxMark = (CheckBox) ViewLookup.findChildViewById(view, R.id.cb_compulsory_show_max_mark);
            if (cbCompulsoryShowMaxMark == null) break lookup;
            missingId = R.id.cb_hide_column;
            CheckBox cbHideColumn = (CheckBox) ViewLookup.findChildViewById(view, R.id.cb_hide_column);
            if (cbHideColumn == null) break lookup;
            missingId = R.id.cb_lock_column;
            CheckBox cbLockColumn = (CheckBox) ViewLookup.findChildViewById(view, R.id.cb_lock_column);
            if (cbLockColumn == null) break lookup;
            missingId = R.id.cb_show_max_mark;
            CheckBox cbShowMaxMark = (CheckBox) ViewLookup.findChildViewById(view, R.id.cb_show_max_mark);
            if (cbShowMaxMark == null) break lookup;
            missingId = R.id.cb_use_formula_conditional_value;
            CheckBox cbUseFormulaConditionalValue = (CheckBox) ViewLookup.findChildViewById(view, R.id.cb_use_formula_conditional_value);
            if (cbUseFormulaConditionalValue == null) break lookup;
            missingId = R.id.cb_use_formula_rounded_value;
            CheckBox cbUseFormulaRoundedValue = (CheckBox) ViewLookup.findChildViewById(view, R.id.cb_use_formula_rounded_value);
            if (cbUseFormulaRoundedValue == null) break lookup;
            missingId = R.id.color_range_config;
            TypefaceTextView colorRangeConfig = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.color_range_config);
            if (colorRangeConfig == null) break lookup;
            missingId = R.id.edit_compulsory_max_mark;
            FloatLabeledEditText editCompulsoryMaxMark = (FloatLabeledEditText) ViewLookup.findChildViewById(view, R.id.edit_compulsory_max_mark);
            if (editCompulsoryMaxMark == null) break lookup;
            missingId = R.id.edit_default_value;
            FloatLabeledEditText editDefaultValue = (FloatLabeledEditText) ViewLookup.findChildViewById(view, R.id.edit_default_value);
            if (editDefaultValue == null) break lookup;
            missingId = R.id.edit_lock_startdate;
            EditText editLockStartdate = (EditText) ViewLookup.findChildViewById(view, R.id.edit_lock_startdate);
            if (editLockStartdate == null) break lookup;
            missingId = R.id.edit_lock_starttime;
            EditText editLockStarttime = (EditText) ViewLookup.findChildViewById(view, R.id.edit_lock_starttime);
            if (editLockStarttime == null) break lookup;
            missingId = R.id.edit_max_mark;
            FloatLabeledEditText editMaxMark = (FloatLabeledEditText) ViewLookup.findChildViewById(view, R.id.edit_max_mark);
            if (editMaxMark == null) break lookup;
            missingId = R.id.edit_positivenegative_interval;
            FloatLabeledEditText editPositivenegativeInterval = (FloatLabeledEditText) ViewLookup.findChildViewById(view, R.id.edit_positivenegative_interval);
            if (editPositivenegativeInterval == null) break lookup;
            missingId = R.id.edit_subtitle;
            FloatLabeledEditText editSubtitle = (FloatLabeledEditText) ViewLookup.findChildViewById(view, R.id.edit_subtitle);
            if (editSubtitle == null) break lookup;
            missingId = R.id.edit_title;
            FloatLabeledEditText editTitle = (FloatLabeledEditText) ViewLookup.findChildViewById(view, R.id.edit_title);
            if (editTitle == null) break lookup;
            // The inflated root is cast to RelativeLayout and passed to the binding twice.
            RelativeLayout layout = (RelativeLayout) view;
            missingId = R.id.iv_attendance_caret;
            ImageView ivAttendanceCaret = (ImageView) ViewLookup.findChildViewById(view, R.id.iv_attendance_caret);
            if (ivAttendanceCaret == null) break lookup;
            missingId = R.id.iv_button_down;
            ImageView ivButtonDown = (ImageView) ViewLookup.findChildViewById(view, R.id.iv_button_down);
            if (ivButtonDown == null) break lookup;
            missingId = R.id.iv_button_up;
            ImageView ivButtonUp = (ImageView) ViewLookup.findChildViewById(view, R.id.iv_button_up);
            if (ivButtonUp == null) break lookup;
            missingId = R.id.iv_caret;
            ImageView ivCaret = (ImageView) ViewLookup.findChildViewById(view, R.id.iv_caret);
            if (ivCaret == null) break lookup;
            missingId = R.id.iv_category_caret;
            ImageView ivCategoryCaret = (ImageView) ViewLookup.findChildViewById(view, R.id.iv_category_caret);
            if (ivCategoryCaret == null) break lookup;
            missingId = R.id.iv_google_classroom;
            ImageView ivGoogleClassroom = (ImageView) ViewLookup.findChildViewById(view, R.id.iv_google_classroom);
            if (ivGoogleClassroom == null) break lookup;
            missingId = R.id.iv_icon;
            ImageView ivIcon = (ImageView) ViewLookup.findChildViewById(view, R.id.iv_icon);
            if (ivIcon == null) break lookup;
            missingId = R.id.iv_marktype_caret;
            ImageView ivMarktypeCaret = (ImageView) ViewLookup.findChildViewById(view, R.id.iv_marktype_caret);
            if (ivMarktypeCaret == null) break lookup;
            missingId = R.id.iv_moodle;
            ImageView ivMoodle = (ImageView) ViewLookup.findChildViewById(view, R.id.iv_moodle);
            if (ivMoodle == null) break lookup;
            missingId = R.id.iv_rounding_caret;
            ImageView ivRoundingCaret = (ImageView) ViewLookup.findChildViewById(view, R.id.iv_rounding_caret);
            if (ivRoundingCaret == null) break lookup;
            missingId = R.id.iv_teams;
            if (ViewLookup.findChildViewById(view, R.id.iv_teams) == null) break lookup;
            missingId = R.id.iv_value_caret;
            ImageView ivValueCaret = (ImageView) ViewLookup.findChildViewById(view, R.id.iv_value_caret);
            if (ivValueCaret == null) break lookup;
            missingId = R.id.layout_title;
            if (ViewLookup.findChildViewById(view, R.id.layout_title) == null) break lookup;
            missingId = R.id.line;
            View line = ViewLookup.findChildViewById(view, R.id.line);
            if (line == null) break lookup;
            missingId = R.id.ll_average_row;
            LinearLayout llAverageRow = (LinearLayout) ViewLookup.findChildViewById(view, R.id.ll_average_row);
            if (llAverageRow == null) break lookup;
            missingId = R.id.ll_category;
            LinearLayout llCategory = (LinearLayout) ViewLookup.findChildViewById(view, R.id.ll_category);
            if (llCategory == null) break lookup;
            missingId = R.id.ll_category_column_color;
            LinearLayout llCategoryColumnColor = (LinearLayout) ViewLookup.findChildViewById(view, R.id.ll_category_column_color);
            if (llCategoryColumnColor == null) break lookup;
            missingId = R.id.ll_color_range;
            LinearLayout llColorRange = (LinearLayout) ViewLookup.findChildViewById(view, R.id.ll_color_range);
            if (llColorRange == null) break lookup;
            missingId = R.id.ll_column_color;
            LinearLayout llColumnColor = (LinearLayout) ViewLookup.findChildViewById(view, R.id.ll_column_color);
            if (llColumnColor == null) break lookup;
            missingId = R.id.ll_column_visibility;
            LinearLayout llColumnVisibility = (LinearLayout) ViewLookup.findChildViewById(view, R.id.ll_column_visibility);
            if (llColumnVisibility == null) break lookup;
            missingId = R.id.ll_column_width;
            if (ViewLookup.findChildViewById(view, R.id.ll_column_width) == null) break lookup;
            missingId = R.id.ll_compulsory_max_mark;
            LinearLayout llCompulsoryMaxMark = (LinearLayout) ViewLookup.findChildViewById(view, R.id.ll_compulsory_max_mark);
            if (llCompulsoryMaxMark == null) break lookup;
            missingId = R.id.ll_default;
            LinearLayout llDefault = (LinearLayout) ViewLookup.findChildViewById(view, R.id.ll_default);
            if (llDefault == null) break lookup;
            missingId = R.id.ll_default_icon;
            LinearLayout llDefaultIcon = (LinearLayout) ViewLookup.findChildViewById(view, R.id.ll_default_icon);
            if (llDefaultIcon == null) break lookup;
            missingId = R.id.ll_google_classroom_wrapper;
            LinearLayout llGoogleClassroomWrapper = (LinearLayout) ViewLookup.findChildViewById(view, R.id.ll_google_classroom_wrapper);
            if (llGoogleClassroomWrapper == null) break lookup;
            missingId = R.id.ll_hide_column;
            LinearLayout llHideColumn = (LinearLayout) ViewLookup.findChildViewById(view, R.id.ll_hide_column);
            if (llHideColumn == null) break lookup;
            missingId = R.id.ll_lock_column;
            LinearLayout llLockColumn = (LinearLayout) ViewLookup.findChildViewById(view, R.id.ll_lock_column);
            if (llLockColumn == null) break lookup;
            missingId = R.id.ll_lock_startdate;
            LinearLayout llLockStartdate = (LinearLayout) ViewLookup.findChildViewById(view, R.id.ll_lock_startdate);
            if (llLockStartdate == null) break lookup;
            missingId = R.id.ll_mark_type;
            LinearLayout llMarkType = (LinearLayout) ViewLookup.findChildViewById(view, R.id.ll_mark_type);
            if (llMarkType == null) break lookup;
            missingId = R.id.ll_marktype_attendance;
            LinearLayout llMarktypeAttendance = (LinearLayout) ViewLookup.findChildViewById(view, R.id.ll_marktype_attendance);
            if (llMarktypeAttendance == null) break lookup;
            missingId = R.id.ll_max_mark;
            LinearLayout llMaxMark = (LinearLayout) ViewLookup.findChildViewById(view, R.id.ll_max_mark);
            if (llMaxMark == null) break lookup;
            missingId = R.id.ll_moodle_wrapper;
            LinearLayout llMoodleWrapper = (LinearLayout) ViewLookup.findChildViewById(view, R.id.ll_moodle_wrapper);
            if (llMoodleWrapper == null) break lookup;
            missingId = R.id.ll_options;
            LinearLayout llOptions = (LinearLayout) ViewLookup.findChildViewById(view, R.id.ll_options);
            if (llOptions == null) break lookup;
            missingId = R.id.ll_rounding;
            LinearLayout llRounding = (LinearLayout) ViewLookup.findChildViewById(view, R.id.ll_rounding);
            if (llRounding == null) break lookup;
            missingId = R.id.ll_rounding_spinner;
            LinearLayout llRoundingSpinner = (LinearLayout) ViewLookup.findChildViewById(view, R.id.ll_rounding_spinner);
            if (llRoundingSpinner == null) break lookup;
            missingId = R.id.ll_teams_wrapper;
            LinearLayout llTeamsWrapper = (LinearLayout) ViewLookup.findChildViewById(view, R.id.ll_teams_wrapper);
            if (llTeamsWrapper == null) break lookup;
            missingId = R.id.ll_title;
            if (ViewLookup.findChildViewById(view, R.id.ll_title) == null) break lookup;
            missingId = R.id.ll_use_formula_conditionalvalue_container;
            LinearLayout llUseFormulaConditionalvalueContainer = (LinearLayout) ViewLookup.findChildViewById(view, R.id.ll_use_formula_conditionalvalue_container);
            if (llUseFormulaConditionalvalueContainer == null) break lookup;
            missingId = R.id.ll_value_range;
            LinearLayout llValueRange = (LinearLayout) ViewLookup.findChildViewById(view, R.id.ll_value_range);
            if (llValueRange == null) break lookup;
            missingId = R.id.marktype_attendance_config;
            TypefaceTextView marktypeAttendanceConfig = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.marktype_attendance_config);
            if (marktypeAttendanceConfig == null) break lookup;
            missingId = R.id.rl_category;
            RelativeLayout rlCategory = (RelativeLayout) ViewLookup.findChildViewById(view, R.id.rl_category);
            if (rlCategory == null) break lookup;
            missingId = R.id.rl_color_range;
            RelativeLayout rlColorRange = (RelativeLayout) ViewLookup.findChildViewById(view, R.id.rl_color_range);
            if (rlColorRange == null) break lookup;
            missingId = R.id.rl_marktype;
            RelativeLayout rlMarktype = (RelativeLayout) ViewLookup.findChildViewById(view, R.id.rl_marktype);
            if (rlMarktype == null) break lookup;
            missingId = R.id.rl_marktype_attendance;
            if (ViewLookup.findChildViewById(view, R.id.rl_marktype_attendance) == null) break lookup;
            missingId = R.id.rl_other_options;
            RelativeLayout rlOtherOptions = (RelativeLayout) ViewLookup.findChildViewById(view, R.id.rl_other_options);
            if (rlOtherOptions == null) break lookup;
            missingId = R.id.rl_rounding_status;
            RelativeLayout rlRoundingStatus = (RelativeLayout) ViewLookup.findChildViewById(view, R.id.rl_rounding_status);
            if (rlRoundingStatus == null) break lookup;
            missingId = R.id.rl_use_formula_conditional_value;
            if (ViewLookup.findChildViewById(view, R.id.rl_use_formula_conditional_value) == null) break lookup;
            missingId = R.id.rl_use_formula_rounded_value;
            RelativeLayout rlUseFormulaRoundedValue = (RelativeLayout) ViewLookup.findChildViewById(view, R.id.rl_use_formula_rounded_value);
            if (rlUseFormulaRoundedValue == null) break lookup;
            missingId = R.id.rl_value_range;
            if (ViewLookup.findChildViewById(view, R.id.rl_value_range) == null) break lookup;
            missingId = R.id.sb_column_width;
            AdditioSeekBar sbColumnWidth = (AdditioSeekBar) ViewLookup.findChildViewById(view, R.id.sb_column_width);
            if (sbColumnWidth == null) break lookup;
            missingId = R.id.scroll_view;
            ScrollView scrollView = (ScrollView) ViewLookup.findChildViewById(view, R.id.scroll_view);
            if (scrollView == null) break lookup;
            missingId = R.id.separator_1;
            View separator1 = ViewLookup.findChildViewById(view, R.id.separator_1);
            if (separator1 == null) break lookup;
            missingId = R.id.separator_2;
            View separator2 = ViewLookup.findChildViewById(view, R.id.separator_2);
            if (separator2 == null) break lookup;
            missingId = R.id.sp_rounding_decimal;
            Spinner spRoundingDecimal = (Spinner) ViewLookup.findChildViewById(view, R.id.sp_rounding_decimal);
            if (spRoundingDecimal == null) break lookup;
            missingId = R.id.sp_rounding_mode;
            Spinner spRoundingMode = (Spinner) ViewLookup.findChildViewById(view, R.id.sp_rounding_mode);
            if (spRoundingMode == null) break lookup;
            missingId = R.id.sp_title_type;
            Spinner spTitleType = (Spinner) ViewLookup.findChildViewById(view, R.id.sp_title_type);
            if (spTitleType == null) break lookup;
            missingId = R.id.sp_visibility;
            Spinner spVisibility = (Spinner) ViewLookup.findChildViewById(view, R.id.sp_visibility);
            if (spVisibility == null) break lookup;
            missingId = R.id.tv_category;
            TypefaceTextView tvCategory = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.tv_category);
            if (tvCategory == null) break lookup;
            missingId = R.id.tv_category_config;
            TypefaceTextView tvCategoryConfig = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.tv_category_config);
            if (tvCategoryConfig == null) break lookup;
            missingId = R.id.tv_color_range_title;
            TypefaceTextView tvColorRangeTitle = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.tv_color_range_title);
            if (tvColorRangeTitle == null) break lookup;
            missingId = R.id.tv_defualt_icon;
            TypefaceTextView tvDefualtIcon = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.tv_defualt_icon);
            if (tvDefualtIcon == null) break lookup;
            missingId = R.id.tv_marktype;
            TypefaceTextView tvMarktype = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.tv_marktype);
            if (tvMarktype == null) break lookup;
            missingId = R.id.tv_marktype_attendance_title;
            TypefaceTextView tvMarktypeAttendanceTitle = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.tv_marktype_attendance_title);
            if (tvMarktypeAttendanceTitle == null) break lookup;
            missingId = R.id.tv_marktype_config;
            TypefaceTextView tvMarktypeConfig = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.tv_marktype_config);
            if (tvMarktypeConfig == null) break lookup;
            missingId = R.id.tv_rounding_status;
            TypefaceTextView tvRoundingStatus = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.tv_rounding_status);
            if (tvRoundingStatus == null) break lookup;
            missingId = R.id.tv_value_range_title;
            TypefaceTextView tvValueRangeTitle = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.tv_value_range_title);
            if (tvValueRangeTitle == null) break lookup;
            missingId = R.id.txt_add_average_row;
            TypefaceTextView txtAddAverageRow = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_add_average_row);
            if (txtAddAverageRow == null) break lookup;
            missingId = R.id.txt_basicConfiguration;
            TypefaceTextView txtBasicConfiguration = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_basicConfiguration);
            if (txtBasicConfiguration == null) break lookup;
            missingId = R.id.txt_cancel;
            TypefaceTextView txtCancel = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_cancel);
            if (txtCancel == null) break lookup;
            missingId = R.id.txt_category_group_color;
            TypefaceTextView txtCategoryGroupColor = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_category_group_color);
            if (txtCategoryGroupColor == null) break lookup;
            missingId = R.id.txt_category_type;
            TypefaceTextView txtCategoryType = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_category_type);
            if (txtCategoryType == null) break lookup;
            missingId = R.id.txt_column_mark_type;
            TypefaceTextView txtColumnMarkType = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_column_mark_type);
            if (txtColumnMarkType == null) break lookup;
            missingId = R.id.txt_column_visibility;
            TypefaceTextView txtColumnVisibility = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_column_visibility);
            if (txtColumnVisibility == null) break lookup;
            missingId = R.id.txt_column_width;
            TypefaceTextView txtColumnWidth = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_column_width);
            if (txtColumnWidth == null) break lookup;
            missingId = R.id.txt_column_width_value;
            TypefaceTextView txtColumnWidthValue = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_column_width_value);
            if (txtColumnWidthValue == null) break lookup;
            missingId = R.id.txt_compulsory_show_max_mark;
            TypefaceTextView txtCompulsoryShowMaxMark = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_compulsory_show_max_mark);
            if (txtCompulsoryShowMaxMark == null) break lookup;
            missingId = R.id.txt_delete;
            TypefaceTextView txtDelete = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_delete);
            if (txtDelete == null) break lookup;
            missingId = R.id.txt_group_color;
            TypefaceTextView txtGroupColor = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_group_color);
            if (txtGroupColor == null) break lookup;
            missingId = R.id.txt_hide_column;
            TypefaceTextView txtHideColumn = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_hide_column);
            if (txtHideColumn == null) break lookup;
            missingId = R.id.txt_icon_hint;
            TypefaceTextView txtIconHint = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_icon_hint);
            if (txtIconHint == null) break lookup;
            missingId = R.id.txt_lock_column;
            TypefaceTextView txtLockColumn = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_lock_column);
            if (txtLockColumn == null) break lookup;
            missingId = R.id.txt_lock_start_date;
            TypefaceTextView txtLockStartDate = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_lock_start_date);
            if (txtLockStartDate == null) break lookup;
            missingId = R.id.txt_round;
            TypefaceTextView txtRound = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_round);
            if (txtRound == null) break lookup;
            missingId = R.id.txt_save;
            TypefaceTextView txtSave = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_save);
            if (txtSave == null) break lookup;
            missingId = R.id.txt_show_max_mark;
            TypefaceTextView txtShowMaxMark = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_show_max_mark);
            if (txtShowMaxMark == null) break lookup;
            missingId = R.id.txt_title;
            TypefaceTextView txtTitle = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_title);
            if (txtTitle == null) break lookup;
            missingId = R.id.txt_use_formula_conditional_value;
            TypefaceTextView txtUseFormulaConditionalValue = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_use_formula_conditional_value);
            if (txtUseFormulaConditionalValue == null) break lookup;
            missingId = R.id.txt_use_formula_rounded_value;
            TypefaceTextView txtUseFormulaRoundedValue = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_use_formula_rounded_value);
            if (txtUseFormulaRoundedValue == null) break lookup;
            missingId = R.id.v_category_divider;
            if (ViewLookup.findChildViewById(view, R.id.v_category_divider) == null) break lookup;
            missingId = R.id.v_category_divider_color;
            if (ViewLookup.findChildViewById(view, R.id.v_category_divider_color) == null) break lookup;
            missingId = R.id.v_color_range_divider;
            View vColorRangeDivider = ViewLookup.findChildViewById(view, R.id.v_color_range_divider);
            if (vColorRangeDivider == null) break lookup;
            missingId = R.id.v_divider_color;
            if (ViewLookup.findChildViewById(view, R.id.v_divider_color) == null) break lookup;
            missingId = R.id.v_divider_width;
            if (ViewLookup.findChildViewById(view, R.id.v_divider_width) == null) break lookup;
            missingId = R.id.v_marktype_attendance_divider;
            if (ViewLookup.findChildViewById(view, R.id.v_marktype_attendance_divider) == null) break lookup;
            missingId = R.id.v_marktype_divider;
            View vMarktypeDivider = ViewLookup.findChildViewById(view, R.id.v_marktype_divider);
            if (vMarktypeDivider == null) break lookup;
            missingId = R.id.v_posneg_divider;
            View vPosnegDivider = ViewLookup.findChildViewById(view, R.id.v_posneg_divider);
            if (vPosnegDivider == null) break lookup;
            missingId = R.id.v_value_range_divider;
            if (ViewLookup.findChildViewById(view, R.id.v_value_range_divider) == null) break lookup;
            missingId = R.id.value_range_config;
            TypefaceTextView valueRangeConfig = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.value_range_config);
            if (valueRangeConfig == null) break lookup;
            missingId = R.id.view_category_column_color;
            View viewCategoryColumnColor = ViewLookup.findChildViewById(view, R.id.view_category_column_color);
            if (viewCategoryColumnColor == null) break lookup;
            missingId = R.id.view_column_color;
            View viewColumnColor = ViewLookup.findChildViewById(view, R.id.view_column_color);
            if (viewColumnColor == null) break lookup;

            // Reached only when every lookup above succeeded, so every field of the binding is
            // non-null.
            binding = new ColumnConfigLayoutBinding(layout, btnClearLockStartdate, categoryCbColor, cbAddAverageRow, cbColor,
                    cbCompulsoryShowMaxMark, cbHideColumn, cbLockColumn, cbShowMaxMark, cbUseFormulaConditionalValue,
                    cbUseFormulaRoundedValue, colorRangeConfig, editCompulsoryMaxMark, editDefaultValue, editLockStartdate,
                    editLockStarttime, editMaxMark, editPositivenegativeInterval, editSubtitle, editTitle, layout,
                    ivAttendanceCaret, ivButtonDown, ivButtonUp, ivCaret, ivCategoryCaret, ivGoogleClassroom, ivIcon,
                    ivMarktypeCaret, ivMoodle, ivRoundingCaret, ivValueCaret, line, llAverageRow, llCategory,
                    llCategoryColumnColor, llColorRange, llColumnColor, llColumnVisibility, llCompulsoryMaxMark, llDefault,
                    llDefaultIcon, llGoogleClassroomWrapper, llHideColumn, llLockColumn, llLockStartdate, llMarkType,
                    llMarktypeAttendance, llMaxMark, llMoodleWrapper, llOptions, llRounding, llRoundingSpinner,
                    llTeamsWrapper, llUseFormulaConditionalvalueContainer, llValueRange, marktypeAttendanceConfig,
                    rlCategory, rlColorRange, rlMarktype, rlOtherOptions, rlRoundingStatus, rlUseFormulaRoundedValue,
                    sbColumnWidth, scrollView, separator1, separator2, spRoundingDecimal, spRoundingMode, spTitleType,
                    spVisibility, tvCategory, tvCategoryConfig, tvColorRangeTitle, tvDefualtIcon, tvMarktype,
                    tvMarktypeAttendanceTitle, tvMarktypeConfig, tvRoundingStatus, tvValueRangeTitle, txtAddAverageRow,
                    txtBasicConfiguration, txtCancel, txtCategoryGroupColor, txtCategoryType, txtColumnMarkType,
                    txtColumnVisibility, txtColumnWidth, txtColumnWidthValue, txtCompulsoryShowMaxMark, txtDelete,
                    txtGroupColor, txtHideColumn, txtIconHint, txtLockColumn, txtLockStartDate, txtRound, txtSave,
                    txtShowMaxMark, txtTitle, txtUseFormulaConditionalValue, txtUseFormulaRoundedValue, vColorRangeDivider,
                    vMarktypeDivider, vPosnegDivider, valueRangeConfig, viewCategoryColumnColor, viewColumnColor);

            // rootLayout is the view this method returns, the same root that was inflated.
            rootLayout = binding.rootView;

            // Both formats are built here rather than in onCreate because the medium date format
            // needs the activity.
            dateFormat = android.text.format.DateFormat.getMediumDateFormat(getActivity());
            timeFormat = new SimpleDateFormat("HH:mm");

            // Lock start date and time both come from the stored lock date
            if (columnConfig.getLockStartDate() != null) {
                // Two separate Date copies of the stored lock start, so changing either part later
                // does not alter the config's own Date object.
                lockStartDate = new Date(columnConfig.getLockStartDate().getTime());
                lockStartTime = new Date(columnConfig.getLockStartDate().getTime());
            }

            // A config without an id counts as new; this decides between empty range lists and the
            // stored ones below.
            isNewColumn = (columnConfig.getId() == null);

            if (isNewColumn) {
                colorRangeList = new ArrayList<>();
                valueRangeList = new ArrayList<>();
            } else {
                // For a stored child of a column with type 27, a missing or zero max mark becomes
                // 10.0. The assignment inside the condition also sets parentColumnConfig to the
                // column's parent whenever the column has a tab and a parent, even when the type
                // check then fails.
                if (columnConfig.hasTab() && columnConfig.getParentColumnConfig() != null
                        && (parentColumnConfig = columnConfig.getParentColumnConfig()).getType().equals(27)
                        && (columnConfig.getMaxMark() == null || columnConfig.getMaxMark().equals(0.0))) {
                    columnConfig.setMaxMark(10.0);
                }

                // Clear the cached relations so that the lists are reloaded
                columnConfig.resetColorRangeList();
                // The lists are copied into new ArrayLists, so range edits in this dialog do not
                // touch the config's cached relations.
                columnConfig.resetValueRangeList();

                try {
                    colorRangeList = new ArrayList<>(columnConfig.getColorRangeList());
                    valueRangeList = new ArrayList<>(columnConfig.getValueRangeList());
                } catch (DaoException e) {
                    // If reading the relations throws DaoException and the id is above 0, the
                    // column is reloaded from the DAO, the reloaded entity replaces columnConfig
                    // and its lists are copied instead.
                    Long colConfigId = columnConfig.getId();

                    if (colConfigId != null && colConfigId > 0L) {
                        if ((columnConfig = (ColumnConfig) daoSession.getColumnConfigDao().load(colConfigId)) != null) {
                            colorRangeList = new ArrayList<>(columnConfig.getColorRangeList());
                            valueRangeList = new ArrayList<>(columnConfig.getValueRangeList());
                        }

                        e.printStackTrace();
                    }
                }

                // Child column ids are collected only for rubric columns.
                if (columnConfig.getRubric() != null) {
                    ArrayList child = columnConfig.getChildColumnIds();

                    childColumnIds.addAll(child);
                }
            }

            // Also stores the tab's group in group, whose colour the tinting below reads.
            if ((group = tab.getGroup()).isExternal()
                    && (tab.isAttendanceTab() || tab.isNotesTab() || tab.isCommentsTab())) {
                self.isTypeLocked = true;
            }

            binding.rlOtherOptions.setOnClickListener(new ColumnConfigClickListener(this, (byte) 4));

            textViews.add(binding.tvMarktypeAttendanceTitle);
            textViews.add(binding.tvDefualtIcon);
            textViews.add(binding.txtLockColumn);
            textViews.add(binding.txtLockStartDate);
            textViews.add(binding.tvCategory);
            textViews.add(binding.txtColumnMarkType);
            textViews.add(binding.txtRound);
            textViews.add(binding.txtGroupColor);
            textViews.add(binding.txtCategoryGroupColor);
            textViews.add(binding.txtColumnWidth);
            textViews.add(binding.txtHideColumn);
            textViews.add(binding.tvColorRangeTitle);
            textViews.add(binding.txtAddAverageRow);
            textViews.add(binding.txtUseFormulaRoundedValue);
            textViews.add(binding.txtUseFormulaConditionalValue);
            textViews.add(binding.txtShowMaxMark);
            textViews.add(binding.tvValueRangeTitle);
            textViews.add(binding.txtCategoryType);
            textViews.add(binding.txtColumnVisibility);
            textViews.add(binding.txtCompulsoryShowMaxMark);

            iconViews.add(binding.ivMarktypeCaret);
            iconViews.add(binding.ivCaret);
            iconViews.add(binding.ivRoundingCaret);
            iconViews.add(binding.ivValueCaret);
            iconViews.add(binding.ivAttendanceCaret);
            iconViews.add(binding.ivCategoryCaret);

            checkBoxes.add(binding.cbHideColumn);
            checkBoxes.add(binding.cbAddAverageRow);
            checkBoxes.add(binding.cbColor);
            checkBoxes.add(binding.categoryCbColor);
            checkBoxes.add(binding.cbUseFormulaRoundedValue);
            checkBoxes.add(binding.cbUseFormulaConditionalValue);
            checkBoxes.add(binding.cbShowMaxMark);
            checkBoxes.add(binding.cbLockColumn);
            checkBoxes.add(binding.cbCompulsoryShowMaxMark);

            // setupViews runs once the binding and the tint lists exist, and before the tint is
            // applied, so views it shows or hides are still tinted.
            setupViews(savedInstanceState);

            // Views are tinted with the group color, if any
            int foregroundColor = context.getColor(R.color.light_red);
            // The foreground colour defaults to the light red resource and is replaced by the
            // group's colour when it has one; the same colour tints the save text, arrows, hints,
            // labels, carets, checkboxes and seek bar.
            if (group.getColor() != null) foregroundColor = group.getColorInt();

            binding.txtSave.setTextColor(foregroundColor);

            binding.ivButtonUp.setColorFilter(foregroundColor, PorterDuff.Mode.MULTIPLY);
            binding.ivButtonDown.setColorFilter(foregroundColor, PorterDuff.Mode.MULTIPLY);

            for (FloatLabeledEditText editText : Arrays.asList(binding.editTitle, binding.editSubtitle, binding.editDefaultValue,
                    binding.editPositivenegativeInterval, binding.editMaxMark, binding.editCompulsoryMaxMark)) {
                editText.setHintTextColor(foregroundColor);
            }

            for (int i = 0, size = textViews.size(); i < size; i++) {
                ((TextView) textViews.get(i)).setTextColor(foregroundColor);
            }

            for (int i = 0, size = iconViews.size(); i < size; i++) {
                ((ImageView) iconViews.get(i)).setColorFilter(foregroundColor, PorterDuff.Mode.MULTIPLY);
            }

            // mutate() gives each checkbox background its own drawable state, so the colour filter
            // does not spread to other views sharing the same drawable.
            for (int i = 0, size = checkBoxes.size(); i < size; i++) {
                ((CheckBox) checkBoxes.get(i)).getBackground().mutate().setColorFilter(foregroundColor, PorterDuff.Mode.MULTIPLY);
            }

            int backgroundColor = context.getColor(R.color.additio_gray);

            // The seek bar thumb and progress take the foreground colour, its track background the
            // gray resource.
            binding.sbColumnWidth.setThumbColor(foregroundColor);
            binding.sbColumnWidth.setProgressColor(foregroundColor);
            binding.sbColumnWidth.setBackgroundColor(backgroundColor);

            return rootLayout;
        }

        // Reached only when a lookup broke out of the block; the message carries the resource name
        // of the first missing view.
        ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    /**
     * @return True if the column or its value-range/color-range lists have changed since the config was loaded.
     */
    public final Boolean hasUnsavedChanges() {
        // A new column is judged only by its own isModified(); a stored column counts as changed
        // when it differs from the snapshot or when either range list was replaced.
        if (isNewColumn) {
            return columnConfig.isModified();
        }

        return !columnConfig.equals(originalColumnConfig) || colorRangeChanged || valueRangeChanged;
    }

    /**
     * Applies the initial state and the listeners to all views.
     * Called once from onCreateView after binding creation.
     */
    public final void setupViews(Bundle savedInstanceState) {
        // A stored column gets the edit title and starts with the options expanded; a new column
        // starts collapsed.
        if (columnConfig.getId() != null) {
            binding.txtTitle.setText(R.string.column_config_edit_column);
            setOptionsVisible(Boolean.TRUE);
        } else {
            setOptionsVisible(Boolean.FALSE);
        }

        // Each external link indicator shows only when the column is linked, with a gray icon when
        // the link is inactive; unlinked ones are INVISIBLE rather than GONE, so they still take
        // their space in the row.
        if (columnConfig.hasGoogleClassroom()) {
            binding.llGoogleClassroomWrapper.setVisibility(View.VISIBLE);
            if (columnConfig.isGoogleClassroomInactive()) {
                binding.ivGoogleClassroom.setImageDrawable(getContext().getDrawable(R.drawable.ic_google_classroom_gray));
            }
            binding.llGoogleClassroomWrapper.setOnClickListener(new ColumnConfigClickListener(this, (byte) 7));
        } else {
            binding.llGoogleClassroomWrapper.setVisibility(View.INVISIBLE);
        }

        if (columnConfig.hasMoodle()) {
            binding.llMoodleWrapper.setVisibility(View.VISIBLE);
            if (columnConfig.isMoodleInactive()) {
                binding.ivMoodle.setImageDrawable(getContext().getDrawable(R.drawable.ic_moodle_gray));
            }
            binding.llMoodleWrapper.setOnClickListener(new ColumnConfigClickListener(this, (byte) 8));
        } else {
            binding.llMoodleWrapper.setVisibility(View.INVISIBLE);
        }

        // Link code 9 is checked only for columns with a tab; without a tab that indicator stays
        // hidden.
        boolean teamsEnabled = columnConfig.hasTab().booleanValue() ? columnConfig.isLinkedTo(Integer.valueOf(9)).booleanValue() : false;

        if (teamsEnabled) {
            binding.llTeamsWrapper.setVisibility(View.VISIBLE);
            binding.llTeamsWrapper.setOnClickListener(new ColumnConfigClickListener(this, (byte) 9));
        } else {
            binding.llTeamsWrapper.setVisibility(View.INVISIBLE);
        }

        if (isTypeLocked) {
            binding.llUseFormulaConditionalvalueContainer.setVisibility(View.GONE);
        }

        AppFlags flags = appFlags;
        // The visibility row is hidden for center users with role 6, and for any other user whose
        // stored school type is 2; the school type falls back to -1 when there are no preferences
        // or the user is not a center user.
        if (!flags.isCenterUser() || flags.getUserRole() == null || flags.getUserRole().intValue() != 6) {
            Integer noSchoolType = -1;
            Integer schoolType = flags.preferences != null && flags.isCenterUser().booleanValue()
                    ? Integer.valueOf(flags.preferences.getInt("schoolType", -1)) : noSchoolType;

            if (schoolType.intValue() == 2) {
                binding.llColumnVisibility.setVisibility(View.GONE);
            }
        } else {
            binding.llColumnVisibility.setVisibility(View.GONE);
        }

        androidx.fragment.app.FragmentManager fm = getParentFragmentManager();

        // Each row opens its own picker through DialogOpenListener with the parent fragment
        // manager; the numeric codes only select which picker that listener opens.
        binding.rlMarktype.setOnClickListener(new DialogOpenListener(this, fm, (byte) 10));
        binding.marktypeAttendanceConfig.setOnClickListener(new DialogOpenListener(this, fm, (byte) 11));
        binding.rlCategory.setOnClickListener(new DialogOpenListener(this, fm, (byte) 12));
        binding.rlRoundingStatus.setOnClickListener(new ColumnConfigClickListener(this, (byte) 10));

        // Rounding mode positions 0 to 3 hold the labels from buildRoundingModes, and
        // applyViewsToConfig stores the selected position itself as the rounding mode.
        ArrayList roundingModes = buildRoundingModes();

        ArrayAdapter roundingModeAdapter = new DropdownAdapter(getActivity(), roundingModes);
        roundingModeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        binding.spRoundingMode.setAdapter(roundingModeAdapter);
        binding.spRoundingMode.setOnItemSelectedListener(new SelectionListener(this, roundingModes, (byte) 0));

        // The rounding steps are shown through Float.toString, so "1" appears as "1.0" while
        // "0.5", "0.25", "0.1" and "0.01" keep their text; only the position 0 to 4 is saved as
        // the rounding decimal.
        String[] decimals = {"1", "0.5", "0.25", "0.1", "0.01"};

        ArrayList decimalLabels = new ArrayList<>();

        for (int i = 0; i < 5; i++)
            decimalLabels.add(Float.toString(Float.parseFloat(decimals[i])));

        ArrayAdapter decimalAdapter = new DropdownAdapter(getActivity(), decimalLabels);
        decimalAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        binding.spRoundingDecimal.setAdapter(decimalAdapter);

        binding.valueRangeConfig.setOnClickListener(new DialogOpenListener(this, fm, (byte) 0));

        // Six visibility labels; the stored visibility is used directly as the spinner position,
        // so stored values are expected within 0 to 5.
        String[] visibilityLabels = {
                getString(R.string.column_config_visibility_private),
                getString(R.string.column_config_visibility_supervisor),
                getString(R.string.column_config_visibility_user_chats_students),
                getString(R.string.column_config_visibility_user_chats_parents),
                getString(R.string.column_config_visibility_user_chats_all),
                getString(R.string.column_config_visibility_all)
        };

        ArrayList visibilityList = new ArrayList<>(Arrays.asList(visibilityLabels));

        ArrayAdapter visibilityAdapter = new DropdownAdapter(getActivity(), visibilityList);
        visibilityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        binding.spVisibility.setAdapter(visibilityAdapter);

        if (columnConfig.getVisibility() != null)
            binding.spVisibility.setSelection(columnConfig.getVisibility().intValue());

        // The listener is attached after the stored selection is set.
        binding.spVisibility.setOnItemSelectedListener(new ItemSelectListener(this, (byte) 0));

        // One colour listener serves both swatches, so either row opens the same picker and its
        // result paints both.
        DialogOpenListener colorListener = new DialogOpenListener(this, fm, (byte) 1, false);
        binding.viewColumnColor.setOnClickListener(colorListener);
        binding.viewCategoryColumnColor.setOnClickListener(colorListener);

        // Each colour box has its own change listener code; applyViewsToConfig needs both boxes
        // checked to store any colour.
        binding.cbColor.setOnCheckedChangeListener(new CheckChangeListener(this, (byte) 0));
        binding.categoryCbColor.setOnCheckedChangeListener(new CheckChangeListener(this, (byte) 1));

        // Column width
        binding.txtColumnWidthValue.setText("120 px");
        // Max 175 and progress 45 give a width of 120 with the 75 offset in applyViewsToConfig,
        // matching the initial "120 px" label; a stored column overwrites both further down.
        binding.sbColumnWidth.setMax(175.0F);
        binding.sbColumnWidth.setProgress(45.0F);
        binding.sbColumnWidth.setOnSeekChangeListener(new SelectionCallback(this, (byte) 27));

        binding.colorRangeConfig.setOnClickListener(new DialogOpenListener(this, fm, (byte) 2));

        // The lock fields are not focusable, so a tap opens the date or time picker instead of the
        // keyboard.
        binding.editLockStartdate.setFocusable(false);
        binding.editLockStarttime.setFocusable(false);

        // Lock date/time fields
        boolean showLockDateFields = columnConfig.getLockStartDate() != null;

        // The lock fields are only filled when a lock start is stored; the clear button's
        // visibility follows the same condition.
        if (showLockDateFields) updateLockDateFields(false);
        binding.btnClearLockStartdate.setVisibility(showLockDateFields ? View.VISIBLE : View.GONE);

        binding.btnClearLockStartdate.setOnClickListener(new ColumnConfigClickListener(this, (byte) 0));

        binding.editLockStartdate.setOnClickListener(new DialogOpenListener(this, fm, (byte) 3, false));
        binding.editLockStarttime.setOnClickListener(new DialogOpenListener(this, fm, (byte) 4, false));

        // The box is set before its listener is attached, so loading the stored state does not
        // reach the listener; updateLockViews then shows or hides the lock date row, and an
        // unchecked box clears both lock parts.
        binding.cbLockColumn.setChecked(columnConfig.isLocked());
        binding.cbLockColumn.setOnCheckedChangeListener(new CheckChangeListener(this, (byte) 2));

        updateLockViews(false);

        // Resolve the mark type of the stored configuration
        if (savedInstanceState == null && columnConfig.getId() != null) {
            // Resolution order: a rubric first, then a synthetic mark type for calculated columns,
            // then the stored mark type; an assignment or quiz afterwards overrides the result.
            if (columnConfig.hasRubric()) {
                rubric = columnConfig.getRubric();
            } else if (columnConfig.isCalculated()) {
                // Synthetic mark types get ids above MarkType.getMaxId, each column type with its
                // own offset from 1 to 14; with a maximum of 40 a type 20 column gets id 42 and a
                // type 1 column 41. Column types not listed leave markType null.
                long lastId = MarkType.getMaxId(((AppCommons) context.getApplicationContext()).getDaoSession().getMarkTypeDao());
                long nextId = 1L + lastId;

                switch (columnConfig.getType()) {
                    case 1:
                        markType = MarkType.createCalculated(context, 0, nextId);
                        break;

                    case 27:
                        markType = MarkType.createAverageDifference(context, 0, lastId + 6L);
                        break;

                    case 10:
                        markType = MarkType.createHighest(context, 0, lastId + 8L);
                        break;

                    case 11:
                        markType = MarkType.createLowest(context, 0, lastId + 9L);
                        break;

                    case 12:
                        markType = MarkType.createMedian(0, lastId + 11L);
                        break;

                    case 13:
                        markType = MarkType.createMode(0, lastId + 12L);
                        break;

                    case 14:
                        markType = MarkType.createLatest(context, 0, lastId + 10L);
                        break;

                    case 15:
                        markType = MarkType.createFirst(context, 0, lastId + 13L);
                        break;

                    case 16:
                        markType = MarkType.createCount(context, 0, lastId + 14L);
                        break;

                    case 20:
                        markType = MarkType.createAverage(context, 0, lastId + 2L);
                        break;

                    case 21:
                        markType = MarkType.createAverageAvoidWhites(context, 0, lastId + 3L);
                        break;

                    case 22:
                        markType = MarkType.createWeightedAverage(context, 0, lastId + 4L);
                        break;

                    case 23:
                        markType = MarkType.createSum(context, 0, lastId + 5L);
                        break;

                    case 24:
                        markType = MarkType.createNone(context, 0, lastId + 7L);
                        break;

                    default:
                        break;
                }
            } else {
                markType = columnConfig.getMarkType();
            }

            // An assignment or quiz without a stored mark type gets an unsaved type 5 mark type
            // named from resources, replacing whatever was resolved above.
            if ((columnConfig.isAssignment() || columnConfig.isQuiz()) && columnConfig.getMarkType() == null) {
                markType = new MarkType();
                markType.setType(5);
                markType.setName(getString(R.string.default_mark_type_open_number));
            } else if ((columnConfig.isAssignment() || columnConfig.isQuiz()) && columnConfig.getMarkType() != null) {
                markType = columnConfig.getMarkType();
            }

            // Recorded only on a first showing of a stored column.
            initialMarkType = markType;
        }

        // Runs for new and restored dialogs alike, before the stored values below are written into
        // the rows it has just shown.
        refreshMarkTypeViews();

        // Load current configuration values into views
        if (savedInstanceState == null && columnConfig.getId() != null) {
            binding.editTitle.setText(columnConfig.getTitle());
            binding.editSubtitle.setText(columnConfig.getSubtitle());

            // Width is stored in px and shown as progress minus the 75 offset, e.g. a width of 150
            // gives progress 75 and the label "150 px".
            binding.sbColumnWidth.setProgress(columnConfig.getWidth() - 75);
            binding.txtColumnWidthValue.setText(columnConfig.getWidth() + " px");

            binding.cbHideColumn.setChecked(columnConfig.isHidden());
            binding.cbAddAverageRow.setChecked(columnConfig.isAddAverageRow());
            binding.cbUseFormulaRoundedValue.setChecked(columnConfig.isUseFormulaRoundedValue());
            binding.cbUseFormulaConditionalValue.setChecked(columnConfig.isUseFormulaConditionalValue());

            // A stored colour checks both colour boxes and is loaded as a custom colour, which
            // sets customColorHex and clears colorIndex.
            if (!StringUtils.isNullOrEmpty(columnConfig.getColor())) {
                binding.cbColor.setChecked(true);
                binding.categoryCbColor.setChecked(true);

                setCustomColor(columnConfig.getColorInt());
            }

            if (markType != null) {
                // A quiz shows the fixed text "Quiz" instead of the mark type's name.
                if (columnConfig.isQuiz())
                    binding.tvMarktype.setText("Quiz");
                else
                    binding.tvMarktype.setText(markType.getName());

                binding.tvMarktype.setVisibility(View.VISIBLE);
                binding.tvMarktypeConfig.setVisibility(View.GONE);

                // The stored default text goes in first and updateValueField then runs with
                // fromConfig true, so it keeps that text, attaches the pickers and, for icon
                // types, finds the stored icon.
                binding.editDefaultValue.setText(columnConfig.getDefaultValue());

                updateValueField(columnConfig, Boolean.TRUE);

                switch (markType.getType()) {
                    case 6:
                        // A type 6 column without a stored interval shows 1, the same value a
                        // fresh pick of a type 6 mark type shows.
                        if (columnConfig.getPositiveNegativeInterval() != null)
                            binding.editPositivenegativeInterval.setText(Double.toString(columnConfig.getPositiveNegativeInterval().doubleValue()));
                        else
                            binding.editPositivenegativeInterval.setText("1");
                        break;
                    case 7:
                    case 8:
                    case 9:
                        binding.tvMarktypeAttendanceTitle.setText(markType.getName());
                        break;
                    default:
                        break;
                }

                switch (markType.getType()) {
                    case 0:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                        // Rounding is restored only for calculated types; the status text is the
                        // label at the stored mode's position in buildRoundingModes.
                        if (columnConfig.getRoundingMode() != null) {
                            binding.spRoundingMode.setSelection(columnConfig.getRoundingMode().intValue());
                            ArrayList modes = buildRoundingModes();

                            binding.tvRoundingStatus.setText((CharSequence) modes.get(columnConfig.getRoundingMode().intValue()));
                        }

                        if (columnConfig.getRoundingDecimal() != null)
                            binding.spRoundingDecimal.setSelection(columnConfig.getRoundingDecimal().intValue());
                        break;
                    default:
                        break;
                }

                boolean showsMaxMark;

                // Types 0, 1, 5, 6 and 7 to 22 show max mark fields; the stored flag and value
                // then fill both the normal and the compulsory row, the value formatted with
                // "0.##".
                switch (markType.getType()) {
                    case 0:
                    case 1:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                        showsMaxMark = true;
                        break;
                    default:
                        showsMaxMark = false;
                        break;
                }

                if (showsMaxMark) {
                    binding.cbShowMaxMark.setChecked(columnConfig.getShowMaxMark() != null ? columnConfig.getShowMaxMark().booleanValue() : false);
                    binding.cbCompulsoryShowMaxMark.setChecked(columnConfig.getShowMaxMark() != null ? columnConfig.getShowMaxMark().booleanValue() : false);

                    if (columnConfig.getMaxMark() != null) {
                        Format decimalFormat = new DecimalFormat("0.##");

                        binding.editMaxMark.setText(decimalFormat.format(columnConfig.getMaxMark()));
                        binding.editCompulsoryMaxMark.setText(decimalFormat.format(columnConfig.getMaxMark()));
                    } else {
                        binding.editMaxMark.setText("");
                        binding.editCompulsoryMaxMark.setText("");
                    }
                }
            } else if (rubric != null) {
                binding.tvMarktype.setText(rubric.getName());
                binding.tvMarktypeConfig.setVisibility(View.GONE);
                binding.tvMarktype.setVisibility(View.VISIBLE);
            } else if (!columnConfig.getMarkValues().isEmpty() || !columnConfig.getTextValues().isEmpty()) {
                // A column with neither mark type nor rubric that already holds mark or text
                // values still gets its rounding restored.
                if (columnConfig.getRoundingMode() != null) {
                    binding.spRoundingMode.setSelection(columnConfig.getRoundingMode().intValue());
                    ArrayList modes = buildRoundingModes();

                    binding.tvRoundingStatus.setText((CharSequence) modes.get(columnConfig.getRoundingMode().intValue()));
                }

                if (columnConfig.getRoundingDecimal() != null)
                    binding.spRoundingDecimal.setSelection(columnConfig.getRoundingDecimal().intValue());
            }

            // The compulsory row is filled again for every stored column, whatever the mark type,
            // because refreshMarkTypeViews may show it from the parent's rule alone.
            binding.cbCompulsoryShowMaxMark.setChecked(columnConfig.getShowMaxMark() != null ? columnConfig.getShowMaxMark().booleanValue() : false);

            if (columnConfig.getMaxMark() != null) {
                Format decimalFormat = new DecimalFormat("0.##");

                binding.editCompulsoryMaxMark.setText(decimalFormat.format(columnConfig.getMaxMark()));
            } else {
                binding.editCompulsoryMaxMark.setText("");
            }
        }

        // Save and cancel are wired for every column; delete appears only for a stored, non-quiz
        // column without any mark or text values.
        binding.txtSave.setOnClickListener(new ColumnConfigClickListener(this, (byte) 1, false));
        binding.txtCancel.setOnClickListener(new ColumnConfigClickListener(this, (byte) 2, false));

        if (columnConfig.getId() != null && columnConfig.getMarkValues().isEmpty()
                && columnConfig.getTextValues().isEmpty() && !columnConfig.isQuiz()) {
            binding.txtDelete.setVisibility(View.VISIBLE);
            binding.txtDelete.setOnClickListener(new ColumnConfigClickListener(this, (byte) 3, false));
        }

        // On date tabs the title picks a date and the mark type, icon, average, lock, visibility,
        // colour range, default, rounding and value range rows are hidden.
        if (columnConfig.getTab().isDateTab()) {
            binding.editTitle.getEditText().setFocusable(false);
            binding.editTitle.getEditText().setOnClickListener(new ColumnConfigClickListener(this, (byte) 5));

            binding.llMarkType.setVisibility(View.GONE);
            binding.llDefaultIcon.setVisibility(View.GONE);
            binding.llAverageRow.setVisibility(View.GONE);
            binding.llLockColumn.setVisibility(View.GONE);
            binding.llColumnVisibility.setVisibility(View.GONE);
            binding.llColorRange.setVisibility(View.GONE);
            binding.rlColorRange.setVisibility(View.GONE);
            binding.vColorRangeDivider.setVisibility(View.GONE);
            binding.llDefault.setVisibility(View.GONE);
            binding.llRounding.setVisibility(View.GONE);
            binding.llValueRange.setVisibility(View.GONE);
        }

        // Title type spinner, only for date tabs
        Tab currentTab = tab;
        // The title type spinner appears only on date tabs for top-level columns; position 0 is
        // the date label and position 1 the text label.
        if (currentTab != null && currentTab.isDateTab() && !isChildColumn) {
            ArrayList titleTypes = new ArrayList<>();

            titleTypes.add(getString(R.string.column_config_title_type_date));
            titleTypes.add(getString(R.string.text));

            ArrayAdapter titleTypeAdapter = new DropdownAdapter(getActivity(), titleTypes);
            titleTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            binding.spTitleType.setAdapter(titleTypeAdapter);
            binding.spTitleType.setVisibility(View.VISIBLE);

            // A new column starts with a date title: the title date is set to now, the title shows
            // the date and the subtitle shows the current time as "HH:mm".
            if (columnConfig.getId() == null) {
                binding.spTitleType.setSelection(0, false);

                binding.editTitle.getEditText().setFocusable(false);

                columnConfig.setTitleDate(new Date());

                DateFormat df = new SimpleDateFormat("EEE d MMM yy", getResources().getConfiguration().locale);
                DateFormat tf = new SimpleDateFormat("HH:mm", getResources().getConfiguration().locale);

                Date d = new Date();

                binding.editTitle.setText(df.format(d));
                binding.editSubtitle.setText(tf.format(d));

                binding.editTitle.getEditText().setOnClickListener(dateClickListener);
            } else {
                // A stored column keeps the date mode only when it has a title date; otherwise
                // text mode removes the click listener so the title can be typed.
                if (columnConfig.getTitleDate() != null) {
                    binding.spTitleType.setSelection(0, false);

                    binding.editTitle.getEditText().setFocusable(false);
                    binding.editTitle.getEditText().setOnClickListener(dateClickListener);
                } else {
                    binding.spTitleType.setSelection(1, false);

                    binding.editTitle.getEditText().setOnClickListener(null);
                }
            }

            // The selection label is recorded before the listener is attached, and the selections
            // above pass false so they do not animate.
            titleType = binding.spTitleType.getSelectedItem().toString();
            binding.spTitleType.setOnItemSelectedListener(new ItemSelectListener(this, (byte) 1));
        }
    }

    /**
     * Builds the list of rounding mode labels for the rounding mode spinner.
     */
    public final ArrayList buildRoundingModes() {
        // The list order is the meaning of the stored rounding mode: positions 0 to 3 follow the
        // order of the resources used here, and setupViews indexes this list with the stored mode
        // to show the status text.
        ArrayList list = new ArrayList<>();
        list.add(getString(R.string.rounding_mode_none));
        list.add(getString(R.string.rounding_mode_up));
        list.add(getString(R.string.rounding_mode_down));
        list.add(getString(R.string.rounding_mode_near));
        return list;
    }

    /**
     * Updates the default value field based on the current markType.
     * @param fromConfig true to keep the values loaded from the config, false to load defaults from markType
     */
    public final void updateValueField(ColumnConfig config, Boolean fromConfig) {
        // Does nothing without a mark type or for types outside 1 to 6. For types 1, 2, 3, 5 and 6
        // the default field becomes non-focusable and opens a picker per type; type 4 opens its
        // picker from the icon row instead. The config parameter is read only for type 4.
        if (markType != null) {
            androidx.fragment.app.FragmentManager fm = getParentFragmentManager();

            Format decimalFormat = new DecimalFormat("0.##");

            switch (markType.getType()) {
                case 1:
                    // With fromConfig false, numeric defaults use "0.##", so 3.0 shows as "3"; a
                    // missing default empties the field.
                    if (!fromConfig) {
                        if (markType.getDefaultNumericValue() != null)
                            binding.editDefaultValue.setText(decimalFormat.format(markType.getDefaultNumericValue()));
                        else
                            binding.editDefaultValue.setText("");
                    }

                    binding.editDefaultValue.getEditText().setFocusable(false);
                    binding.editDefaultValue.getEditText().setOnClickListener(new DialogOpenListener(this, fm, (byte) 5, false));
                    return;

                case 2:
                    if (!fromConfig) {
                        binding.editDefaultValue.setText(markType.getDefaultValue());
                    }

                    binding.editDefaultValue.getEditText().setFocusable(false);
                    binding.editDefaultValue.getEditText().setOnClickListener(new DialogOpenListener(this, fm, (byte) 6, false));
                    return;

                case 3:
                    if (!fromConfig) {
                        binding.editDefaultValue.setText(markType.getDefaultValue());
                    }

                    binding.editDefaultValue.getEditText().setFocusable(false);
                    binding.editDefaultValue.getEditText().setOnClickListener(new DialogOpenListener(this, fm, (byte) 8, false));
                    return;

                // Type 4 resets the cached values and finds the selected value by name: the mark
                // type's default name, or the config's stored default text when fromConfig is
                // true.
                case 4:
                    markType.resetMarkTypeValueList();

                    if (!fromConfig) {
                        List values = markType.getValues();
                        markTypeValue = MarkTypeValue.findByName(markType.getDefaultValue(), values);
                    } else {
                        List values = markType.getValues();
                        markTypeValue = MarkTypeValue.findByName(config.getDefaultValue(), values);
                    }

                    if (markTypeValue != null) {
                        // The icon is found by drawable name; a name with no drawable gives id 0
                        // and the hint shows instead.
                        int resId = context.getResources().getIdentifier(markTypeValue.getIconImage(), "drawable", context.getPackageName());

                        if (resId > 0) {
                            binding.ivIcon.setImageDrawable(context.getDrawable(resId));
                            binding.ivIcon.setVisibility(View.VISIBLE);

                            binding.txtIconHint.setVisibility(View.GONE);
                        } else {
                            binding.ivIcon.setVisibility(View.GONE);
                            binding.ivIcon.setImageDrawable(null);

                            binding.txtIconHint.setVisibility(View.VISIBLE);
                        }
                    } else {
                        binding.ivIcon.setVisibility(View.GONE);
                        binding.ivIcon.setImageDrawable(null);

                        binding.txtIconHint.setVisibility(View.VISIBLE);
                    }

                    // The icon row, not the default text field, opens the picker whose result
                    // arrives under request code 24.
                    binding.llDefaultIcon.setOnClickListener(new DialogOpenListener(this, fm, (byte) 9, false));
                    return;

                case 5:
                case 6:
                    if (!fromConfig) {
                        if (markType.getDefaultNumericValue() != null)
                            binding.editDefaultValue.setText(decimalFormat.format(markType.getDefaultNumericValue()));
                        else
                            binding.editDefaultValue.setText("");
                    }

                    binding.editDefaultValue.getEditText().setFocusable(false);
                    binding.editDefaultValue.getEditText().setOnClickListener(new DialogOpenListener(this, fm, (byte) 7, false));
                    return;

                default:
                    break;
            }
        }
    }

    /**
     * Reconfigures mark type dependent view visibility and labels based on the current {@code markType}.
     */
    public final void refreshMarkTypeViews() {
        // Resets every mark type dependent row to its base state first; each switch below then
        // turns rows on or off, later switches override earlier ones, and the reduced layout for
        // columns with values overrides them all.
        binding.llColorRange.setVisibility(View.VISIBLE);

        binding.llDefault.setVisibility(View.GONE);
        binding.llDefaultIcon.setVisibility(View.GONE);
        binding.llRounding.setVisibility(View.GONE);
        binding.editPositivenegativeInterval.setVisibility(View.GONE);
        binding.vPosnegDivider.setVisibility(View.GONE);
        binding.llMarktypeAttendance.setVisibility(View.GONE);
        binding.llValueRange.setVisibility(View.GONE);
        binding.llMaxMark.setVisibility(View.GONE);
        binding.txtUseFormulaRoundedValue.setVisibility(View.GONE);
        binding.rlUseFormulaRoundedValue.setVisibility(View.GONE);
        binding.llCompulsoryMaxMark.setVisibility(View.GONE);
        binding.llCategory.setVisibility(View.GONE);
        binding.llLockColumn.setVisibility(View.VISIBLE);

        if (markType != null) {
            binding.llDefault.setVisibility(View.VISIBLE);

            // Types 10 to 14 and 20 use the category colour row, with its box forced on and
            // disabled, and hide the normal colour row; every other type does the reverse.
            switch (markType.getType()) {
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 20:
                    binding.llCategoryColumnColor.setVisibility(View.VISIBLE);

                    binding.categoryCbColor.setChecked(true);
                    binding.categoryCbColor.setEnabled(false);

                    binding.llColumnColor.setVisibility(View.GONE);

                    // Pick a random color when none is set yet
                    if (((ColorDrawable) binding.viewCategoryColumnColor.getBackground()).getColor() == -1) {
                        // The random index from 0 to COLORS.length - 1 is saved in colorIndex, so
                        // applyViewsToConfig stores that palette colour unless the user picks
                        // another.
                        Random random = new Random();

                        int index = random.nextInt(ColorPalette.COLORS.length);
                        colorIndex = index;

                        binding.viewCategoryColumnColor.setBackgroundColor(Color.parseColor(ColorPalette.COLORS[index]));
                    }
                    break;

                default:
                    binding.llCategoryColumnColor.setVisibility(View.GONE);
                    binding.llColumnColor.setVisibility(View.VISIBLE);
                    break;
            }

            switch (markType.getType()) {
                case 0:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                    // Rounding and value ranges show together for type 0 and types 7 to 22.
                    binding.llValueRange.setVisibility(View.VISIBLE);
                    binding.llRounding.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

            // Together with the switch above, the value range row shows for every type except 2
            // and 4, while rounding shows only for 0 and 7 to 22.
            if (markType.getType() != 2 && markType.getType() != 4) {
                binding.llValueRange.setVisibility(View.VISIBLE);
                binding.txtUseFormulaRoundedValue.setVisibility(View.VISIBLE);
                binding.rlUseFormulaRoundedValue.setVisibility(View.VISIBLE);
            }

            switch (markType.getType()) {
                case 0:
                case 1:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                    // The normal max mark row shows for types 0, 1, 5, 6 and 7 to 22; the block
                    // after these switches may swap it for the compulsory row.
                    binding.llMaxMark.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

            // Per-type default rows: 0 hides the default field, 4 swaps it for the icon row, 6
            // adds the interval field, 7 to 9 use the attendance row, 10 to 14 and 20 show the
            // category row, and the other calculated types hide the default field.
            switch (markType.getType()) {
                case 0:
                    binding.llDefault.setVisibility(View.GONE);
                    break;

                case 4:
                    binding.llDefault.setVisibility(View.GONE);
                    binding.llDefaultIcon.setVisibility(View.VISIBLE);
                    break;

                case 6:
                    binding.editPositivenegativeInterval.setVisibility(View.VISIBLE);
                    binding.vPosnegDivider.setVisibility(View.VISIBLE);
                    break;

                case 7:
                case 8:
                case 9:
                    binding.llMarktypeAttendance.setVisibility(View.VISIBLE);
                    binding.llDefault.setVisibility(View.GONE);
                    break;

                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 20:
                    binding.llDefault.setVisibility(View.GONE);
                    binding.llCategory.setVisibility(View.VISIBLE);
                    break;

                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 21:
                case 22:
                    binding.llDefault.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }

            // Calculated types cannot be locked: updateLockViews(true) hides the lock row,
            // unchecks it and clears both lock parts.
            switch (markType.getType()) {
                case 0:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                    updateLockViews(true);
                    break;
                default:
                    break;
            }
        } else if (rubric != null) {
            // A rubric hides the default field but shows value ranges.
            binding.llDefault.setVisibility(View.GONE);
            binding.llValueRange.setVisibility(View.VISIBLE);
        }

        // Type 20 always uses the compulsory max mark row; any other choice uses it only when the
        // parent column requires it.
        if (markType == null || markType.getType() != 20) {
            if (parentColumnConfig != null && parentColumnConfig.requiresCompulsoryMaxMark()) {
                binding.llCompulsoryMaxMark.setVisibility(View.VISIBLE);
                binding.llMaxMark.setVisibility(View.GONE);
            }
        } else {
            binding.llCompulsoryMaxMark.setVisibility(View.VISIBLE);
            binding.llMaxMark.setVisibility(View.GONE);
        }

        String categoryLabel;

        // Types 20 and 10 to 14 each get their own label for the category row; every other case,
        // including no mark type, shows an empty label.
        if (markType != null) {
            switch (markType.getType()) {
                case 20:
                    categoryLabel = getString(R.string.formula_generator_avg_diff_base);
                    break;
                case 10:
                    categoryLabel = getString(R.string.rubric_result_average);
                    break;
                case 11:
                    categoryLabel = getString(R.string.category_type_average_avoid_whites);
                    break;
                case 12:
                    categoryLabel = getString(R.string.formula_generator_w_average);
                    break;
                case 13:
                    categoryLabel = getString(R.string.formula_generator_sum);
                    break;
                case 14:
                    categoryLabel = getString(R.string.title_annotation_nothing);
                    break;
                default:
                    categoryLabel = "";
                    break;
            }
        } else {
            categoryLabel = "";
        }

        binding.tvCategoryConfig.setText(categoryLabel);

        // Columns that already hold values only allow a reduced configuration
        if (!isNewColumn) {
            // A stored column that already holds mark or text values hides title, type, lock,
            // hide, average, delete and divider views, and rounding and value ranges are forced
            // visible.
            if (columnConfig != null && (!columnConfig.getMarkValues().isEmpty() || !columnConfig.getTextValues().isEmpty())) {
                binding.editTitle.setVisibility(View.GONE);
                binding.editSubtitle.setVisibility(View.GONE);
                binding.rlMarktype.setVisibility(View.GONE);
                binding.llLockStartdate.setVisibility(View.GONE);
                binding.llLockColumn.setVisibility(View.GONE);
                binding.cbAddAverageRow.setVisibility(View.GONE);
                binding.llHideColumn.setVisibility(View.GONE);
                binding.llAverageRow.setVisibility(View.GONE);
                binding.txtDelete.setVisibility(View.GONE);
                binding.rlOtherOptions.setVisibility(View.GONE);
                binding.txtBasicConfiguration.setVisibility(View.GONE);
                binding.separator1.setVisibility(View.GONE);
                binding.separator2.setVisibility(View.GONE);
                binding.vMarktypeDivider.setVisibility(View.GONE);
                binding.line.setVisibility(View.GONE);
                binding.txtDelete.setVisibility(View.GONE);
                binding.llRounding.setVisibility(View.VISIBLE);
                binding.llValueRange.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs BackgroundTask3 with this dialog and the given flag.
     */
    public final void saveColumn(Boolean runRunnable) {
        new BackgroundTask3(this, runRunnable).execute();
    }

    /**
     * Reloads the working config from the database through its DAO before returning it, so the
     * receiver gets the stored state rather than the edited copy; the result uses the same key and
     * code 0 as cancelAndClose.
     */
    public final void refreshAndClose() {
        ((AppCommons) context).getDaoSession().getColumnConfigDao().refresh(columnConfig);

        Bundle bundle = new Bundle();
        bundle.putSerializable("ColumnConfig", columnConfig);
        bundle.putInt("ResultCode", 0);

        getParentFragmentManager().setFragmentResult("RequestKeyColumnConfig", bundle);
        dismiss();
    }

    /**
     * Clearing colorIndex makes applyViewsToConfig use customColorHex instead of a palette entry.
     */
    public final void setCustomColor(int color) {
        colorIndex = null;

        binding.viewColumnColor.setBackgroundColor(color);
        binding.viewCategoryColumnColor.setBackgroundColor(color);

        // The mask drops the alpha byte and "%06X" pads to six digits, e.g. 0xFF3366CC gives
        // "#3366CC" and 0xFF0000FF gives "#0000FF".
        customColorHex = String.format("#%06X", Integer.valueOf(color & 0xffffff));
    }

    /**
     * With hideLockColumn the lock row is hidden and unchecked. The start date row then follows
     * the box, and an unchecked box also clears both lock parts and their fields.
     */
    public final void updateLockViews(boolean hideLockColumn) {
        if (hideLockColumn) {
            binding.llLockColumn.setVisibility(View.GONE);
            binding.cbLockColumn.setChecked(false);
        }

        binding.llLockStartdate.setVisibility(binding.cbLockColumn.isChecked() ? View.VISIBLE : View.GONE);

        if (!binding.cbLockColumn.isChecked()) updateLockDateFields(true);
    }

    /**
     * With clearLockDate both parts and both fields are cleared and the time field and clear
     * button hidden. Otherwise the display starts from the current moment and takes the date from
     * lockStartDate and the time from lockStartTime when each is set; with only a date chosen, the
     * time field shows the current time.
     */
    public final void updateLockDateFields(boolean clearLockDate) {
        if (clearLockDate) {
            lockStartDate = null;
            lockStartTime = null;

            binding.editLockStartdate.setText(null);
            binding.editLockStarttime.setText(null);

            binding.editLockStarttime.setVisibility(View.GONE);
            binding.btnClearLockStartdate.setVisibility(View.GONE);
            return;
        }

        Calendar calendar = Calendar.getInstance();

        if (lockStartDate != null) {
            Calendar calendarDate = Calendar.getInstance();
            calendarDate.setTime(lockStartDate);

            calendar.set(Calendar.YEAR, calendarDate.get(Calendar.YEAR));
            calendar.set(Calendar.MONTH, calendarDate.get(Calendar.MONTH));
            calendar.set(Calendar.DAY_OF_MONTH, calendarDate.get(Calendar.DAY_OF_MONTH));
        }

        if (lockStartTime != null) {
            Calendar calendarTime = Calendar.getInstance();
            calendarTime.setTime(lockStartTime);

            // The time part copies hour, minute, second and AM/PM and zeroes milliseconds, as
            // applyViewsToConfig does when it rebuilds the stored value.
            calendar.set(Calendar.HOUR, calendarTime.get(Calendar.HOUR));
            calendar.set(Calendar.MINUTE, calendarTime.get(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, calendarTime.get(Calendar.SECOND));
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.set(Calendar.AM_PM, calendarTime.get(Calendar.AM_PM));
        }

        Date showLockDateTime = calendar.getTime();

        // The shown text is formatted with the same objects applyViewsToConfig parses with, so
        // what is displayed is what gets saved.
        String date = dateFormat.format(showLockDateTime);
        String time = timeFormat.format(showLockDateTime);

        binding.editLockStartdate.setText(date);
        binding.editLockStarttime.setText(time);

        binding.editLockStarttime.setVisibility(View.VISIBLE);
        binding.btnClearLockStartdate.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onConfirm() {
        // Confirmation closes through cancelAndClose, which reads the views again before posting
        // the result.
        cancelAndClose();
    }

    /**
     * Tablets use 0.8 and 0.7 in portrait and 0.6 and 0.9 in landscape as setDialogSize's two
     * fractions; every other device uses 1.0 and 0.9 in both orientations.
     */
    @Override
    public final void applyDialogSize() {
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        if (isTablet()) {
            setDialogSize(isPortrait ? 0.8F : 0.6F, isPortrait ? 0.7F : 0.9F);
            return;
        }

        setDialogSize(1.0F, 0.9F);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Posted to the root container, so the listener runs on the UI thread after the
        // configuration change has been handled.
        binding.rootContainer.post(new DialogDismissListener(this, (byte) 16));
    }

    /**
     * Shows the alert that belongs to a validation error code.
     */
    public final void showErrorForCode(int returnCode) {
        // Codes -1 to -5 each show one alert and any other code is ignored; code -3 formats the
        // current mark type's name into its message, so markType must be set when that code is
        // passed.
        switch (returnCode) {
            case -1:
                new AlertDialogBuilder(self, null).showTwoLineMessage(getString(R.string.alert), getString(R.string.tab_required_fields_for_column_config));
                break;
            case -2:
                new AlertDialogBuilder(self, null).showTwoLineMessage(getString(R.string.alert), getString(R.string.column_config_positive_negative_interval_cannot_be_zero));
                break;
            case -3:
                new AlertDialogBuilder(self, null).showTwoLineMessage(getString(R.string.alert),
                        String.format(getString(R.string.column_config_calculated_attendance_incomplete), markType.getName()));
                break;
            case -4:
                new AlertDialogBuilder(self, null).showTwoLineMessage(getString(R.string.alert), getString(R.string.column_config_required_max_value));
                break;
            case -5:
                new AlertDialogBuilder(self, null).showTwoLineMessage(getString(R.string.alert), getString(R.string.column_config_required_max_value_non_zero));
                break;
            default:
                break;
        }
    }

    public final void confirmDeleteOldValues() {
        // Asks a yes/no question; the answer goes to ConfirmCallback with code 4.
        ConfirmCallback listener = new ConfirmCallback(this, (byte) 4);

        new AlertDialogBuilder(self, listener)
                .showYesNoDialog(getString(R.string.alert), getString(R.string.mark_type_question_delete_old_values_after_changing_column_type));
    }
}
