/*
 * Shows a list of skill groups or standard groups, picked by the integer "type" argument, with
 * items passed in "InitialSelectedItems" as the starting selection. onCreate reads the arguments,
 * and onCreateView checks the required views and opens the DAOs. It also attaches an adapter that
 * shares displayItems and selectionMap with this fragment. onStart then starts a loader for the
 * chosen type. markSelectedGroups and collectSelectedItems both walk the groups list: the first
 * flags items already held in selectedItems, and the second gathers items from every group.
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
import com.melsavik.model.SkillGroup;
import com.melsavik.model.SkillGroupDao;
import com.melsavik.model.StandardGroup;
import com.melsavik.model.StandardGroupDao;
import com.melsavik.widget.TypefaceTextView;

import de.greenrobot.dao.query.Query;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AiPlanningScreen extends BaseFragment {

	public final AiPlanningScreen self = this;
	public Context context;

	/**
	 * Taken from the "type" argument. 0 and 1 start SkillScreenHolder with that number, and 2
	 * starts ScreenHolder. Any other value sets no empty message and starts no loader.
	 */
	public int viewType;
	public StandardGroupDao standardGroupDao;
	public SkillGroupDao skillGroupDao;

	public AiListBinding binding;

	// Objectes que es fan servir per els adapters
	public List selectedItems = new ArrayList<Item>();

	// Adapter
	public ContactGroupsAdapter adapter;

	// Otres
	public final ArrayList groups = new ArrayList();
	/**
	 * Both collections go to the adapter's constructor, so the adapter reads these same instances;
	 * they are final, so that link cannot be replaced later.
	 */
	public final ArrayList displayItems = new ArrayList();
	public final HashMap selectionMap = new HashMap();
	public CameraResultCallback selectionCallback;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without a "type" key, viewType keeps its default of 0, so skill groups of type 0 are
		// loaded.
		if (getArguments() != null && getArguments().containsKey("type")) {
			viewType = getArguments().getInt("type");
		}

		if (getArguments() != null && getArguments().containsKey("InitialSelectedItems")) {
			SerializableContainer container = (SerializableContainer) getArguments().getSerializable("InitialSelectedItems");

			// A null container leaves selectedItems as the empty list it was created with.
			if (container != null) {
				selectedItems = container.getItems();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The application context is kept because it is later cast to AppCommons to reach the DAO
		// session.
		this.context = getActivity().getApplicationContext();

		View view = inflater.inflate(R.layout.pager_ai_select_items_groups, container, false);
		// missingId always holds the ID of the lookup in progress, so the error below names the
		// first required view that is absent.
		int missingId = R.id.rv_folder_list_items;
		RecyclerView itemsList = (RecyclerView) ViewBinder.findChildViewById(view, R.id.rv_folder_list_items);
		if (itemsList != null) {
			missingId = R.id.txt_no_standard_skill_items;
			TypefaceTextView emptyMessage = (TypefaceTextView) ViewBinder.findChildViewById(view, R.id.txt_no_standard_skill_items);
			if (emptyMessage != null) {
				binding = new AiListBinding((LinearLayout) view, itemsList, emptyMessage);

				AppCommons commons = ((AppCommons) context.getApplicationContext());
				DaoSession daoSession = commons.getDaoSession();
				standardGroupDao = daoSession.getStandardGroupDao();
				skillGroupDao = daoSession.getSkillGroupDao();

				// adapter Folders

				adapter = new ContactGroupsAdapter(displayItems, selectionMap, this);
				adapter.setTintColor(context.getColor(R.color.ai_primary_color));
				adapter.aiEnabled = true;

				((SimpleItemAnimator) binding.rvFolderListItems.getItemAnimator()).setSupportsChangeAnimations(false);

				binding.rvFolderListItems.setLayoutManager(new LinearLayoutManagerFactory((byte) 0));
				binding.rvFolderListItems.setAdapter(adapter);
				binding.rvFolderListItems.setHasFixedSize(false);

				// Only the empty-state text depends on the type here; the loading itself starts in
				// onStart.
				switch (viewType) {
				case 0:
					binding.txtNoStandardSkillItems.setText(getString(R.string.select_modal_select_skills_empty_message_apps));
					break;

				case 1:
					binding.txtNoStandardSkillItems.setText(getString(R.string.select_modal_select_specific_skills_empty_message_apps));
					break;

				case 2:
					binding.txtNoStandardSkillItems.setText(getString(R.string.select_modal_select_standards_empty_message_apps));
					break;
				}

				return view;
			}
		}
		// Reached only when one of the two required views is absent; after reporting, the method
		// returns no view.
		ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
		return null;
	}

	public ArrayList loadStandardGroups() {
		// Keeps groups with role 0, ordered by position; guid breaks ties, so groups sharing a
		// position still come back in a fixed order.
		Query<StandardGroup> query = standardGroupDao.queryBuilder().where(StandardGroupDao.Properties.Role.eq(0)).orderAsc(StandardGroupDao.Properties.Position, StandardGroupDao.Properties.Guid).build();
		ArrayList<StandardGroup> actualList = new ArrayList<StandardGroup>(query.list());
		// The LinkedHashSet drops entries that are equal under the entity's equals and keeps the
		// first of each in query order.
		return new ArrayList(new LinkedHashSet<StandardGroup>(actualList));
	}

	public ArrayList loadSkillGroups(int type) {
		// Same as loadStandardGroups, but also filtered by the given skill type.
		Query<SkillGroup> query = skillGroupDao.queryBuilder().where(SkillGroupDao.Properties.Role.eq(0)).where(SkillGroupDao.Properties.Type.eq(type))
				.orderAsc(SkillGroupDao.Properties.Position, SkillGroupDao.Properties.Guid)
				.build();
		ArrayList<SkillGroup> actualList = new ArrayList<SkillGroup>(query.list());
		return new ArrayList(new LinkedHashSet<SkillGroup>(actualList));
	}

	@Override
	public void onStart() {
		super.onStart();

		// onStart runs each time the fragment is started, so the matching loader runs again on
		// every start.
		switch (viewType) {
		case 0:
			new SkillScreenHolder(this, 0).execute();
			break;

		case 1:
			new SkillScreenHolder(this, 1).execute();
			break;

		case 2:
			new ScreenHolder(this).execute();
		}
	}

	/**
	 * Marca visualment els items que ja estan seleccionats
	 */
	public void markSelectedGroups() {
		// With an empty selection nothing is touched, and each group's selectedCount keeps
		// whatever value it had.
		if (!selectedItems.isEmpty()) {

			// Collecting the guids once makes each item check a set lookup rather than a scan of
			// the whole selection.
			Set<String> selectedGuids = new HashSet<>();
			for (Item item : (List<Item>) selectedItems) {
				selectedGuids.add(item.guid);
			}

			// Items are only ever set to selected, never cleared, while selectedCount is
			// overwritten for every group. Example: items a, b and c with selected guids {a, c}
			// give selectedCount 2.
			for (Object groupObj : groups) {
				ItemGroup group = (ItemGroup) groupObj;
				int count = 0;
				for (Object itemObj : group.items) {
					Item item = (Item) itemObj;
					if (selectedGuids.contains(item.guid)) {
						item.selected = true;
						count++;
					}
				}
				group.selectedCount = count;
			}
		}
	}

	public List collectSelectedItems() {
		List result = new ArrayList<>();

		for (Object groupObj : groups) {
			// Results are appended group by group, so the list follows group order first and then
			// item order within each group.
			result.addAll(CollectionUtils.filteredCollectionAnd(((ItemGroup) groupObj).items, new FilterPredicate2((byte) 19)));
		}
		return result;
	}
}
