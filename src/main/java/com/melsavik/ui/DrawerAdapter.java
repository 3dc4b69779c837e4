package com.melsavik.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsavik.additio.R;
import com.melsavik.dto.DrawerItem;

import java.util.ArrayList;

/**
 * Rows of the main screen's navigation drawer. MainActivity keeps the list of visible items and
 * the two expander states here: the evaluation tools and the calendar and resources items show
 * their children only while expanded, and their arrow shows which way they will fold.
 */
public final class DrawerAdapter extends BaseAdapter {

    public final Context context;
    public final ArrayList<DrawerItem> items;
    public boolean evaluationToolsExpanded;
    public boolean calendarExpanded;

    public DrawerAdapter(Context context, ArrayList<DrawerItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DrawerItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getIndex();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.list_item_drawer, parent, false);
        DrawerItem item = items.get(position);

        ImageView icon = row.findViewById(R.id.iv_icon);
        // -1 means no icon: the children of the expanders and the groups have none.
        if (item.getIcon() != -1) {
            icon.setImageResource(item.getIcon());
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }

        // A group shows its colour next to its name.
        View color = row.findViewById(R.id.v_color);
        if (item.isGroup() && item.getColor() != -1) {
            color.setBackgroundColor(item.getColor());
            color.setVisibility(View.VISIBLE);
        } else {
            color.setVisibility(View.GONE);
        }

        TextView title = row.findViewById(R.id.tv_title);
        title.setText(item.getTitle());
        // Children sit one step in from their expander.
        boolean child = item.isEvaluationTools() || item.isCalendarAndResources();
        int indent = child ? Math.round(16 * context.getResources().getDisplayMetrics().density) : 0;
        title.setPaddingRelative(indent, title.getPaddingTop(), title.getPaddingEnd(), title.getPaddingBottom());

        ImageView arrow = row.findViewById(R.id.iv_arrow);
        if (item.isEvaluationToolsDropdown() || item.isCalendarAndResourcesDropdown()) {
            boolean expanded = item.isEvaluationToolsDropdown() ? evaluationToolsExpanded : calendarExpanded;
            arrow.setImageResource(expanded ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down);
            arrow.setVisibility(View.VISIBLE);
        } else {
            arrow.setVisibility(View.GONE);
        }
        return row;
    }
}
