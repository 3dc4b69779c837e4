package com.melsavik.ui;

/**
 * Callback that receives a finished task (the Play services Task a listener queue hands on; R8 named it
 * Source2).
 */
public abstract interface ResultCallback5 {
   public abstract void onResult(com.google.android.gms.tasks.Task source);
}
