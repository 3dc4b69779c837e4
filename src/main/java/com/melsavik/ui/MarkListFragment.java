/*
 * Screen that lists marks with a search field, a floating add button and a tutorial overlay.
 * onCreate allocates the mark lists and the id map. onCreateView inflates and checks the layout,
 * wires the add button, search field and cancel text, and may start the tutorial.
 * onActivityCreated hands the same lists to a ContactGroupsAdapter and then starts a
 * MarkLoaderTask that fills them. Matching activity results rerun that loader, and configuration
 * changes reapply the layout and post a deferred action.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.additio.R;
import com.melsavik.controller.FloatingAddButtonController;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Settings;
import com.melsavik.widget.TypefaceEditText;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class MarkListFragment extends BaseFragment  {
    /**
     * Taken from the container in onCreateView and used for the DAO session and the tutorial
     * helper.
     */
    public Context context;

    //Database
    public DaoSession daoSession;
    /**
     * Created in onCreate; this class itself never reads it.
     */
    public ArrayList allMarks;

    //ListView
    public ArrayList selectedItems;
    /**
     * Row list given to the adapter in onActivityCreated. The adapter and the loader share this
     * instance, so replacing it later would leave the adapter on the old list.
     */
    public ArrayList markItems;
    /**
     * Map shared with the adapter alongside markItems.
     */
    public HashMap itemsById;

    //Tutorial
    public TutorialHelper tutorialHelper;

    /**
     * Binding over the fragment layout: layoutView is the root, primaryView the search field,
     * actionView the add button, contentView the RecyclerView and textView the cancel text, as the
     * casts below show.
     */
    public AiJobAlertViews binding;

    //Adapter
    public ContactGroupsAdapter adapter;

    public RelativeLayout rootLayout;

    /**
     * Reset to false in onCreate; this class never reads it.
     */
    public boolean initialized;
    /** Set once the list's first load has started (onActivityCreated). */
    public boolean viewReady;
    /** Edit mode of the list (the toolbar's edit item): rows show their delete area. */
    public boolean editMode;


    /**
     * Reference to this instance that is handed to the adapter.
     */
    public final MarkListFragment self = this;

    @Override
    public final View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState) {
        // Each required view is checked in turn, and missingId is advanced before each lookup, so
        // the error names the first absent view. For example, a layout without ll_container
        // reports that id, and the later ids are never checked.
        View rootView = inflater.inflate(R.layout.fragment_list_marks, container, false);
        // Every required child view must be present, otherwise the missing one is reported
        int missingId = R.id.edt_search;
        TypefaceEditText searchEditText = (TypefaceEditText) ViewLookup.findById(rootView, R.id.edt_search);
        if (searchEditText != null) {
            missingId = R.id.floating_add_button;
            FloatingAddButtonController controller = (FloatingAddButtonController) ViewLookup.findById(rootView, R.id.floating_add_button);
            if (controller != null) {
                RelativeLayout layout = (RelativeLayout) rootView;
                missingId = R.id.img_random_background;
                // The background image, main layout, search layout, container and title are only
                // checked for presence; the binding does not keep them.
                if (ViewLookup.findById(rootView, R.id.img_random_background) != null) {
                    missingId = R.id.layout_main;
                    if (ViewLookup.findById(rootView, R.id.layout_main) != null) {
                        missingId = R.id.layout_search;
                        if (ViewLookup.findById(rootView, R.id.layout_search) != null) {
                            missingId = R.id.ll_container;
                            if (ViewLookup.findById(rootView, R.id.ll_container) != null) {
                                missingId = R.id.rv_folder_list_items;
                                RecyclerView recyclerView = (RecyclerView) ViewLookup.findById(rootView, R.id.rv_folder_list_items);
                                if (recyclerView != null) {
                                    missingId = R.id.txt_search_cancel;
                                    TypefaceTextView cancelText = (TypefaceTextView) ViewLookup.findById(rootView, R.id.txt_search_cancel);
                                    if (cancelText != null) {
                                        missingId = R.id.txt_title;
                                        if (ViewLookup.findById(rootView, R.id.txt_title) != null) {
                                            binding = new AiJobAlertViews(layout, searchEditText, controller, layout, recyclerView, cancelText);
                                            rootLayout = layout;

                                            // Requires a non-null container, since the context is
                                            // read from it.
                                            context = container.getContext();
                                            daoSession = ((AppCommons) context.getApplicationContext()).getDaoSession();
                                            // Clears the session cache so the loads that follow
                                            // read entities from the database rather than reusing
                                            // cached instances.
                                            daoSession.clear();

                                            AppFlags.getInstance2();
                                            // Applies the current configuration to the root layout
                                            // before the listeners are wired.
                                            applyConfiguration(rootLayout, getResources().getConfiguration());
                                            ((FloatingAddButtonController)binding.actionView).applyColor(getContext().getColor(R.color.additio_red));
                                            ((FloatingAddButtonController)binding.actionView).setFromList(true);
                                            ((FloatingAddButtonController)binding.actionView).setListClickListener(new MenuClickListener(this, (byte) 0));
                                            ((TypefaceEditText)binding.primaryView).addTextChangedListener(new TextChangeHandler(this, (byte) 16));
                                            ((TypefaceEditText)binding.primaryView).setOnFocusChangeListener(new FocusChangeListener(this, (byte) 16));
                                            ((TypefaceTextView)binding.textView).setOnClickListener(new MenuClickListener(this, (byte) 1));
                                            // May show the tutorial over the root layout; it
                                            // relies on the daoSession and context set above.
                                            showTutorialIfNeeded();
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
        ErrorReporter.raise("Missing required view with ID: "+rootView.getResources().getResourceName(missingId));
        return null;
    }


    /**
     * The tutorial shows only when the stored tutorialDone text is exactly "false"; any other
     * value skips it. The helper is created on first need and reused afterwards.
     */
    public final void showTutorialIfNeeded() {
        Settings settings = Settings.get(daoSession);
        if (settings.getTutorialDone().equals("false")) {
            if (tutorialHelper == null)
                tutorialHelper = new TutorialHelper(context, this);
            tutorialHelper.show((RelativeLayout) binding.layoutView);
        }
    }

    /**
     * Creates the shared collections before any view exists, since onActivityCreated passes them
     * to the adapter.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        allMarks = new ArrayList();
        selectedItems = new ArrayList();
        markItems = new ArrayList();
        itemsById = new HashMap<>();
        initialized = false;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The menu provider is tied to the view lifecycle and is active only while that lifecycle
        // is at least RESUMED, so it is removed when the view is destroyed.
        ToolbarMenuCallback menuProvider = new ToolbarMenuCallback(this, (byte) 7);
        requireActivity().addMenuProvider(
                menuProvider,
                getViewLifecycleOwner(),
                androidx.lifecycle.Lifecycle.State.RESUMED
        );
    }


    @Override
    public final void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // Re-lays out the screen for the new configuration, then posts DeferredActionRunnable kind
        // 13 on the root layout 100 ms later.
        applyConfiguration(rootLayout, newConfig);

        ((RelativeLayout)binding.layoutView).postDelayed(new DeferredActionRunnable(this, (byte) 13), 100L);
    }




    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is built on the lists created in onCreate, so the loader started below fills
        // the rows it displays.
        adapter = new ContactGroupsAdapter(markItems, itemsById, self);
        ((androidx.recyclerview.widget.SimpleItemAnimator) ((RecyclerView)binding.contentView).getItemAnimator()).setSupportsChangeAnimations(false);
        ((RecyclerView)binding.contentView).setLayoutManager(new LinearLayoutManagerFactory((byte) 22));
        ((RecyclerView)binding.contentView).setAdapter(adapter);
        ((RecyclerView)binding.contentView).setHasFixedSize(false);
        // The first load starts only after the adapter is attached; viewReady records that it has
        // begun.
        MarkLoaderTask runnable = new MarkLoaderTask(this);
        runnable.start();
        viewReady = true;
    }



    @Override
    public final void onActivityResult(int requestCode, int resultCode,
                                 Intent imageReturnedIntent)
    {

        // Only request codes 10, 146, 148 and 149 with RESULT_OK reload the list; a cancelled
        // result or any other code leaves it as it is.
        if ((requestCode == 10 || requestCode == 146 ||
                requestCode == 148 ||
                requestCode == 149))
        {
            if (resultCode == Activity.RESULT_OK)
            {
                MarkLoaderTask runnable = new MarkLoaderTask(this);
                runnable.start();
            }
        }
    }




}
