package com.melsavik.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.QwertyKeyListener;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.MultiAutoCompleteTextView;

import com.melsavik.additio.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import de.pecheur.chips.BaseChip;
import de.pecheur.chips.ChipCreator;
import de.pecheur.chips.DrawableChip;

/**
 * Labels field: each committed token of text is shown as a chip (a DrawableChip span drawn over
 * the token and its comma), made by the ChipCreator the screen gives. A token is committed when a
 * suggestion is picked, or when the user leaves the field; a tap on a chip selects it, a tap on
 * its right end (the delete icon) removes it. Subclasses change how chips are drawn and when they
 * are made through the protected members.
 */
public class AdditioLabelsTextView extends MultiAutoCompleteTextView {

    /** Follows every chip in the text. */
    protected static final String SEPARATOR = ", ";

    /** Text colour of a selected chip. */
    protected static int sSelectedTextColor = Color.BLACK;

    protected Drawable mChipBackground;
    protected Drawable mChipBackgroundPressed;
    protected Drawable mChipDelete;
    protected int mChipPadding;
    protected float mChipHeight;
    protected float mChipFontSize;

    protected DrawableChip mSelectedChip;
    /** While set, typed text is not turned into chips. */
    protected boolean mNoChips = false;
    protected MultiAutoCompleteTextView.Tokenizer mTokenizer;
    protected ChipCreator mCreator;
    protected boolean mShrinkOnFocus = true;

    /** Told when the user removes a chip. */
    public View.OnClickListener onChipDeleted;

    public AdditioLabelsTextView(Context context) {
        super(context);
        init(context);
    }

    public AdditioLabelsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        Resources res = context.getResources();
        mChipBackground = res.getDrawable(R.drawable.chip_rounded_background, null);
        mChipBackgroundPressed = mChipBackground;
        mChipDelete = res.getDrawable(R.drawable.chip_rounded_delete, null);
        mChipPadding = (int) res.getDimension(R.dimen.work_group_chip_padding);
        mChipHeight = res.getDimension(R.dimen.work_group_chip_height);
        mChipFontSize = res.getDimension(R.dimen.work_group_chip_text_size);
        setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                submitItemAtPosition(position);
            }
        });
    }

    public void setCreator(ChipCreator creator) {
        this.mCreator = creator;
    }

    /**
     * Whether the chips collapse when the field loses focus; the screens that show labels only
     * turn it off.
     */
    public void setOnFocusShrinkChips(boolean shrink) {
        this.mShrinkOnFocus = shrink;
    }

    @Override
    public void setTokenizer(MultiAutoCompleteTextView.Tokenizer tokenizer) {
        this.mTokenizer = tokenizer;
        super.setTokenizer(tokenizer);
    }

    /**
     * A picked suggestion becomes a chip through submitItemAtPosition, not plain text.
     */
    @Override
    protected void replaceText(CharSequence text) {
    }

    /**
     * Shows the labels as the field's chips, in order, replacing its text.
     */
    public void buildTextFromLabelCollection(Collection labels) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (labels != null) {
            for (Object label : labels) {
                if (label == null || TextUtils.isEmpty(label.toString())) {
                    continue;
                }
                CharSequence chip = createChip(label.toString(), false);
                if (chip != null) {
                    builder.append(chip);
                }
            }
        }
        setText(builder);
    }

    public void setLabels(Collection labels) {
        buildTextFromLabelCollection(labels);
    }

    public void showChips(Collection labels) {
        buildTextFromLabelCollection(labels);
    }

    /**
     * How many chips show this text.
     */
    public int countOccurrences(String text) {
        int count = 0;
        for (DrawableChip chip : getSortedChips()) {
            if (TextUtils.equals(chip.getText(), text)) {
                count++;
            }
        }
        return count;
    }

    /** The texts of the chips, in the order they appear. */
    public List<String> getLabels() {
        List<String> labels = new ArrayList<>();
        for (DrawableChip chip : getSortedChips()) {
            labels.add(String.valueOf(chip.getText()));
        }
        return labels;
    }

    public void setOnChipDeleted(View.OnClickListener listener) {
        this.onChipDeleted = listener;
    }

    protected Spannable getSpannable() {
        return getText();
    }

    /**
     * The chips in the order they appear in the text.
     */
    protected DrawableChip[] getSortedChips() {
        final Spannable spannable = getSpannable();
        DrawableChip[] chips = spannable.getSpans(0, spannable.length(), DrawableChip.class);
        Arrays.sort(chips, new Comparator<DrawableChip>() {
            @Override
            public int compare(DrawableChip first, DrawableChip second) {
                return Integer.compare(spannable.getSpanStart(first), spannable.getSpanStart(second));
            }
        });
        return chips;
    }

    /**
     * The chip's text followed by the separator, with the chip drawn over the text and its comma;
     * null when the creator makes no chip of this text.
     */
    protected CharSequence createChip(CharSequence text, boolean pressed) {
        if (mCreator == null || TextUtils.isEmpty(text)) {
            return null;
        }
        BaseChip chip = mCreator.createChip(text);
        if (chip == null) {
            return null;
        }
        String displayText = text + SEPARATOR;
        SpannableString chipText = new SpannableString(displayText);
        chipText.setSpan(constructChipSpan(chip, pressed), 0, displayText.length() - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return chipText;
    }

    protected DrawableChip constructChipSpan(BaseChip chip, boolean pressed) throws NullPointerException {
        TextPaint paint = getPaint();
        float defaultSize = paint.getTextSize();
        int defaultColor = paint.getColor();
        Bitmap bitmap = pressed ? createSelectedChip(chip, paint) : createUnselectedChip(chip, paint);
        paint.setTextSize(defaultSize);
        paint.setColor(defaultColor);
        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new DrawableChip(drawable, chip);
    }

    protected Bitmap createSelectedChip(BaseChip chip, TextPaint paint) {
        return drawChip(chip, paint, mChipBackgroundPressed, sSelectedTextColor, true);
    }

    protected Bitmap createUnselectedChip(BaseChip chip, TextPaint paint) {
        return drawChip(chip, paint, mChipBackground, getCurrentTextColor(), false);
    }

    /**
     * The chip's picture: its background, its text at the left padding and, for a selected chip,
     * the delete icon in the square at its right end.
     */
    private Bitmap drawChip(BaseChip chip, TextPaint paint, Drawable background, int textColor, boolean withDelete) {
        int height = Math.max(1, (int) mChipHeight);
        CharSequence text = chip.getText();
        paint.setTextSize(mChipFontSize);
        int textWidth = (int) Math.floor(paint.measureText(text, 0, text.length()));
        int width = Math.max(height * 2, textWidth + mChipPadding * 2 + (withDelete ? height : 0));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (background != null) {
            background.setBounds(0, 0, width, height);
            background.draw(canvas);
        }
        paint.setColor(textColor);
        canvas.drawText(text, 0, text.length(), mChipPadding, height / 2 + mChipPadding / 2, paint);
        if (withDelete && mChipDelete != null) {
            mChipDelete.setBounds(width - height, 0, width, height);
            mChipDelete.draw(canvas);
        }
        return bitmap;
    }

    /**
     * Turns the text between start and end into a chip; false when it holds no text.
     */
    protected boolean commitChip(int start, int end, Editable editable) {
        String token = editable.subSequence(start, end).toString().trim();
        if (token.endsWith(",") || token.endsWith(";")) {
            token = token.substring(0, token.length() - 1).trim();
        }
        if (token.isEmpty()) {
            return false;
        }
        clearComposingText();
        QwertyKeyListener.markAsReplaced(editable, start, end, "");
        CharSequence chipText = createChip(token, false);
        if (chipText != null && start >= 0 && end >= 0) {
            editable.replace(start, end, chipText);
        }
        dismissDropDown();
        return true;
    }

    /**
     * Commits the token at the cursor, if there is one that may become a chip.
     */
    protected boolean commitDefault() {
        if (mTokenizer == null) {
            return false;
        }
        Editable editable = getText();
        int end = getSelectionEnd();
        int start = mTokenizer.findTokenStart(editable, end);
        if (start < end && shouldCreateChip(start, end)) {
            return commitChip(start, end, editable);
        }
        return false;
    }

    protected boolean shouldCreateChip(int start, int end) {
        return !mNoChips && hasFocus() && enoughToFilter() && !alreadyHasChip(start, end);
    }

    protected boolean alreadyHasChip(int start, int end) {
        DrawableChip[] chips = getSpannable().getSpans(start, end, DrawableChip.class);
        return chips != null && chips.length > 0;
    }

    /**
     * The picked suggestion replaces the token at the cursor as a chip.
     */
    protected void submitItemAtPosition(int position) {
        CharSequence value = getFilter().convertResultToString(getAdapter().getItem(position));
        if (TextUtils.isEmpty(value)) {
            return;
        }
        clearComposingText();
        int end = getSelectionEnd();
        int start = mTokenizer.findTokenStart(getText(), end);
        Editable editable = getText();
        QwertyKeyListener.markAsReplaced(editable, start, end, "");
        CharSequence chipText = createChip(value, false);
        if (chipText != null && start >= 0 && end >= 0) {
            editable.replace(start, end, chipText);
        }
        sanitizeBetween();
    }

    /**
     * Drops stray text left between the last two chips.
     */
    protected void sanitizeBetween() {
        DrawableChip[] chips = getSortedChips();
        if (chips.length == 0) {
            return;
        }
        DrawableChip last = chips[chips.length - 1];
        int startLooking = 0;
        int end = getSpannable().getSpanStart(last);
        if (chips.length > 1) {
            startLooking = getSpannable().getSpanEnd(chips[chips.length - 2]);
            Editable text = getText();
            if (startLooking == -1 || startLooking > text.length() - 1) {
                return;
            }
            if (text.charAt(startLooking) == ' ') {
                startLooking++;
            }
        }
        if (startLooking >= 0 && end >= 0 && startLooking < end) {
            getText().delete(startLooking, end);
        }
    }

    /**
     * The chip under this offset of the text, or null.
     */
    protected DrawableChip findChip(int offset) {
        Spannable spannable = getSpannable();
        for (DrawableChip chip : spannable.getSpans(0, spannable.length(), DrawableChip.class)) {
            int start = spannable.getSpanStart(chip);
            int end = spannable.getSpanEnd(chip);
            if (offset >= start && offset <= end) {
                return chip;
            }
        }
        return null;
    }

    protected int getChipStart(DrawableChip chip) {
        return getSpannable().getSpanStart(chip);
    }

    protected int getChipEnd(DrawableChip chip) {
        return getSpannable().getSpanEnd(chip);
    }

    /**
     * Removes the chip with its text and the separator after it.
     */
    protected void removeChip(DrawableChip chip) {
        Spannable spannable = getSpannable();
        int start = spannable.getSpanStart(chip);
        int end = spannable.getSpanEnd(chip);
        if (start < 0 || end < 0) {
            return;
        }
        Editable text = getText();
        int toDelete = end;
        while (toDelete < text.length() && (text.charAt(toDelete) == ' ' || text.charAt(toDelete) == ',')) {
            toDelete++;
        }
        spannable.removeSpan(chip);
        if (chip == mSelectedChip) {
            mSelectedChip = null;
        }
        text.delete(start, toDelete);
    }

    /**
     * The text offset under a touch point, within the text's bounds.
     */
    protected int putOffsetInRange(float x, float y) {
        int offset = getOffsetForPosition(x, y);
        int length = getText().length();
        return Math.max(0, Math.min(offset, length));
    }

    /**
     * Draws the chip pressed in place of itself and returns the pressed one.
     */
    protected DrawableChip selectChip(DrawableChip chip) {
        return replaceChip(chip, true);
    }

    protected void clearSelectedChip() {
        if (mSelectedChip != null) {
            replaceChip(mSelectedChip, false);
            mSelectedChip = null;
        }
        setCursorVisible(true);
    }

    private DrawableChip replaceChip(DrawableChip chip, boolean pressed) {
        Spannable spannable = getSpannable();
        int start = spannable.getSpanStart(chip);
        int end = spannable.getSpanEnd(chip);
        if (start < 0 || end < 0) {
            return chip;
        }
        DrawableChip replacement = constructChipSpan(chip.getDelegate(), pressed);
        spannable.removeSpan(chip);
        spannable.setSpan(replacement, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return replacement;
    }

    /**
     * A tap on the selected chip: one at its right end, on the delete icon, removes it.
     */
    public void onClick(DrawableChip chip, int offset, float x, float y) {
        if (offset == getChipEnd(chip)) {
            removeChip(chip);
            if (onChipDeleted != null) {
                onChipDeleted.onClick(this);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isFocused()) {
            return super.onTouchEvent(event);
        }
        boolean handled = super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX();
            float y = event.getY();
            int offset = putOffsetInRange(x, y);
            DrawableChip chip = findChip(offset);
            if (chip != null) {
                if (mSelectedChip != null && mSelectedChip != chip) {
                    clearSelectedChip();
                    mSelectedChip = selectChip(chip);
                } else if (mSelectedChip == null) {
                    setSelection(getText().length());
                    commitDefault();
                    mSelectedChip = selectChip(chip);
                } else {
                    onClick(mSelectedChip, offset, x, y);
                }
                setCursorVisible(false);
                return true;
            }
            clearSelectedChip();
        }
        return handled;
    }

    /**
     * Leaving the field commits what was typed and unselects the chip.
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (!focused && mTokenizer != null) {
            Editable editable = getText();
            int end = editable.length();
            int start = mTokenizer.findTokenStart(editable, end);
            if (start < end && !mNoChips && !alreadyHasChip(start, end)) {
                commitChip(start, end, editable);
            }
            clearSelectedChip();
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }
}
