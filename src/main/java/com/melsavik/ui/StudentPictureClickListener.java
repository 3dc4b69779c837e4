/*
 * Debounced click handler for a student photo dialog, which passes 999 to the base class and picks
 * its behaviour from a mode byte. Mode 0 picks a photo from the gallery, and mode 1 captures one
 * with the camera or first requests camera permission. Mode 2 opens a preview. Any other mode
 * removes the picture and returns the student to the parent fragment under
 * "RequestKeyStudentPicture". Locked students get an explanatory message instead.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.melsavik.additio.R;

public final class StudentPictureClickListener extends DebouncedClickListener {
    public final byte mode;
    public final StudentPhotoDialog fragment;

    public StudentPictureClickListener(StudentPhotoDialog fragment, byte type) {
        super(999L);
        this.mode = type;
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View view) {
        final StudentPhotoDialog fragment = this.fragment;

        switch (mode) {
            case 0:
                final StudentPhotoDialog host = fragment.self;
                // Blocked only when the student is both read-only and picture-locked; in that case
                // a message is shown instead.
                if (!fragment.student.isReadOnly() || !fragment.student.isPictureLocked()) {
                    FileAttachHelper.pickFromGallery(fragment.activity, host);
                } else {
                    final AlertDialogBuilder dialog = new AlertDialogBuilder(host, null);
                    dialog.showMessage(fragment.getString(R.string.student_picture_group_base_message));
                }
                break;

            case 1:
                final StudentPhotoDialog host2 = fragment.self;
                if (!fragment.student.isReadOnly() || !fragment.student.isPictureLocked()) {
                    // 0 is PackageManager.PERMISSION_GRANTED. Without the permission, the launcher
                    // asks for it and no photo is taken on this click.
                    if (androidx.core.content.ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.CAMERA") == 0) {
                        // The path returned by the capture helper is kept on the dialog.
                        fragment.photoPath = FileAttachHelper.capturePhoto(fragment.activity, host2);
                    } else {
                        fragment.pictureLauncher.launch("android.permission.CAMERA");
                    }
                } else {
                    final AlertDialogBuilder dialog = new AlertDialogBuilder(host2, null);
                    dialog.showMessage(fragment.getString(R.string.student_picture_group_base_message));
                }
                break;

            case 2:
                // show photo popup
                StudentPhotoPreviewDialog.newInstance(fragment.student, Boolean.TRUE).showSafely(fragment.getChildFragmentManager());
                break;

            default:
                // Here removal is blocked by the picture lock alone, whereas modes 0 and 1 still
                // allow a locked student who is not read-only.
                if (!fragment.student.isPictureLocked()) {
                    fragment.student.setPicture(null);
                    Bundle args = new Bundle();
                    // The whole student is sent back, with its picture already cleared, under the
                    // key "Student" together with RESULT_OK. The dialog is dismissed only after
                    // the result has been set.
                    args.putSerializable("Student", fragment.student);
                    args.putInt("ResultCode", Activity.RESULT_OK);
                    fragment.getParentFragmentManager().setFragmentResult("RequestKeyStudentPicture", args);
                    fragment.dismiss();
                } else {
                    final AlertDialogBuilder dialog = new AlertDialogBuilder(fragment.self, null);
                    dialog.showMessage(fragment.getString(R.string.student_picture_group_base_message));
                }
                break;
        }
    }
}
