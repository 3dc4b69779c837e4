/*
 * Keeps the local state of FileLockOperation.withLock across suspensions: the mutex, the open
 * stream and the file lock. invokeSuspend records the resumed value, sets the sign bit of label
 * and re-enters withLock with a null first argument.
 */
package com.melsavik.ui;

import java.io.FileInputStream;
import java.nio.channels.FileLock;

public final class FileLockContinuation extends SuspendContinuation {
    public final FileLockOperation owner;
    public SuspendMutex lock;
    public boolean locked;
    public Object result;
    public int label;
    public FileInputStream stream;
    public FileLock fileLock;

    public FileLockContinuation(FileLockOperation owner, SuspendContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR keeps the lower bits of label and only adds the sign bit.
        this.label |= Integer.MIN_VALUE;
        return this.owner.withLock(null, this);
    }
}
