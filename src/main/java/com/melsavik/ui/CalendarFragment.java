/*
 * Hosts a calendar screen with a week planner (tab 0), a month view (tab 1) and a floating add
 * button. onCreateView looks up every required child view, packs them into a SelectItemsViews
 * binding, links both controllers back to this fragment and its activity, then restores and shows
 * the saved tab. onActivityResult uses selectedTab to pick the controller to refresh after a date,
 * note or event result, and opens group details when a group comes back. It also hands request 122
 * results to an EdvoiceSendEventTask. selectedTab is set through selectTab and saved across
 * recreation by onSaveInstanceState.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.controller.CalendarMonthViewController;
import com.melsavik.controller.CalendarPlannerViewController;
import com.melsavik.controller.FloatingAddButtonController;
import com.melsavik.model.Event;
import com.melsavik.model.Group;
import com.melsavik.synchronization.edvoice.EdvoiceSendEventBodyData;
import com.melsavik.widget.TypefaceTextView;

import java.util.Date;
import androidx.lifecycle.Lifecycle;
import androidx.fragment.app.Fragment;

public class CalendarFragment extends BaseFragment {
    /**
     * Holds the views found in onCreateView and is null until that method succeeds, so every
     * method that casts its slots must run after it.
     */
    public SelectItemsViews binding;
    /**
     * Taken from the container passed to onCreateView and later given to EdvoiceSendEventTask.
     */
    public Context appContext;
    public Analytics helper;
    /**
     * Self reference handed to both view controllers and to EdvoiceSendEventTask.
     */
    public final CalendarFragment fragment = this;
    public RelativeLayout rootLayout;
    /**
     * 0 means the week planner and 1 the month view; onActivityResult chooses which controller to
     * update from this value.
     */
    public int selectedTab;
    /**
     * One instance serves both tab layouts, and each tab carries its number as a view tag: planner
     * 0, month 1.
     */
    public final CalendarToolbarClickListener tabClickListener = new CalendarToolbarClickListener(this, (byte) 1);

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only tabs 0 and 1 get controller updates; the request 122 block further down runs
        // whatever the tab is.
        int tab = this.selectedTab;
        if (tab == 0) {
            CalendarPlannerViewController calendarPlannerViewController = (CalendarPlannerViewController) this.binding.container;
            // The note result at 37 also accepts result code 23.
            if (requestCode != 32) {
                if (requestCode != 37) {
                    // For request 38 the planner's date is set first and its first day of week
                    // recomputed, and only then are events reloaded.
                    if (requestCode == 38 && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null && data.getExtras().containsKey("Date")) {
                        Date date = (Date) data.getExtras().get("Date");
                        calendarPlannerViewController.currentDate.setTime(date);
                        calendarPlannerViewController.updateFirstDayOfWeek();
                        calendarPlannerViewController.loadEvents();
                    }
                } else if ((resultCode == Activity.RESULT_OK || resultCode == 23) && data != null && data.getExtras() != null && data.getExtras().containsKey("Note")) {
                    calendarPlannerViewController.loadEvents();
                }
            } else if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                // For request 32 with RESULT_OK the two extras are checked separately, so one
                // result can both reload events and open a group.
                if (data.getExtras().containsKey("Event")) {
                    calendarPlannerViewController.loadEvents();
                }
                if (data.getExtras().containsKey("Group")) {
                    Group group = (Group) data.getExtras().get("Group");
                    if (group != null) {
                        // The details fragment is added over frame_container and pushed on the
                        // back stack under GroupDetails, so Back removes it and shows the calendar
                        // again.
                        Fragment groupDetailsActivity = new GroupDetailsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Group", group);
                        groupDetailsActivity.setArguments(bundle);
                        // The controller's fragment field is set to this fragment in onCreateView,
                        // so this is this fragment's parent manager.
                        androidx.fragment.app.FragmentManager fragmentManager = calendarPlannerViewController.fragment.getParentFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.add(R.id.frame_container, groupDetailsActivity, "GroupDetails");
                        transaction.addToBackStack("GroupDetails");
                        transaction.commit();
                    }
                }
            }
        } else if (tab == 1) {
            // The month path mirrors the planner path, except that request 37 is not handled and a
            // Date or Event only refreshes the adapter.
            CalendarMonthViewController calendarMonthViewController = (CalendarMonthViewController) this.binding.context;
            if (requestCode != 32) {
                if (requestCode == 38 && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null && data.getExtras().containsKey("Date")) {
                    Date monthDate = (Date) data.getExtras().get("Date");
                    calendarMonthViewController.currentMonth.setTime(monthDate);
                    calendarMonthViewController.refreshAdapter();
                }
            } else if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                if (data.getExtras().containsKey("Event")) {
                    calendarMonthViewController.refreshAdapter();
                }
                if (data.getExtras().containsKey("Group")) {
                    Group monthGroup = (Group) data.getExtras().get("Group");
                    if (monthGroup != null) {
                        Fragment monthGroupDetailsActivity = new GroupDetailsFragment();
                        Bundle monthBundle = new Bundle();
                        monthBundle.putSerializable("Group", monthGroup);
                        monthGroupDetailsActivity.setArguments(monthBundle);
                        androidx.fragment.app.FragmentManager monthFragmentManager = calendarMonthViewController.selfRef.fragment.getParentFragmentManager();
                        androidx.fragment.app.FragmentTransaction monthTransaction = monthFragmentManager.beginTransaction();
                        monthTransaction.add(R.id.frame_container, monthGroupDetailsActivity, "GroupDetails");
                        monthTransaction.addToBackStack("GroupDetails");
                        monthTransaction.commit();
                    }
                }
            }
        }
        // Any extra that is missing falls back to target 0 and a null title, message, event or
        // confirmation.
        if (requestCode == 122 && data != null && data.getExtras() != null) {
            int sendTarget = data.getExtras().containsKey("SendTarget") ? data.getExtras().getInt("SendTarget") : 0;
            // Stays null unless the Confirmation extra is present, so an absent extra is passed on
            // as null rather than false.
            Boolean confirmation = null;
            String title = data.getExtras().containsKey("Title") ? data.getExtras().getString("Title") : null;
            String message = data.getExtras().containsKey("Message") ? data.getExtras().getString("Message") : null;
            Event event = data.getExtras().containsKey("Event") ? (Event) data.getExtras().getSerializable("Event") : null;
            if (data.getExtras().containsKey("Confirmation")) {
                confirmation = Boolean.valueOf(data.getExtras().getBoolean("Confirmation"));
            }
            // Only events of a group are sent. Events of one student also pass that student
            // group's guid.
            if (event != null && event.getGroupId() != null) {
                // The platform string passed here is the literal ANDROID.
                EdvoiceSendEventBodyData edvoiceSendEventParams = new EdvoiceSendEventBodyData(message, title, sendTarget, event, confirmation, "ANDROID");
                if (event.getStudentGroupId() != null) {
                    new EdvoiceSendEventTask(getActivity(), this.fragment, this.appContext, edvoiceSendEventParams, event.getOwner().getGuid(), event.getStudentGroup().getGuid(), sendTarget).execute();
                } else {
                    new EdvoiceSendEventTask(getActivity(), this.fragment, this.appContext, edvoiceSendEventParams, event.getOwner().getGuid(), sendTarget).execute();
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Tab used when there is no saved state.
        int savedTab = 0;
        // Inflated without attaching to the container; the root is later cast to RelativeLayout.
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);
        // missingId always holds the id of the lookup in progress, so when a lookup returns null
        // the error below names that exact view.
        int missingId = R.id.calendar_month_view_controller;
        CalendarMonthViewController calendarMonthViewController = (CalendarMonthViewController) ViewBinder.findView(view, R.id.calendar_month_view_controller);
        if (calendarMonthViewController != null) {
            missingId = R.id.calendar_planner_view_controller;
            CalendarPlannerViewController calendarPlannerViewController = (CalendarPlannerViewController) ViewBinder.findView(view, R.id.calendar_planner_view_controller);
            if (calendarPlannerViewController != null) {
                missingId = R.id.floating_add_button;
                FloatingAddButtonController floatingAddButtonController = (FloatingAddButtonController) ViewBinder.findView(view, R.id.floating_add_button);
                if (floatingAddButtonController != null) {
                    // The cast throws ClassCastException if the layout's root is not a
                    // RelativeLayout.
                    RelativeLayout relativeLayout = (RelativeLayout) view;
                    missingId = R.id.layout_buttons;
                    if ((LinearLayout) ViewBinder.findView(view, R.id.layout_buttons) != null) {
                        missingId = R.id.layout_month;
                        LinearLayout monthTab = (LinearLayout) ViewBinder.findView(view, R.id.layout_month);
                        if (monthTab != null) {
                            missingId = R.id.layout_planner;
                            LinearLayout plannerTab = (LinearLayout) ViewBinder.findView(view, R.id.layout_planner);
                            if (plannerTab != null) {
                                missingId = R.id.txt_month;
                                TypefaceTextView monthLabel = (TypefaceTextView) ViewBinder.findView(view, R.id.txt_month);
                                if (monthLabel != null) {
                                    missingId = R.id.txt_planner;
                                    TypefaceTextView plannerLabel = (TypefaceTextView) ViewBinder.findView(view, R.id.txt_planner);
                                    if (plannerLabel != null) {
                                        missingId = R.id.view_month;
                                        View monthIndicator = ViewBinder.findView(view, R.id.view_month);
                                        if (monthIndicator != null) {
                                            missingId = R.id.view_planner;
                                            View plannerIndicator = ViewBinder.findView(view, R.id.view_planner);
                                            if (plannerIndicator != null) {
                                                // SelectItemsViews' slots in this layout: context = month view, container = week
                                                // planner, dependencies = add button, selectedCountry = root, roleNames/schoolTypeNames
                                                // = month/planner tabs, stageNames/subjectNames = their labels, countryNames/
                                                // regionNames = their indicators.
                                                this.binding = new SelectItemsViews(relativeLayout, calendarMonthViewController, calendarPlannerViewController, floatingAddButtonController, relativeLayout, monthTab, plannerTab, monthLabel, plannerLabel, monthIndicator, plannerIndicator);
                                                // The view this method returns, and the same object
                                                // as the binding's root slots.
                                                this.rootLayout = relativeLayout;
                                                this.appContext = container.getContext();
                                                this.helper = new Analytics((byte) 17);
                                                // Both controllers get the activity and this
                                                // fragment before any tab is shown; onActivityResult
                                                // later reaches the fragment manager through the
                                                // planner's fragment field.
                                                CalendarPlannerViewController calendarPlannerViewController2 = (CalendarPlannerViewController) this.binding.container;
                                                calendarPlannerViewController2.activity = getActivity();
                                                CalendarFragment calendarFragment = this.fragment;
                                                SelectItemsViews selectItemsViews = this.binding;
                                                calendarPlannerViewController2.fragment = calendarFragment;
                                                CalendarMonthViewController calendarMonthViewController2 = (CalendarMonthViewController) selectItemsViews.context;
                                                calendarMonthViewController2.activity = getActivity();
                                                CalendarFragment calendarFragment2 = this.fragment;
                                                SelectItemsViews selectItemsViews2 = this.binding;
                                                calendarMonthViewController2.fragment = calendarFragment2;
                                                ((TypefaceTextView) selectItemsViews2.subjectNames).setText(getString(R.string.text_week).toUpperCase(getResources().getConfiguration().locale));
                                                ((TypefaceTextView) this.binding.stageNames).setText(getString(R.string.text_month).toUpperCase(getResources().getConfiguration().locale));
                                                ((LinearLayout) this.binding.schoolTypeNames).setTag(0);
                                                ((LinearLayout) this.binding.schoolTypeNames).setOnClickListener(this.tabClickListener);
                                                ((LinearLayout) this.binding.roleNames).setTag(1);
                                                ((LinearLayout) this.binding.roleNames).setOnClickListener(this.tabClickListener);
                                                ((FloatingAddButtonController) this.binding.dependencies).applyColor(getContext().getColor(R.color.additio_red));
                                                ((FloatingAddButtonController) this.binding.dependencies).setFromList(Boolean.TRUE);
                                                ((FloatingAddButtonController) this.binding.dependencies).setListClickListener(new CalendarToolbarClickListener(this, (byte) 0));
                                                // Starts on the planner; a saved bundle then
                                                // overrides both the field and the argument, so a
                                                // saved 1 gives selectedTab 1 and selectTab(1).
                                                this.selectedTab = 0;
                                                if (savedInstanceState != null) {
                                                    savedTab = savedInstanceState.getInt("KEY_CALENDAR_SELECTED_TAB");
                                                    this.selectedTab = savedTab;
                                                }
                                                selectTab(savedTab);
                                                return this.rootLayout;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup above returned null. The message ends with the full resource
        // name of missingId, which is the month view's id if the first lookup failed.
        ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Read back in onCreateView under the same key; without it a recreated fragment would open
        // on the planner.
        outState.putInt("KEY_CALENDAR_SELECTED_TAB", this.selectedTab);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The menu provider is active only while the view lifecycle is at least RESUMED, and it is
        // dropped when the view is destroyed.
        requireActivity().addMenuProvider(new ToolbarMenuCallback(this, (byte) 1), getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }

    /**
     * Indicators keep their space, while the hidden
     * controller takes none.
     */
    public final void selectTab(int fragmentType) {
        ((View) this.binding.regionNames).setVisibility(View.INVISIBLE);
        ((View) this.binding.countryNames).setVisibility(View.INVISIBLE);
        ((CalendarPlannerViewController) this.binding.container).setVisibility(View.GONE);
        ((CalendarMonthViewController) this.binding.context).setVisibility(View.GONE);
        // All indicators and controllers are hidden first, then one pair is shown for the value in
        // the field; values other than 0 and 1 leave everything hidden.
        int tab = this.selectedTab;
        if (tab == 0) {
            ((View) this.binding.regionNames).setVisibility(View.VISIBLE);
            ((CalendarPlannerViewController) this.binding.container).setVisibility(View.VISIBLE);
        } else if (tab == 1) {
            ((View) this.binding.countryNames).setVisibility(View.VISIBLE);
            ((CalendarMonthViewController) this.binding.context).setVisibility(View.VISIBLE);
        }
        // Stores the requested tab for onActivityResult and onSaveInstanceState.
        this.selectedTab = fragmentType;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // After the base handling, a ConfigurationRunnable is posted on the root layout's queue to
        // run 100 ms later rather than at once.
        super.onConfigurationChanged(newConfig);
        ((RelativeLayout) this.binding.selectedCountry).postDelayed(new ConfigurationRunnable(this, (byte) 3), 100L);
    }
}
