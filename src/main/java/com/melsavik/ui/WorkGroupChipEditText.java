/*
 * Extends a labels text view so that typed tokens and chosen suggestions become chip spans, using
 * a background, a delete icon and sizes loaded from resources in the constructor. commitChip and
 * submitItemAtPosition both replace a token range with a span from createChip and then call
 * sanitizeBetween. Only commitChip also runs the listener set through setOnChipCreated. A touch
 * release selects a chip, and a quick tap at a selected chip's end removes it and notifies
 * onChipDeleted. createSelectedChip draws the selected look as a bitmap.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import de.pecheur.chips.BaseChip;
import de.pecheur.chips.DrawableChip;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.QwertyKeyListener;
import android.util.Log;
import android.view.MotionEvent;

import com.melsavik.additio.R;
import com.melsavik.widget.AdditioLabelsTextView;

public final class WorkGroupChipEditText
extends AdditioLabelsTextView {
    /**
     * Reference to this view, handed to onChipDeleted so the listener receives the view whose chip
     * was removed.
     */
    public final WorkGroupChipEditText self = this;
    /**
     * Runs after each chip commitChip creates; null until setOnChipCreated is called, in which
     * case nothing is notified.
     */
    public Runnable chipCreatedListener;
    /**
     * Inset, in pixels, applied on every side of the delete icon inside its square at the chip's
     * right end.
     */
    public final int chipDeletePadding;

    public WorkGroupChipEditText(Context context) {
        super(context);
        this.chipCreatedListener = null;
        Resources res = this.getContext().getResources();
        this.mChipBackgroundPressed = res.getDrawable(R.drawable.chip_rounded_background);
        this.mChipDelete = res.getDrawable(R.drawable.chip_rounded_delete);
        this.mChipPadding = (int)res.getDimension(R.dimen.work_group_chip_padding);
        this.mChipHeight = (int)res.getDimension(R.dimen.work_group_chip_height);
        this.mChipFontSize = (int)res.getDimension(R.dimen.work_group_chip_text_size);
        this.chipDeletePadding = (int)res.getDimension(R.dimen.work_group_chip_delete_padding);
    }

    @Override
    public final boolean commitChip(int start, int end, Editable editable) {
        int tokenEnd = this.mTokenizer.findTokenEnd((CharSequence)editable, start);
        // Only the character at tokenEnd + 1 is inspected. If it is a comma or semicolon, tokenEnd
        // moves forward by one, so the substring below reaches one character further.
        if (editable.length() > tokenEnd + 1) {
            char t = editable.charAt(tokenEnd + 1);
            if (t == ',' || t == ';') {
                tokenEnd = tokenEnd + 1;
            }
        }
        String id2 = editable.toString();
        // Trimming means a token of only spaces becomes empty and makes the method return false
        // without creating a chip.
        String myString = id2.substring(start, tokenEnd).trim();
        this.clearComposingText();
        if (myString.length() > 0) {
            if (!myString.equals(" ")) {
                if (!TextUtils.isEmpty((CharSequence)myString)) {
                    // Invalid text is not rejected; the validator's fixText result becomes the
                    // chip text instead.
                    if (this.getValidator() != null && !this.getValidator().isValid((CharSequence)myString)) {
                        myString = this.getValidator().fixText((CharSequence)myString).toString();
                    }
                } else {
                    myString = null;
                }
                if (myString != null) {
                    // The span replaces start..end as passed in, not start..tokenEnd, so any
                    // trailing separator beyond end stays in the text.
                    QwertyKeyListener.markAsReplaced(editable, (int)start, (int)end, (String)"");
                    CharSequence span = this.createChip(myString, false);
                    if (span != null && start > -1 && end > -1) {
                        editable.replace(start, end, (CharSequence)span);
                    }
                }
                // These follow-ups run even if createChip returned null, so the dropdown closes
                // and the listener fires whenever a non-blank token was processed.
                this.dismissDropDown();
                this.sanitizeBetween();
                if (this.chipCreatedListener != null) {
                    this.chipCreatedListener.run();
                }
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final DrawableChip constructChipSpan(BaseChip fragment, boolean pressed) {
        // The pressed argument is ignored: every chip span is built in its pressed look.
        return super.constructChipSpan(fragment, true);
    }

    @Override
    public final boolean enoughToFilter() {
        // Filtering, and so the suggestion dropdown, starts from the first typed character.
        return this.getText().length() >= 1;
    }

    @Override
    public final Bitmap createSelectedChip(BaseChip viewData, TextPaint textPaint) {
        int chipHeight = (int)this.mChipHeight;
        textPaint.getTextWidths(" ", new float[1]);
        CharSequence text = viewData.getText();
        int textWidth = (int)Math.floor(textPaint.measureText(text, 0, text.length()));
        // The width is the text width plus one chip height (room for the delete icon) plus padding
        // on both sides, never less than twice the height. Example: with height 40, padding 8 and
        // text width 30, the width is 30 + 40 + 16 = 86, above the minimum of 80. A text width of
        // 10 gives 66, raised to 80.
        int minWidth = chipHeight * 2;
        int width = textWidth + chipHeight + this.mChipPadding * 2;
        width = Math.max(minWidth, width);
        Bitmap bitmap = Bitmap.createBitmap((int)width, (int)chipHeight, (Bitmap.Config)Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Without a background drawable, a transparent bitmap of the computed size is returned,
        // with no text or delete icon.
        if (this.mChipBackgroundPressed != null) {
            this.mChipBackgroundPressed.setBounds(0, 0, width, chipHeight);
            this.mChipBackgroundPressed.draw(canvas);
        } else {
            Log.w((String)"WorkGroupChipEditText", (String)"Unable to draw a background for the chips as it was never set");
            return bitmap;
        }
        textPaint.setColor(sSelectedTextColor);
        int xTextStart = this.mChipPadding;
        // The baseline sits half a padding below the vertical centre, e.g. 40 / 2 + 8 / 2 = 24 for
        // height 40 and padding 8.
        int yTextStart = chipHeight / 2 + this.mChipPadding / 2;
        canvas.drawText(text, 0, text.length(), (float)xTextStart, (float)yTextStart, textPaint);
        Rect backgroundPadding = new Rect();
        this.mChipBackgroundPressed.getPadding(backgroundPadding);
        // The delete icon fills the right-most square of side chipHeight, inset by
        // chipDeletePadding. Example: width 86, height 40 and inset 6 give bounds (52, 6, 80, 34).
        this.mChipDelete.setBounds(width - chipHeight + this.chipDeletePadding, this.chipDeletePadding, width - this.chipDeletePadding, chipHeight - this.chipDeletePadding);
        this.mChipDelete.draw(canvas);
        return bitmap;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Unfocused touches get only default handling, so chips cannot be selected or removed
        // until the field has focus.
        if (!this.isFocused()) {
            return super.onTouchEvent(event);
        }
        // The superclass handles the event first; its result is returned unless a chip was hit,
        // which forces true.
        boolean handled = super.onTouchEvent(event);
        int action = event.getAction();
        // The press duration in milliseconds, used below to tell a quick tap on the already
        // selected chip from a long press.
        long eventTime = event.getEventTime() - event.getDownTime();
        // Chips react on release.
        if (MotionEvent.ACTION_UP == action) {
            float eventX = event.getX();
            float eventY = event.getY();
            int offset = this.putOffsetInRange(eventX, eventY);
            DrawableChip touchedChip = this.findChip(offset);
            DrawableChip currentChip = this.mSelectedChip;
            if (touchedChip != null) {
                // Tapping a different chip moves the selection to it. With nothing selected, the
                // cursor goes to the end and pending text is committed via commitDefault before
                // the chip is selected. A tap under 150 ms on the selected chip is passed to
                // onClick.
                if (currentChip != null && currentChip != touchedChip) {
                    this.clearSelectedChip();
                    this.mSelectedChip = this.selectChip(touchedChip);
                } else if (currentChip == null) {
                    this.setSelection(this.getText().length());
                    this.commitDefault();
                    this.mSelectedChip = this.selectChip(touchedChip);
                } else if (eventTime < 150) {
                    this.onClick(currentChip, offset, eventX, eventY);
                }
                handled = true;
            }
        }
        // A release that lands off any chip ends with the selection cleared.
        if (1 == action && this.findChip(this.putOffsetInRange(event.getX(), event.getY())) == null) {
            this.clearSelectedChip();
        }
        return handled;
    }

    @Override
    public final void onClick(DrawableChip chip, int offset, float x, float y) {
        // Removal happens only when the touch offset resolves to exactly the chip's end position;
        // other taps on a selected chip do nothing.
        if (offset == this.getChipEnd(chip)) {
            this.removeChip(chip);
            if (this.onChipDeleted != null) {
                this.onChipDeleted.onClick(this.self);
            }
        }
    }

    public void setOnChipCreated(Runnable chipCreatedListener) {
        this.chipCreatedListener = chipCreatedListener;
    }

    @Override
    public final boolean shouldCreateChip(int start, int end) {
        // No chip is made when chips are disabled or the view lacks focus.
        if (this.mNoChips || !this.hasFocus() || this.mNoChips) {
            return false;
        }
        // A chip is created only when no existing DrawableChip overlaps start..end, so already
        // chipped text is never wrapped again.
        DrawableChip[] spans = (DrawableChip[])this.getSpannable().getSpans(start, end, DrawableChip.class);
        return spans == null || 0 == spans.length;
    }

    @Override
    public final void submitItemAtPosition(int position) {
        // The adapter item is turned into text through the filter; an empty result leaves the text
        // untouched.
        CharSequence fullText = this.getFilter().convertResultToString((Object)this.getAdapter().getItem(position));
        if (TextUtils.isEmpty(fullText)) {
            return;
        }
        this.clearComposingText();
        int startPosition = this.getSelectionEnd();
        // The range to replace runs from the current token's start up to the cursor. Anything
        // typed after the cursor stays.
        int estimatedStart = this.mTokenizer.findTokenStart((CharSequence)this.getText(), startPosition);
        Editable editable = this.getText();
        QwertyKeyListener.markAsReplaced(editable, (int)estimatedStart, (int)startPosition, (String)"");
        // The chip text is the text_group string resource, then ": ", then the item text. The
        // chip-created listener is not run on this path.
        CharSequence spanNewText = this.createChip(this.getContext().getResources().getText(R.string.text_group) + ": " + fullText, false);
        if (spanNewText != null && estimatedStart >= 0 && startPosition >= 0) {
            editable.replace(estimatedStart, startPosition, (CharSequence)spanNewText);
        }
        this.sanitizeBetween();
    }
}
