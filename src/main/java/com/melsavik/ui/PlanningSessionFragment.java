package com.melsavik.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The session card of a planning list: a planning view over one event (PlanningCardAdapter builds it
 * for session rows and sets the event id; unit rows get a PlanningUnitItem). The settings menu is the
 * base session menu and the event comes from getSession().
 */
public class PlanningSessionFragment extends DialogContext {

    public PlanningSessionFragment(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
