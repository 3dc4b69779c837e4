/*
 * Handles debounced taps on the seating plan dialog, and the kind byte picks the action. A seat
 * tap opens the mark editor that suits the current column, and the other kinds return the result,
 * open the class map actions menu, start the magic-wand pass or clear the column. Each editor is
 * shown through the parent fragment manager after a result listener is registered under its
 * request key, so the chosen value reaches the owning fragment through FragmentHost2 or
 * ResultHandler.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.melsavik.additio.R;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.MarkType;
import com.melsavik.model.Seat;
import com.melsavik.model.Tab;

public final class ClassMapClickListener extends DebouncedClickListener {

    public final byte kind;
    public final SeatingPlanDialogFragment owner;

    /**
     * Passes 999 to the base class in place of its default.
     */
    public ClassMapClickListener(SeatingPlanDialogFragment owner, byte kind) {
        super(999L);
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Kind 4 matches no case in the switch, so a listener built here always takes the default
     * branch that clears the column.
     */
    public ClassMapClickListener(SeatingPlanDialogFragment owner) {
        super();
        this.kind = 4;
        this.owner = owner;
    }

    @Override
    public final void onDebouncedClick(View v) {
        byte b = this.kind;
        int i = 0;
        SeatingPlanDialogFragment fragment = owner;
        switch (b) {
            // A seat tap does nothing when the tab is read-only, when the seat's student group has
            // no value in this column, or when the column is not editable or is calculated.
            case 0: {
                SeatingPlanDialogFragment self = fragment.self;
                Tab tab = fragment.columnConfig.getTab();
                if (!tab.isReadOnly()) {
                    Seat clickedSeat = (Seat) v.getTag(R.id.tag_seat_object);
                    ColumnValue columnValue = fragment.columnConfig.getColumnValue(clickedSeat.getStudentGroup());
                    if (columnValue != null && fragment.columnConfig.isEditable() && !fragment.columnConfig.isCalculated()) {
                        // A locked column only shows an alert, and a column where isEdQuizz is
                        // true opens nothing.
                        if (fragment.columnConfig.isLocked()) {
                            new AlertDialogBuilder(self, null).showTwoLineMessage(fragment.getString(R.string.alert), fragment.getString(R.string.column_config_lock_alert));
                        } else if (!fragment.columnConfig.isEdQuizz()) {
                            MarkType markType = fragment.columnConfig.getMarkType();
                            if (markType != null) {
                                // The mark type kind selects the editor. Kinds 2 and 5 open
                                // MarkInputFragment and kinds 1 and 3 open the value picker. Kind
                                // 4 opens the value picker if the tab has assistance enabled and
                                // the icon picker if it does not. Kind 6 opens PosNegTypeDialog,
                                // and any other kind shows nothing.
                                switch (BundleUtils.getMarkTypeKind(fragment.columnConfig)) {
                                    case 2:
                                    case 5: {
                                        BaseDialogFragment dialog = MarkInputFragment.newInstance(columnValue, Boolean.FALSE);
                                        androidx.fragment.app.FragmentManager manager = fragment.getParentFragmentManager();
                                        // The listener is registered on the parent manager with
                                        // self as lifecycle owner before the dialog is shown, so a
                                        // result set under this key reaches FragmentHost2 kind 6
                                        // while this fragment is alive.
                                        manager.setFragmentResultListener("RequestKeyMarkTypeOpenType", self, new FragmentHost2(fragment, (byte) 6));
                                        dialog.showSafely(manager);
                                        break;
                                    }
                                    case 4:
                                        if (tab.isAssistanceEnabled()) {
                                            BaseDialogFragment dialog = MarkTypeValuePickerDialog.newInstance(columnValue, Boolean.FALSE);
                                            androidx.fragment.app.FragmentManager manager = fragment.getParentFragmentManager();
                                            manager.setFragmentResultListener("RequestKeyMarkTypePickerType", self, new FragmentHost2(fragment, (byte) 6));
                                            dialog.showSafely(manager);
                                        } else {
                                            BaseDialogFragment dialog = IconPickerDialog.newInstanceForValue(columnValue, Boolean.FALSE);
                                            androidx.fragment.app.FragmentManager manager = fragment.getParentFragmentManager();
                                            manager.setFragmentResultListener("RequestKeyIconPicker", self, new FragmentHost2(fragment, (byte) 6));
                                            dialog.showSafely(manager);
                                        }
                                        break;
                                    case 1:
                                    case 3: {
                                        BaseDialogFragment dialog = MarkTypeValuePickerDialog.newInstance(columnValue, Boolean.FALSE);
                                        androidx.fragment.app.FragmentManager manager = fragment.getParentFragmentManager();
                                        manager.setFragmentResultListener("RequestKeyMarkTypePickerType", self, new FragmentHost2(fragment, (byte) 6));
                                        dialog.showSafely(manager);
                                        break;
                                    }
                                    case 6: {
                                        // This dialog is built without a factory, and its
                                        // arguments carry the column value and jumpToNextStudent
                                        // set to false.
                                        PosNegTypeDialog dialog = new PosNegTypeDialog();
                                        Bundle args = new Bundle();
                                        args.putSerializable("ColumnValue", columnValue);
                                        args.putBoolean("jumpToNextStudent", false);
                                        dialog.setArguments(args);
                                        androidx.fragment.app.FragmentManager manager = fragment.getParentFragmentManager();
                                        manager.setFragmentResultListener("RequestKeyMarkTypePosNegType", self, new ResultHandler(fragment, (byte) 0));
                                        dialog.showSafely(manager);
                                        break;
                                    }
                                }
                            } else if (fragment.columnConfig.getRubric() != null) {
                                BaseDialogFragment dialog = RubricGridDialog.newInstance(columnValue, Boolean.FALSE);
                                androidx.fragment.app.FragmentManager manager = fragment.getParentFragmentManager();
                                manager.setFragmentResultListener("RequestKeyRubric", self, new ResultHandler(fragment, (byte) 1));
                                dialog.showSafely(manager);
                            }
                        }
                    }
                }
                break;
            }
            case 1:
                fragment.sendResult();
                break;
            case 2: {
                // The actions menu is anchored to the tapped view. "Show hidden students" is
                // disabled in read-only mode, and its check mark mirrors showHiddenSeats.
                PopupMenu popup = new PopupMenu(fragment.getContext(), v);
                popup.inflate(R.menu.classmap_actions);
                popup.setOnMenuItemClickListener(new ActionMenuListener(fragment, (byte) 21));
                MenuItem menuItem = popup.getMenu().findItem(R.id.action_show_hidden_students);
                menuItem.setEnabled(!fragment.readOnly);
                menuItem.setChecked(fragment.showHiddenSeats);
                // seatMode is a string compared to "true", so null or any other text hides the
                // reset-magic-wand action.
                boolean isSeatMode = "true".equals(fragment.seatMode);
                popup.getMenu().findItem(R.id.action_group_resetMagicWand).setVisible(isSeatMode);
                popup.show();
                break;
            }
            case 3: {
                ((ImageView) fragment.binding.btnMagicWand).setEnabled(false);
                if (fragment.seats != null && !fragment.seats.isEmpty()) {
                    // Resets the pass state on the fragment: selectedSeats comes from
                    // getDisplaySeats and counter is set to 0. A new handler and ScrollRunnable
                    // kind 2 are then created.
                    fragment.selectedSeats = fragment.getDisplaySeats();
                    fragment.counter = 0;
                    try {
                        fragment.handler = new Handler();
                        fragment.dismissRunnable = new ScrollRunnable(fragment, (byte) 2);
                        // With several seats, or with one seat in seat mode, the first seat that
                        // has a student group id is stored in seat and the runnable is posted
                        // after 250 ms. For seats [empty, assigned, ...] the scan stops at index
                        // 1.
                        if (fragment.seats.size() > 1) {
                            while (i < fragment.seats.size()) {
                                fragment.seat = (Seat) fragment.seats.get(i);
                                if (fragment.seat.getStudentGroupId() != null) {
                                    fragment.handler.postDelayed(fragment.dismissRunnable, 250L);
                                    break;
                                }
                                i++;
                            }
                        } else if ("true".equals(fragment.seatMode)) {
                            while (i < fragment.seats.size()) {
                                fragment.seat = (Seat) fragment.seats.get(i);
                                if (fragment.seat.getStudentGroupId() != null) {
                                    fragment.handler.postDelayed(fragment.dismissRunnable, 250L);
                                    break;
                                }
                                i++;
                            }
                        } else {
                            // A lone seat outside seat mode is handled at once. If it holds a
                            // student it is highlighted with 10; if not, any pending runnable is
                            // removed and the button is re-enabled.
                            fragment.seat = (Seat) fragment.seats.get(0);
                            if (fragment.seat.getStudentGroupId() != null) {
                                fragment.highlightSeat(fragment.seat, 10);
                            } else {
                                if (fragment.handler != null) {
                                    fragment.handler.removeCallbacks(fragment.dismissRunnable);
                                }
                                ((ImageView) fragment.binding.btnMagicWand).setEnabled(true);
                            }
                        }
                    } catch (Exception e) {
                        // A failure while scanning or posting is recorded through ErrorReporter
                        // and is not rethrown.
                        int reportingLevel = ErrorReporter.state;
                        ErrorReporter.getInstance().recordException(e);
                    }
                }
                break;
            }
            default:
                // Clearing columnConfig before updateColumnHeader and renderSeats redraws the plan
                // with no column selected.
                fragment.columnConfig = null;
                fragment.updateColumnHeader();
                fragment.renderSeats();
                break;
        }
    }
}
