/*
 * Routes one broadcast to the object that registered it, with kind picking both the owner's type
 * and the handling. Kind 0 calls handleBroadcast on a plain target. Kind 1 turns airplane-mode and
 * connectivity broadcasts into handler messages. Kinds 2 to 5 react to AI job status broadcasts by
 * showing results or reloading lists on the owning screen. Any other kind throws.
 */
package com.melsavik.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;

import com.melsavik.activity.MainActivity;

public final class AppBroadcastReceiver extends BroadcastReceiver {
    public final byte kind;
    public final Object owner;

    /**
     * The boolean argument is not stored; both constructors only keep kind and owner.
     */
    public AppBroadcastReceiver(byte kind, Object owner, boolean flag) {
        this.kind = kind;
        this.owner = owner;
    }

    public AppBroadcastReceiver(Object owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // owner is cast to the type this kind expects, so it must be registered with a matching
        // kind or a ClassCastException follows.
        switch (this.kind) {
            case 0:
                ((BroadcastTarget) this.owner).handleBroadcast();
                return;
            case 1: {
                Handler handler = ((NetworkDispatcher) this.owner).handler;
                if (intent != null) {
                    String action = intent.getAction();
                    if ("android.intent.action.AIRPLANE_MODE".equals(action)) {
                        if (intent.hasExtra("state")) {
                            // Message 10 carries the airplane-mode state in arg1 as 1 or 0. A
                            // broadcast without the state extra sends nothing.
                            handler.sendMessage(handler.obtainMessage(10, intent.getBooleanExtra("state", false) ? 1 : 0, 0));
                        }
                    } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                        // Message 9 carries the current active NetworkInfo, which is null when no
                        // network is active.
                        handler.sendMessage(handler.obtainMessage(9,
                                ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                                .getActiveNetworkInfo()));
                    }
                }
                return;
            }
            case 2: {
                MainActivity mainActivity = (MainActivity) this.owner;
                if (intent != null) {
                    String jobStatus = intent.getStringExtra("ai_job_status");
                    // Type 2 means a rubric job and shows the rubric result. Every other type is
                    // treated as a group job and shows it with its extras; a missing id falls back
                    // to -1.
                    if (intent.getIntExtra("ai_job_type", 0) == 2) {
                        long rubricId = intent.getLongExtra("ai_job_rubric_id", -1L);
                        int defaultIndex = MainActivity.defaultIndex;
                        mainActivity.showAiRubricResult(rubricId, jobStatus);
                    } else {
                        String groupName = intent.getStringExtra("ai_job_group_name");
                        String unitGuid = intent.getStringExtra("ai_job_unit_guid");
                        boolean isSession = intent.getBooleanExtra("ai_job_is_session", false);
                        long eventId = intent.getLongExtra("ai_job_event_id", -1L);
                        int defaultIndex = MainActivity.defaultIndex;
                        mainActivity.showAiJobResult(jobStatus, groupName, unitGuid, isSession, eventId);
                    }
                }
                return;
            }
            case 3:
                // Only finished rubric jobs count, and the rubrics reload only while the dialog's
                // optionSelected is 1.
                if (intent != null && 2 == intent.getIntExtra("ai_job_type", 0) && "done".equals(intent.getStringExtra("ai_job_status"))) {
                    MarkTypeListDialog markTypeListDialog = (MarkTypeListDialog) this.owner;
                    if (markTypeListDialog.optionSelected == 1) {
                        new RubricsLoader(markTypeListDialog).execute();
                        return;
                    }
                    return;
                }
                return;
            case 4:
                if (intent != null) {
                    int jobType = intent.getIntExtra("ai_job_type", 0);
                    // Job types 0 and 1 that report done make the fragment call
                    // runSoftInput(true); other types and statuses are ignored.
                    if ((jobType == 0 || jobType == 1) && "done".equals(intent.getStringExtra("ai_job_status"))) {
                        GroupDetailFragment groupDetailFragment = (GroupDetailFragment) this.owner;
                        groupDetailFragment.runSoftInput(true);
                        return;
                    }
                    return;
                }
                return;
            case 5:
                if (intent != null) {
                    int jobType = intent.getIntExtra("ai_job_type", 0);
                    // A finished rubric job starts a new RubricsLoadTask to refresh the fragment's
                    // list.
                    if (jobType == 2 && "done".equals(intent.getStringExtra("ai_job_status"))) {
                        RubricsListFragment rubricsListFragment = (RubricsListFragment) this.owner;
                        RubricsLoadTask rubricsLoadTask = new RubricsLoadTask(rubricsListFragment);
                        rubricsLoadTask.execute();
                        return;
                    }
                    return;
                }
                return;
            default:
                // The old default (Play measurement AppReceiver) is in AppBroadcastReceiverLibraryCopy.
                throw new IllegalStateException("AppBroadcastReceiver kind " + this.kind + " has no app role");
        }
    }
}
