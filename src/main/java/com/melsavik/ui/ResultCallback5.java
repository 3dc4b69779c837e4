package com.melsavik.ui;

/**
 * Callback that receives a result source.
 */
public abstract interface ResultCallback5 {
   public abstract void onResult(Source2 source);
}
