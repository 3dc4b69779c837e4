/*
 * Shows a share-structure dialog for one group, with two child pages in a ViewPager2 that cannot
 * be swiped. onCreate takes the Group from the arguments, and inflateExtraContent puts the pager
 * into binding3. initFromBundle then builds the children and the adapter, so it needs binding3 to
 * be set already. onPageChanged swaps headers and pages. getSubtitleText either shows an alert and
 * returns null, or exports the selected tabs plus the group's type-two, -three and -four tabs.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.helper.ShareStructureHelper;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Group;
import com.melsavik.model.Tab;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.List;

public class GroupStructureShareFragment extends BaseShareStructureFragment {

    public Group group;
    public FragmentListAdapter pagerAdapter;
    public GroupTabsFragment groupTabsFragment;
    public GroupSelectFragment2 shareStructureFragment;

    public boolean hasSelection = false;
    public final GroupStructureShareFragment self4 = this;
    public FragmentBinding binding3;

    /**
     * Searches depth-first. The result is true when this config's tab exists and isTypeOne;
     * otherwise the children are checked in order, and the search stops at the first subtree that
     * returns true. Example: A has a type-two tab and children B (no tab) and C (type-one tab); B
     * gives false, then C gives true.
     */
    public static boolean hasImportableColumn(ColumnConfig config, final DaoSession session) {
        ColumnConfig column;
        final Tab tab = config.getTab();
        boolean isImportable = tab != null && tab.isTypeOne();
        final boolean shouldReturn = isImportable;
        if (!shouldReturn) {
            final List<ColumnConfig> subCats = new ArrayList<ColumnConfig>();
            if (config.hasSubColumns()) {
                subCats.addAll(config.getChildColumns());
            }
            final int subSize = subCats.size();
            for(int i = 0; i < subSize; ++i) {
                column = (ColumnConfig) subCats.get(i);
                isImportable = hasImportableColumn(column, session);
                if (isImportable) {
                    break;
                }
            }
        }
        return isImportable;
    }


    @Override
    public final String getTitleText() {
        return getString(R.string.group_structure_share_with_school);
    }

    @Override
    public final String getWarningText() {
        return getString(R.string.group_structure_share );
    }

    @Override
    public final String getSubtitleText() {
        // showMessage ends true only when no tab item has selected set to TRUE. A null flag counts
        // as unselected, and an empty list also leaves it true.
        boolean showMessage = true;
        final ArrayList<TabItem> tabItems = groupTabsFragment.tabItems;
        for (TabItem tabItem : tabItems) {
            Boolean selected = tabItem.selected;
            showMessage = (selected == null)||(!selected);
            if (!showMessage) break;
        }

        if (showMessage) {
            String message = getString(R.string.group_structure_share_alert_no_selected_any_tab);
            new AlertDialogBuilder(this.self4, null).showTwoLineMessage(getString(R.string.alert), message);
            return null;
        }

        // Guava's filter returns a live view, so it is copied into an ArrayList that can take the
        // extra tabs appended below.
        final ArrayList<TabItem> selectedItems = new ArrayList<>(
                com.google.common.collect.Collections2.filter(groupTabsFragment.tabItems, new GroupPredicate((byte) 3)));

        final ArrayList<TabItem> selectedItems2 = self4.groupTabsFragment.tabItems;
        final DaoSession session = ((AppCommons) appContext.getApplicationContext()).getDaoSession();

        boolean found = false;
        ColumnConfig column = null;
        // Walks the selected tabs in order, clearing each tab's column cache before checking every
        // top-level column with hasImportableColumn. The first hit is kept in column and ends the
        // inner loop; the outer loop then ends at the next selected item.
        for (TabItem tabItem : selectedItems2) {
                Boolean selected = tabItem.selected;
                showMessage = (selected == null)||(!selected);
                if (showMessage) continue;
                Tab tab = tabItem.tab;
                if (found) {
                    break;
                } else {
                    tab.clearColumnConfigCache();

                    for (CategoryItem item : tabItem.getColumns()) {
                        final ColumnConfig config = item.columnConfig;
                        found = hasImportableColumn(config, session);
                        if (found) {
                            column = config;
                            break;
                        }
                    }
                }
        }
        // A non-null column means a selected tab holds a type-one tab somewhere under it, so the
        // alert names that column and the export is refused.
        if (column != null) {
            String message = getString(R.string.group_import_structure_classroom_error_apps, column.getName());
            new AlertDialogBuilder(this.self4, null).showTwoLineMessage(getString(R.string.alert), message);
            return null;
        }
        // Tabs of types two, three and four are added whatever the user chose, before the list is
        // exported.
        for (Tab tab : (List<Tab>) this.group.getTabs()) {
            if (tab.isTypeThree() || tab.isTypeTwo() || tab.isTypeFour()) {
                selectedItems.add(TabItem.of(tab));
            }
        }
        return ShareStructureHelper.exportStructure(selectedItems);
    }

    @Override
    public final ShareTarget getShareTarget() {
        return ShareTarget.GROUP;
    }

    @Override
    public final void inflateExtraContent(ViewGroup viewGroup) {
        View inflate = ((LayoutInflater) requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dlgfragment_share_structure_group, null, false);

        ViewPager2 viewPager2 = (ViewPager2) ViewBinder.find(inflate, R.id.pager);
        // Without the pager view, binding3 stays unset and nothing is added to viewGroup; the only
        // effect is a report of the missing resource name.
        if (viewPager2 != null) {
            this.binding3 = new FragmentBinding((RelativeLayout) inflate, viewPager2);
            viewGroup.addView((View) (RelativeLayout) inflate);
        } else {

            ErrorReporter.report("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.pager)));
        }
    }

    @Override
    public final void setupViews() {
        final int aDefault;
        // The text color comes from the group's hex color through Color.parseColor, which throws
        // IllegalArgumentException on an unparsable string. Without a group, the app's red is
        // used.
        if (this.group != null) {
            final Group group = this.group;
            aDefault = Color.parseColor(group.getColorHex());
        } else {
            aDefault = appContext.getColor(R.color.additio_red);
        }
        applyTextColor(aDefault);
    }


    @Override
    public final void onCancel() {
        dismiss();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        androidx.fragment.app.FragmentManager fragmentManager = this.getChildFragmentManager();
        // Registered in onAttach, before any children exist, so the listener sees child fragments
        // that attach to this manager later.
        final DispatchingListener listener = new DispatchingListener(this, (byte) 2);
        fragmentManager.addFragmentOnAttachListener(listener);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 0 is DialogFragment.STYLE_NORMAL, and theme 0 keeps that style's default theme.
        setStyle(0, 0);
        final GroupStructureShareFragment thisObj = self4;
        // group stays null when there are no arguments or no "Group" key; setupViews then uses the
        // fallback color, and the child fragments get a null Group.
        if (thisObj.getArguments() != null) {
            final boolean containsKey = thisObj.getArguments().containsKey("Group");
            if (containsKey) {
                this.group = (Group)thisObj.getArguments().getSerializable("Group");
            }
        }
    }

    @Override
    public final void initFromBundle(Bundle bundle) {
        final String warningSelect = String.format("- %s", getString(R.string.copy_group_structure_warning_select));
        ((TypefaceTextView) binding.warningSelectText).setText(warningSelect);

        final String warningSelectUnselect = String.format("- %s", getString(R.string.copy_group_structure_dialog_warning_unselect));
        ((TypefaceTextView) binding.warningUnselectText).setText(warningSelectUnselect);

        ((LinearLayout) binding.warningLayout).setVisibility(View.VISIBLE);
        ((LinearLayout) binding.backLayout).setOnClickListener(new ActionClickListener4(this, (byte) 15));
        // Existing child fragments are reused; only missing ones are built, each with the same
        // Group under the "Group" key.
        if (groupTabsFragment == null) {
            final Group group = this.group;

            final GroupTabsFragment groupTabsFragment = new GroupTabsFragment();
            final Bundle arguments = new Bundle();
            arguments.putSerializable("Group", group);
            groupTabsFragment.setArguments(arguments);
            this.groupTabsFragment = groupTabsFragment;
        }
        if (shareStructureFragment == null) {
            final Group group2 = this.group;

            final GroupSelectFragment2 shareStructureFragment = new GroupSelectFragment2();
            final Bundle arguments2 = new Bundle();
            arguments2.putSerializable("Group", group2);
            shareStructureFragment.setArguments(arguments2);
            this.shareStructureFragment = shareStructureFragment;
        }
        // These callbacks are set on every call, reused fragments included, so they always refer
        // to this fragment.
        this.groupTabsFragment.optionsDialog = new StandardGroupMapper(this, (byte) 16);
        this.shareStructureFragment.navigator = new FragmentHost2(this, (byte) 14);

        androidx.fragment.app.FragmentManager childFragmentManager = this.getChildFragmentManager();

        this.pagerAdapter = new FragmentListAdapter(childFragmentManager, getLifecycle());
        this.pagerAdapter.addFragment(this.groupTabsFragment);
        this.pagerAdapter.addFragment(this.shareStructureFragment);
        // binding3 must already have been set by inflateExtraContent, or this line throws
        // NullPointerException.
        this.binding3.pager.setAdapter(this.pagerAdapter);
        // With user input off, pages change only through setCurrentItem.
        this.binding3.pager.setUserInputEnabled(false);
        this.binding3.pager.registerOnPageChangeCallback(new PageChangeDispatcher(this, (byte) 5));
    }

    /**
     * Index 0 shows the default header and footer, refreshes the tab list adapter when it exists,
     * and shows the tab page. Index 1 hands thisTabItem to the select page, shows the back header,
     * hides the footer and sets hasSelection. Other indexes do nothing, and a null n throws
     * NullPointerException when the switch unboxes it.
     */
    public final void onPageChanged(Integer n, TabItem thisTabItem) {
        switch (n) {
            case 0: {
                ((LinearLayout) binding.headerDefaultLayout).setVisibility(View.VISIBLE);
                ((LinearLayout) binding.headerBackLayout).setVisibility(View.GONE);
                ((LinearLayout) binding.footerLayout).setVisibility(View.VISIBLE);
                if (groupTabsFragment.adapter != null)
                    groupTabsFragment.adapter.notifyDataSetChanged();
                binding3.pager.setCurrentItem(0);
                return;
            }
            case 1: {
                shareStructureFragment.groupSelectFragment.selection = thisTabItem;
                ((LinearLayout) binding.headerDefaultLayout).setVisibility(View.GONE);
                ((LinearLayout) binding.headerBackLayout).setVisibility(View.VISIBLE);
                ((LinearLayout) binding.footerLayout).setVisibility(View.GONE);
                binding3.pager.setCurrentItem(1);
                hasSelection = true;
                return;
            }
            default: {
            }
        }
    }

    @Override
    public final void onDestroyView() {
        // The dialog's dismiss message is cleared only when instance retention is on, so the
        // retained dialog is not dismissed while its view is torn down.
        if (getDialog() != null) {
            boolean dialogShowing = this.getRetainInstance();
            if (dialogShowing) {
                getDialog().setDismissMessage(null);
            }
        }
        super.onDestroyView();
    }
}
