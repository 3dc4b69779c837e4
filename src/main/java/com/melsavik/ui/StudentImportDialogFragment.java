/*
 * Dialog for importing students into a group, holding a list view and two action buttons.
 * newInstance puts the group into the arguments, and onCreate reads it back and creates an empty
 * students list. onCreateView inflates the layout, checks every required child view, builds the
 * binding and attaches click listeners. onActivityCreated then wraps that same students list in an
 * adapter and starts a background loader, so the view and the context must already exist when it
 * runs.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.model.Group;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;

public class StudentImportDialogFragment extends BaseDialogFragment {

    public ArrayList selectedStudents;
    public ArrayList students;

    public RelativeLayout rootView;

    public StudentAdapter adapter;

    public Group group;

    public ActionBarOptionsBinding binding;

    /**
     * Points to this instance and is used in onCreate to read the arguments.
     */
    public final StudentImportDialogFragment self = this;

    public Context context;

    public static StudentImportDialogFragment newInstance(Group group)
    {
        StudentImportDialogFragment f = new StudentImportDialogFragment();

        Bundle args = new Bundle();
        // With a null group the bundle stays empty, so onCreate leaves group null and no group
        // colour is applied later.
        if(group != null)
            args.putSerializable("Group", group);

        f.setArguments(args);

        return f;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {

        // The adapter is built only once per fragment instance; a recreated view reuses it but
        // still has to be attached to the new ListView.
        StudentAdapter a = adapter;
        if(a == null) {
            // context is set in onCreateView, which runs before this method, and students was
            // created in onCreate.
            a = new StudentAdapter(this.context, getActivity(), students, new StandardGroupMapper(this, (byte) 24));
            adapter = a;
        }
        ((ListView)binding.listView).setAdapter(a);

        // The loader starts only after the adapter has been attached to the list.
        BackgroundLoader dataLoadingProgressDialog = new BackgroundLoader(this, (byte) 26);
        dataLoadingProgressDialog.execute();

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Style 0 with theme 0 selects the normal dialog style and the default theme.
        setStyle(0, 0);

        BaseBundle args = self.getArguments();
        if(args != null)
        {
            // The group is read only when the key exists; a bundle without it leaves group
            // unchanged.
            if(args.containsKey("Group"))
                group = (Group) self.getArguments().getSerializable("Group");
        }

        // A new empty list on each creation; it is the list the adapter is later given.
        students = new ArrayList<>();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The window feature has to be requested here, before the dialog's content view is
        // installed.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The application context is kept so the adapter does not hold on to the activity's
        // context.
        context = getActivity().getApplicationContext();

        View view = inflater.inflate(R.layout.dlgfragment_student_import_quick, container, false);
        RelativeLayout rootView1 = (RelativeLayout) view;
        // id always names the view currently being checked, so if ll_back is missing the failure
        // message reports ll_back rather than an earlier view.
        int id = R.id.layout_title;
        if (((RelativeLayout) ViewFinder.findChildViewById(view, R.id.layout_title)) != null) {
            id = R.id.line;
            if (ViewFinder.findChildViewById(view, R.id.line) != null) {
                id = R.id.ll_back;
                if (((LinearLayout) ViewFinder.findChildViewById(view, R.id.ll_back)) != null) {
                    id = R.id.ll_header;
                    if (((LinearLayout) ViewFinder.findChildViewById(view, R.id.ll_header)) != null) {
                        id = R.id.lv_students;
                        ListView lv_students = (ListView) ViewFinder.findChildViewById(view, R.id.lv_students);
                        if (lv_students != null) {
                            id = R.id.tv_quick_title;
                            if (((TypefaceTextView) ViewFinder.findChildViewById(view, R.id.tv_quick_title)) != null) {
                                id = R.id.txt_cancel;
                                TypefaceTextView txt_cancel = (TypefaceTextView) ViewFinder.findChildViewById(view, R.id.txt_cancel);
                                if (txt_cancel != null) {
                                    id = R.id.txt_import;
                                    TypefaceTextView txt_import = (TypefaceTextView) ViewFinder.findChildViewById(view, R.id.txt_import);
                                    if (txt_import != null) {
                                        id = R.id.txt_title;
                                        if (((TypefaceTextView) ViewFinder.findChildViewById(view, R.id.txt_title)) != null) {
                                            // Reached only when all eight looked-up views exist;
                                            // layout_title, line, ll_back, ll_header,
                                            // tv_quick_title and txt_title are checked but not
                                            // kept.
                                            this.binding = new ActionBarOptionsBinding((byte) 16, txt_cancel, txt_import, rootView1, lv_students);
                                            this.rootView = rootView1;

                                            // Group styling needs both a group and a non-null
                                            // colour.
                                            if (group != null && group.getColor() != null) {
                                                WindowUtils.applyGroupStyle(group, (TypefaceTextView) binding.primaryView);
                                            }

                                            ((TypefaceTextView) binding.primaryView).setOnClickListener(new ClickListener(this, (byte) 0));
                                            ((TypefaceTextView) binding.secondaryView).setOnClickListener(new ClickListener(this, (byte) 1));
                                            return this.rootView;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any required view is missing, with the resource name of that view in the
        // message.
        ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;

    }

    @Override
    public final void onDestroyView() {
        // The dialog is dismissed whenever its view is destroyed, and allowing state loss avoids
        // an exception if the state has already been saved.
        dismissAllowingStateLoss();
        super.onDestroyView();
    }
}
