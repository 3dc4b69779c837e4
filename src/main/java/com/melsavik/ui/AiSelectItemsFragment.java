/*
 * Fragment that shows a checkable list of items under a tappable "select all" row, with a heading
 * and empty-message text chosen by the "type" argument. onCreate reads that argument and
 * onCreateView inflates the layout, binds its six views and hands `items` to a SkillListAdapter
 * together with the listener fields. It also applies one colour throughout. updateSelectedCount
 * and updateSelectAllState both count the items that pass FilterPredicate2 kind 19. The first
 * stores that count in `itemGroup`, and the second checks the select-all box when every item
 * passes. Both rely on fields set elsewhere, and updateSelectAllState needs onCreateView to have
 * set `binding`.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;

public class AiSelectItemsFragment extends BaseFragment {

    /**
     * Serves only as a gate: updateSelectedCount does nothing while this is null.
     */
    public Analytics analytics;

    /**
     * Receives the filtered count in its selectedCount field; it may stay null, and then no count
     * is stored.
     */
    public ItemGroup itemGroup;

    /**
     * Stays 0 unless the arguments hold "type"; 0, 1 and 2 each pick different texts in
     * onCreateView.
     */
    public int type;

    /**
     * Null until onCreateView succeeds, so the methods that touch views must not run before it.
     */
    public FormulaFxBinding binding;

    /**
     * Application context set in onCreateView, used for strings and the colour lookup.
     */
    public Context context;

    /**
     * The same list object is handed to the adapter and to both filter counts.
     */
    public final ArrayList items = new ArrayList();

    public final SelectItemsListener selectAllClickListener = new SelectItemsListener(this, (byte) 0);

    /**
     * Installed on the adapter as its checkedChangeListener.
     */
    public final CheckedChangeListener checkedChangeListener = new CheckedChangeListener(this, (byte) 1);

    /**
     * Installed on the adapter as its clickListener, since the ListView's own item-click listener
     * is cleared.
     */
    public final SelectItemsListener itemListener = new SelectItemsListener(this, (byte) 1);

    public SkillListAdapter adapter;

    /**
     * Refers to this same instance; onCreateView reads the type through it.
     */
    public final AiSelectItemsFragment self = this;

    /**
     * Runs only when analytics is set, and stores the number of items passing the kind 19 filter.
     */
    public final void updateSelectedCount() {
        if (this.analytics != null) {
            ItemGroup itemGroup = this.itemGroup;
            // Collections2.filter gives a filtered view of items, and copying it into a list fixes
            // its size at this moment.
            ArrayList list = new ArrayList(com.google.common.collect.Collections2.filter(this.items, new FilterPredicate2((byte) 19)));
            if (itemGroup != null) {
                itemGroup.selectedCount = list.size();
            }
        }
    }

    /**
     * With an empty list both sides are 0, so the box ends up checked.
     */
    public final void updateSelectAllState() {
        ((CheckBox) this.binding.selectAllCheckBox).setChecked(com.google.common.collect.Collections2.filter(this.items, new FilterPredicate2((byte) 19)).size() == this.items.size());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle bundle2 = this.getArguments();
        // Without the key, type keeps its default 0, which selects the plain skills texts.
        if (bundle2 != null && bundle2.containsKey("type")) {
            this.type = this.getArguments().getInt("type");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.context = requireContext().getApplicationContext();
        View viewInflate = layoutInflater.inflate(R.layout.pager_ai_select_items_items, viewGroup, false);
        // `i` always holds the id being looked up, so the failure message names the first view
        // that was not found.
        int i = R.id.cb_select_all;
        CheckBox checkBox = (CheckBox) ViewBinder.findView(viewInflate, R.id.cb_select_all);
        if (checkBox != null) {
            i = R.id.ll_select_all;
            LinearLayout linearLayout = (LinearLayout) ViewBinder.findView(viewInflate, R.id.ll_select_all);
            if (linearLayout != null) {
                i = R.id.lv_standard_skill;
                ListView listView = (ListView) ViewBinder.findView(viewInflate, R.id.lv_standard_skill);
                if (listView != null) {
                    i = R.id.tv_standard_skill_selector_label;
                    TypefaceTextView typefaceTextView = (TypefaceTextView) ViewBinder.findView(viewInflate, R.id.tv_standard_skill_selector_label);
                    if (typefaceTextView != null) {
                        i = R.id.txt_no_standard_skill_items;
                        TypefaceTextView typefaceTextView2 = (TypefaceTextView) ViewBinder.findView(viewInflate, R.id.txt_no_standard_skill_items);
                        if (typefaceTextView2 != null) {
                            i = R.id.txt_select_all;
                            TypefaceTextView typefaceTextView3 = (TypefaceTextView) ViewBinder.findView(viewInflate, R.id.txt_select_all);
                            if (typefaceTextView3 != null) {
                                // Each lookup above must succeed before the next runs, and only
                                // then is the binding built.
                                this.binding = new FormulaFxBinding((LinearLayout) viewInflate, checkBox, linearLayout, listView, typefaceTextView, typefaceTextView2, typefaceTextView3, (byte) 15);
                                this.adapter = new SkillListAdapter(this.context, this.items, false);
                                SkillListAdapter SkillListAdapter = this.adapter;
                                // Makes rows checkable and routes check changes and row taps
                                // through this fragment's listeners.
                                SkillListAdapter.selectable = true;
                                SkillListAdapter.checkedChangeListener = this.checkedChangeListener;
                                SkillListAdapter.clickListener = this.itemListener;
                                ((ListView) this.binding.listView).setAdapter(SkillListAdapter);
                                ((ListView) this.binding.listView).setOnItemClickListener(null);
                                ((LinearLayout) this.binding.selectAllLayout).setOnClickListener(this.selectAllClickListener);
                                ((CheckBox) this.binding.selectAllCheckBox).setClickable(false);
                                ((CheckBox) this.binding.selectAllCheckBox).setChecked(false);
                                // Type 0 gives the skills texts, 1 the specific-skills texts and 2
                                // the standards texts; any other value leaves the layout's own
                                // texts.
                                int selectedType = this.self.type;
                                if (selectedType != 0) {
                                    if (selectedType != 1) {
                                        if (selectedType == 2) {
                                            ((TypefaceTextView) this.binding.labelView).setText(this.context.getString(R.string.select_modal_select_standards));
                                            ((TypefaceTextView) this.binding.emptyView).setText(getString(R.string.select_modal_select_standards_empty_message_apps));
                                        }
                                    } else {
                                        ((TypefaceTextView) this.binding.labelView).setText(this.context.getString(R.string.select_modal_select_specific_skills));
                                        ((TypefaceTextView) this.binding.emptyView).setText(getString(R.string.select_modal_select_specific_skills_empty_message_apps));
                                    }
                                } else {
                                    ((TypefaceTextView) this.binding.labelView).setText(this.context.getString(R.string.select_modal_select_skills));
                                    ((TypefaceTextView) this.binding.emptyView).setText(getString(R.string.select_modal_select_skills_empty_message_apps));
                                }
                                // One colour drives the adapter, the list divider, the select-all
                                // text and the checkbox tint.
                                int color = this.context.getColor(R.color.ai_primary_color);
                                this.adapter.color = color;
                                ((ListView) this.binding.listView).setDivider(new ColorDrawable(color));
                                ((ListView) this.binding.listView).setDividerHeight(1);
                                ((TypefaceTextView) this.binding.selectAllText).setTextColor(color);
                                ((CheckBox) this.binding.selectAllCheckBox).setBackgroundResource(R.drawable.check_box_rounded);
                                ViewGroup.LayoutParams layoutParams = ((CheckBox) this.binding.selectAllCheckBox).getLayoutParams();
                                // Converts 26 dp to pixels and truncates; at density 2.75 this
                                // gives 71.5, stored as 71.
                                layoutParams.width = (int) (getResources().getDisplayMetrics().density * 26.0f);
                                layoutParams.height = (int) (getResources().getDisplayMetrics().density * 26.0f);
                                Drawable background = ((CheckBox) this.binding.selectAllCheckBox).getBackground();
                                if (background != null) {
                                    // mutate() gives this view its own drawable state, so the
                                    // MULTIPLY tint does not spread to other views that share the
                                    // resource.
                                    background.mutate().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                                }
                                return (LinearLayout) viewInflate;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a view lookup returned null, and reports the resource name of the id
        // held in `i`.
        ErrorReporter.fail("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
        return null;
    }
}
