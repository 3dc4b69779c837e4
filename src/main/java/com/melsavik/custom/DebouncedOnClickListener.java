package com.melsavik.custom;

import com.melsavik.ui.DebouncedClickListener;

/**
 * The click listener of the group screens: a DebouncedClickListener whose callers give the
 * interval (Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) and implement onDebouncedClick.
 */
public abstract class DebouncedOnClickListener extends DebouncedClickListener {

    public DebouncedOnClickListener(long minimumIntervalMillis) {
        super(minimumIntervalMillis);
    }
}
