/*
 * Hosts the planning screen: it inflates the planning layout, finds the planning controller and
 * video tutorial views, and hands the activity and this fragment to the planning controller and
 * its week and year sub-controllers. Activity results go first to the planning controller; only
 * results it declines are read here, and request code 122 may start an EdvoiceSendEventTask for an
 * event. planningBinding is assigned only in onCreateView, so onActivityResult and
 * onConfigurationChanged rely on that call having found both views. A toolbar menu provider is
 * registered once the view exists, and a configuration change posts a delayed callback on the root
 * layout.
 */
package com.melsavik.ui;

import androidx.lifecycle.Lifecycle;
import androidx.fragment.app.FragmentActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.controller.VideoTutorialController;
import com.melsavik.controller.planning.PlanningViewController;
import com.melsavik.controller.planning.PlanningWeekViewController;
import com.melsavik.controller.planning.PlanningYearViewController;
import com.melsavik.model.Event;
import com.melsavik.synchronization.edvoice.EdvoiceSendEventBodyData;

public class HelpFragment extends BaseFragment {

    /**
     * firstView is the planning controller, secondView the video tutorial and rootView the
     * inflated layout. It stays null if either required view is missing.
     */
    public ActionBarOptionsBinding planningBinding;

    /**
     * Captured in onCreateView and passed to the send task.
     */
    public Context context;

    public RelativeLayout rootLayout;

    public final HelpFragment self = this;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The planning controller sees every result first; a true return means it consumed the
        // result and nothing below runs.
        if (!((PlanningViewController) planningBinding.firstView).handleResult(requestCode, resultCode, data)) {
            switch (requestCode) {
                case 122:
                    if (data != null && data.getExtras() != null) {
                        // Each extra is optional: a missing SendTarget stays 0 and the other
                        // values stay null.
                        int sendTarget = 0;

                        if (data.getExtras().containsKey("SendTarget")) {
                            sendTarget = data.getExtras().getInt("SendTarget");
                        }

                        String title = null;
                        if (data.getExtras().containsKey("Title")) {
                            title = data.getExtras().getString("Title");
                        }

                        String message = null;
                        if (data.getExtras().containsKey("Message")) {
                            message = data.getExtras().getString("Message");
                        }

                        Event event = null;
                        if (data.getExtras().containsKey("Event")) {
                            event = (Event) data.getExtras().getSerializable("Event");
                        }

                        // Boxed, so an absent Confirmation extra stays null rather than becoming
                        // false.
                        Boolean confirmation = null;
                        if (data.getExtras().containsKey("Confirmation")) {
                            confirmation = data.getExtras().getBoolean("Confirmation");
                        }

                        // Without an event that has a group id, the result is dropped and nothing
                        // is sent.
                        if (event != null && event.getGroupId() != null) {

                            final String platform = "ANDROID";

                            EdvoiceSendEventBodyData edvoiceSendEventBodyData = new EdvoiceSendEventBodyData(
                                    message, title, sendTarget, event, confirmation, platform);

                            // When the event also has a student group, its guid is passed along
                            // with the group guid; otherwise only the group guid is sent.
                            if (event.getStudentGroupId() != null) {
                                new EdvoiceSendEventTask(
                                        getActivity(), self,
                                        context, edvoiceSendEventBodyData, event.getGroup().getGuid(), event.getStudentGroup().getGuid(), sendTarget).execute();
                            } else {
                                new EdvoiceSendEventTask(
                                        getActivity(), self,
                                        context, edvoiceSendEventBodyData, event.getGroup().getGuid(), sendTarget).execute();
                            }

                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_planning, container, false);
        RelativeLayout layout = (RelativeLayout) view;

        // id names the view being looked up, so the error message reports the first required view
        // that is missing.
        int id = R.id.planning_view_controller;
        PlanningViewController planningViewController = (PlanningViewController) ViewFinder.f(view, R.id.planning_view_controller);
        if (planningViewController != null) {
            id = R.id.video_tutorial_view;
            VideoTutorialController videoTutorialView = (VideoTutorialController) ViewFinder.f(view, R.id.video_tutorial_view);
            if (videoTutorialView != null) {
                planningBinding = new ActionBarOptionsBinding((byte) 20, planningViewController, videoTutorialView, layout, layout);
                rootLayout = layout;

                context = getContext();

                // Initialize the PlanningViewController
                FragmentActivity activity = getActivity();
                ((PlanningViewController) planningBinding.firstView).activity = activity;
                PlanningWeekViewController weekView = (PlanningWeekViewController) ((PlanningViewController) planningBinding.firstView).controllers.weekController;
                weekView.activity = activity;
                PlanningYearViewController yearView = (PlanningYearViewController) ((PlanningViewController) planningBinding.firstView).controllers.yearController;
                yearView.activity = activity;

                ((PlanningViewController) planningBinding.firstView).fragment = self;
                PlanningWeekViewController weekView2 = (PlanningWeekViewController) ((PlanningViewController) planningBinding.firstView).controllers.weekController;
                weekView2.fragment = self;
                PlanningYearViewController yearView2 = (PlanningYearViewController) ((PlanningViewController) planningBinding.firstView).controllers.yearController;
                yearView2.fragment = self;

                ((PlanningViewController) planningBinding.firstView).setListener(new PlanningCallbacks(this, (byte) 19));

                // Either exception is only printed, and view creation carries on.
                try {
                    ((PlanningViewController) planningBinding.firstView).selectDate(-1L, null);
                } catch (ActivityNotAttachedException e) {
                    e.printStackTrace();
                } catch (FragmentNotAttachedException e) {
                    e.printStackTrace();
                }

                ((VideoTutorialController) planningBinding.secondView).setType(3);

                ((VideoTutorialController) planningBinding.secondView).refresh();

                return rootLayout;
            } else {
                // If throwError returns, execution falls through to return null with
                // planningBinding still unset.
                ErrorLog.throwError("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            }
        } else {
            ErrorLog.throwError("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        return null;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The menu provider is bound to the view lifecycle and is active only while the fragment
        // is at least RESUMED.
        requireActivity().addMenuProvider(new ToolbarMenuCallback(this, (byte) 8), getViewLifecycleOwner(), Lifecycle.State.RESUMED);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The callback is posted on the root layout and runs 100 ms after the configuration
        // change.
        int delay = 100;
        ((RelativeLayout) planningBinding.rootView).postDelayed(new DialogDismissListener(this, (byte) 24), delay);
    }

}
