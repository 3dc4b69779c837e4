/*
 * Binds a list of EventSummary items to PlanningItemView cards in a RecyclerView. All rows share
 * one view type taken from the mutable viewType field. onCreateViewHolder builds the card for that
 * type, wires it to the host fragment's child fragment manager and activity, and pads its bottom.
 * onBindViewHolder then copies each item's fields into the card and picks the callback for the
 * type. The followings setting and padding are read once in the constructor, while the paid-plan
 * flag is read again on every create and bind.
 */
package com.melsavik.ui;

import android.content.Context;
import android.view.ViewGroup;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.Settings;

import java.util.ArrayList;
import java.util.List;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.Fragment;

/**
 * Adapter for displaying a list of planning cards.
 * View type 0 shows unit cards; any other view type shows session cards.
 */
public final class PlanningCardAdapter extends BaseRecyclerAdapter {

    /**
     * Every element must be an EventSummary, because onBindViewHolder casts each one.
     */
    public final List items;
    public final Fragment fragmentCallbacks;
    public final DialogCallback planningCallback;
    public final DialogCallback eventCallback;
    public final Context context;
    public final AppFlags planningHelper;
    public final boolean showFollowings;
    public final boolean readOnly;
    public final int bottomPadding;
    /**
     * Defaults to -1, which binds like 1. Existing holders keep the card class chosen when they
     * were created.
     */
    public int viewType = -1;

    /**
     * @param context           application or activity context
     * @param fragmentCallbacks host fragment
     * @param items             list of EventSummary items to display
     * @param planningCallback  callback for unit card interactions
     * @param eventCallback     callback for session card interactions
     * @param readOnly          whether the adapter is in read-only mode
     */
    public PlanningCardAdapter(
            Context context,
            Fragment fragmentCallbacks,
            ArrayList items,
            DialogCallback planningCallback,
            DialogCallback eventCallback,
            boolean readOnly) {
        this.items = items;
        this.context = context;
        this.fragmentCallbacks = fragmentCallbacks;
        this.planningCallback = planningCallback;
        this.eventCallback = eventCallback;
        this.readOnly = readOnly;

        this.planningHelper = AppFlags.getInstance();
        // Read once: any stored value other than exactly "true" gives false, and a later change to
        // the setting needs a new adapter.
        this.showFollowings = "true".equals(Settings.findPlanningFollowings(((AppCommons) context.getApplicationContext()).getDaoSession()).getValue());
        // getDimension returns pixels as a float, and the int cast truncates, so 24.75 becomes 24.
        this.bottomPadding = (int) context.getResources()
                .getDimension(R.dimen.material_component_cards_supporting_text_bottom_padding);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Every position reports the same type, so all holders share one pool.
        return viewType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EventSummary item = (EventSummary) this.items.get(position);
        PlanningItemView planningItemView = (PlanningItemView) holder.itemView;

        planningItemView.setViewType(this.viewType);
        planningItemView.setGroupId(item.groupId);
        planningItemView.setGroupColor(item.groupColor);
        planningItemView.setGroupName(item.groupName);
        // Read again on every bind so recycled cards follow the current plan state.
        planningItemView.setPlus(planningHelper.hasPaidPlan());
        planningItemView.setOpen(true);
        planningItemView.setEventDate(item.dateText);
        planningItemView.setShowFollowings(showFollowings);
        planningItemView.setPlanningUnit(item.unitName);
        planningItemView.setVirtual(item.planningLocked);
        planningItemView.setTitle(item.planningName);
        boolean editable = !readOnly;
        planningItemView.setEditable(editable);
        planningItemView.setPlanningSections(item.planningValues);
        planningItemView.setProjectLinked(item.eventGroupId);
        planningItemView.setUnitSessionCount(item.sortOrder);
        planningItemView.setUnitGuid(item.guid);
        planningItemView.setIsAIGenerated(item.isEditable);
        planningItemView.refreshSections();
        // The event id is stored as the view tag for both card kinds, while setEventId is called
        // only in the session branch below.
        planningItemView.setTag(item.eventId);
        // Case trace: 0 gets planningCallback; 1 or -1 get the event id and eventCallback; any
        // other value, such as 2, gets neither.
        if (viewType == 0) {
            planningItemView.setPlanningCallback(planningCallback);
        } else if (viewType == 1 || viewType == -1) {
            planningItemView.setEventId(item.eventId);
            planningItemView.setPlanningCallback(eventCallback);
        }
        planningItemView.setReadOnly(readOnly);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Checks the field, not the viewType parameter; they match because getItemViewType returns
        // the field.
        PlanningItemView planningItemView = new PlanningSessionFragment(context, null);
        if (this.viewType == 0) {
            planningItemView = new PlanningUnitItem(context);
        }

        androidx.fragment.app.FragmentManager childManager = fragmentCallbacks.getChildFragmentManager();
        androidx.fragment.app.FragmentActivity hostActivity = fragmentCallbacks.requireActivity();
        planningItemView.fragmentManager = childManager;
        planningItemView.fragmentCallbacks = fragmentCallbacks;
        planningItemView.hostActivity = hostActivity;
        planningItemView.setPlus(planningHelper.hasPaidPlan());
        planningItemView.setShowFollowings(showFollowings);
        // Only the bottom is padded; the other three sides are set to 0.
        planningItemView.setPadding(
                0,
                0,
                0,
                bottomPadding);
        return new PlanningViewHolder(planningItemView);
    }

}
