package com.melsavik.ui;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.MultiAutoCompleteTextView;

import androidx.core.content.ContextCompat;

import com.melsavik.additio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A text field that turns what is typed into tokens (TokenSpan) once a comma or semicolon is typed,
 * or a space after a token the validator accepts; TextChangeHandler kind 3 watches its text (commit
 * on separators, a backspace deletes the whole token, clearing the field drops the spans).
 */
public class TokenInputView extends MultiAutoCompleteTextView {
    /** Edits the field makes itself (a token being committed); the watcher leaves them alone. */
    public int ignoreCount;
    /** Tokens added before the field was laid out; committed on the first layout. */
    public final List<CharSequence> pendingTokens = new ArrayList<>();
    /** The token last touched, shown highlighted until typing goes on. */
    public TokenSpan activeSpan;
    public Tokenizer tokenizer = new CommaTokenizer();
    public Validator validator;
    /** Told (with deleteView) after a backspace removed a whole token. */
    public View.OnClickListener deleteListener;
    public View deleteView;

    public TokenInputView(Context context) {
        this(context, null);
    }

    public TokenInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setTokenizer(tokenizer);
        addTextChangedListener(new TextChangeHandler(this, (byte) 3));
    }

    @Override
    public void setTokenizer(Tokenizer tokenizer) {
        this.tokenizer = tokenizer;
        super.setTokenizer(tokenizer);
    }

    @Override
    public void setValidator(Validator validator) {
        this.validator = validator;
        super.setValidator(validator);
    }

    public Spannable getSpannable() {
        return getText();
    }

    /** Adds a token at the end of the field (queued until the field is laid out). */
    public void addToken(CharSequence token) {
        if (getWidth() == 0) {
            pendingTokens.add(token);
            return;
        }
        ignoreCount++;
        try {
            append(token);
            setSelection(length());
        } finally {
            ignoreCount--;
        }
        commitToken();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!pendingTokens.isEmpty() && getWidth() > 0) {
            List<CharSequence> tokens = new ArrayList<>(pendingTokens);
            pendingTokens.clear();
            for (CharSequence token : tokens) {
                addToken(token);
            }
        }
    }

    /** Turns the text that ends at the cursor into a token followed by the tokenizer's separator. */
    public void commitToken() {
        Editable text = getText();
        int end = getSelectionEnd();
        int start = tokenizer.findTokenStart(text, end);
        if (start < 0 || start >= end) {
            return;
        }
        String token = text.subSequence(start, end).toString().trim();
        while (token.endsWith(",") || token.endsWith(";")) {
            token = token.substring(0, token.length() - 1).trim();
        }
        if (token.isEmpty()) {
            return;
        }
        CharSequence terminated = tokenizer.terminateToken(token);
        TokenSpan span = new TokenSpan(token,
                ContextCompat.getColor(getContext(), R.color.background_transparent_gray),
                ContextCompat.getColor(getContext(), R.color.disable_gray));
        ignoreCount++;
        try {
            text.replace(start, end, terminated);
            text.setSpan(span, start, start + token.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setSelection(Math.min(start + terminated.length(), text.length()));
        } finally {
            ignoreCount--;
        }
    }

    /** Draws the tokens again: none is active any more. */
    public void refreshSpans() {
        activeSpan = null;
        for (TokenSpan span : getSpannable().getSpans(0, length(), TokenSpan.class)) {
            span.active = false;
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int offset = getOffsetForPosition(event.getX(), event.getY());
            TokenSpan[] spans = getSpannable().getSpans(offset, offset, TokenSpan.class);
            if (spans.length > 0) {
                refreshSpans();
                activeSpan = spans[0];
                activeSpan.active = true;
                setCursorVisible(false);
                setSelection(getSpannable().getSpanEnd(activeSpan));
                invalidate();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
