/*
 * Serves as one touch listener that picks its behaviour from kind, while target and payload hold
 * whatever objects that behaviour needs. Kind 0 reveals a rich-editor toolbar and spinner, kind 1
 * hands the event to another listener, kind 2 feeds a gesture detector and opens a seat popup
 * menu, and any other kind stores a spinner on a fragment. The return value tells the touched view
 * whether the event was consumed.
 */
package com.melsavik.ui;

import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.PopupMenu;
import android.widget.Spinner;

import com.melsavik.additio.R;
import com.melsavik.model.Seat;

public final class TouchDispatcher implements View.OnTouchListener {
    /**
     * Values 0, 1 and 2 each have their own branch; every other value takes the default branch.
     */
    public final byte kind;
    public final Object payload;
    public final Object target;

    /**
     * onTouch casts target and payload according to kind, so callers must pass matching types or a
     * ClassCastException follows.
     */
    public TouchDispatcher(byte kind, ViewGroup target, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Argument order differs from the other constructor; this one takes fragment targets, as in
     * kind 2 and the default branch.
     */
    public TouchDispatcher(androidx.fragment.app.Fragment target, Object payload, byte kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {

        return switch (kind) {
            case 0 -> {
                HorizontalScrollView richToolbarScroll = (HorizontalScrollView) target;
                View actionModeSpinner = (View) payload;

                // Touches on any view other than the rich editor change nothing and still return
                // false.
                boolean focusEditor = view.getId()
                        == R.id.richeditor;

                if (focusEditor) {
                    // Only ACTION_DOWN reveals the views, so this happens at first contact and not
                    // on later moves.
                    if (motionEvent.getAction()
                            == MotionEvent.ACTION_DOWN) {
                        if (actionModeSpinner.getVisibility()
                                == View.GONE) {
                            actionModeSpinner.setVisibility(View.VISIBLE);
                        }

                        if (richToolbarScroll.getVisibility()
                                == View.GONE) {
                            richToolbarScroll.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // Returning false leaves the event unconsumed, so the editor still handles the
                // touch itself.
                yield false;
            }
            // Passes target, not the touched view, to the delegate and returns whatever the
            // delegate returns.
            case 1 -> ((View.OnTouchListener) payload).onTouch((StudentCellView) target, motionEvent);
            case 2 -> {
                SeatingPlanDialogFragment self = (SeatingPlanDialogFragment) target;

                // The detector sees every event; the menu is built only when it reports the event
                // as handled.
                boolean status = ((GestureDetector) payload).onTouchEvent(motionEvent);

                if (status) {
                    // Views without a seat tag skip the menu but still return the detector's
                    // result.
                    Seat seat = (Seat) view.getTag(R.id.tag_seat_object);

                    if (seat != null) {
                        PopupMenu popupMenu = new PopupMenu(
                                self.context,
                                view);

                        popupMenu.inflate(R.menu.contextual_menu_seat);

                        // The dialog, menu and seat go into AppState fields, replacing any earlier
                        // popup and seat.
                        AppState.setDialogContext(self);
                        AppState.popupMenu = popupMenu;
                        AppState.selectedSeat = seat;

                        MenuItem hideMenuItem = AppState.popupMenu.getMenu().findItem(R.id.seat_contextual_menu_hide_student);
                        MenuItem showMenuItem = AppState.popupMenu.getMenu().findItem(R.id.seat_contextual_menu_show_student);

                        // Both items share the same listener kind, so that listener has to tell
                        // the items apart.
                        hideMenuItem.setOnMenuItemClickListener(new CopyClickListener((byte) 1));
                        showMenuItem.setOnMenuItemClickListener(new CopyClickListener((byte) 1));

                        // A null hidden flag counts as not hidden, so the hide item is shown in
                        // that case.
                        boolean showHideMenu = AppState.selectedSeat != null
                                && AppState.selectedSeat.getHidden() != null
                                && AppState.selectedSeat.getHidden();

                        if (showHideMenu) {
                            showMenuItem.setVisible(true);
                            hideMenuItem.setVisible(false);
                        } else {
                            showMenuItem.setVisible(false);
                            hideMenuItem.setVisible(true);
                        }

                        AppState.popupMenu.show();
                    }

                }

                yield status;
            }

            default -> {
                ExcelColumnMapperFragment self = (ExcelColumnMapperFragment) target;
                self.spinnerTemplate = (Spinner) payload;

                yield false;
            }
        };
    }
}
