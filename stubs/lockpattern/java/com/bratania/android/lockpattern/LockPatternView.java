/*
 * Stand-in for the lock pattern library's LockPatternView (android-lockpattern, renamed to
 * com.bratania.android.lockpattern; no registry serves it). A 3x3 grid of dots: the user drags
 * across dots and the cells touched, in order, make the pattern (cell number = row * 3 + column).
 */
package com.bratania.android.lockpattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LockPatternView extends View {

    /** Told when the finger is lifted after touching at least one dot. */
    public interface OnPatternListener {
        void onPatternDetected(List<Integer> pattern);
    }

    private final List<Integer> pattern = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    private boolean wrong;

    public LockPatternView(Context context) {
        super(context);
        dotPaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(8);
        linePaint.setColor(Color.BLUE);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void clearPattern() {
        pattern.clear();
        wrong = false;
        invalidate();
    }

    /** Shows the drawn pattern in red until it is cleared. */
    public void setWrong() {
        wrong = true;
        invalidate();
    }

    private int cellAt(float x, float y) {
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0 || x < 0 || y < 0 || x >= w || y >= h) return -1;
        int col = (int) (x * 3 / w), row = (int) (y * 3 / h);
        // only the inner part of a cell counts, so a line passing a cell's edge does not pick it
        float cx = (col + 0.5f) * w / 3, cy = (row + 0.5f) * h / 3;
        float r = Math.min(w, h) / 6f * 0.7f;
        return (x - cx) * (x - cx) + (y - cy) * (y - cy) <= r * r ? row * 3 + col : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                // fall through: the first touch may be on a dot
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) add(cellAt(event.getHistoricalX(i), event.getHistoricalY(i)));
                add(cellAt(event.getX(), event.getY()));
                return true;
            case MotionEvent.ACTION_UP:
                add(cellAt(event.getX(), event.getY()));
                if (!pattern.isEmpty() && listener != null) listener.onPatternDetected(new ArrayList<>(pattern));
                return true;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void add(int cell) {
        if (cell >= 0 && !pattern.contains(cell)) {
            pattern.add(cell);
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        int side = h == 0 ? w : Math.min(w, h);
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        linePaint.setColor(wrong ? Color.RED : Color.BLUE);
        for (int i = 1; i < pattern.size(); i++) {
            int a = pattern.get(i - 1), b = pattern.get(i);
            canvas.drawLine((a % 3 + 0.5f) * w / 3, (a / 3 + 0.5f) * h / 3, (b % 3 + 0.5f) * w / 3, (b / 3 + 0.5f) * h / 3, linePaint);
        }
        for (int c = 0; c < 9; c++) {
            dotPaint.setColor(pattern.contains(c) ? (wrong ? Color.RED : Color.BLUE) : Color.GRAY);
            canvas.drawCircle((c % 3 + 0.5f) * w / 3, (c / 3 + 0.5f) * h / 3, Math.min(w, h) / 24, dotPaint);
        }
    }
}
