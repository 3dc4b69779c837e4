/*
 * Dialog fragment about importing students. onCreate picks up an optional Group from the
 * arguments. onCreateView inflates the layout, confirms that each required child view exists,
 * builds the binding, wires the more-info and cancel actions, and tints the button, the checkbox
 * label and the checkbox background with the group's color or the app's additio_red color. If any
 * required view is missing, it reports the view's resource name and returns null instead of a
 * view. applyDialogSize picks the width ratio from orientation and tablet status.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.melsavik.additio.R;
import com.melsavik.model.Group;
import com.melsavik.widget.TypefaceTextView;

public class ImportInfoDialogFragment extends BaseDialogFragment {
    /**
     * Set only in onCreateView, and only after every required view was found; otherwise it stays
     * null.
     */
    public SchoolInfoBinding binding;
    /**
     * Application context, not the activity, taken in onCreateView; it resolves the default color.
     */
    public Context context;
    /**
     * Null unless the arguments held a "Group" entry; when present, its color replaces the default
     * tint.
     */
    public Group group;
    /**
     * Refers to this same fragment; onCreate reads the arguments through it.
     */
    public final ImportInfoDialogFragment self = this;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 0 with theme 0 keeps DialogFragment's normal style and default theme.
        setStyle(0, 0);
        androidx.fragment.app.Fragment baseFragment2 = this.self;
        // getArguments() can be null, and without the key the group stays null, so both checks
        // come before the read.
        if (baseFragment2.getArguments() != null && baseFragment2.getArguments().containsKey("Group")) {
            this.group = (Group) this.self.getArguments().getSerializable("Group");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Feature 1 is Window.FEATURE_NO_TITLE. Window features must be requested before content
        // is added, which is why this runs before inflation.
        this.getDialog().getWindow().requestFeature(1);
        this.getDialog().setCanceledOnTouchOutside(false);
        // Color 0 is fully transparent, so only the inflated layout's own background shows.
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.context = requireActivity().getApplicationContext();
        // Inflated without attaching to the parent; the returned root becomes the dialog's
        // content.
        View inflate = layoutInflater.inflate(R.layout.dlgfragment_import_info, viewGroup, false);
        // i always holds the id being looked up, so when a lookup fails, the report after the
        // nesting names the first missing view.
        int i = R.id.btn_more_info;
        Button button = (Button) ViewFinder.findChildViewById(inflate, R.id.btn_more_info);
        if (button != null) {
            i = R.id.cb_no_show_more;
            CheckBox checkBox = (CheckBox) ViewFinder.findChildViewById(inflate, R.id.cb_no_show_more);
            if (checkBox != null) {
                i = R.id.layout_title;
                // The title layout, scroll view and title text are only checked for presence; they
                // are not kept in the binding.
                if (((RelativeLayout) ViewFinder.findChildViewById(inflate, R.id.layout_title)) != null) {
                    i = R.id.scroll_view;
                    if (((ScrollView) ViewFinder.findChildViewById(inflate, R.id.scroll_view)) != null) {
                        i = R.id.tv_import_info;
                        TypefaceTextView typefaceTextView = (TypefaceTextView) ViewFinder.findChildViewById(inflate, R.id.tv_import_info);
                        if (typefaceTextView != null) {
                            i = R.id.txt_cancel;
                            TypefaceTextView typefaceTextView2 = (TypefaceTextView) ViewFinder.findChildViewById(inflate, R.id.txt_cancel);
                            if (typefaceTextView2 != null) {
                                i = R.id.txt_cb_no_show_more;
                                TypefaceTextView typefaceTextView3 = (TypefaceTextView) ViewFinder.findChildViewById(inflate, R.id.txt_cb_no_show_more);
                                if (typefaceTextView3 != null) {
                                    i = R.id.txt_title;
                                    if (((TypefaceTextView) ViewFinder.findChildViewById(inflate, R.id.txt_title)) != null) {
                                        // The root is cast to RelativeLayout, so the layout file's
                                        // root must be that type.
                                        this.binding = new SchoolInfoBinding((RelativeLayout) inflate, button, checkBox, typefaceTextView, typefaceTextView2, typefaceTextView3);
                                        typefaceTextView.setText(getString(R.string.import_students_alert_content_android));
                                        // One listener class serves both controls; byte 0 gives
                                        // the more-info behavior and byte 1 the cancel behavior.
                                        this.binding.btnMoreInfo.setOnClickListener(new ImportInfoClickListener(this, (byte) 0));
                                        this.binding.txtCancel.setOnClickListener(new ImportInfoClickListener(this, (byte) 1));
                                        int color = this.context.getColor(R.color.additio_red);
                                        Group group = this.group;
                                        if (group != null) {
                                            // Color.parseColor throws IllegalArgumentException if
                                            // the group's string is not a valid color; for
                                            // example, "#3F51B5" parses but "#12" does not.
                                            color = Color.parseColor(group.getColorString());
                                        }
                                        // Sets the color as the button's background tint list
                                        // through ViewCompat, so it applies across API levels.
                                        androidx.core.view.ViewCompat.setBackgroundTintList(this.binding.btnMoreInfo, android.content.res.ColorStateList.valueOf(color));
                                        this.binding.txtCbNoShowMore.setTextColor(color);
                                        Drawable background = this.binding.cbNoShowMore.getBackground();
                                        if (background != null) {
                                            // mutate() gives this checkbox its own drawable state,
                                            // so the MULTIPLY filter does not tint other views
                                            // that share the drawable.
                                            background.mutate().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                                        }
                                        return inflate;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; getResourceName turns the id left in i into a
        // readable name for the report.
        ErrorReporter.report("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        return null;
    }

    // Portrait uses the wider ratio; tablets use smaller ratios than phones.
    @Override
    public final void applyDialogSize() {
        int orientation = getResources().getConfiguration().orientation;
        int i = 1;
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT, so i is 1 in portrait and 0 in
        // landscape or an undefined orientation.
        if (orientation != 1) {
            i = 0;
        }
        if (isTablet()) {
            // Resulting ratios: tablet portrait 0.85, tablet landscape 0.5, phone portrait 1.0
            // (full width), phone landscape 0.7.
            setDialogWidthRatio(i != 0 ? 0.85f : 0.5f);
        } else {
            setDialogWidthRatio(i != 0 ? 1.0f : 0.7f);
        }
    }
}
