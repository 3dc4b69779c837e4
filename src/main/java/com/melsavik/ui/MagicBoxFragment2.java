/*
 * Shows the magic box layout and applies results returned from the screens it launches to the
 * SlidingLayout presenter. onActivityResult switches on the request code and reads a
 * MagicBoxColumnValue and other extras from the returned intent. It fills in the value's comment,
 * icon, text or numeric parts and hands the value to presenter.updateValue(value, false). For code
 * 18 it changes the presenter's mark type or rubric instead. The presenter is refreshed after
 * almost every result.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsavik.additio.R;
import com.melsavik.magicbox.MagicBoxColumnValue;
import com.melsavik.model.MarkType;
import com.melsavik.model.MarkTypeValue;
import com.melsavik.model.Rubric;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class MagicBoxFragment2
        extends BaseFragment {
    /**
     * Not assigned in this class. Codes 30, 29 and 78 call it without a null check, so it must be
     * set before those results arrive; codes 18 and 26 skip their work when it is null.
     */
    public SlidingLayout presenter;

    /**
     * Empty constructor
     */
    public MagicBoxFragment2() {
        // Required empty public constructor
    }

    /**
     * Handles the results returned to this fragment
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        MarkTypeValue markValue;
        MagicBoxColumnValue value;
        String inputValue;
        Integer iconIndex;
        String iconName;
        // Used only for mark type 5 below: at most two decimals, halves rounded up and trailing
        // zeros dropped. So 7.125 gives 7.13 and 8.0 gives 8, written with the default locale's
        // decimal separator.
        DecimalFormat df = new DecimalFormat("0.##");
        df.setRoundingMode(RoundingMode.HALF_UP);
        MarkType markType;
        Rubric rubric;

        switch (requestCode) {
            case 30:
                // Extras are read only after RESULT_OK passes; a successful result without data or
                // extras throws here. The same holds for codes 29 and 78.
                if (resultCode == Activity.RESULT_OK && data.getExtras()
                        .containsKey("MagicBoxColumnValue")) {
                    value = (MagicBoxColumnValue) data.getExtras().get("MagicBoxColumnValue");
                    // The comment dialog's text is the value's comment, stored as typed.
                    if (data.getExtras() != null && data.getExtras().containsKey("value")) {
                        inputValue = data.getExtras().getString("value");
                        // An empty string is stored as a comment too; only a missing value key
                        // skips the update.
                        value.setComment(inputValue);
                        presenter.updateValue(value, false);
                    }
                }
                break;
            case 29:
                // Check which request we're responding to
                if (resultCode == Activity.RESULT_OK && data.getExtras()
                        .containsKey("MagicBoxColumnValue")) {
                    // Make sure the request was successful
                    value = (MagicBoxColumnValue) data.getExtras().get("MagicBoxColumnValue");
                    if (data.getExtras() != null && data.getExtras().containsKey("IconIndex")) {
                        // A present but null IconIndex clears the icon name. Otherwise IconName is
                        // stored, which is null if that key is absent.
                        iconIndex = (Integer) data.getExtras().get("IconIndex");
                        iconName = (String) data.getExtras().get("IconName");
                        if (iconIndex != null) {
                            value.setIconName(iconName);
                        } else {
                            value.setIconName(null);
                        }

                        presenter.updateValue(value, false);
                    }
                }
                break;
            case 78:
                if (resultCode == Activity.RESULT_OK && data.getExtras()
                        .containsKey("MagicBoxColumnValue")) {
                    // Code 78 stores the returned value unchanged.
                    value = (MagicBoxColumnValue) data.getExtras().get("MagicBoxColumnValue");
                    presenter.updateValue(value, false);
                }
                break;
            case 18:
                // Returning here, rather than breaking, skips the presenter refresh at the end of
                // the method; the other codes still refresh after a failed result.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }

                //Check if it is the case when changing a markType
                if (data != null && data.getExtras() != null &&
                        data.getExtras().containsKey("MarkType") &&
                        presenter != null) {
                    // A MarkType extra wins when both MarkType and Rubric are present; with
                    // neither, nothing changes, but the refresh still runs.
                    markType = (MarkType) data.getExtras().get("MarkType");
                    presenter.setMarkType(markType);
                } else {
                    //Check if it is the case when changing a Rubric
                    if (data != null && data.getExtras() != null && data.getExtras().containsKey("Rubric") && presenter != null) {
                        rubric = (Rubric) data.getExtras().get("Rubric");
                        presenter.setRubric(rubric);
                    }
                }
                break;
            case 26:
                // Check which request we're responding to
                if (resultCode == Activity.RESULT_OK && data != null && data.getExtras()
                        .containsKey("MagicBoxColumnValue")) {
                    // Make sure the request was successful
                    value = (MagicBoxColumnValue) data.getExtras().get("MagicBoxColumnValue");
                    // The presenter's current mark type, not anything in the result, decides how
                    // the remaining extras are read.
                    if (presenter != null && presenter.getMarkType() != null) {
                        switch (presenter.getMarkType().getType()) {
                            // Mark Value
                            case 1:
                            case 3:
                                // Types 1 and 3 take both numeric and text parts from the chosen
                                // MarkTypeValue. A null one clears both, and the icon is cleared
                                // either way.
                                if (data.getExtras() != null && data.getExtras()
                                        .containsKey("MarkTypeValue")) {
                                    markValue = (MarkTypeValue) data.getExtras()
                                            .get("MarkTypeValue");
                                    value.setIconValue(null);
                                    value.setNumericValue(markValue != null ?
                                            markValue.getNumericValue() : null);
                                    value.setTextValue(
                                            markValue != null ? markValue.getTextValue() :
                                                    null);
                                    presenter.updateValue(value, false);
                                }
                                break;
                            // Mark Text
                            case 2:
                                if (data.getExtras() != null && data.getExtras()
                                        .containsKey("value")) {
                                    // The text is kept exactly as typed, and a number is also
                                    // parsed from it with commas read as points. So 7,5 gives 7.5,
                                    // while 1,234.5 becomes 1.234.5 and fails; failed, empty or
                                    // non-numeric text gives a null number.
                                    inputValue = data.getExtras().getString("value");
                                    Double numericValue = null;
                                    value.setIconValue(null);
                                    value.setTextValue(inputValue);
                                    try {
                                        if (!TextUtils.isEmpty(inputValue)) {
                                            numericValue = Double.parseDouble(
                                                    inputValue.replace(",", "."));
                                        }
                                    } catch (NumberFormatException nex) {
                                        numericValue = null;
                                    }
                                    value.setNumericValue(numericValue);
                                    presenter.updateValue(value, false);
                                }
                                break;
                            //Icon
                            case 4:
                                if (data.getExtras() != null && data.getExtras()
                                        .containsKey("MarkType")) {
                                    markType = (MarkType) data.getExtras().get("MarkType");
                                    // This MarkType comes from the result, not the presenter.
                                    // IconIndex indexes its icon names, so an index outside that
                                    // array throws.
                                    String[] elements = markType.getIconNames();

                                    if (data.getExtras() != null && data.getExtras()
                                            .containsKey("IconIndex")) {
                                        iconIndex = (Integer) data.getExtras().get("IconIndex");
                                        if (iconIndex != null) {
                                            List<MarkTypeValue> markTypeValues = markType.getValues();
                                            // The icon name is matched against the type's values;
                                            // with no match, both the numeric value and the icon
                                            // are cleared.
                                            markValue = MarkTypeValue.findByName(elements[iconIndex],
                                                    markTypeValues);
                                            value.setNumericValue(markValue != null ? markValue.getNumericValue() : null);
                                            value.setIconValue(markValue != null ? markValue.getIcon() : null);
                                        } else {
                                            value.setNumericValue(null);
                                            value.setIconValue(null);
                                        }

                                        // Icon marks never keep a text value.
                                        value.setTextValue(null);

                                        presenter.updateValue(value, false);
                                    }
                                }
                                break;
                            // Mark Numeric
                            case 5:
                                if (data.getExtras() != null && data.getExtras()
                                        .containsKey("numericValue")) {
                                    Double numericValue = null;
                                    // A nothing key forces a cleared number even when numericValue
                                    // is present.
                                    if (data.getExtras().containsKey("nothing")) {
                                        numericValue = null;
                                    } else {
                                        numericValue = data.getExtras().getDouble("numericValue");
                                    }

                                    value.setIconValue(null);
                                    value.setNumericValue(numericValue);
                                    // The text mirrors the number through df, so 7.125 becomes
                                    // 7.13; a cleared number clears the text.
                                    value.setTextValue(numericValue != null ?
                                            df.format(numericValue) : null);
                                    presenter.updateValue(value, false);
                                }
                                break;
                            case 6:
                                if (data.getExtras() != null && data.getExtras()
                                        .containsKey("MagicBoxColumnValue")) {
                                    // Read under the same key as value; only its numeric and text
                                    // parts are copied, and the icon is dropped.
                                    MagicBoxColumnValue columnValue =
                                            (MagicBoxColumnValue) data.getExtras()
                                                    .getSerializable("MagicBoxColumnValue");
                                    value.setIconValue(null);
                                    value.setNumericValue(columnValue.getNumericValue());
                                    value.setTextValue(columnValue.getTextValue());
                                    presenter.updateValue(value, false);
                                }
                                break;
                            // Any not supported case
                            default:
                                // Any other mark type leaves the value unsaved.
                                break;
                        }
                    } else {
                        // Without a mark type, the returned value is saved unchanged only if the
                        // presenter has a rubric.
                        if (this.presenter != null && this.presenter.getRubric()
                                != null) {
                            presenter.updateValue(value, false);
                        }
                    }
                }
        }

        // Runs for every request code, including unknown ones and failed results, except after the
        // early return for code 18.
        if (presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View view;
        // attachToRoot is false because the fragment system adds the view to the container itself.
        view = inflater.inflate(R.layout.fragment_magicbox, container, false);
        return view;
    }
}
