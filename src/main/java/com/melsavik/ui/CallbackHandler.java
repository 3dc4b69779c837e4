/*
 * Contract for a stateful handler that restores from a Bundle, binds results to callbacks, and
 * turns requests or pending results into new pending results.
 */
package com.melsavik.ui;

import android.os.Bundle;

public interface CallbackHandler {

    void select(int index);

    boolean isReady();

    ApiPendingResult transform(ApiPendingResult source);

    void bind(zy result, cb callback, boolean flag);

    void restoreState(Bundle bundle);

    void clear();

    void refresh();

    ApiPendingResult convert(ApiRequest source);
}
