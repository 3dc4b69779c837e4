/*
 * Hosts a three-page wizard for importing students from a group. onCreate reads an optional Group
 * from the arguments and builds the three child pages, passing it to the first two. onCreateView
 * wires the header buttons and puts the pages in a ViewPager2 with swiping off, so only showPage
 * changes page. showPage also sets which header views show and, on page 2, hands the chosen group
 * to the import page. selectedGroup also acts as the pending-choice flag: back press asks for
 * confirmation only while it is set.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.melsavik.additio.R;
import com.melsavik.model.Group;
import com.melsavik.widget.TypefaceTextView;

public class GroupDialogFragment extends BaseDialogFragment {

    /**
     * Argument key for the serialized Group, used for the dialog and for its first two pages.
     */
    public static final String GROUP = "Group";

    public Context context;
    public RelativeLayout rootView;
    public ColumnEmptyBinding binding;
    public Group group;

    public StudentImportSelectorFragment detailsPage;
    public GroupImportFragment membersPage;
    public ImportStudentsFragment importPage;

    /**
     * Self reference used to read arguments and as the owner of the confirmation dialog.
     */
    public final GroupDialogFragment fragment = this;
    /**
     * Group chosen on page 2; pages 0 and 1 reset it to null, and a non-null value makes closing
     * ask first.
     */
    public Group selectedGroup;

    /**
     * A null group leaves the key out, so onCreate keeps group null; arguments are always set, so
     * getArguments is non-null.
     */
    public static GroupDialogFragment newInstance(Group group) {
        GroupDialogFragment f = new GroupDialogFragment();

        Bundle args = new Bundle();
        if (group != null) {
            args.putSerializable(GROUP, group);
        }

        f.setArguments(args);

        return f;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Normal style with the default theme.
        setStyle(0, 0);

        if(fragment.getArguments() != null && fragment.getArguments().containsKey(GROUP)){
            group = (Group) fragment.getArguments().getSerializable(GROUP);
        }

        // The pages are built here, before onCreateView adds them to the adapter, and each gets
        // its own Bundle.
        StudentImportSelectorFragment aux1 = new StudentImportSelectorFragment();
        Bundle args = new Bundle();
        if (group != null) {
            args.putSerializable(GROUP, group);
        }
        aux1.setArguments(args);
        detailsPage = aux1;


        GroupImportFragment aux = new GroupImportFragment();
        Bundle argsAux = new Bundle();
        if (group != null) {
            argsAux.putSerializable(GROUP, group);
        }
        aux.setArguments(argsAux);
        membersPage = aux;


        // Starts with empty arguments; its group is assigned later by showPage(2).
        ImportStudentsFragment aux2 = new ImportStudentsFragment();
        Bundle argsAux2 = new Bundle();
        aux2.setArguments(argsAux2);
        importPage = aux2;

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before content is added, so this runs first; the
        // transparent background lets the layout draw its own.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The dialog is not cancelled by touches outside of it
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Application context, which outlives the hosting activity.
        context = getActivity().getApplicationContext();

        binding = ColumnEmptyBinding.bindStudentImport(inflater, container);
        rootView = (RelativeLayout) binding.rootView;

        ((LinearLayout) binding.frontView).setOnClickListener(new WizardButtonListener(this, (byte) 0));

        // The colour is applied only when a group with a colour was passed in.
        if (group != null && group.getColor() != null) {
            BundleUtils.applyColor(group, (TypefaceTextView) binding.settingsHolder);
        }

        ((TypefaceTextView) binding.settingsHolder).setOnClickListener(new WizardButtonListener(this, (byte) 1));
        ((TypefaceTextView) binding.titleView).setOnClickListener(new WizardButtonListener(this, (byte) 2));

        // Adapter order sets the page indexes: 0 details, 1 members, 2 import, as used by
        // showPage.
        FragmentListAdapter adapter = new FragmentListAdapter(getChildFragmentManager(), getLifecycle());
        adapter.addFragment(detailsPage);
        adapter.addFragment(membersPage);
        adapter.addFragment(importPage);

        ((ViewPager2) binding.iconView).setAdapter(adapter);
        ((ViewPager2) binding.iconView).setOffscreenPageLimit(adapter.fragments.size());
        ((ViewPager2) binding.iconView).setUserInputEnabled(false);

        return rootView;
    }

    @Override
    public final void onDestroyView() {
        // A retained dialog drops its dismiss message before its view is destroyed
        if ((getDialog() != null) && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    @Override
    public final void onBackPressed() {
        showCloseConfirmation();
    }

    @Override
    public final void onCancel() {
        dismiss();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        ((RelativeLayout) binding.backView).post(new ConfigChangeRunnable(this, (byte) 3));
    }

    /**
     * With no group chosen the dialog closes at once; otherwise a yes/no alert warns that changes
     * were not imported.
     */
    public final void showCloseConfirmation() {
        if (selectedGroup != null) {
            // Show confirmation
            DialogClickListener4 listener = new DialogClickListener4(this, (byte) 23);
            new AlertDialogBuilder(fragment, listener)
                    .showYesNoDialog(getString(R.string.alert), getString(R.string.student_import_dialog_changes_without_import));
        }
        else {
            dismiss();
        }
    }

    /**
     * Pages 1 and 2 are explicit; any other value, including 0, shows the first page, and a null
     * page throws NullPointerException on unboxing.
     */
    public final void showPage(Integer page, Group group) {
        switch (page){
            case 1: selectedGroup = null;
                ((TypefaceTextView) binding.fetchResultRef).setVisibility(View.INVISIBLE);
                ((LinearLayout) binding.frontView).setVisibility(View.VISIBLE);
                ((TypefaceTextView) binding.settingsHolder).setVisibility(View.GONE);
                ((ViewPager2) binding.iconView).setCurrentItem(1);
                break;
            // The group is stored before the import page is touched, so importPage.group equals it
            // below.
            case 2: selectedGroup = group;
                ((TypefaceTextView) binding.fetchResultRef).setVisibility(View.INVISIBLE);
                ((LinearLayout) binding.frontView).setVisibility(View.VISIBLE);
                ((TypefaceTextView) binding.settingsHolder).setVisibility(View.VISIBLE);
                importPage.group = selectedGroup;
                // A null group skips the header setup but still moves to page 2.
                if (selectedGroup != null) {
                    FormulaFxBinding importBinding = importPage.viewBindings;
                    if (importBinding != null) {
                        ((RelativeLayout) importBinding.colorContainer).setBackgroundColor(selectedGroup.getColorInt());
                    }
                    ((TypefaceTextView) importPage.viewBindings.titleText).setText(importPage.group.getName());
                    BundleUtils.applyColor(importPage.group, (TypefaceTextView) importPage.viewBindings.titleText);
                    // The archived row is only made visible here, never hidden.
                    if (importPage.group.isShared()) {
                        ((RelativeLayout) importPage.viewBindings.archivedContainer).setVisibility(View.VISIBLE);
                    }
                    // Check the box without notifying the listener
                    ((CheckBox) importPage.viewBindings.selectAllBox).setOnCheckedChangeListener(null);
                    ((CheckBox) importPage.viewBindings.selectAllBox).setChecked(true);
                    ((CheckBox) importPage.viewBindings.selectAllBox).setOnCheckedChangeListener(importPage.selectAllListener);
                    Drawable background = ((CheckBox) importPage.viewBindings.selectAllBox).getBackground();
                    if (background != null) {
                        // mutate() keeps the colour filter from reaching other drawables that
                        // share this one's state.
                        background.mutate().setColorFilter(importPage.group.getColorInt().intValue(), PorterDuff.Mode.MULTIPLY);
                    }
                    // Starts the import page's background load for the chosen group.
                    new BackgroundLoader(importPage).execute();
                }
                ((ViewPager2) binding.iconView).setCurrentItem(2);
                break;
            // Back to page 0: fetchResultRef shows, frontView and settingsHolder hide.
            default: selectedGroup = null;
                ((TypefaceTextView) binding.fetchResultRef).setVisibility(View.VISIBLE);
                ((LinearLayout) binding.frontView).setVisibility(View.GONE);
                ((TypefaceTextView) binding.settingsHolder).setVisibility(View.GONE);
                ((ViewPager2) binding.iconView).setCurrentItem(0);
                break;

        }
    }
}
