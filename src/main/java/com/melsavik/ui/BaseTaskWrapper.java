/*
 * JobBase subclass that adds nothing and passes the job and its idempotent flag straight up.
 */
package com.melsavik.ui;

public class BaseTaskWrapper extends JobBase {
    public BaseTaskWrapper(ChainableFunction job, boolean isIdempotent) {
        super(job, isIdempotent);
    }
}
