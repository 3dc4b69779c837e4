/*
 * Dialog fragment for picking students of a group. onCreate reads an optional group and a list of
 * student ids from the arguments. onCreateView removes the title bar, makes the window background
 * transparent, inflates the layout, and looks up each required child view in turn, failing with
 * that view's name if one is missing. It then builds the bindings, tints the controls with the
 * group colour, wires the button and check listeners, and starts an asynchronous load. Confirming
 * leads to a yes/no prompt about leaving without saving.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.model.Group;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;

public class StudentsFragment extends BaseDialogFragment
{
    public RelativeLayout rootLayout;
    public StudentAdapter parentFragment;
    public Group group;
    /**
     * Starts as an empty list and is replaced only when the StudentsID argument is present.
     */
    public ArrayList studentsId = new ArrayList();
    public Context context;
    public final StudentsFragment self = this;
    public ArrayList selectedStudents = new ArrayList();
    public CopyGroupTabsViews binding;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        BaseBundle arguments = self.getArguments();
        if (arguments != null)
        {
            // Each key is optional; a missing key keeps the field's default, which is a null group
            // or an empty id list.
            if (arguments.containsKey("Group"))
            {
                group = (Group) self.getArguments().getSerializable("Group");
            }
            if (self.getArguments().containsKey("StudentsID"))
            {
                studentsId = (ArrayList) self.getArguments().getSerializable("StudentsID");
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Feature 1 is Window.FEATURE_NO_TITLE; window features must be requested before content
        // is added, so this comes first.
        getDialog().getWindow().requestFeature(1);
        getDialog().setCanceledOnTouchOutside(false);
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        context = getContext();
        View view = inflater.inflate(R.layout.dlgfragment_addstudent_workgroup, container, false);
        // i always holds the id currently being looked up, so the failure message at the end names
        // the first view that was missing.
        int i = R.id.cb_select_all;
        CheckBox checkBox = (CheckBox) ViewBinder.findChildViewById(view, R.id.cb_select_all);
        if (checkBox != null)
        {
            // The inflated root is itself the RelativeLayout that serves as the dialog's root
            // view.
            RelativeLayout relativeLayout = (RelativeLayout) view;
            i = R.id.layout_title;
            RelativeLayout relativeLayout2 = (RelativeLayout) ViewBinder.findChildViewById(view, R.id.layout_title);
            if (relativeLayout2 != null)
            {
                i = R.id.lv_students;
                ListView listView = (ListView) ViewBinder.findChildViewById(view, R.id.lv_students);
                if (listView != null)
                {
                    i = R.id.txt_cancel;
                    TypefaceTextView typefaceTextView = (TypefaceTextView) ViewBinder.findChildViewById(view, R.id.txt_cancel);
                    if (typefaceTextView != null)
                    {
                        i = R.id.txt_no_students;
                        TypefaceTextView typefaceTextView2 = (TypefaceTextView) ViewBinder.findChildViewById(view, R.id.txt_no_students);
                        if (typefaceTextView2 != null)
                        {
                            i = R.id.txt_save;
                            TypefaceTextView typefaceTextView3 = (TypefaceTextView) ViewBinder.findChildViewById(view, R.id.txt_save);
                            if (typefaceTextView3 != null)
                            {
                                i = R.id.txt_select_all;
                                // txt_select_all and txt_title are only checked for presence;
                                // neither is passed into the bindings.
                                TypefaceTextView typefaceTextView4 = (TypefaceTextView) ViewBinder.findChildViewById(view, R.id.txt_select_all);
                                if (typefaceTextView4 != null)
                                {
                                    i = R.id.txt_title;
                                    TypefaceTextView typefaceTextView5 = (TypefaceTextView) ViewBinder.findChildViewById(view, R.id.txt_title);
                                    if (typefaceTextView5 != null)
                                    {
                                        this.binding = new CopyGroupTabsViews(relativeLayout, checkBox, listView, typefaceTextView, typefaceTextView2, typefaceTextView3);
                                        this.rootLayout = relativeLayout;
                                        Group group = this.group;
                                        // Without a group the default colours stay.
                                        if (group != null)
                                        {
                                            Integer colorGroup = group.getGroupColor();
                                            binding.selectStudentsText.setTextColor(colorGroup.intValue());
                                            Drawable wrappedDrawable2 = binding.selectAllBox.getBackground();
                                            if (wrappedDrawable2 != null && group != null)
                                            {
                                                // mutate() gives this drawable its own state, so the
                                                // MULTIPLY tint with the group colour does not
                                                // spread to other views sharing the same drawable.
                                                wrappedDrawable2.mutate().setColorFilter(colorGroup.intValue(), PorterDuff.Mode.MULTIPLY);
                                            }
                                        }
                                        this.binding.noTabsText.setOnClickListener(new ButtonClickListener(this, (byte) 0));
                                        this.binding.selectStudentsText.setOnClickListener(new ButtonClickListener(this, (byte) 1));
                                        this.binding.selectAllBox.setOnCheckedChangeListener(this.checkedChangeListener);
                                        // The load starts only after all listeners are attached.
                                        new AsyncDataTask(this).execute();
                                        return this.rootLayout;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any required view is missing; the message names the resource whose id is in
        // i, and the view is discarded by returning null.
        ErrorLog.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        return null;
    }

    // A retained dialog loses its dismiss message before its view is destroyed
    @Override
    public final void onDestroyView()
    {
        if (getDialog() != null && getRetainInstance())
        {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public final void onConfirm()
    {
        // Confirming goes through the leave-without-saving prompt rather than closing directly.
        showExitConfirmation();
    }

    @Override
    public final void applyDialogSize()
    {
        setWideDialogSize();
    }

    public final void showExitConfirmation()
    {
        // The keyboard is hidden before the yes/no prompt appears; the answer is handled by the
        // DialogClickListener4 built here.
        NetworkUtils.hideKeyboard(context, getDialog());
        DialogClickListener4 dialogClickListener = new DialogClickListener4(this, (byte) 26);
        new AlertDialogBuilder(self, dialogClickListener).showYesNoDialog(getString(R.string.alert), getString(R.string.workgroup_add_student_exit_without_saving));
    }

    /**
     * Field initializers run when the fragment is constructed, so this listener already exists
     * when onCreateView attaches it to the select-all box.
     */
    public final CheckedChangeListener checkedChangeListener = new CheckedChangeListener(this, (byte) 15);

    public final ItemClickHandler clickListener = new ItemClickHandler(this, (byte) 1);
}
