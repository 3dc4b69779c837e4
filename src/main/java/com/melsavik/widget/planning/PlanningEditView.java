/*
 * DialogContext subclass whose planning section callback is a DragHost wrapping this view.
 */
package com.melsavik.widget.planning;

import android.content.Context;
import android.util.AttributeSet;

import com.melsavik.ui.DialogContext;
import com.melsavik.ui.DragHost;
import com.melsavik.ui.PlanningEditCallback;

public class PlanningEditView extends DialogContext {

    public PlanningEditView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public PlanningEditCallback getPlanningSectionCallback() {
        // A new DragHost is created on every call, and nothing is cached.
        return new DragHost(this, (byte) 23);
    }

}
