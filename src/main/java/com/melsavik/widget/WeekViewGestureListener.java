/*
 * Translates gestures on a WeekView into vertical scrolling and taps on events, writing straight
 * into the view's scroller, direction and pending-delta fields. onDown stops any running fling.
 * onScroll picks the direction on the gesture's first move and stores the distances for the view's
 * drawing pass to apply. onFling starts a vertical fling bounded by the content height.
 * onSingleTapConfirmed hit-tests the drawn event rectangles and opens a dialog for the tapped
 * stored event. scrollState and scrollDirection are shared with WeekView, and the value left in
 * them decides how later scroll and fling calls behave.
 */
package com.melsavik.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.widget.OverScroller;

import com.melsavik.domain.AppCommons;
import com.melsavik.model.Event;
import com.melsavik.ui.BaseDialogFragment;
import com.melsavik.ui.EventDialogFragment;
import com.melsavik.ui.EventRect;
import com.melsavik.ui.WeekCalendarFragment;
import com.melsavik.ui.WeekViewEvent;

import java.util.ArrayList;
import java.util.Collections;
import com.melsavik.ui.WindowUtils;

public final class WeekViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final WeekView weekView;

    public WeekViewGestureListener(WeekView weekView) {
        super();
        this.weekView = weekView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // A new touch halts both scrollers, so a fling stops where the finger lands; returning
        // true claims the gesture so the later callbacks arrive.
        weekView.scroller.forceFinished(true);
        weekView.edgeScroller.forceFinished(true);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        WeekView wv = weekView;
        wv.scroller.forceFinished(true);
        wv.edgeScroller.forceFinished(true);

        // A fling only moves content once the direction has been set to vertical; in every other
        // case it just forces a redraw.
        if (wv.scrollDirection == WeekView.ScrollType.VERTICAL) {
            // Vertical fling only, bounded by the content height
            OverScroller overScroller = wv.scroller;
            int startY = (int) wv.offset.y;
            // The lowest offset hides everything above the last hour: with hours 0 to 24,
            // hourHeight 100, header 50, padding 10 and view height 1000, minY is -(2400 + 50 + 20
            // - 1000) = -1470, so the offset stays within -1470 to 0.
            int minY = (int) -((wv.maxHour - wv.minHour) * wv.hourHeight + wv.headerHeight + wv.verticalPadding * 2 - weekView.getHeight());
            int maxY = 0;
            overScroller.fling(
                    0,
                    startY,
                    0,                     // no horizontal
                    (int) velocityY,       // vertical velocity
                    0,
                    0,            // no horizontal clamp
                    minY,
                    maxY
            );
        }

        // The redraw lets the view read the scroller's new position on the next animation frame.
        wv.postInvalidateOnAnimation();
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // Long presses get only the default handling.
        super.onLongPress(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        WeekView wv = weekView;

        // The direction is decided only while scrollState is NONE, that is, on the first scroll of
        // a gesture.
        if (wv.scrollState == WeekView.ScrollType.NONE) {
            // First scroll: decide the scroll direction
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                // Horizontal movement is ignored
                wv.scrollDirection = wv.scrollState = WeekView.ScrollType.NONE;
                return true;
            } else {
                wv.scrollState = wv.scrollDirection = WeekView.ScrollType.VERTICAL;
            }
        }

        // The deltas are overwritten rather than summed, so the drawing pass applies only the most
        // recent step.
        wv.pendingDy = distanceY;
        wv.pendingDx = distanceX;

        // Trigger onDraw to perform the scroll
        wv.invalidate();

        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        WeekView wv = weekView;
        // Taps are handled only when both the drawn rectangles and the month-change listener are
        // present.
        if (wv.eventRects != null && wv.monthChangeListener != null) {
            ArrayList<EventRect> reversedEventRects = new ArrayList<>(wv.eventRects);
            // A reversed copy: the event drawn last (on top) is tested first, and the shared list
            // keeps its drawing order.
            Collections.reverse(reversedEventRects);
            for (EventRect eventRect : reversedEventRects) {
                // The comparisons are strict, so a tap exactly on a rectangle's edge misses it.
                if (eventRect.rect != null && e.getX() > eventRect.rect.left && e.getX() < eventRect.rect.right
                        && e.getY() > eventRect.rect.top && e.getY() < eventRect.rect.bottom) {
                    WeekViewEvent weekViewEvent = eventRect.event;
                    WeekCalendarFragment listener = (WeekCalendarFragment) wv.monthChangeListener;
                    // Ids of zero or below skip the database lookup, yet still play the click and
                    // end the search.
                    if (weekViewEvent != null && weekViewEvent.id > 0L) {
                        // The fragment's eventDao field is replaced with the DAO from the
                        // application's session before the load; the application context must be
                        // an AppCommons.
                        Event clickedEvent = (Event) (listener.eventDao = ((AppCommons) listener.appContext.getApplicationContext()).getDaoSession().getEventDao()).load(weekViewEvent.id);
                        if (clickedEvent != null) {
                            // The linked (shared) event's shared id is copied onto the event before it
                            // is shown in the dialog.
                            if (clickedEvent.getLinkedItem() != null && clickedEvent.getLinkedItem().getSharedId() != null) {
                                clickedEvent.setSharedId(clickedEvent.getLinkedItem().getSharedId());
                            }
                            WeekCalendarFragment calendarFragment = listener;
                            if (calendarFragment != null) {
                                BaseDialogFragment dialog = EventDialogFragment.newInstance(clickedEvent);
                                androidx.fragment.app.FragmentManager manager = calendarFragment.getParentFragmentManager();
                                // The dialog's result, under the key RequestKeyEvent, is passed on
                                // to the fragment's onActivityResult with request code 32 and the
                                // result code and intent taken from the bundle.
                                manager.setFragmentResultListener("RequestKeyEvent", calendarFragment, (key, result) -> calendarFragment.onActivityResult(32, result.getInt("ResultCode"), WindowUtils.getResultIntent(result)));
                                dialog.showSafely(manager);
                            }
                        }
                    }
                    // The click sound plays for any hit rectangle, and break leaves the loop after
                    // the topmost hit.
                    wv.playSoundEffect(SoundEffectConstants.CLICK);
                    break;
                }
            }
        }

        // The result of the default implementation is returned whether or not an event was hit.
        return super.onSingleTapConfirmed(e);
    }

}
