package com.melsavik.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The session card of a planning list: a planning view over one event (PlanningCardAdapter builds it
 * for session rows and sets the event id; unit rows get a PlanningUnitItem). The settings menu is the
 * base session menu and the event comes from getSession().
 */
public class PlanningSessionFragment extends DialogContext {

    /**
     * DialogClickListener2's listener: after a move or a removal of the session's planning the card
     * tells its planningCallback, as PlanningSaveTask does after a paste (onDetach: the group's
     * events are read again and the card reloaded).
     */
    public final SessionListener listener = new SessionListener();

    /** The card as a session card (DialogClickListener2 hands it to the listener). */
    public final PlanningSessionFragment self = this;

    public static final class SessionListener {
        public void onSessionChanged(PlanningSessionFragment card) {
            DialogCallback callback = card.planningCallback;
            if (callback != null) {
                callback.onDetach(card.payload);
            }
        }
    }

    public PlanningSessionFragment(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
