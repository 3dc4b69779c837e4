/*
 * A three-page dialog for copying a group's structure, with a group list, a group-select page and
 * a tab picker held in a ViewPager2 that the user cannot swipe, so only updateSelectionState moves
 * between pages. onCreate reads an optional "Group" argument. onCreateView inflates the layout,
 * checks every required view, wires the click listeners and creates the three page fragments or
 * restores them from what onSaveInstanceState stored under their class names. selectedGroup is the
 * state these methods share: updateSelectionState sets it when a group is chosen and clears it on
 * return to the first page, and cancel reads it to decide whether to ask before dismissing.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Group;
import com.melsavik.model.Tab;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.Iterator;

public class CopyStructureDialog extends BaseDialogFragment {
    public boolean enabled = true;
    public Context appContext;
    /**
     * Views found in onCreateView; it stays null until that method succeeds, and
     * onConfigurationChanged and updateSelectionState dereference it.
     */
    public FragmentFileListBinding binding;
    public GroupCopyListFragment firstPage;
    /**
     * Group picked on the first page; while it is non-null, cancel asks for confirmation instead
     * of dismissing at once.
     */
    public Group selectedGroup;
    public TabPickerFragment thirdPage;
    public RelativeLayout rootLayout = null;
    public final CopyStructureDialog self = this;
    /**
     * Filled in onCreate from the "Group" argument; it stays null when the dialog is opened
     * without one.
     */
    public Group initialGroup = null;
    /**
     * Null until onCreateView runs; sumAndNotify dereferences it, so it must not be called
     * earlier.
     */
    public GroupSelectFragment secondPage = null;

    /**
     * Returns TRUE at the first item in the second page's groups whose selected flag is TRUE; null
     * flags count as unselected, and an empty list gives FALSE. For flags [null, false, true] it
     * stops at the third item.
     */
    public final Boolean sumAndNotify() {
        Iterator<TabItem> it = this.secondPage.groups.iterator();
        boolean z = false;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Boolean bool = it.next().selected;
            if (bool != null && bool.booleanValue()) {
                z = true;
                break;
            }
        }
        return Boolean.valueOf(z);
    }

    /**
     * Recursive: a column whose tab is type one yields true at once, and a column without a tab
     * counts as false at its own level. Otherwise each child column is checked in turn, stopping
     * at the first true. For a column with children A (no tab, no children) and B (type-one tab),
     * A gives false, B gives true, and the loop ends. A column with no sub-columns gives false.
     * Recursion depth equals the nesting depth of the columns.
     */
    public static boolean hasSelectedColumn(ColumnConfig columnConfig, DaoSession daoSession) {
        boolean zIsTypeOne;
        Tab tab = columnConfig.getTab();
        if (tab != null) {
            zIsTypeOne = tab.isTypeOne();
        } else {
            zIsTypeOne = false;
        }
        if (!zIsTypeOne) {
            ArrayList arrayList = new ArrayList();
            if (columnConfig.hasSubColumns()) {
                arrayList.addAll(columnConfig.getChildColumns());
            }
            int size = arrayList.size();
            boolean zHasSelectedColumn = false;
            // The loop condition assigns the child's result and ends the loop as soon as it is
            // true.
            for (int i = 0; i < size && !(zHasSelectedColumn = hasSelectedColumn((ColumnConfig) arrayList.get(i), daoSession)); i++) {
            }
            return zHasSelectedColumn;
        }
        return zIsTypeOne;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 with theme 0 selects DialogFragment's normal style with its default theme.
        setStyle(0, 0);
        // Arguments may be absent or lack the key, in which case initialGroup stays null.
        if (this.self.getArguments() != null && this.self.getArguments().containsKey("Group")) {
            this.initialGroup = (Group) this.self.getArguments().getSerializable("Group");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Feature 1 is FEATURE_NO_TITLE; a window feature must be requested before the window gets
        // content, so this call comes first.
        getDialog().getWindow().requestFeature(1);
        getDialog().setCanceledOnTouchOutside(false);
        // A color of 0 is fully transparent, so only the inflated layout's own background is
        // visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Context applicationContext = getActivity().getApplicationContext();
        this.appContext = applicationContext;
        View viewInflate = inflater.inflate(R.layout.dlgfragment_group_copy_structure, container, false);
        RelativeLayout relativeLayout = (RelativeLayout) viewInflate;
        // i always holds the ID currently being looked up, so the error at the end names the first
        // view that was missing.
        int i = R.id.layout_title;
        // The title layout and the separator line are only checked for presence; they are not kept
        // in the binding.
        if ((RelativeLayout) ViewBinder.findChildViewById(viewInflate, R.id.layout_title) != null) {
            i = R.id.line;
            if (ViewBinder.findChildViewById(viewInflate, R.id.line) != null) {
                i = R.id.ll_back;
                LinearLayout llBack = (LinearLayout) ViewBinder.findChildViewById(viewInflate, R.id.ll_back);
                if (llBack != null) {
                    i = R.id.pager;
                    ViewPager2 pager = (ViewPager2) ViewBinder.findChildViewById(viewInflate, R.id.pager);
                    if (pager != null) {
                        i = R.id.txt_cancel;
                        TypefaceTextView txtCancel = (TypefaceTextView) ViewBinder.findChildViewById(viewInflate, R.id.txt_cancel);
                        if (txtCancel != null) {
                            i = R.id.txt_ok;
                            TypefaceTextView txtOk = (TypefaceTextView) ViewBinder.findChildViewById(viewInflate, R.id.txt_ok);
                            if (txtOk != null) {
                                i = R.id.txt_title;
                                TypefaceTextView txtTitle = (TypefaceTextView) ViewBinder.findChildViewById(viewInflate, R.id.txt_title);
                                if (txtTitle != null) {
                                    i = R.id.txt_warning_select;
                                    TypefaceTextView txtWarningSelect = (TypefaceTextView) ViewBinder.findChildViewById(viewInflate, R.id.txt_warning_select);
                                    if (txtWarningSelect != null) {
                                        i = R.id.txt_warning_unselect;
                                        TypefaceTextView txtWarningUnselect = (TypefaceTextView) ViewBinder.findChildViewById(viewInflate, R.id.txt_warning_unselect);
                                        if (txtWarningUnselect != null) {
                                            // The root RelativeLayout is passed twice because the
                                            // binding stores it both as its root and as
                                            // rootContent, which onConfigurationChanged posts to.
                                            this.binding = new FragmentFileListBinding(relativeLayout, relativeLayout, llBack, pager, txtCancel, txtOk, txtTitle, txtWarningSelect, txtWarningUnselect);
                                            this.rootLayout = relativeLayout;
                                            AppFlags.getInstance2();
                                            ((AppCommons) this.appContext.getApplicationContext()).getDaoSession();
                                            ((TypefaceTextView) this.binding.txtWarningSelect).setText("- " + getString(R.string.copy_group_structure_warning_select));
                                            ((TypefaceTextView) this.binding.txtWarningUnselect).setText("- " + getString(R.string.copy_group_structure_dialog_warning_unselect));
                                            ((LinearLayout) this.binding.llBack).setOnClickListener(new CopyStructureClickListener(this, (byte) 0));
                                            ((TypefaceTextView) this.binding.txtCancel).setOnClickListener(new CopyStructureClickListener(this, (byte) 1));
                                            ((TypefaceTextView) this.binding.txtOk).setOnClickListener(new CopyStructureClickListener(this, (byte) 2));
                                            // A fresh start creates the pages. After recreation,
                                            // the pages come from the child fragment manager under
                                            // the keys onSaveInstanceState used.
                                            if (savedInstanceState == null) {
                                                this.firstPage = new GroupCopyListFragment();
                                                this.secondPage = new GroupSelectFragment();
                                                this.thirdPage = new TabPickerFragment();
                                            } else {
                                                this.firstPage = (GroupCopyListFragment) getChildFragmentManager().getFragment(savedInstanceState, GroupCopyListFragment.class.getName());
                                                this.secondPage = (GroupSelectFragment) getChildFragmentManager().getFragment(savedInstanceState, GroupSelectFragment.class.getName());
                                                this.thirdPage = (TabPickerFragment) getChildFragmentManager().getFragment(savedInstanceState, TabPickerFragment.class.getName());
                                            }
                                            // These fallbacks cover a page that was not saved,
                                            // because onSaveInstanceState swallows any failure
                                            // when storing one.
                                            if (this.firstPage == null) {
                                                this.firstPage = new GroupCopyListFragment();
                                            }
                                            if (this.secondPage == null) {
                                                this.secondPage = new GroupSelectFragment();
                                            }
                                            if (this.thirdPage == null) {
                                                this.thirdPage = new TabPickerFragment();
                                            }
                                            ((ViewPager2) this.binding.pager).registerOnPageChangeCallback(new PageChangeDispatcher(this, (byte) 3));
                                            // Pages are added in order, so positions 0, 1 and 2
                                            // are the list, the group-select page and the tab
                                            // picker that updateSelectionState jumps to.
                                            FragmentListAdapter pagerAdapter = new FragmentListAdapter(getChildFragmentManager(), getLifecycle());
                                            pagerAdapter.addFragment(this.firstPage);
                                            pagerAdapter.addFragment(this.secondPage);
                                            pagerAdapter.addFragment(this.thirdPage);
                                            ((ViewPager2) this.binding.pager).setAdapter(pagerAdapter);
                                            ((ViewPager2) this.binding.pager).setOffscreenPageLimit(pagerAdapter.fragments.size());
                                            ((ViewPager2) this.binding.pager).setUserInputEnabled(false);
                                            return this.rootLayout;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any required view is missing; the resource name of that ID is reported and
        // no view is returned.
        ErrorLog.reportError("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
        return null;
    }

    /** A retained dialog drops its dismiss message before its view goes (onDestroyView runs it first). */
    public final void onDestroyView3() {
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            getChildFragmentManager().putFragment(outState, GroupCopyListFragment.class.getName(), this.firstPage);
            getChildFragmentManager().putFragment(outState, GroupSelectFragment.class.getName(), this.secondPage);
            getChildFragmentManager().putFragment(outState, TabPickerFragment.class.getName(), this.thirdPage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onConfirm() {
        cancel();
    }

    @Override
    public final void onDestroyView() {
        onDestroyView3();
        super.onDestroyView();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ((RelativeLayout) this.binding.rootContent).post(new DialogDismissListener(this, (byte) 16));
    }

    /**
     * With a pending group, an alert asks before leaving and its TabDialogClickListener decides
     * the outcome; with no group, the dialog closes at once.
     */
    public final void cancel() {
        Group group = this.selectedGroup;
        if (group != null) {
            new AlertDialogBuilder(this.self, new TabDialogClickListener(this, (byte) 1)).showQuestion(getString(R.string.alert), getString(R.string.student_import_dialog_changes_without_import));
        } else {
            dismiss();
        }
    }

    /**
     * args picks the target page: 1 goes to the group-select page, 2 goes to the tab picker, and
     * any other value returns to the list. For example, args 2 applies tabItem, hides OK and shows
     * page 2, while args 0 clears selectedGroup.
     */
    public final void updateSelectionState(Integer args, Group group, TabItem tabItem) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((TypefaceTextView) this.binding.txtTitle).getLayoutParams();
        if (args.intValue() != 1) {
            if (args.intValue() == 2) {
                // The tab picker is given the chosen item before its list is refreshed and before
                // the pager shows it.
                this.thirdPage.applyTab(tabItem);
                // On narrow layouts the title is hidden to leave room in the header.
                if (!((AppCommons) getActivity().getApplicationContext()).isWideLayout()) {
                    ((TypefaceTextView) this.binding.txtTitle).setVisibility(View.INVISIBLE);
                }
                ((TypefaceTextView) this.binding.txtOk).setVisibility(View.GONE);
                WindowUtils.applyGroupStyle(this.selectedGroup, (TypefaceTextView) this.binding.txtOk);
                BaseAdapter baseAdapter = this.thirdPage.adapter;
                if (baseAdapter != null) {
                    baseAdapter.notifyDataSetChanged();
                }
                ((ViewPager2) this.binding.pager).setCurrentItem(2);
                return;
            }
            // Clearing the selection here means a later cancel dismisses without asking.
            this.selectedGroup = null;
            ((TypefaceTextView) this.binding.txtTitle).setVisibility(View.VISIBLE);
            // Rule 14 is CENTER_HORIZONTAL; an anchor of 0 removes it, undoing the centring added
            // for wide layouts.
            layoutParams.addRule(14, 0);
            ((TypefaceTextView) this.binding.txtTitle).setLayoutParams(layoutParams);
            ((LinearLayout) this.binding.llBack).setVisibility(View.GONE);
            ((TypefaceTextView) this.binding.txtCancel).setVisibility(View.VISIBLE);
            ((TypefaceTextView) this.binding.txtOk).setVisibility(View.GONE);
            ((TypefaceTextView) this.binding.txtWarningSelect).setVisibility(View.GONE);
            ((TypefaceTextView) this.binding.txtWarningUnselect).setVisibility(View.GONE);
            ((ViewPager2) this.binding.pager).setCurrentItem(0);
            return;
        }
        // A null group keeps the earlier selection, so coming back from the tab picker shows page
        // 1 again with OK visible and the header unchanged.
        if (group != null) {
            this.selectedGroup = group;
            GroupSelectFragment groupSelectFragment = this.secondPage;
            groupSelectFragment.group = group;
            WindowUtils.applyGroupStyle(group, groupSelectFragment.binding.txtGroupName);
            Drawable background = groupSelectFragment.binding.selectAllBox.getBackground();
            if (background != null) {
                // mutate gives this drawable its own state, so tinting it with the group color
                // does not tint other views that share the same resource.
                background.mutate().setColorFilter(groupSelectFragment.group.getColor().intValue(), PorterDuff.Mode.MULTIPLY);
            }
            // The listener is detached while the box is checked in code, so checkedListener does
            // not react to this change, and is then attached again.
            groupSelectFragment.binding.selectAllBox.setOnCheckedChangeListener(null);
            groupSelectFragment.binding.selectAllBox.setChecked(true);
            groupSelectFragment.binding.selectAllBox.setOnCheckedChangeListener(groupSelectFragment.checkedListener);
            // The page's data is loaded by an AsyncDataTask after the group has been stored on the
            // fragment.
            new AsyncDataTask(groupSelectFragment).execute();
            if (((AppCommons) getActivity().getApplicationContext()).isWideLayout()) {
                // On wide layouts the title stays visible and is centred instead.
                layoutParams.addRule(14);
                ((TypefaceTextView) this.binding.txtTitle).setLayoutParams(layoutParams);
            } else {
                ((TypefaceTextView) this.binding.txtTitle).setVisibility(View.INVISIBLE);
            }
            ((TypefaceTextView) this.binding.txtWarningSelect).setVisibility(View.VISIBLE);
            ((TypefaceTextView) this.binding.txtWarningUnselect).setVisibility(View.VISIBLE);
            ((LinearLayout) this.binding.llBack).setVisibility(View.VISIBLE);
            ((TypefaceTextView) this.binding.txtCancel).setVisibility(View.GONE);
        }
        ((TypefaceTextView) this.binding.txtOk).setVisibility(View.VISIBLE);
        // OK takes its style from the current selectedGroup, which for a null group argument is
        // the one kept from before.
        WindowUtils.applyGroupStyle(this.selectedGroup, (TypefaceTextView) this.binding.txtOk);
        ((ViewPager2) this.binding.pager).setCurrentItem(1);
    }
}
