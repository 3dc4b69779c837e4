package com.melsavik.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.melsavik.additio.R;
import com.melsavik.model.MarkTypeValue;

/**
 * The buttons of the mark type editor (MarkTypeDialogFragment): 0 edit the icons list and 5 the values list (their
 * rows open to show their delete action, or close again), 1 add an icon row and 6 a value row (then the list
 * scrolls to it: DeferredActionRunnable 10 / 9), 2 save (the editor's error codes as ButtonClickListener shows
 * them; -8 waits for the "update the recorded marks?" answer), 3 close (asks when there are unsaved changes),
 * 4 delete the mark type (after a yes: DialogClickListener4 1).
 */
public final class ActionClickListener2 extends DebouncedClickListener {
    public final MarkTypeDialogFragment fragment;
    /** The same editor, under the name DeferredActionRunnable reads. */
    public final MarkTypeDialogFragment dialog;
    public final byte kind;

    public ActionClickListener2(MarkTypeDialogFragment fragment, byte kind) {
        this.fragment = fragment;
        this.dialog = fragment;
        this.kind = kind;
    }

    public ActionClickListener2(MarkTypeDialogFragment fragment, byte kind, boolean debounced) {
        super(999L);
        this.fragment = fragment;
        this.dialog = fragment;
        this.kind = kind;
    }

    @Override
    public void onDebouncedClick(View view) {
        MarkTypeDialogFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                fragment.binding.lvPickerIcons.swipeAllItems();
                return;
            case 5:
                fragment.binding.lvPickerValues.swipeAllItems();
                return;
            case 1:
            case 6: {
                (kind == 1 ? fragment.binding.lvPickerIcons : fragment.binding.lvPickerValues).closeOpenedItems();
                // The rows typed so far are kept before the list grows.
                fragment.syncValuesFromLists();
                MarkTypeValue value = new MarkTypeValue();
                value.setName("");
                // The row's number field is linked to the value only when it has a number (MarkRangeAdapter).
                value.setNumericValue(0d);
                if (kind == 1) {
                    value.setIcon("");
                }
                value.setPosition(fragment.values.size());
                fragment.values.add(value);
                fragment.valueAdapter.notifyDataSetChanged();
                fragment.adjustListHeight(kind == 1 ? fragment.binding.lvPickerIcons : fragment.binding.lvPickerValues);
                fragment.binding.scrollView.post(new DeferredActionRunnable(this, kind == 1 ? (byte) 10 : (byte) 9));
                return;
            }
            case 2: {
                int code = fragment.save();
                AlertDialogBuilder errors = new AlertDialogBuilder(fragment.self, null);
                switch (code) {
                    case -9:
                        errors.showMessage(fragment.getString(R.string.mark_type_too_many_numeric_values));
                        return;
                    case -8:
                        return;
                    case -7:
                        errors.showTwoLineMessage(fragment.getString(R.string.alert), fragment.getString(R.string.mark_type_option_values_without_icon));
                        return;
                    case -6:
                        errors.showTwoLineMessage(fragment.getString(R.string.alert), fragment.getString(R.string.mark_type_option_values_without_name));
                        return;
                    case -5:
                        errors.showTwoLineMessage(fragment.getString(R.string.alert), fragment.getString(R.string.mark_type_option_values_with_same_icon));
                        return;
                    case -4:
                        errors.showTwoLineMessage(fragment.getString(R.string.alert), fragment.getString(R.string.mark_type_option_values_with_same_name));
                        return;
                    case -3:
                        errors.showMessage(fragment.getString(R.string.mark_type_numeric_values_are_incorrect));
                        return;
                    case -2:
                        errors.showTwoLineMessage(fragment.getString(R.string.alert), fragment.getString(R.string.mark_type_required_fields_required_one_option));
                        return;
                    case -1:
                        errors.showTwoLineMessage(fragment.getString(R.string.alert), fragment.getString(R.string.mark_type_required_fields));
                        return;
                    default: {
                        Bundle result = new Bundle();
                        result.putInt("ResultCode", Activity.RESULT_OK);
                        fragment.getParentFragmentManager().setFragmentResult("RequestKeyMarkType", result);
                        fragment.dismiss();
                        return;
                    }
                }
            }
            case 3:
                fragment.confirmClose();
                return;
            case 4:
                new AlertDialogBuilder(fragment.self, new DialogClickListener4(this, (byte) 1))
                        .showYesNoDialog(fragment.getString(R.string.alert), fragment.getString(R.string.delete_message));
                return;
            default:
                throw new IllegalStateException("ActionClickListener2 kind " + kind);
        }
    }
}
