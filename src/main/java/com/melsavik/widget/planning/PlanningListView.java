/*
 * Vertical layout that shows a group's planning as a recycler list of units interleaved with
 * events. The constructor inflates the layout, requires nine child views collected into an
 * AttachmentBinding, reads the group color and read-only flag from styled attributes, and wires a
 * PlanningListAdapter to items. Callers fill units and events, then rebuildItems sorts them and
 * flattens them into EventColorRange rows that replace items and the adapter's lists. The scroll
 * and update helpers find rows in items by type and id, so items must stay in the adapter's order.
 * setGroupColor retints the chrome and rebuilds the rows.
 */
package com.melsavik.widget.planning;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.additio.R;
import com.melsavik.model.Event;
import com.melsavik.model.Planning;
import com.melsavik.model.PlanningUnit;
import com.melsavik.ui.AnchorOffsetRunnable;
import com.melsavik.ui.AttachmentBinding;
import com.melsavik.ui.DebouncedClickListener;
import com.melsavik.ui.ErrorReporter;
import com.melsavik.ui.EventColorRange;
import com.melsavik.ui.EventMapper;
import com.melsavik.ui.EventUnitMapper;
import com.melsavik.ui.ItemViewHolder2;
import com.melsavik.ui.LayoutChangeListener2;
import com.melsavik.ui.PlanningItemType;
import com.melsavik.ui.PlanningListAdapter;
import com.melsavik.ui.PlanningListCallback;
import com.melsavik.ui.PlanningListClickListener;
import com.melsavik.ui.ResourceIdArrays;
import com.melsavik.ui.FolderClickHandler;
import com.melsavik.ui.ViewFinder;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.ListIterator;
import java.util.Locale;

/**
 * Planning list view.
 * <ul>
 *      <li>Displays a list of planning units and their plannings</li>
 * </ul>
 */

public class PlanningListView extends LinearLayout {
    public final Context context;
    public final PlanningListView self = this;
    /**
     * The flattened rows, in display order. They are replaced wholesale by rebuildItems, and
     * positions found here are used directly as recycler positions.
     */
    public final ArrayList<EventColorRange> items = new ArrayList<>();
    /**
     * Raw inputs sorted in place by rebuildItems. Together with units, their combined size decides
     * whether runOrShowEmpty runs its task.
     */
    public final ArrayList<Event> events = new ArrayList<>();
    public final ArrayList<PlanningUnit> units = new ArrayList<>();
    public final AttachmentBinding binding;
    public final PlanningListAdapter adapter;
    public boolean loaded = false;
    /**
     * When true, updateVisibility hides both add buttons.
     */
    public boolean readOnly;
    public boolean refreshing = false;
    public int groupColor;
    public PlanningListCallback planningListCallback;

    public PlanningListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = getContext();

        // The typed array is recycled in the finally block below once the color and flag are read.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, ResourceIdArrays.planningListAttrs, 0, 0);

        setWillNotDraw(false);
        setOrientation(VERTICAL);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.view_planning_list, this);

        // missingId tracks the view being looked up, so the error names the first missing one in
        // this chain.
        int missingId = R.id.ll_add_session;
        LinearLayout addSessionLayout = (LinearLayout) ViewFinder.findChildViewById(this, R.id.ll_add_session);
        if (addSessionLayout != null) {
            missingId = R.id.ll_add_unit;
            LinearLayout addUnitLayout = (LinearLayout) ViewFinder.findChildViewById(this, R.id.ll_add_unit);
            if (addUnitLayout != null) {
                missingId = R.id.ll_planning_actions;
                View planningActionsLayout = (LinearLayout) ViewFinder.findChildViewById(this, R.id.ll_planning_actions);
                if (planningActionsLayout != null) {
                    missingId = R.id.planning_list_header;
                    LinearLayout headerLayout = (LinearLayout) ViewFinder.findChildViewById(this, R.id.planning_list_header);
                    if (headerLayout != null) {
                        missingId = R.id.planning_list_header_divider;
                        View headerDivider = ViewFinder.findChildViewById(this, R.id.planning_list_header_divider);
                        if (headerDivider != null) {
                            missingId = R.id.rl_planning_list_layout;
                            RelativeLayout listLayout = (RelativeLayout) ViewFinder.findChildViewById(this, R.id.rl_planning_list_layout);
                            if (listLayout != null) {
                                missingId = R.id.rvItems;
                                RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(this, R.id.rvItems);
                                if (recyclerView != null) {
                                    missingId = R.id.tv_planning_list_date;
                                    TypefaceTextView dateText = (TypefaceTextView) ViewFinder.findChildViewById(this, R.id.tv_planning_list_date);
                                    if (dateText != null) {
                                        missingId = R.id.tv_planning_list_group;
                                        TypefaceTextView groupNameText = (TypefaceTextView) ViewFinder.findChildViewById(this,
                                                R.id.tv_planning_list_group);
                                        if (groupNameText != null) {
                                            binding = AttachmentBinding.planningList(addSessionLayout, addUnitLayout, planningActionsLayout,
                                                    headerLayout, headerDivider, listLayout, recyclerView, dateText, groupNameText);

                                            try {
                                                // Attribute index 0 is the group color, defaulting
                                                // to the additio_red resource. Index 1 is the
                                                // read-only flag, defaulting to false.
                                                groupColor = attributes.getColor(0, getContext().getColor(R.color.additio_red));
                                                readOnly = attributes.getBoolean(1, false);
                                            } finally {
                                                attributes.recycle();
                                            }

                                            // setupListeners gives the recycler fixed size and a
                                            // new LinearLayoutManager, and attaches the add-unit
                                            // and add-session click listeners.
                                            setupListeners();

                                            adapter = new PlanningListAdapter(this.context, this, items);
                                            // This adapter click listener is also what
                                            // runOrShowEmpty and showEmpty fire with a null view
                                            // for the empty state.
                                            adapter.clickListener = new PlanningListClickListener(this);
                                            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                                            recyclerView.setAdapter(adapter);
                                            setupListeners();

                                            // Applies the read-only flag from the attributes to
                                            // the two add buttons.
                                            updateVisibility();

                                            planningActionsLayout.addOnLayoutChangeListener(new LayoutChangeListener2(this, (byte) 1));
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Same missing-view failure as the other widgets. The constructor cannot complete with
        // binding and adapter unassigned, so it throws.
        ErrorReporter.raise("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
        throw null;
    }

    /**
     * Sorts units and events, then emits rows in order. Each loop pass builds ranges bounded by
     * the previous unit (null on the first pass) and the current one, preceded by the previous
     * unit's header. After the loop, the last unit's header and its open-ended ranges are added.
     * For units A and B: pass 0 adds ranges(null, A) with no header, pass 1 adds A's header with
     * index 1 and then ranges(A, B), and the tail adds B's header with index 2 and then ranges(B,
     * null).
     */
    public final void rebuildItems() {
        Collections.sort(units, PlanningUnit.PlanningUnitComparator);
        Collections.sort(events, Event.EventComparator);

        Context context = self.context;
        Locale locale = context
                .getResources()
                .getConfiguration()
                .locale;

        ArrayList<EventColorRange> elements = new ArrayList<>();
        boolean headerNeeded;

        if (!units.isEmpty()) {
            // unit trails unitNext by one step, so the header index passed below is the 1-based
            // position of unit.
            PlanningUnit unit = null, unitNext;
            ArrayList<EventColorRange> colorRangeIterable;
            for (int i = 0; i < units.size(); ++i) {
                unitNext = units.get(i);

                // False only on the first pass, before any unit header has been emitted.
                headerNeeded = unit != null;

                colorRangeIterable = EventColorRange.buildRanges(events, unit, unitNext);

                if (unit != null) {
                    elements.add(EventColorRange.createUnitHeader(context, locale, unit, i));
                }

                EventMapper fnMapper = new EventMapper(context, locale, headerNeeded);
                // Collections2.transform returns a lazy view, and addAll applies the mapper to
                // each range at this point, copying the results.
                elements.addAll(com.google.common.collect.Collections2.transform(colorRangeIterable, fnMapper));

                unit = units.get(i);
            }

            // After the loop, unit is the last unit, so the final span is open-ended and maps
            // through EventUnitMapper instead of EventMapper.
            colorRangeIterable = EventColorRange.buildRanges(events, unit, null);

            if (unit != null) {
                elements.add(EventColorRange.createUnitHeader(context, locale, unit, units.size()));
            }

            EventUnitMapper fnMapper = new EventUnitMapper(context, locale, (byte) 0);
            elements.addAll(com.google.common.collect.Collections2.transform(colorRangeIterable, fnMapper));
        } else {
            // With no units at all, every sorted event is mapped straight to a row with no
            // headers.
            EventUnitMapper fnMapper = new EventUnitMapper(context, locale, (byte) 1);
            elements.addAll(com.google.common.collect.Collections2.transform(events, fnMapper));
        }

        // items and both adapter lists receive the same EventColorRange objects, so a title
        // changed through items is also seen by the adapter's lists.
        items.clear();
        items.addAll(elements);

        adapter.items.clear();
        adapter.items.addAll(elements);
        adapter.sourceItems.clear();
        adapter.sourceItems.addAll(elements);
        adapter.rebuild();
    }

    /**
     * Scrolls the layout manager at once when one is set, then posts an AnchorOffsetRunnable for
     * the same position to the main looper 50 ms later.
     */
    public final void scrollToPosition(int position) {
        RecyclerView.LayoutManager layoutManager = ((RecyclerView) binding.recyclerView).getLayoutManager();
        if (layoutManager != null) {
            layoutManager.scrollToPosition(position);
        }

        new Handler(context.getMainLooper())
                .postDelayed(new AnchorOffsetRunnable(this, position, (byte) 3), 50);
    }

    public final void scrollToToday() {
        // Uses the adapter's stored scroll position only when it indexes an existing row. For
        // example, -1, or 10 with 10 items, falls through to today's date.
        if (items.size() > adapter.scrollPosition && adapter.scrollPosition >= 0) {
            scrollToPosition(adapter.scrollPosition);
            return;
        }

        Date today = Calendar
                .getInstance()
                .getTime();

        // The handler built for today's date runs only when events or units are loaded. Otherwise
        // the empty-state click fires.
        runOrShowEmpty(new FolderClickHandler(this, today, (byte) 23, false));
    }

    public final void setupListeners() {
        // Each call installs a new LinearLayoutManager and new click listeners for add-unit (1)
        // and add-session (2), replacing the previous ones.
        AttachmentBinding binding = this.binding;
        ((RecyclerView) binding.recyclerView).setHasFixedSize(true);
        ((RecyclerView) binding.recyclerView).setLayoutManager(new LinearLayoutManager(getContext()));
        ((LinearLayout) binding.addUnitLayout).setOnClickListener(new PlanningListClickListener(this, (byte) 1));
        ((LinearLayout) binding.addSessionLayout).setOnClickListener(new PlanningListClickListener(this, (byte) 2));
    }

    /**
     * Linear search of items for the first planning row whose id equals the event's id. If none
     * matches, nothing scrolls.
     */
    public final void scrollToEvent(Event event) {
        boolean found = false;
        int position = 0;

        for (ListIterator<EventColorRange> iterator = items.listIterator();
             iterator.hasNext() && !found; ) {
            // nextIndex is read before next(), so i is the index of the element returned just
            // after.
            int i = iterator.nextIndex();
            EventColorRange elem = iterator.next();
            if (elem.type == PlanningItemType.PLANNING_ITEM_TYPE_PLANNING
                    && elem.id == event
                    .getId()
                    .longValue()) {
                found = true;
                position = i;
            }
        }

        if (found) {
            scrollToPosition(position);
        }
    }

    /**
     * Same search as scrollToEvent, but it matches unit rows against the unit's id.
     */
    public final void scrollToUnit(PlanningUnit unit) {
        boolean found = false;
        int position = 0;

        for (ListIterator<EventColorRange> iterator = items.listIterator();
             iterator.hasNext() && !found; ) {
            int i = iterator.nextIndex();
            EventColorRange elem = iterator.next();
            if (elem.type == PlanningItemType.PLANNING_ITEM_TYPE_UNIT
                    && elem.id == unit
                    .getId()
                    .longValue()) {
                found = true;
                position = i;
            }
        }

        if (found) {
            scrollToPosition(position);
        }
    }

    // **************************************
    // *           Public methods           *
    // **************************************

    public static int measureWidth(View page) {
        // forceLayout plus two UNSPECIFIED specs measure the view's natural size with no parent
        // limit. The result then adds horizontal margins when the params have them. For example, a
        // measured width of 120 with margins of 8 and 8 returns 136.
        page.forceLayout();

        int widthSpec = View.MeasureSpec.makeMeasureSpec(
                0, View.MeasureSpec.UNSPECIFIED);

        int heightSpec = View.MeasureSpec.makeMeasureSpec(
                0, View.MeasureSpec.UNSPECIFIED);

        page.measure(widthSpec, heightSpec);

        int measuredWidth = page.getMeasuredWidth();

        ViewGroup.LayoutParams lp = page.getLayoutParams();
        if (lp instanceof MarginLayoutParams) {
            int leftMargin = ((MarginLayoutParams) lp).leftMargin;
            int rightMargin = ((MarginLayoutParams) lp).rightMargin;
            measuredWidth += leftMargin + rightMargin;
        }

        return measuredWidth;
    }

    public final void runOrShowEmpty(Runnable runnable) {
        // Counts the raw events and units, not the rows in items, so the check holds before
        // rebuildItems has run.
        int size = events.size() + units.size();
        if (size > 0) {
            runnable.run();
        } else {
            DebouncedClickListener clickListener = adapter.clickListener;
            if (clickListener != null) {
                // The empty state is signalled through the adapter's click listener with a null
                // view and is skipped when that listener is null.
                clickListener.onClick(null);
            }
        }
    }

    /** The empty state: the same empty-state click as runOrShowEmpty's, with a null view. */
    public final void showEmpty() {
        // Unlike runOrShowEmpty, this fires no matter how many events or units are loaded.
        DebouncedClickListener clickListener = adapter.clickListener;
        if (clickListener != null) {
            clickListener.onClick(null);
        }
    }

    /**
     * Finds the first planning row whose id matches the event and sets its title from the event's
     * first linked planning. It then updates the on-screen row's title text if that row is
     * currently laid out. The event needs at least one linked planning.
     */
    public final void updateEventItem(Event event) {
        boolean found = false;
        EventColorRange current;
        int selectedIndex = -1;
        int i = 0;

        // The i++ still runs after the match, so selectedIndex, not i, holds the matching
        // position.
        for (; ( i < items.size() ) && !found; i++ ) {
            current = items.get(i);
            if (current.type == PlanningItemType.PLANNING_ITEM_TYPE_PLANNING) {
                if (current.id == event
                        .getId()
                        .longValue()) {
                    selectedIndex = i;
                    // Because items shares its row objects with the adapter's lists, this title
                    // change is visible there too, not only on a row that is on screen now.
                    current.title = ((Planning) event
                            .getLinkedPlannings()
                            .get(0))
                            .getDisplayTitle();
                    found = true;
                }
            }
        }

        RecyclerView.LayoutManager layoutManager = ((RecyclerView) adapter.planningListView.binding.recyclerView).getLayoutManager();
        // This runs before the found check, so it is called with -1 when no row matched.
        View visibleView = ( layoutManager ).findViewByPosition(selectedIndex);

        if (!found) {
            return;
        }

        if (visibleView != null) {
            // The row view's tag must hold an ItemViewHolder2, whose binding exposes the title
            // text view.
            ItemViewHolder2 holder = ( ItemViewHolder2 ) visibleView.getTag();
            ((TypefaceTextView) holder.binding
                    .titleText)
                    .setText(((Planning) event
                            .getLinkedPlannings()
                            .get(0))
                            .getDisplayTitle());
        }
    }

    /**
     * Mirrors updateEventItem for unit rows, taking the title from the unit's first linked
     * planning, which must exist.
     */
    public final void updateUnitItem(PlanningUnit planningUnit) {
        boolean updated = false;
        EventColorRange current;
        int selectedIndex = -1;
        int i = 0;

        for (; ( i < items.size() ) && !updated; i++ ) {
            current = items.get(i);
            if (current.type == PlanningItemType.PLANNING_ITEM_TYPE_UNIT) {
                if (current.id == planningUnit
                        .getId()
                        .longValue()) {
                    selectedIndex = i;
                    current.title = ((Planning) planningUnit
                            .getLinkedPlannings()
                            .get(0))
                            .getDisplayTitle();
                    updated = true;
                }
            }
        }

        RecyclerView.LayoutManager layoutManager = ((RecyclerView) adapter.planningListView.binding.recyclerView).getLayoutManager();
        View visibleView = ( layoutManager ).findViewByPosition(selectedIndex);

        if (!updated) {
            return;
        }

        if (visibleView != null) {
            ItemViewHolder2 holder = ( ItemViewHolder2 ) visibleView.getTag();
            ((TypefaceTextView) holder.binding
                    .titleText)
                    .setText(((Planning) planningUnit
                            .getLinkedPlannings()
                            .get(0))
                            .getDisplayTitle());
        }
    }

    /**
     * Only the add-unit and add-session buttons follow readOnly, and the planning actions layout
     * is left as is.
     */
    public final void updateVisibility() {
        if (readOnly) {
            ((LinearLayout) binding.addUnitLayout).setVisibility(GONE);
            ((LinearLayout) binding.addSessionLayout).setVisibility(GONE);
        } else {
            ((LinearLayout) binding.addUnitLayout).setVisibility(VISIBLE);
            ((LinearLayout) binding.addSessionLayout).setVisibility(VISIBLE);
        }
    }

    public int getGroupColor() {
        return groupColor;
    }

    public void setGroupColor(int color) {
        groupColor = color;

        // An alpha of Math.round(0.15f * 255) is Math.round(38.25f), which is 38, so the header
        // shows the group color at 38 out of 255 opacity.
        int backgroundColor = androidx.core.graphics.ColorUtils.setAlphaComponent(groupColor, Math.round(0.15f * 255));

        // Rows are rebuilt from the current units and events before the chrome is retinted.
        rebuildItems();

        AttachmentBinding binding = this.binding;
        Drawable listLayoutBackground = ((RelativeLayout) binding.listLayout).getBackground();
        // mutate gives this view its own drawable state before tinting. The list layout and both
        // add buttons must have a background, since it is used without a null check.
        listLayoutBackground.mutate().setTint(groupColor);
        ((LinearLayout) binding.headerLayout).setBackgroundColor(backgroundColor);
        ((TypefaceTextView) binding.groupNameText).setTextColor(groupColor);
        ((LinearLayout) binding.addUnitLayout).getBackground().mutate().setTint(groupColor);
        ((LinearLayout) binding.addSessionLayout).getBackground().mutate().setTint(groupColor);
        ((View) binding.headerDivider).setBackgroundColor(groupColor);
    }

    public void setGroupDates(String dates) {
        ((TypefaceTextView) binding.dateText).setText(dates);
    }

    public void setGroupName(String name) {
        ((TypefaceTextView) binding.groupNameText).setText(name);
    }

    public PlanningListCallback getPlanningListCallback() {
        return planningListCallback;
    }

    public void setPlanningListCallback(PlanningListCallback planningListCallback) {
        this.planningListCallback = planningListCallback;
    }

    /**
     * The add buttons are refreshed immediately rather than at the next rebuild.
     */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        updateVisibility();
    }
}
