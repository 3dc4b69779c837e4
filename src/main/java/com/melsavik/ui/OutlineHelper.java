/*
 * Sets an outline's shape by passing the path straight to Outline.setPath.
 */
package com.melsavik.ui;

import android.graphics.Outline;
import android.graphics.Path;

public abstract class OutlineHelper {
    public static void setOutlinePath(Outline outline, Path path) {
        outline.setPath(path);
    }
}
