/*
 * Each constructor stores its job's inputs in the same three fields, id, target and payload, and
 * run() casts them back by kind, so the type in each field depends on which constructor built the
 * object. The navigation job looks for a group through the planning unit first and the event
 * second, then puts a group details fragment in the main container. The repeating job runs its
 * task and then hands this same instance back to the executor, so each run schedules the next one.
 */
package com.melsavik.ui;

import android.os.Bundle;

import com.melsavik.activity.MainActivity;
import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.AdditioSuperClass;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Event;
import com.melsavik.model.Group;
import com.melsavik.model.PlanningUnit;

import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * One Runnable for three jobs, chosen by the kind set in the constructor. 0 opens a group from a
 * unit or event, 2 runs a task and then reschedules itself (1, Play measurement's screen recording,
 * is in AiJobResultRunnableLibraryCopy).
 */
public final class AiJobResultRunnable implements Runnable {
    /**
     * Event id for kind 0, delay in minutes for kind 2.
     */
    public final long id;
    public final byte kind;
    /**
     * MainActivity for kind 0, the scheduling executor for kind 2.
     */
    public final Object target;
    /**
     * Unit GUID string for kind 0, the ConfigChangeRunnable for kind 2.
     */
    public final Object payload;


    /**
     * unitGuid may be null and eventId may be negative; with both, run finds no group and does
     * nothing.
     */
    public AiJobResultRunnable(MainActivity activity, String unitGuid, long eventId) {
        super();
        this.kind = 0;
        this.target = activity;
        this.payload = unitGuid;
        this.id = eventId;
    }

    /**
     * The caller must start the first run; after that each run schedules the next one delayMinutes
     * after the task returns, so runs on this chain never overlap.
     */
    public AiJobResultRunnable(ScheduledRefresher scheduledRefresher, ConfigChangeRunnable r, com.google.common.util.concurrent.ListeningScheduledExecutorService executor, long delayMinutes) {
        super();
        this.kind = 2;
        this.payload = r;
        this.target = executor;
        this.id = delayMinutes;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                MainActivity activity = (MainActivity) target;
                String unitGuid = (String) payload;
                long eventId = id;

                int defaultIndex = MainActivity.defaultIndex;

                try {
                    DaoSession session = ((AppCommons) activity.getApplicationContext()).getDaoSession();
                    Group group = null;

                    // The unit's group wins; the event is used only when there is no unit GUID, no
                    // unit for it, or a unit with no group.
                    if (unitGuid != null) {
                        PlanningUnit pu = (PlanningUnit) AdditioSuperClass.findByGuid(session, new PlanningUnit(), unitGuid, false);
                        if (pu != null) {
                            group = pu.getGroup();
                        }
                    }

                    // A negative id such as -1 skips the event lookup.
                    if (group == null && eventId >= 0) {
                        Event event = session.getEventDao().load(eventId);
                        if (event != null) {
                            group = event.getGroup();
                        }
                    }

                    if (group != null) {
                        BaseFragment groupDetailsFragment = new GroupDetailsFragment();
                        Bundle args = new Bundle();
                        args.putSerializable("Group", group);
                        args.putInt("selectedTabPosition", 1002);
                        if (unitGuid != null) {
                            args.putString("selectUnitGuid", unitGuid);
                        }
                        // The event id is passed even when it is negative or when the group came
                        // from the unit.
                        args.putLong("selectEventId", eventId);
                        groupDetailsFragment.setArguments(args);

                        try {
                            // Flag 1 with a null name pops every back stack entry, so the group
                            // screen becomes the root. Once the activity has saved its state this
                            // throws; the error is recorded and the replace still goes ahead.
                            activity.getSupportFragmentManager().popBackStack(null, 1);
                        } catch (java.lang.IllegalStateException ex) {
                            ErrorReporter.getInstance().recordException(ex);
                        }

                        androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                        try {
                            fragmentTransaction.replace(R.id.frame_container, groupDetailsFragment, "GroupDetails");
                            fragmentTransaction.commit();
                        } catch (java.lang.IllegalStateException ex) {
                            androidx.fragment.app.FragmentManager fm = activity.getSupportFragmentManager();
                            androidx.fragment.app.FragmentTransaction newFragmentTransaction = fm.beginTransaction();
                            newFragmentTransaction.replace(R.id.frame_container, groupDetailsFragment, "GroupDetails");
                            newFragmentTransaction.commitAllowingStateLoss();
                        }
                    }
                } catch (Exception ex) {
                    ErrorReporter.getInstance().recordException(ex);
                }

                break;
            // Reached for kind 2 and for any kind other than 0.
            default:
                ConfigChangeRunnable r = (ConfigChangeRunnable) payload;

                // If the task throws, the schedule call below is never reached and the repeating
                // chain stops.
                r.run();

                com.google.common.util.concurrent.ListeningScheduledExecutorService executor = (com.google.common.util.concurrent.ListeningScheduledExecutorService) target;
                // Reschedules this same object; with id 15 the next run starts 15 minutes after
                // this one returns.
                com.google.common.util.concurrent.ListenableScheduledFuture delegatingFuture = executor.schedule(this, id, TimeUnit.MINUTES);
                // directExecutor runs the listener on whichever thread completes the future.
                delegatingFuture.addListener(new SurfaceRenderTask(delegatingFuture, (byte) 18), com.google.common.util.concurrent.MoreExecutors.directExecutor());
                break;
        }
    }
}
