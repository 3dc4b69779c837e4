/*
 * Fills a MarkTypeListDialog's tree of mark types grouped under folders. onPrepareTask must run
 * first, because it fetches the MarkTypeDao that start queries. start builds and filters
 * fragment.markTypes and loads the type 1 folders, and onStart turns these into tree nodes and
 * installs a new adapter. State passes between the steps only through the fragment's fields and
 * loadSucceeded. start sets loadSucceeded to false on any exception, so onStart then leaves the
 * old list untouched.
 */
package com.melsavik.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.domain.AppCommons;
import com.melsavik.model.Folder;
import com.melsavik.model.MarkType;
import com.melsavik.model.MarkTypeDao;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Loads the visible mark types and folders and fills the list of the dialog.
 *
 */
public final class MarkTypeLoader extends AbstractAndroidBackend {

	public final MarkTypeListDialog fragment;

	public Boolean loadSucceeded = Boolean.TRUE;

	public MarkTypeDao markTypeDao;

	public MarkTypeLoader(final MarkTypeListDialog fragment)
	{
		super((byte) 0);
		this.fragment = fragment;
	}

	@Override
	public final void start()
	{
		try
		{
			fragment.markTypes = new ArrayList<MarkType>();

			// Keeps only visible, non-attendance, role 0 mark types whose IsAttendance is set,
			// ordered by Position with Guid breaking ties.
			QueryBuilder<MarkType> builder = markTypeDao.queryBuilder()
					.where(MarkTypeDao.Properties.Hidden.eq(false), MarkTypeDao.Properties.IsAttendance.isNotNull(), MarkTypeDao.Properties.IsAttendance.eq(false), MarkTypeDao.Properties.Role.eq(0))
					.orderAsc(MarkTypeDao.Properties.Position, MarkTypeDao.Properties.Guid);
			if (fragment.useOnlyBasicMarkTypes)
			{
				List<Integer> values = Arrays.asList(1, 2, 3, 4, 5, 6);
				// Adds a further condition that limits the query to types 1 through 6. In this
				// mode the group's own mark types are not appended below.
				builder.where(MarkTypeDao.Properties.Type.in(values));
			}
			Query<MarkType> query = builder.build();

			fragment.markTypes.addAll(query.list());

			if (!fragment.useOnlyBasicMarkTypes)
			{
				fragment.markTypes.addAll(this.fragment.group.getMarkTypes());
			}
			ArrayList<MarkType> filteredMarkTypes = new ArrayList<>();
			for (MarkType markType : fragment.markTypes)
			{
				// Types 7, 8 and 9 are always dropped. A type 2 mark type is kept only when the
				// parent column config has column type 24, or when there is no parent config and
				// hideMarkTypeText is off. For example, a parent config with column type 5 drops
				// every type 2 entry.
				if (markType.getType() != 9 && markType.getType() != 8 && markType.getType() != 7)
				{
					if (fragment.parentColumnConfig != null && markType.getType() == 2)
					{
						if (fragment.parentColumnConfig.getColumnType() == 24)
						{
							filteredMarkTypes.add(markType);
						}
					}
					else if (fragment.hideMarkTypeText && markType.getType() == 2)
					{
						// Skipped while hideMarkTypeText is set
					}
					else
					{
						filteredMarkTypes.add(markType);
					}
				}
			}
			// The LinkedHashSet drops entries equal to an earlier one, such as a mark type
			// returned by the query and again by the group, and keeps each at its first position.
			fragment.markTypes = new ArrayList<>(new LinkedHashSet<>(filteredMarkTypes));
			fragment.selectedItems = Folder.getFoldersOfType(((AppCommons) fragment.appContext).getDaoSession(), 1);
		}
		catch (Exception exception)
		{
			ErrorReporter.getInstance().report(exception);
			loadSucceeded = false;
		}
	}

	@Override
	public final void onStart()
	{
		if (loadSucceeded) {
			fragment.allItems.clear();
			fragment.rubrics.clear();
			fragment.calculations.clear();
			fragment.itemsById.clear();
			List<TreeNode> mainNodes = new ArrayList<>();
			for (MarkType markType : fragment.markTypes)
			{
				Folder folderToAdd = markType.getFolder();
				MarkTypeItem markTypeItem = MarkTypeItem.fromMarkType(markType);
				TreeNode itemTreeNoe = new TreeNode(1, markTypeItem);
				itemTreeNoe.onSave = new FolderClickHandler(fragment, markTypeItem, (byte) 19, false);
				// A mark type with a folder goes under that folder. The first one seen adds the
				// folder's root node to allItems and opens its child list in itemsById, and later
				// ones append to that list. Mark types without a folder become top-level nodes.
				if (folderToAdd != null) {
					TreeNode rootTreeNode = new TreeNode(-1, folderToAdd);
					if (fragment.itemsById.containsKey(folderToAdd)) {
						((ArrayList) fragment.itemsById.get(folderToAdd)).add(itemTreeNoe);
					} else {
						fragment.allItems.add(rootTreeNode);
						ArrayList<TreeNode> subList = new ArrayList<>();
						subList.add(itemTreeNoe);
						fragment.itemsById.put(folderToAdd, subList);
					}
				} else {
					mainNodes.add(itemTreeNoe);
					fragment.rubrics.add(markType);
				}
			}
			// Folders whose item list is empty still get a root node, so they appear in the tree.
			for (Folder folder : fragment.selectedItems) {
				if (folder.getItems().isEmpty()) {
					fragment.allItems.add(new TreeNode(-1, folder));
				}
			}
			// Only the folder nodes are sorted. The folderless mark type nodes are appended
			// afterwards and keep their query order.
			Collections.sort(fragment.allItems, TreeNode.EMPTY);
			fragment.allItems.addAll(mainNodes);
			fragment.adapter = new ContactGroupsAdapter(fragment.allItems, fragment.itemsById, fragment.self);
			fragment.adapter.tintColor = fragment.group.getColor();
			fragment.adapter.markType = fragment.markType;
			fragment.adapter.rubric = fragment.rubric;
			((RecyclerView) fragment.binding.recyclerView).setAdapter(fragment.adapter);
		}
	}

	@Override
	public final void onPrepareTask() {
		markTypeDao = ((AppCommons)fragment.appContext).getDaoSession().getMarkTypeDao();
	}
}
