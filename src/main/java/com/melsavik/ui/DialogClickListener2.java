/*
 * Handles the two buttons of a confirmation dialog for one Event. Depending on kind, each button
 * applies one or two change codes through Event.applyChange and then tells the owning fragment's
 * listener, if there is one, that the session changed. Neutral and other buttons do nothing.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.melsavik.model.Event;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final byte kind;
    public final PlanningSessionFragment owner;
    public final Event event;

    public DialogClickListener2(PlanningSessionFragment owner, Event event, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.event = event;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Kind 0 and every other kind map the same two buttons to different change codes, which
        // are passed to applyChange unchanged.
        switch (kind) {
            case 0:
                PlanningSessionFragment fragment = this.owner.self;
                Context context = this.owner.context;
                switch (which) {
                    // -2 is DialogInterface.BUTTON_NEGATIVE; here it applies code 1 and then code
                    // 0, in that order.
                    case -2:
                        Event.applyChange(context, this.event, 1);
                        Event.applyChange(context, this.event, 0);
                        // The listener is optional: without one the change is still applied, but
                        // nobody is notified.
                        if (this.owner.listener != null) {
                            this.owner.listener.onSessionChanged(fragment);
                            return;
                        }
                        return;
                    // -1 is DialogInterface.BUTTON_POSITIVE; only code 1 is applied.
                    case -1:
                        Event.applyChange(context, this.event, 1);
                        if (this.owner.listener != null) {
                            this.owner.listener.onSessionChanged(fragment);
                            return;
                        }
                        return;
                    default:
                        return;
                }
            default:
                PlanningSessionFragment fragment1 = this.owner.self;
                Context context1 = this.owner.context;
                switch (which) {
                    // For every other kind, the negative button applies code 0 alone.
                    case -2:
                        Event.applyChange(context1, this.event, 0);
                        if (this.owner.listener != null) {
                            this.owner.listener.onSessionChanged(fragment1);
                            return;
                        }
                        return;
                    // The positive button applies code -1 for these kinds.
                    case -1:
                        Event.applyChange(context1, this.event, -1);
                        if (this.owner.listener != null) {
                            this.owner.listener.onSessionChanged(fragment1);
                            return;
                        }
                        return;
                    default:
                        return;
                }
        }
    }
}
