/*
 * Numeric keypad that builds its text in inputText and mirrors it to a display. The constructor
 * inflates the keypad layout, finds the backspace, display and key grid, and applies four theme
 * colors. It then wires the listeners: the backspace gets a click handler and a long-click
 * handler, and every TextView key in the grid gets one shared click handler. appendInput edits the
 * text, shows it, and then reports it to the key listener set through setImplementsKeyListener.
 */
package com.melsavik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import com.melsavik.additio.R;
import com.melsavik.ui.AccountInfo;
import com.melsavik.ui.CellLongClickListener;
import com.melsavik.ui.ErrorReporter;
import com.melsavik.ui.NumpadClickListener;
import com.melsavik.ui.NumpadFormatterListener;
import com.melsavik.ui.NumpadKeyListener;
import com.melsavik.ui.ResourceIdArrays;
import com.melsavik.ui.ViewFinder;

public class NumpadView extends LinearLayout {

    public final AccountInfo binding;
    public String inputText = "";
    public NumpadKeyListener keyListener;
    public static final int initialValue = 0;


    public NumpadView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final var array = getContext().getTheme().obtainStyledAttributes(
                attrs,
                ResourceIdArrays.dialogAttrIds,
                0, 0
        );

        // A LinearLayout normally skips onDraw; clearing this flag lets the drawing pass reach
        // onDraw.
        setWillNotDraw(false);

        LayoutInflater mInflater;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without attaching it and then added explicitly, so view is the
        // inflated root and the lookups below search inside it.
        View view = mInflater.inflate(R.layout.view_numpad, this, false);

        addView(view);


        // missingId follows each lookup in turn, so the failure message names the first view that
        // was not found.
        int missingId = R.id.rpolicante_dialog_picker_backspace;
        ImageView backspace = (ImageView) ViewFinder.find(view, R.id.rpolicante_dialog_picker_backspace);
        if (backspace != null) {
            missingId = R.id.rpolicante_dialog_picker_display;
            TextView display = (TextView) ViewFinder.find(view, R.id.rpolicante_dialog_picker_display);
            if (display != null) {
                missingId = R.id.rpolicante_dialog_picker_grid;
                GridLayout grid = (GridLayout) ViewFinder.find(view, R.id.rpolicante_dialog_picker_grid);
                if (grid != null) {

                    binding = new AccountInfo(backspace, display, grid);

                    int display_text_color, display_background_color, key_background_color;
                    int background_color;

                    try {
                        // Indexes are positions in dialogAttrIds; each missing color falls back to
                        // a platform color, with transparent used for the display and key
                        // backgrounds.
                        display_text_color = array.getColor(3, getContext().getColor(android.R.color.secondary_text_light));
                        display_background_color = array.getColor(2, getContext().getColor(android.R.color.transparent));
                        key_background_color = array.getColor(1, getContext().getColor(android.R.color.transparent));
                        background_color = array.getColor(0, getContext().getColor(android.R.color.background_light));

                    } finally {
                        // for reusing the attribute array
                        array.recycle();
                    }

                    display.setBackgroundColor(display_background_color);
                    display.setTextColor(display_text_color);
                    display.setText(inputText);
                    // Colors the root of the backspace's view hierarchy, not the backspace alone.
                    backspace.getRootView().setBackgroundColor(key_background_color);

                    backspace.setOnClickListener(new NumpadClickListener(this, (byte) 0));
                    backspace.setOnLongClickListener(new CellLongClickListener(this, (byte) 2));

                    this.setBackgroundDrawable(new ColorDrawable(background_color));

                    // One listener instance is shared by all keys; this local shadows the
                    // keyListener field, which the constructor leaves unset.
                    final NumpadClickListener keyListener = new NumpadClickListener(this, (byte) 1);

                    int count = grid.getChildCount();
                    for (int pos = 0; pos < count; pos++) {
                        // Only TextView children become keys; other children of the grid get no
                        // listener.
                        if (grid.getChildAt(pos) instanceof TextView) {
                            ((TextView) grid.getChildAt(pos)).setOnClickListener(keyListener);
                        }
                    }
                    return;
                }
            }
        }
        ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        throw null;
    }

    public GridLayout getGrid() {
        return (GridLayout) binding.second;
    }

    /**
     * A null value clears the text, an empty string deletes the last character, and anything else
     * is appended. From "12", "3" gives "123" and "" gives "1"; deleting from an empty text leaves
     * it empty. Any exception during the update is printed and swallowed.
     */
    public final void appendInput(String value) {
        try {

            if (value != null) {

                if (value.isEmpty()) {
                    if (!inputText.isEmpty()) {
                        inputText = inputText.substring(0, inputText
                                .length() - 1);
                    }
                } else {
                    inputText = inputText + value;
                }

            } else {
                inputText = "";
            }

            NumpadKeyListener implementsKeyListener = getImplementsKeyListener();

            NumpadFormatterListener implementsFormatterListener = getImplementsFormatterListener();
            ((TextView) binding.first).setText(inputText);

            // The key listener is optional, and after each change it receives the whole text, not
            // just the key pressed.
            if (implementsKeyListener != null) {
                implementsKeyListener.onKeyInput(inputText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onDraw(final Canvas canvas) {

        if (!isInEditMode()) {
            super.onDraw(canvas);
        }
    }

    public NumpadKeyListener getImplementsKeyListener() {
        return keyListener;
    }

    public void setImplementsKeyListener(NumpadKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    public void setImplementsFormatterListener(NumpadFormatterListener formatterListener) {

    }

    public NumpadFormatterListener getImplementsFormatterListener() {
        return null;
    }

}
