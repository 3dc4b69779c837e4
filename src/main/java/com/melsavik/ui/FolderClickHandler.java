/*
 * Runs one of many UI actions, chosen by the byte kind, so a single Runnable class serves as click
 * handler, posted task or deferred callback across many screens. The target field holds the
 * screen, fragment, view or wrapper that performs the action. The remove field holds its argument,
 * such as a list item carrying an id, a File, an Event, a Date, a FragmentManager or a Handler.
 * Most branches reload an entity by id through a DAO, then do one of these: open a file, show a
 * dialog with a fragment result listener, send a fragment result, rebuild an adapter or scroll a
 * planning list. Kinds without a case, including 0, 16, 21 and 25, reach the default file-opening
 * branch.
 */
package com.melsavik.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.dto.ConditionalValueListItems;
import com.melsavik.model.AdditioSuperClass;
import com.melsavik.model.ConditionalValue;
import com.melsavik.model.Event;
import com.melsavik.model.File;
import com.melsavik.model.Folder;
import com.melsavik.model.Group;
import com.melsavik.model.GroupDao;
import com.melsavik.model.MarkType;
import com.melsavik.model.Note;
import com.melsavik.model.PlanningUnit;
import com.melsavik.model.Rubric;
import com.melsavik.model.StudentGroup;
import com.melsavik.widget.planning.PlanningListView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

public final class FolderClickHandler implements Runnable {

    /**
     * Takes the argument before the target; both constructors fill the same three fields, so
     * callers pick an overload only for parameter order.
     */
    public FolderClickHandler(Object remove, Object target, byte kind) {
        this.kind = kind;
        this.remove = remove;
        this.target = target;
    }

    /**
     * Takes the target before the argument; the boolean only selects this overload and is never
     * read. SoftInputTask uses it with a PlanningListView and a Date for kind 23.
     */
    public FolderClickHandler(Object target, Object remove, byte kind, boolean targetFirst) {
        this.kind = kind;
        this.target = target;
        this.remove = remove;
    }

    @Override
    public final void run() {
        // Each case casts target and remove to the types it expects, so a kind paired with objects
        // of other types throws ClassCastException; every branch returns, so no case falls
        // through.
        switch (this.kind) {
            case 1:
                AiPlanningScreen aiPlanningScreen = (AiPlanningScreen) this.target;
                // Acts only when the screen has a selection callback; the tapped item's id is
                // looked up in the screen's groups, and step 1 opens only for a found group with
                // at least one item, otherwise the tap is ignored.
                if (aiPlanningScreen.selectionCallback != null) {
                    ItemGroup findById = ItemGroup.findById(aiPlanningScreen.groups, ((ItemGroup) this.remove).itemId);
                    if (findById != null && !findById.items.isEmpty()) {
                        ((AiSelectItemsDialog) aiPlanningScreen.selectionCallback.target).showStep(1, findById);
                    }
                }
                return;
            case 2:
                ((ProgressDialog) this.remove).setMessage(((String[]) this.target)[0]);
                return;
            case 3:
                // Kinds 3 and 4 do the same work and differ only in the wrapper, TextChangeHandler
                // or BackgroundLoader, whose target is the FoldersFragment; the note is loaded
                // fresh by the item's noteId before the annotation dialog opens.
                FoldersFragment foldersFragment = (FoldersFragment) ((TextChangeHandler)this.target).target;
                foldersFragment.openAnnotationDialog((Note) foldersFragment.noteDao.load(((NoteItem) this.remove).noteId));
                return;
            case 4:
                FoldersFragment foldersFragment2 = (FoldersFragment) ((BackgroundLoader)this.target).target;
                foldersFragment2.openAnnotationDialog((Note) foldersFragment2.noteDao.load(((NoteItem) this.remove).noteId));
                return;
            case 5:
                ((NoteFilesFragment) this.target).showFile((File) this.remove);
                return;
            case 6:
                NoteFilesFragment noteFilesFragment = (NoteFilesFragment) ((TextChangeHandler)this.target).target;
                File file = (File) noteFilesFragment.daoSession.getFileDao().load(((FileItem) this.remove).id);
                noteFilesFragment.showFile(file);
                return;
            case 7:
                ConditionalValuesFragment conditionalValuesFragment = (ConditionalValuesFragment) this.target;
                // Loads the conditional value by the list item's id; when the lookup yields null
                // nothing opens, otherwise the entity travels to the dialog as its serialized
                // ConditionalValue argument.
                ConditionalValue conditionalValue = (ConditionalValue) AdditioSuperClass.loadEntity(conditionalValuesFragment.daoSession.getConditionalValueDao(), new ConditionalValue(), ((ConditionalValueListItems) this.remove).getItemId(), Boolean.FALSE);
                if (conditionalValue != null) {
                    ConditionalValueDialogFragment conditionalValueDialog = new ConditionalValueDialogFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("ConditionalValue", conditionalValue);
                    conditionalValueDialog.setArguments(bundle2);
                    androidx.fragment.app.FragmentManager fragmentManager = conditionalValuesFragment.getParentFragmentManager();
                    // The listener is registered on the same manager before showing, so a result
                    // the dialog sets under RequestKeyConditionalValue reaches a MultiTypeDelegate
                    // of kind 26 bound to this handler, tied to the lifecycle of
                    // conditionalValuesFragment.owner.
                    fragmentManager.setFragmentResultListener("RequestKeyConditionalValue", conditionalValuesFragment.owner, new MultiTypeDelegate(this, (byte)26));
                    conditionalValueDialog.showSafely(fragmentManager);
                }
                return;
            case 8:
                RelatedFilesFragment relatedFilesFragment = (RelatedFilesFragment) this.target;
                // Reloads the File by the list item's id and lets RelatedFilesFragment open it.
                File file2 = (File) relatedFilesFragment.daoSession.getFileDao().load(((FileItem) this.remove).id);
                relatedFilesFragment.openFile(file2);
                return;
            case 9:
                FilesFragment filesFragment = (FilesFragment) this.target;
                // A file absent from the database is skipped; a found one goes to a
                // ButtonScrollTask of kind 11, run at once on the calling thread rather than
                // posted.
                File file3 = (File) filesFragment.fileDao.load(((FileItem) this.remove).id);
                if (file3 != null) {
                    new ButtonScrollTask(filesFragment, file3, (byte)11, false).run();
                }
                return;
            case 10:
                ContactGroupsAdapter contactGroupsAdapter = (ContactGroupsAdapter) this.target;
                // The DAO is reached through the adapter context's application object, which must
                // be AppCommons; the loaded file goes to a ButtonScrollTask of kind 12, run at
                // once.
                File file4 = (File) ((AppCommons) contactGroupsAdapter.context.getApplicationContext()).getDaoSession().getFileDao().load(((FileItem) this.remove).id);
                new ButtonScrollTask(contactGroupsAdapter, file4, (byte)12, false).run();
                return;
            case 11:
                FolderSelectorFragment folderSelectorFragment = (FolderSelectorFragment) this.target;
                // Keeps a single highlighted tree node: the previous pendingHelper is switched off
                // before the tapped node is stored and switched on, so tapping the same node twice
                // leaves it enabled.
                TreeNode treeNode = folderSelectorFragment.pendingHelper;
                if (treeNode != null) {
                    treeNode.enabled = Boolean.FALSE;
                }
                TreeNode treeNode2 = (TreeNode) this.remove;
                folderSelectorFragment.pendingHelper = treeNode2;
                // The chained assignment leaves enabled holding Boolean.TRUE, which is reused
                // below as hideArrow.
                Boolean enabled = treeNode2.enabled = Boolean.TRUE;
                // The node's payload must be a Folder; it becomes the folder the selector shows.
                folderSelectorFragment.currentFolder = (Folder) treeNode2.payload;
                // A new adapter, built with an empty HashMap, replaces the old one on every tap
                // and is attached to the secondary RecyclerView of the layout binding.
                ContactGroupsAdapter contactGroupsAdapter2 = new ContactGroupsAdapter(folderSelectorFragment.items, new HashMap(), folderSelectorFragment.self);
                folderSelectorFragment.adapter = contactGroupsAdapter2;
                contactGroupsAdapter2.hideArrow = enabled;
                contactGroupsAdapter2.tintColor = folderSelectorFragment.colorSelected;
                ((RecyclerView) folderSelectorFragment.layoutBinding.secondary).setAdapter(folderSelectorFragment.adapter);
                return;
            case 12:
                GroupCopyListFragment groupCopyListFragment = (GroupCopyListFragment) this.target;
                // Finds the group by the summary's id and reports it to the parent with step 1;
                // the parent fragment must be a CopyStructureDialog.
                Group group = (Group) AdditioSuperClass.findEntity(((AppCommons) groupCopyListFragment.context.getApplicationContext()).getDaoSession().getGroupDao(), ((GroupSummary) this.remove).id);
                ((CopyStructureDialog) groupCopyListFragment.getParentFragment()).updateSelectionState(1, group, null);
                return;
            case 13:
                TabMenuController tabMenuController = (TabMenuController) ((ActionRunnable3)this.target).target;
                // The group comes from the fragment held by the TabMenuController, which is
                // reached through the ActionRunnable3 target.
                Group group2 = tabMenuController.fragment.group;
                RandomStudentDialogFragment randomStudentDialogFragment = new RandomStudentDialogFragment();
                Bundle bundle3 = new Bundle();
                bundle3.putSerializable("Group", group2);
                randomStudentDialogFragment.setArguments(bundle3);
                // remove is the FragmentManager used both to register the RequestKeyStudentRandom
                // listener, a ResultWrapper of kind 26, and to show the dialog, so listener and
                // dialog share one manager.
                androidx.fragment.app.FragmentManager resultManager = (androidx.fragment.app.FragmentManager) this.remove;
                resultManager.setFragmentResultListener("RequestKeyStudentRandom", tabMenuController.fragment.self, new ResultWrapper(this, (byte)26));
                randomStudentDialogFragment.showSafely(resultManager);
                return;
            case 14:
                GroupDetailsFragment groupDetailsFragment = (GroupDetailsFragment) this.target;
                // The file is reloaded by the item's id. If the file is local with a non-empty
                // path, it opens only when the resolved file exists, and otherwise the method
                // returns with no message. If it is local with a null or empty path, the
                // not-exists alert is shown. A remote file with a URL opens in a VIEW activity,
                // and anything else shows the alert.
                File file5 = (File) groupDetailsFragment.daoSession.getFileDao().load(((FileItem) this.remove).id);
                GroupDetailsFragment groupDetailsFragment2 = groupDetailsFragment.self;
                if (file5.isLocal()) {
                    if (file5.getPath() != null && !file5.getPath().isEmpty()) {
                        java.io.File localFile = CollectionUtils.getLocalFile(file5.getPath());
                        if (localFile != null && localFile.exists()) {
                            CollectionUtils.openLocalFile(groupDetailsFragment.context, groupDetailsFragment2, localFile, file5.getFileName(), file5.getMimeType());
                            return;
                        }
                        return;
                    }
                    new AlertDialogBuilder(groupDetailsFragment2, null).showTwoLineMessage(groupDetailsFragment.getString(R.string.alert), groupDetailsFragment.getString(R.string.file_not_exists));
                } else if (file5.getUrl() != null) {
                    Intent intent = new Intent();
                    // FLAG_ACTIVITY_NEW_TASK lets the viewer start in its own task; the URL string
                    // becomes the intent's data URI.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(file5.getUrl()));
                    groupDetailsFragment.startActivity(intent);
                } else {
                    new AlertDialogBuilder(groupDetailsFragment2, null).showTwoLineMessage(groupDetailsFragment.getString(R.string.alert), groupDetailsFragment.getString(R.string.file_not_exists));
                }
                return;
            case 15:
                TabPresenter tabPresenter = (TabPresenter) this.target;
                StudentGroup studentGroup = (StudentGroup) this.remove;
                // Highlights the student's row only when the enrolment is active, then posts an
                // ActionRunnable3 of kind 20 to the student list so it runs later on the UI
                // thread.
                if (studentGroup.isActive()) {
                    tabPresenter.highlightRow(tabPresenter.indexOfStudent(studentGroup), -1, false, false, false);
                }
                tabPresenter.binding.studentList.post(new ActionRunnable3(this, (byte)20));
                return;
            case 17:
                AttachmentFragment attachmentFragment = (AttachmentFragment) this.target;
                File file6 = (File) attachmentFragment.daoSession.getFileDao().load(((FileItem) this.remove).id);
                AttachmentFragment attachmentFragment2 = attachmentFragment.fragment;
                // Here the local path goes straight to getLocalFile; when that yields null or a
                // missing file the method returns with no alert, and only a non-local file without
                // a URL shows the alert.
                if (file6.isLocal()) {
                    java.io.File localFile2 = CollectionUtils.getLocalFile(file6.getPath());
                    if (localFile2 == null || !localFile2.exists()) {
                        return;
                    }
                    CollectionUtils.openLocalFile(attachmentFragment.resourceContext, attachmentFragment2, localFile2, file6.getFileName(), file6.getMimeType());
                    return;
                } else if (file6.getUrl() != null) {
                    Intent intent2 = new Intent();
                    // 268435456 is the value of Intent.FLAG_ACTIVITY_NEW_TASK, the flag case 14
                    // names.
                    intent2.addFlags(268435456);
                    intent2.setAction("android.intent.action.VIEW");
                    intent2.setData(Uri.parse(file6.getUrl()));
                    attachmentFragment.startActivity(intent2);
                    return;
                } else {
                    new AlertDialogBuilder(attachmentFragment2, null).showTwoLineMessage(attachmentFragment.getString(R.string.alert), attachmentFragment.getString(R.string.file_not_exists));
                    return;
                }
            case 18:
                MarkTypesFragment markTypesFragment = (MarkTypesFragment) this.target;
                androidx.fragment.app.FragmentManager fragmentManager2 = markTypesFragment.getParentFragmentManager();
                // The keyboard is hidden before the result is sent and the fragment dismissed.
                markTypesFragment.hideKeyboard(markTypesFragment.rootLayout);
                Bundle bundle4 = new Bundle();
                // The rubric is found by the item's id, widened to long. It is sent with
                // ResultCode -1 under RequestKeyMagicBoxMarkTypeAndRubricSelector to any listener
                // on the parent manager, and the fragment then dismisses itself through self.
                bundle4.putSerializable("Rubric", (Rubric) AdditioSuperClass.findEntity(((AppCommons) markTypesFragment.appContext.getApplicationContext()).getDaoSession().getRubricDao(), (long) ((RubricItem) this.remove).id));
                bundle4.putInt("ResultCode", -1);
                fragmentManager2.setFragmentResult("RequestKeyMagicBoxMarkTypeAndRubricSelector", bundle4);
                markTypesFragment.self.dismiss();
                return;
            case 19:
                MarkTypeItem markTypeItem = (MarkTypeItem) this.remove;
                Bundle bundle5 = WindowUtils.intBundle(-1, "ResultCode");
                MarkTypeListDialog markTypeListDialog = (MarkTypeListDialog) this.target;
                androidx.fragment.app.FragmentManager fragmentManager3 = markTypeListDialog.getParentFragmentManager();
                // optionSelected picks the list the id is looked up in: 0 uses markTypes, 2 uses
                // filteredRubrics, and any other value, say 1, returns with no result sent and the
                // dialog left open.
                int option = markTypeListDialog.optionSelected;
                if (option != 0) {
                    if (option == 2) {
                        bundle5.putSerializable("MarkType", (MarkType) AdditioSuperClass.findEntity(markTypeListDialog.filteredRubrics, markTypeItem.id));
                        fragmentManager3.setFragmentResult("RequestKeyMarkTypePicker", bundle5);
                        markTypeListDialog.dismiss();
                        return;
                    }
                    return;
                }
                bundle5.putSerializable("MarkType", (MarkType) AdditioSuperClass.findEntity(markTypeListDialog.markTypes, markTypeItem.id));
                fragmentManager3.setFragmentResult("RequestKeyMarkTypePicker", bundle5);
                markTypeListDialog.dismiss();
                return;
            case 20:
                GroupListFragment groupListFragment = (GroupListFragment) this.target;
                // Here the fragment's context itself, not its application context, is cast to
                // AppCommons, so it must be the application object.
                GroupDao groupDao = ((AppCommons) groupListFragment.context).getDaoSession().getGroupDao();
                GroupSummary groupSummary = (GroupSummary) this.remove;
                Group group3 = (Group) groupDao.load(groupSummary.id);
                // refresh reloads the entity's fields from the database, so the selection check
                // below sees current data.
                groupDao.refresh(group3);
                // Toggles membership: a selected group is removed and its summary unmarked, an
                // unselected one added and marked; contains and remove rely on Group's equality.
                if (groupListFragment.selectedGroups.contains(group3)) {
                    groupListFragment.selectedGroups.remove(group3);
                    groupSummary.selected = Boolean.FALSE;
                } else {
                    groupListFragment.selectedGroups.add(group3);
                    groupSummary.selected = Boolean.TRUE;
                }
                // The adapter is rebuilt over the same items and map and reattached, so rows
                // rebind with the new selection flags.
                groupListFragment.adapter = new ContactGroupsAdapter(groupListFragment.adapterItems, groupListFragment.adapterItemMap, groupListFragment.self, Boolean.TRUE);
                ((RecyclerView) groupListFragment.binding.frontView).setAdapter(groupListFragment.adapter);
                return;
            case 22:
                PlanningListView planningListView = (PlanningListView) this.target;
                // Scrolls to the first unit the ValueMatcher of kind 7 accepts; with no units, or
                // none accepted, the list shows its empty state.
                if (!planningListView.units.isEmpty()) {
                    ArrayList arrayList = new ArrayList(com.google.common.collect.Collections2.filter(planningListView.units, new ValueMatcher(this, (byte)7)));
                    if (!arrayList.isEmpty()) {
                        planningListView.scrollToUnit((PlanningUnit) arrayList.get(0));
                        return;
                    } else {
                        planningListView.showEmpty();
                        return;
                    }
                }
                planningListView.showEmpty();
                return;
            case 23:
                PlanningListView planningListView2 = (PlanningListView) this.target;
                // When there are events, scrolls to the first one the ValueMatcher of kind 9
                // accepts, falling back to the first event. When there are no events,
                // runOrShowEmpty gets a ButtonScrollTask of kind 27 carrying the Date in remove,
                // which SoftInputTask sets to the current time.
                if (!planningListView2.events.isEmpty()) {
                    ArrayList arrayList2 = new ArrayList(com.google.common.collect.Collections2.filter(planningListView2.events, new ValueMatcher(this, (byte)9)));
                    if (!arrayList2.isEmpty()) {
                        planningListView2.scrollToEvent((Event) arrayList2.get(0));
                        return;
                    } else if (!planningListView2.events.isEmpty()) {
                        planningListView2.scrollToEvent((Event) planningListView2.events.get(0));
                        return;
                    } else {
                        DebouncedClickListener onClickListener = planningListView2.adapter.clickListener;
                        if (onClickListener != null) {
                            onClickListener.onClick(null);
                            return;
                        }
                        return;
                    }
                }
                planningListView2.runOrShowEmpty(new ButtonScrollTask(planningListView2, (Date) this.remove, (byte)27, false));
                return;
            case 24:
                // The target is a GroupDetailFragment whose binding holds the planning list; the
                // event is wrapped in a ButtonScrollTask of kind 26 and handed to runOrShowEmpty.
                PlanningListView scrollPlanningList = (PlanningListView) ((GroupDetailFragment)this.target).binding.planningList;
                Event event = (Event) this.remove;
                scrollPlanningList.runOrShowEmpty(new ButtonScrollTask(scrollPlanningList, event, (byte)26, false));
                return;
            case 26:
                RubricsListFragment rubricsListFragment = (RubricsListFragment) this.target;
                // Loads the rubric by the item's id and opens nothing when the lookup yields null;
                // a FragmentHost2 of kind 4 bound to the fragment receives the
                // RequestKeyRubricGrid result.
                Rubric rubric = (Rubric) AdditioSuperClass.loadEntity(rubricsListFragment.rubricDao, new Rubric(), (long) ((RubricItem) this.remove).id, Boolean.FALSE);
                if (rubric != null) {
                    RubricGridDialog rubricGridDialog = new RubricGridDialog();
                    Bundle bundle6 = new Bundle();
                    bundle6.putSerializable("Rubric", rubric);
                    rubricGridDialog.setArguments(bundle6);
                    androidx.fragment.app.FragmentManager fragmentManager4 = rubricsListFragment.getParentFragmentManager();
                    fragmentManager4.setFragmentResultListener("RequestKeyRubricGrid", rubricsListFragment.self, new FragmentHost2(rubricsListFragment, (byte) 4));
                    rubricGridDialog.showSafely(fragmentManager4);
                    return;
                }
                return;
            case 27:
                // Hides the zoom indicator of the seating plan dialog reached through the
                // ScaleCallbackHandler.
                SeatingPlanDialogFragment markTypeDialog = ((ScaleCallbackHandler) this.target).fragment;
                ((FrameLayout) markTypeDialog.binding.zoomIndicator).setVisibility(View.GONE);
                ((Handler) this.remove).removeCallbacks(this);
                return;
            default:
                // Every kind without its own case lands here and treats target as a FileOpenHelper
                // supplying the context and the fragment that opens the file.
                Context context = ((FileOpenHelper) this.target).context;
                File file7 = (File) this.remove;
                ((AppCommons) context.getApplicationContext()).getDaoSession().getFileDao().refresh(file7);
                BaseFragment fragment = ((FileOpenHelper) this.target).fragment;
                if (file7.isLocal()) {
                    if (file7.getPath() != null && !file7.getPath().isEmpty()) {
                        java.io.File localFile3 = CollectionUtils.getLocalFile(file7.getPath());
                        if (localFile3 != null && localFile3.exists()) {
                            CollectionUtils.openLocalFile(context, fragment, localFile3, file7.getFileName(), file7.getMimeType());
                            return;
                        }
                        return;
                    }
                    new AlertDialogBuilder(fragment, null).showTwoLineMessage(context.getString(R.string.alert), context.getString(R.string.file_not_exists));
                } else if (file7.getUrl() != null) {
                    Intent intent3 = new Intent();
                    intent3.addFlags(268435456);
                    intent3.setAction("android.intent.action.VIEW");
                    intent3.setData(Uri.parse(file7.getUrl()));
                    fragment.startActivity(intent3);
                } else {
                    new AlertDialogBuilder(fragment, null).showTwoLineMessage(context.getString(R.string.alert), context.getString(R.string.file_not_exists));
                }
                return;
        }
    }
    @Override
    public String toString() {
        switch (this.kind) {
            default:
                return super.toString();
        }
    }
    /**
     * Fixed at construction; selects the branch run takes.
     */
    public final byte kind;

    /**
     * The object acting in each branch, fixed at construction; remove below is not final, so the
     * argument can be replaced later.
     */
    public final Object target;
    public Object remove;
}
