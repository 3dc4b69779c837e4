package com.melsavik.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

/**
 * Views of a planner row (layout list_item_planner, bound by bind) or of the student's events
 * page (built by StudentEventsFragment, where emptyState is the text shown without events).
 */
public final class PlannerItemBinding {
    public View root;
    public LinearLayout rootView;
    public TypefaceTextView emptyState;
    public View menu;
    public View indicator;
    public TypefaceTextView title;
    public TypefaceTextView subtitle;
    public TypefaceTextView location;
    public TypefaceTextView description;
    public TypefaceTextView time;
    public ImageView flag;
    public ImageView alarm;
    public ImageView noteIcon;
    public ImageView badgeIcon;
    public ImageView attachment;

    /** Built by StudentEventsFragment. */
    public PlannerItemBinding(LinearLayout rootView, TypefaceTextView txtNoItems) {
        this.root = rootView;
        this.rootView = rootView;
        this.emptyState = txtNoItems;
    }

    private PlannerItemBinding(View root) {
        this.root = root;
        this.menu = required(root, R.id.planner_item_menu);
        this.indicator = required(root, R.id.planner_item_indicator);
        this.title = required(root, R.id.planner_item_title);
        this.subtitle = required(root, R.id.planner_item_subtitle);
        this.location = required(root, R.id.planner_item_location);
        this.description = required(root, R.id.planner_item_description);
        this.time = required(root, R.id.planner_item_time);
        this.flag = required(root, R.id.planner_item_flag);
        this.alarm = required(root, R.id.planner_item_alarm);
        this.noteIcon = required(root, R.id.planner_item_note);
        this.badgeIcon = required(root, R.id.planner_item_badge);
        this.attachment = required(root, R.id.planner_item_attachment);
    }

    /** Binds a row inflated from list_item_planner; throws NullPointerException naming the first view missing. */
    public static PlannerItemBinding bind(View root) {
        return new PlannerItemBinding(root);
    }

    private static <T extends View> T required(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
