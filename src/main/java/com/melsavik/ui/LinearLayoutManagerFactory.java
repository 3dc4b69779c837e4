package com.melsavik.ui;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The vertical layout manager of the app's recycler lists; the kind names the screen that made it
 * (file lists, group lists, rubric lists, colour ranges, calendar planner...). LinearLayoutManager
 * reads no context of its own, so the screens build it without one.
 */
public final class LinearLayoutManagerFactory extends LinearLayoutManager {
    public final byte kind;

    public LinearLayoutManagerFactory(byte kind) {
        super((Context) null);
        this.kind = kind;
    }
}
