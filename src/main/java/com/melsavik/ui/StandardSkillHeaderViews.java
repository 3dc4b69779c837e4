package com.melsavik.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

/**
 * The views of dlgfragment_standardskill_base: the header of the standard/skill selection dialogs
 * (StandardSkillBaseDialog). The first-page header holds close, title and save; the second-page
 * header (two-page pickers) holds back, title and save; the subtitle is the info line under them.
 */
public final class StandardSkillHeaderViews {
    public final LinearLayout root;
    public final LinearLayout firstPageHeader;
    public final LinearLayout secondPageHeader;
    public final LinearLayout llBack;
    public final TypefaceTextView txtClose;
    public final TypefaceTextView txtTitle;
    public final TypefaceTextView txtSave;
    public final TypefaceTextView txtTitleBack;
    public final TypefaceTextView txtSaveBack;
    public final TypefaceTextView txtSubtitle;
    /** The frame that each dialog fills with its own content (inflateContent). */
    public final LinearLayout content;

    public StandardSkillHeaderViews(LinearLayout root, LinearLayout firstPageHeader, LinearLayout secondPageHeader,
                                    LinearLayout llBack, TypefaceTextView txtClose, TypefaceTextView txtTitle,
                                    TypefaceTextView txtSave, TypefaceTextView txtTitleBack, TypefaceTextView txtSaveBack,
                                    TypefaceTextView txtSubtitle, LinearLayout content) {
        this.root = root;
        this.firstPageHeader = firstPageHeader;
        this.secondPageHeader = secondPageHeader;
        this.llBack = llBack;
        this.txtClose = txtClose;
        this.txtTitle = txtTitle;
        this.txtSave = txtSave;
        this.txtTitleBack = txtTitleBack;
        this.txtSaveBack = txtSaveBack;
        this.txtSubtitle = txtSubtitle;
        this.content = content;
    }

    /** Binds an inflated dlgfragment_standardskill_base; a missing view is reported by its id. */
    public static StandardSkillHeaderViews bind(View rootView) {
        int[] ids = {R.id.header_default, R.id.header_back, R.id.ll_back, R.id.tv_cancel, R.id.txt_title,
                R.id.tv_save, R.id.txt_title_back, R.id.tv_save_back, R.id.txt_subtitle, R.id.layout_content};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewLookup.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                ErrorReporter.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
                return null;
            }
        }
        return new StandardSkillHeaderViews((LinearLayout) rootView, (LinearLayout) views[0], (LinearLayout) views[1],
                (LinearLayout) views[2], (TypefaceTextView) views[3], (TypefaceTextView) views[4],
                (TypefaceTextView) views[5], (TypefaceTextView) views[6], (TypefaceTextView) views[7],
                (TypefaceTextView) views[8], (LinearLayout) views[9]);
    }
}
