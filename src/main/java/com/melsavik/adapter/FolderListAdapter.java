/*
 * Shows a list of top-level rows in a RecyclerView. Each row is a folder or one of several item
 * kinds, chosen by an integer type code, and a folder row draws its children inline in a nested
 * layout. The adapter keeps the parent list and a folder-to-children map. On every bind it builds
 * fresh row content with the view builder that matches the type. A folder tap in edit mode opens
 * the editor; otherwise it lazily fills the folder's empty child list with file rows, flips and
 * saves the folder's open flag, and rebinds the row. onCreateViewHolder must run before any
 * builder or tap handler, because it supplies the context, the login manager and the default tint
 * that they read.
 */
package com.melsavik.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsavik.additio.FilesListFragment;
import com.melsavik.additio.R;
import com.melsavik.widget.AdditioLabelsTextView;
import com.melsavik.custom.CustomAlertDialog;
import com.melsavik.custom.DebouncedOnClickListener;
import com.melsavik.custom.FolderItem;
import com.melsavik.widget.TypefaceTextView;
import com.melsavik.dialog.FolderEditorDlgFragment;
import com.melsavik.domain.AppCommons;
import com.melsavik.domain.Constants;
import com.melsavik.domain.FileManager;
import com.melsavik.domain.LoginAndLicenseManager;
import com.melsavik.helper.StarterLimitationsHelper;
import com.melsavik.model.File;
import com.melsavik.model.Folder;
import com.melsavik.model.Group;
import com.melsavik.model.MarkType;
import com.melsavik.model.Note;
import com.melsavik.model.Rubric;
import com.melsavik.model.StudentGroup;

import de.pecheur.chips.SimpleChipCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.melsavik.ui.FileListItem;
import com.melsavik.dto.ConditionalValueListItems;
public class FolderListAdapter extends
        RecyclerView.Adapter<FolderListAdapter.RecViewHolder> {
    /**
     * Host fragment. It is the target of the folder editor dialog and of the delete result, and it
     * starts file-viewing intents and hosts warning dialogs.
     */
    private final Fragment fragment;

    /**
     * Top-level rows, and the only rows that count as adapter positions. Children do not get
     * positions of their own; they are drawn inside their folder's row.
     */
    private final ArrayList<FolderItem> listParent;
    /**
     * Children of each folder, drawn into the folder row's sub-item layout. If a folder's list is
     * empty and the folder has files, the first tap replaces the list with file rows.
     */
    private final Map<Folder, ArrayList<FolderItem>> mapChildren;
    /**
     * Assigned in onCreateViewHolder. A folder tap in edit mode reads it to choose between the
     * starter limitation screen and the folder editor.
     */
    LoginAndLicenseManager loginManager;
    /**
     * While true, folder taps open the editor instead of expanding, and folder rows show their
     * delete column.
     */
    private Boolean editMode = false;
    /**
     * While true, folder rows hide their arrow, show a check mark on selected folders and use a
     * fixed height.
     */
    private Boolean selectFolderMode = false;
    /**
     * Taken from the RecyclerView parent in onCreateViewHolder and used by every builder and
     * handler. They therefore depend on at least one holder having been created.
     */
    private Context context;
    /**
     * Tint for arrows, check marks, checkboxes and file action icons. It stays null until setColor
     * is called or the first onCreateViewHolder fills in a black default from resources.
     */
    private Integer color;
    /**
     * Shows selection checkboxes on group and file rows and hides the action icon on file rows.
     */
    private Boolean withCheckBoxes;
    /**
     * Only setHasSubTitles changes this, and it can only switch it on. Group rows show their
     * subtitle only while this is true.
     */
    private Boolean hasSubTitles = false;
    /**
     * The mark type row whose id matches this one gets a checked, disabled checkbox.
     */
    private MarkType selectedMarkType;
    /**
     * The rubric row whose id matches this one gets a checked, disabled checkbox.
     */
    private Rubric selectedRubric;
    /**
     * Receives taps on the menu icon and on the relations text of file rows. While it is null,
     * those listeners are not attached.
     */
    private ActionsCallback actionsCallback;

    /**
     * Keeps the list and the map by reference. Changes made by the caller, or by the lazy file
     * load, are therefore seen on the next bind.
     */
    public FolderListAdapter(ArrayList<FolderItem> listParent, Map<Folder, ArrayList<FolderItem>> mapChildren, Fragment fragment, Boolean withCheckBoxes) {
        this.listParent = listParent;
        this.mapChildren = mapChildren;
        this.fragment = fragment;
        this.withCheckBoxes = withCheckBoxes;
    }

    public FolderListAdapter(ArrayList<FolderItem> listParent, Map<Folder, ArrayList<FolderItem>> mapChildren, Fragment fragment) {
        // Same as the full constructor, with checkboxes off.
        this(listParent, mapChildren, fragment, false);
    }

    @Override
    public RecViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context and the login manager are refreshed on every call. The tint default is
        // applied only if no colour was set before.
        this.context = parent.getContext();
        this.loginManager = LoginAndLicenseManager.getInstance();
        if (color == null) {
            color = ContextCompat.getColor(context, R.color.additio_new_black);
        }
        // Every row inflates the same folder_item shell whatever its type. The real content is
        // built and inserted later, in bind.
        View rowView = LayoutInflater.from(context).inflate(R.layout.folder_item, parent, false);
        return new RecViewHolder(rowView);
    }

    /**
     * Rebuilds the row content and attaches a tap handler. An item's own click listener takes
     * priority. Without one, only folder rows (type -1) react to a tap, and other rows do nothing.
     */
    @Override
    public void onBindViewHolder(RecViewHolder holder, int position) {
        FolderItem item = listParent.get(position);
        holder.bind(item);
        holder.parent.setOnClickListener(v -> {
                    if (item.clickListener != null) {
                        item.clickListener.run();
                    } else if (item.type == -1) {
                        Folder folder = (Folder) item.object;
                        // In edit mode a tap edits the folder. The dialog targets the fragment
                        // with request code 223, so the fragment receives the editor's result.
                        // Starter users see the limitation screen instead.
                        if (editMode) {
                            if (loginManager.userIsStarter()) {
                                StarterLimitationsHelper.showStarterLimitation(fragment.getFragmentManager(), 6, context);
                            } else {
                                DialogFragment folders = FolderEditorDlgFragment.newInstance(folder);
                                folders.setTargetFragment(fragment, 223);
                                folders.show(fragment.getFragmentManager(), "FolderEditorDlgFragment");
                            }
                        }
                        else{
                            ArrayList<FolderItem> folderChildren = mapChildren.get((Folder) item.object);
                            // Lazy load. For example, a folder whose child list exists but is
                            // empty and that has three ordered files gets three type-5 file rows,
                            // each opening its file when tapped. A folder with no entry in the map
                            // is not loaded.
                            if (folderChildren != null && folderChildren.isEmpty() && folder!= null && folder.getFileListOrdered().size()>0) {

                                List<File> fileList = folder.getFileListOrdered();
                                if (fileList.size() > 0) {
                                    // Relation summaries are computed first and keyed by file id,
                                    // so each list item can carry a line describing where its file
                                    // is used.
                                    List<FileListItem> listFileItems = FileListItem.convertFileToFileListItem(fileList, null, false, fileRelationsDescription(fileList), false, context);

                                    ArrayList<FolderItem> folderItemArray = new ArrayList<>();
                                    FolderItem folderItem;
                                    for(FileListItem prop: listFileItems) {

                                        folderItem = new FolderItem(5, prop);
                                        folderItem.setOnClickListener(getClickListener(prop));
                                        // Add the item to the array list
                                        folderItemArray.add(folderItem);
                                    }

                                    // Stored under the folder key so the rebind below builds these
                                    // rows. Later taps skip loading because the list is no longer
                                    // empty.
                                    mapChildren.put(folder, folderItemArray);
                                    holder.subItems.invalidate();
                                }
                            }
                            if (folder != null) {
                                // Flipping and saving the flag persists the expanded state.
                                // notifyItemChanged then reruns bind, which shows or hides the
                                // sub-items from this flag.
                                folder.setOpen(!folder.getOpen());
                                folder.update();
                            }
                            notifyItemChanged(position);
                        }
                    }
                }
        );
    }


    @Override public int getItemCount() {
        // A null list counts as zero rows.
        return this.listParent== null ? 0 : listParent.size();
    }

    public Boolean getEditMode() {
        return editMode;
    }

    public void setEditMode(Boolean editMode) {
        this.editMode = editMode;
    }

    public Boolean getSelectFolderMode() {
        return selectFolderMode;
    }

    public void setSelectFolderMode(Boolean selectFolderMode) {
        this.selectFolderMode = selectFolderMode;
    }

    /**
     * Unboxes the tint, so it needs setColor or a created holder first.
     */
    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public Boolean getWithCheckBoxes() {
        return withCheckBoxes;
    }

    public void setWithCheckBoxes(Boolean withCheckboxes) {
        this.withCheckBoxes = withCheckboxes;
    }

    /**
     * There is no call that switches subtitles back off.
     */
    public void setHasSubTitles() {
        this.hasSubTitles = true;
    }

    public void setActionsCallback(ActionsCallback actionsCallback) {
        this.actionsCallback = actionsCallback;
    }

    /**
     * True only when a mark type is selected and its id equals the row's item id; the ids are
     * compared with equals.
     */
    private boolean getMarkTypeSelected(MarkListItems objMarkListItem) {
        return this.selectedMarkType != null
                && selectedMarkType.getId().equals(objMarkListItem.getItemId());
    }

    public void setSelectedMarkType(MarkType selectedMarkType) {
        this.selectedMarkType = selectedMarkType;
    }

    /**
     * True only when a rubric is selected and its id, unboxed to a primitive long, equals the
     * row's item id.
     */
    private boolean getRubricSelected(RubricListItems objRubricListItem) {
        return selectedRubric != null
                && selectedRubric.getId().longValue() == objRubricListItem.getItemId();
    }

    public void setSelectedRubric(Rubric selectedRubric) {
        this.selectedRubric = selectedRubric;
    }

    /**
     * Builds a folder row with its name, open or closed icons, a tinted arrow and a delete column
     * that has zero width outside edit mode. A null folder object stands for the "no folder"
     * entry: its label comes from resources in a light font, and its folder icon is hidden.
     */
    private View getFolderView(final FolderItem data) {
        // Initialization
        View v = LayoutInflater.from(context)
                .inflate(R.layout.list_item_folder, null);

        Folder folder = (Folder) data.object;
        final TypefaceTextView title = v.findViewById(R.id.txt_title);

        final ImageView arrow = v.findViewById(R.id.iv_arrow);
        final ImageView folderIcon = v.findViewById(R.id.iv_folder_icon);
        LinearLayout ll_folder_item = v.findViewById(R.id.ll_folder_item);
        // Set Information
        if(folder != null){
            title.setText(folder.getName());
            // The folder icon is always tinted black. The arrow uses the adapter tint.
            folderIcon.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.additio_new_black), PorterDuff.Mode.MULTIPLY));
            // The layout's default images represent a closed folder. Only the open state swaps in
            // the down arrow and the open-folder icon.
            if (folder.getOpen()) {
                arrow.setImageResource(R.drawable.filled_arrow_down);
                folderIcon.setImageResource(R.drawable.ic_folder_open);
            }
            arrow.setColorFilter(new PorterDuffColorFilter(color,
                    PorterDuff.Mode.MULTIPLY));


            LinearLayout llDelete = v.findViewById(R.id.ll_delete);
            ViewGroup.LayoutParams params = llDelete.getLayoutParams();
            // Zero width hides the delete button while keeping it in the layout, so switching edit
            // mode only needs a rebind.
            params.width = editMode ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            llDelete.setLayoutParams(params);
            Button btnDelete = v.findViewById(R.id.btn_delete);
            // The folder travels as the button's tag, and the handler checks the tag's type before
            // casting it.
            btnDelete.setTag(folder);
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(v.getTag() instanceof Folder){
                        Folder folder = (Folder) v.getTag();
                        // Relationships are removed before the folder record is deleted. The
                        // fragment is then notified through onActivityResult with the editor's
                        // request code 223, so it handles a delete the same way it handles a
                        // finished edit.
                        folder.removeFolderFromRelationships();
                        folder.delete();
                        if (fragment != null) {
                            fragment.onActivityResult(223,
                                    Activity.RESULT_OK, null);
                        }
                    }
                }
            });
        }else{
            title.setText(context.getResources().getString(R.string.folders_folder_none));
            Typeface font = Typeface.createFromAsset(context.getAssets(),"fonts/inter_light.ttf");
            title.setTypeface(font, 0);
            folderIcon.setVisibility(View.GONE);
        }

        // Selection mode applies to real folders and to the "no folder" row alike.
        if (selectFolderMode) {
            arrow.setVisibility(View.GONE);
            // Mostrar el check de si es la carpeta seleccionada.
            if(data.isSelected()) {
                ImageView check = (ImageView) v.findViewById(R.id.iv_folder_check);
                check.setVisibility(View.VISIBLE);
                check.setColorFilter(new PorterDuffColorFilter(color,
                        PorterDuff.Mode.MULTIPLY));
            }
            ViewGroup.LayoutParams lp = ll_folder_item.getLayoutParams();
            // Fixes the row height from a dimension resource while selecting.
            lp.height = (int) context.getResources().getDimension(R.dimen.folder_list_item_height);
            ll_folder_item.setLayoutParams(lp);
        }
        return v;
    }

    /**
     * Builds a group row from a freshly inflated layout and tags the view with its holder. A
     * top-level row (first true) gets no padding; a child row gets left, right and bottom padding
     * from dimension resources. Any exception is printed, and the view built so far is returned,
     * which may be null if inflation failed.
     */
    private View getGroupView(final GroupListItems data, Boolean first) {
        // Initialization
        final ViewHolderGroup holder;
        View v = null;
        try {
            v = LayoutInflater.from(context)
                    .inflate(R.layout.list_item_group, null);

            holder = new ViewHolderGroup();
            holder.container = v.findViewById(R.id.rl_container);
            holder.title = v.findViewById(R.id.txt_title);
            holder.subtitle = v.findViewById(R.id.txt_subtitle);
            holder.shared = v.findViewById(R.id.rl_shared);
            holder.sharedOwner = v.findViewById(R.id.rl_shared_owner);
            holder.archived = v.findViewById(R.id.rl_archived);
            holder.highlighted = v.findViewById(R.id.iv_highlighted);
            holder.cbSelected = v.findViewById(R.id.cb_selected);
            // Hidden before the data check, so a row with null data also has no checkbox.
            if (!withCheckBoxes) {
                holder.cbSelected.setVisibility(View.GONE);
            }
            v.setTag(holder);

            // Set Information
            if (data != null) {

                holder.id = data.getId();
                holder.title.setText(data.getItemTitle());
                holder.title.setTextColor(data.getItemColor());
                // A shared group the user does not own shows rl_shared. A shared group the user
                // owns shows rl_shared_owner. An unshared group shows neither.
                holder.shared.setVisibility(data.getShared() && !data.getOwner() ? View.VISIBLE : View.GONE);
                holder.sharedOwner.setVisibility(data.getShared() && data.getOwner() ? View.VISIBLE : View.GONE);
                holder.archived.setVisibility(data.getArchived() != null && data.getArchived() ? View.VISIBLE : View.GONE);
                // A group that is not highlighted becomes INVISIBLE rather than GONE, so its
                // marker keeps its space. The archived marker, by contrast, is removed from the
                // layout.
                holder.highlighted.setVisibility(data.getHighlighted() != null && data.getHighlighted() ? View.VISIBLE : View.INVISIBLE);

                if (hasSubTitles && data.getItemSubTitle() != null && !data.getItemSubTitle().isEmpty()) {
                    holder.subtitle.setVisibility(View.VISIBLE);
                    holder.subtitle.setText(data.getItemSubTitle());
                    holder.subtitle.setTextColor(data.getItemColor());
                } else {
                    holder.subtitle.setVisibility(View.GONE);
                }

                if (withCheckBoxes) {
                    // The listener is cleared before setChecked, so the programmatic change is not
                    // reported to a listener.
                    holder.cbSelected.setOnCheckedChangeListener(null);
                    holder.cbSelected.setTag(data.getId());
                    holder.cbSelected.setChecked(data.getSelected());
                    Drawable drawable = holder.cbSelected.getBackground();
                    if (drawable != null) {
                        // mutate() gives this view its own drawable state, so the tint does not
                        // spread to other views that share the same drawable.
                        drawable.mutate().setColorFilter(data.getItemColor(), PorterDuff.Mode.MULTIPLY);
                    }
                }

                Drawable drawable = holder.container.getBackground();
                if (drawable != null) {
                    drawable.mutate().setColorFilter(data.getItemColor(), PorterDuff.Mode.MULTIPLY);
                }
                // Group rows indent with padding on the root view, whereas the other builders set
                // margins on the container.
                v.setPadding(first ? 0 : (int)context.getResources().getDimension(R.dimen.folder_paddingLeft_child)
                        , 0
                        , first ? 0 : (int)context.getResources().getDimension(R.dimen.folder_paddingRight_child)
                        , first ? 0 : (int)context.getResources().getDimension(R.dimen.folder_paddingBottom_child));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return v;
    }

    /**
     * Builds a mark type row with its description and a shared marker. Only the selected mark type
     * shows a checkbox, which is checked and disabled so the user cannot untick it. Margins are
     * applied even when data is null.
     */
    private View getMarkTypeView(final MarkListItems data, Boolean first) {
        // Initialization
        final ViewHolderMarkType holder;
        View v = null;
        try {
            v = LayoutInflater.from(context)
                    .inflate(R.layout.list_item_marktype, null);

            holder = new ViewHolderMarkType();
            holder.container = v.findViewById(R.id.rl_container);
            holder.description = v
                    .findViewById(R.id.txt_description);
            holder.shared = v.findViewById(R.id.rl_shared);
            holder.cbSelected = v.findViewById(R.id.cb_selected);
            v.setTag(holder);

            // Set Information
            if (data != null) {

                holder.description.setText(data.getItemDescription());
                holder.id = data.getItemId();
                if (data.isItemShared()) {
                    holder.shared.setVisibility(View.VISIBLE);
                } else {
                    holder.shared.setVisibility(View.GONE);
                }

                if (getMarkTypeSelected(data)) {
                    holder.cbSelected.setVisibility(View.VISIBLE);
                    holder.cbSelected.setChecked(true);
                    holder.cbSelected.setEnabled(false);
                    // The selected row's checkbox is tinted with the adapter colour.
                    holder.cbSelected.getBackground().mutate()
                            .setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                } else {
                    holder.cbSelected.setVisibility(View.GONE);
                }
            }


            int left = first ? 0 : (int)context.getResources().getDimension(R.dimen.folder_paddingLeft_child);
            int right = first ? 0 : (int)context.getResources().getDimension(R.dimen.folder_paddingRight_child);
            int bottom = first ? 0 : (int)context.getResources().getDimension(R.dimen.folder_paddingBottom_child);

            // The container's params are cast to RelativeLayout params, so the layout must place
            // the container inside a RelativeLayout.
            RelativeLayout.LayoutParams rlLayoutParams =  (RelativeLayout.LayoutParams) holder.container.getLayoutParams();
            rlLayoutParams.setMargins(left, 0, right, bottom);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return v;
    }

    /**
     * Builds a rubric row the same way as a mark type row, but without a shared marker. Selection
     * is decided by getRubricSelected, and the id and description are read from data with no null
     * check.
     */
    private View getRubricView(final RubricListItems data, Boolean first) {
        // Initialization
        final ViewHolderRubric holder;
        View v = null;
        try {
            v = LayoutInflater.from(context)
                    .inflate(R.layout.list_item_rubric, null);

            holder = new ViewHolderRubric();
            holder.container = v.findViewById(R.id.rl_container);
            holder.description = v
                    .findViewById(R.id.txt_description);
            holder.cbSelected = v.findViewById(R.id.cb_selected);
            v.setTag(holder);

            // Set Information
            if (getRubricSelected(data)) {
                holder.cbSelected.setVisibility(View.VISIBLE);
                holder.cbSelected.setChecked(true);
                holder.cbSelected.setEnabled(false);
                holder.cbSelected.getBackground().mutate()
                        .setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            } else {
                holder.cbSelected.setVisibility(View.GONE);
            }
            // The item id is cast to long before it is stored in the holder.
            holder.id = (long) data.getItemId();
            holder.description.setText(data.getItemDescription());

            int left = first ? 0 : (int)context.getResources().getDimension(R.dimen.folder_paddingLeft_child);
            int right = first ? 0 : (int)context.getResources().getDimension(R.dimen.folder_paddingRight_child);
            int bottom = first ? 0 : (int)context.getResources().getDimension(R.dimen.folder_paddingBottom_child);

            RelativeLayout.LayoutParams rlLayoutParams =  (RelativeLayout.LayoutParams) holder.container.getLayoutParams();
            rlLayoutParams.setMargins(left, 0, right, bottom);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return v;
    }

    /**
     * Builds a standard skill group row whose fields are bound through the binding class. Types 3
     * and 4 both use this builder. The description is hidden when it is empty, and the row shows a
     * count of selected sub-items.
     */
    private View getStandardSkillGroupView(final StandardSkillGroupItem data, Boolean first) {
        // Initialization
        final ViewHolderStandardSkillGroup holder;
        View v = null;
        try {
            v = LayoutInflater.from(context).inflate(R.layout.list_item_standardskill_group, null);

            holder = new ViewHolderStandardSkillGroup();
            // Fills the holder's annotated fields from the inflated view. It fails if any of them
            // is missing from the layout.
            ButterKnife.bind(holder, v);

            v.setTag(holder);

            // Set Information
            if (data != null) {

                holder.id = data.getId();
                holder.title.setText(data.getTitle());
                String description = data.getDescription();
                if (TextUtils.isEmpty(description)) {
                    holder.description.setVisibility(View.GONE);
                } else {
                    holder.description.setVisibility(View.VISIBLE);
                    holder.description.setText(description);
                }

                // Example: a count of 0 or below shows the "none" text in gray; 1 shows the "one"
                // text; 4 shows the "more" text formatted with 4. The last two are drawn in black.
                int childrenSelectedCount = data.getChildrenSelectedCount();
                if (childrenSelectedCount <= 0) {
                    holder.subitemsSelectedCount.setText(context.getString(R.string.selectModal_selectedItems_none));
                    holder.subitemsSelectedCount.setTextColor(Color.GRAY);
                } else if (childrenSelectedCount == 1) {
                    holder.subitemsSelectedCount.setText(context.getString(R.string.selectModal_selectedItems_one));
                    holder.subitemsSelectedCount.setTextColor(context.getResources().getColor(R.color.additio_new_black));
                } else {
                    holder.subitemsSelectedCount.setText(context.getString(R.string.selectModal_selectedItems_more, childrenSelectedCount));
                    holder.subitemsSelectedCount.setTextColor(context.getResources().getColor(R.color.additio_new_black));
                }

                holder.iconArrow.setColorFilter(color, PorterDuff.Mode.MULTIPLY);

                // Unlike the other builders, this one sets margins only when data is present.
                int left = first ? 0 : (int)context.getResources().getDimension(R.dimen.folder_paddingLeft_child);
                int right = first ? 0 : (int)context.getResources().getDimension(R.dimen.folder_paddingRight_child);
                int bottom = first ? 0 : (int)context.getResources().getDimension(R.dimen.folder_paddingBottom_child);

                RelativeLayout.LayoutParams rlLayoutParams =  (RelativeLayout.LayoutParams) holder.container.getLayoutParams();
                rlLayoutParams.setMargins(left, 0, right, bottom);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return v;
    }

    /**
     * Builds a file row with name, description, subtitle, type label, icon, cloud badge, action
     * icon and checkbox. A field with empty text becomes INVISIBLE or GONE. The action and
     * relation taps go to actionsCallback together with the file id kept in the holder.
     */
    private View getFileView(final FileListItem data, Boolean first) {
        // Initialization
        final ViewHolderFile holder;
        View v = null;
        try {
            v = LayoutInflater.from(context).inflate(R.layout.list_item_file, null);

            holder = new ViewHolderFile();
            holder.container = v.findViewById(R.id.rl_container);
            holder.name = v.findViewById(R.id.txt_name);
            holder.description = v.findViewById(R.id.txt_description);
            holder.subtitle = v.findViewById(R.id.txt_subtitle);
            holder.type = v.findViewById(R.id.txt_type);
            holder.checkbox = v.findViewById(R.id.cb_selected);
            holder.icon = v.findViewById(R.id.iv_icon);
            holder.iconCorner = v.findViewById(R.id.iv_icon_corner);
            holder.actions = v.findViewById(R.id.iv_actions);

            v.setTag(holder);

            // Set Information
            if (data != null) {

                // This id is what both callbacks receive, through holder.getResourceId().
                holder.setResourceIdId(data.getItemId());

                if (data.getItemName() != null && !data.getItemName().isEmpty()) {
                    holder.name.setText(data.getItemName());
                    holder.name.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the row's text lines in place.
                    holder.name.setVisibility(View.INVISIBLE);
                }
                if (data.getItemDescription() != null && !data.getItemDescription().isEmpty()) {
                    holder.description.setText(data.getItemDescription().trim());
                    holder.description.setVisibility(View.VISIBLE);
                    if (actionsCallback != null) {
                        // Debounced with a shared interval, so quick repeated taps report the
                        // relations once.
                        holder.description.setOnClickListener(new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                            @Override
                            public void onDebouncedClick(View v) {
                                onRelationsInfoClick(v, holder.getResourceId());
                            }
                        });
                    }
                } else {
                    holder.description.setVisibility(View.INVISIBLE);
                }
                if (data.getItemSubtitle() != null && !data.getItemSubtitle().isEmpty()) {
                    holder.subtitle.setText(data.getItemSubtitle().trim());
                    holder.subtitle.setVisibility(View.VISIBLE);
                } else {
                    holder.subtitle.setVisibility(View.INVISIBLE);
                }

                // Clears any earlier tint. The icon is tinted again below only when a type label
                // is shown.
                holder.icon.setColorFilter(0);
                int fileType = data.getItemFileType();
                holder.iconCorner.setVisibility(View.GONE);
                // File type 2 shows one cloud badge drawable and type 3 another. Every other type
                // shows no badge.
                if (fileType == 2) {

                    holder.iconCorner.setVisibility(View.VISIBLE);
                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_cloud_google_drive);
                    holder.iconCorner.setImageDrawable(drawable);
                } else if (fileType == 3) {

                    holder.iconCorner.setVisibility(View.VISIBLE);
                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_cloud_one_drive);
                    holder.iconCorner.setImageDrawable(drawable);
                }

                // A bitmap takes precedence over a resource id. For example, with resource id 5
                // and a bitmap, the bitmap is shown in a software layer with a 20-pixel left
                // margin. With neither, the layout's default image stays.
                if (data.getItemResourceId() != 0 && data.getBitmap() == null) {
                    holder.icon.setImageResource(data.getItemResourceId());
                } else if (data.getBitmap() != null) {
                    holder.icon.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    holder.icon.setImageBitmap(data.getBitmap());
                    // Copies the current params into FrameLayout params, so the icon's parent is
                    // expected to be a FrameLayout.
                    FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(holder.icon.getLayoutParams());
                    param.setMargins(20,0,0,0);
                    holder.icon.setLayoutParams(param);
                    holder.icon.invalidate();
                }

                if (data.getItemType() != null && !data.getItemType().isEmpty()) {
                    holder.type.setText(data.getItemType());
                    holder.type.setVisibility(View.VISIBLE);
                    holder.icon.setColorFilter(data.getItemColor(), PorterDuff.Mode.MULTIPLY);
                } else {
                    holder.type.setVisibility(View.GONE);
                }

                // Thumbnails are cropped to fill the icon, while other images are scaled to fit
                // inside it.
                if (data.getShowingThumbnail()) {
                    holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    holder.icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }

                // A tint of 0 falls back to the red text colour resource, both here and for the
                // checkbox below.
                if (color != 0) {
                    holder.actions.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                } else {
                    holder.actions.setColorFilter(context.getResources().getColor(R.color.textcolor_red), PorterDuff.Mode.MULTIPLY);
                }

                // The action icon shows only when checkboxes are off and the file is not
                // read-only.
                if (withCheckBoxes) {
                    holder.actions.setVisibility(View.GONE);
                } else {
                    holder.actions.setVisibility(View.VISIBLE);
                    if (data.getItemReadOnly()) {
                        holder.actions.setVisibility(View.GONE);
                    }
                }

                // The listener is attached only when the icon is visible and a callback exists.
                if (holder.actions.getVisibility() == View.VISIBLE && actionsCallback != null) {
                    holder.actions.setOnClickListener(new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                        @Override
                        public void onDebouncedClick(View v) {
                            onMenuActionsClick(v, holder.getResourceId());
                        }
                    });
                }

                if (withCheckBoxes) {
                    // The background is mutated before tinting, so the tint stays on this
                    // checkbox.
                    Drawable drawable = holder.checkbox.getBackground().mutate();
                    holder.checkbox.setChecked(data.getItemIsSelected());
                    if (color != 0) {
                        drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                    } else {
                        drawable.setColorFilter(context.getResources().getColor(R.color.textcolor_red), PorterDuff.Mode.MULTIPLY);
                    }

                    holder.checkbox.setVisibility(View.VISIBLE);
                } else {
                    holder.checkbox.setVisibility(View.GONE);
                }
            }
            int left = first ? 0 : (int)context.getResources().getDimension(R.dimen.folder_paddingLeft_child);
            int right = first ? 0 : (int)context.getResources().getDimension(R.dimen.folder_paddingRight_child);
            int bottom = first ? 0 : (int)context.getResources().getDimension(R.dimen.folder_paddingBottom_child);

            RelativeLayout.LayoutParams rlLayoutParams =  (RelativeLayout.LayoutParams) holder.container.getLayoutParams();
            rlLayoutParams.setMargins(left, 0, right, bottom);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return v;
    }

    private void onMenuActionsClick(View v, Long resourceId) {
        // Called only from listeners that are attached while actionsCallback is set.
        actionsCallback.OnMenuActions(v, resourceId);
    }

    private void onRelationsInfoClick(View v, Long resourceId) {
        actionsCallback.OnRelationsInfo(v, resourceId);
    }

    /**
     * Builds a note row with title, last-modified text, session time, description, related group,
     * student, file-count badge and label chips. An item colour of 0 falls back to black for text
     * and to red for the file badge. Tapping the label chips runs the same click listener that the
     * caller passes for the row.
     */
    private View getNoteView(final AnnotationListItem data, Boolean first, Runnable clickListener) {
        // Initialization
        final ViewHolderNote holder;
        View v = null;
        try {
            v = LayoutInflater.from(context).inflate(R.layout.list_item_annotation, null);

            holder = new ViewHolderNote();
            holder.container = v.findViewById(R.id.rl_container);
            holder.title = v.findViewById(R.id.txt_title);
            holder.lastModified = v.findViewById(R.id.txt_lastmodified);
            holder.time = v.findViewById(R.id.txt_date);
            holder.description = v.findViewById(R.id.txt_description);
            holder.group = v.findViewById(R.id.txt_related_info);
            holder.student = v.findViewById(R.id.txt_student);
            holder.relatedInfo = v.findViewById(R.id.layout_related_info);
            holder.ivIconFile = v.findViewById(R.id.iv_icon_file);
            holder.ivFilesBallon = v.findViewById(R.id.iv_ballon);
            holder.tvFilesBallon = v.findViewById(R.id.tv_ballon);
            holder.flFiles = v.findViewById(R.id.fl_icon_file);
            holder.etLabels = v.findViewById(R.id.chipView);
            v.setTag(holder);

            // Set Information
            if (data != null) {

                if (data.getItemTitle() != null && !data.getItemTitle().isEmpty()) {
                    // The note id is stored only when the note has a title.
                    holder.setNoteId(data.getItemId());
                    holder.title.setText(data.getItemTitle());
                    holder.title.setTextColor(data.getItemColor() == 0 ? context.getResources().getColor(R.color.additio_new_black) : data.getItemColor());
                    holder.title.setVisibility(View.VISIBLE);
                } else {
                    holder.title.setVisibility(View.INVISIBLE);
                }

                if (data.getItemLastModified() != null && !data.getItemLastModified().isEmpty()) {
                    // There is no else branch, so an empty value leaves the layout's default text
                    // in place.
                    holder.lastModified.setText(data.getItemLastModified() + " ");
                }

                if (data.getItemTime() != null) {
                    // Formats as the localized session label, a colon, then the time.
                    String time = String.format("%s:%s ",context.getResources().getString(R.string.annotation_session),data.getItemTime());
                    holder.time.setText(time);
                    holder.time.setTextColor(data.getItemColor() == 0 ? context.getResources().getColor(R.color.additio_new_black) : data.getItemColor());
                    holder.time.setVisibility(View.VISIBLE);
                } else {
                    holder.time.setVisibility(View.GONE);
                }

                if (data.getItemDescription() != null && !data.getItemDescription().isEmpty()) {
                    holder.description.setVisibility(View.VISIBLE);
                    // Each non-overlapping pair of newlines becomes one. For example, "a\n\n\nb"
                    // becomes "a\n\nb", so long runs shrink but do not always collapse to a single
                    // newline.
                    String description = data.getItemDescription().replace("\n\n", "\n").trim();
                    holder.description.setText(description);
                } else {
                    holder.description.setVisibility(View.GONE);
                }

                if (data.getItemRelatedInfo() != null && !data.getItemRelatedInfo().isEmpty()) {

                    holder.group.setText(data.getItemRelatedInfo());
                    holder.group.setTextColor(data.getItemColor() == 0 ? context.getResources().getColor(R.color.additio_new_black) : data.getItemColor());
                    holder.group.setVisibility(View.VISIBLE);
                    holder.relatedInfo.setVisibility(View.VISIBLE);
                } else {
                    holder.group.setVisibility(View.GONE);
                    holder.relatedInfo.setVisibility(View.GONE);
                }

                if (data.getItemStudent() != null && !data.getItemStudent().isEmpty()) {
                    holder.student.setText(data.getItemStudent());
                    holder.student.setTextColor(data.getItemColor() == 0 ? context.getResources().getColor(R.color.additio_new_black) : data.getItemColor());
                    holder.student.setVisibility(View.VISIBLE);
                } else {
                    holder.student.setVisibility(View.GONE);
                }
                if (data.getItemFilesNumber() > 0) {
                    holder.flFiles.setVisibility(View.VISIBLE);

                    int defnoteColor = data.getItemColor() == 0 ? context.getResources().getColor(R.color.textcolor_red) : data.getItemColor();
                    holder.ivIconFile.setColorFilter(new PorterDuffColorFilter(defnoteColor, PorterDuff.Mode.MULTIPLY));
                    holder.ivFilesBallon.setColorFilter(new PorterDuffColorFilter(defnoteColor, PorterDuff.Mode.MULTIPLY));
                    // The badge shows the file count as a decimal number.
                    holder.tvFilesBallon.setText(String.format("%d", data.getItemFilesNumber()));
                } else {
                    holder.flFiles.setVisibility(View.GONE);
                }

                //Labels
                if (data.getItemLabels().size() > 0) {
                    holder.etLabels.setVisibility(View.VISIBLE);

                    List<String> data2 = data.getItemLabels();

                    ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.chips_dropdown_item_1, data2);
                    holder.etLabels.setAdapter(adapter);

                    holder.etLabels.setCreator(new SimpleChipCreator(false));

                    // Disabling Focus Shrink to avoid the chips shrink after focus was gained on it.
                    holder.etLabels.setOnFocusShrinkChips(false);

                    // Taps on the label field run the same listener as the row.
                    holder.etLabels.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.run();
                        }
                    });
                    // Builds the chips from the label strings after the adapter and creator are
                    // set.
                    holder.etLabels.buildTextFromLabelCollection(data2);
                } else {
                    holder.etLabels.setVisibility(View.GONE);
                }
            }

            int left = first ? 0 : (int)context.getResources().getDimension(R.dimen.folder_paddingLeft_child);
            int right = first ? 0 : (int)context.getResources().getDimension(R.dimen.folder_paddingRight_child);
            int bottom = first ? 0 : (int)context.getResources().getDimension(R.dimen.folder_paddingBottom_child);

            // Here the container sits in a LinearLayout, so its params are cast to that type.
            LinearLayout.LayoutParams llLayoutParams =  (LinearLayout.LayoutParams) holder.container.getLayoutParams();
            llLayoutParams.setMargins(left, 0, right, bottom);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return v;
    }

    /**
     * Builds a conditional value row holding only a description and an id. The same margins apply
     * as for other children.
     */
    private View getConditionalValueView(final ConditionalValueListItems data, Boolean first) {
        // Initialization
        final ViewHolderConditionalValue holder;
        View v = null;
        try {
            v = LayoutInflater.from(context).inflate(R.layout.list_item_conditional_values, null);

            holder = new ViewHolderConditionalValue();
            holder.container = v.findViewById(R.id.rl_container);
            holder.description = v.findViewById(R.id.txt_description);

            v.setTag(holder);

            // Set Information
            if (data != null) {

                holder.description.setText(data.getItemDescription());
                holder.id = data.getItemId();
            }
            int left = first ? 0 : (int)context.getResources().getDimension(R.dimen.folder_paddingLeft_child);
            int right = first ? 0 : (int)context.getResources().getDimension(R.dimen.folder_paddingRight_child);
            int bottom = first ? 0 : (int)context.getResources().getDimension(R.dimen.folder_paddingBottom_child);

            RelativeLayout.LayoutParams rlLayoutParams =  (RelativeLayout.LayoutParams) holder.container.getLayoutParams();
            rlLayoutParams.setMargins(left, 0, right, bottom);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return v;
    }

    /**
     * Builds, for each file, a short text describing where the file is used, plus a colour, keyed
     * by file id. Notes are first split into templates, group-diary notes (type 2) and remaining
     * notes, so that each note is counted in one category only.
     */
    private HashMap<Long,FilesListFragment.FileRelationDescription> fileRelationsDescription(List<File> listFiles){

        HashMap<Long, FilesListFragment.FileRelationDescription> hashMap = new HashMap<>();

            for (File objFile: listFiles)
            {
                List<Group> objGroups = objFile.getRelatedGroups();
                List<StudentGroup> objStudentGroups = objFile.getRelatedStudentGroups();
                List<Note> objAnnotations = objFile.getRelatedNotes();
                List<Note> objTemplates = new ArrayList<>();
                List<Note> objGroupDiary = new ArrayList<>();
                List<?> objColumnsValues = objFile.getRelatedColumnValues();
                List<?> objListColumnConfig = objFile.getRelatedColumnConfigs();
                List<?> objListRelatedEvents = objFile.getRelatedEvents();
                List<?> objPlanningSectionList = objFile.getRelatedPlanningSections();

                String relationDescription = "";
                String relationExtendedDescription = "";

                int relatedColor;

                for (Note objNote: objAnnotations)
                {
                    if (objNote.getIsTemplate())
                    {
                        objTemplates.add(objNote);
                    }
                }
                // Removing templates before scanning for type 2 means a template of type 2 counts
                // only as a template.
                objAnnotations.removeAll(objTemplates);
                for (Note objNote: objAnnotations)
                {
                    if (objNote.getType() == 2)
                    {
                        objGroupDiary.add(objNote);
                    }
                    
                }
                objAnnotations.removeAll(objGroupDiary);

                // Single-group case: exactly one group and no student groups, remaining notes,
                // column values, column configs or events. Templates, diaries and planning
                // sections are not checked here, so one group plus two templates still shows just
                // the group title in the group's colour.
                if (objGroups.size() == 1 && objStudentGroups.size() == 0 && objAnnotations.size() == 0 && objColumnsValues.size() == 0 && objListColumnConfig.size() == 0 && objListRelatedEvents.size() == 0)
                {
                    relationDescription =  objGroups.get(0).getTitle();
                    relatedColor = objGroups.get(0).getRGBColor();
                }
                else if (objGroups.size() == 1 && objStudentGroups.size() == 1 && objAnnotations.size() == 0 && objColumnsValues.size() == 0 && objListColumnConfig.size() == 0 && objListRelatedEvents.size() == 0)
                {
                    relationDescription =  objGroups.get(0).getTitle();

                    // The extended description is the student's full name, resolved through the
                    // application's DAO session.
                    relationExtendedDescription = objStudentGroups.get(0).getStudent().getFullName(((AppCommons)context.getApplicationContext()).getDaoSession());
                    relatedColor = objGroups.get(0).getRGBColor();
                }
                else
                {
                    // Otherwise the counts are joined with commas in a fixed order: groups,
                    // student groups, notes, templates, diaries, column configs, column values,
                    // events, planning sections. Example: 2 groups, 1 note and 3 events give "2
                    // "+file_groups+", 1 "+file_note+", 3 "+file_events. A file with no relations
                    // gets an empty string.
                    if (objGroups.size() > 0)
                    {
                        if (objGroups.size() == 1)
                        {
                            relationDescription = objGroups.size() + " " + context.getString(R.string.file_group);
                        }
                        else
                        {
                            relationDescription = objGroups.size() + " " + context.getString(R.string.file_groups);
                        }
                    }
                    if (objStudentGroups.size() > 0)
                    {
                        // A comma goes in only after an earlier part exists, so the text never
                        // starts with one.
                        if (relationDescription.length() > 0)
                        {
                            relationDescription += ", ";
                        }

                        if (objStudentGroups.size() == 1)
                        {
                            relationDescription += objStudentGroups.size() + " " + context.getString(R.string.file_studentGroup);
                        }
                        else
                        {
                            relationDescription += objStudentGroups.size() + " " + context.getString(R.string.file_studentGroups);
                        }
                    }
                    if (objAnnotations.size() > 0)
                    {
                        if (relationDescription.length() > 0)
                        {
                            relationDescription += ", ";
                        }
                        if (objAnnotations.size() == 1)
                        {
                            relationDescription += objAnnotations.size() + " " + context.getString(R.string.file_note);
                        }
                        else
                        {
                            relationDescription += objAnnotations.size() + " " + context.getString(R.string.file_notes);
                        }
                    }
                    if (objTemplates.size() > 0)
                    {
                        if (relationDescription.length() > 0)
                        {
                            relationDescription += ", ";
                        }
                        if (objTemplates.size() == 1)
                        {
                            relationDescription += objTemplates.size() + " " + context.getString(R.string.file_template);
                        }
                        else
                        {
                            relationDescription += objTemplates.size() + " " + context.getString(R.string.file_templates);
                        }
                    }
                    if (objGroupDiary.size() > 0)
                    {
                        if (relationDescription.length() > 0)
                        {
                            relationDescription += ", ";
                        }
                        if (objGroupDiary.size() == 1)
                        {
                            relationDescription += objGroupDiary.size() + " " + context.getString(R.string.file_groupDiary);
                        }
                        else
                        {
                            relationDescription += objGroupDiary.size() + " " + context.getString(R.string.file_groupDiaries);
                        }
                    }
                    if (objListColumnConfig.size() > 0)
                    {
                        if (relationDescription.length() > 0)
                        {
                            relationDescription += ", ";
                        }
                        if (objListColumnConfig.size() == 1)
                        {
                            relationDescription += objListColumnConfig.size() + " " + context.getString(R.string.file_columnConfig);
                        }
                        else
                        {
                            relationDescription += objListColumnConfig.size() + " " + context.getString(R.string.file_columnConfigs);
                        }
                    }
                    if (objColumnsValues.size() > 0)
                    {
                        if (relationDescription.length() > 0)
                        {
                            relationDescription += ", ";
                        }
                        if (objColumnsValues.size() == 1)
                        {
                            relationDescription += objColumnsValues.size() + " " + context.getString(R.string.file_columnValue);
                        }
                        else
                        {
                            relationDescription += objColumnsValues.size() + " " + context.getString(R.string.file_columnValues);
                        }
                    }
                    if (objListRelatedEvents.size() > 0)
                    {
                        if (relationDescription.length() > 0)
                        {
                            relationDescription += ", ";
                        }
                        if (objListRelatedEvents.size() == 1)
                        {
                            relationDescription += objListRelatedEvents.size() + " " + context.getString(R.string.file_event);
                        }
                        else
                        {
                            relationDescription += objListRelatedEvents.size() + " " + context.getString(R.string.file_events);
                        }
                    }
                    if (objPlanningSectionList.size() > 0)
                    {
                        if (relationDescription.length() > 0)
                        {
                            relationDescription += ", ";
                        }
                        if (objPlanningSectionList.size() == 1)
                        {
                            relationDescription += objPlanningSectionList.size() + " " + context.getString(R.string.file_planningSection);
                        }
                        else
                        {
                            relationDescription += objPlanningSectionList.size() + " " + context.getString(R.string.file_planningSections);
                        }
                    }

                    // Multi-relation summaries are drawn in black.
                    relatedColor = Color.BLACK;
                }

                FilesListFragment.FileRelationDescription fileRelationDescription = new FilesListFragment.FileRelationDescription(relationDescription, relationExtendedDescription, relatedColor);
                // Keyed by file id; convertFileToFileListItem receives this map.
                hashMap.put(objFile.getId(), fileRelationDescription);

            }
            return hashMap;
    }

    /**
     * Reloads the File by the list item's id on each tap, so the current database record is shown.
     */
    private Runnable getClickListener(FileListItem fileListItem) {
        return new Runnable() {
            @Override
            public void run() {
                File file = ((AppCommons)context.getApplicationContext()).getDaoSession().getFileDao().load(fileListItem.getItemId());
                getClickListener(file).run();
            }
        };
    }

    /**
     * Refreshes the entity from the DAO before showing it, so path and url reflect the stored
     * values.
     */
    private Runnable getClickListener(File file) {
        return new Runnable() {
            @Override
            public void run() {
                ((AppCommons)context.getApplicationContext()).getDaoSession().getFileDao().refresh(file);
                showResourceForFile(file);
            }
        };
    }

    /**
     * Four outcomes. A local file with no path shows a warning. A local file with a path opens
     * through FileManager if it exists on disk. A remote file with a URL opens an ACTION_VIEW
     * intent. A remote file without a URL shows the same warning.
     */
    private void showResourceForFile(File file) {
        if (file.isLocal()) {
            if (file.getPath() == null || file.getPath().isEmpty()) {
                CustomAlertDialog dlg = new CustomAlertDialog(fragment,null);
                dlg.showWarningDialog(context.getString(R.string.alert),
                        context.getString(R.string.file_notExists));
            } else {
                java.io.File fileOnDisk = FileManager
                        .getFile(file.getPath());
                // A local file whose path points to nothing on disk shows no warning; the tap
                // simply does nothing.
                if (fileOnDisk != null && fileOnDisk.exists()) {
                    FileManager.showResource(fileOnDisk, file.getName(), file.getExtension(), context, fragment);
                }
            }
        } else {
            if (file.getUrl() != null) {
                Intent intent = new Intent();
                // The intent is launched with the NEW_TASK flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(file.getUrl()));
                fragment.startActivity(intent);
            } else {
                CustomAlertDialog dlg = new CustomAlertDialog(fragment,null);
                dlg.showWarningDialog(context.getString(R.string.alert),
                        context.getString(R.string.file_notExists));

            }
        }

    }

    /**
     * Implemented by the host to handle file rows. Both methods receive the tapped view and the
     * file's id.
     */
    public interface ActionsCallback {
        void OnMenuActions(View view, Long resourceId);
        void OnRelationsInfo(View view, Long resourceId);
    }

    /**
     * View references and id for a group row, stored as the row view's tag. getCbSelected lets
     * code that holds the tag reach the checkbox.
     */
    public static class ViewHolderGroup {
        RelativeLayout container;
        TypefaceTextView title;
        TypefaceTextView subtitle;
        RelativeLayout shared;
        RelativeLayout sharedOwner;
        RelativeLayout archived;
        ImageView highlighted;
        Long id;
        CheckBox cbSelected;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public CheckBox getCbSelected() {
            return cbSelected;
        }
    }
    /**
     * View references and id for a mark type row, stored as the row view's tag.
     */
    public static class ViewHolderMarkType {
        RelativeLayout container;
        TypefaceTextView description;
        ViewGroup shared;
        Long id;
        CheckBox cbSelected;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }
    }

    /**
     * View references and id for a rubric row, stored as the row view's tag.
     */
    public static class ViewHolderRubric {
        RelativeLayout container;
        TypefaceTextView description;
        Long id;
        CheckBox cbSelected;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }
    }
    /**
     * Its view fields are filled by the binding class through ButterKnife.bind, so each annotated
     * id must exist in the standard skill group layout.
     */
    public static class ViewHolderStandardSkillGroup {
        @BindView(R.id.rl_container)            RelativeLayout    container;
        @BindView(R.id.txt_title)               TypefaceTextView  title;
        @BindView(R.id.txt_description)         TypefaceTextView  description;
        @BindView(R.id.txt_subitems_selected)   TypefaceTextView  subitemsSelectedCount;
        @BindView(R.id.iv_right)                ImageView         iconArrow;

        Long id;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

    }

    /**
     * View references for a file row. resourceId is a primitive that defaults to 0; the getter
     * boxes it, and getFileView sets it through setResourceIdId.
     */
    public static class ViewHolderFile {
        RelativeLayout container;
        TypefaceTextView name;
        TypefaceTextView description;
        TypefaceTextView subtitle;
        TypefaceTextView type;
        CheckBox checkbox;
        ImageView icon;
        ImageView iconCorner;
        ImageView actions;
        long resourceId;
        public Long getResourceId() {
            return resourceId;
        }

        public void setResourceIdId(long resourceId) {
            this.resourceId = resourceId;
        }

        public CheckBox getCheckbox() {
            return checkbox;
        }
    }

    /**
     * View references for a note row. noteId stays 0 unless the note has a title.
     */
    public static class ViewHolderNote {
        RelativeLayout container;
        TypefaceTextView title;
        TypefaceTextView lastModified;
        TypefaceTextView time;
        TypefaceTextView description;
        TypefaceTextView group;
        TypefaceTextView student;
        RelativeLayout relatedInfo;
        ImageView ivIconFile;
        ImageView ivFilesBallon;
        TypefaceTextView tvFilesBallon;
        FrameLayout flFiles;
        AdditioLabelsTextView etLabels;
        long noteId;
        public Long getNoteId() {
            return noteId;
        }

        public void setNoteId(long noteId) {
            this.noteId = noteId;
        }

    }

    /**
     * View references and id for a conditional value row, stored as the row view's tag.
     */
    public static class ViewHolderConditionalValue {
        RelativeLayout container;
        TypefaceTextView description;
        Long id;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

    }

    /**
     * Holds the folder_item shell: the root is the container, parent receives the row content, and
     * subItems receives a folder's children.
     */
    public class RecViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout container;
        private final LinearLayout parent;
        private final LinearLayout subItems;

        /**
         * Initialize the holder item.
         *
         * @param itemView View to be configured.
         */
        public RecViewHolder(View itemView) {
            super(itemView);
            this.container = (LinearLayout) itemView;
            this.parent = itemView.findViewById(R.id.parent);
            this.subItems = itemView.findViewById(R.id.sub_items);
        }

        /**
         * Rebuilds the row from the item's type code. Per the casts, -1 is a folder, 0 a group, 1
         * a mark type, 2 a rubric, 3 and 4 a standard skill group, 5 a file, 6 a note and 7 a
         * conditional value. Top-level builders get first true, so they are not indented.
         */
        private void bind(FolderItem item) {
            View childView;
            // False for non-folder rows and for the "no folder" row, so only a real folder can
            // expand.
            boolean isOpen = item.type == -1 && item.object != null ? ((Folder) item.object).getOpen() : false;

            //set parent content
            parent.removeAllViews();
            // Non-folder rows hide subItems, because a recycled holder may still show a folder's
            // children. Group rows also drop the container background.
            if (item.type != -1) {
                if (item.type == 0) {
                    container.setBackground(null);
                }
                this.subItems.setVisibility(View.GONE);
            }
            switch (item.type) {
                case -1:
                    childView = getFolderView(item);
                    parent.addView(childView);

                    //set sub items content if item is FOLDER
                    this.subItems.removeAllViews();
                    ArrayList<FolderItem> folderChildren = mapChildren.get((Folder) item.object);
                    // An absent or empty list hides the sub-items whatever the open flag says.
                    if (folderChildren != null && folderChildren.size() > 0) {
                        this.subItems.setVisibility(isOpen ? View.VISIBLE : View.GONE);

                        for (FolderItem children : folderChildren) {
                            // Child rows use the same type codes as top-level rows but pass first
                            // false, so they get child indentation. Unknown types build nothing
                            // and are skipped.
                            switch (children.type) {
                                case 0:
                                    childView = getGroupView((GroupListItems) children.object, false);
                                    break;
                                case 1:
                                    childView = getMarkTypeView((MarkListItems) children.object, false);
                                    break;
                                case 2:
                                    childView = getRubricView((RubricListItems) children.object, false);
                                    break;
                                case 3:
                                case 4:
                                    childView = getStandardSkillGroupView((StandardSkillGroupItem) children.object, false);
                                    break;
                                case 5:
                                    childView = getFileView((FileListItem) children.object, false);
                                    break;
                                case 6:
                                    childView = getNoteView((AnnotationListItem) children.object, false, children.clickListener);
                                    break;
                                case 7:
                                    childView = getConditionalValueView((ConditionalValueListItems) children.object, false);
                                    break;
                                default:
                                    childView = null;
                                    break;
                            }

                            if (childView != null) {
                                // Tapping a child runs that child's own click listener.
                                childView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        children.clickListener.run();
                                    }
                                });
                                this.subItems.addView(childView);
                            }
                        }
                    } else {

                        this.subItems.setVisibility(View.GONE);
                    }
                    break;

                case 0:
                    childView = getGroupView((GroupListItems) item.object, true);
                    parent.addView(childView);
                    break;

                case 1:
                    childView = getMarkTypeView((MarkListItems) item.object, true);
                    parent.addView(childView);
                    break;

                case 2:
                    RubricListItems rubricItem = (RubricListItems) item.object;
                    // A disabled rubric is built the same way, then its container gets the
                    // disabled background colour.
                    if (rubricItem.getDisabled()) {
                        childView = getRubricView(rubricItem, true);
                        View rlRubric = childView.findViewById(R.id.rl_container);
                        rlRubric.setBackgroundColor(context.getResources().getColor(R.color.disabled_item));
                        parent.addView(childView);
                    } else {
                        childView = getRubricView(rubricItem, true);
                        parent.addView(childView);
                    }
                    break;

                case 3:
                case 4:
                    childView = getStandardSkillGroupView((StandardSkillGroupItem) item.object, true);
                    parent.addView(childView);
                    break;

                case 5:
                    childView = getFileView((FileListItem) item.object, true);
                    parent.addView(childView);
                    break;

                case 6:
                    childView = getNoteView((AnnotationListItem) item.object, true, item.clickListener);
                    parent.addView(childView);
                    break;

                case 7:
                    childView = getConditionalValueView((ConditionalValueListItems) item.object, true);
                    parent.addView(childView);
                    break;

            }
        }

    }
}
