/*
 * One listener object serves many unrelated screens: the final kind byte and the untyped target
 * chosen at construction decide what each callback does, and every callback casts target to the
 * type it expects for that role. Fragment results are routed by kind in onFragmentResult, each
 * turned back into an Intent and handed to an onActivityResult with a fixed request code. The
 * EventItem callbacks reach a CalendarPlannerViewController through a BackgroundLoader target and
 * open detail fragments or dialogs from its parent fragment manager. getInstance keeps one shared
 * instance of kind 0.
 */
package com.melsavik.ui;

import androidx.fragment.app.FragmentResultListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.melsavik.additio.R;
import com.melsavik.controller.CalendarMonthViewController;
import com.melsavik.controller.CalendarPlannerViewController;
import com.melsavik.model.AdditioSuperClass;
import com.melsavik.model.Event;
import com.melsavik.model.Group;
import com.melsavik.model.Note;
import com.melsavik.model.Planning;
import com.melsavik.model.Student;
import com.melsavik.model.StudentGroup;
import com.melsavik.widget.AIAttachmentsView;

import java.io.Serializable;
import org.apache.commons.lang3.SerializationUtils;

public final class ClipboardHolder implements FragmentResultListener, ResultCallback2, StateListener, SessionListener {

  /**
   * Lazily created by getInstance; null until the first call.
   */
  public static ClipboardHolder instance;

  /**
   * Synchronized so two threads calling at once cannot each create an instance; the shared one is
   * built with kind 0 and no target.
   */
  public static synchronized ClipboardHolder getInstance() {
    if (instance == null) {
        instance = new ClipboardHolder((byte) 0, false);
    }
    return instance;
  }
  /**
   * Selects the role; onFragmentResult switches on it, and a kind with no case there falls to the
   * default branch.
   */
  public final byte kind;

  /**
   * Whatever the role acts on; each method casts it to its own expected type, so a target of
   * another type fails with ClassCastException when that method runs.
   */
  public Object target;

  /**
   * Leaves target null until it is assigned.
   */
  public ClipboardHolder(byte kind, boolean enabled) {
    this.kind = kind;
  }

  public ClipboardHolder(Object target, byte kind) {
    this.kind = kind;
    this.target = target;
  }

  /**
   * Fixes kind at 11 and keeps the rating bar as target.
   */
  public ClipboardHolder(LinearLayout layout, RatingBar target) {
    kind = 11;
    this.target = target;
  }

  /**
   * Deep copy of target made by serializing and deserializing it; a null target gives null, and a
   * target that is not Serializable throws ClassCastException at the cast.
   */
  public Serializable cloneSerializable() {

    Serializable obj = (Serializable) target;
    if (obj == null) {
      return null;
    }

    // A serialization round trip through the object's own class loader (commons-lang's clone).
    return SerializationUtils.clone(obj);
  }

  /**
   * Handles a colour chosen in the ColorPickerDialog held in target.
   */
  public void applyColor(Integer color) {

    ColorPickerDialog glv = (ColorPickerDialog)target;

    // A null colour swaps the dialog's primary panel for the secondary one and returns early, so
    // the dialog stays open.
    if (color == null) {
      ((RelativeLayout)glv.binding.primary)
          .setVisibility(View.GONE);
      ((RelativeLayout)glv.binding.secondary)
          .setVisibility(View.VISIBLE);
      return;
    }
    else {

        // parentFragment wins over callbackFragment: when both are set only the parent is updated.
        if (glv.parentFragment != null) {
            if (glv.parentFragment instanceof GroupEditDialogFragment) {
                ((GroupEditDialogFragment) glv.parentFragment).setGroupColor(color);
            } else if (glv.parentFragment instanceof ColumnConfigDialog) {
                ((ColumnConfigDialog) glv.parentFragment).setCustomColor(color);
            } else if (glv.parentFragment instanceof ColorRangeDialogFragment) {
                // Without a position argument nothing is coloured, yet the dialog is still
                // dismissed below.
                if (glv.arguments.containsKey("position")) {
                    int position =
                            glv.arguments.getInt("position");
                    // activePage picks the list: 0 updates onPage, 1 updates offPage, and any
                    // other value changes neither. The mask keeps only the RGB bytes, so an opaque
                    // 0xFF336699 becomes "#336699" and any alpha is dropped.
                    switch (((ColorRangeDialogFragment) glv.parentFragment)
                            .activePage) {
                        case 0:
                            ((ColorRangeDialogFragment) glv
                                    .parentFragment)
                                    .onPage
                                    .setItemColor(
                                            position,
                                            String
                                                    .format(
                                                            "#%06X",
                                                            (0xFFFFFF & color)));
                            break;
                        case 1:
                            ((ColorRangeDialogFragment) glv
                                    .parentFragment)
                                    .offPage
                                    .setItemColor(
                                            position,
                                            String
                                                    .format(
                                                            "#%06X",
                                                            (0xFFFFFF & color)));
                            break;
                    }
                }
            }
        }
        else if (glv.callbackFragment != null){
            // Only a note editor callback is handled; the background key is checked before the
            // foreground key, so if both arguments are present only the text background changes.
            if (glv.callbackFragment instanceof BaseNoteEditorFragment) {
                if (glv.arguments.containsKey("editorBackgroundColor")) {
                    ((BaseNoteEditorFragment) glv.callbackFragment).richEditor.setTextBackgroundColor(String
                            .format("#%06X", (0xFFFFFF & color)));
                } else if (glv.arguments.containsKey("editorForegroundColor")) {
                    ((BaseNoteEditorFragment) glv.callbackFragment).richEditor.setTextColor(String
                            .format("#%06X", (0xFFFFFF & color)));
                }
            }
        }

    }

    ((ColorPickerDialog)target).dismiss();
  }

  /**
   * Resets the group screen's pager to its first page.
   */
  @Override
  public void onResume() {
    ((ViewPager2)((GroupScreen)target).binding.pager)
        .setCurrentItem(0);
  }

  /**
   * Clears the selected student group, redraws the list and returns the pager to the first page,
   * the same steps onCreate takes with a real group.
   */
  @Override
  public void onPause() {
    ((GroupScreen)target).groupState
        .setStudentGroup(null);
    ((GroupScreen)target).listAdapter
        .refreshUi();
    ((ViewPager2)((GroupScreen)target).binding.pager)
        .setCurrentItem(0);
  }

  /**
   * Wraps a non-null view as a kind 5 holder with the view as target; for null it reports the
   * missing view by name and returns null, so callers must check the result.
   */
  public static ClipboardHolder wrapView(View rootView) {
    if (rootView != null) {
      return new ClipboardHolder((TextView) rootView, (byte) 5);
    }

    ErrorLog
        .reportMissingView("rootView");
    return null;
  }

  /**
   * Opens GroupDetailsFragment for the item's group and student: both are loaded by id through the
   * planner controller's DAOs and handed over as serializable arguments.
   */
  @Override
  public void onStopped(EventItem item) {

    BaseFragment2 newFragment = new GroupDetailsFragment();
    CalendarPlannerViewController cpvc = (CalendarPlannerViewController)((BackgroundLoader)this.target).target;

    Group group = (Group) cpvc.groupDao.load(item.groupId);
    Student student = (Student) cpvc.studentDao.load(item.studentId);

    Bundle b = new Bundle();
    b.putSerializable("Group", group);
    b.putSerializable("Student", student);

    newFragment.setArguments(b);

    androidx.fragment.app.FragmentManager manager =
        cpvc.fragment.getParentFragmentManager();
    androidx.fragment.app.FragmentTransaction ft = manager.beginTransaction();
    // Added, not replaced, on top of whatever is in frame_container, and put on the back stack
    // under "Group" so Back removes it.
    ft.add(R.id.frame_container, newFragment, "Group");
    ft.addToBackStack("Group");

    ft.commit();
  }

  /**
   * Opens the note dialog for the item: the existing note when noteId loads one, otherwise a new
   * note tied to the item's event and group where those load.
   */
  @Override
  public void onStarted(EventItem item) {

    BackgroundLoader cd = (BackgroundLoader)this.target;
    CalendarPlannerViewController cpvc = (CalendarPlannerViewController)cd.target;

    Note note = null;
    if (item.noteId != null) {
      note = (Note) cpvc.noteDao.load(item.noteId);
    }

    // A null noteId and a noteId whose note no longer loads both lead to a fresh note.
    if (note == null) {
      note = new Note();
      Event event = (Event) cpvc.eventDao.load(item.eventId);
      if (event != null) {
        note.setEvent(event);
      }

      Group group = (Group) cpvc.groupDao.load(item.groupId);

      if (group != null) {
        note.setGroup(group);
      }

      note.setEvent(event);
    }

    BaseDialogFragment dialog = GroupScreen.newInstance(note, true, true);
    androidx.fragment.app.FragmentManager ft = cpvc.fragment.getParentFragmentManager();
    // The listener is registered on the planner fragment before the dialog is shown; results under
    // "RequestKeyAnnotation" then go to a kind 22 callback wrapping the same BackgroundLoader.
    ft.setFragmentResultListener("RequestKeyAnnotation", cpvc.fragment,
        new CameraResultCallback(cd, (byte) 22));
    dialog.showSafely(ft);
  }

  /**
   * Like onStopped but passes only the group, found by scanning every loaded group for the item's
   * id rather than loading it directly.
   */
  @Override
  public void onPaused(EventItem item) {

    BaseFragment2 newFragment = new GroupDetailsFragment();
    CalendarPlannerViewController cpvc = (CalendarPlannerViewController)((BackgroundLoader)this.target).target;

    Group group = (Group) AdditioSuperClass.findById(cpvc.groupDao.loadAll(), item.groupId);

    Bundle b = new Bundle();
    b.putSerializable("Group", group);

    newFragment.setArguments(b);

    androidx.fragment.app.FragmentManager manager =
        cpvc.fragment.getParentFragmentManager();
    androidx.fragment.app.FragmentTransaction ft = manager.beginTransaction();
    ft.add(R.id.frame_container, newFragment, "Group");
    ft.addToBackStack("Group");

    ft.commit();
  }

  /**
   * Shows the planning picker for the item's planning id, passing null as the second argument.
   */
  @Override
  public void onResumed(EventItem item) {

    CalendarPlannerViewController cpvc =
        (CalendarPlannerViewController)((BackgroundLoader)this.target).target;

    PickerDialogFragment
        .newInstance((Planning) cpvc.planningDao.load(item.planningId), null)
        .showSafely(cpvc.fragment.getParentFragmentManager());
  }

  /**
   * Rebuilds the result Intent from the bundle and hands it, with the bundle's ResultCode, to the
   * onActivityResult that the kind's target leads to; a missing ResultCode reads as 0 because
   * Bundle.getInt defaults to 0.
   */
  @Override
  public void onFragmentResult(String resultKey, Bundle bundle) {

    Intent data;

    switch (kind) {

      // Kind 2 ignores the bundle and only tells the attachments view that a result arrived.
      case 2:
        AIAttachmentsView view = (AIAttachmentsView)target;
        String[] values = AIAttachmentsView.VALUES;
        view.onAttachmentResult();
        break;
      case 3:
        data = WindowUtils.getResultIntent(bundle);

        ((EditorToolbarListener)target).fragment.onActivityResult(15,
            bundle.getInt("ResultCode"), data);
        break;
      case 8:
        data = WindowUtils.getResultIntent(bundle);

        ((FoldersFragment)target).onActivityResult(37,
            bundle.getInt("ResultCode"), data);
        break;
      case 9:
        data = WindowUtils.getResultIntent(bundle);
        ((BaseNoteEditorFragment)target).onActivityResult(0,
            bundle.getInt("ResultCode"), data);
        break;
      case 13:
        data = WindowUtils.getResultIntent(bundle);

        ((DatePickerClickListener)target).pickerFragment.onActivityResult(70, bundle.getInt("ResultCode"), data);
        break;
      case 14:
        data = WindowUtils.getResultIntent(bundle);
        // Uses the bundle's own request code when present and 32 otherwise.
        int requestCode = bundle.containsKey("RequestCode") ? bundle.getInt("RequestCode") : 32;
        ((CalendarMonthViewController) ((CameraResultCallback) target).target).fragment.onActivityResult(requestCode,
                bundle.getInt("ResultCode"), data);
        break;
      case 18:
        data = WindowUtils.getResultIntent(bundle);
        ((ColorRangeDialogFragment) ((ColorRangeClickListener)target).holder.extraData
                ).onActivityResult(51, bundle.getInt("ResultCode"), data);
        break;
      case 19:
        data = WindowUtils.getResultIntent(bundle);

        ((DialogOpenListener)target).dialog
            .onActivityResult(15, bundle.getInt("ResultCode"), data);
        break;
      case 20:
        data = WindowUtils.getResultIntent(bundle);

        ((DialogOpenListener)target).dialog
                .onActivityResult(119, bundle.getInt("ResultCode"), data);
        break;
      case 21:
        data = WindowUtils.getResultIntent(bundle);

        ((DialogOpenListener)target).dialog
                .onActivityResult(24, bundle.getInt("ResultCode"), data);
        break;
      case 22:
        data = WindowUtils.getResultIntent(bundle);

        ((DialogOpenListener) target).dialog
                .onActivityResult(24, bundle.getInt("ResultCode"), data);
        break;
      case 23:
        data = WindowUtils.getResultIntent(bundle);

        ColumnConfigDialog v =
            (ColumnConfigDialog)((BackgroundTask3)target).owner;
        // The result goes to the callback only when one is set, but the dialog is dismissed either
        // way.
        if (v.callback != null) {
          v.callback.onActivityResult(3,
              bundle.getInt("ResultCode"), data);
        }
        v.dismiss();
        break;
      case 24:
        data = WindowUtils.getResultIntent(bundle);

        ((DialogOpenListener)target).dialog
            .onActivityResult(71, bundle.getInt("ResultCode"), data);
        break;
      case 25:
        data = WindowUtils.getResultIntent(bundle);

        ((EditorToolbarListener)target).fragment
                .onActivityResult(147, bundle.getInt("ResultCode"), data);
        break;
        // Every kind without its own case, including 0, ends here and expects a FolderClickHandler
        // target.
        default:
            data = WindowUtils.getResultIntent(bundle);

            ((ConditionalValuesFragment)((FolderClickHandler)target).target)
                    .onActivityResult(67, bundle.getInt("ResultCode"), data);
    }
  }

  /**
   * Applies the StudentGroup from the bundle to the group screen; Bundle.getSerializable gives
   * null when the key is absent, which then acts like onPause.
   */
  @Override
  public void onCreate(Bundle bundle) {
    StudentGroup studentGroup =
        (StudentGroup)bundle.getSerializable("StudentGroup");

    ((GroupScreen)target).groupState
        .setStudentGroup(studentGroup);
    ((GroupScreen)target).listAdapter
        .refreshUi();
    ((ViewPager2)((GroupScreen)target).binding.pager)
        .setCurrentItem(0);
  }

  /**
   * Opens the event dialog for the item's event and routes its "RequestKeyEvent" results to a kind
   * 17 GalleryResultCallback on the planner controller.
   */
  @Override
  public void onFailed(EventItem item) {

    CalendarPlannerViewController cpvc =
        (CalendarPlannerViewController)((BackgroundLoader)this.target).target;

    BaseDialogFragment dialog = EventDialogFragment
        .newInstance((Event) cpvc.eventDao.load(item.eventId));

    androidx.fragment.app.FragmentManager ft = cpvc.fragment.getParentFragmentManager();

    ft.setFragmentResultListener("RequestKeyEvent", cpvc.fragment, new GalleryResultCallback(cpvc, (byte) 17));
    dialog.showSafely(ft);
  }

  /**
   * The result is unboxed as a Boolean; only a true result with a recorded video URI imports that
   * file through the capture fragment's host.
   */
  @Override
  public void onConfirmed(Object pluginResult) {

    boolean isPermissionGranted =
        (Boolean) pluginResult;

    if (isPermissionGranted) {

      VideoCaptureFragment vcf = (VideoCaptureFragment)target;
      if (vcf.videoUri != null) {
        FileAttachHelper.importFile(
            vcf.host, vcf.self,
            vcf.videoUri);
      }
    }
  }
}
