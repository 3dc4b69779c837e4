/*
 * Callback that receives a ResponseStatus together with a raw list of items.
 */
package com.melsavik.ui;

import java.util.List;

public interface ResultListener4 {
    void onResult(ResponseStatus result, List items);
}
