/*
 * Concrete ModelPartBase that adds no state of its own.
 */
package com.melsavik.ui;

public final class DefaultModelPart extends ModelPartBase {

    public DefaultModelPart() {
    }
}
