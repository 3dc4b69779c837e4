package com.melsavik.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A planning view that edits an event's or a unit's planning (the template editor's PlanningEditView and
 * PlanningUnitItem are ones). Once PlanningSaveTask has saved the event or the planning into the event or unit, it tells the view's planningCallback that this
 * view is done (onDetach with the view as payload) and, when asked to, closes the editor: the view
 * folds its sections.
 */
public class DialogContext extends PlanningItemView {
    public final PlanningItemView payload = this;

    public DialogContext(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public final void closeEditor() {
        setOpen(false);
    }
}
