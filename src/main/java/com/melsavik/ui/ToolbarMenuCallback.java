/*
 * Supplies the options-menu contents and the item handling for a dozen kinds of list and detail
 * screens. Each instance picks its branch from the type byte and casts host to the matching
 * fragment class. onCreateMenu clears the menu, inflates a menu resource and turns on that
 * screen's items; for the group detail screen it also works out each item's visibility from group
 * and session state and sets up the search view with work-group chips. onMenuItemSelected reads
 * and flips flags on the host, rebuilds list adapters for edit mode, and builds item lists for
 * sort dialogs. Before opening a dialog it registers a fragment result listener on the host's
 * parent fragment manager under that dialog's request key. Every branch casts host unchecked, so a
 * type that doesn't match the host's class throws ClassCastException.
 */
package com.melsavik.ui;

import androidx.core.view.MenuProvider;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.activity.EdvoiceYoutubeActivity;
import com.melsavik.additio.R;
import com.melsavik.controller.VideoTutorialController;
import com.melsavik.controller.planning.PlanningViewController;
import com.melsavik.dto.ConditionalValueListItems;
import com.melsavik.model.Folder;
import com.melsavik.model.Group;
import com.melsavik.model.MarkType;
import com.melsavik.model.Settings;
import com.melsavik.model.WorkGroup;
import com.melsavik.widget.AdditioSearchView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * As a MenuProvider, this class has onCreateMenu called whenever the menu is built and
 * onMenuItemSelected for each tapped item. The boolean returned from a tap tells the menu host
 * whether the tap was consumed.
 */
public final class ToolbarMenuCallback implements MenuProvider {

	// Selects which kind of host fragment this callback builds and handles the menu for.
	public final byte type;

	/**
	 * Fragment whose fields both menu methods read and write; each branch casts it to a concrete
	 * fragment class, so its runtime class has to agree with type.
	 */
	public final androidx.fragment.app.Fragment host;

	/**
	 * Both values are stored without checks, so a wrong pairing only shows up later, as a
	 * ClassCastException when the menu is built or an item is tapped.
	 */
	public ToolbarMenuCallback(androidx.fragment.app.Fragment host, byte type) {
		this.type = type;
		this.host = host;
	}

	/**
	 * Returns true when the tap was handled here. Each branch compares the item id with the ids
	 * its screen shows. Unmatched ids return false, either directly or by reaching the final
	 * return after the switch.
	 */
	@Override
	public final boolean onMenuItemSelected(MenuItem item) {
		// Arrow-form cases never fall through, so a case block that ends without returning
		// continues after the switch, where false is returned.
		switch (type) {
			case 0 -> {
				// The result listener and the new adapter receive owner, not the cast host itself.
				FoldersFragment folderListFragment = (FoldersFragment) host;
				FoldersFragment thisFragment = folderListFragment.owner;
				// Edit flips the flag and swaps the title between the finish-edit and edit texts.
				// It then builds a fresh adapter whose wrapWidth mirrors the new flag.
				if (item.getItemId() == R.id.action_edit) {
					folderListFragment.editMode = !folderListFragment.editMode;
					if (folderListFragment.editMode)
						item.setTitle(folderListFragment.getString(R.string.folders_finish_edit));
					else
						item.setTitle(folderListFragment.getString(R.string.text_edit));
					// A new adapter instance is handed to the RecyclerView instead of changing the
					// old one, and setAdapter makes the list rebind its visible rows with the new
					// wrapWidth.
					folderListFragment.adapter = new ContactGroupsAdapter(folderListFragment.items,
							folderListFragment.itemMap, thisFragment);
					folderListFragment.adapter.wrapWidth = folderListFragment.editMode;
					((RecyclerView) folderListFragment.binding.settingsHolder)
							.setAdapter(folderListFragment.adapter);
					return true;
				}
				// Any id other than edit or sort-folders is not this screen's item, and returning
				// false leaves it to the menu host's other providers.
				if (item.getItemId() != R.id.action_sort_folders)
					return false;
				androidx.fragment.app.FragmentManager aa =
						folderListFragment.getParentFragmentManager();
				// The dialog receives the folder list to reorder; its outcome comes back through
				// the fragment result API under RequestKeySortFolders.
				BaseDialogFragment dialog =
						SortFoldersDialogFactory
								.newInstance(folderListFragment.folders);
				// The listener is registered before the dialog is shown, so it is in place when
				// the dialog posts its result. A later registration under the same key on this
				// manager replaces it, and delivery waits until thisFragment's lifecycle is at
				// least started.
				aa.setFragmentResultListener("RequestKeySortFolders", thisFragment, new CameraResultCallback(this,
						(byte) 14));
				dialog.showSafely(aa);
				return true;
			}
			case 1 -> {
				CalendarFragment dateSearchFragment = (CalendarFragment) host;
				// The picker opens at the current moment from Calendar.getInstance(). The chosen
				// date returns under RequestKeyDatePicker to a listener owned by the host's
				// fragment field, not by the host itself.
				if (item.getItemId() == R.id.action_search) {
					BaseDialogFragment dialogFragment = DatePickerDialog.newInstance(Calendar.getInstance().getTime(), null, null, false);
					androidx.fragment.app.FragmentManager aa = dateSearchFragment.getParentFragmentManager();
					aa.setFragmentResultListener("RequestKeyDatePicker", dateSearchFragment.fragment, new CameraResultCallback(this, (byte) 20));
					dialogFragment.showSafely(aa);
					return true;
				}
				return false;
			}
			case 2 -> {
				BaseDialogFragment dialogFragment;
				androidx.fragment.app.FragmentManager aa;
				// On this screen the host's itemMap doubles as the folder-to-items map, both for
				// the edit adapter and for the item-sort dialog.
				ConditionalValuesFragment conditionalValuesFragment = ((ConditionalValuesFragment) host);
				HashMap folderItemsMappings = ((ConditionalValuesFragment) host).itemMap;
				ConditionalValuesFragment conditionalValuesFragment2 = conditionalValuesFragment.owner;
				aa = conditionalValuesFragment.getParentFragmentManager();
				if (item.getItemId() == R.id.action_edit) {
					// Here the edit flag is the field named loading. Toggling it drives the title
					// and the adapter's wrapWidth just as the edit flag does on the other list
					// screens.
					conditionalValuesFragment.loading = !conditionalValuesFragment.loading;
					if (conditionalValuesFragment.loading)
						item.setTitle(conditionalValuesFragment.getString(R.string.folders_finish_edit));
					else
						item.setTitle(conditionalValuesFragment.getString(R.string.text_edit));
					conditionalValuesFragment.adapter = new ContactGroupsAdapter(conditionalValuesFragment.itemList, folderItemsMappings,
							conditionalValuesFragment2);
					conditionalValuesFragment.adapter.wrapWidth = conditionalValuesFragment.loading;
					((RecyclerView) conditionalValuesFragment.binding.recyclerView)
							.setAdapter(conditionalValuesFragment.adapter);
					return true;
				}
				// By operator precedence the inner test reads id != sort-conditional-values ||
				// (items empty && selectedItems empty). An unrelated id therefore returns false.
				// With 0 items but 2 selected folders, the sort dialog still opens.
				if (item.getItemId() != R.id.action_sort_folders) {
					if (item.getItemId() != R.id.action_sort_conditional_values ||
							conditionalValuesFragment.items.isEmpty() && conditionalValuesFragment.selectedItems.isEmpty()) {
						return false;
					}
					// Each conditional value is wrapped in a TreeNode of kind 7, the same number
					// passed to SortItemsDialogFactory below. Each node gets its own onSave
					// handler bound to that one item.
					ArrayList d = new ArrayList();
					ArrayList<ConditionalValueListItems> titles = ConditionalValueListItems.fromConditionalValues(conditionalValuesFragment.items);
					for (ConditionalValueListItems item1 : titles) {
						TreeNode element = new TreeNode(7, item1);
						element.onSave = new FolderClickHandler(conditionalValuesFragment, item1, (byte) 7, false);
						d.add(element);
					}
					dialogFragment = SortItemsDialogFactory.newInstance(folderItemsMappings, d, 7);
					aa.setFragmentResultListener("RequestKeySortFolderItems", conditionalValuesFragment2, new GalleryResultCallback(this, (byte) 28));
					dialogFragment.showSafely(aa);
					return true;
				} else {
					// Folder sorting has no emptiness check, unlike item sorting, so an empty
					// selectedItems list is handed to the dialog as it is.
					dialogFragment = SortFoldersDialogFactory.newInstance(conditionalValuesFragment.selectedItems);
					aa.setFragmentResultListener("RequestKeySortFolders", conditionalValuesFragment2, new ResultWrapper(this, (byte) 3));
					dialogFragment.showSafely(aa);
					return true;
				}
			}
			case 3 -> {
				FilesFragment filesFragment = (FilesFragment) host;
				HashMap summaryMappings = ((FilesFragment) host).fileSummaries;
				FilesFragment fileListFragment = filesFragment.self;
				androidx.fragment.app.FragmentManager aa = filesFragment.getParentFragmentManager();
				// Edit mode here is the selectionMode field. It drives the title and wrapWidth the
				// same way as on the other list screens.
				if (item.getItemId() == R.id.action_edit) {
					filesFragment.selectionMode = !filesFragment.selectionMode;
					if (filesFragment.selectionMode)
						item.setTitle(filesFragment.getString(R.string.folders_finish_edit));
					else
						item.setTitle(filesFragment.getString(R.string.text_edit));
					// Besides wrapWidth, the rebuilt adapter is given the host's adapterListener
					// as its itemClickListener.
					filesFragment.adapter = new ContactGroupsAdapter(filesFragment.files,
							summaryMappings, fileListFragment);
					filesFragment.adapter.itemClickListener = filesFragment.adapterListener;
					filesFragment.adapter.wrapWidth = filesFragment.selectionMode;
					((RecyclerView) filesFragment.binding.recyclerView)
							.setAdapter(filesFragment.adapter);
					return true;
				}
				if (item.getItemId() != R.id.action_sort_folders) {
					// Items are sorted only if files or filteredFiles has an entry; when both are
					// empty the tap returns false. Only files, not filteredFiles, is turned into
					// FileItem nodes of kind 5.
					if (item.getItemId() == R.id.action_sort_files && (!filesFragment.files.isEmpty() || !filesFragment.filteredFiles.isEmpty())) {
						ArrayList d = new ArrayList();
						ArrayList<FileItem> fileItems = FileItem.buildItems(filesFragment.files, Boolean.FALSE, null, filesFragment.appContext);
						for (FileItem fileItem : fileItems) {
							TreeNode element = new TreeNode(5, fileItem);
							element.onSave = new FolderClickHandler(filesFragment, fileItem, (byte) 9, false);
							d.add(element);
						}
						BaseDialogFragment dialogFragment = SortItemsDialogFactory.newInstance(summaryMappings, d, 5);
						aa.setFragmentResultListener("RequestKeySortFolderItems", fileListFragment, new ResultWrapper(this, (byte) 19));
						dialogFragment.showSafely(aa);
						return true;
					}
					return false;
				} else {
					// The folder sort on this screen passes filteredFiles, the same list the
					// item-sort guard above also checks.
					BaseDialogFragment dialogFragment = SortFoldersDialogFactory.newInstance(filesFragment.filteredFiles);
					aa.setFragmentResultListener("RequestKeySortFolders", fileListFragment, new FormulaResultListener(this, (byte) 7));
					dialogFragment.showSafely(aa);
					return true;
				}
			}
			case 4 -> {
				GroupDetailsFragment screen = (GroupDetailsFragment) host;
				GroupDetailsFragment screenSelf = screen.self;
				androidx.fragment.app.FragmentManager aa = screen.getParentFragmentManager();
				// This runs on every tap in this branch, even for ids that end up unhandled, so
				// column values are refreshed before any of the actions below.
				if (screen.tabsView != null)
					screen.tabsView.refreshColumnValues();
				if (item.getItemId() == R.id.action_edit_group) {
					BaseDialogFragment dialog = GroupEditDialogFragment.newInstance(screen.group);
					aa.setFragmentResultListener("RequestKeyGroup", screenSelf, new GroupResultListener(screen, (byte) 3));
					dialog.showSafely(aa);
					return true;
				} else if (item.getItemId() == R.id.action_import_students) {
					// IMPORT_INFO_MODAL defaults to true when never stored. A logged-in center
					// user, or anyone once the flag is false, goes straight to the student import
					// dialog. For example, a logged-in non-center user with the flag unset sees
					// the info dialog first.
					boolean bool = PreferenceManager.getDefaultSharedPreferences(screen.context.getApplicationContext()).getBoolean("IMPORT_INFO_MODAL", true);
					if (screen.userSession.isLoggedIn() && screen.userSession != null && screen.userSession.isCenterUser() != false || !bool)
						screen.showStudentImportDialog();
					else
						screen.showImportInfoDialog();
					return true;
				} else if (item.getItemId() == R.id.action_show_hidden_columns) {
					// The new state is the inverse of the item's current check mark. It is stored
					// on the host first, then mirrored onto the item before the tabs view redraws.
					screen.showHiddenColumns = !item.isChecked();
					item.setChecked(screen.showHiddenColumns);
					screen.refreshTabsView();
					return true;
				}
				if (item.getItemId() == R.id.action_show_hidden_tabs) {
					screen.showAll = !item.isChecked();
					item.setChecked(screen.showAll);
					screen.refresh(Boolean.FALSE);
					return true;
				}
				// Unlike hidden tabs, which refresh with FALSE, hidden students also write the
				// choice into the group through setShowHiddenStudents and refresh with TRUE.
				if (item.getItemId() == R.id.action_show_hidden_students) {
					screen.includeArchived = !item.isChecked();
					screen.group.setShowHiddenStudents(screen.includeArchived);
					item.setChecked(screen.includeArchived);
					screen.refresh(Boolean.TRUE);
					return true;
				}
				if (item.getItemId() == R.id.action_copy_tabs) {
					Group group = screen.group;
					// The copy-structure dialog gets the group as a serializable argument, and its
					// result returns under RequestKeyGroupCopyStructure to a listener bound to the
					// screen.
					CopyStructureDialog dialogFragment = new CopyStructureDialog();
					Bundle bundle = new Bundle();
					bundle.putSerializable("Group", group);
					dialogFragment.setArguments(bundle);
					aa.setFragmentResultListener("RequestKeyGroupCopyStructure", screenSelf, new CopyStructureResultListener(screen, (byte) 5));
					dialogFragment.showSafely(aa);
					return true;
				}
				if (item.getItemId() == R.id.action_share_group) {
					// Only center users may share a group; others get NoPermissionDialog, and the
					// tap still counts as handled.
					if (screen.userSession.isCenterUser()) {
						Group group = screen.group;
						ShareGroupDialogFragment dialogFragment = new ShareGroupDialogFragment();
						Bundle bundle = new Bundle();
						// With a null group the bundle stays empty rather than holding a null
						// entry.
						if (group != null) {
							bundle.putSerializable("Group", group);
						}
						dialogFragment.setArguments(bundle);
						aa.setFragmentResultListener("RequestKeyShareGroup", screenSelf, new CopyStructureResultListener(screen, (byte) 6));
						dialogFragment.showSafely(aa);
						return true;
					}
					new NoPermissionDialog().show(aa);
					return true;
				} else if (item.getItemId() == R.id.action_share_structure) {
					// A user who is not logged in gets the feature-unavailable dialog. A logged-in
					// non-center user, while SCHOOL_INFO_MODAL is still true (its default), sees
					// the school info dialog first. Everyone else goes straight to the
					// share-structure dialog.
					if (screen.userSession.isLoggedIn()) {
						AppFlags userSession = screen.userSession;
						boolean bool2 = userSession != null && userSession.isCenterUser();
						SharedPreferences defaultSharedPreferences =
								PreferenceManager.getDefaultSharedPreferences(screen.context.getApplicationContext());
						if (defaultSharedPreferences.getBoolean("SCHOOL_INFO_MODAL", true) && !bool2) {
							SchoolInfoDialogFragment dialogFragment = new SchoolInfoDialogFragment();
							Bundle bundle = new Bundle();
							bundle.putSerializable("Group", screen.group);
							dialogFragment.setArguments(bundle);
							aa = screen.getParentFragmentManager();
							aa.setFragmentResultListener("RequestKeySchoolInfo", screenSelf, new ShareResultListener(screen, (byte) 2));
							dialogFragment.showSafely(aa);
							return true;
						}
						screen.showShareStructureDialog();
						return true;
					}
					AccountInfo.showFeatureUnavailableDialog(screenSelf);
					return true;
				} else if (item.getItemId() == R.id.action_import_structure) {
					if (screen.userSession.isLoggedIn()) {
						ImportStructureFragment importStructureFragment = new ImportStructureFragment();
						Bundle bundle = new Bundle();
						bundle.putSerializable("Group", screen.group);
						// The import dialog receives both the group and the currently selected tab
						// as serializable arguments.
						bundle.putSerializable("Tab", screen.selectedTab);
						importStructureFragment.setArguments(bundle);
						aa.setFragmentResultListener("RequestKeyImportStructure", screenSelf, new ShareResultListener(screen, (byte) 5));
						importStructureFragment.showSafely(aa);
						return true;
					}
					AccountInfo.showFeatureUnavailableDialog(screenSelf);
					return true;
				} else if (item.getItemId() == R.id.action_edvoice) {
					// The activity starts only for a group that is not yet linked, with the locale
					// string from LocaleHelper as an extra. Request code 138 is what the
					// activity's result callback will receive. In both cases this branch returns
					// false.
					if (!screen.group.isEdvoiceLinked()) {
						Intent intent = new Intent(screen.context, EdvoiceYoutubeActivity.class);
						Bundle bundle = new Bundle();
						String string = LocaleHelper.getLocale(screen.context.getResources());
						bundle.putString("locale", string);
						intent.putExtras(bundle);
						screen.getActivity().startActivityForResult(intent, 138);
					}
					return false;
				} else if (item.getItemId() == R.id.action_edvoice_send_message) {
					SendMessageFragment dialogFragment = new SendMessageFragment();
					Bundle bundle = new Bundle();
					bundle.putSerializable("Group", screen.group);
					dialogFragment.setArguments(bundle);
					aa.setFragmentResultListener("RequestKeyEdvoiceSend", screenSelf, new GroupResultListener(screen, (byte) 5));
					dialogFragment.showSafely(aa);
					return true;
				} else if (item.getItemId() == R.id.action_sort) {
					Group group = screen.group;
					GroupSortDialog dialogFragment = new GroupSortDialog();
					Bundle bundle = new Bundle();
					bundle.putSerializable("Group", group);
					dialogFragment.setArguments(bundle);
					aa.setFragmentResultListener("RequestKeySort", screenSelf, new ShareResultListener(screen, (byte) 0));
					dialogFragment.showSafely(aa);
					return true;
				} else if (item.getItemId() == R.id.action_export) {
					Group group = screen.group;
					ExportDialog dialogFragment = new ExportDialog();
					Bundle bundle = new Bundle();
					bundle.putSerializable("Group", group);
					dialogFragment.setArguments(bundle);
					// Export calls show rather than showSafely and registers no result listener,
					// so nothing comes back through the fragment result API here.
					dialogFragment.show(aa);
					return true;
				} else if (item.getItemId() == R.id.action_contact) {
					ContactDialog.newInstance(screen.group, null).showSafely(aa);
					return true;
				} else if (item.getItemId() == R.id.action_group_resetMagicWand) {
					// With no tabs view, nothing is done and control reaches the return true after
					// the if-chain.
					if (screen.tabsView != null) {
						TabPresenter tabPresenter = screen.tabsView;
						// Any student group that is currently picked is deselected before the
						// reference is cleared.
						if (tabPresenter.selectedStudentGroup != null) {
							tabPresenter.deselect(tabPresenter.selectedStudentGroup);
						}
						tabPresenter.selectedStudentGroup = null;
						Context context = tabPresenter.context;
						String guid = tabPresenter.group.getGuid();
						// Picked GUIDs are stored per group GUID. The set is loaded, emptied and
						// saved back, then the presenter refreshes so the cleared state shows.
						Set selection = ColorUtils.loadPickedGuids(context, guid);
						if (selection != null && !selection.isEmpty()) {
							selection.clear();
						}
						ColorUtils.savePickedGuids(context, selection, guid);
						tabPresenter.refresh();
						return true;
					}
				} else if (item.getItemId() == R.id.action_undo) {
					// The busy flag keeps undo and redo from running at the same time.
					if (!((Boolean) screen.structureHistory.busy).booleanValue()) {
						// The flag is set before the task starts. A second tap while it is TRUE
						// skips this block and only reaches the return true after the chain.
						// Nothing in this method sets the flag back.
						screen.structureHistory.busy = Boolean.TRUE;
						UndoRedoCallback listener = new UndoRedoCallback(screen, (byte) 0);
						AnalyticsLogger helper = screen.structureHistory;
						Group group = screen.group;
						new CreateWorkGroupTask(screenSelf, helper, group, listener).execute();
						return true;
					}
				} else if (item.getItemId() == R.id.action_redo) {
					if (!((Boolean) screen.structureHistory.busy).booleanValue()) {
						screen.structureHistory.busy = Boolean.TRUE;
						// Redo runs the same task with the same history helper. It is told apart
						// from undo by the UndoRedoCallback byte and the extra constructor
						// argument.
						UndoRedoCallback listener = new UndoRedoCallback(screen, (byte) 1);
						AnalyticsLogger helper = screen.structureHistory;
						Group group = screen.group;
						new CreateWorkGroupTask(screenSelf, helper, group, listener, (byte) 0).execute();
						return true;
					}
				} else if (item.getItemId() == R.id.action_show_work_groups) {
					Group group = screen.group;
					WorkGroupsFragment dialog = new WorkGroupsFragment();
					Bundle bundle = new Bundle();
					if (group != null) {
						// prepareForSerialization runs on the group just before it goes into the
						// bundle; with no group the bundle stays empty.
						group.prepareForSerialization();
						bundle.putSerializable("Group", group);
					}
					dialog.setArguments(bundle);
					aa.setFragmentResultListener("RequestKeyShowWorkGroups", screenSelf, new GroupResultListener(screen, (byte) 0));
					dialog.showSafely(aa);
					return true;
				} else if (item.getItemId() == R.id.action_enable_video_tutorial) {
					((VideoTutorialController) screen.mainBinding.third).updateVisibility(Boolean.TRUE);
					return true;
				} else if (item.getItemId() == R.id.action_help) {
					new HelpDialogFragment().showSafely(aa);
					return true;
				} else {
					return false;
				}
				// Only reset-magic-wand with no tabs view, or undo or redo while the history is
				// busy, reach this line, and those taps still report handled.
				return true;
			}
			case 5 -> {
				GroupListFragment2 groupListFragment2 = (GroupListFragment2) host;
				HashMap groupListMappings = ((GroupListFragment2) host).itemsById;

				GroupListFragment2 groupListFragment = groupListFragment2.fragment;
				androidx.fragment.app.FragmentManager aa = groupListFragment2.getParentFragmentManager();
				if (item.getItemId() == R.id.action_show) {
					// The flag is flipped from the check mark and saved with commit(), which
					// writes synchronously before the groups reload. This branch returns false.
					if (item.isChecked()) {
						item.setChecked(false);
						groupListFragment2.showHiddenGroups = Boolean.FALSE;
					} else {
						item.setChecked(true);
						groupListFragment2.showHiddenGroups = Boolean.TRUE;
					}
					groupListFragment2.prefs.edit().putBoolean("show_hidden_groups",
							groupListFragment2.showHiddenGroups).commit();
					groupListFragment2.reloadGroups();
					return false;
				}
				if (item.getItemId() == R.id.action_sort_folders) {
					BaseDialogFragment dialogFragment = SortFoldersDialogFactory.newInstance(
							groupListFragment2.folderItems);

					aa.setFragmentResultListener("RequestKeySortFolders", groupListFragment, new CallbackListener(this,
							(byte) 12));
					dialogFragment.showSafely(aa);
					return true;
				}
				if (item.getItemId() == R.id.action_sort_groups) {
					// Returns false only when both filteredItems and folderItems are empty.
					if (groupListFragment2.filteredItems.isEmpty() && groupListFragment2.folderItems.isEmpty()) {
						return false;
					}
					ArrayList d = new ArrayList();
					for (Object groupObject : groupListFragment2.filteredItems) {
						Group group = (Group) groupObject;
						// Archived groups are left out of the sortable list. Each remaining group
						// becomes a GroupSummary node of kind 0 with its own onSave task.
						if (!group.isArchived()) {
							GroupSummary itemToSort = GroupSummary.from(group);
							TreeNode element = new TreeNode(0, itemToSort);
							element.onSave = new ButtonScrollTask(groupListFragment2, itemToSort, (byte) 19, false);
							d.add(element);
						}
					}
					// A separate folder-to-groups map is built instead of passing itemsById. Each
					// folder's list goes through Guava's Collections2.filter with
					// FolderFilterComparator and is copied into an ArrayList, so it stops tracking
					// the source view. Folders whose lookup is null, or whose filtered list is
					// empty, are left out.
					HashMap folderMappings = new HashMap();
					for (Object folderObject : groupListFragment2.folderItems) {
						Folder folder = (Folder) folderObject;
						if (groupListMappings.get(folder) != null) {
							ArrayList values = new ArrayList(com.google.common.collect.Collections2.filter((Collection) groupListMappings.get(folder), new FolderFilterComparator((byte) 20)));
							if (!values.isEmpty()) {
								folderMappings.put(folder, values);
							}
						}
					}
					BaseDialogFragment dialogFragment = SortItemsDialogFactory.newInstance(folderMappings, d, 0);
					aa.setFragmentResultListener("RequestKeySortFolderItems", groupListFragment, new CallbackAdapter(this, (byte) 9));
					dialogFragment.showSafely(aa);
					return true;
				}
				if (item.getItemId() == R.id.action_archiver) {
					// In both cases only an alert appears: logged-in users are told cloud
					// archiving is disabled, and others that the feature is not available.
					if (groupListFragment2.userSession.isLoggedIn()) {
						new AlertDialogBuilder(groupListFragment, null).showTwoLineMessage(
								groupListFragment2.getString(R.string.alert),
								groupListFragment2.getString(R.string.archive_to_cloud_disabled));
					} else {
						new AlertDialogBuilder(groupListFragment, null).showTwoLineMessage(
								groupListFragment2.getString(R.string.alert),
								groupListFragment2.getString(R.string.feature_not_available));
					}
					return true;
				} else if (item.getItemId() == R.id.action_edit) {
					groupListFragment2.editMode = !groupListFragment2.editMode;
					if (groupListFragment2.editMode)
						item.setTitle(groupListFragment2.getString(R.string.folders_finish_edit));
					else
						item.setTitle(groupListFragment2.getString(R.string.text_edit));
					groupListFragment2.adapter = new ContactGroupsAdapter(
							groupListFragment2.groupItems, groupListMappings, groupListFragment);

					groupListFragment2.adapter.wrapWidth = groupListFragment2.editMode;
					((RecyclerView) groupListFragment2.binding.recyclerView)
							.setAdapter(groupListFragment2.adapter);
					return true;
				}
			}
			case 6 -> {
				HolidaysFragment holidaysFragment = (HolidaysFragment) host;
				HolidaysFragment holidaysFragment1 = holidaysFragment.thisFragment;
				androidx.fragment.app.FragmentManager aa = holidaysFragment.getParentFragmentManager();
				// The past-holidays flag is flipped from the check mark, and holidays are reloaded
				// by a new BackgroundLoader created for each toggle.
				if (item.getItemId() == R.id.action_show_past_holidays) {
					if (item.isChecked()) {
						item.setChecked(false);
						holidaysFragment.showPastHolidays = false;
					} else {
						item.setChecked(true);
						holidaysFragment.showPastHolidays = true;
					}
					BackgroundLoader loadHolidays = new BackgroundLoader(holidaysFragment);
					loadHolidays.execute();
					return true;
				}
				if (item.getItemId() == R.id.action_settings_holidays_share) {
					// Sharing needs a non-null session belonging to a center user. The menu shows
					// this item to any logged-in session, so a logged-in non-center user sees it
					// but gets NoPermissionDialog.
					if (holidaysFragment.userSession != null && holidaysFragment.userSession.isCenterUser()) {
						ShareHolidaysDialog dialogFragment = new ShareHolidaysDialog();
						Bundle bundle = new Bundle();
						dialogFragment.setArguments(bundle);
						aa.setFragmentResultListener("RequestKeyShareStructure", holidaysFragment1, new CallbackAdapter(this, (byte) 12));
						dialogFragment.show(aa);
						return true;
					}
					new NoPermissionDialog().show(aa);
					return true;
				} else if (item.getItemId() == R.id.action_settings_holidays_import) {
					// Import opens with an empty bundle and no permission check here; onCreateMenu
					// shows it only to center users.
					ImportHolidaysDialog dialogFragment = new ImportHolidaysDialog();
					Bundle bundle = new Bundle();
					dialogFragment.setArguments(bundle);
					aa.setFragmentResultListener("RequestKeyImportStructure", holidaysFragment1, new DragHost(this, (byte) 0));
					dialogFragment.show(aa);
					return true;
				}
			}
			case 7 -> {
				MarkListFragment markListFragment2 = (MarkListFragment) host;

				MarkListFragment markListFragment = markListFragment2.self;
				androidx.fragment.app.FragmentManager aa = markListFragment2.getParentFragmentManager();
				// This screen keeps its existing adapter and only changes wrapWidth. Setting the
				// same adapter on the RecyclerView again makes the list rebind.
				if (item.getItemId() == R.id.action_edit) {
					markListFragment2.editMode = !markListFragment2.editMode;
					if (markListFragment2.editMode) {
						item.setTitle(markListFragment2.getString(R.string.folders_finish_edit));
					} else {
						item.setTitle(markListFragment2.getString(R.string.text_edit));
					}
					markListFragment2.adapter.wrapWidth = markListFragment2.editMode;
					((RecyclerView) markListFragment2.binding.contentView).setAdapter(markListFragment2.adapter);
					return true;
				}
				if (item.getItemId() == R.id.action_sort_folders) {
					BaseDialogFragment dialogFragment = SortFoldersDialogFactory.newInstance(markListFragment2.selectedItems);

					aa.setFragmentResultListener("RequestKeySortFolders", markListFragment, new CallbackAdapter(this, (byte) 28));
					dialogFragment.showSafely(aa);
					return true;
				}
				// Sorting needs marks or selected folders; when both are empty nothing opens, yet
				// true is still returned. Each MarkType becomes a node of kind 1.
				if (item.getItemId() == R.id.action_sort_marktypes) {
					if (!markListFragment2.allMarks.isEmpty() || !markListFragment2.selectedItems.isEmpty()) {
						ArrayList d = new ArrayList();
						ArrayList listAdapterItems = markListFragment2.allMarks;
						for (Object markType : listAdapterItems) {
							MarkTypeItem markTypeItem = MarkTypeItem.fromMarkType((MarkType) markType);
							TreeNode element = new TreeNode(1, markTypeItem);
							element.onSave = new ButtonScrollTask(markListFragment2, markTypeItem, (byte) 24, false);
							d.add(element);
						}
						BaseDialogFragment dialogFragment = SortItemsDialogFactory.newInstance(markListFragment2.itemsById, d, 1);
						aa.setFragmentResultListener("RequestKeySortFolderItems", markListFragment, new DragHost(this, (byte) 17));
						dialogFragment.showSafely(aa);
					}
					return true;
				} else {
					return false;
				}
			}
			case 8 -> {
				HelpFragment helpFragment = (HelpFragment) host;
				if (item.getItemId() == R.id.action_search) {
					// The fragment manager and the listener owner come from the planning view
					// controller's fragment, not from HelpFragment itself.
					PlanningViewController planningViewController = (PlanningViewController) helpFragment.planningBinding.firstView;
					BaseDialogFragment dialogFragment = DatePickerDialog.newInstance(Calendar.getInstance().getTime(), null, null, false);
					androidx.fragment.app.FragmentManager aa = planningViewController.fragment.getParentFragmentManager();
					aa.setFragmentResultListener("RequestKeyDatePicker", planningViewController.fragment, new SaveCallback(planningViewController, (byte) 8));
					dialogFragment.showSafely(aa);
					return true;
				}
				if (item.getItemId() == R.id.action_enable_planning_video_tutorial) {
					((VideoTutorialController) helpFragment.planningBinding.secondView).updateVisibility(Boolean.TRUE);
					return true;
				}
			}
			case 9 -> {
				RubricsListFragment rubricsListFragment = (RubricsListFragment) host;
				RubricsListFragment rubricsListFragment2 = rubricsListFragment.self;
				androidx.fragment.app.FragmentManager aa = rubricsListFragment.getParentFragmentManager();
				if (item.getItemId() == R.id.action_edit) {
					// On this screen the edit flag is searchActive, which controls the title and
					// the rubric adapter's wrapWidth.
					rubricsListFragment.searchActive = !rubricsListFragment.searchActive;
					if (rubricsListFragment.searchActive)
						item.setTitle(rubricsListFragment.getString(R.string.folders_finish_edit));
					else
						item.setTitle(rubricsListFragment.getString(R.string.text_edit));
					rubricsListFragment.rubricAdapter.wrapWidth = rubricsListFragment.searchActive;
					((RecyclerView) rubricsListFragment.binding.rubricList)
							.setAdapter(rubricsListFragment.rubricAdapter);
					return true;
				}
				if (item.getItemId() == R.id.action_settings_rubrics_share) {
					// Sharing rubrics needs isPremiumUser. The menu shows this item to any
					// logged-in session, so a logged-in user who is not premium reaches
					// NoPermissionDialog.
					if (rubricsListFragment.isPremiumUser) {
						ShareRubricsDialog dialog = new ShareRubricsDialog();
						Bundle bundle = new Bundle();
						dialog.setArguments(bundle);
						aa.setFragmentResultListener("RequestKeyShareStructure", rubricsListFragment2, new ActivityResultForwarder(this, (byte) 0));
						dialog.showSafely(aa);
						return true;
					}
					new NoPermissionDialog().show(aa);
					return true;
				}
				if (item.getItemId() == R.id.action_settings_rubrics_import) {
					ImportRubricsDialog dialog = new ImportRubricsDialog();
					Bundle bundle = new Bundle();
					dialog.setArguments(bundle);
					aa.setFragmentResultListener("RequestKeyImportStructure", rubricsListFragment2, new FragmentHost2(this, (byte) 3));
					dialog.show(aa);
					return true;
				}
				if (item.getItemId() == R.id.action_sort_folders) {
					BaseDialogFragment dialog = SortFoldersDialogFactory.newInstance(rubricsListFragment.folders);
					aa.setFragmentResultListener("RequestKeySortFolders", rubricsListFragment2, new FormulaResultListener(this,
							(byte) 7));
					dialog.showSafely(aa);
					return true;
				}
				if (item.getItemId() == R.id.action_sort_rubrics) {
					// Rubrics are sorted if rubrics or folders has an entry; otherwise nothing
					// opens and true is still returned. Nodes are of kind 2.
					if (!rubricsListFragment.rubrics.isEmpty() || !rubricsListFragment.folders.isEmpty()) {
						ArrayList d = new ArrayList();
						ArrayList<RubricItem> rubricItems =
								RubricItem.fromRubrics(rubricsListFragment.rubrics);
						for (RubricItem rubricItem : rubricItems) {
							TreeNode element = new TreeNode(2, rubricItem);
							element.onSave = new FolderClickHandler(rubricsListFragment, rubricItem, (byte) 26, false);
							d.add(element);
						}
						BaseDialogFragment dialogFragment = SortItemsDialogFactory.newInstance(rubricsListFragment.rubricIndex, d, 2);
						aa.setFragmentResultListener("RequestKeySortFolderItems", rubricsListFragment2, new ActivityResultForwarder(this, (byte) 1));
						dialogFragment.showSafely(aa);
					}
					return true;
				} else {
					return false;
				}
			}
			case 10 -> {
				PlanningTimetableFragment planningTimetableFragment = (PlanningTimetableFragment) host;
				if (item.getItemId() == R.id.action_search) {
					BaseDialogFragment dialogFragment = DatePickerDialog.newInstance(Calendar.getInstance().getTime(), null, null, false);
					androidx.fragment.app.FragmentManager aa = planningTimetableFragment.getParentFragmentManager();
					// The listener is owned by the timetable fragment's self field, and
					// DelegatingCallback holds this callback.
					aa.setFragmentResultListener("RequestKeyDatePicker", planningTimetableFragment.self, new DelegatingCallback(this, (byte) 0));
					dialogFragment.showSafely(aa);
					return true;
				}
			}
			default -> {
				// Every type outside 0 to 10 lands here, so for those values the host must be a
				// TodayFragment.
				TodayFragment todayFragment = (TodayFragment) host;
				if (item.getItemId() == R.id.action_enable_video_tutorial) {
					((VideoTutorialController) todayFragment.views.list).updateVisibility(Boolean.TRUE);
					return true;
				}
				return false;
			}
		}
		return false;
	}

	/**
	 * The menu is rebuilt from scratch each time: every branch clears it first, so a repeated call
	 * does not add a second copy of each item. Each branch then inflates its resource and sets
	 * visibility. Items not touched here keep the visibility set in the menu resource.
	 */
	@Override
	public final void onCreateMenu(Menu menu, MenuInflater inflater) {
		switch (type) {
			// Several screens share the main menu resource, and each branch turns on only the
			// items its screen handles in onMenuItemSelected.
			case 0 -> {
				menu.clear();
				inflater.inflate(R.menu.main, menu);
				menu.findItem(R.id.action_edit).setVisible(true);
				menu.findItem(R.id.action_sort_folders).setVisible(true);
			}
			case 1 -> {
				menu.clear();
				inflater.inflate(R.menu.main, menu);
				menu.findItem(R.id.action_search).setVisible(true);
			}
			case 2 -> {
				menu.clear();
				inflater.inflate(R.menu.main, menu);
				menu.findItem(R.id.action_edit).setVisible(true);
				menu.findItem(R.id.action_sort_folders).setVisible(true);
				menu.findItem(R.id.action_sort_conditional_values).setVisible(true);
			}
			case 3 -> {
				menu.clear();
				inflater.inflate(R.menu.main, menu);
				menu.findItem(R.id.action_edit).setVisible(true);
				menu.findItem(R.id.action_sort_folders).setVisible(true);
				menu.findItem(R.id.action_sort_files).setVisible(true);
			}
			case 4 -> {
				// Visibility is gathered in a map keyed by item id and applied in one loop below.
				// A later put for the same id replaces the earlier value, which is what the
				// import-students override further down relies on.
				HashMap map = new HashMap();
				menu.clear();
				inflater.inflate(R.menu.group_details_actions, menu);
				// The magic-wand reset shows only when the stored Settings value is exactly the
				// string "true"; any other value, including null, hides it.
				boolean bool = "true".equals(Settings.get(((GroupDetailsFragment) host).daoSession).getValue());
				// Worked example: an owned, writable group that is not shared with anyone, under a
				// logged-in session, gives bool1 = true and bool2 = true, so bool3 = true and
				// sort, copy, import structure and share group all show. A read-only group makes
				// bool1 false and hides sort, copy and import. Share group depends only on bool3,
				// so it stays.
				boolean bool1 = !((GroupDetailsFragment) host).group.isReadOnly() && ((GroupDetailsFragment) host).group.isOwned();
				boolean bool2 = !((GroupDetailsFragment) host).group.isShared() && !((GroupDetailsFragment) host).group.isSharedWithUser();
				boolean bool3 = ((GroupDetailsFragment) host).group.isOwned() && ((GroupDetailsFragment) host).userSession.isLoggedIn() && bool2;
				Boolean bool4 = Boolean.valueOf(true);
				map.put(R.id.action_edit_group, bool4);
				map.put(R.id.actions_undo_redo, bool4);
				map.put(R.id.action_sort, Boolean.valueOf(bool1));
				map.put(R.id.action_import_students, Boolean.valueOf(bool1 && !((GroupDetailsFragment) host).group.isExternal()));
				map.put(R.id.action_copy_tabs, Boolean.valueOf(bool1));
				map.put(R.id.action_share_group, Boolean.valueOf(bool3));
				map.put(R.id.action_share_structure, Boolean.valueOf(((GroupDetailsFragment) host).group.isOwned()));
				map.put(R.id.action_import_structure, Boolean.valueOf(bool1));
				map.put(R.id.action_export, Boolean.valueOf(((GroupDetailsFragment) host).group.isOwned()));
				map.put(R.id.action_contact, Boolean.valueOf(((GroupDetailsFragment) host).group.isOwned()));
				// The filter item's visibility follows the host's tabLoaded Boolean directly.
				map.put(R.id.action_filter, ((GroupDetailsFragment) host).tabLoaded);
				map.put(R.id.action_group_resetMagicWand, Boolean.valueOf(bool));
				map.put(R.id.action_undo, bool4);
				map.put(R.id.action_redo, bool4);
				map.put(R.id.action_show_work_groups, bool4);
				// The video-tutorial item is always hidden in this menu.
				map.put(R.id.action_enable_video_tutorial, false);
				map.put(R.id.action_help, bool4);
				// The Edvoice item needs a session that is logged in, on a limited plan and not
				// blocked. Sending a message also needs the group linked with an Edvoice status
				// other than 3. Ids never put in the map keep their inflated visibility.
				if (((GroupDetailsFragment) host).userSession.isLoggedIn() &&
						((GroupDetailsFragment) host).userSession.isLimitedPlan() &&
						!((GroupDetailsFragment) host).userSession.isEdvoiceBlocked()) {
					map.put(R.id.action_edvoice, bool4);
					if (((GroupDetailsFragment) host).group.isEdvoiceLinked() && ((GroupDetailsFragment) host).group.getEdvoiceStatus() != 3) {
						map.put(R.id.action_edvoice_send_message, bool4);
					}
				}
				// This overrides the earlier import-students value, so external or locked groups
				// never show it.
				if (((GroupDetailsFragment) host).group.isExternal() || ((GroupDetailsFragment) host).group.isLocked()) {
					map.put(R.id.action_import_students, false);
				}
				// HashMap iteration order is unspecified, but each id has one entry, so order
				// doesn't change the result. Ids missing from the inflated menu are skipped by the
				// null check.
				Set entrySet = map.entrySet();
				Iterator entryIterator = entrySet.iterator();
				while (entryIterator.hasNext()) {
					Map.Entry entry = (Map.Entry) entryIterator.next();
					Integer id = (Integer) entry.getKey();
					Boolean visible = (Boolean) entry.getValue();
					MenuItem menuItem = menu.findItem(id);
					if (menuItem != null) {
						menuItem.setVisible(visible);
					}
				}
				// These three items are used without a null check, so the inflated resource is
				// expected to contain them. Their check marks are restored from host fields so
				// they match the state toggled in onMenuItemSelected.
				MenuItem showHiddenColumns = menu.findItem(R.id.action_show_hidden_columns);
				showHiddenColumns.setVisible(true);
				showHiddenColumns.setChecked(((GroupDetailsFragment) host).showHiddenColumns);
				MenuItem showHiddenTabs = menu.findItem(R.id.action_show_hidden_tabs);
				showHiddenTabs.setVisible(true);
				showHiddenTabs.setChecked(((GroupDetailsFragment) host).showAll);
				MenuItem showHiddenStudents = menu.findItem(R.id.action_show_hidden_students);
				// The hidden-students toggle shows when the group has a non-null hidden-students
				// value or is external.
				showHiddenStudents.setVisible((((GroupDetailsFragment) host).group.getHiddenStudents() != null) || ((GroupDetailsFragment) host).group.isExternal());
				showHiddenStudents.setChecked(((GroupDetailsFragment) host).includeArchived);
				MenuItem undoMenuItem = menu.findItem(R.id.action_undo);
				MenuItem redoMenuItem = menu.findItem(R.id.action_redo);
				// Undo and redo are enabled from the history's state at the moment the menu is
				// built, so a later change shows only after the menu is built again.
				undoMenuItem.setEnabled(((GroupDetailsFragment) host).structureHistory.canUndo(((GroupDetailsFragment) host).group));
				redoMenuItem.setEnabled(((GroupDetailsFragment) host).structureHistory.canRedo(((GroupDetailsFragment) host).group));
				SearchManager searchManager = (SearchManager) ((GroupDetailsFragment) host).getActivity().getSystemService(Context.SEARCH_SERVICE);
				((GroupDetailsFragment) host).searchView = (AdditioSearchView) menu.findItem(R.id.action_filter).getActionView();
				((GroupDetailsFragment) host).searchView.setImeOptions(3);
				// When no searchable info is available yet, a FileClickHandler is posted to run on
				// the search view about 100 ms later instead.
				if (((GroupDetailsFragment) host).searchInfo != null) {
					((GroupDetailsFragment) host).searchView.setSearchableInfo(((GroupDetailsFragment) host).searchInfo);
				} else {
					((GroupDetailsFragment) host).searchView.postDelayed(new FileClickHandler(((GroupDetailsFragment) host), (byte) 0), 100);
				}
				View searchView = ((GroupDetailsFragment) host).searchView;
				if (searchView != null) {
					// Styles the platform SearchView's internal children, which are found at run
					// time by resolving their framework id names through getIdentifier.
					Resources resources = searchView.getContext().getResources();
					int identifier = resources.getIdentifier("android:id/search_plate", null, null);
					View searchPlate = searchView.findViewById(identifier);
					int identifier2 = resources.getIdentifier("android:id/submit_area", null, null);
					View submitArea = searchView.findViewById(identifier2);
					searchPlate.setBackgroundResource(R.drawable.texfield_searchview_holo_light);
					submitArea.setBackgroundResource(R.drawable.texfield_searchview_holo_light);
					int identifier3 = resources.getIdentifier("android:id/search_close_btn", null, null);
					ImageView closeButton = searchView.findViewById(identifier3);
					closeButton.setImageResource(2131165572);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) closeButton.getLayoutParams();
					params.setMargins(0, 2, 0, 0);
					closeButton.setLayoutParams(params);
					int identifier4 = resources.getIdentifier("android:id/search_src_text", null,
							null);
					TextView searchTextView = searchView.findViewById(identifier4);
					searchTextView.setTextColor(searchView.getContext().getColor(R.color.white));
					searchTextView.setHintTextColor(searchView.getContext().getColor(R.color.additio_gray));
					searchTextView.setInputType(176);
					int identifier5 = resources.getIdentifier("android:id/search_mag_icon", null, null);
					ImageView searchIconView = searchView.findViewById(identifier5);
					Drawable searchIcon = searchView.getContext().getDrawable(2131165574);
					int textSize = (int) (searchTextView.getTextSize() * 1.25f);
					searchIcon.setBounds(0, 0, textSize, textSize);
					String hint = resources.getString(R.string.search_hint);
					// The hint is three spaces followed by the hint text, and the span over index
					// 1 to 2 draws the icon in place of the middle space. With a 32 px text size,
					// the icon bounds are int(32 × 1.25) = 40 px square.
					SpannableStringBuilder hintBuilder = new SpannableStringBuilder("   ");
					hintBuilder.append(hint);
					hintBuilder.setSpan(new ImageSpan(searchIcon), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					searchTextView.setHint(hintBuilder);
					// Zero-size layout params hide the standalone magnifier icon, since the hint
					// now carries it.
					searchIconView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
					int identifier6 = resources.getIdentifier("android:id/search_button", null, null);
					ImageView searchButton = searchView.findViewById(identifier6);
					searchButton.setImageResource(2131165574);
				}
				// The chip field gets the names of the group's work groups as dropdown
				// suggestions, and its text is emptied each time the menu is built.
				WorkGroupChipEditText chipEditText = ((GroupDetailsFragment) host).searchView.getChipView();
				ArrayList workGroupNames = new ArrayList();
				ArrayList workGroups = WorkGroup.getWorkGroups(((GroupDetailsFragment) host).daoSession, ((GroupDetailsFragment) host).group);
				for (Object workGroup : workGroups) {
					workGroupNames.add(((WorkGroup) workGroup).getName());
				}
				ArrayAdapter arrayAdapter = new ArrayAdapter(((GroupDetailsFragment) host).context, R.layout.chips_dropdown_work_group, R.id.work_group_name, workGroupNames);
				chipEditText.setAdapter(arrayAdapter);
				// One ChipViewClickListener instance serves both the chip field's click and the
				// search view's search click. Chip deletion gets a second instance built with byte
				// 1.
				chipEditText.setCreator(new ChipCreator((byte) 2));
				chipEditText.setOnFocusShrinkChips(true);
				chipEditText.setText("");
				ChipViewClickListener chipViewClickListener = new ChipViewClickListener(((GroupDetailsFragment) host), chipEditText, (byte) 0);
				chipEditText.setOnClickListener(chipViewClickListener);
				chipEditText.setOnChipDeleted(new ChipViewClickListener(((GroupDetailsFragment) host), chipEditText, (byte) 1));
				((GroupDetailsFragment) host).searchView.setOnSearchClickListener(chipViewClickListener);
				chipEditText.setOnItemClickListener(new ChipItemClickListener(((GroupDetailsFragment) host), chipEditText, (byte) 1));
				chipEditText.setOnChipCreated(new ButtonScrollTask(((GroupDetailsFragment) host), chipEditText, (byte) 14, false));
				Resources resources2 = ((GroupDetailsFragment) host).searchView.getContext().getResources();
				int identifier7 = resources2.getIdentifier("android:id/search_close_btn", null, null);
				ImageView closeSearch = ((GroupDetailsFragment) host).searchView.findViewById(identifier7);
				closeSearch.setOnClickListener(new ClickActionListener(((GroupDetailsFragment) host), (byte) 0));
			}
			case 5 -> {
				menu.clear();
				inflater.inflate(R.menu.main, menu);
				menu.findItem(R.id.action_edit).setVisible(true);
				menu.findItem(R.id.action_sort_folders).setVisible(true);
				menu.findItem(R.id.action_sort_groups).setVisible(true);
				// The show-hidden check mark follows showHiddenGroups, with null treated as
				// unchecked.
				MenuItem showHiddenGroups = menu.findItem(R.id.action_show);
				showHiddenGroups.setVisible(true);
				Boolean bool1 = ((GroupListFragment2) host).showHiddenGroups;
				showHiddenGroups.setChecked(bool1 != null ? bool1.booleanValue() : false);
				menu.findItem(R.id.action_archiver).setVisible(true);
			}
			case 6 -> {
				menu.clear();
				inflater.inflate(R.menu.settings_holidays, menu);
				HolidaysFragment fragment = (HolidaysFragment) host;
				// Share is shown to any logged-in session, while import needs a center user.
				// Share, import and past holidays all start unchecked on every build.
				boolean bool = fragment.userSession != null && fragment.userSession.isCenterUser();
				MenuItem shareHolidays = menu.findItem(R.id.action_settings_holidays_share);
				shareHolidays.setVisible(fragment.userSession != null && fragment.userSession.isLoggedIn());
				shareHolidays.setChecked(false);
				MenuItem importHolidays = menu.findItem(R.id.action_settings_holidays_import);
				importHolidays.setVisible(bool);
				importHolidays.setChecked(false);
				MenuItem showPastHolidays = menu.findItem(R.id.action_show_past_holidays);
				showPastHolidays.setVisible(true);
				showPastHolidays.setChecked(false);
			}
			case 7 -> {
				menu.clear();
				inflater.inflate(R.menu.main, menu);
				menu.findItem(R.id.action_edit).setVisible(true);
				menu.findItem(R.id.action_sort_folders).setVisible(true);
				menu.findItem(R.id.action_sort_marktypes).setVisible(true);
			}
			case 8 -> {
				menu.clear();
				inflater.inflate(R.menu.main, menu);
				HelpFragment parent = (HelpFragment) host;
				PlanningViewController controller = (PlanningViewController) parent.planningBinding.firstView;
				// Search shows in mode 0 and hides in mode 1; any other mode leaves it as
				// inflated.
				switch (controller.getMode()) {
					case 0 -> menu.findItem(R.id.action_search).setVisible(true);
					case 1 -> menu.findItem(R.id.action_search).setVisible(false);
				}
				menu.findItem(R.id.action_enable_planning_video_tutorial).setVisible(true);
			}
			case 9 -> {
				menu.clear();
				inflater.inflate(R.menu.settings_rubrics, menu);
				menu.findItem(R.id.action_edit).setVisible(true);
				menu.findItem(R.id.action_sort_folders).setVisible(true);
				menu.findItem(R.id.action_sort_rubrics).setVisible(true);
				MenuItem shareRubrics = menu.findItem(R.id.action_settings_rubrics_share);
				RubricsListFragment fragment = (RubricsListFragment) host;
				// Share is shown to any logged-in session, while import is shown only when
				// isPremiumUser is set.
				shareRubrics.setVisible(fragment.userSession != null && fragment.userSession.isLoggedIn());
				MenuItem importRubrics = menu.findItem(R.id.action_settings_rubrics_import);
				importRubrics.setVisible(fragment.isPremiumUser);
			}
			case 10 -> {
				menu.clear();
				inflater.inflate(R.menu.main, menu);
				menu.findItem(R.id.action_search).setVisible(true);
			}
			// Any type outside 0 to 10 inflates today_actions without changing any item's
			// visibility.
			default -> {
				menu.clear();
				inflater.inflate(R.menu.today_actions, menu);
			}
		}
	}
}
