package com.melsavik.ui;

import android.os.Bundle;

/** The parameters of an ExperimentInfo, kept as a bundle; toBundle gives a copy. */
public final class ExperimentParams {
    public final Bundle bundle;

    public ExperimentParams(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle toBundle() {
        return new Bundle(bundle);
    }

    @Override
    public String toString() {
        return bundle.toString();
    }
}
