/*
 * A planning-unit view that opens a settings popup and pastes a copied Event or Planning into its
 * unit. The unit is loaded through the DAO by the Long held in the view's tag, and the copied
 * object comes from appSettings.target. showSettingsMenu shows the paste action only when that
 * object passes the same class test paste uses, and paste asks for confirmation when the unit
 * already has plannings.
 */
package com.melsavik.ui;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.Event;
import com.melsavik.model.Planning;
import com.melsavik.model.PlanningUnit;

import java.io.Serializable;

public final class PlanningUnitItem extends DialogContext {
    public static final int DEFAULT_KIND = 0;
    public final PlanningUnitItem self = this;

    public PlanningUnitItem(Context context) {
        super(context, null);
        // INVISIBLE hides the auxiliary view but keeps its layout space, unlike GONE.
        binding.auxiliaryView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void showSettingsMenu(View view) {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(getContext(), R.style.PlanningPopupMenu);
        // Focus is cleared and the soft keyboard hidden before the popup opens, using the root
        // view's window token with no flags.
        binding.textInput.clearFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getRootView().getWindowToken(), 0);
        android.widget.PopupMenu popupMenu = new android.widget.PopupMenu(wrapper, view);
        popupMenu.setOnMenuItemClickListener(new ActionMenuListener(this, (byte) 17));
        popupMenu.inflate(R.menu.planning_unit_settings_actions);

        AppCommons appCommons = (AppCommons) getContext().getApplicationContext();
        ClipboardHolder appCopyHolder = appSettings;

        Serializable copied = (Serializable) appCopyHolder.target;
        boolean isEvent = copied != null;
        if (isEvent) {
            try {
                // isAssignableFrom is called on the copied object's class, so this is true when
                // that class is Event or a supertype of Event; any exception is logged and counts
                // as false.
                isEvent = copied.getClass().isAssignableFrom(Event.class);
            } catch (Exception exception) {
                exception.printStackTrace();
                isEvent = false;
            }
        }

        // The paste action stays visible for an Event copy; otherwise only the Planning test
        // decides, and a null copy hides it.
        boolean isClipboardValid = true;
        if (!isEvent) {
            Serializable copiedAgain = (Serializable) appCopyHolder.target;
            boolean isPlanning = copiedAgain != null;
            if (isPlanning) {
                try {
                    isPlanning = copiedAgain.getClass().isAssignableFrom(Planning.class);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    isPlanning = false;
                }
            }
            isClipboardValid = isPlanning;
        }

        Menu menu = popupMenu.getMenu();
        MenuItem MENU_LINK_PLANNING_UNIT = menu.findItem(R.id.action_planning_link_unit);
        // Linking is offered only while the unit has no project id.
        MENU_LINK_PLANNING_UNIT.setVisible(getUnit().getProjectId() == null);

        MenuItem MENU_PASTE_PLANNING = menu.findItem(R.id.action_planning_paste);
        MENU_PASTE_PLANNING.setVisible(isClipboardValid);
        popupMenu.show();
    }

    public PlanningUnit getUnit() {
        // The tag must be a Long; getClass throws NullPointerException when the tag is null,
        // before the DAO is queried, and each call loads the unit again through the DAO session.
        Long identity = (Long) self.getTag();
        identity.getClass();
        PlanningUnit reference = new PlanningUnit();
        return (PlanningUnit) ((AppCommons) context.getApplicationContext()).getDaoSession().getPlanningUnitDao().load(identity);
    }

    public final void paste(boolean overwrite) {
        PlanningUnit unit = getUnit();
        ClipboardHolder appCommons = appSettings;

        Serializable copied = (Serializable) appCommons.target;
        boolean isEvent = copied != null;
        if (isEvent) {
            try {
                isEvent = copied.getClass().isAssignableFrom(Event.class);
            } catch (Exception exception) {
                exception.printStackTrace();
                isEvent = false;
            }
        }

        Serializable copiedElement = (Serializable) appCommons.target;
        Context context = this.context;

        if (isEvent) {
            // Copying Events
            Event event = (Event) copiedElement;
            // resetPlannings runs on the object held in appSettings.target itself, since the cast
            // does not copy it.
            event.resetPlannings();

            PlanningSaveTask showMessageRunnable = new PlanningSaveTask(this, event, unit, overwrite, (byte) 0);
            // When the unit already has plannings, the save runs only through the yes/no dialog's
            // listener; with none it runs at once, and overwrite reaches the task unchanged.
            if (!(unit.getPlannings().isEmpty())) {
                DialogClickListener4 dialogClickListener = new DialogClickListener4(showMessageRunnable,
                        (byte) 7);
                new AlertDialogBuilder(context, dialogClickListener).showYesNoDialog(context.getString(R.string.alert),
                        context.getString(R.string.planning_paste_removing_planning_question));
            } else {
                showMessageRunnable.run();
            }
        } else {
            // Copying Plannings
            boolean isPlanning = copiedElement != null;
            if (isPlanning) {
                try {
                    isPlanning = copiedElement.getClass().isAssignableFrom(Planning.class);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    isPlanning = false;
                }
            }

            // Same flow as for events but with task kind 1; a copy that is neither Event nor
            // Planning makes paste do nothing.
            if (isPlanning) {
                Planning planning = (Planning) (Serializable) appCommons.target;
                PlanningSaveTask showMessageRunnable = new PlanningSaveTask(this, planning, unit, overwrite, (byte) 1);
                if (!(unit.getPlannings().isEmpty())) {
                    DialogClickListener4 dialogClickListener = new DialogClickListener4(
                            showMessageRunnable, (byte) 8);
                    new AlertDialogBuilder(context, dialogClickListener).showYesNoDialog(context.getString(R.string.alert),
                            context.getString(R.string.planning_paste_removing_planning_question));
                } else {
                    showMessageRunnable.run();
                }
            }
        }
    }
}
