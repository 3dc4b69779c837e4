package com.melsavik.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.additio.R;
import com.melsavik.widget.planning.PlanningListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a group's planning list (PlanningListView): EventColorRange unit headers and
 * sessions. items are the rows shown; sourceItems all rows, so a folded unit (AlertActionListener
 * kind 6) can put its sessions back. A tap selects the row (selectedIndex) and then runs
 * clickListener with the row's view; the list view runs the same listener with a null view when
 * it has nothing to show.
 */
public final class PlanningListAdapter extends RecyclerView.Adapter<ItemViewHolder2> {

    /** Tells the list about rows a folded or unfolded unit removed or put back. */
    public final class Notifier {
        public void notifyRangeInserted(int position, int count) {
            notifyItemRangeInserted(position, count);
        }

        public void notifyRangeRemoved(int position, int count) {
            notifyItemRangeRemoved(position, count);
        }
    }

    public final Context context;
    public final PlanningListView planningListView;
    public final PlanningListAdapter adapter = this;
    public final ArrayList items = new ArrayList();
    public final ArrayList sourceItems = new ArrayList();
    public final Notifier notifier = new Notifier();
    public DebouncedClickListener clickListener;
    public int selectedIndex = -1;
    /** The row to scroll to when the list is shown again; -1 = today's. */
    public int scrollPosition = -1;

    public PlanningListAdapter(Context context, PlanningListView planningListView, List rows) {
        this.context = context;
        this.planningListView = planningListView;
        items.addAll(rows);
        sourceItems.addAll(rows);
    }

    /** Redraws every row after items and sourceItems were refilled; a selection past the end is dropped. */
    public void rebuild() {
        if (selectedIndex >= items.size()) {
            selectedIndex = -1;
        }
        if (scrollPosition >= items.size()) {
            scrollPosition = -1;
        }
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder2(this, CategoryItemBinding.inflatePlanningRow(LayoutInflater.from(parent.getContext()), parent));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder2 holder, int position) {
        EventColorRange item = (EventColorRange) items.get(position);
        CategoryItemBinding binding = holder.binding;
        boolean unit = item.type == PlanningItemType.PLANNING_ITEM_TYPE_UNIT;
        binding.titleText.setText(item.title != null ? item.title : "");
        binding.subtitleText.setText(item.subtitle != null ? item.subtitle : "");
        binding.subtitleText.setVisibility(item.subtitle != null ? View.VISIBLE : View.GONE);
        // Units read in bold; sessions under a unit are indented.
        binding.titleText.setTypeface(null, unit ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        float density = context.getResources().getDisplayMetrics().density;
        int start = (int) ((!unit && item.inUnit ? 28 : 12) * density);
        binding.root.setPaddingRelative(start, binding.root.getPaddingTop(), binding.root.getPaddingEnd(), binding.root.getPaddingBottom());
        if (unit) {
            binding.arrow.setVisibility(View.VISIBLE);
            binding.arrow.setImageResource(item.expanded ? R.drawable.ic_planning_arrow_up : R.drawable.ic_planning_arrow_down);
        } else {
            binding.arrow.setVisibility(View.GONE);
        }
        binding.root.setBackgroundColor(position == selectedIndex ? context.getColor(R.color.grid_selected_row) : 0);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
