package com.melsavik.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.melsavik.widget.TypefaceTextView;

/**
 * Views that several screens find and hand over in one of the constructors; each field holds
 * the view that plays that part on the screen that built the instance (null where it has none).
 */
public final class DialogPhotoPreviewBinding {
    public View rootView;
    public ViewPager2 pager;
    public ImageView ivPhoto;
    public View primaryView;

    /** Built by CollectionUtils. */
    public DialogPhotoPreviewBinding(BaseFragment2 rootView, byte view1) {
        this.rootView = rootView;
    }

    /** Built by PickerDialogFragment (the planning preview). */
    public DialogPhotoPreviewBinding(LinearLayout rootView, com.melsavik.widget.planning.PlanningEditView planningPreview, TypefaceTextView txtClose, byte view3) {
        this.rootView = rootView;
        this.primaryView = planningPreview;
    }

    /** Built by StudentPhotoDialog2. */
    public DialogPhotoPreviewBinding(LinearLayout rootView, ImageView ivPhoto, TypefaceTextView tvClose, byte view3) {
        this.ivPhoto = ivPhoto;
        this.rootView = rootView;
    }

    /** Built by FormulaKeypadListener. */
    public DialogPhotoPreviewBinding(FormulaKeypadListener rootView, byte view1) {
        this.rootView = rootView;
    }

    /** Built by ConfirmListener. */
    public DialogPhotoPreviewBinding(ConfirmListener rootView, byte view1) {
        this.rootView = rootView;
    }

    /** Built by RowActionListener. */
    public DialogPhotoPreviewBinding(RowActionListener rootView, byte view1) {
        this.rootView = rootView;
    }

    /** Built by EventDatePickerClickListener. */
    public DialogPhotoPreviewBinding(EventDatePickerClickListener rootView, byte view1) {
        this.rootView = rootView;
    }

    /** Built by StandardSkillGroupDialogFragment. */
    public DialogPhotoPreviewBinding(RelativeLayout rootView, ViewPager2 pager) {
        this.pager = pager;
        this.rootView = rootView;
    }

    /** Built by SpinnerPickerClickListener. */
    public DialogPhotoPreviewBinding(SpinnerPickerClickListener rootView, byte view1) {
        this.rootView = rootView;
    }

    /** Built by ViewActionListener. */
    public DialogPhotoPreviewBinding(ViewActionListener rootView, byte view1) {
        this.rootView = rootView;
    }
}
