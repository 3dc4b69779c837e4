package com.melsavik.ui;

import android.content.Context;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melsavik.controller.CalendarPlannerViewController;
import com.melsavik.synchronization.SyncClient;

/**
 * The app's shared Runnable: one class carries many small posted jobs, picked by kind, against a
 * target whose type depends on the kind. Kinds whose job cannot be read from their creator throw.
 * Kind 29 (recyclerview FastScroller's hide runnable, created only by the ScrollbarDecoration copy,
 * which nothing creates) is in TaskRunnerLibraryCopy.
 */
public final class TaskRunner implements Runnable {
    public final byte kind;
    public final Object target;

    public TaskRunner(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            // The AI job status poll, posted by AiJobScreen.schedulePoll every 3 s while polling.
            // The status is fetched off the main thread; a finished job ("done" or "error") stops
            // polling and keeps its result for MainActivity, any other status polls again.
            case 1 -> {
                final AiJobScreen manager = (AiJobScreen) target;
                if (!manager.polling || manager.pollTask != this) {
                    return;
                }
                final String guid = manager.jobGuid;
                manager.pollCount++;
                new Thread(() -> {
                    JsonObject response;
                    try {
                        response = SyncClient.getTeachersConnector().getJobStatus(guid);
                    } catch (Exception e) {
                        Log.e("AIJobManager", "poll: job status request failed", e);
                        response = null;
                    }
                    final JsonObject status = response;
                    final Runnable handle = () -> onJobStatus(manager, status);
                    if (manager.handler != null) {
                        manager.handler.post(handle);
                    } else {
                        handle.run();
                    }
                }).start();
            }
            // Shows the soft keyboard on ColumnValueDialog's input once it has taken the focus.
            case 22 -> {
                final ColumnValueDialog dialog = (ColumnValueDialog) target;
                final InputMethodManager inputMethodManager =
                        (InputMethodManager) dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput((EditText) dialog.binding.input, InputMethodManager.SHOW_IMPLICIT);
            }
            // Configuration changes: 100 ms after the layout was applied again, the screen's
            // first-use hint is placed again on the view it attaches to (as at creation, where
            // the hint follows applyConfiguration).
            case 9 -> ((FoldersFragment) target).showHintIfNeeded();
            case 23 -> ((ConditionalValuesFragment) target).showIntroHint();
            // The week planner's list, once BackgroundLoader 5 has set the week's sections: it is
            // brought to the controller's initial position, so each loaded week shows from its
            // first day.
            case 17 -> {
                final CalendarPlannerViewController controller =
                        (CalendarPlannerViewController) ((BackgroundLoader) target).target;
                ((RecyclerView) controller.views.recyclerView).scrollToPosition(CalendarPlannerViewController.initialPosition);
            }
            // WeekCalendarFragment: the week view is set up again after a configuration change.
            case 18 -> ((WeekCalendarFragment) target).configureWeekView();
            default -> throw new IllegalStateException("TaskRunner kind " + kind + " has no job");
        }
    }

    /** Kind 1's answer, on the poll's handler: only the task of the current job acts on it. */
    public final void onJobStatus(AiJobScreen manager, JsonObject response) {
        if (!manager.polling || manager.pollTask != this) {
            return;
        }
        final String status = response == null ? "error"
                : response.has("status") && !response.get("status").isJsonNull() ? response.get("status").getAsString() : null;
        if ("done".equals(status) || "error".equals(status)) {
            manager.polling = false;
            final JsonObject result = response != null ? response : new JsonObject();
            if (response == null) {
                result.addProperty("status", status);
            }
            manager.result = result;
            manager.onJobFinished(result, status);
            return;
        }
        manager.schedulePoll();
    }
}
