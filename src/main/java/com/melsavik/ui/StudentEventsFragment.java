/*
 * Fragment bound to one Student and an optional Group. It inflates its page, looks up the event
 * and note DAOs and one setting through the application's DaoSession, and loads its content by
 * running a new BackgroundTask6 on itself. Loads start after the view is created, from loadEvents,
 * and when request 32 or 37 comes back with a success code. Results for request 122 go to the
 * parent fragment instead.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.EventDao;
import com.melsavik.model.Group;
import com.melsavik.model.NoteDao;
import com.melsavik.model.Settings;
import com.melsavik.model.Student;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;

public class StudentEventsFragment extends ContextMenuFragment
{
    public Resources resources;
    public PlannerItemBinding binding;
    public ArrayList events;
    public ArrayList eventItems;
    public Student student;
    public EventDao eventDao;
    public NoteDao noteDao;
    public String dateFormat;
    public LinearLayout rootLayout;
    public Group group;
    public MultiModeAdapter listAdapter;
    /**
     * Always equal to this; the lifecycle methods read arguments and state through it.
     */
    public final StudentEventsFragment self;
    public final SkillItemBuilder refreshHandler;
    public Context context;

    public StudentEventsFragment() {
        this.self = this;
        this.refreshHandler = new SkillItemBuilder(this, (byte) 9);
    }

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        final StudentEventsFragment self = this.self;
        // Both keys are optional here, and a missing key leaves student or group null, although
        // newInstance always supplies Student.
        final BaseBundle arguments = self.getArguments();
        if (arguments != null && arguments.containsKey("Student")) {
            this.student = (Student)self.getArguments().getSerializable("Student");
        }
        final BaseBundle groupArguments = self.getArguments();
        if (groupArguments != null && groupArguments.containsKey("Group")) {
            this.group = (Group)self.getArguments().getSerializable("Group");
        }
        // Created here so that loadEvents finds a non-null list; the guard there skips reloading
        // before onCreate has run.
        this.events = new ArrayList<>();
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // The application context is used for resources and DAO lookup; the container's context is
        // used only when that is null.
        final Context applicationContext = this.requireActivity().getApplicationContext();
        this.context = applicationContext;
        if (applicationContext == null) {
            this.context = viewGroup.getContext();
        }
        this.resources = this.context.getResources();
        final View inflate = layoutInflater.inflate(R.layout.pager_student_events, viewGroup, false);
        // id tracks which lookup is in progress, so the error below names the first view that was
        // missing.
        int id = android.R.id.list;
        final ListView listView = (ListView)ViewFinder.f(inflate, android.R.id.list);
        bindViews: {
            if (listView != null) {
                id = R.id.txt_no_items;
                final TypefaceTextView typefaceTextView = (TypefaceTextView)ViewFinder.f(inflate, R.id.txt_no_items);
                if (typefaceTextView != null) {
                    this.binding = new PlannerItemBinding((LinearLayout)inflate, typefaceTextView);
                    this.rootLayout = (LinearLayout)inflate;
                    // Each cast needs the application object to be an AppCommons, otherwise a
                    // ClassCastException is thrown.
                    this.eventDao = ((AppCommons)this.context.getApplicationContext()).getDaoSession().getEventDao();
                    this.noteDao = ((AppCommons)this.context.getApplicationContext()).getDaoSession().getNoteDao();
                    this.dateFormat = Settings.getStartsOnMondaySetting(((AppCommons)this.context.getApplicationContext()).getDaoSession()).getValue();
                    break bindViews;
                }
            }
            ErrorLog.t("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
            // Any missing view is logged through ErrorLog, and the fragment then has no view and
            // no DAOs.
            return null;
        }
        return this.rootLayout;
    }

    @Override
    public final void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The first load starts only while the fragment is attached.
        if (this.self.isAdded()) {
            new BackgroundTask6(this).execute();
        }
    }

    public final void loadEvents() {
        try {
            // Skips the reload when onCreate has not created the list or the fragment is being
            // removed; any exception is printed and swallowed, so a failed refresh does not reach
            // the caller.
            if (this.events != null && !this.self.isRemoving() && this.self.isAdded()) {
                new BackgroundTask6(this).execute();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        final StudentEventsFragment self = this.self;
        if (requestCode == 32) {
            if (resultCode == Activity.RESULT_OK && self.isAdded()) {
                new BackgroundTask6(this).execute();
            }
        }
        else if (requestCode == 37) {
            // Code 23 is accepted alongside RESULT_OK. The parent must be a StudentDialogFragment,
            // and its eventsFragment is reloaded only once its view and list exist, before this
            // fragment reloads.
            if (resultCode == Activity.RESULT_OK || resultCode == 23) {
                final StudentEventsFragment eventsFragment = ((StudentDialogFragment)self.getParentFragment()).eventsFragment;
                if (eventsFragment.isAdded() && eventsFragment.getView() != null && eventsFragment.events != null) {
                    new BackgroundTask6(eventsFragment).execute();
                }
                if (self.isAdded()) {
                    new BackgroundTask6(this).execute();
                }
            }
        }
        else if (requestCode == 122 && intent != null) {
            // forwarded to the parent fragment
            this.getParentFragment().onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public static StudentEventsFragment newInstance(final Student student, final Group group) {
        final StudentEventsFragment studentEventsFragment = new StudentEventsFragment();
        final Bundle args = new Bundle();
        // A null student is replaced by an empty Student, so the "Student" argument is always
        // present.
        if (student != null) {
            args.putSerializable("Student", student);
        }
        else {
            args.putSerializable("Student", new Student());
        }
        if (group != null) {
            // The group is prepared before it goes into the Bundle, and it is left out entirely
            // when null.
            group.prepareForSerialization();
            args.putSerializable("Group", group);
        }
        studentEventsFragment.setArguments(args);
        return studentEventsFragment;
    }
}
