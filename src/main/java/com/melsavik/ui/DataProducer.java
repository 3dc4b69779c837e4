/*
 * Declares a source that exposes a Transformer3 and folds its values with a FoldOperation, tied to
 * a ReleasableHolder.
 */
package com.melsavik.ui;

public interface DataProducer {
    Transformer3 getData();

    Object collect(FoldOperation foldOperation, ReleasableHolder releasableHolder);
}
