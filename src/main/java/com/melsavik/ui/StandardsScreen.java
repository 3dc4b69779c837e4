/*
 * Fragment that lists skill, standard or specific-skill groups, picked by the "tag_type" argument,
 * together with the tag items passed in as "tag_items". onCreate reads the arguments, and
 * onCreateView sets up the DAOs, the adapter over adapterItems and childrenMap, and the title and
 * empty-state text. onStart then starts a loader for the same tag type each time the fragment
 * starts. The DAOs are assigned in onCreateView, so getStandardGroups and getSkillGroupsByType
 * depend on that having run first. The loaders and the adapter work on the shared lists and maps
 * held in the fields.
 */
package com.melsavik.ui;

import androidx.recyclerview.widget.SimpleItemAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.dto.SerializableContainer;
import com.melsavik.model.DaoSession;
import com.melsavik.model.SkillGroupDao;
import com.melsavik.model.StandardGroupDao;
import com.melsavik.widget.TypefaceTextView;

import de.greenrobot.dao.query.Query;

import java.util.ArrayList;
import java.util.HashMap;

public class StandardsScreen extends BaseFragment {

    /**
     * Refers to this same instance; onCreateView reads tagType through it.
     */
    public final StandardsScreen self = this;
    public Context context;
    public ListBinding binding;
    // 0 = skills, 1 = standards, 2 = specific skills
    public int tagType;
    /**
     * Starts empty and is never filled or read here; it is kept as an instance field so
     * collaborators given this screen can use it.
     */
    public final ArrayList selectedItems = new ArrayList();
    /**
     * Filled in onCreate from the "tag_items" argument.
     */
    public final ArrayList tagItems = new ArrayList();
    /**
     * The same list object is given to the adapter in onCreateView, so changes to it show after
     * the adapter is notified.
     */
    public final ArrayList adapterItems = new ArrayList();
    /** The loaded groups (ItemGroup, one a row); the skills dialog gathers the selection from them. */
    public final ArrayList groups = new ArrayList();
    /**
     * Shared with the adapter in the same way as adapterItems.
     */
    public final HashMap childrenMap = new HashMap();
    /** Copies of the chips selected when the groups were loaded: the dialog's unsaved-changes baseline. */
    public final ArrayList initialItems = new ArrayList();
    public ContactGroupsAdapter adapter;
    public StandardGroupDao standardGroupDao;
    public SkillGroupDao skillGroupDao;
    public SkillItemBuilder skillItemBuilder;
    /** The host dialog's page switch (RubricSkillsDialog sets it; its target is the dialog). */
    public MultiCallback groupListener;

    /**
     * The tag item list goes into a SerializableContainer so it can travel in the arguments bundle
     * under "tag_items", next to the "tag_type" int.
     */
    public static StandardsScreen newInstance(int tagType, ArrayList tagItems) {
        StandardsScreen screen = new StandardsScreen();
        Bundle bundle = BundleUtils.bundleOf(tagType, "tag_type");
        SerializableContainer tagItemsBox = new SerializableContainer(tagItems);
        bundle.putSerializable("tag_items", tagItemsBox);
        screen.setArguments(bundle);
        return screen;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // With no arguments or no "tag_type" key, tagType keeps its default 0, so the screen shows
        // skills.
        if (getArguments() != null && getArguments().containsKey("tag_type")) {
            tagType = getArguments().getInt("tag_type");
        }

        if (getArguments() != null && getArguments().containsKey("tag_items")) {
            SerializableContainer tagItemsBox = (SerializableContainer) getArguments().getSerializable("tag_items");
            if (tagItemsBox != null) {
                // Clearing before adding means a second onCreate on the same instance replaces the
                // items instead of adding them again.
                tagItems.clear();
                tagItems.addAll(tagItemsBox.getItems());
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Takes the application context, so the context field does not hold on to the activity;
        // this fails if the fragment is not attached to an activity.
        context = getActivity().getApplicationContext();
        binding = ListBinding.inflate(inflater, container);
        LinearLayout root = (LinearLayout) binding.root;
        AppFlags.getInstance2();
        // The application object must be an AppCommons; the cast throws otherwise.
        DaoSession daoSession = ((AppCommons) context.getApplicationContext()).getDaoSession();
        standardGroupDao = daoSession.getStandardGroupDao();
        skillGroupDao = daoSession.getSkillGroupDao();
        // Gets the same list and map instances that the loaders fill, not copies.
        adapter = new ContactGroupsAdapter(adapterItems, childrenMap, this);
        ((SimpleItemAnimator) ((RecyclerView) binding.list).getItemAnimator()).setSupportsChangeAnimations(false);
        ((RecyclerView) binding.list).setLayoutManager(new LinearLayoutManagerFactory((byte) 26));
        ((RecyclerView) binding.list).setAdapter(adapter);
        ((RecyclerView) binding.list).setHasFixedSize(false);
        // A tagType outside 0 to 2 leaves the title and empty message as inflated.
        switch (self.tagType) {
            case 0: {
                ((TypefaceTextView) binding.title).setText(context.getString(R.string.select_modal_select_skills));
                ((TypefaceTextView) binding.emptyMessage).setText(getString(R.string.select_modal_select_skills_empty_message_apps));
                break;
            }
            case 1: {
                ((TypefaceTextView) binding.title).setText(context.getString(R.string.select_modal_select_standards));
                ((TypefaceTextView) binding.emptyMessage).setText(getString(R.string.select_modal_select_standards_empty_message_apps));
                break;
            }
            case 2: {
                ((TypefaceTextView) binding.title).setText(context.getString(R.string.select_modal_select_specific_skills));
                ((TypefaceTextView) binding.emptyMessage).setText(getString(R.string.select_modal_select_specific_skills_empty_message_apps));
                break;
            }
        }

        return root;
    }

    // Loads the groups for the current tag type.
    @Override
    public final void onStart() {
        super.onStart();
        // Starts a new load every time the fragment starts. Tag types 0 and 2 share
        // SkillScreenHolder, told apart by its second argument (0 or 1), and type 1 uses
        // ScreenHolder. Any other tagType loads nothing.
        switch (tagType) {
            case 0: {
                new SkillScreenHolder(this, 0).execute();
                break;
            }
            case 1: {
                new ScreenHolder(this).execute();
                break;
            }
            case 2: {
                new SkillScreenHolder(this, 1).execute();
                break;
            }
        }
    }

    public final ArrayList getStandardGroups() {
        // Only groups with role 0 are kept. They are sorted by position, with guid breaking ties
        // so the order is stable when positions are equal.
        Query qb = standardGroupDao.queryBuilder()
                .where(StandardGroupDao.Properties.Role.eq(0))
                .orderAsc(StandardGroupDao.Properties.Position, StandardGroupDao.Properties.Guid)
                .build();
        // Copies the query result into a new ArrayList, so the caller gets a list it can change.
        return new ArrayList(qb.list());
    }

    public final ArrayList getSkillGroupsByType(int type) {
        // Both conditions must hold, so only role-0 groups of the given type are returned, sorted
        // as in getStandardGroups.
        Query qb = skillGroupDao.queryBuilder()
                .where(SkillGroupDao.Properties.Role.eq(0), SkillGroupDao.Properties.Type.eq(type))
                .orderAsc(SkillGroupDao.Properties.Position, SkillGroupDao.Properties.Guid)
                .build();
        return new ArrayList(qb.list());
    }
}
