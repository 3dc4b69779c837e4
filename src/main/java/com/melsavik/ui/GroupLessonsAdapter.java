package com.melsavik.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.FragmentResultListener;

import com.melsavik.additio.R;
import com.melsavik.model.GroupLessons;
import com.melsavik.widget.TypefaceTextView;

import java.text.DateFormat;
import java.util.ArrayList;

/**
 * The lessons of the group form (GroupEditDialogFragment's lvLessons): one swipe row a lesson
 * (ColumnEmptyBinding.bindGroupLessons) with its weekday, start and end time, repetition and
 * classroom/dates. When editable, the times open the time pickers (LessonTimeClickListener 0/1),
 * weekday and repetition open spinners (SpinnerPickerClickListener 0/1, results 53/54 of the
 * owner), the settings icon opens the lesson dialog and the back view's delete icon removes the
 * lesson (ClickAction 27, in the owner's delete mode).
 */
public class GroupLessonsAdapter extends BaseAdapter {

    public final Context context;
    public final ArrayList<GroupLessons> items;
    public final boolean editable;
    public final FragmentResultListener lessonsListener;
    /** The group form that shows the list; set by the form after creating the adapter. */
    public GroupEditDialogFragment owner;
    public final ArrayList<String> weekDays = new ArrayList<>();
    public final ArrayList<String> repetitions = new ArrayList<>();

    public GroupLessonsAdapter(Context context, ArrayList<GroupLessons> items, boolean editable, FragmentResultListener lessonsListener) {
        this.context = context;
        this.items = items;
        this.editable = editable;
        this.lessonsListener = lessonsListener;
        // Same lists and order as the lesson dialog (GroupLessonsDialogFragment): day and repeat
        // are indexes into them.
        weekDays.add(context.getString(R.string.week_day_monday));
        weekDays.add(context.getString(R.string.week_day_tuesday));
        weekDays.add(context.getString(R.string.week_day_wednesday));
        weekDays.add(context.getString(R.string.week_day_thursday));
        weekDays.add(context.getString(R.string.week_day_friday));
        weekDays.add(context.getString(R.string.week_day_saturday));
        weekDays.add(context.getString(R.string.week_day_sunday));
        repetitions.add(context.getString(R.string.class_repetition_every_day));
        repetitions.add(context.getString(R.string.class_repetition_every_week));
        repetitions.add(context.getString(R.string.class_repetition_every_fortnight_a));
        repetitions.add(context.getString(R.string.class_repetition_every_fortnight_b));
        repetitions.add(context.getString(R.string.class_repetition_specific_weeks));
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public GroupLessons getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ColumnEmptyBinding binding;
        if (convertView == null) {
            binding = ColumnEmptyBinding.bindGroupLessons(LayoutInflater.from(context));
            ((View) binding.rootView).setTag(R.id.tv_lesson_data, binding);
        } else {
            binding = (ColumnEmptyBinding) convertView.getTag(R.id.tv_lesson_data);
        }
        View row = (View) binding.rootView;
        GroupLessons lesson = items.get(position);
        TypefaceTextView tvWeekday = (TypefaceTextView) binding.fetchResultRef;
        TypefaceTextView tvStartTime = (TypefaceTextView) binding.settingsRef;
        TypefaceTextView tvEndTime = (TypefaceTextView) binding.iconView;
        TypefaceTextView tvFrequency = (TypefaceTextView) binding.titleView;
        TypefaceTextView tvLessonData = (TypefaceTextView) binding.settingsHolder;

        Integer day = lesson.getDay();
        tvWeekday.setText(day != null && day >= 0 && day < weekDays.size() ? weekDays.get(day) : "");
        DateFormat df = android.text.format.DateFormat.getTimeFormat(context);
        tvStartTime.setText(lesson.getStartTime() != null ? df.format(lesson.getStartTime()) : "");
        tvEndTime.setText(lesson.getEndTime() != null ? df.format(lesson.getEndTime()) : "");
        Integer repeat = lesson.getRepeat();
        // Fortnight variants show their short label, as in the lesson dialog.
        if (repeat != null && repeat == 2) {
            tvFrequency.setText(context.getString(R.string.class_repetition_every_fortnight_a_short));
        } else if (repeat != null && repeat == 3) {
            tvFrequency.setText(context.getString(R.string.class_repetition_every_fortnight_b_short));
        } else {
            tvFrequency.setText(repeat != null && repeat >= 0 && repeat < repetitions.size() ? repetitions.get(repeat) : "");
        }
        StringBuilder data = new StringBuilder();
        DateFormat dfDate = android.text.format.DateFormat.getDateFormat(context);
        if (lesson.getStartDate() != null) {
            data.append(dfDate.format(lesson.getStartDate()));
        }
        if (lesson.getEndDate() != null) {
            data.append(data.length() > 0 ? " - " : "").append(dfDate.format(lesson.getEndDate()));
        }
        if (lesson.getClassroom() != null && !lesson.getClassroom().isEmpty()) {
            data.append(data.length() > 0 ? ", " : "").append(lesson.getClassroom());
        }
        tvLessonData.setText(data.toString());

        View ivDelete = (View) binding.backView;
        View ivSettings = (View) binding.frontView;
        ivDelete.setTag(position);
        ivDelete.setOnClickListener(new ClickAction(this, (byte) 27));
        if (owner != null && editable) {
            androidx.fragment.app.FragmentManager fm = owner.getParentFragmentManager();
            tvStartTime.setOnClickListener(new LessonTimeClickListener(this, position, lesson, fm, (byte) 0));
            tvEndTime.setOnClickListener(new LessonTimeClickListener(this, position, lesson, fm, (byte) 1));
            ivSettings.setOnClickListener(new LessonTimeClickListener(this, position, lesson, fm, (byte) 2));
            tvWeekday.setOnClickListener(new SpinnerPickerClickListener(this, position, weekDays, fm, (byte) 0));
            tvFrequency.setOnClickListener(new SpinnerPickerClickListener(this, position, repetitions, fm, (byte) 1));
        } else {
            tvStartTime.setOnClickListener(null);
            tvEndTime.setOnClickListener(null);
            ivSettings.setOnClickListener(null);
            tvWeekday.setOnClickListener(null);
            tvFrequency.setOnClickListener(null);
        }
        return row;
    }
}
