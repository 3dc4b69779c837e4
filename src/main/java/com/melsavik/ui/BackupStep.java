package com.melsavik.ui;

/**
 * A cancellable step that can be executed, copied and asked for its request.
 */
public interface BackupStep {

    BackupStep copy();

    ConnectPlan requestCopy();

    ConnectPlan request();

    void cancel();

    StepResult execute();

    boolean isCanceled();

}
