/*
 * Runs one of many deferred UI actions, chosen by kind, against the owner and argument captured at
 * construction. Each kind expects specific runtime types for owner and arg, so both must match the
 * kind that created the task. A mismatch ends in ClassCastException, and a kind with no case does
 * nothing. Most actions resolve an entity by id, then open a dialog, show a file, send a fragment
 * result or scroll a list. Several cases pass this task into new callbacks, listeners or loaders
 * together with their own kind byte, so those objects can reach back to owner and arg.
 */
package com.melsavik.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import com.melsavik.activity.MainActivity;
import com.melsavik.additio.R;
import com.melsavik.controller.FloatingAddButtonController;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.AdditioSuperClass;
import com.melsavik.model.Event;
import com.melsavik.model.File;
import com.melsavik.model.Group;
import com.melsavik.model.MarkType;
import com.melsavik.model.Note;
import com.melsavik.model.PlanningUnit;
import com.melsavik.model.Rubric;
import com.melsavik.model.Tab;
import com.melsavik.widget.planning.PlanningListView;

import de.greenrobot.dao.AbstractDao;

import java.util.ArrayList;
import java.util.Date;

// Deferred action; kind selects which of the bundled actions runs on owner with arg.
public final class ButtonScrollTask implements Runnable {

   /**
    * Only values that have a case in run() do anything; any other value makes run() return without
    * effect.
    */
   public final byte kind;
   public final Object owner;
   /**
    * Unlike kind and owner, this field is not final, so the argument can be replaced after
    * construction; run() reads whatever it holds at that moment.
    */
   public Object arg;

   /**
    * No type checks happen here; the casts in run() are the first place a wrongly typed owner or
    * argument shows up.
    */
   public ButtonScrollTask(Object targetActivity, Object parameter, byte id, boolean isSync) {
      this.kind = id;
      this.owner = targetActivity;
      this.arg = parameter;
   }

   @Override
   public final void run() {
      switch (kind) {
         // Owner is a TextChangeHandler whose target is the folders fragment, and arg carries only
         // the note id. The Note is therefore loaded from the fragment's DAO before the annotation
         // dialog opens. A missing row gives a null result, which is passed on unchanged.
         case 2: {
            FoldersFragment frag = (FoldersFragment) ((TextChangeHandler) owner).target;
            NoteItem item = (NoteItem) arg;
            Note folder = (Note) frag.noteDao.load(item.noteId);
            frag.openAnnotationDialog(folder);
            break;
         }
         // Opens the same dialog as kind 2, but here a BackgroundLoader owns the task and arg is
         // already the loaded Note, so no database read is needed.
         case 3: {
            FoldersFragment frag = (FoldersFragment) ((BackgroundLoader) owner).target;
            Note folder = (Note) arg;
            frag.openAnnotationDialog(folder);
            break;
         }
         // File counterpart of kind 3: a BackgroundLoader owns the task, and arg is the File
         // itself, which goes straight to onFileLoaded.
         case 4: {
            NoteFilesFragment frag = (NoteFilesFragment) ((BackgroundLoader) owner).target;
            File folder = (File) arg;
            frag.onFileLoaded(folder);
            break;
         }
         // File counterpart of kind 2: the FileItem's id is resolved through the session's file
         // DAO before onFileLoaded runs.
         case 5: {
            NoteFilesFragment frag = (NoteFilesFragment) ((TextChangeHandler) owner).target;
            FileItem item = (FileItem) arg;
            AbstractDao dao = frag.daoSession.getFileDao();
            File folder = (File) dao.load(item.id);
            frag.onFileLoaded(folder);
            break;
         }
         // The group is looked up by id in the contactGroups list the fragment already holds, not
         // in the database.
         case 7: {
            ContactGroupsFragment frag = (ContactGroupsFragment) owner;
            GroupSummary summary = (GroupSummary) arg;
            Group group = (Group) AdditioSuperClass.findById(frag.contactGroups, summary.id);
            // The parent fragment must be a ContactDialog. Both child fragments receive the same
            // group and file before the first tab is shown.
            ContactDialog dialog = (ContactDialog) frag.getParentFragment();
            dialog.groupFragment.group = group;
            dialog.detailFragment.group = group;
            File folder = frag.folder;
            dialog.groupFragment.content.file = folder;
            dialog.detailFragment.attachment = folder;
            dialog.showTab(dialog.firstTabIndex, null);

            break;
         }
         case 9: {
            RelatedFilesFragment frag = (RelatedFilesFragment) owner;
            File folder = (File) arg;
            frag.openFile(folder);
            break;
         }
         // arg must implement DialogListener; it becomes the listener of the sync-finished
         // message.
         case 10: {
            FileSyncListDialog dialog = (FileSyncListDialog) owner;
            FileSyncListDialog fragment = dialog.self;
            // Showing a dialog from a detached fragment, or from an activity that is finishing or
            // destroyed, would fail, so in those states the message is dropped.
            if (fragment.isAdded() && fragment.getActivity() != null && !fragment.getActivity().isFinishing() && !fragment.getActivity().isDestroyed()) {
               Object apiResponse = arg;
               AlertDialogBuilder builder = new AlertDialogBuilder(fragment, (DialogListener) apiResponse);
               String msg = dialog.context.getString(R.string.sync_files_sync_finished);
               builder.showMessage(msg);
            }
            break;
         }
         // Opens a file row in one of three ways. A local file whose path resolves to an existing
         // file goes to the viewer. A remote file with a URL opens in a VIEW intent. A local file
         // with an empty path, or a remote file without a URL, shows the not-exists alert.
         case 11: {
            FilesFragment frag = (FilesFragment) owner;
            File folder = (File) arg;
            AbstractDao fileDao = frag.fileDao;
            // refresh reloads the entity from the database, so isLocal, path and URL reflect the
            // stored row rather than the copy the list holds.
            fileDao.refresh(folder);
            FilesFragment ctx = frag.self;
            if (folder.isLocal()) {
               if (folder.getPath() != null && !folder.getPath().isEmpty()) {
                  String path = folder.getPath();
                  java.io.File file = CollectionUtils.fileFromPath(path);
                  // A local file with a non-empty path that does not resolve to an existing file
                  // gets neither the viewer nor an alert.
                  if (file != null && file.exists()) {
                     String fileName = folder.getFileName();
                     String extension = folder.getExtension();
                     CollectionUtils.viewFile(frag.appContext, ctx, file, fileName, extension);
                  }
               } else {
                  AlertDialogBuilder builder = new AlertDialogBuilder(ctx, null);
                  String alertTitle = frag.getString(R.string.alert);
                  String msg = frag.getString(R.string.file_not_exists);
                  builder.showTwoLineMessage(alertTitle, msg);
               }
            } else {
               if (folder.getUrl() != null) {
                  String link = folder.getUrl();
                  Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(link));
                  intent.addFlags(268435456);
                  frag.startActivity(intent);
               } else {
                  AlertDialogBuilder builder = new AlertDialogBuilder(ctx, null);
                  String alertTitle = frag.getString(R.string.alert);
                  String msg = frag.getString(R.string.file_not_exists);
                  builder.showTwoLineMessage(alertTitle, msg);
               }
            }
            break;
         }
         // Opens files the same three ways as kind 11, but driven from an adapter. The DAO comes
         // from the application's session, and the adapter's callbacks fragment is used for
         // dialogs and intents.
         case 12: {
            ContactGroupsAdapter adapter = (ContactGroupsAdapter) owner;
            // The application context must be an AppCommons, or this cast throws.
            AbstractDao fileDao = ((AppCommons) adapter.context.getApplicationContext()).getDaoSession().getFileDao();
            File folder = (File) arg;
            fileDao.refresh(folder);
            androidx.fragment.app.Fragment fragment = adapter.callbacks;
            if (folder.isLocal()) {
               if (folder.getPath() != null && !folder.getPath().isEmpty()) {
                  String path = folder.getPath();
                  java.io.File file = CollectionUtils.fileFromPath(path);
                  if (file != null && file.exists()) {
                     String fileName = folder.getFileName();
                     String extension = folder.getExtension();
                     CollectionUtils.viewFile(adapter.context, fragment, file, fileName, extension);
                  }
               } else {
                  AlertDialogBuilder builder = new AlertDialogBuilder(fragment, null);
                  String alertTitle = adapter.context.getString(R.string.alert);
                  String msg = adapter.context.getString(R.string.file_not_exists);
                  builder.showTwoLineMessage(alertTitle, msg);
               }
            } else {
               if (folder.getUrl() != null) {
                  String link = folder.getUrl();
                  Intent intent = new Intent();
                  intent.addFlags(268435456);
                  intent.setAction("android.intent.action.VIEW");
                  intent.setData(Uri.parse(link));
                  fragment.startActivity(intent);
               } else {
                  AlertDialogBuilder builder = new AlertDialogBuilder(fragment, null);
                  String alertTitle = adapter.context.getString(R.string.alert);
                  String msg = adapter.context.getString(R.string.file_not_exists);
                  builder.showTwoLineMessage(alertTitle, msg);
               }
            }
            break;
         }
         // Scrolls the dialog so the given button's top edge sits at the top of the scroll view.
         case 13: {
            FormulaGeneratorDlgFragment dialog = (FormulaGeneratorDlgFragment) owner;
            ScrollView scrollView = (ScrollView) dialog.binding.scrollView;
            Button button = (Button) arg;
            // getY is the button's position within its parent. The int cast drops the fraction, so
            // 240.7 scrolls to 240.
            float y = button.getY();
            int scrollY = (int) y;
            scrollView.scrollTo(0, scrollY);
            break;
         }
         // The chip labels replace the current filter list as a whole, then the filters are
         // applied again.
         case 14: {
            GroupDetailsFragment screen = (GroupDetailsFragment) owner;
            WorkGroupChipEditText chips = (WorkGroupChipEditText) arg;
            screen.searchFilters = chips.getLabels();
            screen.applySearchFilters();
            break;
         }
         // The tab switch animates only when the fragment's currentLayoutState is non-zero; a
         // state of 0 switches without animation.
         case 15: {
            TabMenuController controller = (TabMenuController) owner;
            GroupDetailsFragment fragment = controller.fragment;
            Tab tab = (Tab) arg;
            Integer tabIndex = tab.getIndex();
            boolean animate = fragment.currentLayoutState != 0;
            fragment.selectTab(tabIndex, animate);
            break;
         }
         // The tab presenter may be null, so it is hidden only when present. Tabs are reloaded
         // before the selection is made.
         case 16: {
            GroupDetailsFragment fragment = (GroupDetailsFragment) owner;
            TabPresenter gridView = fragment.tabsView;
            if (gridView != null) {
               gridView.hide();
            }
            fragment.reloadTabs();
            ActionBarView actionBar = (ActionBarView) arg;
            // The action bar view's tag must hold an Integer tab index. This selection never
            // animates, and the add button is folded afterwards.
            Object tag = actionBar.getTag();
            Integer tabIndex = (Integer) tag;
            Boolean animate = Boolean.FALSE;
            fragment.selectTab(tabIndex, animate);
            FloatingAddButtonController buttonController = (FloatingAddButtonController) fragment.mainBinding.addButtonController;
            Boolean fold = Boolean.TRUE;
            buttonController.setFolded(fold);
            break;
         }
         // Owner is an ActionRunnable3 whose target is the TabMenuController. arg is the
         // FragmentManager that will host the seating plan dialog.
         case 17: {
            TabMenuController controller = (TabMenuController) ((ActionRunnable3) owner).target;
            GroupDetailsFragment fragment = controller.fragment;
            Group group = fragment.group;
            SeatingPlanDialogFragment seatingPlanFragment = new SeatingPlanDialogFragment();
            Bundle args = new Bundle();
            args.putSerializable("Group", group);
            seatingPlanFragment.setArguments(args);
            androidx.fragment.app.FragmentManager manager = (androidx.fragment.app.FragmentManager) arg;
            // The listener is registered before the dialog is shown so a result set under
            // RequestKeySeatingPlan reaches it. It is tied to the fragment's lifecycle and handled
            // by a CallBatch built on this task with kind 19.
            manager.setFragmentResultListener("RequestKeySeatingPlan", controller.fragment.self, new CallBatch(this, (byte) 19));
            seatingPlanFragment.showSafely(manager);
            break;
         }
         // The note is read from the database by the item's id; a missing row yields null, which
         // is passed to the dialog unchanged.
         case 18: {
            GroupDetailsFragment fragment = (GroupDetailsFragment) owner;
            NoteItem item = (NoteItem) arg;
            Note note = (Note) fragment.daoSession.getNoteDao().load(item.noteId);
            fragment.showAnnotationDialog(note, Boolean.FALSE, 47);
            break;
         }
         // If loadEntity finds no group for the summary id, nothing happens. Otherwise
         // archiveVisible chooses between the edit dialog and the details screen.
         case 19: {
            GroupListFragment2 frag = (GroupListFragment2) owner;
            GroupSummary summary = (GroupSummary) arg;
            Boolean includeArchived = Boolean.FALSE;
            Group group = (Group) AdditioSuperClass.loadEntity(frag.daoSession, new Group(), summary.id, includeArchived);
            if (group != null) {
               boolean visible = frag.archiveVisible;
               if (visible) {
                  GroupEditDialogFragment dialogFragment = GroupEditDialogFragment.newInstance(group);
                  androidx.fragment.app.FragmentManager manager = frag.getParentFragmentManager();
                  CallbackAdapter callback = new CallbackAdapter(this, (byte) 10);
                  // The RequestKeyGroup listener is set on the parent fragment manager before the
                  // dialog shows, so its result comes back through a CallbackAdapter built on this
                  // task with kind 10.
                  manager.setFragmentResultListener("RequestKeyGroup", frag.fragment, callback);
                  dialogFragment.showSafely(manager);
               } else {
                  BaseFragment2 detailFragment = new GroupDetailsFragment();
                  Bundle args = new Bundle();
                  args.putSerializable("Group", group);
                  detailFragment.setArguments(args);
                  androidx.fragment.app.FragmentManager manager = frag.getParentFragmentManager();
                  androidx.fragment.app.FragmentTransaction entry = manager.beginTransaction();
                  entry.replace(R.id.fragment_container, detailFragment, "GroupDetails");
                  // Adding the replace to the back stack under GroupDetails lets Back return to
                  // the list instead of leaving the screen.
                  entry.addToBackStack("GroupDetails");
                  entry.commit();
               }
            }
            break;
         }
         // Sends the chosen mark type to the listener on
         // RequestKeyMagicBoxMarkTypeAndRubricSelector, then dismisses the picker.
         case 21: {
            MarkTypesFragment frag = (MarkTypesFragment) owner;
            // The search field's keyboard is hidden before the result is sent.
            frag.hideKeyboard(frag.rootLayout);
            Bundle result = new Bundle();
            MarkTypeItem item = (MarkTypeItem) arg;
            MarkType markType = (MarkType) AdditioSuperClass.findById(frag.markTypeRows, item.id);
            result.putSerializable("MarkType", markType);
            // ResultCode travels in the same bundle as the entity, so the receiver reads both
            // together; this path always sends -1.
            int resultCode = -1;
            result.putInt("ResultCode", resultCode);
            androidx.fragment.app.FragmentManager manager = frag.getParentFragmentManager();
            String key = "RequestKeyMagicBoxMarkTypeAndRubricSelector";
            manager.setFragmentResult(key, result);
            frag.self.dismiss();
            break;
         }
         // A reload runs when the preference flags report one is needed or the application has one
         // pending. Because && binds tighter than ||, a null prefsManager still lets the pending
         // flag trigger the reload.
         case 22: {
            MainActivity activity = (MainActivity) owner;
            AppFlags prefs = activity.prefsManager;
            if (prefs != null && prefs.needsReload() || ((AppCommons) activity.getApplicationContext()).reloadPending) {
               ((AppCommons) activity.appCommons.getApplicationContext()).reload();
               // After the application reload, a BackgroundLoader built on this task is started.
               BackgroundLoader loader = new BackgroundLoader(this);
               loader.execute();
            }
            break;
         }
         // Uses the same result-sending pattern as kind 21, but for a rubric. The item's id is
         // looked up in filteredMarkTypes, and the rubric is sent with ResultCode -1 under
         // RequestKeyMarkTypePicker.
         case 23: {
            MarkTypeListDialog dialog = (MarkTypeListDialog) owner;
            androidx.fragment.app.FragmentManager manager = dialog.getParentFragmentManager();
            Bundle args = new Bundle();
            RubricItem item = (RubricItem) arg;
            long rubricId = (long) item.id;
            Rubric rubric = (Rubric) AdditioSuperClass.findById(dialog.filteredMarkTypes, rubricId);
            args.putSerializable("Rubric", rubric);
            int resultCode = -1;
            args.putInt("ResultCode", resultCode);
            String key = "RequestKeyMarkTypePicker";
            manager.setFragmentResult(key, args);
            dialog.dismiss();
            break;
         }
         // Loads the mark type by id, passing FALSE to loadEntity, and opens nothing if none is
         // found. Otherwise the edit dialog is shown with a RequestKeyMarkType listener handled by
         // a PlanningCallbacks built on this task with kind 4.
         case 24: {
            MarkListFragment frag = (MarkListFragment) owner;
            MarkTypeItem item = (MarkTypeItem) arg;
            Boolean includeArchived = Boolean.FALSE;
            MarkType markType = (MarkType) AdditioSuperClass.loadEntity(frag.daoSession, new MarkType(), item.id, includeArchived);
            if (markType != null) {
               MarkTypeDialogFragment dialog = new MarkTypeDialogFragment();
               Bundle args = new Bundle();
               args.putSerializable("MarkType", markType);
               dialog.setArguments(args);
               androidx.fragment.app.FragmentManager manager = frag.getParentFragmentManager();
               PlanningCallbacks callback = new PlanningCallbacks(this, (byte) 4);
               manager.setFragmentResultListener("RequestKeyMarkType", frag.self, callback);
               dialog.showSafely(manager);
            }
            break;
         }
         // Scrolls the planning list to the selected event. With no events or no selection, the
         // empty state is shown.
         case 26: {
            PlanningListView listView = (PlanningListView) owner;
            ArrayList<Event> events = listView.events;
            if (!events.isEmpty()) {
               Event selectedEvent = (Event) arg;
               if (selectedEvent != null) {
                  // The matcher is given this task rather than the event. The first event that
                  // passes it is scrolled to; if none passes, the empty state is shown.
                  ArrayList matches = new ArrayList<>(CollectionUtils.filteredCollectionAnd(
                     events,
                     new ValueMatcher(this, (byte) 8)
                  ));
                  boolean foundEvent = !matches.isEmpty();
                  if (foundEvent) {
                     Event event = (Event) matches.get(0);
                     listView.scrollToEvent(event);
                  } else {
                     listView.showEmpty();
                  }
               } else {
                  listView.showEmpty();
               }
            } else {
               listView.showEmpty();
            }
            break;
         }
         // Scrolls to the planning unit for a date. If nothing matches, the first unit is used
         // instead.
         case 27: {
            PlanningListView listView = (PlanningListView) owner;
            PlanningListAdapter adapter = listView.adapter;
            ArrayList<PlanningUnit> units = listView.units;
            if (!units.isEmpty()) {
               // The date in arg is moved to the start of its day before it reaches the matcher,
               // so a 14:30 time is handed over as 00:00 of the same day.
               Date targetDate = DateHelper.startOfDay((Date) arg);
               ArrayList matches = new ArrayList<>(CollectionUtils.filteredCollectionAnd(
                  units,
                  new ValueMatcher(targetDate, (byte) 10)
               ));
               boolean matchFound = !matches.isEmpty();
               if (matchFound) {
                  PlanningUnit unit = (PlanningUnit) matches.get(0);
                  listView.scrollToUnit(unit);
               } else {
                  boolean hasUnits = !units.isEmpty();
                  if (hasUnits) {
                     PlanningUnit unit = units.get(0);
                     listView.scrollToUnit(unit);
                  } else {
                     DebouncedClickListener clickListener = adapter.clickListener;
                     if (clickListener != null) {
                        View view = null;
                        clickListener.onClick(view);
                     }
                  }
               }
            } else {
               // With no units, the list falls back to its first event. With neither units nor
               // events, it calls the adapter's click listener, if one is set, with a null view.
               ArrayList<Event> events = listView.events;
               boolean hasEvents = !events.isEmpty();
               if (hasEvents) {
                  Event event = events.get(0);
                  listView.scrollToEvent(event);
               } else {
                  DebouncedClickListener clickListener = adapter.clickListener;
                  if (clickListener != null) {
                     View view = null;
                     clickListener.onClick(view);
                  }
               }
            }
            break;
         }
         case 28: {
            GroupDetailFragment fragment = (GroupDetailFragment) owner;
            PlanningListView listView = (PlanningListView) fragment.binding.planningList;
            PlanningUnit unit = (PlanningUnit) arg;
            FolderClickHandler callback = new FolderClickHandler(listView, unit, (byte) 22, false);
            // The scroll to the unit is wrapped in a FolderClickHandler with kind 22 and handed to
            // runOrShowEmpty instead of running here.
            listView.runOrShowEmpty(callback);
            break;
         }
      }
   }
}
