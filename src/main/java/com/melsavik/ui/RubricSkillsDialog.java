/*
 * Two-page selection dialog for a rubric row, hosted in a ViewPager2 whose swiping is disabled.
 * newInstance packs a tag type, two item lists and the row into arguments, and onCreate unpacks
 * them. onActivityCreated sets the header titles and then creates or restores the two child pages:
 * a StandardsScreen fed with tagItems and a TagItemsDialog fed with tagStandardItems. showPage
 * switches both the header and the pager page. Done and close compare the items selected now
 * against the first page's initial items, sorted by name. Done posts a fragment result only when
 * they differ, and close asks for confirmation before discarding a difference.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.dto.SerializableContainer;
import com.melsavik.model.RubricRow;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RubricSkillsDialog extends StandardSkillBaseDialog {
    /**
     * Refers to this same instance, so chains like self.self resolve to this object.
     */
    public final RubricSkillsDialog self = this;
    /** The "tag_type" argument, handed back with the result and to both pages. */
    public int tagType;
    public RubricRow rubricRow;
    /**
     * Filled from the "tag_items" argument and handed to the first page.
     */
    public final ArrayList tagItems = new ArrayList<>();
    /**
     * Filled from the "tag_standard_items" argument and handed to the second page.
     */
    public final ArrayList tagStandardItems = new ArrayList<>();
    public StandardsScreen skillsFragment;
    public TagItemsDialog standardSkillsFragment;
    public FragmentBinding pagerBinding;

    /**
     * The lists are wrapped in SerializableContainer so they can be stored in the Bundle as
     * Serializable values.
     */
    public static RubricSkillsDialog newInstance(int tagType, RubricRow row, ArrayList skills, ArrayList standards) {
        RubricSkillsDialog dialogStandardSkillRubricRow = new RubricSkillsDialog();
        Bundle bundle = BundleUtils.bundleOfInt(tagType, "tag_type");
        bundle.putSerializable("tag_items", new SerializableContainer<>(skills));
        bundle.putSerializable("tag_standard_items", new SerializableContainer<>(standards));
        bundle.putSerializable("RubricRow", row);
        dialogStandardSkillRubricRow.setArguments(bundle);
        return dialogStandardSkillRubricRow;
    }

    @Override
    public final void inflateContent(ViewGroup viewGroup) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and added to viewGroup only after the pager is found.
        View v = layoutInflater.inflate(R.layout.dlgfragment_standardskill_rubric_row, null, false);
        int i = R.id.pager;
        ViewPager2 pager = (ViewPager2) ViewFinder.find(v, i);
        // If the pager is missing, the error is reported and nothing is added, which leaves
        // pagerBinding null.
        if (pager == null) {
            String name = v.getResources().getResourceName(i);
            ErrorReporter.report("Missing required view with ID: " + name);
            return;
        }
        pagerBinding = new FragmentBinding((RelativeLayout) v, pager);
        viewGroup.addView(v);
    }

    @Override
    public final void onCloseClicked() {
        // Both lists are sorted in place by name before equalLists, so the check ignores order.
        // The sort also reorders the first page's own initialItems list.
        final List selectedItems = this.self.self.collectSelectedItems();
        final List initialItems = this.self.self.skillsFragment.initialItems;
        Collections.sort(selectedItems, ChipItem.SkillNameComparator);
        Collections.sort(initialItems, ChipItem.SkillNameComparator);

        if (!com.melsavik.model.AdditioSuperClass.equalLists(selectedItems, initialItems)) {
            // The yes/no answer goes to a listener built with code 21. The method returns here
            // without dismissing.
            DialogClickListener4 listener = new DialogClickListener4(this, (byte) 21);

            new AlertDialogBuilder(this.self, listener)
                    .showYesNoDialog(this.self.getString(R.string.alert), this.self.getString(R.string.close_without_save_message));
            return;
        }

        // Nothing changed, so the dialog closes without asking.
        dismiss();
    }

    @Override
    public final void onDoneClicked() {
        final List selectedItems = this.self.self.collectSelectedItems();
        final List initialItems = this.self.self.skillsFragment.initialItems;
        Collections.sort(selectedItems, ChipItem.SkillNameComparator);
        Collections.sort(initialItems, ChipItem.SkillNameComparator);

        // An unchanged selection posts no result, so the listener for that request key is not
        // called.
        if (!com.melsavik.model.AdditioSuperClass.equalLists(selectedItems, initialItems)) {

            // Rebuilt rather than reusing the sorted list, so the result follows group order
            // instead of name order.
            final List result = this.collectSelectedItems();
            Bundle b = new Bundle();
            b.putSerializable("tag_type", this.tagType);
            b.putSerializable("tag_items", new SerializableContainer<>(result));
            b.putSerializable("RubricRow", this.rubricRow);
            b.putInt("ResultCode", Activity.RESULT_OK);
            // Delivered through the parent fragment manager under a fixed request key. Any
            // listener registered there under that key receives the tag type, the items, the row
            // and RESULT_OK.
            this.getParentFragmentManager().setFragmentResult("RequestKeyStandardSkillRubricRow", b);
        }
        // Dismisses whether or not a result was posted.
        this.dismiss();
    }

    @Override
    public final void applyColor() {

        // Colours the save label with the red colour resource.
        int warningColor = this.getContext().getColor(R.color.additio_red);
        ((TypefaceTextView) this.headerBinding.txtSave).setTextColor(warningColor);
    }

    /**
     * Unboxes page, so a null page throws NullPointerException, and values other than 0 and 1 do
     * nothing. Page 0 ignores group and gives the first page's list a new ContactGroupsAdapter
     * over its adapterItems and childrenMap. Page 1 stores group as the second page's session
     * before switching to it.
     */
    public final void showPage(Integer page, ItemGroup group) {
        switch (page) {
            case 0:
                ((LinearLayout) this.headerBinding.firstPageHeader).setVisibility(View.VISIBLE);
                ((LinearLayout) this.headerBinding.secondPageHeader).setVisibility(View.GONE);
                this.pagerBinding.pager.setCurrentItem(0);

                StandardsScreen screen = this.self.skillsFragment;
                ContactGroupsAdapter adapter = new ContactGroupsAdapter(screen.adapterItems, screen.childrenMap, screen);
                screen.adapter = adapter;
                ((RecyclerView) screen.binding.list).setAdapter(adapter);
                break;
            case 1:
                this.self.standardSkillsFragment.session = group;
                ((LinearLayout) this.headerBinding.firstPageHeader).setVisibility(View.GONE);
                ((LinearLayout) this.headerBinding.secondPageHeader).setVisibility(View.VISIBLE);
                this.pagerBinding.pager.setCurrentItem(1);
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key is read on its own. Missing keys leave tagType 0, both lists empty and
        // rubricRow null.
        if (this.getArguments() != null) {
            if (this.getArguments().containsKey("tag_type")) {
                this.tagType = this.getArguments().getInt("tag_type");
            }

            if (this.getArguments().containsKey("tag_items")) {
                SerializableContainer container = (SerializableContainer) this.getArguments().getSerializable("tag_items");
                if (container != null) {
                    // Clearing first stops items from being duplicated if onCreate runs again on
                    // the same instance.
                    this.tagItems.clear();
                    this.tagItems.addAll(container.getItems());
                }
            }

            if (this.getArguments().containsKey("tag_standard_items")) {
                SerializableContainer container = (SerializableContainer) this.getArguments().getSerializable("tag_standard_items");
                if (container != null) {
                    this.tagStandardItems.clear();
                    this.tagStandardItems.addAll(container.getItems());
                }
            }

            // The row is only set when its value is present and non-null.
            if (this.getArguments().containsKey("RubricRow") && this.getArguments().getSerializable("RubricRow") != null) {
                this.rubricRow = (RubricRow) this.getArguments().getSerializable("RubricRow");
            }
        }
    }

    /**
     * Builds a new list from every group on the first page, keeping only the items accepted by
     * FilterPredicate2 with code 19. Collections2.filter returns a filtered view, and addAll
     * copies its items into the result.
     */
    public final List collectSelectedItems() {
        StandardsScreen screen = this.self.skillsFragment;
        ArrayList result = new ArrayList<>();

        for (Object group : screen.groups) {
            result.addAll(com.google.common.collect.Collections2.filter(((ItemGroup) group).items, new FilterPredicate2((byte) 19)));
        }

        return result;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The component returned by getComponent is not used.
        AppCommons appCommons = (AppCommons) this.getContext().getApplicationContext();
        appCommons.getComponent();
        return v;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only pages that are currently added are saved, keyed by class name. onActivityCreated
        // reads back the same keys. Assumes onActivityCreated has already set both fields.
        if (this.skillsFragment.isAdded()) {
            this.getChildFragmentManager().putFragment(outState, StandardsScreen.class.getName(), this.skillsFragment);
        }

        if (this.standardSkillsFragment.isAdded()) {
            this.getChildFragmentManager().putFragment(outState, TagItemsDialog.class.getName(), this.standardSkillsFragment);
        }

    }

    @Override
    public final void onBackPressed() {
        // Back behaves exactly like close, including the unsaved-changes prompt.
        this.onCloseClicked();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // rubricRow must be non-null here. The subtitle text is set but then hidden.
        String title = this.getString(R.string.select_modal_rubric_row) + " " + this.rubricRow.getTitle();
        ((TypefaceTextView) this.headerBinding.txtSubtitle).setText(title);
        ((TypefaceTextView) this.headerBinding.txtSubtitle).setVisibility(View.GONE);
        // Tag types 0, 1 and 2 choose the same title for both the main and back header views. Any
        // other value leaves the titles unchanged.
        switch (this.self.tagType) {
            case 0:
                ((TypefaceTextView) this.headerBinding.txtTitle).setText(this.getString(R.string.select_modal_select_key_skills_title));
                ((TypefaceTextView) this.headerBinding.txtTitleBack).setText(this.getString(R.string.select_modal_select_key_skills_title));
                break;
            case 1:
                ((TypefaceTextView) this.headerBinding.txtTitle).setText(this.getString(R.string.select_modal_select_standards_title));
                ((TypefaceTextView) this.headerBinding.txtTitleBack).setText(this.getString(R.string.select_modal_select_standards_title));
                break;
            case 2:
                ((TypefaceTextView) this.headerBinding.txtTitle).setText(this.getString(R.string.select_modal_select_specific_skills_title));
                ((TypefaceTextView) this.headerBinding.txtTitleBack).setText(this.getString(R.string.select_modal_select_specific_skills_title));
        }

        ((LinearLayout) this.headerBinding.llBack).setOnClickListener(new ActionClickListener4(this, (byte) 18));
        // On a fresh start both pages are built from the argument lists. After a restore the saved
        // pages are fetched, and any page that was not added at save time is rebuilt.
        if (savedInstanceState == null) {
            this.skillsFragment = StandardsScreen.newInstance(this.tagType, this.tagItems);
            this.standardSkillsFragment = TagItemsDialog.newInstance(this.tagType, this.tagStandardItems);
        } else {
            this.skillsFragment = (StandardsScreen) this.getChildFragmentManager().getFragment(savedInstanceState, StandardsScreen.class.getName());
            this.standardSkillsFragment = (TagItemsDialog) this.getChildFragmentManager().getFragment(savedInstanceState, TagItemsDialog.class.getName());
            if (this.skillsFragment == null) {
                this.skillsFragment = StandardsScreen.newInstance(this.tagType, this.tagItems);
            }

            if (this.standardSkillsFragment == null) {
                this.standardSkillsFragment = TagItemsDialog.newInstance(this.tagType, this.tagStandardItems);
            }
        }

        // These callbacks are plain fields on the pages, so they are set on both paths and
        // restored pages get them too.
        this.skillsFragment.groupListener = new MultiCallback(this, (byte) 5);
        this.standardSkillsFragment.settings = new SkillSelectHelper((byte) 4);
        FragmentListAdapter adapter = new FragmentListAdapter(getChildFragmentManager(), this.getLifecycle());
        // Adding order fixes the indices: 0 is the first page and 1 the second, matching the page
        // numbers in showPage.
        adapter.addFragment(this.skillsFragment);
        adapter.addFragment(this.standardSkillsFragment);
        this.pagerBinding.pager.setAdapter(adapter);
        // Swiping is disabled, so pages change only through showPage.
        this.pagerBinding.pager.setUserInputEnabled(false);
    }
}
