/*
 * Shows the planning-section contextual menu as a row of icon buttons next to an anchor. onCreate
 * takes the anchor's x from the "locations" argument and works out how many buttons fit beside it
 * on screen. onCreateView inflates the menu shell and fills three insertion-ordered maps keyed by
 * action id. It then drops the resources action when that is disabled, and drops paste unless the
 * shared clipboard holds a suitable target. buildColumns then adds the remaining buttons, opening
 * a new rounded container whenever the current one holds columnsPerRow items. The column count
 * from onCreate must be ready before onCreateView runs.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.PlanningSection;
import com.melsavik.widget.TypefaceTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.WeakHashMap;

public class ListDialogFragment extends BaseDialogFragment {
    public LayoutInflater layoutInflater;
    public Context context;
    public int columnsPerRow;
    public RelativeLayout rootLayout;
    public LinearLayout currentColumn;
    public RelativeLayout container;
    public LayoutChangeListener2 layoutChangeListener;
    public int[] locations;
    public ListBinding binding;
    public ClipboardHolder holder;
    public final ListDialogFragment fragment;
    public int itemsInColumn;
    public int handlerWidth;
    public final ArrayList visibleLabels;
    public boolean resourcesEnabled;
    public final LinkedHashMap enabledFlags;
    public final LinkedHashMap iconsByAction;
    public final LinkedHashMap actionsByLabel;

    public ListDialogFragment() {
        fragment = this;
        actionsByLabel = new LinkedHashMap();
        resourcesEnabled = true;
        itemsInColumn = 0;
        visibleLabels = new ArrayList();
        iconsByAction = new LinkedHashMap();
        enabledFlags = new LinkedHashMap();
        handlerWidth = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 1 is DialogFragment.STYLE_NO_TITLE.
        setStyle(1, R.style.GridDefaultDialog);
        androidx.fragment.app.Fragment baseFragment = fragment;
        // locations[0] is read below whether or not this argument was given, so callers must
        // supply "locations".
        if (baseFragment.getArguments() != null && baseFragment.getArguments().containsKey("locations")) {
            locations = fragment.getArguments().getIntArray("locations");
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float f = displayMetrics.widthPixels;
        float f2 = locations[0];
        // The available width is the space on the wider side of the anchor. With a screen width of
        // 1080 and x of 300, the right side gives 780. With x of 800, the left side gives 800.
        if (f / 2.0f >= f2) {
            f -= f2;
        } else {
            f = f2;
        }
        // Buttons that fit in that space, rounded down. For example, 780 / 120 = 6.5 gives 6.
        columnsPerRow = (int) Math.floor(f / requireActivity().getResources().getDimension(R.dimen.planning_section_action_button_mini_size));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Boolean bool;
        Integer num = R.id.action_planningsection_paste;
        Integer num2 = R.id.action_planningsection_resources;
        // Feature 1 is no title and flag 2 is dim-behind. Together with the transparent
        // background, the window shows only the menu.
        getDialog().getWindow().requestFeature(1);
        getDialog().getWindow().clearFlags(2);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The application context is kept for reading dimensions and drawables, both here and in
        // buildColumns.
        context = requireActivity().getApplicationContext();
        this.layoutInflater = layoutInflater;
        View inflate = layoutInflater.inflate(R.layout.dlgfragment_planningsection_contextual_menu, viewGroup,
                false);
        int i = R.id.planning_section_contextual_menu;

        // Each required child is only checked for presence. If any one is missing, the error is
        // reported and no view is returned.
        if (ViewLookup.findChildViewById(inflate, R.id.planning_section_contextual_menu) == null) {
            String resourceName = inflate.getResources().getResourceName(
                    i);
            ErrorReporter.report("Missing required view with ID: ".concat(resourceName));
            return null;
        }
        i = R.id.planning_section_contextual_menu_items;
        LinearLayout linearLayout = (LinearLayout) ViewLookup.findChildViewById(inflate, R.id.planning_section_contextual_menu_items);
        if (linearLayout == null) {
            String resourceName2 = inflate.getResources().getResourceName(i);
            ErrorReporter.report("Missing required view with ID: ".concat(resourceName2));
            return null;
        }
        int i2 = R.id.planning_section_contextual_menu_title;
        TypefaceTextView typefaceTextView = (TypefaceTextView) ViewLookup.findChildViewById(inflate, R.id.planning_section_contextual_menu_title);
        if (typefaceTextView == null) {
            String resourceName3 = inflate.getResources().getResourceName(i2);
            ErrorReporter.report("Missing required view with ID: ".concat(resourceName3));
            return null;
        }
        // The inflated root is used both as the root layout and, further down, as the container
        // that receives extra columns.
        RelativeLayout relativeLayout = (RelativeLayout) inflate;
        rootLayout = relativeLayout;
        currentColumn = linearLayout;
        relativeLayout.setVisibility(View.INVISIBLE);
        androidx.fragment.app.Fragment baseFragment = fragment;
        // If the argument is missing, the constructor's default of true is kept and an error is
        // only logged.
        if (baseFragment.getArguments() != null && baseFragment.getArguments().containsKey("resourcesEnabled")) {
            resourcesEnabled = fragment.getArguments().getBoolean("resourcesEnabled", true);
        } else {
            Log.e(ListDialogFragment.class.getSimpleName(), "resourcesEnabled param not must be assigned");
        }
        holder = ClipboardHolder.getInstance();
        Integer num3 = R.id.action_planningsection_delete;
        Integer num4 = R.id.action_planningsection_copy;
        Integer num5 = R.drawable.ic_planningsection_resource;
        // LinkedHashMap keeps insertion order, so the buttons appear as files, delete, copy,
        // paste.
        LinkedHashMap linkedHashMap = iconsByAction;
        linkedHashMap.put(num2, num5);
        linkedHashMap.put(num3, R.drawable.ic_planningsection_delete);
        linkedHashMap.put(num4, R.drawable.ic_planningsection_copy);
        linkedHashMap.put(num, R.drawable.ic_planningsection_paste);
        // Labels come from string resources. If two resolved to the same text, the later put would
        // overwrite the earlier entry and one action would vanish.
        LinkedHashMap linkedHashMap2 = actionsByLabel;
        linkedHashMap2.put(getString(R.string.menu_files), num2);
        linkedHashMap2.put(getString(R.string.delete), num3);
        linkedHashMap2.put(getString(R.string.copy), num4);
        linkedHashMap2.put(getString(R.string.paste), num);
        Boolean bool2 = Boolean.TRUE;
        // All actions start enabled. Any action filtered out in the loop below is switched to
        // false here.
        LinkedHashMap linkedHashMap3 = enabledFlags;
        linkedHashMap3.put(num2, bool2);
        linkedHashMap3.put(num3, bool2);
        linkedHashMap3.put(num4, bool2);
        linkedHashMap3.put(num, bool2);
        for (Object key : linkedHashMap2.keySet()) {
            String str = (String) key;
            Integer num6 = (Integer) linkedHashMap2.get(str);
            num6.getClass();
            // The clipboard target is read again for each label, and its result only matters for
            // the paste entry.
            Serializable target = (Serializable) holder.target;
            if (target != null) {
                bool = Boolean.TRUE;
            } else {
                bool = Boolean.FALSE;
            }
            // Pasting is only offered when the held item is a planning section
            if (bool.booleanValue()) {
                try {
                    if (target != null) {
                        bool = Boolean.valueOf(target.getClass().isAssignableFrom(PlanningSection.class));
                    } else {
                        bool = Boolean.FALSE;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    bool = Boolean.FALSE;
                }
            }
            // A label is shown unless it is resources while resources are disabled, or paste
            // without a suitable target. With resources disabled and an empty clipboard, only
            // delete and copy stay.
            if ((!num6.equals(num2) || resourcesEnabled) && (!num6.equals(num) || bool.booleanValue())) {
                visibleLabels.add(str);
            } else {
                linkedHashMap3.put(num6, Boolean.FALSE);
            }
        }
        // The dimension in pixels, truncated to int, plus 5.
        handlerWidth = ((int) context.getResources()
                .getDimension(R.dimen.planning_section_fake_handler_width)) + 5;
        // The listener is attached to the first column only, before any extra columns exist.
        LayoutChangeListener2 layoutChangeListener = new LayoutChangeListener2(
                this, (byte) 2);
        this.layoutChangeListener = layoutChangeListener;
        currentColumn.addOnLayoutChangeListener(layoutChangeListener);
        // Columns created after the first one are added to this root.
        container = rootLayout;
        // If an option view lacks a required child, the whole dialog view comes back null.
        if (!buildColumns()) {
            return null;
        }
        return rootLayout;
    }

    // Returns false when an option view is missing a required child
    private boolean buildColumns() {
        // With no first column there is nothing to fill, and this counts as success.
        if (currentColumn == null) {
            return true;
        }
        int i = 0;
        while (i < visibleLabels.size()) {
            visibleLabels.size();
            String str = (String) visibleLabels.get(i);
            
            // The option is inflated without a parent, so it takes its layout params from the
            // column it is added to.
            View inflate2 = layoutInflater.inflate(R.layout.view_planningsection_contextual_menu_option, null, false);
            int i2 = R.id.img_option1;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewLookup.findChildViewById(inflate2, R.id.img_option1);
            if (appCompatImageView == null) {
                String resourceName = inflate2.getResources().getResourceName(i2);
                ErrorReporter.report("Missing required view with ID: ".concat(resourceName));
                return false;
            }
            i2 = R.id.tv_option1;
            TypefaceTextView typefaceTextView = (TypefaceTextView) ViewLookup.findChildViewById(inflate2, R.id.tv_option1);
            if (typefaceTextView == null) {
                String resourceName2 = inflate2.getResources().getResourceName(i2);
                ErrorReporter.report("Missing required view with ID: ".concat(resourceName2));
                return false;
            }
            LinearLayout linearLayout = (LinearLayout) inflate2;
            typefaceTextView.setTextColor(-1);
            // The label is set but hidden, so only the icon shows.
            typefaceTextView.setVisibility(View.GONE);
            typefaceTextView.setText(str);
            Integer num = (Integer) actionsByLabel.get(str);
            // This acts as a null check: a visible label with no mapped action throws
            // NullPointerException here.
            num.getClass();
            if (iconsByAction.containsKey(num)) {
                appCompatImageView.setImageResource((Integer) iconsByAction.get(num));
            }
            // The tag holds the item's index in visibleLabels, so a click can be traced back to
            // its label.
            linearLayout.setTag(Integer.valueOf(i));
            linearLayout.setOnClickListener(new ActionClickListener4(
                    this, (byte) 9));
            // With columnsPerRow at 3 and four labels, the first three fill the current column.
            // The fourth resets the count and starts a new container, where the count becomes 1.
            // If columnsPerRow is 0, every item gets a container of its own and the first column
            // stays empty.
            if (itemsInColumn < columnsPerRow) {
                currentColumn.addView(linearLayout);
                itemsInColumn++;
            } else {
                itemsInColumn = 0;
                // The new container copies the current column's layout params and uses the rounded
                // menu background before it becomes the current column.
                LinearLayout linearLayout2 = new LinearLayout(requireContext());
                ViewGroup.LayoutParams layoutParams = currentColumn.getLayoutParams();
                Drawable drawable = context.getDrawable(R.drawable.layout_round_contextmenu);
                linearLayout2.setLayoutParams(layoutParams);
                linearLayout2.setBackground(drawable);
                container.addView(linearLayout2);
                currentColumn = linearLayout2;
                linearLayout2.addView(linearLayout);
                itemsInColumn++;
            }
            i++;
        }
        // Only the last column filled is invalidated.
        currentColumn.invalidate();
        return true;
    }
}
