/*
 * Shows a dialog that lists templates and hands the chosen one back to the parent fragment.
 * onCreateView inflates the layout, finds the header, list and empty-text views, and wraps them in
 * one binding. onActivityCreated then attaches the adapter to that list; the adapter is filled by
 * a background task only when it is first created. A row tap reads the row's tag as a Note id,
 * reloads that Note from the DAO session, posts it and closes the dialog.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.model.Note;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;

/**
 * Dialog listing templates; a tapped row's Note is passed to getParentFragmentManager().setFragmentResult under RequestKeyTemplateList
 * with ResultCode -1.
 */
public class DialogFragmentC extends BaseDialogFragment implements AdapterView.OnItemClickListener {


    public final DialogFragmentC self = this;

    public Context context;

    public AutoCompleteItemBinding binding;

    public ArrayList<NoteItem> templates;
    public AnnotationListAdapter adapter;
    public ArrayList pendingTemplates;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // The adapter and its backing list are created once per instance, so a re-created view
        // reuses the templates already loaded instead of starting another BackgroundTask6.
        if (adapter == null){
            templates = new ArrayList<NoteItem>();
            adapter = new AnnotationListAdapter(context, templates);

            BackgroundTask6 contactGroupsLoad = new BackgroundTask6(this);
            contactGroupsLoad.execute();
        }

        ((ListView) binding.content).setAdapter(adapter);
        ((ListView) binding.content).setOnItemClickListener(self);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setStyle(0, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Window features must be requested before the dialog's content is set, so this runs first
        // in onCreateView; the transparent drawable replaces the window's default background.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The application context is kept so that the adapter and the DAO lookup in onItemClick do
        // not hold on to the activity.
        this.context = getActivity().getApplicationContext();
        int id;

        View rootView = inflater.inflate(R.layout.dlgfragment_template_list, container, false);

        // id is reassigned before each lookup so that, when one returns null, the failure message
        // names exactly the view that was missing.
        id = R.id.layout_header;
        View header = ViewBinder.findChildViewById(rootView, id);
        if (header != null) {
            ViewHolder2 headerBinding = ViewHolder2.bindClose(header);
            id = R.id.lv_template;
            ListView templateList = (ListView) ViewBinder.findChildViewById(rootView, id);
            if (templateList != null) {
                id = R.id.txt_no_templates;
                TypefaceTextView noTemplates = (TypefaceTextView) ViewBinder.findChildViewById(rootView, id);
                if (noTemplates != null) {

                    binding = new AutoCompleteItemBinding((byte) 17, templateList, noTemplates, (RelativeLayout) rootView, headerBinding);

                    templateList.setDividerHeight(1);

                    ((ViewHolder2) binding.header).textView.setOnClickListener(new ActionClickListener4(self, (byte) 26));

                    return rootView;
                }
            }
        }
        // Reached only when one of the three views is absent; returning null leaves the dialog
        // with no content view.
        ErrorLog.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null ;
    }

    @Override
    public final void applyDialogSize() {
        // Sizing is delegated to the base class's small dialog preset.
        setSmallDialogSize();
    }


    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each row view must carry a TimestampHolder tag, and its timestamp is passed as the
        // Note's id.
        TimestampHolder holder = (TimestampHolder) view.getTag();
        Note note = new Note(Long.valueOf(holder.timestamp));
        // refresh fills the new Note's other fields from the database row with that id.
        note.getDao(((com.melsavik.domain.AppCommons) context.getApplicationContext()).getDaoSession()).refresh(note);
        Bundle result = new Bundle();
        result.putSerializable(Note.class.getName(), note);
        result.putInt("ResultCode", Activity.RESULT_OK);
        getParentFragmentManager().setFragmentResult("RequestKeyTemplateList", result);
        // The dialog is dismissed only after the result is posted, so the parent's listener still
        // receives it.
        dismiss();
    }



}
