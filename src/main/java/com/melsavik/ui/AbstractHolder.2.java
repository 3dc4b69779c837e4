package com.melsavik.ui;

public abstract class AbstractHolder extends BaseHolder {
}
