/*
 * Hosts a group's planning screen. onCreateView reads the Group and the selection arguments, sets
 * up a PlanningListView header and a vertical RecyclerView over planningItems, and then starts a
 * data reload. Every reload goes through runAfterReset, which clears the group's cached events and
 * planning units and the pending lists, then hands a Runnable to an AsyncDataTask. runSoftInput is
 * that reload with a SoftInputTask as the Runnable. onActivityResult maps request codes onto the
 * same reload, built around the returned event or unit. onStart and onStop register and unregister
 * a receiver for the AI_JOB_FINISHED broadcast.
 */
package com.melsavik.ui;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.AdditioSuperClass;
import com.melsavik.model.Event;
import com.melsavik.model.Group;
import com.melsavik.model.Planning;
import com.melsavik.model.PlanningSection;
import com.melsavik.model.PlanningUnit;
import com.melsavik.synchronization.edvoice.EdvoiceSendEventBodyData;
import com.melsavik.widget.planning.PlanningListView;

import java.util.ArrayList;

public class GroupDetailFragment extends BaseFragment {

    public final GroupDetailFragment self = this;
    /**
     * Emptied on every reload in runAfterReset, together with pendingUnits.
     */
    public final ArrayList pendingEvents = new ArrayList<>();
    public final ArrayList pendingUnits = new ArrayList<>();
    /**
     * Shared by reference with the PlanningCardAdapter created in onCreateView, so whatever fills
     * this list is what the RecyclerView shows.
     */
    public final ArrayList planningItems = new ArrayList<>();
    /**
     * Registered in onStart and unregistered in onStop, so it only receives while the fragment is
     * started.
     */
    public final AppBroadcastReceiver receiver = new AppBroadcastReceiver(this, (byte) 4);
    public AttendanceSummaryBinding binding;
    public Group group;
    public Boolean fromGroup;
    /**
     * True only when the group's role is 3; the same flag goes to both the adapter and the
     * PlanningListView.
     */
    public boolean readOnly;
    public LinearLayout rootLayout;
    public Context context;

    @Override
    public final void onActivityResult(int callerCode, int resultCode, Intent extras) {
        super.onActivityResult(callerCode, resultCode, extras);

        // Almost every handled branch ends in runAfterReset, directly or through runSoftInput. The
        // exceptions are the "Group" branch of 99, which pushes a fragment, and 122, which sends
        // data. Request codes not listed here are ignored.
        switch (callerCode) {
            case 32:
                if (resultCode == Activity.RESULT_OK) {
                    Event event = (Event) extras.getSerializableExtra("Event");
                    group.resetEvents();
                    runAfterReset(new FolderClickHandler(this, event, (byte) 24, false));
                }
                break;
            case 97:
                if (resultCode == Activity.RESULT_OK) {
                    PlanningUnit unit = (PlanningUnit) extras.getSerializableExtra("PlanningUnit");
                    group.resetPlanningUnits();
                    runAfterReset(new ButtonScrollTask(this, unit, (byte) 28, false));
                }
                break;
            case 98: {
                // Result code 23 is accepted here alongside RESULT_OK, as it is for 99 and 128.
                if (resultCode == Activity.RESULT_OK || resultCode == 23) {
                    group.resetPlanningUnits();
                    PlanningUnit planningUnit = (PlanningUnit) extras.getSerializableExtra("PlanningUnit");
                    runAfterReset(new ButtonScrollTask(this, planningUnit, (byte) 28, false));
                }
                break;
            }
            case 99: {
                if (resultCode == Activity.RESULT_OK || resultCode == 23) {
                    // When the result carries a "Group" extra, a GroupDetailsFragment is built
                    // from this fragment's own group field, not from the returned extra. It is
                    // added on top of this screen and recorded on the back stack under the tag
                    // "Group".
                    if (extras.hasExtra("Group")) {
                        BaseFragment fragment = new GroupDetailsFragment();
                        Bundle b = new Bundle();
                        b.putSerializable("Group", group);
                        fragment.setArguments(b);

                        androidx.fragment.app.FragmentManager trasn = getParentFragmentManager();
                        androidx.fragment.app.FragmentTransaction back = trasn.beginTransaction();
                        // add rather than replace leaves this fragment in place under the new one,
                        // so popping the back stack returns to it.
                        back.add(R.id.frame_container, fragment, "Group");
                        back.addToBackStack("Group");
                        back.commit();
                    } else {
                        group.resetEvents();
                        Event event = (Event) extras.getSerializableExtra("Event");
                        runAfterReset(new FolderClickHandler(this, event, (byte) 24, false));
                    }
                }
                break;
            }
            case 101:
                if (resultCode == Activity.RESULT_OK) {
                    runSoftInput(true);
                }
                break;
            case 107: {
                if (resultCode == Activity.RESULT_OK) {
                    runSoftInput(true);
                }
                break;
            }
            // This branch runs for any result code, as long as an Intent came back.
            case 122: {
                if (extras != null) {
                    String title = null;
                    String body = null;
                    // Missing keys leave target at 0, title, body and confirmation at null, and
                    // these defaults go into the send payload as they are.
                    int target = 0;
                    if (extras.getExtras().containsKey("SendTarget")) {
                        target = extras.getExtras().getInt("SendTarget");
                    }
                    if (extras.getExtras().containsKey("Title")) {
                        title = extras.getExtras().getString("Title");
                    }
                    if (extras.getExtras().containsKey("Message")) {
                        body = extras.getExtras().getString("Message");
                    }

                    Event event = null;
                    if (extras.getExtras().containsKey("Event")) {
                        event = (Event) extras.getExtras().getSerializable("Event");
                    }

                    Boolean confirmation = null;
                    if (extras.getExtras().containsKey("Confirmation")) {
                        confirmation = extras.getExtras().getBoolean("Confirmation");
                    }

                    // Nothing is sent unless the returned event has a group. An event that also
                    // has a student group passes both GUIDs to the task; otherwise only the group
                    // GUID is passed.
                    if (event != null && event.getGroupId() != null) {

                        EdvoiceSendEventBodyData edvoiceData = new EdvoiceSendEventBodyData(body, title, target, event, confirmation, "ANDROID");

                        if (event.getStudentGroupId() != null) {
                            new EdvoiceSendEventTask(getActivity(), self, context, edvoiceData, event.getGroup().getGuid(), event.getStudentGroup().getGuid(), target).execute();
                        } else {
                            new EdvoiceSendEventTask(getActivity(), self, context, edvoiceData, event.getGroup().getGuid(), target).execute();
                        }

                    }
                }
            }
            break;
            case 128: {
                if (resultCode == Activity.RESULT_OK || resultCode == 23) {
                    // A returned PlanningSection decides the follow-up: its planning's event takes
                    // precedence over its planning unit, and a planning with neither does nothing.
                    // If no section comes back at all, the branch falls back to a plain reload
                    // with the soft-input flag true.
                    PlanningSection section = null;
                    if (extras != null && extras.getExtras().containsKey("PlanningSection")) {
                        section = (PlanningSection) extras.getExtras().getSerializable("PlanningSection");
                    }
                    if (section != null) {
                        Planning planning = section.getPlanning();
                        if (planning.getEvent() != null) {
                            Event planningEvent = planning.getEvent();
                            runAfterReset(new FolderClickHandler(this, planningEvent, (byte) 24, false));
                        } else if (planning.getPlanningUnit() != null) {
                            PlanningUnit planningUnit = planning.getPlanningUnit();
                            runAfterReset(new ButtonScrollTask(this, planningUnit, (byte) 28, false));
                        }
                    } else {
                        runSoftInput(true);
                    }
                }
            }
            break;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             final Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_planning_year_list_detail,
                container, false);
        // The inflated root is itself the LinearLayout used for the binding and for rootLayout,
        // which is what this method returns.
        LinearLayout layout = (LinearLayout) rootView;

        // missingViewId names the planning list until that view is found, then the recycler view,
        // so the error reports the first lookup that failed. On failure the method returns null
        // before any argument is read.
        int missingViewId = R.id.planning_list_view;
        PlanningListView planningListView = (PlanningListView) ViewLookup.findChildView(rootView, R.id.planning_list_view);
        RecyclerView recyclerView = null;
        if (planningListView != null) {
            missingViewId = R.id.rv_planning_detail;
            recyclerView = (RecyclerView) ViewLookup.findChildView(rootView, R.id.rv_planning_detail);
        }
        if (recyclerView == null) {
            ErrorReporter.raise("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingViewId)));
            return null;
        }

        binding = new AttendanceSummaryBinding((byte) 20, layout, recyclerView, layout, planningListView);
        rootLayout = layout;

        // The arguments must contain a serialized "Group"; everything below, including the header
        // colour, name and dates, reads this field.
        group = (Group) getArguments().getSerializable("Group");

        // Bundle.getBoolean yields false when "isFromGroup" is absent.
        fromGroup = getArguments().getBoolean("isFromGroup");
        readOnly = group.getRole() != null && group.getRole() == 3;

        context = getContext();

        androidx.fragment.app.FragmentManager fragmentManager = getParentFragmentManager();
        PlanningCardAdapter adapter = new PlanningCardAdapter(context, self, planningItems, new CallbackHolder(this, (byte) 11)
                , new PlanningCallbacks(this, (byte) 17), readOnly);

        RecyclerView recyclerViewPlannings = ((RecyclerView) binding.second);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recyclerViewPlannings.getContext());
        // Orientation 1 is the vertical constant, so the plannings scroll as a vertical list.
        linearLayoutManager.setOrientation(1);
        recyclerViewPlannings.setLayoutManager(linearLayoutManager);
        recyclerViewPlannings.setAdapter(adapter);

        // Sets the initial arrangement for the current configuration; onConfigurationChanged
        // repeats it on rotation.
        applyOrientation(context.getResources().getConfiguration());


        ((PlanningListView) binding.planningList).setGroupColor(Color.parseColor(group.getColorString()));
        ((PlanningListView) binding.planningList).setReadOnly(readOnly);
        ((PlanningListView) binding.planningList).setGroupName(group.getName());

        // The range label needs both dates, giving "<start> - <end>" formatted with
        // Planning.stringDateFormat. If either date is missing the label is set to an empty
        // string.
        if (group.getStartDate() != null && group.getEndDate() != null) {
            ((PlanningListView) binding.planningList).setGroupDates(Planning.stringDateFormat.format(group.getStartDate()) + " - "
                    + Planning.stringDateFormat.format(group.getEndDate()));
        } else {
            ((PlanningListView) binding.planningList).setGroupDates("");
        }

        ((PlanningListView) binding.planningList).setPlanningListCallback(new MultiTypeHolder(this, fragmentManager, adapter, (byte) 0));

        Event eventToOpen = null;
        PlanningUnit planningUnitToOpen = null;

        // The default of -1 means no event was requested, so any id of 0 or more triggers the
        // lookup. An event id takes priority over a unit GUID.
        long eventId = getArguments().getLong("selectEventId", -1L);
        String planningUnitGuid = getArguments().getString("selectUnitGuid",
                null);

        // When a specific event or unit is requested, the list is marked loaded first. If the
        // record is not found in the DAO session, the fragment falls back to runSoftInput(false).
        if (eventId >= 0) {
            ((PlanningListView) binding.planningList).loaded = true;
            AppCommons aContext = (AppCommons) context.getApplicationContext();
            eventToOpen = (Event) aContext.getDaoSession().getEventDao().load(eventId);

            if (eventToOpen != null) {
                runAfterReset(new FolderClickHandler(this, eventToOpen, (byte) 24, false));
            } else {
                runSoftInput(false);
            }
        } else if (planningUnitGuid != null) {
            ((PlanningListView) binding.planningList).loaded = true;
            AppCommons aContext = (AppCommons) context.getApplicationContext();
            PlanningUnit unit = new PlanningUnit();
            planningUnitToOpen = (PlanningUnit) AdditioSuperClass.findByGuid(aContext.getDaoSession(), unit, planningUnitGuid, Boolean.FALSE);

            if (planningUnitToOpen != null) {
                runAfterReset(new ButtonScrollTask(this, planningUnitToOpen, (byte) 28, false));
            } else {
                runSoftInput(false);
            }
        } else {
            // With neither selection argument, the screen just reloads with the soft-input flag
            // false.
            runSoftInput(false);
        }
        return rootLayout;
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Unregistering a receiver that is not registered throws IllegalArgumentException; the
        // exception is reported to Crashlytics instead of ending the stop.
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter("com.melsavik.additio.AI_JOB_FINISHED");
        // Context.RECEIVER_NOT_EXPORTED exists from API 33, so the flag is passed only there; it
        // keeps other apps from delivering this action to the receiver.
        boolean nuevo = Build.VERSION.SDK_INT >= 33;
        if (nuevo) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * Invalidates the group's cached events and planning units and empties both pending lists
     * before starting the AsyncDataTask. The host activity is cast to BaseActivity, so any other
     * host throws ClassCastException. The runnable is passed to the task unchanged.
     */
    public final void runAfterReset(Runnable runnable) {
        group.resetEvents();
        group.resetPlanningUnits();
        pendingEvents.clear();
        pendingUnits.clear();

        FragmentActivity aContext = getActivity();
        new AsyncDataTask(this, (BaseActivity) aContext, runnable).execute();
    }

    /**
     * Reload whose Runnable is a SoftInputTask carrying set. onActivityResult passes true after a
     * returned result, and onCreateView passes false on first display.
     */
    public final void runSoftInput(boolean set) {
        Runnable runnable = new SoftInputTask((byte) 4, self, set);
        runAfterReset(runnable);
    }

    /**
     * Tablets always get a horizontal layout. A phone is horizontal in landscape and vertical only
     * in portrait; for example, a phone rotated to landscape switches binding.first to HORIZONTAL.
     */
    public final void applyOrientation(Configuration newConfig) {
        Boolean isTablet = ((AppCommons) context.getApplicationContext()).isTablet();
        boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;

        if (isTablet || !isPortrait) {
            ((LinearLayout) binding.first).setOrientation(LinearLayout.HORIZONTAL);
            return;
        }
        ((LinearLayout) binding.first).setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        applyOrientation(newConfig);
    }
}
