package com.melsavik.ui;

import com.melsavik.domain.Constants;

/**
 * The kind of build, read where developer-only views are set up (the log-in dialog's server
 * selector): 1 in a development build, 0 in a release.
 */
public final class AppBuild {

    public static final int mode = Constants.DEVELOPMENT_MODE ? 1 : 0;

    private AppBuild() {
    }
}
