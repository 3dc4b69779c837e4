/*
 * A fragment that lists the user's groups. onCreate makes the item lists. onCreateView inflates
 * the layout, checks that every required view exists, builds the binding and reads settings, then
 * may show the tutorial and the collaborate promotion. onActivityCreated hands groupItems and
 * itemsById to the adapter by reference and calls reloadGroups, which empties every collection in
 * place and starts a BackgroundLoader. That sharing is why the collections are cleared rather than
 * replaced. onActivityResult rebuilds the drawer and reloads after the editors it knows return
 * RESULT_OK, and opens GroupDetailsFragment after a group is created.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.activity.MainActivity;
import com.melsavik.additio.R;
import com.melsavik.controller.FloatingAddButtonController;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnConfigDao;
import com.melsavik.model.DaoSession;
import com.melsavik.model.EventDao;
import com.melsavik.model.Group;
import com.melsavik.model.GroupDao;
import com.melsavik.model.Settings;
import com.melsavik.model.TabDao;
import com.melsavik.widget.TypefaceTextView;

import de.greenrobot.dao.query.Query;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.SimpleItemAnimator;

public class GroupListFragment2 extends BaseFragment {

    /**
     * Built in onCreateView; its frontView, addButton and recyclerView are used by the later
     * callbacks, so none of them may run before it is set.
     */
    public FragmentFileListBinding binding;
    public Context context;
    /**
     * Read from the default preferences key "show_hidden_groups" in onCreateView, falling back to
     * false when the key is absent.
     */
    public Boolean showHiddenGroups;
    /**
     * Created on the first showPromo that needs it and reused afterwards.
     */
    public TutorialHelper promoPopup;
    public final GroupListFragment2 fragment = this;
    public ContactGroupsAdapter adapter;
    /**
     * folderItems and filteredItems are created in onCreate and emptied on every reload.
     */
    public ArrayList filteredItems;
    public ArrayList folderItems;
    /**
     * Shared with the adapter together with groupItems, so it is only ever cleared in place and
     * never reassigned.
     */
    public final HashMap itemsById = new HashMap<>();
    public ArrayList groupItems;
    public RelativeLayout rootLayout;
    public Boolean archiveVisible = Boolean.FALSE;
    public AppFlags userSession;
    public DaoSession daoSession;
    public SharedPreferences prefs;
    /** Edit mode of the list (the toolbar's edit item): rows show their delete area. */
    public boolean editMode;
    /**
     * Given to the floating add button in onCreateView as its list click listener.
     */
    public final ClickAction clickListener = new ClickAction(this, (byte) 28);

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the same layout adjustment that onCreateView applies with the starting
        // configuration, then posts ActionRunnable3 on the front view to run 100 ms later.
        applyConfiguration(rootLayout, newConfig);
        ((RelativeLayout) binding.frontView).postDelayed(new ActionRunnable3(this, (byte) 22), 100L);
    }

    /**
     * Shows the tutorial only when the stored tutorialShown string equals exactly "false". Any
     * other text, including "False", skips it. The popup is anchored on binding.frontView, so this
     * needs the binding to be built first.
     */
    public final void showPromo() {
        String show;
        show = Settings.load(((AppCommons) context.getApplicationContext()).getDaoSession()).getTutorialShown();
        if (show.equals("false")) (promoPopup = promoPopup == null ? new TutorialHelper(context, fragment) : promoPopup).show((RelativeLayout) binding.frontView);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each required view is looked up in turn and id keeps the last one tried. When a lookup
        // returns null, the error log names that resource: for example, a missing img_empty logs
        // the name of R.id.img_empty and the method returns null. Some views, such as llMain and
        // txtTitleEmpty, are only checked for presence and are not passed to the binding.
        final View view;
        RelativeLayout view2;
        FrameLayout flArchiveCloud;
        FloatingAddButtonController floatingAddButton;
        ImageView imgEmpty, imgRandomBackground;
        RelativeLayout layoutEmpty, layoutMain2;
        LinearLayout llContainer, llMain;
        RecyclerView recycleList;
        TypefaceTextView tvArchiveCloud, txtTitleEmpty, txtDescriptionEmpty, txtArchiveMsg, txtTitle;
        int id;
        view = inflater.inflate(R.layout.fragment_list_groups, container, false);
        id = R.id.fl_archive_cloud;
        flArchiveCloud = (FrameLayout) ViewBinder.find(view, id);
        if (flArchiveCloud != null) {
            id = R.id.floating_add_button;
            floatingAddButton = (FloatingAddButtonController) ViewBinder.find(view, id);
            if (floatingAddButton != null) {
                id = R.id.img_empty;
                imgEmpty = (ImageView) ViewBinder.find(view, id);
                if (imgEmpty != null) {
                    id = R.id.img_random_background;
                    imgRandomBackground = (ImageView) ViewBinder.find(view, id);
                    if (imgRandomBackground != null) {
                        id = R.id.layout_empty;
                        layoutEmpty = (RelativeLayout) ViewBinder.find(view, id);
                        if (layoutEmpty != null) {
                            id = R.id.layout_main;
                            layoutMain2 = (RelativeLayout) ViewBinder.find(view, id);
                            if (layoutMain2 != null) {
                                id = R.id.ll_container;
                                llContainer = (LinearLayout) ViewBinder.find(view, id);
                                if (llContainer != null) {
                                    id = R.id.ll_main;
                                    llMain = (LinearLayout) ViewBinder.find(view, id);
                                    if (llMain != null) {
                                        id = R.id.rv_folder_list_items;
                                        recycleList = (RecyclerView) ViewBinder.find(view, id);
                                        if (recycleList != null) {
                                            id = R.id.tv_archive_cloud;
                                            tvArchiveCloud = (TypefaceTextView) ViewBinder.find(view, id);
                                            if (tvArchiveCloud != null) {
                                                id = R.id.txt_archive_msg;
                                                txtArchiveMsg = (TypefaceTextView) ViewBinder.find(view, id);
                                                if (txtArchiveMsg != null) {
                                                    id = R.id.txt_description_empty;
                                                    txtDescriptionEmpty = (TypefaceTextView) ViewBinder.find(view, id);
                                                    if (txtDescriptionEmpty != null) {
                                                        id = R.id.txt_title;
                                                        txtTitle = (TypefaceTextView) ViewBinder.find(view, id);
                                                        if (txtTitle != null) {
                                                            id = R.id.txt_title_empty;
                                                            txtTitleEmpty = (TypefaceTextView) ViewBinder.find(view, id);
                                                            if (txtTitleEmpty != null) {
                                                                // The inflated root is passed twice, once as the
                                                                // root and once as the front view.
                                                                this.binding = new FragmentFileListBinding((RelativeLayout) view, flArchiveCloud, floatingAddButton, (RelativeLayout) view, layoutEmpty, recycleList, tvArchiveCloud, txtArchiveMsg, txtTitle);
                                                                view2 = (RelativeLayout) view;
                                                                this.rootLayout = view2;
                                                                // Prefers the container's context and falls back to
                                                                // the inflater's when no container is given.
                                                                this.context = container != null ? container.getContext() : inflater.getContext();
                                                                this.userSession = AppFlags.getInstance2();
                                                                this.daoSession = ((AppCommons) this.context.getApplicationContext()).getDaoSession();
                                                                this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
                                                                this.showHiddenGroups = Boolean.valueOf(this.prefs.getBoolean("show_hidden_groups", false));

                                                                applyConfiguration(this.rootLayout, getResources().getConfiguration());
                                                                ((MainActivity) requireActivity()).applyBarStyle();
                                                                // Called after context and binding are set, because
                                                                // showPromo uses both.
                                                                showPromo();
                                                                FloatingAddButtonController fda = (FloatingAddButtonController) binding.addButton;
                                                                fda.applyColor(getResources().getColor(R.color.additio_red));
                                                                fda.setFromList(true);
                                                                fda.setListClickListener(clickListener);
                                                                androidx.fragment.app.FragmentManager fm = requireFragmentManager();
                                                                // An existing NoPermissionDialog is looked up by its
                                                                // class's simple name. The collaborate check below
                                                                // runs only when none is found, so a dialog already
                                                                // attached is not shown twice.
                                                                NoPermissionDialog noDialog = (NoPermissionDialog) fm.findFragmentByTag(NoPermissionDialog.class.getSimpleName());
                                                                if (noDialog == null) {
                                                                    noDialog = new NoPermissionDialog();
                                                                    Context ctx = requireActivity()
                                                                            .getApplicationContext();
                                                                    // The promotion is considered only for logged-in
                                                                    // users who are not on the limited plan.
                                                                    if (AppFlags.getInstance2().isLoggedIn() && !AppFlags.getInstance2().isLimitedPlan()) {
                                                                        DaoSession ds = ((AppCommons) ctx).getDaoSession();
                                                                        int calculatedType = ColumnConfig.VIRTUAL_MARK_TYPE_TYPE_CALCULATED;
                                                                        // Columns of non-deleted entries in non-sample groups; above 75 the collaborate promotion may show
                                                                        StringBuilder builder = CommonHelpers.newBuilderTwo(" INNER JOIN TAB TA ON TA."
                                                                                + TabDao.Properties.Id.columnName
                                                                                + " = T. "
                                                                                + ColumnConfigDao.Properties.TabId.columnName
                                                                                + " INNER JOIN Groups G ON G."
                                                                                + GroupDao.Properties.Id.columnName
                                                                                + " = TA. "
                                                                                + TabDao.Properties.GroupId.columnName,
                                                                                " AND G.");
                                                                        StringBuilder builder1 = CommonHelpers.newBuilderTwo(CommonHelpers.appendStringToBuilder(GroupDao.Properties.IsSample.columnName,
                                                                                " = 0 ", builder), " AND T.");
                                                                        String where = CommonHelpers.appendStringToBuilder(EventDao.Properties.Deleted.columnName,
                                                                                " = 0", builder1);
                                                                        // greenDAO's queryRawCreate prefixes the clause with
                                                                        // a SELECT from the column-config table aliased T,
                                                                        // so the joins and the T. condition refer to that
                                                                        // table.
                                                                        Query query = ds.getColumnConfigDao().queryRawCreate(where);
                                                                        ArrayList list = new ArrayList<>(query.list());
                                                                        // The threshold is strict: 76 matching columns can
                                                                        // trigger the promotion, while exactly 75 cannot.
                                                                        if (list.size() > 75) {
                                                                            SharedPreferences pref = ctx.getSharedPreferences("User", 0);
                                                                            // Once the user has chosen never to see it again,
                                                                            // the promotion stays hidden whatever the reminder
                                                                            // time.
                                                                            boolean never = pref.getBoolean("collaborateNotShowMore", false);
                                                                            if (!never) {
                                                                                long next = pref.getLong("collaborateRemindMeLater", 0L);
                                                                                // The reminder is an epoch-millisecond time, and 0
                                                                                // means it was never set. The dialog shows when the
                                                                                // reminder is unset or already past: one set an hour
                                                                                // ago shows it, one set an hour ahead does not.
                                                                                if (next == 0L || next < new Date().getTime()) {
                                                                                    // The option is set before show so the dialog opens
                                                                                    // in its collaborate form.
                                                                                    noDialog.options.showCollaborate = true;
                                                                                    noDialog.show(fm);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                                view2 = this.rootLayout;
                                                                return view2;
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
        // Only reached when a required view is missing; the fragment then returns no view.
        ErrorLog.error("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar menu provider is tied to the view's lifecycle. Its items appear only while
        // that lifecycle is at least RESUMED, and the provider is dropped when the view is
        // destroyed.
        requireActivity().addMenuProvider(new ToolbarMenuCallback(this, (byte) 5), getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The collections are created here, before onActivityCreated gives two of them to the
        // adapter and reloadGroups clears them.
        this.folderItems = new ArrayList<>();
        this.filteredItems = new ArrayList<>();
        this.groupItems = new ArrayList<>();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter keeps these exact collection instances, so BackgroundLoader's results reach
        // it through them.
        this.adapter = new ContactGroupsAdapter(this.groupItems, this.itemsById, this.fragment);
        ((SimpleItemAnimator) ((RecyclerView) this.binding.recyclerView).getItemAnimator()).setSupportsChangeAnimations(false);
        ((RecyclerView) this.binding.recyclerView).setLayoutManager(new LinearLayoutManagerFactory((byte) 15));
        ((RecyclerView) this.binding.recyclerView).setAdapter(this.adapter);
        ((RecyclerView) this.binding.recyclerView).setHasFixedSize(false);
        this.reloadGroups();
        // Set as soon as reloadGroups returns, which only starts the loader, so the items may
        // still be loading at this point.
        this.loaded = true;
    }

    /**
     * Clears every collection and, once the adapter exists, notifies it so the list empties at
     * once. It then starts a new BackgroundLoader for this fragment; each call starts another
     * loader.
     */
    public final void reloadGroups() {
        this.folderItems.clear();
        this.filteredItems.clear();
        this.groupItems.clear();
        this.itemsById.clear();
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
        new BackgroundLoader(this).execute();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the group editor; 96, 146, 148 and 149 only refresh the drawer and
        // list, and then only on RESULT_OK.
        if (requestCode != 1) {
            // Any other request code, or any of these four without RESULT_OK, is ignored.
            if ((requestCode == 96 || requestCode == 146 || requestCode == 148 || requestCode == 149) && resultCode == Activity.RESULT_OK) {
                ((MainActivity) requireActivity()).buildDrawerItems();
                this.reloadGroups();
                return;
            }
        } else if (resultCode == Activity.RESULT_OK) {
            // A details screen is opened only when the editor reports CreateMode true together
            // with a Group extra. Edits of an existing group skip to the drawer rebuild and
            // reload.
            if (data != null && data.getExtras() != null && data.getExtras().containsKey("Group") && data.getExtras().containsKey("CreateMode") && data.getExtras().getBoolean("CreateMode")) {
                Group group = (Group) data.getExtras().get("Group");
                BaseFragment2 backStackEntry = new GroupDetailsFragment();
                Bundle args = new Bundle();
                args.putSerializable("Group", group);
                // Each of the three flags defaults to false when the result does not carry it.
                boolean standardsEnabled = false;
                boolean skillsEnabled = false;
                boolean specificSkillsEnabled = false;
                if (data.getExtras().containsKey("standardsEnabled")) {
                    standardsEnabled = data.getExtras().getBoolean("standardsEnabled");
                }
                if (data.getExtras().containsKey("skillsEnabled")) {
                    skillsEnabled = data.getExtras().getBoolean("skillsEnabled");
                }
                if (data.getExtras().containsKey("specificSkillsEnabled")) {
                    specificSkillsEnabled = data.getExtras().getBoolean("specificSkillsEnabled");
                }
                args.putBoolean("standardsEnabled", standardsEnabled);
                args.putBoolean("skillsEnabled", skillsEnabled);
                args.putBoolean("specificSkillsEnabled", specificSkillsEnabled);

                backStackEntry.setArguments(args);
                // With a null group the arguments are built but the details fragment is never
                // added.
                if (group != null) {
                    androidx.fragment.app.FragmentManager manager = GroupListFragment2.this.requireFragmentManager();
                    androidx.fragment.app.FragmentTransaction entry = manager.beginTransaction();
                    // Added on top of the list, not replacing it, and recorded on the back stack
                    // as "GroupDetails", so Back returns to the list.
                    entry.add(R.id.fragment_container, backStackEntry, "GroupDetails");
                    entry.addToBackStack("GroupDetails");
                    entry.commit();
                }
            }
            ((MainActivity) requireActivity()).buildDrawerItems();
            this.reloadGroups();
        }
    }

    /**
     * The adapter's row listener (ContactGroupsAdapter.itemClickListener), which only file rows use
     * (their link text and arrow): the group list has none, so nothing sets it; a row's tap goes through its
     * TreeNode.onSave.
     */
    public ItemClickListener itemListener;
}
