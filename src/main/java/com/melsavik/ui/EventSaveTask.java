/*
 * Turns the event dialog's form into stored events. onPrepareTask copies title, dates, alarm,
 * repeat choice and visibility from the form into the fragment's event and fills repeatMode,
 * repeatUntil, originalDate and alarmScheduler. start depends on those fields: a new event is
 * inserted with its generated repeats, while an edited event is saved and each event in events is
 * moved by the same offset. Both paths end by rescheduling alarms, and onStart then closes the
 * dialogs.
 */
package com.melsavik.ui;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.Event;
import com.melsavik.model.Settings;
import com.melsavik.widget.FloatLabeledEditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Saves the event edited in EventDialogFragment. onPrepareTask copies the form into the event,
 * start stores it together with any repeats or related events, and onStart hands
 * the result to the parent fragment.
 */
public final class EventSaveTask extends AbstractAndroidBackend {
    /**
     * Created in onPrepareTask from the application context and passed to every calendar write in
     * start.
     */
    public ContextHolder alarmScheduler;
    /**
     * Start time of the event before the form was applied; set only for existing events and read
     * only by the related-event shift in start.
     */
    public EventDate originalDate;
    public final EventDialogFragment owner;
    /**
     * Last second of the chosen repeat-until day (23:59:59), or null when the field is empty or
     * fails to parse.
     */
    public Date repeatUntil;
    /**
     * NEVER for an existing event; otherwise the option picked in the repeat field.
     */
    public EventDialogFragment.RepeatOption repeatMode;
    /**
     * Related events moved along with an edited event; when null only the edited event is saved.
     */
    public final List events;
    /**
     * Shown in onPrepareTask and dismissed in onStart.
     */
    public final ProgressDialog progressDialog;

    /**
     * Keeps the fragment and the related-event list; the progress dialog is created now but shown
     * only in onPrepareTask.
     */
    public EventSaveTask(EventDialogFragment eventDialogFragment, List list) {
        super((byte) 0);
        this.owner = eventDialogFragment;
        this.events = list;
        Context context = eventDialogFragment.self.requireContext();
        this.progressDialog = new ProgressDialog(context, R.style.ProgressDialog);
    }

    @Override
    public final void start() {
        EventDialogFragment eventDialogFragment = this.owner;
        Settings settings = Settings.getInstance(((AppCommons) eventDialogFragment.activity.getApplicationContext()).getDaoSession());
        // Calendar sync counts as on only when the stored setting is exactly the string "true".
        boolean syncCalendar = settings.getCalendarSync().equals("true");
        Long calendarId = null;
        // Only new events get a repeat series. For existing events onPrepareTask sets repeatMode to
        // NEVER.
        if (eventDialogFragment.isNewEvent) {
            // The original event comes first in the list, so it is inserted before its repeats.
            ArrayList arrayList = new ArrayList();
            arrayList.add(eventDialogFragment.event);
            if (repeatMode != EventDialogFragment.RepeatOption.NEVER && repeatUntil != null) {
                // A fresh group id is set on the original before the loop, so each clone is made
                // from an event that already carries it.
                eventDialogFragment.event.setRepetitionGroupIdent(UUID.randomUUID().toString());
                Calendar instance = Calendar.getInstance();
                instance.setTime(eventDialogFragment.event.getStartDate());
                // Duration in milliseconds, reused so every repeat keeps the original length.
                long time = eventDialogFragment.event.getEndDate().getTime() - eventDialogFragment.event.getStartDate().getTime();
                // Advancing once before the loop makes the first repeat land one step after the
                // original instead of duplicating it.
                this.advanceByRepeat(instance);
                // Because repeatUntil is 23:59:59 of its day, a repeat on that day at any earlier
                // time is still made. Monthly steps add to the same calendar, so a start on the
                // 31st gives the 28th or 29th in February and that day of the month from then on.
                while (instance.getTime().before(repeatUntil)) {
                    Event clone = eventDialogFragment.event.clone();
                    clone.setStartDate(instance.getTime());
                    clone.setEndDate(new Date(instance.getTime().getTime() + time));
                    // Excluded dates are skipped, but the calendar still advances, so the series
                    // keeps its spacing.
                    if (!clone.isExcluded(((AppCommons) eventDialogFragment.activity.getApplicationContext()).getDaoSession())) {
                        arrayList.add(clone);
                    }
                    this.advanceByRepeat(instance);
                }
            }


            if (syncCalendar) {
                Context applicationContext = eventDialogFragment.activity.getApplicationContext();
                eventDialogFragment.requireContext();
                // Looked up once for the whole batch; the calendar writes below happen only when
                // this id is positive.
                calendarId = Checks.getAdditioCalendarId(applicationContext);
            }

            int size = arrayList.size();
            for (int index = 0; index < size; index++) {
                Event event = (Event)arrayList.get(index);
                // Each event is inserted before any calendar write, so it is stored even when sync
                // is off or no calendar id was found.
                eventDialogFragment.eventDao.insert(event);
                if (syncCalendar && calendarId > 0L) {
                    this.alarmScheduler.setCalendarEvent(calendarId, event);
                    Context contextApp = eventDialogFragment.activity.getApplicationContext();
                    eventDialogFragment.requireContext();
                    event.syncToCalendar(contextApp, this.alarmScheduler);
                }
            }
        } else {
            // An edited event is updated in place, its calendar entry refreshed before the save
            // when sync is on.
            eventDialogFragment.event.markAsUpdated();
            if (syncCalendar) {
                eventDialogFragment.event.updateCalendarEvent(this.alarmScheduler);
            }

            eventDialogFragment.event.saveChanges(eventDialogFragment.activity.getApplicationContext());
            List events = this.events;
            if (events != null) {
                for (Event event : (List<Event>) events) {
                    // Related events take the edited title even when the dates did not change.
                    event.setTitle(eventDialogFragment.event.getTitle());
                    Calendar originalDateCalendar = Calendar.getInstance();
                    Calendar eventDateCalendar = Calendar.getInstance();
                    originalDateCalendar.setTime(this.originalDate);
                    eventDateCalendar.setTime(eventDialogFragment.event.getStartDate());
                    long originalMillis = originalDateCalendar.getTimeInMillis();
                    long newMillis = eventDateCalendar.getTimeInMillis();
                    // Positive when the edited event moved earlier, negative when it moved later.
                    long difference = originalMillis - newMillis;
                    // A move 26 hours later gives days 1: the date moves 1 day and the remaining
                    // 2 hours are then added.
                    long days = Math.abs(difference) / 86400000L;

                    // Move each related event by the same days and hours the edited event moved
                    eventDateCalendar.setTime(event.getStartDate());
                    // Java's remainder keeps the dividend's sign, so moving 26 hours earlier gives
                    // difference 26 h, a day shift of -1 and a remainder of -2 h added below; the
                    // remainder stays under one day and fits the int cast.
                    int startDayShift = (int) days;
                    if (originalMillis > newMillis) {
                        startDayShift *= -1;
                    }
                    // Field 5 is Calendar.DAY_OF_MONTH, so this moves the date by whole days and
                    // keeps its time of day.
                    eventDateCalendar.add(5, startDayShift);
                    // The part of the shift left after whole days is added to the day-shifted date.
                    eventDateCalendar.add(Calendar.MILLISECOND, (int) (-difference % 86400000L));
                    event.setStartDate(eventDateCalendar.getTime());

                    // The end gets exactly the same two steps as the start, so each related event
                    // keeps its length.
                    eventDateCalendar.setTime(event.getEndDate());
                    int endDayShift = (int) days;
                    if (originalMillis > newMillis) {
                        endDayShift *= -1;
                    }
                    eventDateCalendar.add(5, endDayShift);
                    eventDateCalendar.add(Calendar.MILLISECOND, (int) (-difference % 86400000L));
                    event.setEndDate(eventDateCalendar.getTime());
                    event.markAsUpdated();
                    if (syncCalendar) {
                        event.updateCalendarEvent(this.alarmScheduler);
                    }

                    // Each related event gets its own update mark, calendar refresh and save, the
                    // same steps as the edited event.
                    event.saveChanges(eventDialogFragment.activity.getApplicationContext());
                }
            }
        }

        // Runs for new and edited events alike, after all writes, so the alarms are rebuilt from
        // the stored events.
        Event.rescheduleAlarms(eventDialogFragment.activity);
    }

    /**
     * Moves the calendar in place by one step of repeatMode; start calls it once before the loop
     * and once after each candidate repeat. Field 5 is DAY_OF_MONTH and field 2 is MONTH.
     */
    public final void advanceByRepeat(Calendar calendar) {
        switch (this.repeatMode) {
            case EVERY_WEEK:
                calendar.add(5, 7);
                return;
            case EVERY_2_WEEKS:
                calendar.add(5, 14);
                return;
            case EVERY_MONTH:
                calendar.add(2, 1);
                return;

            // This branch covers EVERY_DAY. NEVER does not reach here because start
            // repeats only for other modes.
            default:
                calendar.add(5, 1);
        }
    }

    @Override
    public final void onStart() {
        EventDialogFragment eventDialogFragment = this.owner;
        eventDialogFragment.hideKeyboard();
        // The parent fragment receives the saved event under "RequestKeyEvent" with RESULT_OK
        // before this dialog and the progress dialog close.
        Bundle bundle = new Bundle();
        bundle.putSerializable("Event", eventDialogFragment.event);
        bundle.putInt("ResultCode", Activity.RESULT_OK);
        eventDialogFragment.getParentFragmentManager().setFragmentResult("RequestKeyEvent", bundle);
        eventDialogFragment.dismiss();
        DialogUtils.dismissDialogSafely(this.progressDialog);
        // When NetworkUtils.isChromeOs reports true and any alarm label other than the first is
        // chosen, an extra alert with the chromium_event_alarm text is shown; text not in the list
        // gives -1 and also shows it.
        if (NetworkUtils.isChromeOs(eventDialogFragment.activity) && eventDialogFragment.alarmLabels != null) {
            int index = eventDialogFragment.alarmLabels.indexOf(eventDialogFragment.binding.etAlarm.getText().toString());
            if (index != 0) {
                new AlertDialogBuilder(eventDialogFragment.self, null).showTwoLineMessage(eventDialogFragment.activity.getString(R.string.alert), eventDialogFragment.activity.getString(R.string.chromium_event_alarm));
            }
        }
    }

    @Override
    public final void onPrepareTask() {
        EventDialogFragment eventDialogFragment = this.owner;
        // The progress dialog goes up before any parsing and stays until onStart dismisses it.
        this.progressDialog.setMessage(eventDialogFragment.activity.getString(R.string.loading));
        this.progressDialog.show();
        // A new ContextHolder per run; start uses it for every calendar write.
        this.alarmScheduler = new ContextHolder(eventDialogFragment.activity.getApplicationContext(), '\0');
        eventDialogFragment.event.setTitle(eventDialogFragment.binding.titleInput.getText().toString());

        try {
            if (!eventDialogFragment.isNewEvent) {
                // The original start is kept so start can measure how far the start moved
                // when shifting related events.
                this.originalDate = new EventDate(eventDialogFragment.event.getStartDate().getTime());
            }

            // The pattern is the device's localized short date format plus " HH:mm", so the date
            // field must follow that format and the times must be 24-hour.
            String patternFormat = ((SimpleDateFormat)android.text.format.DateFormat.getDateFormat(eventDialogFragment.activity)).toLocalizedPattern();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(patternFormat + " HH:mm", eventDialogFragment.getResources().getConfiguration().locale);
            // Start and end share the date field and differ only in their time field.
            Date parsed = simpleDateFormat.parse(((EditText)eventDialogFragment.binding.dateText).getText().toString() + " " + ((EditText)eventDialogFragment.binding.startTimeText).getText().toString());
            Date parsedTo = simpleDateFormat.parse(((EditText)eventDialogFragment.binding.dateText).getText().toString() + " " + ((EditText)eventDialogFragment.binding.endTimeText).getText().toString());
            // Both dates are set only after both parses succeed; if either fails the exception is
            // recorded and the event keeps its previous start and end.
            eventDialogFragment.event.setStartDate(parsed);
            eventDialogFragment.event.setEndDate(parsedTo);
        } catch (Exception exception) {
            {
                FirebaseCrashlytics.getInstance().recordException(exception);
            }
        }

        EventDialogFragment.AlarmOption alarmOption;
        // The label's position in alarmLabels selects the option; position 0, and -1 for text not
        // in the list, both mean NEVER.
        switch (eventDialogFragment.alarmLabels.indexOf(eventDialogFragment.binding.etAlarm.getText().toString())) {
            default:
            case 0:
                alarmOption = EventDialogFragment.AlarmOption.NEVER;
                break;
            case 1:
                alarmOption = EventDialogFragment.AlarmOption.AT_MOMENT;
                break;
            case 2:
                alarmOption = EventDialogFragment.AlarmOption.MINUTE_1;
                break;
            case 3:
                alarmOption = EventDialogFragment.AlarmOption.MINUTES_5;
                break;
            case 4:
                alarmOption = EventDialogFragment.AlarmOption.MINUTES_15;
                break;
            case 5:
                alarmOption = EventDialogFragment.AlarmOption.MINUTES_30;
                break;
            case 6:
                alarmOption = EventDialogFragment.AlarmOption.HOUR_1;
                break;
            case 7:
                alarmOption = EventDialogFragment.AlarmOption.HOUR_2;
                break;
            case 8:
                alarmOption = EventDialogFragment.AlarmOption.HOUR_3;
                break;
            case 9:
                alarmOption = EventDialogFragment.AlarmOption.HOUR_6;
                break;
            case 10:
                alarmOption = EventDialogFragment.AlarmOption.DAY_1;
                break;
            case 11:
                alarmOption = EventDialogFragment.AlarmOption.DAY_2;
                break;
            case 12:
                alarmOption = EventDialogFragment.AlarmOption.DAY_3;
        }

        // NEVER stores no alarm and alarm code 0; every other option stores its own code.
        if (alarmOption.equals(EventDialogFragment.AlarmOption.NEVER)) {
            eventDialogFragment.event.setHasAlarm(Boolean.valueOf(false));
            Integer alarmCode = Integer.valueOf(0);
            eventDialogFragment.event.setAlarmCode(alarmCode);
        } else {
            eventDialogFragment.event.setHasAlarm(Boolean.valueOf(true));
            Integer alarmCode = alarmOption.getCode();
            eventDialogFragment.event.setAlarmCode(alarmCode);
        }

        // Existing events never get repeats; for new events the repeat label's position picks the
        // option, with 0 and unknown text (-1) meaning NEVER.
        if (!eventDialogFragment.isNewEvent) {
            this.repeatMode = EventDialogFragment.RepeatOption.NEVER;
        } else {
            EventDialogFragment.RepeatOption repeatOption;
            switch (eventDialogFragment.repeatLabels.indexOf(((EditText) eventDialogFragment.binding.repeatText).getText().toString())) {
                case 0:
                default:
                    repeatOption = EventDialogFragment.RepeatOption.NEVER;
                    break;
                case 1:
                    repeatOption = EventDialogFragment.RepeatOption.EVERY_DAY;
                    break;
                case 2:
                    repeatOption = EventDialogFragment.RepeatOption.EVERY_WEEK;
                    break;
                case 3:
                    repeatOption = EventDialogFragment.RepeatOption.EVERY_2_WEEKS;
                    break;
                case 4:
                    repeatOption = EventDialogFragment.RepeatOption.EVERY_MONTH;
                    break;
            }

            this.repeatMode = repeatOption;
        }

        // The repeat-until field is parsed with the plain short date format, without a time part,
        // unlike the start and end fields.
        java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(eventDialogFragment.requireContext());
        // An empty repeat-until field leaves repeatUntil null, and then start creates no
        // repeats.
        if (eventDialogFragment.isNewEvent && ((EditText)eventDialogFragment.binding.repeatUntilText).getText() != null && !((EditText)eventDialogFragment.binding.repeatUntilText).getText().toString().isEmpty()) {
            try {
                this.repeatUntil = dateFormat.parse(((EditText)eventDialogFragment.binding.repeatUntilText).getText().toString());
                Calendar instance = Calendar.getInstance();
                instance.setTime(this.repeatUntil);
                // Moved to the end of the chosen day so the before() test in start includes
                // repeats on that day; on a parse failure repeatUntil keeps its earlier value.
                instance.set(Calendar.HOUR_OF_DAY, 23);
                instance.set(Calendar.MINUTE, 59);
                instance.set(Calendar.SECOND, 59);
                this.repeatUntil = instance.getTime();
            } catch (Exception exception) {
                {
                    FirebaseCrashlytics.getInstance().recordException(exception);
                }

            }
        }

        // Visibility is set last, from the fragment's getVisibilityCode rather than from a field
        // read here.
        Integer visibilityCode = eventDialogFragment.getVisibilityCode();
        eventDialogFragment.event.setVisibility(visibilityCode);
    }
}
