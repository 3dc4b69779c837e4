/*
 * Fragment for choosing skills, standards or specific skills for a tag. newInstance stores the tag
 * type and the already checked items in the arguments, and onCreate unpacks them into tagType and
 * standardItems. onCreateView binds the layout, gets the skill and standard DAOs, wires the
 * adapter over allItems and the select-all row, and sets the title and empty-state text for the
 * type. It then tints the views with the additio_red color and starts BackgroundTask3 for types 0
 * and 2 or AsyncDataTask for type 1, handing each this fragment. updateSelectAllState recomputes
 * the select-all box from selectedItems.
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
import com.melsavik.domain.AppCommons;
import com.melsavik.dto.SerializableContainer;
import com.melsavik.model.DaoSession;
import com.melsavik.model.SkillDao;
import com.melsavik.model.StandardDao;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;

public class TagItemsDialog extends BaseFragment {
    /**
     * Values 0, 1 and 2 choose the skills, standards and specific-skills texts and loader; any
     * other value gets neither.
     */
    public int tagType;
    public ColumnEmptyBinding binding;
    public SkillSelectHelper settings;
    public Context context;
    public SkillListAdapter adapter;
    public StandardDao standardDao;
    public SkillDao skillDao;
    /**
     * selectedItems feeds updateSelectAllState, standardItems holds the checked items passed in
     * through the arguments, and allItems backs the adapter.
     */
    public final ArrayList selectedItems;
    public final ArrayList standardItems;
    public final ArrayList allItems;
    public ItemGroup session;
    public final TagItemsDialog self;
    /**
     * Each listener is built with this fragment and a byte code. onCreateView attaches
     * selectAllClickListener to frontView, saveClickListener as the adapter's check-change
     * listener and itemCheckListener as its click listener.
     */
    public final CheckAllClickListener selectAllClickListener;
    public final CheckedChangeListener saveClickListener;
    public final CheckAllClickListener itemCheckListener;

    public TagItemsDialog() {
        this.self = this;
        this.selectedItems = new ArrayList<>();
        this.standardItems = new ArrayList<>();
        this.allItems = new ArrayList<>();
        this.selectAllClickListener = new CheckAllClickListener(this, (byte) 0);
        this.saveClickListener = new CheckedChangeListener(this, (byte) 12);
        this.itemCheckListener = new CheckAllClickListener(this, (byte) 1);
    }

    /**
     * Creates an instance to select items for a tag.
     *
     * @param tagType      The selection type for the tag dialog.
     * @param checkedItems The list of already checked items for the tag.
     */
    public static TagItemsDialog newInstance(int tagType, ArrayList checkedItems) {
        TagItemsDialog fragment = new TagItemsDialog();
        // BundleUtils.withInt supplies a bundle already holding tagType under "tag_type". The
        // checked list is wrapped in a SerializableContainer, which onCreate unwraps.
        Bundle args = BundleUtils.withInt(tagType, "tag_type");
        args.putSerializable("tag_standard_items", new SerializableContainer<>(checkedItems));

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null && getArguments().containsKey("tag_type")) {
            tagType = getArguments().getInt("tag_type");
        }

        if (getArguments() != null && getArguments().containsKey("tag_standard_items")) {
            SerializableContainer checkedItemsContainer = (SerializableContainer) getArguments().getSerializable("tag_standard_items");
            if (checkedItemsContainer != null) {
                // Clearing first keeps a repeated onCreate from duplicating entries, and a null
                // container leaves the list untouched.
                standardItems.clear();
                standardItems.addAll(checkedItemsContainer.getItems());
            }

        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The application context is stored and reused below for DAO access, strings and colors.
        context = getActivity().getApplicationContext();
        ColumnEmptyBinding viewBinding = ColumnEmptyBinding.bindStandardSkillItems(inflater, container);
        binding = viewBinding;
        LinearLayout rootView = (LinearLayout) binding.rootView;
        AppCommons appContext = (AppCommons) context.getApplicationContext();
        DaoSession daoSession = appContext.getDaoSession();
        standardDao = daoSession.getStandardDao();
        skillDao = daoSession.getSkillDao();
        ((TypefaceTextView) binding.fetchResultRef).setVisibility(View.VISIBLE);

        adapter = new SkillListAdapter(context, allItems, true);
        adapter.checkedChangeListener = saveClickListener;
        adapter.clickListener = itemCheckListener;
        ((ListView) binding.iconView).setAdapter(adapter);
        ((ListView) binding.iconView).setOnItemClickListener(null);
        ((LinearLayout) binding.frontView).setOnClickListener(selectAllClickListener);
        ((CheckBox) binding.backView).setClickable(false);
        ((CheckBox) binding.backView).setChecked(false);

        // tagType drives both switches below: the first sets the title and empty message, the
        // second picks the loader.
        TagItemsDialog self = this.self;

        // Values outside 0 to 2 leave the title and empty-state text as the layout has them.
        switch (self.tagType) {
            case 0:
                ((TypefaceTextView) binding.titleView).setText(context.getString(R.string.select_modal_select_skills));
                ((TypefaceTextView) binding.settingsHolder).setText(getString(R.string.select_modal_select_skills_empty_message_apps));
                break;

            case 1:
                ((TypefaceTextView) binding.titleView).setText(context.getString(R.string.select_modal_select_standards));
                ((TypefaceTextView) binding.settingsHolder).setText(getString(R.string.select_modal_select_standards_empty_message_apps));
                break;
            case 2:
                ((TypefaceTextView) binding.titleView).setText(context.getString(R.string.select_modal_select_specific_skills));
                ((TypefaceTextView) binding.settingsHolder).setText(getString(R.string.select_modal_select_specific_skills_empty_message_apps));
                break;
        }

        // A fixed color resource, unlike AssociatedColumnsDialog, which takes its color from the
        // group.
        int color = context.getColor(R.color.additio_red);
        adapter.color = color;
        ((ListView) binding.iconView).setDivider(new ColorDrawable(color));
        ((ListView) binding.iconView).setDividerHeight(1);
        ((TypefaceTextView) binding.settingsRef).setTextColor(color);

        Drawable background = ((CheckBox) binding.backView).getBackground();
        if (background != null) {
            // mutate() keeps the MULTIPLY tint on this checkbox's own drawable rather than on a
            // shared background.
            background.mutate().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        }
        switch (self.tagType) {
            // Types 0 and 2 share BackgroundTask3. The view is returned right after execute() is
            // called.
            case 0:
            case 2:
                BackgroundTask3 task = new BackgroundTask3(this);
                task.execute();
                return rootView;

            case 1:
                AsyncDataTask loader = new AsyncDataTask(this);
                loader.execute();
                return rootView;

            // Any other type starts no loader.
            default:
                return rootView;
        }


    }

    /**
     * Update the "select all" checkbox based on the current selection state.
     */
    public final void updateSelectAllState() {
        // Counts the selectedItems entries passing the code-21 filter, and the box is checked when
        // all of them pass. For example, 2 of 3 passing leaves it unchecked, and an empty list
        // gives 0 == 0 and a checked box.
        FilterPredicate2 predicate = new FilterPredicate2((byte) 21);
        java.util.Collection checkedItems = com.google.common.collect.Collections2.filter(selectedItems, predicate);
        boolean allSelected = checkedItems.size() == selectedItems.size();
        ((CheckBox) binding.backView).setChecked(allSelected);
    }
}
