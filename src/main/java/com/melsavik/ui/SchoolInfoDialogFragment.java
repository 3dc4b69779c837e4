/*
 * Shows a dialog with no title and a transparent window background, and binds its layout into
 * SchoolInfoBinding after checking each view. The optional Group read in onCreate supplies a hex
 * colour for the root tint, the cancel text and the button; without it the colour is additio_red.
 * applyDialogSize picks a width ratio from tablet status and orientation.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.melsavik.additio.R;
import com.melsavik.model.Group;
import com.melsavik.widget.TypefaceTextView;

public class SchoolInfoDialogFragment extends BaseDialogFragment {

    /**
     * Points at this instance; onCreate reads the arguments through it.
     */
    public final SchoolInfoDialogFragment self;

    public Context context;

    public SchoolInfoBinding binding;

    /**
     * Stays null unless the arguments carried a "Group" entry.
     */
    public Group group;

    public SchoolInfoDialogFragment() {

        self = this;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Style 0 with theme 0 keeps the normal dialog style and the default theme.
        setStyle(0, 0);

        if (self.getArguments() != null && self.getArguments().containsKey("Group")) {
            this.group = (Group) self.getArguments().getSerializable("Group");

        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The no-title feature has to be requested before the window's content is set, so it is
        // done here before the view is inflated.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Touches outside the dialog do not dismiss it. The transparent window lets the tinted
        // root view supply the visible background.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Keeps the application context, which outlives this fragment, for the colour lookup.
        context = getContext().getApplicationContext();

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dlgfragment_school_info, container, false);

        // every required child view is looked up; the first missing one is reported
        int missingId = R.id.btn_more_info;
        // missingId is set before each lookup, so a null result leaves it naming the view that
        // failed. The title layout, scroll view and paragraph texts are checked but not kept in
        // the binding.
        Button btnMoreInfo = (Button) ViewLookup.findChildViewById(view, R.id.btn_more_info);
        if (btnMoreInfo != null) {
            missingId = R.id.cb_no_show_more;
            CheckBox cbNoShowMore = (CheckBox) ViewLookup.findChildViewById(view, R.id.cb_no_show_more);
            if (cbNoShowMore != null) {
                missingId = R.id.layout_title;
                if ((RelativeLayout) ViewLookup.findChildViewById(view, R.id.layout_title) != null) {
                    missingId = R.id.scroll_view;
                    if ((ScrollView) ViewLookup.findChildViewById(view, R.id.scroll_view) != null) {
                        missingId = R.id.txt_cancel;
                        TypefaceTextView txtCancel = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_cancel);
                        if (txtCancel != null) {
                            missingId = R.id.txt_cb_no_show_more;
                            TypefaceTextView txtCbNoShowMore = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_cb_no_show_more);
                            if (txtCbNoShowMore != null) {
                                missingId = R.id.txt_paragraph_1;
                                if ((TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_paragraph_1) != null) {
                                    missingId = R.id.txt_paragraph_2;
                                    if ((TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_paragraph_2) != null) {
                                        missingId = R.id.txt_title;
                                        if ((TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_title) != null) {
                                            // The inflated root must be a RelativeLayout for this
                                            // cast to succeed.
                                            RelativeLayout root = (RelativeLayout) view;
                                            binding = new SchoolInfoBinding(root, btnMoreInfo, cbNoShowMore, txtCancel, txtCbNoShowMore);

                                            btnMoreInfo.setOnClickListener(new ViewClickListener(this, (byte) 0));

                                            binding.cbNoShowMore.setOnClickListener(new ViewClickListener(this, (byte) 1));

                                            // Color.parseColor of a group's hex string, such as
                                            // "#3366CC", replaces additio_red; a malformed string
                                            // throws IllegalArgumentException.
                                            int color = context.getColor(R.color.additio_red);

                                            if (group != null) {

                                                color = Color.parseColor(group.getColorHex());
                                            }

                                            androidx.core.view.ViewCompat.setBackgroundTintList(binding.rootView, android.content.res.ColorStateList.valueOf(color));

                                            binding.txtCancel.setTextColor(color);

                                            Drawable btnBackground = binding.btnMoreInfo.getBackground();

                                            if (btnBackground != null) {

                                                // mutate() gives the button its own drawable state,
                                                // so the MULTIPLY filter does not recolour other
                                                // views that share the drawable.
                                                btnBackground.mutate().setColorFilter(color, PorterDuff.Mode.MULTIPLY);

                                            }

                                            return root;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null. The resource name of missingId is reported and no
        // view is returned.
        ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final void applyDialogSize() {

        // Tablets use ratios of 0.85 in portrait and 0.5 in landscape; phones use 1.0 and 0.7.
        boolean isPortrait = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);

        if(isTablet()) {

            setDialogWidthRatio(isPortrait ? 0.85f : 0.5f);
        } else {

            setDialogWidthRatio(isPortrait ? 1.0f : 0.7f);
        }
    }
}
