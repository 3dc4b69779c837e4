/*
 * Handles debounced clicks from a planning list, with bit0 choosing one of three actions. In mode
 * 0 the clicked row's item is found by adapter position, the matching Event or PlanningUnit is
 * reloaded from a freshly cleared DAO session, and a single summary replaces the contents of the
 * group detail fragment's planningItems before the card adapter is refreshed; a null view clears
 * that list instead. Mode 1 opens an editor dialog for a new PlanningUnit in the fragment's group,
 * and any other value opens an event dialog for a new Event in that group. Each dialog registers a
 * fragment result listener before it is shown. The view's planningListCallback is a
 * MultiTypeHolder whose primary, secondary and tertiary slots hold the FragmentManager, the card
 * adapter and the fragment.
 */
package com.melsavik.ui;

import com.google.common.base.Optional;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.domain.AppCommons;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Event;
import com.melsavik.model.Group;
import com.melsavik.model.Planning;
import com.melsavik.model.PlanningUnit;
import com.melsavik.widget.planning.PlanningListView;

import java.util.ArrayList;
import java.util.Iterator;

public final class PlanningListClickListener extends DebouncedClickListener {

    /**
     * Selects the action: 0 shows the clicked item, 1 starts a new planning unit, any other value
     * starts a new event.
     */
    public final byte bit0;
    public final PlanningListView view;

    /**
     * Mode 0, with the superclass's default debounce.
     */
    public PlanningListClickListener(PlanningListView view) {
        super();
        this.bit0 = 0;
        this.view = view;
    }

    public PlanningListClickListener(PlanningListView view, byte bit0) {
        // Passes 999L as the debounce value to the superclass.
        super(999L);
        this.bit0 = bit0;
        this.view = view;
    }

    @Override
    public final void onDebouncedClick(View v) {
        switch (this.bit0) {
            case 0: {
                // Only used as the source of the log tag when no matching element is found.
                PlanningListView logSource = view.self;
                Context context = view.context;
                // A null view means there is no row to show, so the else branch empties the detail
                // list.
                if (v != null) {
                    // The row's view holder is stored as the view's tag; when it is not bound, its
                    // position is RecyclerView.NO_POSITION (-1), and the bounds check below turns
                    // that into a null item.
                    int position = ((ItemViewHolder2) v.getTag()).getBindingAdapterPosition();
                    ArrayList entries = view.adapter.items;
                    EventColorRange item;
                    // E.g. position 5 with 5 entries is out of range and gives null, so nothing
                    // happens.
                    if (position >= 0 && position < entries.size()) {
                        item = (EventColorRange) entries.get(position);
                    } else {
                        item = null;
                    }

                    if (item != null) {
                        long id = item.id;
                        // Stays absent when no element matches, which leads to the error log
                        // instead of an update.
                        Optional found = Optional.absent();
                        // Ordinal 0 is looked up in view.events and ordinal 1 in view.units; other
                        // item types do nothing.
                        switch (item.type.ordinal()) {
                            case 0: {
                                Iterator iterator = view.events.iterator();
                                while (iterator.hasNext()) {
                                    Object next = iterator.next();
                                    Event candidate = (Event) next;
                                    // The primitive id is boxed for equals, so only a matching
                                    // value counts; null entries are skipped.
                                    if (candidate != null && candidate.getId().equals(id)) {
                                        found = Optional.of(next);
                                        break;
                                    }
                                }

                                if (found.isPresent()) {
                                    DaoSession daoSession = ((AppCommons) context.getApplicationContext()).getDaoSession();
                                    // Clearing the session first discards its cached entities, so
                                    // load returns the Event as it is currently stored.
                                    daoSession.clear();
                                    Event event = (Event) daoSession.getEventDao().load(((Event) found.get()).getId());
                                    MultiTypeHolder holder = (MultiTypeHolder) view.planningListCallback;
                                    GroupDetailFragment groupDetailFragment = (GroupDetailFragment) holder.tertiary;
                                    ArrayList summaries = groupDetailFragment.planningItems;
                                    // After a successful lookup, the detail list holds exactly
                                    // this one summary.
                                    summaries.clear();
                                    summaries.add(EventSummary.fromEvent(groupDetailFragment.context, event));
                                    PlanningCardAdapter adapter = (PlanningCardAdapter) holder.secondary;
                                    // Event summaries use view type 1 and unit summaries use 0;
                                    // notifyDataSetChanged then rebinds the cards.
                                    adapter.viewType = 1;
                                    adapter.notifyDataSetChanged();
                                    break;
                                }

                                // Reached only when view.events holds no event with the clicked
                                // id.
                                Log.e(logSource.getClass().getSimpleName(), "Error finding elem for callback");
                                break;
                            }
                            case 1: {
                                Iterator iterator = view.units.iterator();
                                while (iterator.hasNext()) {
                                    Object next = iterator.next();
                                    PlanningUnit candidate = (PlanningUnit) next;
                                    if (candidate != null && candidate.getId().equals(id)) {
                                        found = Optional.of(next);
                                        break;
                                    }
                                }

                                if (found.isPresent()) {
                                    DaoSession daoSession = ((AppCommons) context.getApplicationContext()).getDaoSession();
                                    daoSession.clear();
                                    // Reloaded after clearing the session, as in the event branch.
                                    PlanningUnit unit = (PlanningUnit) daoSession.getPlanningUnitDao().load(((PlanningUnit) found.get()).getId());
                                    ArrayList items = view.items;
                                    boolean unitFound = false;
                                    // childCount becomes the summary's sortOrder; e.g. items [unit
                                    // 7, event, event, unit 9] with id 7 give 2, and a unit at the
                                    // end of the list counts everything after it.
                                    int childCount = 0;

                                    // Count the items listed under this unit, up to the next unit
                                    for (int i = 0; i < items.size(); i++) {
                                        EventColorRange entry = (EventColorRange) items.get(i);
                                        if (unitFound) {
                                            if (entry.type == PlanningItemType.PLANNING_ITEM_TYPE_UNIT) {
                                                break;
                                            }

                                            childCount++;
                                        } else if (entry.type == PlanningItemType.PLANNING_ITEM_TYPE_UNIT && entry.id == id) {
                                            unitFound = true;
                                        }
                                    }

                                    MultiTypeHolder holder = (MultiTypeHolder) view.planningListCallback;
                                    GroupDetailFragment groupDetailFragment = (GroupDetailFragment) holder.tertiary;
                                    ArrayList summaries = groupDetailFragment.planningItems;
                                    summaries.clear();
                                    Context fragmentContext = groupDetailFragment.context;

                                    // Unlike the event branch, the unit summary is built field by
                                    // field from the unit, its group and its planning.
                                    EventSummary summary = new EventSummary();
                                    Group group = unit.getGroup();
                                    // The planning is looked up with the fragment's context, not
                                    // the list view's.
                                    Planning planning = unit.getPlanning(fragmentContext);
                                    summary.eventId = unit.getId();
                                    summary.planningLocked = planning.isLocked();
                                    if (unit.getDate() != null) {
                                        // dateText stays unset when the unit has no date.
                                        String dateText = Planning.stringDateFormat.format(unit.getDate());
                                        // 32 is the space character; e.g. "a b c" becomes "a b,
                                        // c", because the kept tail still starts with the space,
                                        // and text with no space, or only a leading one, is left
                                        // as is.
                                        int lastSpace = dateText.lastIndexOf(32);
                                        // Put a comma before the last space-separated part of the date
                                        if (lastSpace > 0) {
                                            dateText = new StringBuilder(dateText.substring(0, lastSpace)).append(",").append(dateText.substring(lastSpace)).toString();
                                        }

                                        // The date and the group name are joined with "  -  " as
                                        // the separator.
                                        summary.dateText = WindowUtils.joinWithSeparator(dateText, "  -  ").append(group.getName()).toString();
                                    }

                                    summary.groupId = group.getId();
                                    summary.groupName = group.getName();
                                    summary.planningName = planning.getTitle();
                                    summary.eventGroupId = unit.getProjectId();
                                    summary.unitName = null;
                                    summary.guid = unit.getGuid();
                                    // Color.parseColor throws IllegalArgumentException if the
                                    // group's colour string cannot be parsed.
                                    summary.groupColor = Color.parseColor(group.getColorString());

                                    // A new ArrayList, so changes to the summary's list do not
                                    // alter the one returned by the planning.
                                    summary.planningValues = new ArrayList(planning.getSectionList());
                                    // A null Boolean counts as not editable; likewise a null share
                                    // type counts as not shared, and only share type 3 counts as
                                    // shared.
                                    summary.isEditable = planning.isEditable() != null && planning.isEditable();
                                    summary.isGroupShared = group.getShareType() != null && group.getShareType() == 3;
                                    summary.sortOrder = childCount;

                                    summaries.add(summary);
                                    PlanningCardAdapter adapter = (PlanningCardAdapter) holder.secondary;
                                    // View type 0 marks a unit summary for the card adapter.
                                    adapter.viewType = 0;
                                    adapter.notifyDataSetChanged();
                                    break;
                                }

                                Log.e(logSource.getClass().getSimpleName(), "Error finding elem for callback");
                                break;
                            }
                            default:
                                break;
                        }
                    }
                } else {
                    // Clears the fragment's list and refreshes its own RecyclerView adapter, not
                    // the card adapter used above.
                    GroupDetailFragment groupDetailFragment = (GroupDetailFragment) ((MultiTypeHolder) view.planningListCallback).tertiary;
                    groupDetailFragment.planningItems.clear();
                    ((RecyclerView) groupDetailFragment.binding.recyclerView).getAdapter().notifyDataSetChanged();
                }

                return;
            }
            case 1: {
                MultiTypeHolder holder = (MultiTypeHolder) view.planningListCallback;
                // The new unit only has its group set; the dialog receives it under the
                // "PlanningUnit" argument key.
                PlanningUnit unit = new PlanningUnit();
                GroupDetailFragment groupDetailFragment = (GroupDetailFragment) holder.tertiary;
                unit.setGroup(groupDetailFragment.group);
                PlanningUnitEditorDialog dialog = new PlanningUnitEditorDialog();
                Bundle arguments = new Bundle();
                arguments.putSerializable("PlanningUnit", unit);
                dialog.setArguments(arguments);
                androidx.fragment.app.FragmentManager fragmentManager = (androidx.fragment.app.FragmentManager) holder.primary;
                // Registered before the dialog is shown, so a result sent under
                // "RequestKeyPlanningUnit" reaches the SaveCallback; the fragment's self is the
                // lifecycle owner that scopes the listener.
                fragmentManager.setFragmentResultListener("RequestKeyPlanningUnit", groupDetailFragment.self, new SaveCallback(holder, (byte) 10));
                dialog.showSafely(fragmentManager);
                return;
            }
            default: {
                MultiTypeHolder holder = (MultiTypeHolder) view.planningListCallback;
                Event event = new Event();
                // Defaults are applied first, then the fragment's group id and group are set on
                // top.
                Event.initDefaults(event);
                GroupDetailFragment groupDetailFragment = (GroupDetailFragment) holder.tertiary;
                event.setGroupId(groupDetailFragment.group.getId());
                event.setGroup(groupDetailFragment.group);
                BaseDialogFragment dialog = EventDialogFragment.newInstanceFromGroup(event, Boolean.TRUE);
                androidx.fragment.app.FragmentManager fragmentManager = (androidx.fragment.app.FragmentManager) holder.primary;
                // Results under "RequestKeyEvent" go to a DragHost for the same holder, registered
                // before the dialog is shown.
                fragmentManager.setFragmentResultListener("RequestKeyEvent", groupDetailFragment.self, new DragHost(holder, (byte) 29));
                dialog.showSafely(fragmentManager);
                return;
            }
        }
    }
}
