/*
 * Adds to Cancellable a cancel that takes a CancellationException, plus shared channel defaults.
 */
package com.melsavik.ui;

import java.util.concurrent.CancellationException;

public interface CancellableJob extends Cancellable {

    ChannelDefaults DEFAULT = ChannelDefaults.INSTANCE;

    void cancel(CancellationException cause);
}
