/*
 * Shows a list of options as an untitled dialog with a transparent background and no dimming,
 * optionally placed next to an anchor view. Callers fill the public parameter fields before the
 * view is created, because onCreateView reads them once to build the list, the optional add row
 * and the list's size. Option labels come from the first element of each Pair in optionPairs, and
 * the first tab in tabs decides whether the list gets a fixed width. positionWindow places the
 * window using the laid-out root width and the anchor's position in its window.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.melsavik.additio.R;
import com.melsavik.model.Tab;

import java.util.ArrayList;

public class ActionBarOptionsDialog extends BaseDialogFragment {

    public final ActionBarOptionsDialog self = this;

    public LinearLayout rootLayout;
    public ActionBarOptionsBinding binding;

    public Context appContext;

    // parameters

    public Integer selectedIndex;
    public Boolean showAddButton;
    public Boolean autoWidth;
    public View anchorView;
    /**
     * Raw list. Each element must be a Pair whose first element is a String, or building the
     * labels throws ClassCastException.
     */
    public ArrayList optionPairs;
    /**
     * Only the first element is inspected, as a Tab, to choose the fixed list width.
     */
    public ArrayList tabs;
    /**
     * Null means no height cap; a non-null value caps the list height in onCreateView.
     */
    public Integer maxVisibleOptions;
    public Runnable addOptionListener;
    public DialogLayoutListener layoutChangeListener;

    public ActionBarOptionsDialog() {
        optionPairs = new ArrayList<>();
        tabs = new ArrayList<>();

        // These Boolean wrappers are unboxed in onCreateView, so the defaults keep a null from
        // throwing there.
        showAddButton = false;
        autoWidth = true;
        // No option underlined until a caller selects one (the others dropdown selects none).
        selectedIndex = -1;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.GridDefaultDialog);
    }

    @Override
    @SuppressWarnings("SuspiciousNameCombination")
    public final View onCreateView (LayoutInflater inflater,
                              ViewGroup container,
                              Bundle savedInstanceState) {

        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);

        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        appContext = getActivity().getApplicationContext();

        // Inflate the layout to use as dialog or embedded fragment
        View view = inflater.inflate(R.layout.list_action_bar_tabs,
                container, false);

        // i always holds the id looked up last, so a failed lookup reports that exact view in the
        // error message. For example, a missing list reports lv_option's resource name.
        int i = R.id.iv_add_button;

        View v = ViewFinder.findById(view, i);
        if (v != null) {
            i = R.id.ll_add_option;

            View v1 = ViewFinder.findById(view, i);
            if (v1 != null) {
                i = R.id.lv_option;

                View v2 = ViewFinder.findById(view, i);

                if (v2 != null) {
                    binding = new ActionBarOptionsBinding((byte) 26, (LinearLayout) v1, (ListView) v2,
                            (LinearLayout) view, (ImageView) v);

                    // The root starts invisible, and nothing in this class makes it visible again.
                    rootLayout = (LinearLayout) view;
                    rootLayout.setVisibility(View.INVISIBLE);

                    if (showAddButton) {
                        ((LinearLayout) binding.addOptionLayout).setVisibility(View.VISIBLE);

                        // The click handler is attached only when a listener was supplied, so the
                        // add button can be visible but do nothing.
                        if (addOptionListener != null) {
                            ((ImageView) binding.addButton).setOnClickListener(new ClickAction(this, (byte) 2));
                        }
                    }

                    layoutChangeListener = new DialogLayoutListener(this, (byte) 0);
                    rootLayout.addOnLayoutChangeListener(layoutChangeListener);

                    ArrayList<String> options = new ArrayList<>();
                    for (Object pair : optionPairs) {
                        options.add((String) ((Pair) pair).first);
                    }

                    // True only when tabs is non-empty, its first tab and that tab's group are
                    // non-null, and the group reports skills and standards. Each null check guards
                    // the dereference after it.
                    boolean setManyLines =
                            !tabs.isEmpty() && tabs.get(0) != null && ((Tab) tabs.get(0)).getGroup() != null
                                    && ((Tab) tabs.get(0)).getGroup().hasSkillsAndStandards();

                    // A fixed width is applied only when auto width is off and the first-tab
                    // condition holds. Otherwise the layout's own width stands.
                    if (!autoWidth && setManyLines) {
                        ViewGroup.LayoutParams layoutParams = ((ListView) binding.optionList).getLayoutParams();
                        layoutParams.width = getResources()
                                .getDimensionPixelSize(R.dimen.dropdown_menu_width);

                        ((ListView) binding.optionList).setLayoutParams(layoutParams);
                    }

                    // Caps the list at maxVisibleOptions rows. For example, 8 options, a cap of 5
                    // and a row height of 48 px give a 240 px list that scrolls. With 5 options
                    // and a cap of 5 the height is left alone.
                    if (maxVisibleOptions != null && options.size() > maxVisibleOptions) {
                        ViewGroup.LayoutParams layoutParams = ((ListView) binding.optionList).getLayoutParams();
                        layoutParams.height = getResources()
                                .getDimensionPixelSize(R.dimen.action_bar_option_height) * maxVisibleOptions;

                        ((ListView) binding.optionList).setLayoutParams(layoutParams);
                    }

                    MultiModeAdapter adapter = new MultiModeAdapter(appContext, options, tabs);
                    // The selected index, -1 by default, goes into the adapter's options field.
                    adapter.options = selectedIndex;
                    ((ListView) binding.optionList).setAdapter(adapter);
                    ((ListView) binding.optionList).setOnItemClickListener(new OnItemClickDispatcher(this, (byte) 0));

                    return rootLayout;
                }
            }
        }

        // Reached only when a lookup returns null. The return below runs only if the reporter call
        // returns normally.
        ErrorReporter.throwNullPointer("Missing required view with ID: " + view.getResources()
                .getResourceName(i));
        return null;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Repositions the dialog against the anchor after rotation or any other configuration
        // change.
        positionWindow(getDialog().getWindow());
    }

    /**
     * Does nothing without an anchor, which leaves the window's gravity and attributes unchanged.
     */
    public final void positionWindow(Window window) {
        // Set the position of the dialog window
        if (anchorView != null) { // Position of dialog is relative to clicked cell
            // Top-left gravity makes params.x and params.y offsets from the window's top-left
            // corner.
            window.setGravity(Gravity.TOP | Gravity.LEFT);
            WindowManager.LayoutParams params = window.getAttributes();

            int[] location = new int[2];
            anchorView.getLocationInWindow(location);
            // Centres the dialog horizontally on the anchor and puts its top at the anchor's
            // vertical middle. For example, an anchor at x=300 with width 100 and a root width of
            // 400 gives x = 300 - 200 + 50 = 150, so the dialog spans 150 to 550 around centre
            // 350. Before layout the root width is 0, so the left edge sits at the anchor's
            // centre.
            params.x = location[0] - (rootLayout.getWidth() / 2) + (anchorView.getWidth() / 2);
            params.y = location[1] + (anchorView.getHeight() / 2);

            window.setAttributes(params);
        }
    }
}
