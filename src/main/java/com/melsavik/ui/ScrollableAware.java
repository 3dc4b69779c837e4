package com.melsavik.ui;

public interface ScrollableAware extends RubricDataSource {
}
