/*
 * Hosts the week timetable: onCreateView places one WeekCalendarFragment in a ViewPager2 with
 * swiping off, and onActivityResult reacts to results from screens started from it. Request 32
 * refreshes the week view when an Event came back and opens a group's details when a Group came
 * back. Request 38 moves the calendar to a returned date, and request 122 sends an event through
 * EdvoiceSendEventTask. timetableFragment and context are set only in onCreateView, so the result
 * paths need the view to exist first.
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
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.melsavik.additio.R;
import com.melsavik.model.Event;
import com.melsavik.model.Group;
import com.melsavik.synchronization.edvoice.EdvoiceSendEventBodyData;
import com.melsavik.widget.WeekView;

import java.util.Date;
import androidx.lifecycle.Lifecycle;

public class PlanningTimetableFragment extends BaseFragment {
	public final PlanningTimetableFragment self = this;

	public Context               context;
	public AttendanceBinding binding;
	public WeekCalendarFragment timetableFragment;

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode) {
			case 32:
				if(resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
					if(data.getExtras().containsKey("Event")) {
						WeekView weekView;
						// With the week view bound, setting refreshEvents and invalidating makes
						// it redraw with fresh events. Otherwise configureWeekView runs first, and
						// the redraw happens only if that produced a binding.
						if(timetableFragment.binding != null) {
							(weekView = ((WeekView)(timetableFragment.binding.mainView))).refreshEvents = true;
							weekView.invalidate();
						}
						else {
							timetableFragment.configureWeekView();

							if(timetableFragment.binding != null) {
								(weekView = ((WeekView)(timetableFragment.binding.mainView))).refreshEvents = true;
								weekView.invalidate();
							}
						}
					}

					if(data.getExtras().containsKey("Group")) {
						Group group = (Group)data.getExtras().get("Group");

						if(group != null) {
							// The details screen is added over the timetable in frame_container
							// rather than replacing it. It is pushed on the back stack as
							// "GroupDetails", so Back returns here.
							GroupDetailsFragment fragment = new GroupDetailsFragment();

							Bundle arguments = new Bundle();
							arguments.putSerializable("Group", group);
							fragment.setArguments(arguments);

							androidx.fragment.app.FragmentManager fragmentManager = getParentFragmentManager();

							androidx.fragment.app.FragmentTransaction backStackEntry1 = fragmentManager.beginTransaction();
							backStackEntry1.add(R.id.frame_container, fragment,
									"GroupDetails");
							backStackEntry1.addToBackStack("GroupDetails");
							backStackEntry1.commit();
						}
					}
				}
				break;
			case 38:
				// Requires an OK result with a non-null "Date" extra; that date becomes the week
				// start shown.
				if(resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null && data.getExtras().containsKey("Date")) {
					Date weekStart = (Date)data.getExtras().get("Date");
					if(weekStart != null) {
						timetableFragment.setWeekStart(weekStart);
					}
				}
				break;
			case 122:
				// Unlike the other cases, this one does not check resultCode. Every extra is
				// optional: the send target defaults to 0 and the rest to null.
				if(data != null) {
					int destinationInt = 0;
					String title = null;
					String message = null;
					Event event = null;
					Boolean confirmation = null;
					
					if (data.getExtras().containsKey("SendTarget")) {
						destinationInt = data.getExtras().getInt("SendTarget");
					}
					
					if (data.getExtras().containsKey("Title")) {
						title = data.getExtras().getString("Title");
					}
					
					if (data.getExtras().containsKey("Message")) {
						message = data.getExtras().getString("Message");
					}
					
					if(data.getExtras().containsKey("Event")) {
						event = (Event) data.getExtras().getSerializable("Event");
					}
					
					if (data.getExtras().containsKey("Confirmation")) {
						confirmation = data.getExtras().getBoolean("Confirmation");
					}
					
					// Only events of a group are sent; an event of one student also passes that
					// student group's guid (the single send).
					if(event != null && event.getGroupId() != null) {
						// The body carries the message, title, send target, event, confirmation
						// flag and the "ANDROID" platform tag. The event owner's guid is passed
						// alongside it.
						EdvoiceSendEventBodyData edvoiceSendEventBodyData = new EdvoiceSendEventBodyData(message, title, destinationInt, event, confirmation, "ANDROID");
						
						if(event.getStudentGroupId() != null) {
							new EdvoiceSendEventTask(getActivity(), self, context,
									edvoiceSendEventBodyData, event.getOwner().getGuid(),
									event.getStudentGroup().getGuid(), destinationInt).execute();
						}
						else {
							new EdvoiceSendEventTask(getActivity(), self, context,
									edvoiceSendEventBodyData, event.getOwner().getGuid(),
									destinationInt).execute();
						}
					}
				}
				break;
		}
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_timetable, container, false);
		RelativeLayout layout = (RelativeLayout) view;
		// The pager is the only required child. Without it, the failure is reported with the
		// pager's resource name and no view is returned.
		ViewPager2 pager = (ViewPager2) ViewLookup.findChildViewById(view, R.id.pager);
		if(pager != null) {
			// The root layout fills both the first and second binding slots.
			// onConfigurationChanged posts on binding.primary, and the pager is read back as
			// binding.secondary.
			binding = new AttendanceBinding(layout, layout, pager, (byte) 5);
		
			// Uses the container's context, so container must be non-null when this fragment's
			// view is created.
			context = container.getContext();

			timetableFragment = new WeekCalendarFragment();
		
			// The adapter holds a single page built with the child fragment manager and this
			// fragment's lifecycle. Input is turned off so the page can't be swiped, and item 0 is
			// selected without animation.
			FragmentListAdapter adapter = new FragmentListAdapter(getChildFragmentManager(), getLifecycle());
			adapter.addFragment(timetableFragment);

			((ViewPager2)binding.secondary).setUserInputEnabled(false);

			((ViewPager2)binding.secondary).setAdapter(adapter);
			((ViewPager2)binding.secondary).setCurrentItem(0, false);
		
			return layout;
		}
		ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.pager)));
		return null;
	}

	@Override
	public final void onViewCreated(final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The menu provider is bound to the view's lifecycle and is active only while RESUMED, so
		// it goes away with the view.
		requireActivity().addMenuProvider(new ToolbarMenuCallback(self, (byte) 10), getViewLifecycleOwner(), Lifecycle.State.RESUMED);
	}
	
	@Override
	public final void onConfigurationChanged(final Configuration newConfig) {
		// The runnable is posted 100 ms later on the root layout, which needs binding set by
		// onCreateView.
		super.onConfigurationChanged(newConfig);

		((RelativeLayout)binding.primary).postDelayed(new ConfigChangeRunnable(this, (byte) 8), 100L);
	}
	
}
