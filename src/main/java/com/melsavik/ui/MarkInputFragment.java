/*
 * Shows a dialog for entering one mark, either as free text or through an on-screen numeric
 * keypad. The factory methods put a ColumnValue or a caller's bundle into the fragment arguments,
 * and onCreate unpacks them into markType, textValue and numericValue. onCreateView then uses
 * those fields to pick the input mode, fill the labels and wire the ok and nothing buttons. The
 * resulting numericInput flag drives the dialog size and the keypad refresh on configuration
 * changes. If the dialog closes while resultSent is still false, onDismiss reports a result under
 * RequestKeyMarkTypeOpenType built from the stored arguments.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.MarkType;

public class MarkInputFragment extends BaseDialogFragment {

    public final MarkInputFragment self = this;
    public MarkTypeOpenBinding binding;
    public Context appContext;
    public ColumnValue columnValue;
    public ColumnConfig columnConfig;
    public RelativeLayout rootView;
    public Bundle arguments;
    public MarkType markType;
    public Double numericValue;
    public String textValue;
    public Boolean jumpToNextStudent = false;
    /**
     * While this is false at dismissal, onDismiss posts a result with ResultCode 0, so the caller
     * hears back even when no value was confirmed.
     */
    public Boolean resultSent = false;
    public boolean numericInput = false;
    /**
     * When this is null, the jump-to-next row and the comment panel keep whatever visibility the
     * layout gives them.
     */
    public GroupDetailsFragment valueListener = null;

    public static MarkInputFragment newInstance(final ColumnValue columnValue, final Boolean jumpToNextStudent) {
        MarkInputFragment fragment = new MarkInputFragment();
        final Bundle args = new Bundle();
        args.putSerializable("ColumnValue", columnValue);
        args.putBoolean("jumpToNextStudent", jumpToNextStudent);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Writes numericValue into the caller's own bundle, and only when it is non-null; without it
     * onCreate leaves numericValue unset unless a ColumnValue or ColumnConfig key supplies one.
     */
    public static MarkInputFragment newNumericInstance(Bundle args, final Double numericValue) {
        MarkInputFragment fragment = new MarkInputFragment();
        if (numericValue != null) {
            args.putDouble("numericValue", numericValue);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, 0);
        final MarkInputFragment self2 = this.self;
        // Keys are read in a fixed order, and later ones overwrite earlier fields: ColumnValue
        // replaces MarkType, value and numericValue, and ColumnConfig, read last, replaces all
        // three again with its defaults. For example, a bundle holding both ends with the config's
        // default text and number.
        if (self2.getArguments() != null && self2.getArguments().containsKey("MarkType")) {
            this.markType = (MarkType) self2.getArguments().getSerializable("MarkType");
        }
        if (self2.getArguments() != null && self2.getArguments().containsKey("value")) {
            this.textValue = self2.getArguments().getString("value");
        }
        if (self2.getArguments() != null && self2.getArguments().containsKey("numericValue")) {
            // getDouble returns a primitive that is boxed here, so numericValue is non-null
            // whenever the key exists.
            this.numericValue = self2.getArguments().getDouble("numericValue");
        }
        if (self2.getArguments() != null && self2.getArguments().containsKey("ColumnValue")) {
            this.columnValue = (ColumnValue) self2.getArguments().getSerializable("ColumnValue");
            // A ColumnValue without a config leaves markType null, which sends the mode choice in
            // onCreateView to the columnValue branch.
            this.markType = this.columnValue.getColumnConfig() != null
                    ? this.columnValue.getColumnConfig().getMarkType() : null;
            this.textValue = this.columnValue.getValue();
            this.numericValue = this.columnValue.getNumericValue();
        }
        if (self2.getArguments() != null && self2.getArguments().containsKey("jumpToNextStudent")) {
            this.jumpToNextStudent = self2.getArguments().getBoolean("jumpToNextStudent");
        }
        if (self2.getArguments() != null && self2.getArguments().containsKey("ColumnConfig")) {
            this.columnConfig = (ColumnConfig) self2.getArguments().getSerializable("ColumnConfig");
            this.markType = this.columnConfig.getMarkType();
            this.textValue = this.columnConfig.getDefaultValue();
            this.numericValue = this.columnConfig.getDefaultNumericValue();
        }
        // Falls back to an empty bundle so that onDismiss always has arguments to copy.
        Bundle arguments = self2.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        this.arguments = arguments;
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        this.getDialog().getWindow().requestFeature(1);
        this.getDialog().getWindow().setBackgroundDrawable((Drawable) new ColorDrawable(0));
        this.appContext = this.getActivity().getApplicationContext();
        this.binding = MarkTypeOpenBinding.inflate(layoutInflater, viewGroup);
        this.rootView = this.binding.root;
        // The student name appears only when the whole chain from columnValue to its student
        // exists, formatted with the app-wide name format.
        if (this.columnValue != null && this.columnValue.getGroupStudent() != null
                && this.columnValue.getGroupStudent().getStudent() != null) {
            this.binding.studentText.setText(this.columnValue.getGroupStudent().getStudent()
                    .getDisplayName(((AppCommons) this.appContext.getApplicationContext()).getNameFormat()));
        } else {
            this.binding.studentText.setVisibility(View.GONE);
        }
        // The title comes from the value's own column config first and from a passed ColumnConfig
        // second; with neither title, the label is hidden.
        if (this.columnValue != null && this.columnValue.getColumnConfig() != null
                && this.columnValue.getColumnConfig().getTitle() != null) {
            this.binding.columnText.setText(this.columnValue.getColumnConfig().getTitle());
        } else if (this.columnConfig != null && this.columnConfig.getTitle() != null) {
            this.binding.columnText.setText(this.columnConfig.getTitle());
        } else {
            this.binding.columnText.setVisibility(View.GONE);
        }
        this.binding.openInput.setLines(10);
        this.binding.openInput.setMaxLines(10);
        this.binding.openInput.setVerticalScrollBarEnabled(true);
        // The first match wins: mark type 2 gives text, type 5 gives the keypad, then any
        // ColumnValue gives the keypad, then a known number gives the keypad, then a known text
        // gives text. If none of these holds, numericInput keeps its false default.
        if (this.markType != null && this.markType.getType().equals(2)) {
            this.numericInput = false;
        } else if (this.markType != null && this.markType.getType().equals(5)) {
            this.numericInput = true;
        } else if (this.columnValue != null) {
            this.numericInput = true;
            Double numericValue;
            // A ColumnValue with no number starts the keypad at 0.0.
            if (this.numericValue != null) {
                numericValue = this.numericValue;
            } else {
                numericValue = (double) 0.0F;
            }

            this.numericValue = numericValue;
            // For calculated columns the number shown comes from the value's text instead, and a
            // null text gives 0.0.
            if (this.columnValue.getColumnConfig() != null && this.columnValue.getColumnConfig().isCalculated()) {
                if (this.columnValue.getValue() != null) {
                    numericValue = DialogUtils.parseDoubleOrNull(this.columnValue.getValue());
                } else {
                    numericValue = (double) 0.0F;
                }

                this.numericValue = numericValue;
            }
        } else if (this.numericValue != null) {
            this.numericInput = true;
        } else if (this.textValue != null) {
            this.numericInput = false;
        }
        // After the key listener is attached, the keypad's left and right margins are set to minus
        // one numpad_key_padding, pulling it outward by that much on both sides.
        this.binding.numpad.setImplementsKeyListener(new CallbackAdapter(this, (byte) 25));
        ((RelativeLayout.LayoutParams) this.binding.numpad.getLayoutParams()).setMargins(
                (int) (-this.appContext.getResources().getDimension(R.dimen.numpad_key_padding)), 0,
                (int) (-this.appContext.getResources().getDimension(R.dimen.numpad_key_padding)), 0
        );
        if (!this.numericInput) {
            this.binding.openNumpadLayout.setVisibility(View.GONE);
            this.binding.openInput.setVisibility(View.VISIBLE);
            this.binding.openInput.setInputType(147457);
            // An empty text is treated like no text, and the field is set to an empty string.
            if (this.textValue != null && !this.textValue.isEmpty()) {
                this.binding.openInput.setText((CharSequence) this.textValue);
            } else {
                this.binding.openInput.setText((CharSequence) "");
            }
        } else {
            this.binding.openNumpadLayout.setVisibility(View.VISIBLE);
            this.binding.openInput.setVisibility(View.GONE);
            this.binding.openInput.setInputType(12290);
            String updateNumPadLabel;
            // Double.toString(0.0) is also "0.0", so a missing number and a zero show the same
            // label.
            if (this.numericValue != null) {
                updateNumPadLabel = this.numericValue.toString();
            } else {
                updateNumPadLabel = "0.0";
            }

            this.binding.openNumpadLabel.setText((CharSequence) updateNumPadLabel);
        }
        if (this.columnValue != null && this.columnValue.getGroupStudent() != null) {
            this.binding.okText.setTextColor(this.columnValue.getGroupStudent().getGroup().getColor());
        }
        // This runs after the columnValue group colour, so when both are present the ColumnConfig
        // tab's group colour wins; getTab and getGroup must be non-null here.
        if (this.columnConfig != null) {
            this.binding.okText.setTextColor(this.columnConfig.getTab().getGroup().getColor());
        }
        this.binding.okText.setOnClickListener(new MarkInputClickListener(this, (byte) 0));
        if (this.columnValue != null && this.columnValue.getGroupStudent() != null) {
            this.binding.nothingText.setTextColor(this.columnValue.getGroupStudent().getGroup().getColor());
        }
        if (this.columnConfig != null) {
            this.binding.nothingText.setTextColor(this.columnConfig.getTab().getGroup().getColor());
        }
        this.binding.nothingText.setOnClickListener(new MarkInputClickListener(this, (byte) 1));
        if (!this.numericInput) {
            this.binding.openInput.setOnFocusChangeListener(new FocusChangeListener(this, (byte) 22));
            // The deferred runnable runs 250 ms later, after onCreateView has returned; setting
            // the second focus listener replaces the first, leaving the byte 23 listener attached.
            this.binding.openInput.postDelayed(new DeferredActionRunnable(this, (byte) 11), 250L);
            this.binding.openInput.setOnFocusChangeListener(new FocusChangeListener(this, (byte) 23));
        }
        boolean isEditable;
        // Not editable only when the config is a calculated column. A null config counts as
        // editable.
        if (this.columnValue == null || this.columnValue.getColumnConfig() == null
                || !this.columnValue.getColumnConfig().isCalculated()) {
            isEditable = true;
        } else {
            isEditable = false;
        }

        // The jump-to-next option is offered only with a listener, an editable value and no
        // ColumnConfig, so it never appears when column defaults are being edited.
        if (this.valueListener != null && isEditable && this.columnConfig == null) {
            this.binding.jumpToNextLayout.setVisibility(View.VISIBLE);
            this.binding.jumpToNextLayout.setOnClickListener(new MarkInputClickListener(this));
            // mutate() gives this checkbox its own drawable state, so the colour filter does not
            // tint other views that share the same background.
            Drawable checkBoxBackground = this.binding.jumpToNextCheckBox.getBackground().mutate();
            if (this.columnValue != null && this.columnValue.getGroupStudent() != null) {
                checkBoxBackground.setColorFilter(this.columnValue.getGroupStudent().getGroup().getColor(),
                        PorterDuff.Mode.MULTIPLY);
            } else {
                checkBoxBackground.setColorFilter(this.appContext.getColor(R.color.additio_red), PorterDuff.Mode.MULTIPLY);
            }

            this.binding.jumpToNextCheckBox.setChecked(this.jumpToNextStudent);
        }
        if (this.valueListener != null && isEditable) {
            // The comment panel appears only for a non-empty comment on a value whose student has
            // a group, and the divider takes that group's colour.
            if (this.columnValue != null && this.columnValue.getGroupStudent() != null &&
                    this.columnValue.getGroupStudent().getGroup() != null && this.columnValue.getComment() != null
                    && !this.columnValue.getComment().isEmpty()) {
                this.binding.commentLayout.setVisibility(View.VISIBLE);
                this.binding.commentDivider.setBackgroundColor(this.columnValue.getGroupStudent().getGroup().getColor());
                this.binding.commentText.setText((CharSequence) this.columnValue.getComment());
                this.binding.commentText.setMovementMethod(new ScrollingMovementMethod());
                this.binding.commentText.setFocusable(false);
                this.binding.commentText.setOnTouchListener(new ParentTouchInterceptListener((byte) 3));
            } else {
                this.binding.commentLayout.setVisibility(View.GONE);
            }
        }

        return this.rootView;
    }

    @Override
    public final void applyDialogSize() {
        // Text entry gets the small dialog size, and keypad entry gets the keyboard size.
        if (!this.numericInput) {
            setSmallDialogSize();
            return;
        }
        setKeyboardDialogSize();
    }

    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.numericInput) {
            // Only keypad mode has a visible grid; the runnable is posted so it runs later on the
            // grid's thread rather than inside this callback.
            final View rv = this.binding.numpad.getGrid();
            rv.post(new GridPostRunnable(rv, (byte) 2));
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.hideKeyboard();
        if (!this.resultSent) {
            // Copying keeps the fragment's own arguments unchanged while ColumnValue and
            // ResultCode 0 are added to the result.
            Bundle result = new Bundle(this.arguments);
            if (this.columnValue != null) {
                result.putSerializable("ColumnValue", this.columnValue);
            }
            result.putInt("ResultCode", 0);
            this.getParentFragmentManager().setFragmentResult("RequestKeyMarkTypeOpenType", result);
        }
        super.onDismiss(dialog);
    }

    public final void hideKeyboard() {
        final Object systemService = this.binding.openInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        final InputMethodManager inputMethodManager = (InputMethodManager) systemService;
        // The keyboard is hidden through the root view's window token only when the input method
        // manager reports being active, and the soft-input mode is set only while an activity is
        // attached.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(this.rootView.getWindowToken(), 0);
        }
        if (this.getActivity() != null) {
            this.getActivity().getWindow().setSoftInputMode(3);
        }
    }
}
