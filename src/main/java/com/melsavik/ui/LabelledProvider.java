/*
 * Pairs an ActionBarOptionsBinding, fixed at construction, with a label that can be changed later.
 */
package com.melsavik.ui;

public final class LabelledProvider {

    public String label;

    public final ActionBarOptionsBinding provider;

    public LabelledProvider(ActionBarOptionsBinding provider) {
        this.provider = provider;
    }

}
