package com.melsavik.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Spinner choices: kind 1 the position of FormulaFxColumnsFragment's n-th highest/lowest (0 the first), kind 3 the
 * type of MarkTypeDialogFragment (its spinner lists number, text, open number, picker, icons: TYPE 1, 2, 5, 3, 4;
 * only the section of the chosen type shows), kind 6 the date format of the Excel student import (0 d/m/y,
 * 1 m/d/y, 2 y/d/m, 3 y/m/d, the order of its list), kind 7 SwipeListFragment's conditional range type.
 */
public final class ItemSelectListener2 implements AdapterView.OnItemSelectedListener {
    /** The mark type TYPE of each position of the editor's type spinner. */
    private static final byte[] MARK_TYPE_OF_POSITION = {1, 2, 5, 3, 4};

    public final Object owner;
    public final byte kind;

    public ItemSelectListener2(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 1:
                ((FormulaFxColumnsFragment) owner).selectedPosition = position;
                return;
            case 3:
                showMarkType((MarkTypeDialogFragment) owner, position);
                return;
            case 6:
                ((ExcelImportFragment) owner).dateFormat = position;
                return;
            case 7:
                // SwipeListFragment's conditional type spinner (0 textual, 1 icon): the type a new
                // range takes (SwipeListClickListener 1), as the restrictions set it directly.
                ((SwipeListFragment) owner).spinnerSelection = position;
                return;
            default:
                throw new IllegalStateException("ItemSelectListener2 kind " + kind);
        }
    }

    private static void showMarkType(MarkTypeDialogFragment fragment, int position) {
        if (position < 0 || position >= MARK_TYPE_OF_POSITION.length) {
            return;
        }
        byte type = MARK_TYPE_OF_POSITION[position];
        fragment.typeCode = type;
        MarkTypeBinding binding = fragment.binding;
        binding.layoutNumeric.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        binding.layoutOpen.setVisibility(type == 2 || type == 5 ? View.VISIBLE : View.GONE);
        binding.layoutPickerValues.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
        binding.layoutPickerIcons.setVisibility(type == 4 ? View.VISIBLE : View.GONE);
        // Text (2) has a default text; open number (5) a default number and a max value.
        binding.editOpentextDefault.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        binding.dividerOpentextDefault.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        binding.editOpennumericDefault.setVisibility(type == 5 ? View.VISIBLE : View.GONE);
        binding.dividerOpennumericDefault.setVisibility(type == 5 ? View.VISIBLE : View.GONE);
        binding.editOpennumericMaxValue.setVisibility(type == 5 ? View.VISIBLE : View.GONE);
        binding.dividerOpennumericMaxValue.setVisibility(type == 5 ? View.VISIBLE : View.GONE);
        if (type == 3) {
            fragment.adjustListHeight(binding.lvPickerValues);
        } else if (type == 4) {
            fragment.adjustListHeight(binding.lvPickerIcons);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
