package com.melsavik.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewPropertyAnimator;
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
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.view.menu.MenuBuilder;

// Deferred action; kind selects which of the bundled actions runs on owner with arg.
public final class ButtonScrollTask implements Runnable {

   public final byte kind;
   public final Object owner;
   public Object arg;

   /**
    * The first argument becomes arg and the second becomes owner, the reverse of the order used by
    * the four-argument constructor.
    */
   public ButtonScrollTask(Object observable, Object consumer, byte kind) {
      this.kind = kind;
      this.owner = consumer;
      this.arg = observable;
   }

   /**
    * Arguments map in the order given: owner, then arg, then kind; isSync is not stored.
    */
   public ButtonScrollTask(Object targetActivity, Object parameter, byte id, boolean isSync) {
      this.kind = id;
      this.owner = targetActivity;
      this.arg = parameter;
   }

   @Override
   public final void run() {
      // Each kind casts owner and arg to its own types, so a task built with a mismatched kind
      // fails with ClassCastException here.
      switch (kind) {
         case 0: {
            CallbackPair pair = (CallbackPair) owner;
            CallbackFuture future = (CallbackFuture) arg;
            Object value;
            // A failure already recorded on the future goes straight to onFailure, without reading
            // a value.
            if (future instanceof FailureHolder) {
               Throwable cause = ((FailureHolder) future).getFailure();
               if (cause != null) {
                  pair.onFailure(cause);
                  return;
               }
            }
            try {
               // get() is only reached for a completed future, so it does not wait for a result;
               // an unfinished future becomes an IllegalStateException that the catch below passes
               // to onFailure.
               if (future.isDone()) {
                  // keeps waiting through interrupts and restores the interrupt flag afterwards
                  boolean interrupted = false;
                  while (true) {
                     try {
                        value = future.get();
                     } catch (InterruptedException e) {
                        interrupted = true;
                        continue;
                     } catch (Throwable t) {
                        if (interrupted) {
                           Thread.currentThread().interrupt();
                        }
                        throw t;
                     }
                     if (interrupted) {
                        Thread.currentThread().interrupt();
                     }
                     break;
                  }
               } else {
                  throw new IllegalStateException(AtomicHelper.format("Future was expected to be done: %s", future));
               }
            } catch (ExecutionException e) {
               pair.onFailure(e.getCause());
               return;
            } catch (Throwable t) {
               pair.onFailure(t);
               return;
            }
            // This unboxing sits outside the try, so a null result throws here instead of reaching
            // onFailure.
            Integer overrideValue = (Integer) value;
            int override = overrideValue;
            BillingManager bm = (BillingManager) pair.manager;
            // Only a positive override is recorded and passed to the listener; zero or a negative
            // value runs the fallback.
            if (override > 0) {
               byte billingApi = pair.billingApi;
               String overrideString = "Billing override value was set by a license tester.";
               ResponseStatus result = LicenseUtils.create(overrideValue, overrideString);
               LicenseEvent event = LicenseEvent.LICENSE_TESTER_BILLING_OVERRIDE;
               bm.record(event, billingApi, result);
               ((ValueCallback2) pair.listener).accept(result);
            } else {
               pair.fallback.run();
            }
            return;
         }
         case 1: {
            PopupHelper popup = (PopupHelper) arg;
            OverflowMenuPresenter presenter = (OverflowMenuPresenter) owner;
            MenuBuilder menu = presenter.menu;
            // The menu callback is told about the mode change before the popup is shown.
            if (menu != null) {
               ActionMenuListener2 cb = menu.callback;
               if (cb != null) {
                  cb.onMenuModeChange(menu);
               }
            }

            View anchor = (View) presenter.menuView;
            // The popup is only shown while the anchor is attached to a window; without a window
            // token it cannot be shown.
            if (anchor != null && anchor.getWindowToken() != null) {
               if (!popup.isShowing()) {
                  if (popup.anchorView != null) {
                     // The popup is stored as overflowPopup only after it is shown or found
                     // already showing.
                     popup.showPopup(0, 0, false, false);
                     presenter.overflowPopup = popup;
                  }
               } else {
                  presenter.overflowPopup = popup;
               }
            }

            // This is cleared on every path, including when nothing was shown, so a later open can
            // be posted again.
            presenter.postedOpenRunnable = null;
            break;
         }
         case 2: {
            FoldersFragment frag = (FoldersFragment) ((TextChangeHandler) owner).target;
            NoteItem item = (NoteItem) arg;
            // The note is loaded by id on the thread running this task; the result goes to
            // onNoteLoaded even when no row matched.
            Note folder = (Note) frag.noteDao.load(item.noteId);
            frag.openAnnotationDialog(folder);
            break;
         }
         case 3: {
            FoldersFragment frag = (FoldersFragment) ((BackgroundLoader) owner).target;
            Note folder = (Note) arg;
            frag.openAnnotationDialog(folder);
            break;
         }
         case 4: {
            FileListFragment3 frag = (FileListFragment3) ((BackgroundLoader) owner).target;
            File folder = (File) arg;
            frag.onFileLoaded(folder);
            break;
         }
         case 5: {
            FileListFragment3 frag = (FileListFragment3) ((TextChangeHandler) owner).target;
            FileItem item = (FileItem) arg;
            AbstractDao dao = frag.daoSession.getFileDao();
            File folder = (File) dao.load(item.id);
            frag.onFileLoaded(folder);
            break;
         }
         case 6: {
            DelegatingCallback cb1 = (DelegatingCallback) arg;
            Typeface font = (Typeface) owner;
            FontResultCallback cb2 = (FontResultCallback) cb1.target;
            // The target callback may be null, and in that case the loaded font is dropped.
            if (cb2 != null) {
               cb2.onFontLoaded(font);
            }
            break;
         }
         case 7: {
            ContactGroupsFragment frag = (ContactGroupsFragment) owner;
            GroupSummary summary = (GroupSummary) arg;
            Group group = (Group) AdditioSuperClass.findById(frag.contactGroups, summary.id);
            ContactDialog dialog = (ContactDialog) frag.getParentFragment();
            // Both child fragments receive the same group and file before the dialog switches to
            // its first tab.
            dialog.groupFragment.group = group;
            dialog.detailFragment.group = group;
            File folder = frag.folder;
            dialog.groupFragment.content.file = folder;
            dialog.detailFragment.attachment = folder;
            dialog.showTab(dialog.firstTabIndex, null);

            break;
         }
         case 8: {
            RecyclerItemAnimator animator = (RecyclerItemAnimator) owner;
            // Each entry pairs an old and a new holder for one change animation.
            List<Object> pending = (List) arg;
            Iterator<Object> iterator = pending.iterator();
            while (iterator.hasNext()) {
               Object next = iterator.next();
               AnimationHolder moveData = (AnimationHolder) next;
               List running = animator.changeAnimations;
               long duration = animator.changeDuration;
               RecyclerView.ViewHolder key = moveData.oldHolder;
               View first = key == null ? null : key.itemView;
               key = moveData.newHolder;
               View second = key == null ? null : key.itemView;
               // The old view slides by the move delta and fades out. For example, fromX 0 and toX
               // 120 give a translationX of 120.
               if (first != null) {
                  ViewPropertyAnimator firstAnim = first.animate().setDuration(duration);
                  key = moveData.oldHolder;
                  // Holders are added to changeAnimations before start so the end listener can
                  // find them.
                  running.add(key);
                  firstAnim.translationX(moveData.toX - moveData.fromX);
                  firstAnim.translationY(moveData.toY - moveData.fromY);
                  firstAnim.alpha(0.0F).setListener(new AnimationEndListener(animator, moveData, firstAnim, first, (byte) 0)).start();
               }
               // The new view returns to zero translation and fades in to full alpha.
               if (second != null) {
                  ViewPropertyAnimator secondAnim = second.animate();
                  key = moveData.newHolder;
                  running.add(key);
                  secondAnim.translationX(0.0F).translationY(0.0F).setDuration(duration).alpha(1.0F).setListener(new AnimationEndListener(animator, moveData, secondAnim, second, (byte) 1)).start();
               }
            }

            // The batch is emptied and removed only after every animation has started, so it
            // cannot be replayed.
            pending.clear();
            animator.changesList.remove(pending);
            break;
         }
         case 9: {
            FileAttachmentFragment frag = (FileAttachmentFragment) owner;
            File folder = (File) arg;
            frag.openFile(folder);
            break;
         }
         case 10: {
            FileSyncListDialog dialog = (FileSyncListDialog) owner;
            FileSyncListDialog fragment = dialog.self;
            // The message is shown only while the fragment is attached and its activity is neither
            // finishing nor destroyed; otherwise the result is dropped.
            if (fragment.isAdded() && fragment.getActivity() != null && !fragment.getActivity().isFinishing() && !fragment.getActivity().isDestroyed()) {
               Object apiResponse = arg;
               AlertDialogBuilder builder = new AlertDialogBuilder(fragment, (TransferResult) apiResponse);
               String msg = dialog.context.getString(R.string.sync_files_sync_finished);
               builder.showMessage(msg);
            }
            break;
         }
         case 11: {
            FileListFragment2 frag = (FileListFragment2) owner;
            File folder = (File) arg;
            AbstractDao fileDao = frag.fileDao;
            // The entity is refreshed from the database first, so the local and remote checks see
            // current values.
            fileDao.refresh(folder);
            FileListFragment2 ctx = frag.self;
            if (folder.isLocal()) {
               // An empty or null path shows the alert. A set path whose file is absent shows
               // nothing.
               if (folder.getPath() != null && !folder.getPath().isEmpty()) {
                  String path = folder.getPath();
                  java.io.File file = CollectionUtils.fileFromPath(path);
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
               // A remote file without a URL shows the same alert as a local file without a path.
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
         case 12: {
            ContactGroupsAdapter adapter = (ContactGroupsAdapter) owner;
            // Same flow as kind 11, but it uses the adapter's context and callbacks fragment.
            AbstractDao fileDao = ((AppCommons) adapter.context.getApplicationContext()).getDaoSession().getFileDao();
            File folder = (File) arg;
            fileDao.refresh(folder);
            BaseFragment2 fragment = adapter.callbacks;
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
         case 13: {
            FormulaGeneratorDlgFragment dialog = (FormulaGeneratorDlgFragment) owner;
            ScrollView scrollView = (ScrollView) dialog.binding.scrollView;
            Button button = (Button) arg;
            // getY is relative to the parent and is truncated. For example, 240.7 scrolls to 240.
            float y = button.getY();
            int scrollY = (int) y;
            scrollView.scrollTo(0, scrollY);
            break;
         }
         case 14: {
            GroupDetailsFragment screen = (GroupDetailsFragment) owner;
            WorkGroupChipEditText chips = (WorkGroupChipEditText) arg;
            // The chip labels replace the filters completely before the refresh.
            screen.searchFilters = chips.getLabels();
            screen.refreshAfterFilter();
            break;
         }
         case 15: {
            TabMenuController controller = (TabMenuController) owner;
            GroupDetailsFragment fragment = controller.fragment;
            Tab tab = (Tab) arg;
            Integer tabIndex = tab.getIndex();
            // Animation happens only when the layout state is not 0.
            boolean animate = fragment.currentLayoutState != 0;
            fragment.selectTab(tabIndex, animate);
            break;
         }
         case 16: {
            GroupDetailsFragment fragment = (GroupDetailsFragment) owner;
            TabPresenter gridView = fragment.tabsView;
            // The grid is hidden before the tabs reload; it may be null.
            if (gridView != null) {
               gridView.hide();
            }
            fragment.reloadTabs();
            ActionBarView actionBar = (ActionBarView) arg;
            Object tag = actionBar.getTag();
            // The action bar's tag must hold the Integer tab index; the tab is selected without
            // animation.
            Integer tabIndex = (Integer) tag;
            Boolean animate = Boolean.FALSE;
            fragment.selectTab(tabIndex, animate);
            FloatingAddButtonController buttonController = (FloatingAddButtonController) fragment.mainBinding.addButtonController;
            Boolean fold = Boolean.TRUE;
            buttonController.setFolded(fold);
            break;
         }
         case 17: {
            TabMenuController controller = (TabMenuController) ((DebouncedClickListener) owner).target;
            GroupDetailsFragment fragment = controller.fragment;
            Group group = fragment.group;
            SeatingPlanDialogFragment seatingPlanFragment = new SeatingPlanDialogFragment();
            Bundle args = new Bundle();
            args.putSerializable("Group", group);
            seatingPlanFragment.setArguments(args);
            androidx.fragment.app.FragmentManager manager = (androidx.fragment.app.FragmentManager) arg;
            // f0 runs with "RequestKeySeatingPlan" before show, so it is in place when the dialog
            // opens.
            manager.setFragmentResultListener("RequestKeySeatingPlan", controller.fragment.self, new CallBatch(this, (byte) 19));
            seatingPlanFragment.showSafely(manager);
            break;
         }
         case 18: {
            GroupDetailsFragment fragment = (GroupDetailsFragment) owner;
            NoteItem item = (NoteItem) arg;
            Note note = (Note) fragment.daoSession.getNoteDao().load(item.noteId);
            fragment.showAnnotationDialog(note, Boolean.FALSE, 47);
            break;
         }
         case 19: {
            GroupListFragment2 frag = (GroupListFragment2) owner;
            GroupSummary summary = (GroupSummary) arg;
            Boolean includeArchived = Boolean.FALSE;
            // Archived groups are excluded, and a missing group does nothing.
            Group group = (Group) AdditioSuperClass.findEntity(frag.filteredItems, new Group(), summary.id, includeArchived);
            if (group != null) {
               boolean visible = frag.archiveVisible;
               // When the archive is visible, the group opens in a dialog. Otherwise the details
               // screen replaces the container and goes on the back stack under "GroupDetails".
               if (visible) {
                  GroupDialogFragment2 dialogFragment = GroupDialogFragment2.newInstance(group);
                  androidx.fragment.app.FragmentManager manager = frag.getParentFragmentManager();
                  CallbackAdapter callback = new CallbackAdapter(this, (byte) 10);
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
                  entry.addToBackStack("GroupDetails");
                  entry.commit();
               }
            }
            break;
         }
         case 20: {
            TaskQueue queue = (TaskQueue) owner;
            TaskDispatcher dispatcher = queue.dispatcher;
            // The count is never reset. Once it reaches 16, the dispatcher is asked after every
            // further task.
            int iterationCount = 0;
            // runs queued tasks, handing back to the dispatcher after 16 in a row when it asks for it
            while (true) {
               try {
                  Runnable task = (Runnable) arg;
                  task.run();
               } catch (Throwable t) {
                  // A failing task is logged and the loop moves on to the next one.
                  SyncUrls.logError(EmptyContext.INSTANCE, t);
               }

               Runnable nextTask = queue.pollTask();
               boolean isDone = nextTask == null;
               if (isDone) {
                  return;
               }
               // arg holds the next task before any hand-off, so the re-dispatched task resumes
               // with that task.
               arg = nextTask;

               if (++iterationCount >= 16) {
                  boolean shouldStop = dispatcher.isDispatchNeeded(queue);
                  if (shouldStop) {
                     // The rest of the queue is handed back to the dispatcher, and this loop
                     // stops.
                     dispatcher.dispatch(queue, this);
                     break;
                  }
               }
            }
            break;
         }
         case 21: {
            MarkTypesFragment frag = (MarkTypesFragment) owner;
            // Header state is applied before the result is sent.
            frag.applyHeaderState(frag.showHeader);
            Bundle result = new Bundle();
            MarkItem item = (MarkItem) arg;
            MarkType markType = (MarkType) AdditioSuperClass.findById(frag.markTypeList, item.id);
            result.putSerializable("MarkType", markType);
            int resultCode = -1;
            result.putInt("ResultCode", resultCode);
            androidx.fragment.app.FragmentManager manager = frag.getParentFragmentManager();
            String key = "RequestKeyMagicBoxMarkTypeAndRubricSelector";
            // The result is handed to the manager under the key before the dialog dismisses
            // itself.
            manager.setFragmentResult(key, result);
            frag.self.dismiss();
            break;
         }
         case 22: {
            MainActivity activity = (MainActivity) owner;
            PrefsManager2 prefs = activity.prefsManager;
            // && binds tighter than ||, so reloadPending alone triggers the reload even when prefs
            // is null.
            if (prefs != null && prefs.needsReload() || ((AppCommons) activity.getApplicationContext()).reloadPending) {
               ((AppCommons) activity.appCommons.getApplicationContext()).reload();
               BackgroundLoader loader = new BackgroundLoader(this);
               loader.execute();
            }
            break;
         }
         case 23: {
            MarkTypeListDialog dialog = (MarkTypeListDialog) owner;
            androidx.fragment.app.FragmentManager manager = dialog.getParentFragmentManager();
            Bundle args = new Bundle();
            RubricItem item = (RubricItem) arg;
            long rubricId = (long) item.id;
            Rubric rubric = (Rubric) AdditioSuperClass.findById(dialog.rubricSource, rubricId);
            args.putSerializable("Rubric", rubric);
            int resultCode = -1;
            args.putInt("ResultCode", resultCode);
            String key = "RequestKeyMarkTypePicker";
            // The chosen rubric is sent under the key before the dialog closes.
            manager.setFragmentResult(key, args);
            dialog.dismiss();
            break;
         }
         case 24: {
            MarkListFragment frag = (MarkListFragment) owner;
            MarkItem item = (MarkItem) arg;
            Boolean includeArchived = Boolean.FALSE;
            // Archived mark types are excluded, and a missing one opens nothing.
            MarkType markType = (MarkType) AdditioSuperClass.findEntity(frag.allMarks, new MarkType(), item.id, includeArchived);
            if (markType != null) {
               MarkTypeDialogFragment dialog = new MarkTypeDialogFragment();
               Bundle args = new Bundle();
               args.putSerializable("MarkType", markType);
               dialog.setArguments(args);
               androidx.fragment.app.FragmentManager manager = frag.getParentFragmentManager();
               CouponScreen callback = new CouponScreen(this, (byte) 4);
               manager.setFragmentResultListener("RequestKeyMarkType", frag.self, callback);
               dialog.showSafely(manager);
            }
            break;
         }
         case 25: {
            RetryTask task = (RetryTask) owner;
            DelayedTaskQueue taskQueue = (DelayedTaskQueue) task.queue;
            boolean isCompleted = taskQueue.completed;
            // retrying is cleared both when the queue completes and when retries run out.
            if (isCompleted) {
               taskQueue.retrying = false;
            } else {
               // The count is incremented before the check. Attempts 1 and 2 reschedule after 1000
               // ms, and the third logs and stops.
               int attempts = ++task.attempts;
               if (attempts < 3) {
                  Handler handler = (Handler) task.handler;
                  long delay = 1000L;
                  handler.postDelayed((RetryTask) arg, delay);
               } else {
                  String message = "[ModuleContent] enterContentZoneWithRetriesInternal, 3 attempted";
                  taskQueue.logger.log(message);
                  taskQueue.retrying = false;
               }
            }
            break;
         }
         case 26: {
            PlanningListView listView = (PlanningListView) owner;
            ArrayList<Event> events = listView.events;
            // An empty list, a null event or no match all end in showEmpty. Only the first
            // matching event is selected.
            if (!events.isEmpty()) {
               Event selectedEvent = (Event) arg;
               if (selectedEvent != null) {
                  ArrayList matches = new ArrayList<>(CollectionUtils.filteredCollectionAnd(
                     events,
                     new ValueMatcher(this, (byte) 8)
                  ));
                  boolean foundEvent = !matches.isEmpty();
                  if (foundEvent) {
                     Event event = (Event) matches.get(0);
                     listView.selectEvent(event);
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
         case 27: {
            PlanningListView listView = (PlanningListView) owner;
            PlanningListAdapter adapter = listView.adapter;
            ArrayList<PlanningUnit> units = listView.units;
            if (!units.isEmpty()) {
               // The date is normalised to the start of its day before matching units.
               Date targetDate = DateHelper.startOfDay((Date) arg);
               ArrayList matches = new ArrayList<>(CollectionUtils.filteredCollectionAnd(
                  units,
                  new ValueMatcher(targetDate, (byte) 10)
               ));
               boolean matchFound = !matches.isEmpty();
               // Without a match, the first unit is selected instead.
               if (matchFound) {
                  PlanningUnit unit = (PlanningUnit) matches.get(0);
                  listView.selectUnit(unit);
               } else {
                  boolean hasUnits = !units.isEmpty();
                  if (hasUnits) {
                     PlanningUnit unit = units.get(0);
                     listView.selectUnit(unit);
                  } else {
                     DebouncedClickListener clickListener = adapter.clickListener;
                     if (clickListener != null) {
                        View view = null;
                        clickListener.onClick(view);
                     }
                  }
               }
            } else {
               // With no units, the first event is selected. With no events either, the add click
               // listener runs with a null view.
               ArrayList<Event> events = listView.events;
               boolean hasEvents = !events.isEmpty();
               if (hasEvents) {
                  Event event = events.get(0);
                  listView.selectEvent(event);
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
            PlanningFragment fragment = (PlanningFragment) owner;
            PlanningListView listView = (PlanningListView) fragment.binding.view;
            PlanningUnit unit = (PlanningUnit) arg;
            FolderClickHandler callback = new FolderClickHandler(listView, unit, (byte) 22, false);
            // Selection is deferred until the list view is ready.
            listView.runWhenReady(callback);
            break;
         }
         default:
            // Any other kind resumes the continuation with arg.
            Continuation2 continuation = (Continuation2) owner;
            continuation.resume((ResumeValue) arg);
      }
   }

   @Override
   public String toString() {
      // Only kind 0 has a custom text: the class's simple name followed by the callback pair.
      // Other kinds use Object.toString.
      if (kind != 0) {
         return super.toString();
      }
      SyncContext helper = new SyncContext(ButtonScrollTask.class.getSimpleName(), (byte) 9);
      CallbackPair pair = (CallbackPair) this.owner;
      ValueNode node = new ValueNode((byte) 5, false);
      ((ValueNode) helper.tail).next = node;
      helper.tail = node;
      node.value = pair;
      return helper.toString();
   }
}
