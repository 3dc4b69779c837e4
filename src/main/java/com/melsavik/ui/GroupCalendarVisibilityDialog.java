/*
 * Shows a dialog with two action texts above a RecyclerView list. onCreate sets the style and an
 * empty folder list. onCreateView inflates the layout, checks each required child, builds the view
 * binding and fetches the DAO session. onActivityCreated then attaches an adapter over itemList
 * and itemMap to that binding and starts CalendarVisibilityLoader. The loader and both action
 * listeners receive this dialog, so they work on its fields.
 */
package com.melsavik.ui;

import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.SimpleItemAnimator;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.DaoSession;
import com.melsavik.widget.FolderListView;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Dialog fragment for choosing the visibility of group calendars.
 */
public class GroupCalendarVisibilityDialog extends BaseDialogFragment {

    public final ArrayList items;
    /**
     * Reference to this instance, handed to the adapter as its owner.
     */
    public final GroupCalendarVisibilityDialog self;
    public final Boolean defaultFlag;
    public FragmentActivity host;
    public DaoSession component;
    public ArrayList folders;
    public ContactGroupsAdapter adapter;
    public AutoCompleteItemBinding binding;
    public final ArrayList itemList;
    public final HashMap itemMap;

    /**
     * All lists and the map are created here, so they exist before any lifecycle callback uses
     * them.
     */
    public GroupCalendarVisibilityDialog() {
        items = new ArrayList();
        Boolean bol = Boolean.FALSE;
        defaultFlag = bol;
        ArrayList arrayList = new ArrayList();
        itemList = arrayList;
        HashMap hashMap = new HashMap();
        itemMap = hashMap;
        this.self = this;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        Boolean trueValue = Boolean.TRUE;
        // The same TRUE value is passed to the adapter and then used to hide its arrow.
        this.adapter = new ContactGroupsAdapter(this.itemList, this.itemMap, this.self, trueValue);
        ((ContactGroupsAdapter) this.adapter).hideArrow = trueValue;
        ((SimpleItemAnimator) ((RecyclerView) binding.first).getItemAnimator()).setSupportsChangeAnimations(false);
        ((RecyclerView) binding.first).setLayoutManager(new LinearLayoutManagerFactory((byte) 10));
        ((RecyclerView) binding.first).setAdapter(this.adapter);
        ((RecyclerView) binding.first).setHasFixedSize(false);
        // Started only after the RecyclerView has its layout manager and adapter.
        new CalendarVisibilityLoader(this).start();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, and theme 0 keeps the default theme.
        setStyle(0, 0);
        this.folders = new ArrayList();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before the dialog's
        // content is set.
        getDialog().getWindow().requestFeature(1);
        // Taps outside the dialog do not dismiss it.
        getDialog().setCanceledOnTouchOutside(false);
        WindowUtils.configure(0, getDialog().getWindow());
        View inflate = inflater.inflate(R.layout.dlgfragment_group_calendar_visibility, container, false);
        // missingId is moved forward before each lookup, so a failed lookup is named in the error;
        // the expandable list and header are only checked for presence.
        int missingId = R.id.expandable_list;
        if ((FolderListView) ViewLookup.findChildViewById(inflate, R.id.expandable_list) != null) {
            missingId = R.id.layout_header;
            if ((RelativeLayout) ViewLookup.findChildViewById(inflate, R.id.layout_header) != null) {
                missingId = R.id.rv_folder_list_items;
                RecyclerView rv_list_items = (RecyclerView) ViewLookup.findChildViewById(inflate, R.id.rv_folder_list_items);
                if (rv_list_items != null) {
                    missingId = R.id.txt_cancel;
                    TypefaceTextView tvCancel = (TypefaceTextView) ViewLookup.findChildViewById(inflate, R.id.txt_cancel);
                    if (tvCancel != null) {
                        missingId = R.id.txt_save;
                        TypefaceTextView tvSave = (TypefaceTextView) ViewLookup.findChildViewById(inflate, R.id.txt_save);
                        if (tvSave != null) {
                            RelativeLayout root = (RelativeLayout) inflate;
                            this.binding = new AutoCompleteItemBinding((byte) 14, tvCancel, tvSave, root, rv_list_items);

                            // Reached only when all five views exist; the application context is
                            // cast to AppCommons to obtain the DAO session.
                            this.host = this.getActivity();
                            AppCommons application = (AppCommons) this.host.getApplicationContext();
                            this.component = application.getDaoSession();
                            ((TypefaceTextView) this.binding.second).setOnClickListener(new ActionClickListener(this, (byte) 0));
                            this.binding.textView.setOnClickListener(new ActionClickListener(this, (byte) 1));
                            return root;
                        }
                    }
                }
            }
        }
        // Reached when any required view is absent; the message carries the resource name of the
        // first one missing.
        ErrorLog.throwNullPointer("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final void applyDialogSize() {
        Configuration config = getResources().getConfiguration();
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT.
        boolean b = config.orientation == 1;
        // Tablets get 0.85 and 0.5 in portrait and 0.5 and 0.8 in landscape; other devices always
        // get 1.0 and 0.95.
        if (isTablet()) {
            float top = b ? 0.85F : 0.5F;
            float right = b ? 0.5F : 0.8F;
            setDialogSize(top, right);
        } else {
            setDialogSize(1.0F, 0.95F);
        }
    }
}
