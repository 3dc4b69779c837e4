/*
 * Shows a picker dialog whose list is backed by an ItemListAdapter over the selected mark types of
 * an optional group. onCreate reads the group and creates both lists. onCreateView strips the
 * title, checks that every required child view exists and builds the binding. onStart attaches the
 * adapter once and starts an AsyncDataTask to load data. A result with request code 10 and
 * RESULT_OK loads the data again.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.model.Group;
import com.melsavik.model.MarkType;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;

public class MarkTypePickerFragment extends BaseDialogFragment {
    public RelativeLayout rootLayout;
    public ActionBarOptionsBinding binding;
    public ItemListAdapter adapter;
    public ArrayList markTypes;
    /**
     * Created in onCreate and handed to the adapter in onStart, so it exists before the first
     * onStart.
     */
    public ArrayList selectedMarkTypes;
    public Context context;
    public Group group;
    public final MarkTypePickerFragment self = this;
    public MarkType selectedType = null;

    @Override
    public final void onStart() {
        // The adapter is created only on the first start and reused when the dialog starts again;
        // the data task still runs on every start.
        if (this.adapter == null) {
            ItemListAdapter itemListAdapter = new ItemListAdapter(this.context, this.group, this.selectedMarkTypes);
            this.adapter = itemListAdapter;
            ((ListView) this.binding.listView).setAdapter(itemListAdapter);
        }
        ((TypefaceTextView) this.binding.titleView).setText(getString(R.string.calculation_type));
        MarkTypePickerFragment markTypePickerFragment = self;
        new AsyncDataTask(markTypePickerFragment).execute();
        ((ListView) this.binding.listView).setOnItemClickListener(new OnItemClickDispatcher(this, (byte) 6));
        // The super call comes last, after the list is set up.
        super.onStart();
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        // Only request code 10 with RESULT_OK reloads through a fresh AsyncDataTask; any other
        // result is ignored.
        if (i == 10 && i2 == Activity.RESULT_OK) {
            new AsyncDataTask(this).execute();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(0, 0);
        if (self.getArguments() != null && self.getArguments().containsKey("Group")) {
            this.group = (Group) self.getArguments().getSerializable("Group");
        }
        this.markTypes = new ArrayList();
        this.selectedMarkTypes = new ArrayList();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Feature 1 is FEATURE_NO_TITLE and must be requested before the window gets content.
        this.getDialog().getWindow().requestFeature(1);
        this.getDialog().setCanceledOnTouchOutside(false);
        WindowUtils.setWindowBackground(0, this.getDialog().getWindow());
        this.getDialog().getWindow().setWindowAnimations(R.style.DialogNoAnimation);
        this.context = getActivity().getApplicationContext();
        View viewInflate = layoutInflater.inflate(R.layout.dlgfragment_category_type_picker, viewGroup, false);
        // Before each lookup, i is set to the ID being checked, so the failure message below names
        // the first missing view. Views that are only checked and not kept must still exist.
        int i = R.id.layout_title;
        if (((LinearLayout) ViewFinder.findChildViewById(viewInflate, R.id.layout_title)) != null) {
            i = R.id.line;
            if (ViewFinder.findChildViewById(viewInflate, R.id.line) != null) {
                i = R.id.ll_back;
                LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(viewInflate, R.id.ll_back);
                if (linearLayout != null) {
                    i = R.id.lv_mark_types;
                    ListView listView = (ListView) ViewFinder.findChildViewById(viewInflate, R.id.lv_mark_types);
                    if (listView != null) {
                        i = R.id.txt_close;
                        if (((TypefaceTextView) ViewFinder.findChildViewById(viewInflate, R.id.txt_close)) != null) {
                            i = R.id.txt_title;
                            TypefaceTextView typefaceTextView = (TypefaceTextView) ViewFinder.findChildViewById(viewInflate, R.id.txt_title);
                            if (typefaceTextView != null) {
                                this.binding = new ActionBarOptionsBinding((byte) 12, listView, typefaceTextView, (RelativeLayout) viewInflate, linearLayout);
                                RelativeLayout relativeLayout = (RelativeLayout) viewInflate;
                                this.rootLayout = relativeLayout;
                                // The divider takes the group color only when a group with a color
                                // was passed; its height is 1 pixel in every case.
                                if (this.group != null && this.group.getColor() != null) {
                                    ((ListView) this.binding.listView).setDivider(new ColorDrawable(this.group.getColor().intValue()));
                                }
                                ((ListView) this.binding.listView).setDividerHeight(1);
                                ((LinearLayout) this.binding.backButton).setOnClickListener(new ClickAction((byte) 7, this, false));
                                return relativeLayout;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing; the method then returns null instead of a
        // view.
        ErrorLog.fail("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
        return null;
    }

    @Override
    public final void onConfirm() {
        dismiss();
    }
}
