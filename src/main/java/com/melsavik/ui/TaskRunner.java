package com.melsavik.ui;

import android.content.Context;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.Collections2;
import com.google.gson.JsonObject;
import com.melsavik.controller.CalendarPlannerViewController;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.Label;
import com.melsavik.model.LabelDao;
import com.melsavik.model.Note;
import com.melsavik.synchronization.SyncClient;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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
            // The month calendar (CalendarEventsTask 0): once the grid has taken the month's
            // events, the loading dialog its onPrepareTask showed is closed (nothing else closes
            // it in that mode).
            case 16 -> DialogUtils.dismissDialogSafely(((CalendarEventsTask) target).progressDialog);
            // A colour range added on ColorRangePage (RangeActionListener): the list moves to the
            // new last row, as UiTask 24 does for an added value range.
            case 19 -> {
                final ColorRangePage page = ((RangeActionListener) target).owner;
                ((com.melsavik.custom.swipelist.SwipeListView) page.binding.root).setSelection(page.ranges.size());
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
            // The note editor's save (EditorToolbarListener 8, once the title is filled): the
            // editor's title, date and text go into the note, then the dialog holding the editor
            // stores it - the annotation dialog (editorHelper: insert or update, answer the
            // caller) or the template screen (callback: update) - and runs kind 2 after the
            // write, when the note has its id.
            case 3 -> {
                final BaseNoteEditorFragment editor = ((EditorToolbarListener) target).fragment;
                editor.parseAndSave();
                final TaskRunner saveLabels = new TaskRunner(this, (byte) 2);
                if (editor.editorHelper != null) {
                    editor.editorHelper.onSave(saveLabels);
                } else if (editor instanceof PagerTemplateEditorFragment
                        && ((PagerTemplateEditorFragment) editor).callback != null) {
                    ((PagerTemplateEditorFragment) editor).callback.saveNoteThenRun(saveLabels);
                }
            }
            // After kind 3's write: the labels chips become the note's labels (ConversionFunction 0
            // makes a Label of each text for the note, reading this task's target's target).
            case 2 -> saveNoteLabels();
            default -> throw new IllegalStateException("TaskRunner kind " + kind + " has no job");
        }
    }

    /**
     * Kind 2: the chips' texts against the note's stored labels: a label whose text is no longer
     * among the chips is marked deleted (so the sync sends it), a new text is inserted, the others
     * stay. A note that was not stored (a new template) has no id to hang labels on.
     */
    private void saveNoteLabels() {
        final BaseNoteEditorFragment editor = ((EditorToolbarListener) ((TaskRunner) target).target).fragment;
        final Note note = editor.note;
        if (note == null || note.getId() == null) {
            return;
        }
        final LabelDao dao = ((AppCommons) editor.context.getApplicationContext()).getDaoSession().getLabelDao();
        final Collection<Label> chips = Collections2.transform(editor.labelsView.getLabels(), new ConversionFunction(this, (byte) 0));
        final Set<String> kept = new HashSet<>();
        for (Label stored : (List<Label>) dao.queryNoteLabelList(note.getId())) {
            if (stored.isDeleted()) {
                continue;
            }
            if (editor.labelsView.getLabels().contains(stored.getName()) && kept.add(stored.getName())) {
                continue;
            }
            stored.setDeleted(1);
            dao.update(stored);
        }
        for (Label label : chips) {
            if (kept.add(label.getName())) {
                dao.insert(label);
            }
        }
        note.resetLabelList();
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
