/*
 * Declares loading calls for a first item, a page, settings and defaults. Each call returns a
 * plain Object, and three of them take a ReleasableHolder.
 */
package com.melsavik.ui;

public interface DataSourceApi {
    Object loadFirst(ReleasableHolder releasableHolder);

    Object loadPage(OneArgFunction oneArgFunction, ReleasableHolder releasableHolder);

    Object loadSettings(FoldOperation foldOperation, ReleasableHolder releasableHolder);

    Object loadDefaults(ContinuationFrame frame);

    Transformer3 getData();
}
