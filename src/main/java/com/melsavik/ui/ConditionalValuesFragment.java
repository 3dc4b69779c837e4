/*
 * Shows a list of conditional values in a RecyclerView backed by the app's shared DaoSession.
 * onCreateView checks that each required child view exists, builds the binding, clears the session
 * and may show an intro hint. onActivityCreated needs that binding: it attaches the adapter and
 * starts a ConditionalValuesLoader. onActivityResult starts a new loader when one of four request
 * codes returns RESULT_OK, so the list reloads after a child screen finishes. Configuration
 * changes reapply the layout and queue a short delayed task on the root view.
 */
package com.melsavik.ui;

public class ConditionalValuesFragment extends com.melsavik.ui.BaseFragment {

    public final com.melsavik.ui.ConditionalValuesFragment owner = this;
    public com.melsavik.ui.ActionBarOptionsBinding binding;
    public android.content.Context context;
    public com.melsavik.ui.ContactGroupsAdapter adapter;
    public com.melsavik.ui.TutorialHelper hintHelper;
    public java.util.ArrayList items = new java.util.ArrayList();
    public boolean loading = false;
    public java.util.ArrayList selectedItems = new java.util.ArrayList();
    public final java.util.ArrayList itemList = new java.util.ArrayList();
    public final java.util.HashMap itemMap = new java.util.HashMap();
    public com.melsavik.model.DaoSession daoSession;
    public android.widget.RelativeLayout rootLayout;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        // Any other request code, or any result other than RESULT_OK, leaves the list as it is.
        if ((requestCode == 67 || requestCode == 146 || requestCode == 148 || requestCode == 149) && resultCode == android.app.Activity.RESULT_OK) {
            // A new loader is built on each reload and never reused.
            final com.melsavik.ui.ConditionalValuesLoader loader = new com.melsavik.ui.ConditionalValuesLoader(this);
            loader.execute();
        }
    }

    @Override
    public final android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        final android.view.View view = inflater.inflate(com.melsavik.additio.R.layout.fragment_list_conditional_values, container, false);
        // missingId always holds the ID of the view checked last, so a failed lookup reports the
        // first view that is missing from the layout.
        int missingId = com.melsavik.additio.R.id.floating_add_button;
        final com.melsavik.controller.FloatingAddButtonController floatingAddButton = (com.melsavik.controller.FloatingAddButtonController) com.melsavik.ui.ViewFinder.findChildById(view, com.melsavik.additio.R.id.floating_add_button);
        if (floatingAddButton != null) {
            final android.widget.RelativeLayout root = (android.widget.RelativeLayout) view;
            missingId = com.melsavik.additio.R.id.img_random_background;
            if ((android.widget.ImageView) com.melsavik.ui.ViewFinder.findChildById(view, com.melsavik.additio.R.id.img_random_background) != null) {
                missingId = com.melsavik.additio.R.id.layout_main;
                if ((android.widget.RelativeLayout) com.melsavik.ui.ViewFinder.findChildById(view, com.melsavik.additio.R.id.layout_main) != null) {
                    missingId = com.melsavik.additio.R.id.ll_container;
                    if ((android.widget.LinearLayout) com.melsavik.ui.ViewFinder.findChildById(view, com.melsavik.additio.R.id.ll_container) != null) {
                        missingId = com.melsavik.additio.R.id.rv_folder_list_items;
                        final androidx.recyclerview.widget.RecyclerView recyclerView = (androidx.recyclerview.widget.RecyclerView) com.melsavik.ui.ViewFinder.findChildById(view, com.melsavik.additio.R.id.rv_folder_list_items);
                        if (recyclerView != null) {
                            missingId = com.melsavik.additio.R.id.txt_title;
                            if ((com.melsavik.widget.TypefaceTextView) com.melsavik.ui.ViewFinder.findChildById(view, com.melsavik.additio.R.id.txt_title) != null) {
                                // Each view in the binding was just checked to be non-null; root
                                // serves both as the root view and as the parent argument.
                                binding = new com.melsavik.ui.ActionBarOptionsBinding((byte) 19, root, recyclerView, root, floatingAddButton);
                                rootLayout = root;
                                // Reads the context from container, so this path throws if the
                                // fragment is inflated with a null parent.
                                context = container.getContext();
                                daoSession = ((com.melsavik.domain.AppCommons) context.getApplicationContext()).getDaoSession();
                                // clear() runs on the application-wide session before any loading
                                // or hint lookup uses it.
                                daoSession.clear();
                                applyConfiguration(rootLayout, getResources().getConfiguration());
                                showIntroHint();
                                ((com.melsavik.controller.FloatingAddButtonController) binding.addButton).applyColor(getContext().getColor(com.melsavik.additio.R.color.additio_red));
                                ((com.melsavik.controller.FloatingAddButtonController) binding.addButton).setFromList(true);
                                ((com.melsavik.controller.FloatingAddButtonController) binding.addButton).setListClickListener(new com.melsavik.ui.ClickAction(this, (byte) 12));
                                // The inflated view itself is returned, since root and rootLayout
                                // both point to it.
                                return rootLayout;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message carries the resource name of
        // missingId.
        com.melsavik.ui.ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final void onActivityCreated(android.os.Bundle savedInstanceState) {
        // The adapter gets this fragment's own final itemList and itemMap instances, together with
        // the fragment itself.
        adapter = new com.melsavik.ui.ContactGroupsAdapter(itemList, itemMap, owner);

        final androidx.recyclerview.widget.SimpleItemAnimator animator = (androidx.recyclerview.widget.SimpleItemAnimator) ((androidx.recyclerview.widget.RecyclerView) binding.recyclerView).getItemAnimator();
        // Turning off change animations stops rows from cross-fading when they are updated; the
        // cast needs the RecyclerView's default SimpleItemAnimator.
        animator.setSupportsChangeAnimations(false);

        ((androidx.recyclerview.widget.RecyclerView) binding.recyclerView).setLayoutManager(
                new com.melsavik.ui.LinearLayoutManagerFactory((byte) 4));
        ((androidx.recyclerview.widget.RecyclerView) binding.recyclerView).setAdapter(adapter);
        ((androidx.recyclerview.widget.RecyclerView) binding.recyclerView).setHasFixedSize(false);

        // Loading starts only after the adapter is attached, so loaded results have somewhere to
        // go.
        final com.melsavik.ui.ConditionalValuesLoader loader = new com.melsavik.ui.ConditionalValuesLoader(this);
        loader.execute();

        // The super call (Fragment's "called" flag) comes after the adapter is attached and loading
        // has begun.
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The menu provider is bound to the view lifecycle and only works while it is at least
        // RESUMED; it is removed when the view is destroyed.
        requireActivity().addMenuProvider(new com.melsavik.ui.ToolbarMenuCallback(this, (byte) 2), getViewLifecycleOwner(), androidx.lifecycle.Lifecycle.State.RESUMED);
    }

    public final void showIntroHint() {
        // The setting is stored as a string, so only the exact value "false" shows the hint; a
        // null value would throw here.
        if (com.melsavik.model.Settings.getSettings(daoSession).getHintShown().equals("false")) {
            com.melsavik.ui.TutorialHelper tutorialHelper;
            // The helper is created on the first call and then reused for later calls.
            if (hintHelper == null) {
                tutorialHelper = new com.melsavik.ui.TutorialHelper(context, owner);
                hintHelper = tutorialHelper;
            } else {
                tutorialHelper = hintHelper;
            }
            tutorialHelper.show((android.widget.RelativeLayout) binding.rootView);
        }
    }

    @Override
    public final void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the new configuration so the layout follows rotation or size changes without
        // recreating the view.
        applyConfiguration(rootLayout, newConfig);
        ((android.widget.RelativeLayout) binding.rootView).postDelayed(new com.melsavik.ui.TaskRunner(this, (byte) 23), 100L);
    }
}
