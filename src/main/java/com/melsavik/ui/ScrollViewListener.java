package com.melsavik.ui;

import com.melsavik.widget.ObservableHorizontalScrollView;

/**
 * Interfaz Listener para los cambios de scroll de un {@link ObservableHorizontalScrollView}.
 */
public interface ScrollViewListener {

    void onScrollChanged(ObservableHorizontalScrollView scrollView, int newX, int newY);
}
