/*
 * Chip-entry text field that draws each chip as a rounded bitmap holding its text and a delete
 * icon, splitting tokens on commas or semicolons. The constructor loads drawables, colours and
 * sizes into inherited fields that the chip drawing reads, and installs the tokenizer. Chips are
 * added by picking an adapter item (itemSelected, then submitItemAtPosition), because commitChip
 * always declines. Touch handling keeps one selected chip in mSelectedChip. The first tap on a
 * chip selects it; a quick second tap at the chip's end offset removes it and notifies
 * onChipDeleted.
 */
package com.melsavik.custom;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.QwertyKeyListener;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.MultiAutoCompleteTextView;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.helper.Helper;
import com.melsavik.widget.AdditioLabelsTextView;

import de.pecheur.chips.BaseChip;
import de.pecheur.chips.DrawableChip;

public class OnboardingChipEditText extends AdditioLabelsTextView {

    /**
     * Longest press, in milliseconds from down to up, that still counts as a click on the already
     * selected chip.
     */
    public static final int CLICK_THRESHOLD = 150;

    Context mContext;
    int mChipDeletePadding;
    OnboardingChipEditText self = this;

    public OnboardingChipEditText(Context context) {
        super(context);

        mContext = context;

        Resources res = context.getResources();
        mChipBackgroundPressed = res.getDrawable(R.drawable.onboarding_chip_rounded_background);
        mChipDelete = res.getDrawable(R.drawable.chip_rounded_delete);
        sSelectedTextColor = res.getColor(R.color.additio_new_black);
        mChipPadding = (int) res.getDimension(R.dimen.work_group_chip_padding);
        mChipHeight = (int) res.getDimension(R.dimen.onboarding_selector_min_height);
        mChipFontSize = (int) res.getDimension(R.dimen.onboarding_chip_text_size);
        mChipDeletePadding = (int) res.getDimension(R.dimen.work_group_chip_delete_padding);
        // The tokenizer splits chips at ',' or ';'.
        super.setTokenizer(new OnboardingChipTokenizer());

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the field becomes empty, the text size returns to the hint size, with the
                // dimension's value applied as sp.
                if (s.length() == 0) {
                    int width = (int) (Helper.getFloatValueFromDimension(context.getResources(), R.dimen.onboarding_hint_text_size));
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, width);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean enoughToFilter() {
        // This should only return true when the there is at least enough text to create one chip
        Editable text = getText();
        return text.length() >= 1;
    }

    @Override
    protected DrawableChip constructChipSpan(BaseChip chip, boolean pressed) throws NullPointerException {
        // The pressed argument is ignored. Every chip span is built as pressed, and the most
        // recently built one is stored as the selected chip.
        mSelectedChip = super.constructChipSpan(chip, true);
        return mSelectedChip;
    }


    @Override
    protected Bitmap createSelectedChip(BaseChip chip, TextPaint paint) {

        int height = (int) mChipHeight;

        float[] widths = new float[1];
        String empty = " ";
        paint.getTextWidths(empty, widths);

        CharSequence text = chip.getText();

        // On phones, chip text longer than 15 characters is cut to 15, or to 14 if the 15th is a
        // space, and "..." is appended. For example, "Mathematics and Science" (23 characters)
        // becomes "Mathematics and...".
        if (!((AppCommons) mContext.getApplicationContext()).getIsTablet()) {
            if (text.length() > 15) {
                CharSequence auxCS = text.subSequence(0, 15);
                if (auxCS.charAt(auxCS.length() - 1) == ' ') {
                    auxCS = text.subSequence(0, 14);
                }
                auxCS = auxCS + "...";
                text = auxCS;
            }
        }

        int textWidth = (int) Math.floor(paint.measureText(text, 0, text.length()));
        // The width is at least twice the height; otherwise it is text width plus padding plus one
        // height, where the height-wide square on the right holds the delete icon. For example,
        // height 40, padding 10 and text 100 give max(80, 150) = 150.
        int width = Math.max(height * 2, textWidth + mChipPadding + height);

        // The bitmap is 8 px larger than the drawn background in both directions, which leaves a
        // transparent strip on the right and bottom.
        Bitmap result = Bitmap.createBitmap(width + 8, height + 8,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        if (mChipBackgroundPressed != null) {
            mChipBackgroundPressed.setBounds(0, 0, width, height);
            mChipBackgroundPressed.draw(canvas);
            paint.setColor(sSelectedTextColor);
            paint.setTextSize(mChipFontSize);

            // The text starts mChipPadding from the left, with its baseline at padding/2 +
            // height/2 in integer maths. For example, padding 10 and height 40 give a baseline of
            // 25.
            canvas.drawText(text, 0, text.length(), mChipPadding,
                    mChipPadding / 2 + height / 2, paint);

            final Rect previous = new Rect();
            mChipBackgroundPressed.getPadding(previous);
            // The delete icon fills the rightmost height-by-height square, inset by
            // mChipDeletePadding on every side. For example, width 150, height 40 and inset 8 give
            // bounds (118, 8, 142, 32).
            mChipDelete.setBounds(width - height + mChipDeletePadding,
                    mChipDeletePadding,
                    width - mChipDeletePadding,
                    height - mChipDeletePadding
            );
            mChipDelete.draw(canvas);
        } else {
            // Without a background drawable, the returned bitmap stays fully transparent.
            Log.w("OnboardingChipEditText", "Unable to draw a background for the chips as it was never set");
        }

        return result;
    }

    @Override
    public void onClick(DrawableChip chip, int offset, float x, float y) {
        // A click deletes the chip only when its text offset equals the chip's end. The delete
        // listener is told after removal and receives this field.
        if (offset == getChipEnd(chip)) {
            removeChip(chip);
            if (onChipDeleted != null) {
                onChipDeleted.onClick(self);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An unfocused field gets only the default handling, with no chip selection.
        if (!isFocused()) {
            return super.onTouchEvent(event);
        }

        // Allow the EditText to handle events and possibly generate a text click.
        boolean superResult = super.onTouchEvent(event);

        int action = event.getAction();

        boolean handled = false;
        boolean activeChip = false;
        // Press duration in milliseconds, compared with CLICK_THRESHOLD.
        long thresholdTime = event.getEventTime() - event.getDownTime();

        if (action == MotionEvent.ACTION_UP) {
            final float x = event.getX();
            final float y = event.getY();
            // The touch point is mapped to a text offset, which then locates the chip under the
            // finger.
            int offset = putOffsetInRange(x, y);

            DrawableChip chip = findChip(offset);
            if (chip != null) {
                handled = true;
                activeChip = true;

                // There are three cases. If another chip was selected, the selection switches. If
                // none was selected, the cursor moves to the end and commitDefault runs before
                // selecting. If the same chip is tapped again, a press under 150 ms goes to
                // onClick, which may delete it.
                if ((mSelectedChip != null) && (mSelectedChip != chip)) {
                    clearSelectedChip();
                    mSelectedChip = selectChip(chip);
                } else if (mSelectedChip == null) {
                    setSelection(getText().length());
                    commitDefault();
                    mSelectedChip = selectChip(chip);
                } else {
                    if (thresholdTime < CLICK_THRESHOLD) {
                        onClick(mSelectedChip, offset, x, y);
                    }
                }
            } else if ((mSelectedChip != null) && mSelectedChip.isEditable()) {
                activeChip = true;
            }
        }

        // Any other release off a chip clears the selected chip.
        if (action == MotionEvent.ACTION_UP && !activeChip) {
            clearSelectedChip();
        }

        // Reports the event as handled when a chip was hit, even if the base handling returned
        // false.
        return handled || superResult;
    }

    @Override
    protected boolean commitChip(int start, int end, Editable editable) {
        // Always false, so nothing is committed as a chip through this path.
        return false;
    }


    @Override
    protected boolean shouldCreateChip(int start, int end) {
        // A chip is created only when chips are enabled, the field has focus and the range holds
        // no chip yet.
        return !mNoChips && hasFocus() && !alreadyHasChip(start, end);
    }

    @Override
    protected void submitItemAtPosition(int position) {
        // The filter's string for the adapter item becomes the chip text; an empty or null string
        // adds nothing.
        CharSequence value = getFilter().convertResultToString(getAdapter().getItem(position));

        if (TextUtils.isEmpty(value)) {
            return;
        }

        clearComposingText();

        int end = getSelectionEnd();
        // The replaced range runs from the tokenizer's start of the current token up to the
        // cursor.
        int start = mTokenizer.findTokenStart(getText(), end);

        Editable editable = getText();

        QwertyKeyListener.markAsReplaced(editable, start, end, "");

        CharSequence chipText = createChip(value, false);


        // The text is replaced only when a chip was built and both offsets are non-negative;
        // sanitizeBetween runs in either case.
        if (chipText != null && start >= 0 && end >= 0) {
            editable.replace(start, end, chipText);
        }
        sanitizeBetween();
    }

    public void itemSelected(int position) {
        // Negative positions, such as "no item selected", are ignored.
        if (position < 0) return;

        submitItemAtPosition(position);
    }

    /**
     * Separators are ',' and ';'. Spaces after a separator do not belong to the next token.
     */
    private static class OnboardingChipTokenizer implements MultiAutoCompleteTextView.Tokenizer {
        @Override
        public int findTokenStart(CharSequence text, int cursor) {
            // Walks from separator to separator, starting at the text start, while staying before
            // the cursor. The start is the first non-space after the last separator found. For
            // example, in "ab, cd" with the cursor at 6, the token end is 2, the spaces are
            // skipped to 4, and the start is 4.
            int i = 0;
            int start = 0;

            while (i < cursor) {
                i = findTokenEnd(text, i);

                if (i < cursor) {
                    i++;
                    while (i < cursor && text.charAt(i) == ' ') {
                        i++;
                    }

                    if (i <= cursor) {
                        start = i;
                    }
                }
            }
            return start;
        }

        @Override
        public int findTokenEnd(CharSequence text, int cursor) {
            // Returns the index of the first ',' or ';' at or after cursor, or the text length
            // when there is none.
            int i = cursor;
            int len = text.length();

            while (i < len) {
                final char chr = text.charAt(i);
                if (chr == ',' || chr == ';') {
                    return i;
                }
                i++;
            }
            return i;
        }

        @Override
        public CharSequence terminateToken(CharSequence text) {
            return text + SEPARATOR;
        }
    }
}
