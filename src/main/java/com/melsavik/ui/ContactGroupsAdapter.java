/*
 * Shows a RecyclerView list of tree nodes, where each node's version code picks the kind of row:
 * -1 a folder, 0 a subject or group, 1 a mark type, 2 a rubric, 3 and 4 a selection group, 5 a
 * file, 6 a note and 7 a conditional value. onCreateViewHolder builds one shell per holder, a
 * container plus a sub-items list, and stores the context and default tint that the row builders
 * read, so it has to run before any bind. onBindViewHolder empties the shell and fills it through
 * the create*View builders. It passes hideContainer true for a top-level row and false for a child
 * row nested under a folder. A folder row finds its children in childrenMap by its Folder and
 * builds all of them into the sub-items list, which is shown only while the folder is expanded.
 * markType, rubric, checkable, tintColor and aiEnabled are read at build time to decide check
 * marks, colors and backgrounds.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.dto.ConditionalValueListItems;
import com.melsavik.model.Folder;
import com.melsavik.model.MarkType;
import com.melsavik.model.Rubric;
import com.melsavik.widget.AdditioLabelsTextView;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.Map;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.Fragment;

public final class ContactGroupsAdapter extends BaseRecyclerAdapter {
	/**
	 * Both constructors set this to false and it is final, so createSubjectItemView never shows
	 * the date-range subtitle.
	 */
	public final Boolean showSubtitle;
	/**
	 * Top-level TreeNode list, indexed by adapter position.
	 */
	public final ArrayList items;
	public final Fragment callbacks;
	/**
	 * When true, file and subject rows show a check box and file rows lose their arrow; the
	 * three-argument constructor passes false.
	 */
	public final Boolean checkable;
	public Boolean wrapWidth;
	/**
	 * When true, folder rows hide the expand arrow, show the check icon for enabled nodes and use
	 * the fixed folder_list_item_height.
	 */
	public Boolean hideArrow;
	/**
	 * Current mark type; rows that match it through isMarkTypeMatch get a checked, disabled check
	 * box.
	 */
	public MarkType markType;
	/**
	 * Current rubric; the rubric row with the same id gets a checked, disabled check box.
	 */
	public Rubric rubric;
	/**
	 * While null, file rows attach no click listener to their link text or arrow.
	 */
	public ItemClickListener itemClickListener;

	/**
	 * Tint for arrows, check boxes and markers; onCreateViewHolder fills in additio_new_black
	 * while it is still null, and file rows treat 0 as a request for light_red.
	 */
	public Integer tintColor;
	/**
	 * Taken from the RecyclerView in onCreateViewHolder; every create*View method inflates with
	 * it.
	 */
	public Context context;
	/**
	 * Maps a Folder to its child TreeNode list; a folder with no entry or an empty list gets no
	 * sub-items.
	 */
	public final Map childrenMap;
	/**
	 * Chooses between the AI and default backgrounds for top-level selection rows.
	 */
	public boolean aiEnabled;
	/** Hide the rows' edit pencil (copied from the screen by the filtered mark type/rubric lists); no row draws a pencil yet. */
	public boolean hideEditionPencil;

	public ContactGroupsAdapter(ArrayList items, Map childrenMap,
			Fragment fragment) {
		this(items, childrenMap, fragment, false);
	}

	/**
	 * The flags start false; markType, rubric, tintColor and itemClickListener stay null until the
	 * caller sets them.
	 */
	public ContactGroupsAdapter(ArrayList items, Map childrenMap,
			Fragment fragment, Boolean isCheckable) {
		this.wrapWidth = false;
		this.aiEnabled = false;
		this.hideArrow = false;
		this.showSubtitle = false;
		this.items = items;
		this.childrenMap = childrenMap;
		this.callbacks = fragment;
		this.checkable = isCheckable;
	}

	/**
	 * Each bind rebuilds the row from scratch. The container is emptied and a fresh row is
	 * inflated, so a recycled holder keeps only what the shell itself holds; that is why the
	 * sub-items list and the root background are reset for non-folder nodes.
	 */
	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		ChildViewHolder viewHolder = (ChildViewHolder) holder;
		// The node's version field is the row kind, and payload is the data object, cast according
		// to that kind.
		final TreeNode node = (TreeNode) this.items.get(position);
		int flags = ChildViewHolder.NO_FLAGS;
		FolderItemViews params = viewHolder.params;
		ContactGroupsAdapter parent = viewHolder.parent;
		// Only a folder node with a non-null Folder can be open, so the no-folder row, whose
		// payload is null, is never expanded.
		boolean openFolder = node.version == -1 && node.payload != null
				&& ((Folder) node.payload).isExpanded();
		int type = node.version;
		Object payload = node.payload;
		ViewGroup container = params.container;
		LinearLayout subItems = params.subItems;
		container.removeAllViews();
		// A recycled holder may have shown a folder's children last time, so non-folder rows hide
		// the sub-items list; subject and selection rows (0, 3, 4) also drop the shell's
		// background.
		if (type != -1) {
			if (type == 0 || type == 3 || type == 4) {
				params.root.setBackground(null);
			}
			subItems.setVisibility(View.GONE);
		}
		ArrayList children;
		int childCount;
		int childIndex;
		TreeNode childNode;
		int childType;
		Object childPayload;
		View childView;
		switch (type) {
			case -1: {
				// Folder row, followed by the rows of its children
				View itemView = LayoutInflater.from(parent.context)
						.inflate(R.layout.list_item_folder, null, false);
				// Each required view is looked up in turn, and id is left on the first one not
				// found, so the report after the chain names that view.
				int id = R.id.iv_arrow;
				ImageView arrowImage = (ImageView) ViewBinder.findChildViewById(itemView, id);
				if (arrowImage != null) {
					id = R.id.iv_delete;
					ImageView deleteImage = (ImageView) ViewBinder.findChildViewById(itemView, id);
					if (deleteImage != null) {
						id = R.id.iv_folder_check;
						ImageView checkImage = (ImageView) ViewBinder.findChildViewById(itemView, id);
						if (checkImage != null) {
							id = R.id.iv_folder_icon;
							ImageView iconImage = (ImageView) ViewBinder.findChildViewById(itemView, id);
							if (iconImage != null) {
								id = R.id.ll_delete;
								LinearLayout deleteLayout = (LinearLayout) ViewBinder.findChildViewById(itemView, id);
								if (deleteLayout != null) {
									id = R.id.ll_folder_item;
									LinearLayout folderItem = (LinearLayout) ViewBinder.findChildViewById(itemView, id);
									if (folderItem != null) {
										id = R.id.txt_title;
										TextView titleText = (TypefaceTextView) ViewBinder.findChildViewById(itemView, id);
										if (titleText != null) {
											// The root of the inflated layout is itself the
											// FrameLayout that is added to the container.
											FrameLayout folderFrame =
													(FrameLayout) itemView;
											Folder folder = (Folder) payload;
											if (folder != null) {
												titleText.setText(folder.getName());
												iconImage.setColorFilter(
													new PorterDuffColorFilter(
															parent.context.getColor(
																R.color.additio_new_black
															),
															PorterDuff.Mode.MULTIPLY
													)
												);
												// The row is freshly inflated, so a closed folder
												// keeps the layout's default arrow and icon; only an
												// open folder swaps in the up arrow and the
												// open-folder icon.
												if (folder.isExpanded()) {
													arrowImage.setImageResource(R.drawable.ic_arrow_up);
													iconImage.setImageResource(R.drawable.ic_folder_open);
												}

												arrowImage.setColorFilter(
													new PorterDuffColorFilter(
														parent.tintColor,
														PorterDuff.Mode.MULTIPLY
													)
												);
												ViewGroup.LayoutParams deleteParams = deleteLayout
													.getLayoutParams();
												// A width of 0 collapses the delete area while
												// keeping it in the layout; WRAP_CONTENT gives it
												// its natural size.
												deleteParams.width = parent.wrapWidth
													? ViewGroup.LayoutParams.WRAP_CONTENT
													: 0;
												deleteLayout.setLayoutParams(deleteParams);
												deleteImage.setColorFilter(
													new PorterDuffColorFilter(
															parent.context.getColor(
																R.color.additio_red
															),
															PorterDuff.Mode.MULTIPLY
													)
												);
												// The delete icon carries its Folder as its tag, and
												// its click goes to a ClickAction built on this
												// adapter with code 21.
												deleteImage.setTag(folder);
												deleteImage.setOnClickListener(new ClickAction(parent, (byte) 21));
											} else {
												// A null payload is the no-folder row: a fixed title
												// in the light Inter font from assets, with no
												// folder icon.
												titleText.setText(parent.context.getString(R.string.folders_folder_none));
												titleText.setTypeface(
													Typeface.createFromAsset(
														parent.context.getAssets(),
														"fonts/inter_light.ttf"
													),
													Typeface.NORMAL
												);
												iconImage.setVisibility(View.GONE);
											}

											// In arrow-hidden mode the check icon takes the
											// arrow's place, but only for nodes marked enabled;
											// other nodes show neither.
											if (parent.hideArrow) {
												arrowImage.setVisibility(View.GONE);
												if (node.enabled) {
													checkImage.setVisibility(View.VISIBLE);
													checkImage.setColorFilter(
														new PorterDuffColorFilter(
															parent.tintColor,
															PorterDuff.Mode.MULTIPLY
														)
													);
												}

												ViewGroup.LayoutParams folderParams = folderItem
													.getLayoutParams();
												folderParams.height = (int) parent.context.getResources()
													.getDimension(R.dimen.folder_list_item_height);
												folderItem.setLayoutParams(folderParams);
											}

											// The folder row goes into the container, and its
											// children go into the separate sub-items list below
											// it.
											container.addView(folderFrame);
											subItems.removeAllViews();
											children = (ArrayList) parent.childrenMap.get(folder);
											if (children != null && !children.isEmpty()) {
												// The
												// children are built even for a closed folder, so
												// opening it only changes visibility.
												subItems.setVisibility(openFolder ? View.VISIBLE : View.GONE);
												childCount = children.size();

												// Children are built even for a closed folder, with
												// hideContainer false, which gives them the indented
												// child margins and the child background.
												for (childIndex = 0; childIndex < childCount; ++childIndex) {
													childNode = (TreeNode) children.get(childIndex);
													childType = childNode.version;
													childPayload = childNode.payload;
													// Uses the same kind codes as top-level rows; an
													// unknown code yields no view and is skipped.
													switch (childType) {
														case 0:
															childView = parent.createSubjectItemView(
																(GroupSummary) childPayload,
																false
															);
															break;
														case 1:
															childView = parent.createMarkTypeItemView(
																(MarkTypeItem) childPayload,
																false
															);
															break;
														case 2:
															childView = parent.createRubricItemView(
																(RubricItem) childPayload,
																false
															);
															break;
														case 3:
														case 4:
															childView = parent.createSelectionItemView(
																(ItemGroup) childPayload,
																false
															);
															break;
														case 5:
															childView = parent.createLabelItemView(
																(FileItem) childPayload,
																false
															);
															break;
														case 6:
															childView = parent.createNoteItemView(
																(NoteItem) childPayload,
																false,
																childNode.onSave
															);
															break;
														case 7:
															childView = parent.createConditionalValueView(
																(ConditionalValueListItems) childPayload,
																false
															);
															break;
														default:
															childView = null;
													}

													// A builder that hit an exception may return null,
													// and that child is then left out. Each child's
													// click goes to a ClickAction holding its own node,
													// with code 23.
													if (childView != null) {
														childView.setOnClickListener(
															new ClickAction(childNode, (byte) 23)
														);
														subItems.addView(childView);
													}
												}
											} else {
												// Without children the sub-items list stays hidden,
												// even for an open folder.
												subItems.setVisibility(View.GONE);
											}

											// Success leaves the switch here; falling out of the
											// lookup chain instead reaches the missing-view report
											// below.
											break;
										}

										id = R.id.txt_title;
									} else {
										id = R.id.ll_folder_item;
									}
								} else {
									id = R.id.ll_delete;
								}
							} else {
								id = R.id.iv_folder_icon;
							}
						} else {
							id = R.id.iv_folder_check;
						}
					} else {
						id = R.id.iv_delete;
					}
				}

				// Reached only when a required view was missing; the message gives that view's
				// resource name, and the row is left unbound.
				ErrorReporter.throwNullPointer("Missing required view with ID: " + itemView.getResources().getResourceName(id));
				return;
			}

			case 0: {
				// Top-level rows pass hideContainer true, so they get no child margins and no
				// child background.
				params.container.addView(parent.createSubjectItemView((GroupSummary) payload, true));
				break;
			}
			case 1: {
				container.addView(parent.createMarkTypeItemView((MarkTypeItem) payload, true));
				break;
			}
			case 2: {
				RubricItem rubricItem = (RubricItem) payload;
				// Calling getClass() makes a null rubric payload fail here with a
				// NullPointerException, before any view is built.
				rubricItem.getClass();
				container.addView(parent.createRubricItemView(rubricItem, true));
				break;
			}
			case 3:
			case 4: {
				container.addView(parent.createSelectionItemView((ItemGroup) payload, true));
				break;
			}
			case 5: {
				container.addView(parent.createLabelItemView((FileItem) payload, true));
				break;
			}
			case 6: {
				container.addView(parent.createNoteItemView((NoteItem) payload, true, node.onSave));
				break;
			}
			case 7: {
				container.addView(parent.createConditionalValueView((ConditionalValueListItems) payload, true));
			}
		}

		// For every kind of row, a tap on the container goes to a RowActionListener holding this
		// adapter, the node, the holder and the position bound here.
		container.setOnClickListener(new RowActionListener(this, node, viewHolder, position));
	}

	@Override
	public final int getItemCount() {
        // A null items list counts as zero rows.
        return items == null ? 0 : items.size();
	}

	/**
	 * viewType is ignored, so every holder gets the same shell and onBindViewHolder picks the row
	 * per node. Each call replaces context with the RecyclerView's context and loads AppFlags;
	 * tintColor gets its default only if nothing was set.
	 */
	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		context = parent.getContext();
		AppFlags.ensureLoaded();
		if (tintColor == null) {
			tintColor = context.getColor(R.color.additio_new_black);
		}

		int folderAgenda = R.layout.folder_item;
		View viewFolderAgenda =
			LayoutInflater.from(context).inflate(folderAgenda, parent, false);
		// Looks up the row container (parent) and then sub_items, and parentId ends on the first
		// one that is missing, for the error message.
		int parentId = R.id.parent;
		LinearLayout parent0 = (LinearLayout) ViewBinder.findChildViewById(viewFolderAgenda, parentId);
		if (parent0 != null) {
			int subItemsId = R.id.sub_items;
			LinearLayout parent1 =
				(LinearLayout) ViewBinder.findChildViewById(viewFolderAgenda, subItemsId);
			if (parent1 != null) {
				LinearLayout binding = (LinearLayout) viewFolderAgenda;
				// The holder is built from this adapter and the shell, and onBindViewHolder reads
				// them back as parent and params.
				FolderItemViews params = new FolderItemViews(binding, parent0, parent1);
				return new ChildViewHolder(this, params);
			}

			parentId = subItemsId;
		}

		ErrorReporter.throwNullPointer(
			"Missing required view with ID: ".concat(
				viewFolderAgenda.getResources().getResourceName(parentId)
			)
		);
		return null;
	}

	/**
	 * Turns a built row into a nested child. Callers pass the row's root first and its inner row
	 * second. The root gets new full-width, wrap-height LinearLayout params, since it goes into
	 * the sub-items LinearLayout, with left, right and bottom margins from the child dimens. The
	 * inner row gets the child background, and duplicate parent state makes that background follow
	 * the root's pressed and other states.
	 */
	public final void applyChildPadding(ViewGroup parent, RelativeLayout row) {
		int left = (int) context.getResources().getDimension(R.dimen.folder_padding_left_child);
		int right = (int) context.getResources().getDimension(R.dimen.folder_padding_right_child);
		int bottom = (int) context.getResources().getDimension(R.dimen.folder_padding_bottom_child);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(left, 0, right, bottom);
		parent.setLayoutParams(layoutParams);
		row.setBackgroundResource(R.drawable.folder_child_item_background);
		row.setDuplicateParentStateEnabled(true);
	}

	/**
	 * Builds a row that shows only the item's description; a null data leaves the text as
	 * inflated. Like the other builders, it prints any exception and returns whatever rootView was
	 * at that point, which is null if inflation itself failed.
	 */
	public final RelativeLayout createConditionalValueView(final ConditionalValueListItems data, Boolean hideContainer) {
		RelativeLayout rootView = null;
		try {
			final ProductDetailsRequest binding = ProductDetailsRequest.inflateConditionalValues(LayoutInflater.from(context));
			final RelativeLayout parent = (RelativeLayout) binding.secondary;
			rootView = (RelativeLayout) binding.primary;
			final RelativeLayout finalRoot = rootView;
			rootView.setTag(new ResultListenerTypeF((byte) 15));
			if (data != null) {
				((TypefaceTextView) binding.tertiary).setText(data.getItemDescription());
			}
			// Nested rows get the child margins on the root; in both cases the inner row's own
			// margins are then set to zero.
			if (!hideContainer) {
				applyChildPadding(finalRoot,parent);
			}
			((ViewGroup.MarginLayoutParams)parent.getLayoutParams()).setMargins(0,0,0,0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}

	/**
	 * Builds a file row: title, link, detail, extension and icon, an error badge chosen by
	 * pageCount, and either a check box or an arrow depending on checkable. The row's tag is a
	 * ValueHolder4 carrying the file id, and the link and arrow listeners share it. A null
	 * fileItem gives a bare row with only the container margins applied.
	 */
	public final RelativeLayout createLabelItemView(final FileItem fileItem, Boolean hideContainer) {
		RelativeLayout rootView = null;
		Drawable background;
		ValueHolder4 holder;
		try {
			SelectItemsViews binding = SelectItemsViews.inflateListItemFile(LayoutInflater.from(context));
			final RelativeLayout parent = (RelativeLayout) binding.schoolTypeNames;
			final TypefaceTextView extTextView = (TypefaceTextView) binding.regionNames;
			final TypefaceTextView subTitleTextView = (TypefaceTextView) binding.countryNames;
			final TypefaceTextView titleTextView = (TypefaceTextView) binding.subjectNames;
			final CheckBox checkBox = (CheckBox) binding.container;
			final TypefaceTextView linkTextView = (TypefaceTextView) binding.stageNames;
			final ImageView imageError = (ImageView) binding.roleNames;
			final ImageView arrowImageView = (ImageView) binding.dependencies;
			final ImageView iconImageView = (ImageView) binding.selectedCountry;
			rootView = (RelativeLayout) binding.context;
			holder = new ValueHolder4();
			rootView.setTag(holder);
			final RelativeLayout finalRoot = rootView;
			if (fileItem != null) {
				holder.value = fileItem.id;
				// Empty title, link and detail use INVISIBLE rather than GONE, so their slots keep
				// their space; an empty extension uses GONE.
				if (fileItem.title == null || fileItem.title.isEmpty()) {
					titleTextView.setVisibility(View.INVISIBLE);
				} else {
					titleTextView.setText(fileItem.title);
					titleTextView.setVisibility(View.VISIBLE);
				}
				if (fileItem.linkInfo == null || fileItem.linkInfo.isEmpty()) {
					linkTextView.setVisibility(View.INVISIBLE);
				} else {
					linkTextView.setText(fileItem.linkInfo.trim());
					linkTextView.setVisibility(View.VISIBLE);
					// The link listener, mode 0, is attached only when an itemClickListener is
					// set.
					if (itemClickListener != null) {
						linkTextView.setOnClickListener(new MarkClickListener(this, holder, (byte) 0));
					}
				}
				if (fileItem.linkDetail == null || fileItem.linkDetail.isEmpty()) {
					subTitleTextView.setVisibility(View.INVISIBLE);
				} else {
					subTitleTextView.setText(fileItem.linkDetail.trim());
					subTitleTextView.setVisibility(View.VISIBLE);
				}
				// A color-0 filter leaves the icon looking untinted, and the extension branch
				// below may then tint it with fileType.
				iconImageView.setColorFilter(0);
				// pageCount 2 and pageCount 3 each show their own drawable in the error image; any
				// other value hides it.
				switch (fileItem.pageCount) {
					case 2:
						imageError.setVisibility(View.VISIBLE);
						imageError.setImageDrawable(context.getDrawable(2131165610));
						break;
					case 3:
						imageError.setVisibility(View.VISIBLE);
						imageError.setImageDrawable(context.getDrawable(2131165611));
						break;
					default:
						imageError.setVisibility(View.GONE);
				}
				// A nonzero sortOrder is used as a drawable resource id, but only when there is no
				// thumbnail. A thumbnail wins and is drawn with a software layer and a 20-pixel
				// left margin.
				if (fileItem.sortOrder != 0 && fileItem.thumbnail == null) {
					iconImageView.setImageResource(fileItem.sortOrder);
				} else if (fileItem.thumbnail != null) {
					iconImageView.setLayerType(1/*LAYER_TYPE_SOFTWARE*/, null);
					iconImageView.setImageBitmap(fileItem.thumbnail);
					// The new FrameLayout params copy the icon's current width and height before
					// the margin is set.
					ViewGroup.MarginLayoutParams lineParams =
							new FrameLayout.LayoutParams(iconImageView.getLayoutParams());
					int i = 0;
					lineParams.setMargins(20, i, i, i);
					iconImageView.setLayoutParams(lineParams);
					iconImageView.invalidate();
				}
				if (fileItem.extension == null || fileItem.extension.isEmpty()) {
					extTextView.setVisibility(View.GONE);
				} else {
					extTextView.setText(fileItem.extension);
					extTextView.setVisibility(View.VISIBLE);
					// When there is an extension, fileType is used as a color and multiplied over
					// the icon.
					iconImageView.setColorFilter(fileItem.fileType, PorterDuff.Mode.MULTIPLY);
				}
				// A loaded image is cropped to fill the icon; otherwise the whole image is fitted
				// inside.
				if (fileItem.isLoaded) {
					iconImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				} else {
					iconImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				}
				// A tintColor of 0 falls back to light_red, both here and for the check box below.
				if (tintColor != 0) {
					arrowImageView.setColorFilter(tintColor, PorterDuff.Mode.MULTIPLY);
				} else {
					arrowImageView.setColorFilter(
						context.getColor(R.color.light_red), PorterDuff.Mode.MULTIPLY);
				}
				// The arrow shows only when the row is not checkable and hasThumbnail is false.
				// Its listener, mode 1, is added only if the arrow ended up visible and a listener
				// is set.
				if (checkable) {
					arrowImageView.setVisibility(View.GONE);
				} else {
					arrowImageView.setVisibility(View.VISIBLE);
					if (fileItem.hasThumbnail) {
						arrowImageView.setVisibility(View.GONE);
					}
				}
				if (arrowImageView.getVisibility() == View.VISIBLE && itemClickListener != null) {
					arrowImageView.setOnClickListener(new MarkClickListener(this, holder, (byte) 1));
				}
				// The check box state comes from isFolder. Its background is mutated first so that
				// tinting it does not change the drawable shared with other check boxes.
				if (checkable) {
					background = checkBox.getBackground().mutate();
					checkBox.setChecked(fileItem.isFolder);
					if (tintColor != 0) {
						background.setColorFilter(tintColor, PorterDuff.Mode.MULTIPLY);
					} else {
						background.setColorFilter(
							context.getColor(R.color.light_red), PorterDuff.Mode.MULTIPLY);
					}
					checkBox.setVisibility(View.VISIBLE);
				} else {
					checkBox.setVisibility(View.GONE);
				}
			}
			if (!hideContainer) {
				applyChildPadding(finalRoot,parent);
			}
			((ViewGroup.MarginLayoutParams)parent.getLayoutParams()).setMargins(0,0,0,0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}

	/**
	 * Subject or group row. data.color is used for the title, subtitle, check box and
	 * color swatch alike.
	 */
	public final RelativeLayout createSubjectItemView(final GroupSummary data, Boolean hideContainer) {
		RelativeLayout rootView = null;
		try {
			AttachmentBinding binding = AttachmentBinding.inflate(LayoutInflater.from(context));
			final TextView titleTextView = (TypefaceTextView) binding.title;
			final TypefaceTextView subTitleTextView = (TypefaceTextView) binding.subtitle;
			final CheckBox checkBox = (CheckBox) binding.checkBox;
			final RelativeLayout parent = (RelativeLayout) binding.root;
			rootView = parent;
			final RelativeLayout finalRoot = parent;
			ChildRowTag holder = new ChildRowTag((byte) 15);
			// Without checkable the check box stays hidden and is never filled in.
			if (!checkable) {
				checkBox.setVisibility(View.GONE);
			}
			parent.setTag(holder);
			if (data != null) {
				titleTextView.setText(data.name);
				titleTextView.setTextColor(data.color);
				RelativeLayout imageView = (RelativeLayout) binding.activeLayout;
				// active and unassigned choose between two badges: active and assigned shows
				// activeLayout, active and unassigned shows unassignedLayout, and an inactive
				// group shows neither.
				imageView.setVisibility(data.isActive() && !data.isUnassigned() ? View.VISIBLE : View.GONE);
				imageView = (RelativeLayout) binding.unassignedLayout;
				imageView.setVisibility(data.isActive() && data.isUnassigned() ? View.VISIBLE : View.GONE);
				imageView = (RelativeLayout) binding.sharedLayout;
				// sharedFlag and enrolled are Booleans, and null counts as false; the enrolled
				// icon uses INVISIBLE so it keeps its space.
				imageView.setVisibility(data.sharedFlag != null && data.sharedFlag ? View.VISIBLE : View.GONE);
				ImageView imageView1 = (ImageView) binding.enrolledIcon;
				imageView1.setVisibility(data.enrolled != null && data.enrolled ? View.VISIBLE : View.INVISIBLE);
				if (!showSubtitle  || data.dateRange == null || data.dateRange.isEmpty()) {
					subTitleTextView.setVisibility(View.GONE);
				} else {
					subTitleTextView.setVisibility(View.VISIBLE);
					subTitleTextView.setText(data.dateRange);
					subTitleTextView.setTextColor(data.color);
				}
				if (checkable) {
					// The listener is cleared before setChecked, so setting the state notifies no
					// listener; the check box's tag holds the group id.
					checkBox.setOnCheckedChangeListener(null);
					checkBox.setTag(data.id);
					checkBox.setChecked(data.selected);
					Drawable checkBoxDrawable = checkBox.getBackground();
					if (checkBoxDrawable != null) {
						checkBoxDrawable.mutate().setColorFilter(data.color, PorterDuff.Mode.MULTIPLY);
					}
				}
				Drawable shortCodeBg = ((RelativeLayout) binding.colorLayout).getBackground();
				if (shortCodeBg != null) {
					shortCodeBg.mutate().setColorFilter(data.color, PorterDuff.Mode.MULTIPLY);
				}
				// Here nesting uses padding on the root rather than margins, and only when data is
				// non-null; a top-level row gets zero padding.
				finalRoot.setPadding(hideContainer ? 0 : (int) context.getResources().getDimension(R.dimen.folder_padding_left_child),
					0, hideContainer ? 0 : (int) context.getResources().getDimension(R.dimen.folder_padding_right_child),
					hideContainer ? 0 : (int) context.getResources().getDimension(R.dimen.folder_padding_bottom_child));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}

	/**
	 * True when the current markType has the item's own id or, for a type-10 item, any of the six
	 * ids from the item's id to id + 5. For example, a type-10 item with id 40 matches markType
	 * ids 40 to 45 but not 46, while an item of another type with id 40 matches only 40. Returns
	 * false while markType is null; once markType is set, markTypeItem must be non-null.
	 */
	public final boolean isMarkTypeMatch(MarkTypeItem markTypeItem) {
		if (markType != null) {
			if (markTypeItem.type == 10) {
				if (markType.getId().equals(markTypeItem.id)) return true;
				if (markType.getId().equals(markTypeItem.id + 1L)) return true;
				if (markType.getId().equals(markTypeItem.id + 2L)) return true;
				if (markType.getId().equals(markTypeItem.id + 3L)) return true;
				if (markType.getId().equals(markTypeItem.id + 4L)) return true;
				if (markType.getId().equals(markTypeItem.id + 5L)) return true;
			} else if (markType != null && markType.getId().equals(markTypeItem.id)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds a mark type row: the name, plus a check box that is shown, checked, disabled and
	 * tinted with tintColor only for the current markType.
	 */
	public final RelativeLayout createMarkTypeItemView(MarkTypeItem markTypeItem, Boolean hideContainer) {
		RelativeLayout rootView = null;
		try {
			AiJobAlertViews binding = AiJobAlertViews.inflate(LayoutInflater.from(context));
			final RelativeLayout parent = (RelativeLayout) binding.content;
			final RelativeLayout arrow = (RelativeLayout) binding.arrow;
			final CheckBox checkBox = (CheckBox) binding.checkBox;
			rootView = (RelativeLayout) binding.root;
			rootView.setTag(new ChildRowTag((byte) 15));
			if (markTypeItem != null) {
				((TypefaceTextView) binding.title).setText(markTypeItem.name);
				// The category calculations block (type 10) opens its six calculations: an arrow.
				if (markTypeItem.type == 10) {
					arrow.setVisibility(View.VISIBLE);
				} else {
					arrow.setVisibility(View.GONE);
				}
				if (isMarkTypeMatch(markTypeItem)) {
					checkBox.setVisibility(View.VISIBLE);
					checkBox.setChecked(true);
					checkBox.setEnabled(false);
					checkBox.getBackground().mutate().setColorFilter(tintColor, PorterDuff.Mode.MULTIPLY);
				} else {
					checkBox.setVisibility(View.GONE);
				}
			}
			if (!hideContainer) {
				applyChildPadding(rootView,parent);
			}
			((ViewGroup.MarginLayoutParams)parent.getLayoutParams()).setMargins(0,0,0,0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}

	/**
	 * Builds a note row; onSave is handed to the click handler of the attachment chips. Title,
	 * date, owner name and rubric name are all colored with ownerId when it is nonzero, and with
	 * additio_new_black otherwise.
	 */
	public final LinearLayout createNoteItemView(NoteItem noteItem, Boolean hideContainer, final Runnable onSave) {
		LinearLayout rootView = null;

		try {
			NoteBinding binding = NoteBinding.inflate(LayoutInflater.from(context));
			RelativeLayout parent = (RelativeLayout) binding.containerLayout;
			FrameLayout frameLayout = (FrameLayout) binding.chipContainer;
			RelativeLayout layoutInfo = (RelativeLayout) binding.relatedInfoLayout;
			TextView unreadBadgeTextView = binding.badgeText;
			TypefaceTextView noteDescription = binding.descriptionText;
			TypefaceTextView teacherName = binding.studentText;
			TypefaceTextView teacherSign = binding.relatedInfoText;
			TypefaceTextView noteDate = binding.dateText;
			TypefaceTextView noteTitle = binding.titleText;
			AdditioLabelsTextView attachments = (AdditioLabelsTextView) binding.badgeView;
			rootView = binding.rootLayout;
			rootView.setTag(new ResultListenerTypeF((byte) 16));
			if (noteItem != null) {
				if (noteItem.title != null && !noteItem.title.isEmpty()) {
					noteTitle.setText(noteItem.title);
					noteTitle.setTextColor(noteItem.ownerId != 0 ? noteItem.ownerId : context.getColor(R.color.additio_new_black));
					noteTitle.setVisibility(View.VISIBLE);
				} else {
					noteTitle.setVisibility(View.INVISIBLE);
				}
				if (noteItem.timeText != null && !noteItem.timeText.isEmpty()) {
					// The modified time gets a trailing space; when timeText is empty, that text
					// is left as inflated.
					binding.lastModifiedText.setText(noteItem.timeText + " ");
				}
				if (noteItem.dateLabel != null) {
					// The date line is the session label, a colon, dateLabel and a trailing space.
					noteDate.setText(context.getString(R.string.annotation_session) + ":" + noteItem.dateLabel + " ");
					noteDate.setTextColor(noteItem.ownerId != 0 ? noteItem.ownerId : context.getColor(R.color.additio_new_black));
					noteDate.setVisibility(View.VISIBLE);
				} else {
					noteDate.setVisibility(View.GONE);
				}
				if (noteItem.body == null || noteItem.body.isEmpty()) {
					noteDescription.setVisibility(View.GONE);
				} else {
					noteDescription.setVisibility(View.VISIBLE);
					// One replace pass collapses pairs of newlines, so three newlines in a row
					// become two, and then both ends are trimmed.
					noteDescription.setText(noteItem.body.replace("\n\n", "\n").trim());
				}
				// The owner name shows or hides its text and the related-info layout together.
				if (noteItem.ownerName == null || noteItem.ownerName.isEmpty()) {
					teacherSign.setVisibility(View.GONE);
					layoutInfo.setVisibility(View.GONE);
				} else {
					teacherSign.setText(noteItem.ownerName);
					teacherSign.setTextColor(noteItem.ownerId != 0 ? noteItem.ownerId : context.getColor(R.color.additio_new_black));
					teacherSign.setVisibility(View.VISIBLE);
					layoutInfo.setVisibility(View.VISIBLE);
				}
				if (noteItem.rubricName == null || noteItem.rubricName.isEmpty()) {
					teacherName.setVisibility(View.GONE);
				} else {
					teacherName.setText(noteItem.rubricName);
					teacherName.setTextColor(noteItem.ownerId != 0 ? noteItem.ownerId : context.getColor(R.color.additio_new_black));
					teacherName.setVisibility(View.VISIBLE);
				}
				// A positive colorIndex shows the chip frame and a badge with that number, both
				// tinted with ownerId, or with light_red when ownerId is 0.
				if (noteItem.colorIndex > 0) {
					frameLayout.setVisibility(View.VISIBLE);
					int colors = noteItem.ownerId != 0 ? noteItem.ownerId : context.getColor(R.color.light_red);
					((ImageView) binding.iconContainer).setColorFilter(new PorterDuffColorFilter(colors, PorterDuff.Mode.MULTIPLY));
					unreadBadgeTextView.setVisibility(View.VISIBLE);
					unreadBadgeTextView.setText(String.valueOf(noteItem.colorIndex));
					unreadBadgeTextView.getBackground().setTint(colors);
				} else {
					frameLayout.setVisibility(View.GONE);
				}
				// attachments must be non-null. A non-empty list is shown as chips through a
				// chips_dropdown_item_1 adapter, and tapping the chips view runs a ClickAction
				// with onSave and code 22.
				if (!noteItem.attachments.isEmpty()) {
					attachments.setVisibility(View.VISIBLE);
					ArrayList attachmentList = noteItem.attachments;
					attachments.setAdapter(new ArrayAdapter(context, R.layout.chips_dropdown_item_1, attachmentList));
					attachments.setCreator(new ChipCreator((byte) 2));
					attachments.setOnFocusShrinkChips(false);
					attachments.setOnClickListener(new ClickAction(onSave, (byte) 22));
					attachments.showChips(attachmentList);
				} else {
					attachments.setVisibility(View.GONE);
				}
			}
			// The note row sets margins on its inner container directly: zero at top level, the
			// child dimens when nested, and a nested row also loses the container background. Its
			// params are cast to LinearLayout.LayoutParams, so the container must sit in a
			// LinearLayout.
			int left = hideContainer ? 0 : (int) context.getResources().getDimension(R.dimen.folder_padding_left_child);
			int right = hideContainer ? 0 : (int)context.getResources().getDimension(R.dimen.folder_padding_right_child);
			int bottom = hideContainer ? 0 : (int)context.getResources().getDimension(R.dimen.folder_padding_bottom_child);
			LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) parent.getLayoutParams();
			lineParams.setMargins(left, 0, right, bottom);
			if (!hideContainer) {
				parent.setBackground(null);
			}
		} catch (Exception e) {
            e.printStackTrace();
        }
		return rootView;
	}

	/**
	 * Builds a rubric row. rubricItem must be non-null, since its id and title are read without a
	 * check. The check box is shown checked and disabled only when the current rubric has the same
	 * id.
	 */
	public final RelativeLayout createRubricItemView(RubricItem rubricItem, Boolean hideContainer) {
        RelativeLayout rootView = null;
		try {
			PlanningWeekViews binding = PlanningWeekViews.bind(LayoutInflater.from(context).inflate(
				R.layout.list_item_rubric, null, false));
			final RelativeLayout parent = (RelativeLayout) binding.detail;
			final LinearLayout iaIndicator = (LinearLayout) binding.backgroundLayout;
			final CheckBox checkBox = (CheckBox) binding.marker;
			final RelativeLayout finalRoot = (RelativeLayout) binding.root;
			rootView = finalRoot;
			finalRoot.setTag(new ChildRowTag((byte) 16));
			if (rubric != null && rubric.getId().longValue() == rubricItem.id) {
				checkBox.setVisibility(View.VISIBLE);
				checkBox.setChecked(true);
				checkBox.setEnabled(false);
				checkBox.getBackground().mutate().setColorFilter(tintColor, PorterDuff.Mode.MULTIPLY);
			} else {
				checkBox.setVisibility(View.GONE);
			}
			long rubricId = rubricItem.id;
			((TypefaceTextView) binding.title).setText(rubricItem.title);
			// An AI-generated rubric gets a gradient outline in the two AI colors, with a 2 dp
			// corner radius and a 6 dp stroke, which is 4 px and 12 px at density 2. Its badge
			// shows only while AppFlags allows AI.
			if (rubricItem.aiGenerated) {
				DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
				float density = displayMetrics.density;
				int[] gradientColors = {
						context.getColor(R.color.ai_primary_color),
						context.getColor(R.color.ai_secondary_color)
				};
				float cornerRadius = density * 2.0f;
				float strokeWidth = density * 6.0f;
				iaIndicator.setBackground(new AiGradientDrawable(gradientColors, cornerRadius, strokeWidth));
				iaIndicator.setVisibility(View.VISIBLE);
				int aiBadgeVisibility = AppFlags.getInstance().canUseAi()
						? View.VISIBLE
						: View.GONE;
				final TypefaceTextView aiBadge = (TypefaceTextView) binding.badgeText;
				aiBadge.setVisibility(aiBadgeVisibility);
			} else {
				iaIndicator.setVisibility(View.GONE);
			}
			// Nested rows also get an 8 dp end margin on endLayout, which is 24 px at density 3.
			if (!hideContainer) {
				applyChildPadding(finalRoot,parent);
				DisplayMetrics metrics = context.getResources().getDisplayMetrics();
				((ViewGroup.MarginLayoutParams)((LinearLayout)binding.endLayout).getLayoutParams()).setMarginEnd((int)(metrics.density * (float)8));
			}
			((ViewGroup.MarginLayoutParams)parent.getLayoutParams()).setMargins(0,0,0,0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}

	/**
	 * Builds a selection group row with a title, an optional short code and a count line;
	 * groupItem.items must be non-null.
	 */
	public final FrameLayout createSelectionItemView(ItemGroup groupItem, Boolean hideContainer) {
		FrameLayout rootView = null;
		try {
			PlanningWeekViews binding = PlanningWeekViews.inflateSelectionRow(LayoutInflater.from(context));
			TypefaceTextView shortCodeTextView = (TypefaceTextView) binding.detail;
			final RelativeLayout parent = (RelativeLayout) binding.backgroundLayout;
			TypefaceTextView elementCountTextView = (TypefaceTextView) binding.badgeText;
			rootView = (FrameLayout) binding.root;
			rootView.setTag(new ChildRowTag((byte) 16));
			if (groupItem != null) {
				((TypefaceTextView) binding.title).setText(groupItem.title);
				if (TextUtils.isEmpty(groupItem.code)) {
					shortCodeTextView.setVisibility(View.GONE);
				} else {
					shortCodeTextView.setVisibility(View.VISIBLE);
					shortCodeTextView.setText(groupItem.code);
				}
				// No items gives without_elements in gray. Otherwise a selectedCount of 1 gives
				// the singular text and more than 1 the plural text formatted with the count, both
				// in black, while 0 or less gives the none text in gray. For example, 5 items with
				// 2 selected shows the plural text with 2.
				if (groupItem.items.isEmpty()) {
					elementCountTextView.setText(context.getString(R.string.without_elements));
					elementCountTextView.setTextColor(Color.GRAY);
				} else {
					if (groupItem.selectedCount > 0) {
						if (groupItem.selectedCount == 1) {
							elementCountTextView.setText(context.getString(R.string.select_modal_selected_items_one));
							elementCountTextView.setTextColor(context.getColor(R.color.additio_new_black));
						} else {
							elementCountTextView.setText(context.getString(R.string.select_modal_selected_items_more, groupItem.selectedCount));
							elementCountTextView.setTextColor(context.getColor(R.color.additio_new_black));
						}
					} else {
						elementCountTextView.setText(context.getString(R.string.select_modal_selected_items_none));
						elementCountTextView.setTextColor(Color.GRAY);
					}

				}
				((ImageView) binding.marker).setColorFilter(tintColor, PorterDuff.Mode.MULTIPLY);
				((RelativeLayout) binding.endLayout).setVisibility(groupItem.position != null && groupItem.position.equals(Integer.valueOf(3)) ? View.VISIBLE : View.GONE);
				// endLayout, set just above, appears only when position equals 3. Only top-level
				// rows pick a background here, by aiEnabled; nested rows get the child background
				// from applyChildPadding.
				if (hideContainer) {
					if (aiEnabled) {
						parent.setBackgroundResource(R.drawable.folder_item_background_ai);
					} else {
						parent.setBackgroundResource(R.drawable.folder_item_background_default);
					}
				}
			}
			if (!hideContainer) {
				applyChildPadding(rootView,parent);
			}
			((ViewGroup.MarginLayoutParams)parent.getLayoutParams()).setMargins(0,0,0,0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}

	/**
	 * The color is read when rows are built, so rows already built keep their old tint until they
	 * are bound again.
	 */
	public final void setTintColor(int color) {
		tintColor = color;
	}
}
