package com.melsavik.ui;

import com.melsavik.additio.R;

/**
 * Run on the UI thread by StudentDialogFragment: kind 1, after a new photo was taken over from the
 * photo screen (result 19), the header shows it, loaded as the dialog loads it when it opens.
 */
public final class SubjectClickHandler implements Runnable {

    public final StudentDialogFragment fragment;
    public final byte kind;

    public SubjectClickHandler(StudentDialogFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (fragment.binding == null || fragment.student == null || fragment.student.getPhoto() == null) {
            return;
        }
        int photoSize = ColorUtils.toPixels(fragment.getResources(),
                Math.round(fragment.getResources().getDimension(R.dimen.photo_student_big_size)));
        new BitmapLoadTask(fragment.binding.imgPhoto, fragment.student.getPhoto(), photoSize, photoSize, fragment.groupColor).execute();
        fragment.binding.imgPhoto.clearColorFilter();
    }
}
