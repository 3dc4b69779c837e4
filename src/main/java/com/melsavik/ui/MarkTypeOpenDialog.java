package com.melsavik.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.melsavik.magicbox.MagicBoxColumnValue;
import com.melsavik.model.Group;
import com.melsavik.model.MarkType;

/**
 * The magic box's entry of an open mark (MarkInputFragment's counterpart for the magic box): a text
 * box for open text mark types (type 2) or the numpad for open numbers (type 5), with ok and
 * "nothing" buttons (MagicBoxClickListener 0 sends the value, 1 clears it) under
 * "RequestKeyMagicBoxMarkTypeOpenType". Closing it without either sends ResultCode 0.
 */
public class MarkTypeOpenDialog extends BaseDialogFragment implements NumpadKeyListener {
    public final MarkTypeOpenDialog self = this;
    public MarkTypeOpenBinding binding;
    public Context context;
    public Group group;
    public MagicBoxColumnValue columnValue;
    public MarkType markType;
    /** True for a numeric mark type: the value is typed on the numpad (alternateInput shows it). */
    public boolean useAlternateInput = false;
    public Boolean resultSent = Boolean.FALSE;

    public static MarkTypeOpenDialog newInstance(Group group, MagicBoxColumnValue columnValue, MarkType markType) {
        MarkTypeOpenDialog dialog = new MarkTypeOpenDialog();
        Bundle arguments = new Bundle();
        arguments.putSerializable("Group", group);
        arguments.putSerializable("MagicBoxColumnValue", columnValue);
        arguments.putSerializable("MarkType", markType);
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, 0);
        Bundle arguments = getArguments();
        if (arguments != null) {
            group = (Group) arguments.getSerializable("Group");
            columnValue = (MagicBoxColumnValue) arguments.getSerializable("MagicBoxColumnValue");
            markType = (MarkType) arguments.getSerializable("MarkType");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        context = requireActivity().getApplicationContext();
        binding = MarkTypeOpenBinding.inflate(inflater, container);
        binding.studentText.setVisibility(View.GONE);
        if (markType != null && markType.getName() != null) {
            binding.columnText.setText(markType.getName());
        } else {
            binding.columnText.setVisibility(View.GONE);
        }
        useAlternateInput = markType != null && markType.getType() != null && markType.getType().intValue() == 5;
        binding.numpad.setImplementsKeyListener(this);
        if (!useAlternateInput) {
            binding.openNumpadLayout.setVisibility(View.GONE);
            binding.openInput.setVisibility(View.VISIBLE);
            binding.openInput.setLines(10);
            binding.openInput.setMaxLines(10);
            binding.openInput.setVerticalScrollBarEnabled(true);
            binding.openInput.setInputType(147457);
            String text = columnValue != null ? columnValue.getValue() : null;
            binding.openInput.setText(text != null ? text : "");
            binding.openInput.requestFocus();
            getDialog().getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        } else {
            binding.openNumpadLayout.setVisibility(View.VISIBLE);
            binding.openInput.setVisibility(View.GONE);
            Double number = columnValue != null ? columnValue.getNumericValue() : null;
            binding.alternateInput.setText(number != null ? number.toString() : "0.0");
        }
        if (group != null && group.getColor() != null) {
            binding.okText.setTextColor(group.getColor().intValue());
            binding.nothingText.setTextColor(group.getColor().intValue());
        }
        binding.okText.setOnClickListener(new MagicBoxClickListener(this, (byte) 0));
        binding.nothingText.setOnClickListener(new MagicBoxClickListener(this, (byte) 1));
        binding.jumpToNextLayout.setVisibility(View.GONE);
        // The value's comment is shown read-only under the input, as in the grid's mark entry.
        if (columnValue != null && columnValue.getComment() != null && !columnValue.getComment().isEmpty()) {
            binding.commentLayout.setVisibility(View.VISIBLE);
            if (group != null && group.getColor() != null) {
                binding.commentDivider.setBackgroundColor(group.getColor().intValue());
            }
            binding.commentText.setText(columnValue.getComment());
            binding.commentText.setMovementMethod(new ScrollingMovementMethod());
            binding.commentText.setFocusable(false);
        } else {
            binding.commentLayout.setVisibility(View.GONE);
        }
        return binding.root;
    }

    @Override
    public final void applyDialogSize() {
        if (useAlternateInput) {
            setMediumDialogSize();
            return;
        }
        setKeyboardDialogSize();
    }

    /** The numpad shows the typed number in the numeric field. */
    @Override
    public final void onKeyInput(String text) {
        if (useAlternateInput) {
            binding.alternateInput.setText(text);
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        hideKeyboard();
        if (!resultSent) {
            Bundle result = new Bundle();
            result.putSerializable("MagicBoxColumnValue", columnValue);
            result.putInt("ResultCode", 0);
            getParentFragmentManager().setFragmentResult("RequestKeyMagicBoxMarkTypeOpenType", result);
        }
        super.onDismiss(dialog);
    }

    public final void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) binding.openInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(binding.root.getWindowToken(), 0);
        }
        if (getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(3);
        }
    }
}
