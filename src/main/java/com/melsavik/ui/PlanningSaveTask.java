/*
 * Runs one planning save chosen by the mode byte, each through a static Planning method: an event
 * or a planning into a planning unit (modes 0 and 1), or into an event (modes 2 and 3). After a
 * save the target's callback, if set, gets its payload through onDetach, and a true flag then
 * closes the editor. An exception from the save, the callback or the close is shown as a two-line
 * alert instead of leaving run.
 */
package com.melsavik.ui;

import android.content.Context;

import com.melsavik.additio.R;
import com.melsavik.model.AdditioSuperClass;
import com.melsavik.model.Event;
import com.melsavik.model.Planning;
import com.melsavik.model.PlanningUnit;

import java.util.Objects;

public final class PlanningSaveTask implements Runnable {
    public final byte mode;
    /**
     * Passed to each save method and, when true, also makes run close the editor after a
     * successful save.
     */
    public final boolean flag;
    /**
     * Cast in run to PlanningUnitItem for modes 0 and 1 and to DialogContext for modes 2 and 3.
     * The cast sits outside the try, so a mismatched target throws ClassCastException out of run.
     */
    public final Object target;
    public final Object secondary;
    public final Object primary;

    @Override
    // java.lang.Runnable
    public final void run() {
        byte b = this.mode;
        Object secondary = this.secondary;
        boolean flag = this.flag;
        Object primary = this.primary;
        Object target = this.target;
        switch (b) {
            case 0:
                PlanningUnitItem planningUnitItem = (PlanningUnitItem) target;
                try {
                    // The model casts are inside the try, so passing, say, a Planning as primary
                    // in mode 0 ends in the alert rather than a crash.
                    Planning.saveEventToUnit(planningUnitItem.context, (Event) primary, (PlanningUnit) secondary, flag);
                    DialogCallback dialogCallback = planningUnitItem.planningCallback;
                    if (dialogCallback != null) {
                        // The callback is told before the editor closes, and it runs whether or
                        // not the flag is set.
                        dialogCallback.onDetach(planningUnitItem.payload);
                    }
                    if (flag) {
                        planningUnitItem.closeEditor();
                    }
                    break;
                } catch (Exception e) {
                    Context context = planningUnitItem.context;
                    // Any failure, including one thrown by onDetach or closeEditor, lands here and
                    // shows the alert title and the save-error text from the target's context.
                    new AlertDialogBuilder(context, null).showTwoLineMessage(context.getString(R.string.alert), context.getString(R.string.planning_error_on_save_planning));
                    break;
                }
            case 1:
                PlanningUnitItem planningUnitItem2 = (PlanningUnitItem) target;
                try {
                    Planning.savePlanningToUnit(planningUnitItem2.context, (Planning) primary, (PlanningUnit) secondary, flag);
                    DialogCallback dialogCallback2 = planningUnitItem2.planningCallback;
                    if (dialogCallback2 != null) {
                        dialogCallback2.onDetach(planningUnitItem2.payload);
                    }
                    if (flag) {
                        planningUnitItem2.closeEditor();
                    }
                    break;
                } catch (Exception e2) {
                    Context context2 = planningUnitItem2.context;
                    new AlertDialogBuilder(context2, null).showTwoLineMessage(context2.getString(R.string.alert), context2.getString(R.string.planning_error_on_save_planning));
                    break;
                }
            case 2:
                DialogContext dialogContext = (DialogContext) target;
                try {
                    Planning.saveEventToEvent(dialogContext.context, (Event) primary, (Event) secondary, flag);
                    DialogCallback dialogCallback3 = dialogContext.planningCallback;
                    if (dialogCallback3 != null) {
                        dialogCallback3.onDetach(dialogContext.payload);
                    }
                    if (flag) {
                        dialogContext.closeEditor();
                    }
                    break;
                } catch (Exception e3) {
                    Context context3 = dialogContext.context;
                    new AlertDialogBuilder(context3, null).showTwoLineMessage(context3.getString(R.string.alert), context3.getString(R.string.planning_error_on_save_planning));
                    break;
                }
            case 3:
                DialogContext dialogContext2 = (DialogContext) target;
                try {
                    Planning.savePlanningToEvent(dialogContext2.context, (Planning) secondary, (Event) primary, flag);
                    DialogCallback dialogCallback4 = dialogContext2.planningCallback;
                    if (dialogCallback4 != null) {
                        dialogCallback4.onDetach(dialogContext2.payload);
                    }
                    if (flag) {
                        dialogContext2.closeEditor();
                    }
                    break;
                } catch (Exception e4) {
                    Context context4 = dialogContext2.context;
                    new AlertDialogBuilder(context4, null).showTwoLineMessage(context4.getString(R.string.alert), context4.getString(R.string.planning_error_on_save_planning));
                    break;
                }
            default:
                // Kinds 4-6 (Play measurement service calls) are in PlanningSaveTaskLibraryCopy.
                throw new IllegalStateException("PlanningSaveTask kind " + b + " has no app role");
        }
    }

    /**
     * Fixes the mode at 3, the planning-into-event save, storing the event as primary and the
     * planning as secondary.
     */
    public PlanningSaveTask(DialogContext dialogContext, Planning planning, Event event, boolean z) {
        this.mode = (byte) 3;
        this.target = dialogContext;
        this.secondary = planning;
        this.primary = event;
        this.flag = z;
    }

    /**
     * The mode byte selects the save. For modes 0 and 1, primary must be an Event or a Planning
     * and secondary a PlanningUnit; for mode 2 both must be Events. The view must be of the type
     * run casts it to.
     */
    public PlanningSaveTask(PlanningItemView planningItemView, AdditioSuperClass additioSuperClass, AdditioSuperClass additioSuperClass2, boolean z, byte b) {
        this.mode = b;
        this.target = planningItemView;
        this.primary = additioSuperClass;
        this.secondary = additioSuperClass2;
        this.flag = z;
    }
}
