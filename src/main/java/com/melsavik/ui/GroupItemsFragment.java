/*
 * Shows a page of skills or standards that can be selected for a group. The titles set here show
 * type 0 as skills, 1 as standards and 2 as specific skills. onCreate reads the type and Group
 * from the arguments. onCreateView takes the DAOs from the application's DaoSession and sets up a
 * RecyclerView with ContactGroupsAdapter over items and itemsByGroup. The first onStart runs a
 * loader chosen by type, while getSkillsByType and getStandards merge role-0 records with the
 * group's own, dropping repeats.
 */
package com.melsavik.ui;

import androidx.recyclerview.widget.SimpleItemAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Group;
import com.melsavik.model.GroupSkillDao;
import com.melsavik.model.GroupStandardDao;
import com.melsavik.model.SkillGroup;
import com.melsavik.model.SkillGroupDao;
import com.melsavik.model.StandardGroupDao;
import com.melsavik.widget.TypefaceTextView;

import de.greenrobot.dao.query.Query;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

public class GroupItemsFragment extends BaseFragment {
    public SkillItemBuilder skillItemBuilder;

    public GroupStandardDao groupStandardDao;
    public GroupSkillDao groupSkillDao;
    /**
     * 0, 1 and 2 pick the page. Any other value leaves the default title and empty message and
     * starts no loader.
     */
    public int type;
    /**
     * getSkillsByType and getStandards dereference it, so pages that load items need a "Group"
     * argument.
     */
    public Group group;
    public final ArrayList selectedSkills = new ArrayList<>();
    public final ArrayList selectedStandards = new ArrayList<>();
    /**
     * items and itemsByGroup are handed to the adapter by reference, so the adapter reads whatever
     * the loaders put in them.
     */
    public final ArrayList items = new ArrayList<>();
    public StandardGroupDao standardGroupDao;
    public ContactGroupsAdapter itemAdapter;
    public final HashMap itemsByGroup = new HashMap<>();
    /** The loaded groups (ItemGroup, one a row); the group skills dialog gathers the selection from them. */
    public final ArrayList groups = new ArrayList<>();
    /** Copies of the chips selected when the groups were loaded: the dialog's unsaved-changes baseline. */
    public final ArrayList initialItems = new ArrayList<>();
    /** The host dialog's page switch (StandardSkillGroupDialogFragment sets it; its target is the dialog). */
    public MultiCallback selectionCallback;

    public Context appContext;
    public SkillGroupDao skillGroupDao;
    public final GroupItemsFragment selfRef = this;
    public ListBinding binding;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null && this.getArguments().containsKey("type")) {
            this.type = this.getArguments().getInt("type");
        }
        if (this.getArguments() != null && this.getArguments().containsKey("Group")) {
            this.group = (Group) this.getArguments().getSerializable("Group");
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.appContext = getActivity().getApplicationContext();
        binding = ListBinding.inflate(layoutInflater, container);

        final LinearLayout root = (LinearLayout) binding.root;

        AppFlags.ensureLoaded();
        final AppCommons applicationContext = (AppCommons) this.appContext.getApplicationContext();
        final DaoSession session = applicationContext.getDaoSession();
        this.standardGroupDao = session.getStandardGroupDao();
        this.skillGroupDao = session.getSkillGroupDao();
        this.groupStandardDao = session.getGroupStandardDao();
        this.groupSkillDao = session.getGroupSkillDao();
        this.itemAdapter = new ContactGroupsAdapter(this.items, this.itemsByGroup, this);
        if (this.group != null) {
            // This first tint uses the group's colour integer; it is replaced below through
            // setTintColor.
            this.itemAdapter.tintColor = this.group.getColorInt().intValue();
        }
        ((SimpleItemAnimator) ((RecyclerView) binding.recyclerView).getItemAnimator()).setSupportsChangeAnimations(false);
        ((RecyclerView) binding.recyclerView).setLayoutManager(new LinearLayoutManagerFactory((byte) 25));
        ((RecyclerView) binding.recyclerView).setAdapter(this.itemAdapter);
        ((RecyclerView) binding.recyclerView).setHasFixedSize(false);
        switch (selfRef.type) {
            case 2: {
                ((TypefaceTextView) binding.title).setText(this.appContext.getString(R.string.select_modal_select_specific_skills));
                ((TypefaceTextView) binding.emptyMessage).setText((CharSequence) getString(R.string.select_modal_select_specific_skills_empty_message_apps));
                break;
            }
            case 1: {
                ((TypefaceTextView) binding.title).setText(this.appContext.getString(R.string.select_modal_select_standards));
                ((TypefaceTextView) binding.emptyMessage).setText((CharSequence) getString(R.string.select_modal_select_standards_empty_message_apps));
                break;
            }
            case 0: {
                ((TypefaceTextView) binding.title).setText(this.appContext.getString(R.string.select_modal_select_skills));
                ((TypefaceTextView) binding.emptyMessage).setText((CharSequence) getString(R.string.select_modal_select_skills_empty_message_apps));
            }
        }
        // The final tint comes from the group's hex colour, or from additio_red when there is no
        // group.
        int color;
        if (this.group != null) {
            // Color.parseColor throws IllegalArgumentException on a malformed string, so the
            // group's hex must be a valid #RRGGBB or #AARRGGBB value.
            color = Color.parseColor(this.group.getColorHex());
        }
        else {
            color = this.appContext.getColor(R.color.additio_red);
        }
        this.itemAdapter.setTintColor(color);
        return (View)root;
    }

    /**
     * The groups are loaded the first time the page starts (the group skills dialog's first
     * page); later starts keep the selection being made.
     */
    @Override
    public final void onStart() {
        super.onStart();
        if (!this.loaded) {
            loadItems();
        }
    }

    public final void loadItems() {
        // The flag is set before the loader starts, so a second onStart while loading does not
        // start another load.
        this.loaded = true;
        switch (selfRef.type) {
            case 2: {
                new SkillScreenHolder(this, 1).execute();
                break;
            }
            case 1: {
                new ScreenHolder(this).execute();
                break;
            }
            case 0: {
                new SkillScreenHolder(this, 0).execute();
            }
        }
    }

    public final ArrayList getSkillsByType(final int n) {
        // Selects role-0 skill groups of type n, ordered by Position with Guid as the tie-breaker.
        final Query build = skillGroupDao.queryBuilder().where(SkillGroupDao.Properties.Role.eq(0)).where(SkillGroupDao.Properties.Type.eq(n)).orderAsc(SkillGroupDao.Properties.Position, SkillGroupDao.Properties.Guid).build();
        final ArrayList list = new ArrayList<>(build.list());
        // Then appends the group's own skill groups of the same type.
        for (final Object o : (ArrayList) this.group.getSkillGroupList()) {
            final SkillGroup skillGroup = (SkillGroup) o;
            if (skillGroup.getType().intValue() == n) {
                list.add(skillGroup);
            }
        }
        // LinkedHashSet drops repeats by equals and hashCode while keeping first-seen order. For
        // example, query results [A, B] plus the group's [B, C] give [A, B, C].
        return new ArrayList<>(new LinkedHashSet(list));
    }

    public final ArrayList getStandards() {
        // Same as getSkillsByType without the type filter: role-0 standards sorted by Position and
        // Guid.
        final Query build = standardGroupDao.queryBuilder().where(StandardGroupDao.Properties.Role.eq(0)).orderAsc(StandardGroupDao.Properties.Position, StandardGroupDao.Properties.Guid).build();
        final ArrayList list = new ArrayList<>(build.list());
        // The group's own standards are appended without filtering before the duplicates are
        // removed.
        list.addAll(this.group.getStandardGroupList());
        return new ArrayList<>(new LinkedHashSet(list));
    }
}
