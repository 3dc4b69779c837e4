/*
 * Declares a route accessor, an attempt runner, cancellation and an IOException failure callback.
 */
package com.melsavik.ui;

import java.io.IOException;

public interface CallHandle {

    RouteInfo getRoute();

    void runAttempt();

    void cancel();

    void onFailure(RequestCall call, IOException ioe);
}
