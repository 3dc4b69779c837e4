package com.melsavik.custom.swipelist;

/**
 * What a SwipeListView tells about its rows: a row starts to open or close, is opened or closed, moves, is
 * tapped on its front or back view, or rows are dismissed.
 */
public interface SwipeListViewListener {

    void onOpened(int position, boolean toRight);

    void onClosed(int position, boolean fromRight);

    void onListChanged();

    void onMove(int position, float x);

    void onStartOpen(int position, int action, boolean right);

    void onStartClose(int position, boolean right);

    void onClickFrontView(int position);

    void onClickBackView(int position);

    void onDismiss(int[] reverseSortedPositions);
}
