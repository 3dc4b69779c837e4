/*
 * Handles debounced clicks on the note editor's toolbar, with action choosing what a click does to
 * the shared fragment. Formatting actions send rich-editor script commands or change alignment and
 * font size, and do nothing while the fragment is read-only. Paging, delete, cancel and student
 * actions go to the editor helper when one is set. The colour and folder actions register a
 * fragment-result listener on the parent fragment manager and then show a picker dialog, whose
 * answer comes back through that listener.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.view.View;

import com.melsavik.domain.AppCommons;

public final class EditorToolbarListener extends DebouncedClickListener {
  /**
   * Button code: each value from 0 to 16 has its own case, and any value outside that range falls
   * to the default, which justifies left.
   */
  public final byte action;
  public final BaseNoteEditorFragment fragment;

  @Override
  public void onDebouncedClick(View view) {
    switch (action) {
      case 15:
        if (!fragment.readOnly) {
          fragment.richEditor.exec("javascript:RE.undo();");
        }
        break;
      case 16:
        if (!fragment.readOnly) {
          fragment.richEditor.exec("javascript:RE.redo();");
        }
        break;
      case 7:
        if (!fragment.readOnly) {
          // Cycles the size through 1 to 7: a size of 3 becomes 4, while 7 wraps back to 1.
          int size = fragment.fontSize;
          if (size < 7) {
            size += 1;
          } else {
            // wrap around to the smallest size
            size = 1;
          }
          fragment.fontSize = size;
          fragment.richEditor.setFontSize(size);
          // The label shows the new size as a plain number, for example 4.
          fragment.fontSizeText.setText(String.format("%d", fragment.fontSize));
        }
        break;
      default:
        if (!fragment.readOnly) {
          // alignment records the chosen mode (0 left, 1 centre, 2 right, 3 full) before
          // updateAlignIcons is called.
          fragment.richEditor.alignment = 0;
          fragment.richEditor.exec("javascript:RE.setJustifyLeft();");
          fragment.updateAlignIcons();
        }
        break;
      case 0:
        if (!fragment.readOnly) {
          fragment.richEditor.alignment = 1;
          fragment.richEditor.exec("javascript:RE.setJustifyCenter();");
          fragment.updateAlignIcons();
        }
        break;
      case 1:
        if (!fragment.readOnly) {
          fragment.richEditor.alignment = 2;
          fragment.richEditor.exec("javascript:RE.setJustifyRight();");
          fragment.updateAlignIcons();
        }
        break;
      case 2:
        if (!fragment.readOnly) {
          fragment.richEditor.alignment = 3;
          fragment.richEditor.exec("javascript:RE.setJustifyFull();");
          fragment.updateAlignIcons();
        }
        break;
      case 3:
        if (!fragment.readOnly) {
          Bundle args = new Bundle();
          args.putBoolean("editorForegroundColor", true);
          ColorPickerDialog dialog = ColorPickerDialog.newInstance(args);
          dialog.self.callbackFragment = fragment.self;
          androidx.fragment.app.FragmentManager ft = fragment.getParentFragmentManager();
          // Cases 3 and 4 share this result key, and the fragment manager keeps one listener per
          // key, so the most recent registration decides which callback receives the picked
          // colour.
          ft.setFragmentResultListener("RequestKeyColorPicker", fragment.self, new GalleryResultCallback(this, (byte) 6));

          dialog.showSafely(ft);
        }
        break;
      case 4:
        if (!fragment.readOnly) {
          Bundle args = new Bundle();
          args.putBoolean("editorBackgroundColor", true);
          ColorPickerDialog dialog = ColorPickerDialog.newInstance(args);
          dialog.self.callbackFragment = fragment.self;
          androidx.fragment.app.FragmentManager ft = fragment.getParentFragmentManager();
          ft.setFragmentResultListener("RequestKeyColorPicker", fragment.self, new ClipboardHolder(this, (byte) 3));
          dialog.showSafely(ft);
        }
        break;
      case 6:
        if (!fragment.readOnly) {
          fragment.richEditor.exec("javascript:RE.setOutdent();");
        }
        break;
      case 5:
        if (!fragment.readOnly) {
          fragment.richEditor.exec("javascript:RE.setIndent();");
        }
        break;
      case 8:
        // Unlike the formatting actions, saving runs even in read-only mode; the TaskRunner is
        // handed to saveIfNameFilled as the follow-up.
        fragment.saveIfNameFilled(
            new TaskRunner(this, (byte) 3));
        break;
      case 11:
        // The helper-driven actions do nothing when no editor helper is attached.
        if (fragment.editorHelper != null) {
          fragment.editorHelper.onDeleteRequested();
        }
        break;
      case 12:
        if (fragment.editorHelper != null) {
          fragment.editorHelper.onPreviousPage();
        }
        break;
      case 13:
        if (fragment.editorHelper != null) {
          fragment.editorHelper.onNextPage();
          return;
        }
        break;
      case 9:
        if (fragment.editorHelper != null) {
          fragment.editorHelper.onCancel();
        }
        break;
      case 10:
        {
          AppCommons appCommons = (AppCommons) fragment.context.getApplicationContext();
          // Sharing requires a signed-in user
          if (!AppFlags.getInstance2().isLoggedIn()) {
            appCommons.getPremiumManager().showResourcesAlert(fragment.self);
          } else {
            if (fragment.editorHelper != null) {
              fragment.editorHelper.onShowStudents();
            }
          }
          break;
        }
      case 14:
        {
          androidx.fragment.app.FragmentManager ft = fragment.getParentFragmentManager();
          // The picker is drawn in the note's group colour (its default accent without a group).
          Integer course = fragment.group != null ? fragment.group.getColor() : null;
          BaseDialogFragment dialog =
                  FolderSelectorFragment.newInstance(fragment.folder, 6, course);
          // Registering before the dialog is shown means the listener is already in place when the
          // selector returns its result under its own key.
          ft.setFragmentResultListener("RequestKeyFolderSelector", fragment.self, new CameraResultCallback(this, (byte) 7));
          dialog.showSafely(ft);
          break;
        }
    }
  }

  /**
   * Binds the fragment whose editor and state every action reads or changes.
   */
  public EditorToolbarListener(BaseNoteEditorFragment fragment, byte action) {
    this.action = action;
    this.fragment = fragment;
  }
}
