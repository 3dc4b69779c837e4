/*
 * Dialog fragment for reordering items grouped by folder. newInstance puts a folder-to-items map,
 * the items without a folder and a sort type into the arguments, and onCreate reads them back.
 * onCreateView looks up each required child view, builds the binding, and picks the title by sort
 * type. It then creates one SortFolderSection per folder, plus one for the loose items, and fills
 * a spinner with the matching names. The spinner, checkbox and click callbacks are separate
 * classes that receive this fragment.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Folder;
import com.melsavik.model.Settings;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SortItemsDialogFactory extends BaseDialogFragment {
	public DaoSession daoSession;
	public ColumnEmptyBinding binding;
	public Context appContext;
	/**
	 * Keys are Folder objects and values are ArrayLists of items. onCreateView reads it without a
	 * null check.
	 */
	public Map foldedItems;
	/**
	 * Filled in the same order as the spinner names, so spinner position i matches section i.
	 */
	public ArrayList<SortFolderSection> itemViews;
	public ArrayList itemsWithoutFolder;
	/**
	 * Picks the title: 0, 1, 2, 5 and 7 each set a string, and any other value keeps the layout's
	 * title. Only 0 shows the recents option.
	 */
	public int sortType;
	/**
	 * Loaded from Settings only for sort type 0, and passed to every section when true.
	 */
	public boolean sortRecents = false;

	/**
	 * Values go into the arguments Bundle, which the framework restores with the fragment when it
	 * is recreated.
	 */
	public static SortItemsDialogFactory newInstance(
			HashMap groupItemMap,
			ArrayList foldedItemsWithoutFolder,
			int sortType) {

		SortItemsDialogFactory sortFolderItemsDialogFactory = new SortItemsDialogFactory();

		Bundle args = new Bundle();
		args.putSerializable("MapItemsFolded", groupItemMap);
		args.putSerializable("ItemsWithoutFolder", foldedItemsWithoutFolder);
		args.putInt("Type", sortType);


		sortFolderItemsDialogFactory.setArguments(args);

		return sortFolderItemsDialogFactory;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Style 0 and theme 0.
		setStyle(0, 0);

		// Each key is optional here, and a missing one leaves its field null or 0. onCreateView
		// still expects the map and the list to be set.
		if (getArguments() != null && getArguments().containsKey("MapItemsFolded")) {
			foldedItems = (Map) getArguments().getSerializable("MapItemsFolded");
		}

		if (getArguments() != null && getArguments().containsKey("ItemsWithoutFolder")) {
			itemsWithoutFolder = (ArrayList) getArguments().getSerializable("ItemsWithoutFolder");
		}

		if (getArguments() != null && getArguments().containsKey("Type")) {
			sortType = getArguments().getInt("Type");
		}

		// Created before onCreateView appends sections to it.
		itemViews = new ArrayList<>();

	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The no-title feature is requested before the content view exists, which is what the
		// window API requires.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().setCanceledOnTouchOutside(false);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// The application context is cast to AppCommons to reach the DAO session.
		appContext = getActivity().getApplicationContext();

		daoSession = ((AppCommons) appContext).getDaoSession();


		View root = inflater.inflate(R.layout.dlgfragment_sort_folder_items, container, false);

		// id always holds the view currently being looked up. If a lookup returns null, the chain
		// falls through with id naming that view. For example, a missing spinner leaves id at
		// R.id.spinner_items for the error message.
		int id = R.id.cb_sort_recents;

		CheckBox cbSortRecents = (CheckBox) ViewBindingUtils.findChildViewById(root, R.id.cb_sort_recents);
		if (cbSortRecents != null) {
			id = R.id.layout_sort_recents;
			LinearLayout layoutSortRecents = (LinearLayout) ViewBindingUtils.findChildViewById(root, R.id.layout_sort_recents);
			if (layoutSortRecents != null) {
				id = R.id.layout_title;
				RelativeLayout layoutTitle = (RelativeLayout) ViewBindingUtils.findChildViewById(root, R.id.layout_title);
				if (layoutTitle != null) {
					id = R.id.line;
					View line = ViewBindingUtils.findChildViewById(root, R.id.line);
					if (line != null) {
						id = R.id.ll_container;
						LinearLayout llContainer = (LinearLayout) ViewBindingUtils.findChildViewById(root, R.id.ll_container);
						if (llContainer != null) {
							id = R.id.spinner_items;
							Spinner spinnerItems = (Spinner) ViewBindingUtils.findChildViewById(root, R.id.spinner_items);
							if (spinnerItems != null) {
								id = R.id.title_description;
								TypefaceTextView titleDescription = (TypefaceTextView) ViewBindingUtils.findChildViewById(root, R.id.title_description);
								if (titleDescription != null) {
									id = R.id.txt_cancel;
									TypefaceTextView txtCancel = (TypefaceTextView) ViewBindingUtils.findChildViewById(root, R.id.txt_cancel);
									if (txtCancel != null) {
										id = R.id.txt_empty_list;
										TypefaceTextView txtEmptyList = (TypefaceTextView) ViewBindingUtils.findChildViewById(root, R.id.txt_empty_list);
										if (txtEmptyList != null) {
											id = R.id.txt_save;
											TypefaceTextView txtSave = (TypefaceTextView) ViewBindingUtils.findChildViewById(root, R.id.txt_save);
											if (txtSave != null) {
												id = R.id.txt_sort_recents_groups;
												// This view has to exist, but it is not kept in the
												// binding.
												if ((TypefaceTextView) ViewBindingUtils.findChildViewById(root, R.id.txt_sort_recents_groups) != null) {
													id = R.id.txt_title;
													TypefaceTextView txtTitle = (TypefaceTextView) ViewBindingUtils.findChildViewById(root, R.id.txt_title);
													if (txtTitle != null) {
														// The layout root is cast to RelativeLayout and
														// becomes both the binding root and the returned
														// view.
														RelativeLayout rootLayout = (RelativeLayout) root;
														binding = new ColumnEmptyBinding(
																rootLayout,
																cbSortRecents,
																layoutSortRecents,
																llContainer,
																spinnerItems,
																titleDescription,
																txtCancel,
																txtEmptyList,
																txtSave,
																txtTitle
														);

														if (sortType == 0) {
															txtTitle.setText(getString(R.string.group_sort_groups));
														} else if (sortType == 1) {
															txtTitle.setText(getString(R.string.settings_mark_types_sort));
														} else if (sortType == 2) {
															txtTitle.setText(getString(R.string.rubrics_sort));
														} else if (sortType == 5) {
															txtTitle.setText(getString(R.string.files_sort));
														} else if (sortType == 7) {
															txtTitle.setText(getString(R.string.conditional_values_sort));
														}

														// The empty-list text shows only when the map has no
														// entries and the loose-item list is empty as well.
														if (foldedItems.values().isEmpty() && itemsWithoutFolder.isEmpty()) {
															((TypefaceTextView) binding.settingsRef).setVisibility(View.VISIBLE);
														} else {
															((TypefaceTextView) binding.settingsRef).setVisibility(View.GONE);
														}

														// Group sorting alone shows the recents option. The
														// checkbox background is mutated before tinting, so
														// the light_red MULTIPLY filter does not spread to
														// other views that share the drawable.
														if (sortType == 0) {
															((LinearLayout) binding.backView).setVisibility(View.VISIBLE);
															((CheckBox) binding.rootView)
																	.setOnCheckedChangeListener(new CheckedChangeListener(this, (byte) 8));
															Drawable background = ((CheckBox) binding.rootView).getBackground();
															if (background != null) {
																background.mutate().setColorFilter(
																		appContext.getColor(R.color.light_red),
																		PorterDuff.Mode.MULTIPLY);
															}
															// Recents sorting is on only when the stored setting
															// is exactly the string "true".
															sortRecents = "true".equals(Settings.getSettings(
																	((AppCommons) appContext.getApplicationContext()).getDaoSession())
																	.getSortRecentGroups());
															((CheckBox) binding.rootView).setChecked(sortRecents);
														}

														((TypefaceTextView) binding.fetchResultRef)
																.setOnClickListener(new SpinnerItemsSaveClick(this, (byte) 0));
														((TypefaceTextView) binding.settingsHolder)
																.setOnClickListener(new SpinnerItemsSaveClick(this, (byte) 1));

														// Folders are sorted with Folder.FolderComparator,
														// and the sections and spinner names are both built
														// from this sorted list.
														ArrayList folders = new ArrayList<>(foldedItems.keySet());
														Collections.sort(folders, Folder.FolderComparator);
														for (Object item : folders) {
															Folder folder = (Folder) item;
															SortFolderSection section = new SortFolderSection(appContext, folder,
																	(ArrayList) foldedItems.get(folder), sortType, this);
															if (sortRecents) {
																section.setSortRecents(Boolean.TRUE);
															}
															itemViews.add(section);
														}
														// The loose-item section is added under the same
														// condition as the "none" name at the end of
														// folderNames, which keeps the two lists aligned.
														// With folders A and B plus three loose items,
														// sections are [A, B, none] and names are [A, B,
														// none string].
														if (itemsWithoutFolder != null && !itemsWithoutFolder.isEmpty()) {
															SortFolderSection section = new SortFolderSection(appContext, null,
																	itemsWithoutFolder, sortType, this);
															if (sortRecents) {
																section.setSortRecents(Boolean.TRUE);
															}
															itemViews.add(section);
														}

														ArrayList folderNames = new ArrayList<>();
														for (Object item : folders) {
															folderNames.add(((Folder) item).getName());
														}
														if (itemsWithoutFolder != null && !itemsWithoutFolder.isEmpty()) {
															folderNames.add(appContext.getString(R.string.folders_folder_none));
														}

														DropdownAdapter adapter = new DropdownAdapter(getActivity(), folderNames);
														((Spinner) binding.iconView).setAdapter(adapter);
														((Spinner) binding.iconView)
																.setOnItemSelectedListener(new ItemSelectedHandler(this, (byte) 5));
														((Spinner) binding.iconView).setSelection(0);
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

		// Reached only when a required view is missing. getResourceName gives the full name of the
		// id that was last tried.
		final String resourceName = root.getResources().getResourceName(id);

		String missing = "Missing required view with ID: ".concat(resourceName);

		ErrorLog.fail(missing);
		return null;
	}

	@Override
	public final void applyDialogSize() {
		setMediumDialogSize();
	}
}
