/*
 * Shows the notes and folders list in a RecyclerView, with a label chip field, an add button and a
 * first-run hint. onAttach records the host activity. onCreateView then checks every required
 * view, builds the binding, opens the DAO session and sets up the chips. onActivityCreated relies
 * on that binding to attach an adapter over items and itemMap and start a BackgroundLoader.
 * onActivityResult clears the session, refreshes the DAO and chips, and loads again. The binding,
 * context and session are set only in onCreateView, so the other methods must run after it.
 */
package com.melsavik.ui;

import androidx.recyclerview.widget.SimpleItemAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.additio.R;
import com.melsavik.controller.FloatingAddButtonController;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Label;
import com.melsavik.model.Note;
import com.melsavik.model.NoteDao;
import com.melsavik.model.Settings;
import com.melsavik.widget.AdditioLabelsTextView;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import androidx.lifecycle.Lifecycle;

public class FoldersFragment extends BaseFragment {

    /**
     * Set in onCreateView and fetched again from the session after session.clear() in
     * onActivityResult, so it always comes from the current session.
     */
    public NoteDao noteDao;
    /**
     * Built only when every required view was found in onCreateView; onActivityCreated,
     * showHintIfNeeded and refreshLabelChips all dereference it.
     */
    public ColumnEmptyBinding binding;
    public ArrayList filteredItems = new ArrayList();
    /**
     * Built in onActivityCreated from items, itemMap and this fragment, after onCreateView has
     * run.
     */
    public ContactGroupsAdapter adapter;
    /**
     * Final, so the adapter built in onActivityCreated is always handed the same list object.
     */
    public final ArrayList items = new ArrayList();
    public final HashMap itemMap = new HashMap();
    /**
     * Passed wherever a fragment reference is needed: to the adapter, the tutorial helper, and as
     * lifecycle owner of the annotation result listener.
     */
    public final FoldersFragment owner = this;
    public boolean pendingReload = false;
    /**
     * Taken from the container in onCreateView; label loading and the tutorial helper read it, so
     * they run after that assignment.
     */
    public android.content.Context context;
    /**
     * Set in onAttach only when the context is an Activity; otherwise onCreateView falls back to
     * getActivity().
     */
    public androidx.fragment.app.FragmentActivity host;
    public RelativeLayout rootLayout;
    /**
     * Created lazily on the first call to showHintIfNeeded that needs it, then reused on later
     * calls.
     */
    public TutorialHelper emptyHelper;
    public ArrayList pendingItems;
    /**
     * Obtained from the application object in onCreateView; onActivityResult clears it before
     * reloading.
     */
    public DaoSession session;
    /** Loose notes (no group, no folder) and the note folders, as the loader reads them. */
    public ArrayList notes = new ArrayList();
    public ArrayList folders = new ArrayList();
    /** Edit mode of the list (the toolbar's edit item): rows show their delete area. */
    public boolean editMode;
    /**
     * Created with the fragment as its target and handed to the add button in onCreateView.
     */
    public final FoldersClickListener listClickListener = new FoldersClickListener(this, (byte)1);

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // The adapter is created first, so it exists before the RecyclerView set-up below uses it.
        adapter = new ContactGroupsAdapter(items, itemMap, owner);
        super.onActivityCreated(savedInstanceState);
        ((SimpleItemAnimator) ((RecyclerView) binding.settingsHolder).getItemAnimator()).setSupportsChangeAnimations(false);
        ((RecyclerView) binding.settingsHolder).setLayoutManager(new LinearLayoutManagerFactory((byte)1));
        ((RecyclerView) binding.settingsHolder).setAdapter(adapter);
        ((RecyclerView) binding.settingsHolder).setHasFixedSize(false);
        // Each load builds a new BackgroundLoader, and onActivityResult does the same for every
        // reload.
        new BackgroundLoader(this).execute();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only for these four request codes, and only on Activity.RESULT_OK or 23;
        // any other result leaves the list as is.
        if ((requestCode == 37 || requestCode == 146 || requestCode == 148 || requestCode == 149) && (resultCode == Activity.RESULT_OK || resultCode == 23)) {
            // The DAO is fetched again after the clear, and the chips are rebuilt, before the
            // reload starts; for example request 146 with RESULT_OK (-1) reaches here, while 146
            // with RESULT_CANCELED (0) does not.
            session.clear();
            noteDao = session.getNoteDao();
            refreshLabelChips();
            new BackgroundLoader(this).execute();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Only an Activity context sets host; the cast requires that activity to be a
        // FragmentActivity.
        boolean flag = context instanceof Activity;
        if(flag)
            host = (androidx.fragment.app.FragmentActivity)context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_list_annotations, container, false);
        // Required views are looked up in turn; the id of the first missing one is reported.
        int missingId = R.id.chipView;
        AdditioLabelsTextView chipView = (AdditioLabelsTextView) ViewFinder.findChildViewById(view, R.id.chipView);
        if (chipView != null) {
            missingId = R.id.floating_add_button;
            FloatingAddButtonController addButton = (FloatingAddButtonController) ViewFinder.findChildViewById(view, R.id.floating_add_button);
            if (addButton != null) {
                // The layout's root must be a RelativeLayout; it is passed to the binding twice
                // and kept as rootLayout.
                RelativeLayout root = (RelativeLayout) view;
                missingId = R.id.img_empty;
                // Some views, like this one, are only checked for presence and are not kept in the
                // binding.
                if ((ImageView) ViewFinder.findChildViewById(view, R.id.img_empty) != null) {
                    missingId = R.id.img_random_background;
                    if ((ImageView) ViewFinder.findChildViewById(view, R.id.img_random_background) != null) {
                        missingId = R.id.layout_empty;
                        RelativeLayout emptyLayout = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.layout_empty);
                        if (emptyLayout != null) {
                            missingId = R.id.layout_main;
                            if ((RelativeLayout) ViewFinder.findChildViewById(view, R.id.layout_main) != null) {
                                missingId = R.id.layout_search;
                                LinearLayout searchLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_search);
                                if (searchLayout != null) {
                                    missingId = R.id.ll_container;
                                    if ((LinearLayout) ViewFinder.findChildViewById(view, R.id.ll_container) != null) {
                                        missingId = R.id.ll_main;
                                        if ((LinearLayout) ViewFinder.findChildViewById(view, R.id.ll_main) != null) {
                                            missingId = R.id.rv_folder_list_items;
                                            RecyclerView folderList = (RecyclerView) ViewFinder.findChildViewById(view, R.id.rv_folder_list_items);
                                            if (folderList != null) {
                                                missingId = R.id.txt_description_empty;
                                                if ((TypefaceTextView) ViewFinder.findChildViewById(view, R.id.txt_description_empty) != null) {
                                                    missingId = R.id.txt_search_cancel;
                                                    TypefaceTextView searchCancel = (TypefaceTextView) ViewFinder.findChildViewById(view, R.id.txt_search_cancel);
                                                    if (searchCancel != null) {
                                                        missingId = R.id.txt_title;
                                                        TypefaceTextView title = (TypefaceTextView) ViewFinder.findChildViewById(view, R.id.txt_title);
                                                        if (title != null) {
                                                            missingId = R.id.txt_title_empty;
                                                            if ((TypefaceTextView) ViewFinder.findChildViewById(view, R.id.txt_title_empty) != null) {
                                                                // Reached only when all fourteen lookups succeed;
                                                                // after this, the binding's fields are cast back to
                                                                // the types found here.
                                                                binding = new ColumnEmptyBinding(root, chipView, addButton, root, emptyLayout,
                                                                        searchLayout, folderList, searchCancel, title);
                                                                rootLayout = root;
                                                                if(host == null)
                                                                    host = getActivity();

                                                                // Needs a non-null container, because the context is
                                                                // read from it.
                                                                context = container.getContext();
                                                                AppFlags.getInstance2();
                                                                // The application object must be an AppCommons,
                                                                // since the DAO session is read from it.
                                                                session = ((AppCommons)context.getApplicationContext()).getDaoSession();
                                                                noteDao = session.getNoteDao();
                                                                // The same layout adjustment runs again in
                                                                // onConfigurationChanged with the new configuration.
                                                                applyConfiguration(rootLayout, getResources().getConfiguration());
                                                                ((AdditioLabelsTextView) binding.rootView).addTextChangedListener(new TextChangeHandler(this, (byte)1));
                                                                ((AdditioLabelsTextView) binding.rootView).setOnFocusChangeListener(new FocusChangeListener(this, (byte)0));
                                                                ((TypefaceTextView) binding.settingsRef).setOnClickListener(new FoldersClickListener(this, (byte)0));
                                                                // Label chips and the hint are placed after context
                                                                // and session are assigned, because both read them.
                                                                refreshLabelChips();
                                                                showHintIfNeeded();
                                                                ((FloatingAddButtonController) binding.backView).applyColor(getContext().getColor(R.color.additio_red));
                                                                ((FloatingAddButtonController) binding.backView).setFromList(Boolean.valueOf(true));
                                                                ((FloatingAddButtonController) binding.backView).setListClickListener(listClickListener);
                                                                // This is the only successful return; rootLayout is
                                                                // the inflated view itself.
                                                                return rootLayout;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full name in package:type/entry form, so the message names the
        // first view that was missing.
        ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The menu provider is tied to the view's lifecycle: it is shown only while RESUMED and
        // removed when the view is destroyed.
        requireActivity().addMenuProvider(new ToolbarMenuCallback(this, (byte)0), getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }

    public final void showHintIfNeeded() {
        // The hint shows only when the stored setting is exactly the string "false"; any other
        // value skips it.
        if(Settings.getSettings(session).getTutorialShown().equals("false")) {
            TutorialHelper helper = emptyHelper;
            if(helper == null) {
                helper = new TutorialHelper(context, owner);
                emptyHelper = helper;
            }
            helper.attachTo((RelativeLayout) binding.frontView);
        }
    }

    /**
     * Rebuilds both the dropdown adapter and a fresh ChipCreator on each call, from onCreateView
     * and after a returned result.
     */
    public final void refreshLabelChips() {
        // Labels are mapped by ColumnComparator((byte)2) (Collections2.transform) and are copied into
        // one list shared by adapter and chip creator.
        List labelList = Label.getAll(context);
        java.util.Collection filtered = com.google.common.collect.Collections2.transform(labelList, new ColumnComparator((byte)2));
        // Collections2.transform returns a view that applies the function on every access; copying
        // runs it once per label.
        ArrayList labelList1 = new ArrayList(filtered);
        ArrayAdapter labelsAdapter = new ArrayAdapter(context, R.layout.chips_dropdown_item_1, labelList1);
        // The field's own item uses chips_dropdown_item_1, while dropdown rows use the platform
        // one-line layout.
        labelsAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        ((AdditioLabelsTextView) binding.rootView).setAdapter(labelsAdapter);
        AdditioLabelsTextView labelsView = (AdditioLabelsTextView) binding.rootView;
        ChipCreator creator = new ChipCreator((byte)0);
        creator.first = labelList1;
        creator.second = labelsView;
        labelsView.setCreator(creator);
        ((AdditioLabelsTextView) binding.rootView).setOnFocusShrinkChips(false);
    }

    public final void openAnnotationDialog(Note annotation) {
        // Both flags are passed as false.
        BaseDialogFragment dialogFragment = GroupScreen.newInstance(annotation, Boolean.valueOf(false), Boolean.valueOf(false));
        androidx.fragment.app.FragmentManager manager = getParentFragmentManager();
        ClipboardHolder resultListener = new ClipboardHolder(this, (byte)8);
        // The listener is registered under "RequestKeyAnnotation" before the dialog is shown, so
        // the result is not missed; registering again for the same key replaces the earlier
        // listener.
        manager.setFragmentResultListener("RequestKeyAnnotation", owner, resultListener);
        dialogFragment.showSafely(manager);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout is adjusted with the new configuration first; the TaskRunner built with 9
        // then runs on the UI thread 100 ms later.
        applyConfiguration(rootLayout, newConfig);
        ((RelativeLayout) binding.frontView).postDelayed(new TaskRunner(this, (byte)9), 100L);
    }

    /**
     * The adapter's row listener (ContactGroupsAdapter.itemClickListener), which only file rows use
     * (their link text and arrow): the notes list has none, so nothing sets it; a row's tap goes through its
     * TreeNode.onSave.
     */
    public ItemClickListener itemListener;

    /**
     * A view shown only while the notes list has rows and hidden with the empty page (BackgroundLoader
     * 2). The notes list's layout (fragment_list_annotations) holds no such view, so nothing sets it.
     */
    public View actionView;
}
