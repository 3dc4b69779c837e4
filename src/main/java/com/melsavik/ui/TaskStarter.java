package com.melsavik.ui;

/** Runs a task handed to it (ConfirmListener 2 hands it the confirmed job). */
public interface TaskStarter {
    void runTask(Runnable task);
}
