/*
 * Debounced click handler with two behaviours chosen by constructor. Variant 0 handles a row of a
 * ContactGroupsAdapter tree: a node with an onSave action just runs it. A folder node either opens
 * the folder editor or, while its children list is still empty, builds one child node per file
 * with a localized summary; it then toggles and saves the folder's expanded state and refreshes
 * the row. Variant 1 handles a grid cell: for an active student group it highlights the student's
 * row and opens a SkillsRadarDialog with the tab's type flags.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.view.View;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.File;
import com.melsavik.model.Folder;
import com.melsavik.model.Group;
import com.melsavik.model.Note;
import com.melsavik.model.StudentGroup;
import com.melsavik.model.Tab;
import com.melsavik.widget.grid.GridTwoDimensionalValueCellView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import androidx.fragment.app.Fragment;

public final class RowActionListener extends DebouncedClickListener {
  /**
   * Chooses the branch in onDebouncedClick: 0 comes from the adapter constructor and 1 from the
   * grid constructor. Any value other than 0 runs the grid branch.
   */
  public final byte variant;
  /**
   * target, item, extra and position mean different things per variant. For 0 they are the
   * adapter, TreeNode, ChildViewHolder and adapter position; for 1 they are the cell view, student
   * group list, Tab and column index.
   */
  public final Object target;
  public final Serializable item;
  public final Object extra;
  public final int position;

  /**
   * Grid-cell variant. It uses the no-argument super constructor, unlike the 999L passed by the
   * adapter constructor.
   */
  public RowActionListener(GridTwoDimensionalValueCellView owner, ArrayList cols, int columnIndex, Tab tab) {
    super();
    this.variant = (byte) 1;
    this.target = owner;
    this.item = cols;
    this.position = columnIndex;
    this.extra = tab;
  }

  @Override
  public final void onDebouncedClick(View view) {
    byte variant = this.variant;
    int position = this.position;
    Serializable item = this.item;
    Object target = this.target;
    Object extra = this.extra;
    switch (variant) {
      case 0:
        ContactGroupsAdapter treeAdapter = (ContactGroupsAdapter)target;
        Map childrenMap = treeAdapter.childrenMap;
        Fragment fragment = treeAdapter.callbacks;
        TreeNode node = (TreeNode)item;
        Object payload = node.payload;
        Runnable onSave = node.onSave;
        // onSave takes priority. The file nodes built below carry a FolderClickHandler here, so
        // clicks on them end in that handler.
        if (onSave != null) {
          onSave.run();
        } else if (node.version == -1) {
          Folder folder = (Folder)payload;
          // Editor mode: the listener for "RequestKeyFolderEditor" is registered against the
          // fragment's lifecycle before the editor is shown, and the expanded state is left
          // untouched.
          if (treeAdapter.wrapWidth) {
            androidx.fragment.app.FragmentManager fragmentManager = fragment.getParentFragmentManager();
            FolderEditorFragment editorFragment = new FolderEditorFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("Folder", folder);
            editorFragment.setArguments(bundle);
            fragmentManager.setFragmentResultListener("RequestKeyFolderEditor", fragment, new DialogPhotoPreviewBinding(this, (byte)13));
            editorFragment.showSafely(fragmentManager);
          } else {
            // Children are built only when the map already holds an empty list for this folder and
            // the folder has files. A missing entry or an already filled list skips building, but
            // the folder still toggles.
            ArrayList children = (ArrayList)childrenMap.get(folder);
            if (children != null && children.isEmpty() && folder != null && !folder.getFiles().isEmpty()) {
              ArrayList files = folder.getFiles();
              if (!files.isEmpty()) {
                ArrayList nodes = new ArrayList();
                Boolean itemsCount = false;
                // Maps each file id to its summary and detail pair for FileItem.buildItems.
                HashMap summaries = new HashMap();
                int size = files.size();
                int j = 0;
                while(j < size){
                  Object entry = files.get(j++);
                  File file = (File)entry;
                  ArrayList groups = file.getGroups();
                  ArrayList studentGroups = file.getStudentGroups();
                  ArrayList notes = file.getNotes();
                  ArrayList columnValues = file.getColumnValues();
                  ArrayList columnConfigurations = file.getColumnConfigs();
                  ArrayList events = file.getEvents();
                  ArrayList diaries = new ArrayList();
                  ArrayList templates = new ArrayList();
                  ArrayList planningSections = file.getPlanningSections();
                  // Templates are split out first, then notes of type 2 go to diaries. Each note
                  // is therefore counted in exactly one of notes, templates or diaries.
                  int n1 = notes.size();
                  int n2 = 0;
                  while(n2 < n1){
                    Object noteItem = notes.get(n2++);
                    Note note = (Note)noteItem;
                    if (note.isTemplate()) {
                      templates.add(note);
                    }
                  }
                  notes.removeAll(templates);
                  n1 = notes.size();
                  n2 = 0;
                  while(n2 < n1){
                    Object noteItem = notes.get(n2++);
                    Note note = (Note)noteItem;
                    if (note.getType() == 2) {
                      diaries.add(note);
                    }
                  }
                  notes.removeAll(diaries);
                  String summary;
                  String detail;
                  // Two short forms exist. A file with just one group shows the group name with no
                  // detail; one group plus one student group shows the group name with the
                  // student's full name as detail.
                  if (groups.size() == 1 && studentGroups.isEmpty() && notes.isEmpty() && columnValues.isEmpty() && columnConfigurations.isEmpty() && events.isEmpty()) {
                    summary = ((Group)groups.get(0)).getName();
                    ((Group)groups.get(0)).getColor();
                    detail = "";
                  } else if (groups.size() == 1 && studentGroups.size() == 1 && notes.isEmpty() && columnValues.isEmpty() && columnConfigurations.isEmpty() && events.isEmpty()) {
                    summary = ((Group)groups.get(0)).getName();
                    detail = ((StudentGroup)studentGroups.get(0)).getStudent().getFullName(((AppCommons)treeAdapter.context.getApplicationContext()).getDaoSession());
                    ((Group)groups.get(0)).getColor();
                  } else {
                    // Otherwise the summary lists the non-empty categories in a fixed order:
                    // groups, student groups, notes, templates, diaries, column configs, column
                    // values, events, planning sections. Each appears as count, space, then the
                    // singular string for 1 or the plural string for more. Example: 2 groups and 1
                    // note give "2 " plus the file_groups text, then ", 1 " plus the file_note
                    // text.
                    if (!groups.isEmpty()) {
                      if (groups.size() == 1) {
                        // summary is still empty here, so the builder starts from an empty string;
                        // later categories start from the accumulated summary.
                        StringBuilder b = (new StringBuilder("")).append(groups.size());
                        b.append(" ");
                        summary = CommonHelpers.appendResString(treeAdapter.context, R.string.file_group, b);
                      } else {
                        StringBuilder b = (new StringBuilder("")).append(groups.size());
                        b.append(" ");
                        summary = CommonHelpers.appendResString(treeAdapter.context, R.string.file_groups, b);
                      }
                    } else {
                      summary = "";
                    }

                    if (!studentGroups.isEmpty()) {
                      // The separator is added only after earlier text, so the summary never
                      // starts with a comma.
                      if (!summary.isEmpty()) {
                        summary = summary + ", ";
                      }

                      if (studentGroups.size() == 1) {
                        StringBuilder b = (new StringBuilder(summary)).append(studentGroups.size());
                        b.append(" ");
                        summary = CommonHelpers.appendResString(treeAdapter.context, R.string.file_student_group, b);
                      } else {
                        StringBuilder b = (new StringBuilder(summary)).append(studentGroups.size());
                        b.append(" ");
                        summary = CommonHelpers.appendResString(treeAdapter.context, R.string.file_student_groups, b);
                      }
                    }

                    if (!notes.isEmpty()) {
                      if (!summary.isEmpty()) {
                        summary = summary + ", ";
                      }

                      if (notes.size() == 1) {
                        StringBuilder b = (new StringBuilder(summary)).append(notes.size());
                        b.append(" ");
                        summary = CommonHelpers.appendResString(treeAdapter.context, R.string.file_note, b);
                      } else {
                        StringBuilder b = (new StringBuilder(summary)).append(notes.size());
                        b.append(" ");
                        summary = CommonHelpers.appendResString(treeAdapter.context, R.string.file_notes, b);
                      }
                    }

                    if (!templates.isEmpty()) {
                      if (!summary.isEmpty()) {
                        summary = summary + ", ";
                      }

                      if (templates.size() == 1) {
                        StringBuilder b = (new StringBuilder(summary)).append(templates.size());
                        b.append(" ");
                        summary = CommonHelpers.appendResString(treeAdapter.context, R.string.file_template, b);
                      } else {
                        StringBuilder b = (new StringBuilder(summary)).append(templates.size());
                        b.append(" ");
                        summary = CommonHelpers.appendResString(treeAdapter.context, R.string.file_templates, b);
                      }
                    }

                    if (!diaries.isEmpty()) {
                      if (!summary.isEmpty()) {
                        summary = summary + ", ";
                      }

                      if (diaries.size() == 1) {
                        StringBuilder b = (new StringBuilder(summary)).append(diaries.size());
                        b.append(" ");
                        summary = CommonHelpers.appendResString(treeAdapter.context, R.string.file_group_diary, b);
                      } else {
                        StringBuilder b = (new StringBuilder(summary)).append(diaries.size());
                        b.append(" ");
                        summary = CommonHelpers.appendResString(treeAdapter.context, R.string.file_group_diaries, b);
                      }
                    }

                    if (!columnConfigurations.isEmpty()) {
                      if (!summary.isEmpty()) {
                        summary = summary + ", ";
                      }

                      if (columnConfigurations.size() == 1) {
                        StringBuilder b = (new StringBuilder(summary)).append(columnConfigurations.size());
                        b.append(" ");
                        summary = CommonHelpers.appendResString(treeAdapter.context, R.string.file_column_config, b);
                      } else {
                        StringBuilder b = (new StringBuilder(summary)).append(columnConfigurations.size());
                        b.append(" ");
                        summary = CommonHelpers.appendResString(treeAdapter.context, R.string.file_column_configs, b);
                      }
                    }

                    if (!columnValues.isEmpty()) {
                      if (!summary.isEmpty()) {
                        summary = summary + ", ";
                      }

                      if (columnValues.size() == 1) {
                        StringBuilder b = (new StringBuilder(summary)).append(columnValues.size());
                        b.append(" ");
                        summary = CommonHelpers.appendResString(treeAdapter.context, R.string.file_column_value, b);
                      } else {
                        StringBuilder b = (new StringBuilder(summary)).append(columnValues.size());
                        b.append(" ");
                        summary = CommonHelpers.appendResString(treeAdapter.context, R.string.file_column_values, b);
                      }
                    }

                    if (!events.isEmpty()) {
                      if (!summary.isEmpty()) {
                        summary = summary + ", ";
                      }

                      if (events.size() == 1) {
                        StringBuilder b = (new StringBuilder(summary)).append(events.size());
                        b.append(" ");
                        summary = CommonHelpers.appendResString(treeAdapter.context, R.string.file_event, b);
                      } else {
                        StringBuilder b = (new StringBuilder(summary)).append(events.size());
                        b.append(" ");
                        summary = CommonHelpers.appendResString(treeAdapter.context, R.string.file_events, b);
                      }
                    }

                    if (!planningSections.isEmpty()) {
                      if (!summary.isEmpty()) {
                        summary = summary + ", ";
                      }

                      if (planningSections.size() == 1) {
                        StringBuilder b = (new StringBuilder(summary)).append(planningSections.size());
                        b.append(" ");
                        summary = CommonHelpers.appendResString(treeAdapter.context, R.string.file_planning_section, b);
                      } else {
                        StringBuilder b = (new StringBuilder(summary)).append(planningSections.size());
                        b.append(" ");
                        summary = CommonHelpers.appendResString(treeAdapter.context, R.string.file_planning_sections, b);
                      }
                    }

                    // The count-list summary never has detail text.
                    detail = "";
                  }

                  KeyValuePair pair = new KeyValuePair(summary, detail);
                  summaries.put(file.getId(), pair);
                }

                // Each built item becomes a type-5 node whose onSave is FolderClickHandler variant
                // 10, so later clicks on it take the onSave branch above.
                ArrayList items = FileItem.buildItems(files, itemsCount, summaries, treeAdapter.context);
                int itemTotal = items.size();
                int k = 0;
                while(k < itemTotal){
                  Object listItem = items.get(k++);
                  FileItem fileItem = (FileItem)listItem;
                  TreeNode fileNode = new TreeNode(5, fileItem);
                  fileNode.onSave = new FolderClickHandler(treeAdapter, fileItem, (byte)10, false);
                  nodes.add(fileNode);
                }

                // Storing the nodes makes the list non-empty, so later clicks on this folder skip
                // rebuilding. The holder's content view is then invalidated to redraw.
                childrenMap.put(folder, nodes);
                ((ChildViewHolder)extra).params.content.invalidate();
              }
            }

            // Runs for every folder click outside editor mode: flip the expanded flag, persist it
            // with update(), and rebind the row at position.
            folder.setExpanded(!folder.isExpanded());
            folder.update();
            treeAdapter.notifyItemChanged(position);
          }
        }
        break;
      default:
        // Grid-cell branch. Nothing happens when the cell view has no radar listener; otherwise
        // the listener is cast to GroupTabListener to reach its TabPresenter.
        Tab tab = (Tab)extra;
        RadarClickListener listener = ((GridTwoDimensionalValueCellView)target).radarClickListener;
        if (listener != null) {
          // item is the list of student groups shown in the grid, indexed by the column index.
          StudentGroup studentGroup = (StudentGroup)((ArrayList)item).get(position);
          // isStandard is taken from isTypeThree.
          Boolean isStandard = tab.isTypeThree();
          Boolean isTypeTwo = tab.isTypeTwo();
          Boolean isTypeFour = tab.isTypeFour();
          TabPresenter presenter = ((GroupTabListener)listener).tab;
          // Inactive student groups are ignored. An active one first has its row highlighted
          // through the presenter's index of that student.
          if(studentGroup.isActive()){
            presenter.highlightRow(presenter.indexOfStudent(studentGroup), -1, false, false, true);
            Tab presenterTab = presenter.tab;
            TabPresenterRunnable callback = presenter.skillActionCallback;
            SkillsRadarDialog dialog = new SkillsRadarDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("StudentGroup", studentGroup);
            // The Tab is added only when the presenter holds one.
            if(presenterTab != null){
              bundle.putSerializable("Tab", presenterTab);
            }
            bundle.putBoolean("isStandard", isStandard);
            // isSkill takes the isTypeTwo value and isSpecificSkill the isTypeFour value.
            bundle.putSerializable("isSkill", isTypeTwo);
            bundle.putSerializable("isSpecificSkill", isTypeFour);
            // The presenter's skillActionCallback is handed to the dialog as chartHolder before
            // the dialog is shown on the host's parent fragment manager.
            dialog.chartHolder = callback;
            dialog.setArguments(bundle);
            androidx.fragment.app.FragmentManager fragmentManager = presenter.host.getParentFragmentManager();
            dialog.showSafely(fragmentManager);
          }
        }
    }
  }

  /**
   * Tree-row variant; it passes 999L to DebouncedClickListener. The node is cast to Serializable,
   * so a TreeNode that is not Serializable fails here with ClassCastException.
   */
  public RowActionListener(ContactGroupsAdapter adapter, TreeNode node, ChildViewHolder viewHolder, int position) {
    super(999L);
    this.variant = (byte)0;
    this.target = adapter;
    this.item = (Serializable)node;
    this.extra = viewHolder;
    this.position = position;
  }
}
