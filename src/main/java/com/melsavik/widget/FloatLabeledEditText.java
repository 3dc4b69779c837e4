package com.melsavik.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melsavik.ui.EditTextHolder;

/**
 * Text field with a floating label: views.valueView is the TypefaceTextView label above,
 * views.editText the field that holds the text. The label shows the hint while the field holds
 * text and is hidden while it is empty, when the field shows the hint itself.
 */
public class FloatLabeledEditText extends LinearLayout {

    /**
     * android:hint and android:inputType, in the ascending order obtainStyledAttributes needs.
     */
    private static final int[] FIELD_ATTRS = {android.R.attr.hint, android.R.attr.inputType};

    public EditTextHolder views;

    public FloatLabeledEditText(Context context) {
        super(context);
        bindViews(null);
    }

    public FloatLabeledEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews(attrs);
    }

    public static void applyShowHint(FloatLabeledEditText view, boolean showHint) {
        view.views.valueView.setVisibility(showHint ? VISIBLE : INVISIBLE);
    }

    private void bindViews(AttributeSet attrs) {
        setOrientation(VERTICAL);
        Context context = getContext();
        TypefaceTextView label = new TypefaceTextView(context);
        TypefaceEditText editText = new TypefaceEditText(context);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        views = new EditTextHolder(this, editText, label);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, FIELD_ATTRS);
            try {
                CharSequence hint = typedArray.getText(0);
                if (hint != null) {
                    setHint(hint.toString());
                }
                int inputType = typedArray.getInt(1, 0);
                if (inputType != 0) {
                    editText.setInputType(inputType);
                }
            } finally {
                typedArray.recycle();
            }
        }
        label.setVisibility(INVISIBLE);
        // TextChangeHandler 10: the label shows while the field holds text.
        editText.addTextChangedListener(new com.melsavik.ui.TextChangeHandler(this, (byte) 10));
    }

    public EditText getEditText() {
        return views.editText;
    }

    /** Listens to the focus of the inner edit text (the field as a whole; the label needs no focus listener of its own). */
    public void setOuterOnFocusChangeListener(android.view.View.OnFocusChangeListener listener) {
        views.editText.setOnFocusChangeListener(listener);
    }

    public Editable getText() {
        return views.editText.getText();
    }

    public String getTextString() {
        return views.editText.getText().toString();
    }

    public void setText(CharSequence text) {
        views.editText.setText(text);
    }

    public void setHint(String hint) {
        views.editText.setHint(hint);
        views.valueView.setText(hint);
    }

    /**
     * Colours the floating label.
     */
    public void setHintTextColor(int color) {
        views.valueView.setTextColor(color);
    }

    public void setInputType(int inputType) {
        views.editText.setInputType(inputType);
    }

    public void setKeyListener(KeyListener keyListener) {
        views.editText.setKeyListener(keyListener);
    }

    public void setSelection(int index) {
        views.editText.setSelection(index);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        views.editText.setEnabled(enabled);
    }

    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        views.editText.setFocusable(focusable);
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        views.editText.setClickable(clickable);
    }

    public boolean requestFieldFocus() {
        return views.editText.requestFocus();
    }
}
