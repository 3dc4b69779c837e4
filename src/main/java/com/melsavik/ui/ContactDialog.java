/*
 * Shows a dialog that hosts a non-swipeable ViewPager2 of child fragments. newInstance stores an
 * optional Group and File in the arguments, and onCreate reads them back to build the pages. A
 * selection page is created and placed first only when no Group was given, which moves both tab
 * indices up by one. onCreateView checks that each required child view exists, wires the back and
 * cancel clicks, and adds the pages in the order the indices assume. showTab then switches between
 * the two indexed pages, updating the title and back row and passing a flag to the last page.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.melsavik.additio.R;
import com.melsavik.model.File;
import com.melsavik.model.Group;
import com.melsavik.widget.TypefaceTextView;

public class ContactDialog extends BaseDialogFragment {
    public ActivityViewGetter2 binding;
    public RelativeLayout rootLayout;
    public EditFragment groupFragment;
    public ContactGroupsFragment fileFragment;
    public ContactStudentsFragment detailFragment;
    /**
     * Pager position of the EditFragment page: it starts at 0 and becomes 1 when the selection
     * page is prepended; secondTabIndex tracks the students page the same way.
     */
    public int firstTabIndex = 0;
    public int secondTabIndex = 1;
    public Group group;
    public File file;
    public Context context;

    public final ContactDialog selfRef = this;

    /**
     * A null group or file is left out of the bundle, so onCreate sees the key as absent and
     * leaves the matching field null.
     */
    public static ContactDialog newInstance(final Group group, final File file) {
        ContactDialog dialog = new ContactDialog();

        Bundle args = new Bundle();
        if (group != null) args.putSerializable("Group", group);
        if (file != null) args.putSerializable("File", file);

        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (selfRef.getArguments() != null && selfRef.getArguments().containsKey("Group"))
            group = (Group) selfRef.getArguments().getSerializable("Group");
        if (selfRef.getArguments() != null && selfRef.getArguments().containsKey("File"))
            file = (File) selfRef.getArguments().getSerializable("File");

        // With no group, the selection page takes pager position 0, so the tab indices shift from
        // 0 and 1 to 1 and 2.
        if (group == null) {
            ContactGroupsFragment groupsFragment = new ContactGroupsFragment();
            Bundle groupsArgs = new Bundle();
            if (file != null) groupsArgs.putSerializable("File", file);
            groupsFragment.setArguments(groupsArgs);
            fileFragment = groupsFragment;
            firstTabIndex += 1;
            secondTabIndex += 1;
        }

        // The edit page and the students page receive the same optional Group and File entries
        // that this dialog was given.
        EditFragment editFragment = new EditFragment();
        Bundle editArgs = new Bundle();
        if (group != null) editArgs.putSerializable("Group", group);
        if (file != null) editArgs.putSerializable("File", file);
        editFragment.setArguments(editArgs);
        groupFragment = editFragment;

        ContactStudentsFragment studentsFragment = new ContactStudentsFragment();
        Bundle studentsArgs = new Bundle();
        if (group != null) studentsArgs.putSerializable("Group", group);
        if (file != null) studentsArgs.putSerializable("File", file);
        studentsFragment.setArguments(studentsArgs);
        detailFragment = studentsFragment;

        // Style 0 with theme 0 keeps the framework's normal dialog style and default theme.
        setStyle(0, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature is requested here, before the dialog's content is set, because the
        // window rejects feature requests after that.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        WindowUtils.setBackgroundColor(0, getDialog().getWindow());
        View view = inflater.inflate(R.layout.dlgfragment_contact_with, container, false);

        RelativeLayout layout = (RelativeLayout) view;
        // Each required child view must be present in the layout
        int id = R.id.layout_title;
        // Before each lookup, id is set to the view being checked, so if a lookup fails the error
        // below names the first missing view.
        if (ViewLookup.findChildViewById(view, R.id.layout_title) != null) {
            id = R.id.ll_back;
            LinearLayout backLayout = (LinearLayout) ViewLookup.findChildViewById(view, R.id.ll_back);
            if (backLayout != null) {
                id = R.id.pager;
                ViewPager2 pager = (ViewPager2) ViewLookup.findChildViewById(view, R.id.pager);
                if (pager != null) {
                    id = R.id.txt_cancel;
                    TypefaceTextView cancelText = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_cancel);
                    if (cancelText != null) {
                        id = R.id.txt_title;
                        TypefaceTextView titleText = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_title);
                        if (titleText != null) {
                            binding = new ActivityViewGetter2(layout, layout, backLayout, pager, cancelText, titleText, (byte) 9);
                            rootLayout = layout;

                            // Application context kept for the string lookups done later in
                            // showTab.
                            context = requireActivity().getApplicationContext();

                            // Without a group the title asks the user to select a group; otherwise
                            // the layout's own title text stays.
                            if (group == null)
                                ((TypefaceTextView) binding.titleText).setText(context.getString(R.string.annotation_select_group));

                            ((LinearLayout) binding.backLayout).setOnClickListener(new ContactClickListener(this, (byte) 0));

                            ((TypefaceTextView) binding.cancelText).setOnClickListener(new ContactClickListener(this, (byte) 1));

                            // With a group, the cancel text is styled from that group.
                            if (group != null) WindowUtils.applyGroupStyle(group, (TypefaceTextView) binding.cancelText);

                            // Pages are added in the order the tab indices assume: optional
                            // selection page, edit page, students page.
                            FragmentListAdapter adapter = new FragmentListAdapter(getChildFragmentManager(), getLifecycle());
                            if (group == null)
                                adapter.addFragment(fileFragment);
                            adapter.addFragment(groupFragment);
                            adapter.addFragment(detailFragment);

                            ((ViewPager2) binding.pager).setAdapter(adapter);
                            ((ViewPager2) binding.pager).setOffscreenPageLimit(adapter.fragments.size());
                            ((ViewPager2) binding.pager).setUserInputEnabled(false);

                            return rootLayout;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id then holds the resource id of that missing
        // view.
        ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final void onDestroyView() {
        // Clears the dismiss message while the fragment is still added, before the base class
        // tears the view down.
        if (getDialog() != null && selfRef.isAdded()) selfRef.getDialog().setDismissMessage(null);

        super.onDestroyView();
    }

    @Override
    public final void onCancel() {
        // dismissNow removes the dialog synchronously, while onConfirm uses dismiss, whose removal
        // is committed later.
        selfRef.dismissNow();
    }

    @Override
    public final void onConfirm() {
        dismiss();
    }

    @Override
    public final void onConfigurationChanged(Configuration config) {
        // The listener is posted to the root view's queue, so it runs after the current
        // configuration change has been handled.
        super.onConfigurationChanged(config);
        ((RelativeLayout) selfRef.binding.root).post(new DialogDismissListener(selfRef, (byte) 5));
    }

    //////////
    // TABS //
    //////////
    public final void showTab(Integer item, Boolean isResponsibles) {
        // item is unboxed for the comparison, so a null item throws; any value matching neither
        // index does nothing.
        if (item == firstTabIndex) {
            ((TypefaceTextView) selfRef.binding.titleText).setVisibility(View.VISIBLE);
            ((TypefaceTextView) selfRef.binding.titleText).setText(context.getString(R.string.contact_with_title));
            ((LinearLayout) selfRef.binding.backLayout).setVisibility(View.GONE);

            ((ViewPager2) selfRef.binding.pager).setCurrentItem(firstTabIndex);
        } else if (item == secondTabIndex) {
            ((TypefaceTextView) selfRef.binding.titleText).setVisibility(View.GONE);
            ((LinearLayout) selfRef.binding.backLayout).setVisibility(View.VISIBLE);
            // The flag is passed to the students page before the pager moves to it.
            selfRef.detailFragment.contactResponsibles = isResponsibles;

            ((ViewPager2) selfRef.binding.pager).setCurrentItem(secondTabIndex);
        }
    }
}
