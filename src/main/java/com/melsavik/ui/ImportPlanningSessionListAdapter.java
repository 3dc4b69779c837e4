package com.melsavik.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melsavik.additio.R;
import com.melsavik.model.Event;
import com.melsavik.model.Planning;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the planning sessions import dialog: one per session (event) in date order with the
 * planning it will receive, paired as ShareStructureHelper.savePlannings pairs them (each session
 * takes the next planning that is no unit; unit plannings met before it go to a unit dated at that
 * session). A session that has a planning already is marked "*": the import overwrites it.
 */
public final class ImportPlanningSessionListAdapter extends BaseAdapter {
    public final Context context;
    public final LayoutInflater inflater;
    public final DateFormat dateFormat;
    public final int color;
    public final List<Event> sessions = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public ImportPlanningSessionListAdapter(Context context, int color) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.dateFormat = android.text.format.DateFormat.getDateFormat(context);
        this.color = color;
    }

    /** Pairs the sessions with the structure's plannings (in the structure's order). */
    public void setItems(List<Event> events, List<Planning> plannings) {
        sessions.clear();
        titles.clear();
        int next = 0;
        for (Event event : events) {
            StringBuilder title = new StringBuilder();
            boolean mapped = false;
            while (next < plannings.size() && !mapped) {
                Planning planning = plannings.get(next++);
                if (title.length() > 0) {
                    title.append(" / ");
                }
                title.append(planning.getTitle() != null ? planning.getTitle() : "");
                mapped = !planning.isUnit();
            }
            sessions.add(event);
            titles.add(title.length() > 0 ? title.toString() : null);
        }
        notifyDataSetChanged();
    }

    /** Sessions that get a planning and already have one of their own. */
    public int getOverwrittenPlanningsCount() {
        int count = 0;
        for (int i = 0; i < sessions.size(); i++) {
            if (titles.get(i) != null && sessions.get(i).getPlanning() != null) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getCount() {
        return sessions.size();
    }

    @Override
    public Object getItem(int position) {
        return sessions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : inflater.inflate(R.layout.dlgfragment_import_structure_session_plannings_header, parent, false);
        Event event = sessions.get(position);
        String title = titles.get(position);
        boolean overwritten = title != null && event.getPlanning() != null;
        TextView dateView = row.findViewById(R.id.txt_column1);
        TextView sessionView = row.findViewById(R.id.txt_column2);
        TextView planningView = row.findViewById(R.id.txt_column3);
        dateView.setText(event.getStartDate() != null ? dateFormat.format(event.getStartDate()) : "");
        sessionView.setText((overwritten ? "* " : "") + (event.getTitle() != null ? event.getTitle() : ""));
        planningView.setText(title != null ? title : "");
        dateView.setTextColor(color);
        return row;
    }
}
