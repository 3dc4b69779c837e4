/*
 * Shows a student's photo in a dialog fragment. newInstance packs the student and a fromDialog
 * flag into the arguments bundle, and onCreate reads them back. onCreateView inflates the layout,
 * binds the photo and close views, sets a close click listener and a pre-draw listener on the
 * photo, and refreshes the student unless fromDialog is true. onStart then sizes the window by
 * device type and orientation.
 */
package com.melsavik.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melsavik.additio.R;
import com.melsavik.model.Student;
import com.melsavik.widget.TypefaceTextView;

public class StudentPhotoPreviewDialog extends BaseDialogFragment {

    public final       StudentPhotoPreviewDialog self     = this;
    public             DialogPhotoPreviewBinding binding;
    public             Student             student;
    public             Boolean             fromDialog = false;

    /* metodos constructores */

    public static StudentPhotoPreviewDialog newInstance(Student student, Boolean fromDialog) {
        StudentPhotoPreviewDialog f = new StudentPhotoPreviewDialog();
        Bundle args = new Bundle();
        // The flag is always stored, so onCreate's check for it passes for dialogs built here; a
        // null student leaves the Student key absent and the field null.
        args.putBoolean("fromDialog", fromDialog);
        if (student != null) {
            args.putSerializable("Student", student);
        }
        f.setArguments(args);
        return f;
    }

    /* ciclo de vida */

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(0, 0);

        if (self.getArguments() != null && self.getArguments().containsKey("fromDialog")) {
            fromDialog = (boolean) self.getArguments().getBoolean("fromDialog");
        }
        if (self.getArguments() != null
            && self.getArguments().containsKey("Student")) {
            student = (Student) self.getArguments().getSerializable("Student");
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // The title feature is requested before the layout is inflated, because
        // Window.requestFeature must be called before any content is added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        WindowUtils.applyStyle(0, getDialog().getWindow());

        final View view = inflater.inflate(R.layout.dlgfragment_student_photo_preview, container, false);

        // Look up the required views; report the first one that is missing.
        int missingId = R.id.iv_photo;
        ImageView ivPhoto = (ImageView) ViewLookup.findChildViewById(view, R.id.iv_photo);
        if (ivPhoto != null) {
            // missingId is updated before each lookup; ll_header is only checked for presence and
            // is not kept in the binding.
            missingId = R.id.ll_header;
            if (ViewLookup.findChildViewById(view, R.id.ll_header) != null) {
                missingId = R.id.tv_close;
                TypefaceTextView tvClose = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.tv_close);
                if (tvClose != null) {
                    // The inflated root is cast to LinearLayout, so the layout's top element must
                    // be one.
                    LinearLayout root = (LinearLayout) view;
                    binding = new DialogPhotoPreviewBinding(root, ivPhoto, tvClose, (byte) 8);

                    tvClose.setOnClickListener(new ActionClickListener4(this, (byte) 22));
                    // This path needs a non-null student, which newInstance stores only when one
                    // is given.
                    if (!fromDialog) student.refresh();
                    ((ImageView) binding.ivPhoto).getViewTreeObserver().addOnPreDrawListener(new BackgroundPreDrawListener(this, (byte) 1));
                    return root;
                }
            }
        }
        // Reached only when a required view is absent; the message uses the resource name of
        // missingId.
        ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        final boolean isPortrait =
            (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);

        // Tablets get smaller fractions than phones; for example a tablet in landscape passes x
        // 0.35 and y 0.8, while a phone in landscape passes 0.95 and 0.95.
        if (isTablet()) {
            float x;
            float y;
            if (isPortrait) {
                x = 0.6f;
                y = 0.5f;
            } else {
                x = 0.35f;
                y = 0.8f;
            }
            setDialogSize(x, y);

        } else {
            float x;
            float y;
            if (isPortrait) {
                x = 0.95f;
                y = 0.8f;
            } else {
                x = 0.95f;
                y = 0.95f;
            }
            setDialogSize(x, y);
        }
    }

}
