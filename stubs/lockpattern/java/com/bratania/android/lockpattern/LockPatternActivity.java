/*
 * Stand-in for the lock pattern library's LockPatternActivity (android-lockpattern, renamed to
 * com.bratania.android.lockpattern; no registry serves it). Only what the app calls:
 * ACTION_CREATE_PATTERN asks for a new pattern twice and returns it in EXTRA_PATTERN with RESULT_OK;
 * ACTION_COMPARE_PATTERN checks the drawn pattern against the EXTRA_PATTERN it was given and returns
 * RESULT_OK on a match, or RESULT_FAILED after MAX_RETRIES wrong tries; Cancel returns RESULT_CANCELED.
 * A pattern travels as a char[]: the lower-case hex SHA-1 of its cell numbers, as the library sends it.
 */
package com.bratania.android.lockpattern;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

public class LockPatternActivity extends Activity implements IContentView {

    public static final String CLASSNAME = LockPatternActivity.class.getName();
    public static final String ACTION_CREATE_PATTERN = CLASSNAME + ".create_pattern";
    public static final String ACTION_COMPARE_PATTERN = CLASSNAME + ".compare_pattern";
    public static final String EXTRA_PATTERN = CLASSNAME + ".pattern";
    public static final String EXTRA_RETRY_COUNT = CLASSNAME + ".retry_count";
    /** Compare mode: the user drew a wrong pattern MAX_RETRIES times. */
    public static final int RESULT_FAILED = RESULT_FIRST_USER + 1;
    private static final int MIN_WIRED_DOTS = 4;
    private static final int MAX_RETRIES = 5;

    private LockPatternView patternView;
    private TextView message;
    private Button confirm;
    private char[] firstPattern;
    private char[] lastPattern;
    private int retryCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        root.addView(message, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        patternView = new LockPatternView(this);
        root.addView(patternView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(this);
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> finishWithNegativeResult(RESULT_CANCELED));
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        confirm = new Button(this);
        confirm.setOnClickListener(v -> onConfirm());
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        if (ACTION_CREATE_PATTERN.equals(getIntent().getAction())) {
            message.setText("Draw an unlock pattern");
            confirm.setText("Continue");
            confirm.setEnabled(false);
            patternView.setOnPatternListener(this::onCreatePattern);
        } else if (ACTION_COMPARE_PATTERN.equals(getIntent().getAction())) {
            message.setText("Draw your unlock pattern");
            confirm.setVisibility(View.GONE);
            patternView.setOnPatternListener(this::onComparePattern);
        } else {
            finishWithNegativeResult(RESULT_CANCELED);
        }
    }

    private void onCreatePattern(List<Integer> cells) {
        if (cells.size() < MIN_WIRED_DOTS) {
            patternView.setWrong();
            message.setText("Connect at least " + MIN_WIRED_DOTS + " dots. Try again");
            confirm.setEnabled(false);
            return;
        }
        char[] drawn = patternToSha1(cells);
        if (firstPattern == null) {
            lastPattern = drawn;
            message.setText("Pattern recorded");
            confirm.setEnabled(true);
        } else if (Arrays.equals(firstPattern, drawn)) {
            message.setText("Your new unlock pattern");
            confirm.setEnabled(true);
        } else {
            patternView.setWrong();
            message.setText("Try again");
            confirm.setEnabled(false);
        }
    }

    private void onConfirm() {
        if (firstPattern == null) {
            // first drawing accepted: draw it again to confirm
            firstPattern = lastPattern;
            patternView.clearPattern();
            message.setText("Draw pattern again to confirm");
            confirm.setText("Confirm");
            confirm.setEnabled(false);
        } else {
            Intent result = new Intent();
            result.putExtra(EXTRA_PATTERN, firstPattern);
            setResult(RESULT_OK, result);
            finish();
        }
    }

    private void onComparePattern(List<Integer> cells) {
        char[] stored = getIntent().getCharArrayExtra(EXTRA_PATTERN);
        if (stored != null && Arrays.equals(stored, patternToSha1(cells))) {
            Intent result = new Intent();
            result.putExtra(EXTRA_RETRY_COUNT, retryCount);
            setResult(RESULT_OK, result);
            finish();
            return;
        }
        retryCount++;
        patternView.setWrong();
        if (retryCount >= MAX_RETRIES) {
            finishWithNegativeResult(RESULT_FAILED);
        } else {
            message.setText("Wrong pattern. Try again");
        }
    }

    /** Finishes with a result other than RESULT_OK, telling how many wrong tries there were. */
    public void finishWithNegativeResult(int resultCode) {
        Intent result = new Intent();
        result.putExtra(EXTRA_RETRY_COUNT, retryCount);
        setResult(resultCode, result);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWithNegativeResult(RESULT_CANCELED);
    }

    /** The lower-case hex SHA-1 of the cell numbers (one byte each, in drawing order). */
    private static char[] patternToSha1(List<Integer> cells) {
        byte[] bytes = new byte[cells.size()];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (int) cells.get(i);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
            return sb.toString().toCharArray();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
