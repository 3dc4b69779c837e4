package com.melsavik.ui;

public abstract class AbstractHolder2 extends BaseHolder {
}
