package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.widget.ArrayAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.domain.AppCommons;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Event;
import com.melsavik.model.EventDao;
import com.melsavik.model.Note;
import com.melsavik.model.Planning;
import com.melsavik.model.Student;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import de.greenrobot.dao.query.QueryBuilder;

/**
 * The group screen's planning page (GroupDetailsFragment.loadEvents, again on the previous/next week and the date
 * picker): the group's live events of the week its calendar shows, one titled section per day, put in the page's
 * list (planningBinding.tenth) as the week planner's BackgroundLoader 5 builds its days (CustomFieldAdapter over a
 * MultiModeAdapter of EventItem rows per day; an empty day shows its empty row; a student's event gets the
 * student's name after its title). The rows' icons come back here (SessionListener, PresenterClickListener's
 * kinds): the badge opens the event (EventDialogFragment from the group, answered as request 32), the note icon
 * the event's note (GroupScreen, request 45), the attachment its planning; the alarm and flag icons, which open the
 * event's group in the planner, do nothing here: that group is the screen shown.
 */
public final class EventsLoader extends AbstractAndroidBackend implements SessionListener {

    public final GroupDetailsFragment fragment;
    public final Activity activity;
    public final Context context;
    /** Midnight of the first day shown (the calendar's week start). */
    public final Date weekStart;
    /** The group's events of each day of the week, in order (start()). */
    public final ArrayList<List<Event>> dayEvents = new ArrayList<>();
    public Boolean success = Boolean.TRUE;

    public EventsLoader(GroupDetailsFragment fragment, Activity activity) {
        super((byte) 0);
        this.fragment = fragment;
        this.activity = activity;
        this.context = activity != null ? activity.getApplicationContext() : null;
        Calendar week = (Calendar) fragment.calendar.clone();
        week.set(Calendar.DAY_OF_WEEK, week.getFirstDayOfWeek());
        week.set(Calendar.HOUR_OF_DAY, 0);
        week.set(Calendar.MINUTE, 0);
        week.set(Calendar.SECOND, 0);
        week.set(Calendar.MILLISECOND, 0);
        this.weekStart = week.getTime();
    }

    private DaoSession getSession() {
        return ((AppCommons) context.getApplicationContext()).getDaoSession();
    }

    @Override
    public void start() {
        if (context == null || fragment.group == null || fragment.group.getId() == null) {
            success = Boolean.FALSE;
            return;
        }
        try {
            DaoSession session = getSession();
            Calendar day = Calendar.getInstance();
            day.setTime(weekStart);
            for (int i = 0; i < 7; i++) {
                Date start = day.getTime();
                day.add(Calendar.DAY_OF_YEAR, 1);
                QueryBuilder builder = Event.queryBetween(session, start, day.getTime());
                builder.where(EventDao.Properties.GroupId.eq(fragment.group.getId()));
                dayEvents.add(builder.list());
            }
        } catch (Exception e) {
            e.printStackTrace();
            success = Boolean.FALSE;
        }
    }

    @Override
    public void onStart() {
        if (!success || !fragment.isAdded() || fragment.planningBinding == null) {
            return;
        }
        DaoSession session = getSession();
        Locale locale = context.getResources().getConfiguration().locale;
        SimpleDateFormat headerFormat = new SimpleDateFormat("EEEE, dd MMMM", locale);
        CustomFieldAdapter sectionAdapter = new CustomFieldAdapter(context);
        Calendar day = Calendar.getInstance();
        day.setTime(weekStart);
        for (List<Event> events : dayEvents) {
            ArrayList items;
            if (events.isEmpty()) {
                items = new ArrayList();
                EventItem emptyItem = new EventItem();
                emptyItem.type = 0;
                items.add(emptyItem);
            } else {
                items = EventItem.fromEvents(events);
                for (Object item : items) {
                    EventItem eventItem = (EventItem) item;
                    if (eventItem.studentId != null) {
                        Student student = (Student) session.getStudentDao().load(eventItem.studentId);
                        if (student != null) {
                            eventItem.title = StringUtils.join(eventItem.title, " - ", student.getFullName(session));
                        }
                    }
                }
            }
            String header = DialogUtils.capitalize(headerFormat.format(day.getTime()));
            ((ArrayAdapter) sectionAdapter.headers).add(header);
            sectionAdapter.sections.put(header, new MultiModeAdapter(context, items, Boolean.FALSE, this));
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
        ((RecyclerView) fragment.planningBinding.tenth).setAdapter(sectionAdapter);
    }

    /** The alarm icon: the planner opens the event's group; here that group is the screen shown. */
    @Override
    public void onPaused(EventItem item) {
    }

    /** The flag icon: the planner opens the event's group for its student; here that group is the screen shown. */
    @Override
    public void onStopped(EventItem item) {
    }

    /** The badge: the event's dialog, as the page's add button opens a new one (request 32 reloads the week). */
    @Override
    public void onFailed(EventItem item) {
        Event event = item.eventId != null ? (Event) getSession().getEventDao().load(item.eventId) : null;
        if (event == null) {
            return;
        }
        androidx.fragment.app.FragmentManager fragmentManager = fragment.getParentFragmentManager();
        BaseDialogFragment dialog = EventDialogFragment.newInstanceFromGroup(event, Boolean.TRUE);
        fragmentManager.setFragmentResultListener("RequestKeyEvent", fragment,
                (key, result) -> fragment.onActivityResult(32, result.getInt("ResultCode"), WindowUtils.getResultIntent(result)));
        dialog.showSafely(fragmentManager);
    }

    /** The note icon: the event's first note, or a new one on the event (request 45 stores it and reloads the week). */
    @Override
    public void onStarted(EventItem item) {
        DaoSession session = getSession();
        Note note = item.noteId != null ? (Note) session.getNoteDao().load(item.noteId) : null;
        if (note == null) {
            note = new Note();
            note.setEvent(item.eventId != null ? (Event) session.getEventDao().load(item.eventId) : null);
            note.setGroup(fragment.group);
        }
        androidx.fragment.app.FragmentManager fragmentManager = fragment.getParentFragmentManager();
        BaseDialogFragment dialog = GroupScreen.newInstance(note, Boolean.TRUE, Boolean.TRUE);
        fragmentManager.setFragmentResultListener("RequestKeyAnnotation", fragment,
                (key, result) -> fragment.onActivityResult(45, result.getInt("ResultCode"), WindowUtils.getResultIntent(result)));
        dialog.showSafely(fragmentManager);
    }

    /** The attachment icon: the event's planning, as in the planner. */
    @Override
    public void onResumed(EventItem item) {
        Planning planning = item.planningId != null ? (Planning) getSession().getPlanningDao().load(item.planningId) : null;
        if (planning != null) {
            PickerDialogFragment.newInstance(planning, null).showSafely(fragment.getParentFragmentManager());
        }
    }
}
