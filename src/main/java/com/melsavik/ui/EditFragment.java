package com.melsavik.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melsavik.additio.R;
import com.melsavik.model.File;
import com.melsavik.model.Group;
import com.melsavik.widget.TypefaceTextView;

/**
 * The "contact with" page of ContactDialog (its first tab once the group is known): the teacher chooses whether the
 * mail goes to the group's students or to their responsibles. Either choice (DebouncedClickListener2 kind 0 students,
 * kind 1 responsibles) hands the dialog's file to the students page and shows it with ContactDialog.showTab(
 * secondTabIndex, responsibles). Without a group, ContactGroupsFragment's pick (ButtonScrollTask 7) sets group and
 * content.file before the dialog switches here. Views built in code, as the students page's.
 */
public class EditFragment extends BaseFragment {

    public Context context;
    public Group group;
    /** The file the mail attaches (the dialog's "File" argument), or null. */
    public File file;
    /** The page itself: ButtonScrollTask 7 sets content.file with the picked group. */
    public final EditFragment content = this;
    public TypefaceTextView studentsOption;
    public TypefaceTextView responsiblesOption;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("Group")) {
            group = (Group) arguments.getSerializable("Group");
        }
        if (arguments != null && arguments.containsKey("File")) {
            file = (File) arguments.getSerializable("File");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = requireActivity().getApplicationContext();
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        studentsOption = addOption(root, R.string.contact_with_students, padding, (byte) 0);
        responsiblesOption = addOption(root, R.string.contact_with_responsibles, padding, (byte) 1);
        return root;
    }

    private TypefaceTextView addOption(LinearLayout root, int textId, int padding, byte kind) {
        TypefaceTextView option = new TypefaceTextView(requireContext());
        option.setText(textId);
        option.setPadding(0, padding, 0, padding);
        option.setOnClickListener(new DebouncedClickListener2(this, kind));
        root.addView(option, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return option;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The group may have been picked on the dialog's first page since the views were built.
        if (group != null && studentsOption != null) {
            WindowUtils.applyGroupStyle(group, studentsOption);
            WindowUtils.applyGroupStyle(group, responsiblesOption);
        }
    }
}
