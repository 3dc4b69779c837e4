/*
 * Handles drag events on the seating plan so a seat view can be dropped onto the workspace or
 * moved within it. The dragged seat travels as the event's local state, and the mode byte chosen
 * at construction decides the branch. Mode 0 places a seat at the receiving view's position; any
 * other value moves a seat to where it is released and scrolls the plan while it is dragged near
 * an edge. Both branches read the owner's binding views, reattach the seat as the last child of
 * layoutStudents, make it visible and report the new position through owner.saveSeatPosition.
 * Actions a branch does not handle return false.
 */
package com.melsavik.ui;

import android.view.DragEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.melsavik.widget.TwoDScrollView;

/**
 * Listener de drag para el workspace del plano de asientos.
 * 
 * Este listener maneja tanto el desplazamiento automático de la vista como el soltar de los asientos.
 */
public final class WorkspaceDragListener implements View.OnDragListener {

    /**
     * Supplies the binding views, the seating plan zoom and saveSeatPosition, and is read on every
     * event, so it must stay valid for the whole drag.
     */
    public final SeatingPlanDialogFragment owner;

    /**
     * Only MODE_DROP_SEAT (0) is named; every other byte value selects the move branch in onDrag.
     */
    public final byte mode;
    static final byte MODE_DROP_SEAT = 0;
    

    /**
     * Stores both arguments. Since mode cannot change afterwards, one listener instance serves a
     * single branch for its lifetime.
     */
    public WorkspaceDragListener(SeatingPlanDialogFragment owner, byte mode) {
        this.mode = mode;
        this.owner = owner;

        }
    
    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Branches on the fixed mode rather than on the event, so the same action, such as
        // ACTION_DROP, places a new seat in one listener and moves an existing seat in another.
        switch (mode) {
            case MODE_DROP_SEAT:
            	    /*Recibe un drop de un asiento*/
                    final int evento = event.getAction();
                    
                    // Entered, exited, started and ended are accepted with no effect; returning
                    // true for ACTION_DRAG_STARTED is what lets this view receive the later drop.
                    switch (evento) {
                            case DragEvent.ACTION_DRAG_ENTERED:
                            case DragEvent.ACTION_DRAG_EXITED:
                            case DragEvent.ACTION_DRAG_STARTED:
                            case DragEvent.ACTION_DRAG_ENDED:
                                    return true;
                            case DragEvent.ACTION_DROP:
                            	
                                    // The local state must be the seat View; any other object
                                    // makes this cast throw.
                                    final View assientoDrop = (View) event.getLocalState();

                                    // The seat is placed 5 pixels right of and below the receiving
                                    // view's own position, not at the drop point; for a view at
                                    // (120, 40), the seat goes to (125, 45).
                                    final int x = (int) v.getX() + 5;
                                    final int y = (int) v.getY() + 5;
                                    assientoDrop.setX(x);
                                    assientoDrop.setY(y);
                                    final RelativeLayout rlView = (RelativeLayout) owner.binding.layoutStudents;
                                    // Removing before re-adding avoids adding a view that already
                                    // has a parent. After the removal, the child count is the
                                    // index just past the end, so the seat is appended last and
                                    // drawn above its siblings.
                                    rlView.removeView(assientoDrop);
                                    rlView.addView(assientoDrop, rlView.getChildCount());
                                    assientoDrop.setVisibility(View.VISIBLE);
                                    // Persists the same offset coordinates that were passed to
                                    // setX and setY.
                                    owner.saveSeatPosition(assientoDrop, x, y);
                                    return true;
                    }
                    // Any other action in this mode, such as ACTION_DRAG_LOCATION, leaves the
                    // switch and returns false.
                    break;
            default:
            		/*Mueve un asiento ya existente*/
                    final int accion = event.getAction();
                    
                    // A drag without local state is ignored: the branch breaks out and returns
                    // false.
                    final View assientoAMover = (View) event.getLocalState();
                    
                    if (assientoAMover == null) {
                            break;
                    }

                    /*anchura y alto del asiento a mover*/
                    final int assientoAMoverWidth = assientoAMover.getWidth();
                    // Measured size of the seat, used both for the edge tests while dragging and
                    // for centering and the bounds check on drop.
                    final int assientoAMoverHeight = assientoAMover.getHeight();

                    switch (accion) {
	                    // Exited is handled separately below because in this branch it also makes
	                    // the seat visible again.
	                    case DragEvent.ACTION_DRAG_ENTERED:
	                    case DragEvent.ACTION_DRAG_STARTED:
                    	case DragEvent.ACTION_DRAG_ENDED:
	                            return true;
	                    // While dragging, the pointer is converted to an on-screen position to
	                    // decide whether the plan should scroll.
	                    case DragEvent.ACTION_DRAG_LOCATION:
	                    		/*se está arrastrando el asiento*/
                                final int xxx = Math.round(event.getX());
                                final int yyy = Math.round(event.getY());
                                
                                /* Factor de zoom del plano */
                                final double escalador = (owner.seatingPlan.getLastZoom() != null ? owner.seatingPlan.getLastZoom() : 100.0) / 100.0;
                                
                                // Pointers left of or above layoutStudents' left and top edges are
                                // ignored without scrolling. The test compares event coordinates
                                // with the layout's bounds in its parent.
                                if (xxx < ((RelativeLayout) owner.binding.layoutStudents).getLeft() || yyy < ((RelativeLayout) owner.binding.layoutStudents).getTop()) {
                                        return true;
                                }
                              
                                /* Posición visible teniendo en cuenta el zoom y el scroll actual */
                                int xx = (int) (xxx * escalador - ((TwoDScrollView) owner.binding.scrollView).getScrollX());
                                // Example: a zoom of 150 gives a factor of 1.5, so a pointer at x
                                // 200 with scrollX 100 yields xx = 200 * 1.5 - 100 = 200. A null
                                // zoom counts as 100, giving a factor of 1.
                                int yy = (int) (yyy * escalador - ((TwoDScrollView) owner.binding.scrollView).getScrollY());
                                
                                // Step of each automatic scroll before zoom scaling; at factor
                                // 1.5, each call scrolls 15 pixels.
                                int desplazamiento = 10;

                                /* Si el asiento se acerca a un borde de la vista, desplazamos la pantalla hacia ese lado */
                                if (xx < assientoAMoverWidth) {
                                        ((TwoDScrollView) owner.binding.scrollView).scrollBy((int) (-desplazamiento * escalador), 0);
                                }
                                // The four edge tests are independent, so near a corner the plan
                                // can scroll along both axes in one event.
                                if (yy < assientoAMoverHeight) {
                                        ((TwoDScrollView) owner.binding.scrollView).scrollBy(0, (int) (-desplazamiento * escalador));
                                }
                                // Scrolls right or down when the seat's far edge would pass the
                                // visible size of the plan's scroll view.
                                if (xx + assientoAMoverWidth > ((TwoDScrollView) owner.binding.scrollView).getWidth()) {
                                        ((TwoDScrollView) owner.binding.scrollView).scrollBy((int) (desplazamiento * escalador), 0);
                                }
                                // Scrolling happens once per ACTION_DRAG_LOCATION event, so
                                // holding the seat near an edge keeps scrolling for as long as
                                // location events arrive.
                                if (yy + assientoAMoverHeight > ((TwoDScrollView) owner.binding.scrollView).getHeight()) {
                                        ((TwoDScrollView) owner.binding.scrollView).scrollBy(0, (int) (desplazamiento * escalador));
                                }
                                
                                return true;
                                
                            case DragEvent.ACTION_DROP:
                                    /*
                                     * Centramos el asiento en el punto donde se suelta y solo lo colocamos
                                     * si queda dentro de los bordes del workspace.
                                     */
                                    int drop_x = (int) event.getX() - assientoAMover.getWidth() / 2;
                                    // Example: a seat 80 by 60 released at (300, 200) gets its
                                    // top-left at (260, 170). It is accepted only if 260 and 170
                                    // are at least layoutStudents' left and top, and 340 and 230
                                    // are at most its right and bottom.
                                    int drop_y = (int) event.getY() - assientoAMover.getHeight() / 2;

                                    /* ¿permitimos mover el asiento? */
                                   if (drop_x >= ((RelativeLayout) owner.binding.layoutStudents).getLeft()
                                            && drop_y >= ((RelativeLayout) owner.binding.layoutStudents).getTop()
                                            && drop_x + assientoAMoverWidth <= ((RelativeLayout) owner.binding.layoutStudents).getRight()
                                            && drop_y + assientoAMoverHeight <= ((RelativeLayout) owner.binding.layoutStudents).getBottom()) {
                                           
                                             assientoAMover.setX(drop_x);
                                             assientoAMover.setY(drop_y);
                                             final RelativeLayout rlView = (RelativeLayout) owner.binding.layoutStudents;
                                             rlView.removeView(assientoAMover);
                                             // Appending as the last child draws the moved seat
                                             // over any seats it overlaps.
                                             rlView.addView(assientoAMover, rlView.getChildCount());
                                             assientoAMover.setVisibility(View.VISIBLE);

                                            /* Guardamos la nueva posición del asiento */
                                            owner.saveSeatPosition(assientoAMover, drop_x, drop_y);
                                    } else {
                                        /*Si no cabe, lo volvemos a hacer visible*/
                                        assientoAMover.setVisibility(View.VISIBLE);
                                    }
                                   // Returns true for both outcomes, so the drop counts as handled
                                   // even when the seat was not moved.
                                   return true;
                            
                            // Makes the seat visible again when the drag leaves this view, so it
                            // is not left hidden.
                            case DragEvent.ACTION_DRAG_EXITED:
                                    assientoAMover.setVisibility(View.VISIBLE);
                                    return true;
                    }
                    break;
        }
        // Reached by actions neither branch handles and by a drag with null local state in the
        // move branch.
        return false;
    }


  
}
