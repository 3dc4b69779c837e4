package com.melsavik.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.model.Group;

import java.util.ArrayList;

/**
 * One day column of the planning week view (PlanningWeekViewController.refreshWeekLayout): the day's
 * sessions as planning cards first, then the day's notes. A session card is a PlanningSessionFragment
 * bound from its EventSummary as PlanningCardAdapter binds session cards, with the week view's
 * DragHost as its planning callback; a note row is the annotation list's row (AnnotationListAdapter)
 * and a click on it goes to the edit callback.
 */
public final class WeekDayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_SESSION = 1;
    public static final int TYPE_NOTE = 2;

    public final Context context;
    public final BaseFragment2 fragment;
    public final ArrayList<EventSummary> sessions;
    public final ArrayList<NoteItem> notes;
    public final Group group;
    public final DialogCallback sessionCallback;
    public final View.OnClickListener editCallback;
    public final AnnotationListAdapter noteRows;
    public final AppFlags planningHelper;

    public WeekDayAdapter(Context context, BaseFragment2 fragment, ArrayList<EventSummary> sessions, ArrayList<NoteItem> notes,
            Group group, DialogCallback sessionCallback, View.OnClickListener editCallback) {
        this.context = context;
        this.fragment = fragment;
        this.sessions = sessions;
        this.notes = notes;
        this.group = group;
        this.sessionCallback = sessionCallback;
        this.editCallback = editCallback;
        this.noteRows = new AnnotationListAdapter(context, notes);
        this.planningHelper = AppFlags.getInstance();
    }

    @Override
    public int getItemCount() {
        return sessions.size() + notes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < sessions.size() ? TYPE_SESSION : TYPE_NOTE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SESSION) {
            PlanningSessionFragment card = new PlanningSessionFragment(context, null);
            card.fragmentManager = fragment.getChildFragmentManager();
            card.fragmentCallbacks = fragment;
            card.hostActivity = fragment.requireActivity();
            card.setPlus(planningHelper.hasPaidPlan());
            return new PlanningViewHolder(card);
        }
        // Note rows are built on bind: the annotation row is inflated per item.
        FrameLayout frame = new FrameLayout(context);
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PlanningViewHolder(frame);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_SESSION) {
            EventSummary item = sessions.get(position);
            PlanningItemView card = (PlanningItemView) holder.itemView;
            card.setViewType(1);
            card.setGroupId(item.groupId);
            card.setGroupColor(item.groupColor);
            card.setGroupName(item.groupName);
            card.setOpen(true);
            card.setEventDate(item.dateText);
            card.setPlanningUnit(item.unitName);
            card.setVirtual(item.planningLocked);
            card.setTitle(item.planningName);
            // Cards of a group shared read-only (role 3) can't be edited, as in the group's card list.
            boolean readOnly = group != null && group.isReadOnly();
            card.setEditable(!readOnly);
            card.setPlanningSections(item.planningValues);
            card.setProjectLinked(item.eventGroupId);
            card.setUnitSessionCount(item.sortOrder);
            card.setUnitGuid(item.guid);
            card.setIsAIGenerated(item.isEditable);
            card.refreshSections();
            card.setTag(item.eventId);
            card.setEventId(item.eventId);
            card.setPlanningCallback(sessionCallback);
            card.setReadOnly(readOnly);
            return;
        }
        FrameLayout frame = (FrameLayout) holder.itemView;
        frame.removeAllViews();
        View row = noteRows.getView(position - sessions.size(), null, frame);
        row.setOnClickListener(editCallback);
        frame.addView(row);
    }
}
