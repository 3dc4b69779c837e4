package com.melsavik.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.melsavik.widget.TypefaceTextView;

/**
 * Views that several screens find and hand over in one of the constructors; each field holds
 * the view that plays that part on the screen that built the instance (null where it has none).
 * The (owner, kind) constructors build a fragment result listener instead: kind 12 hands the
 * e-mail/Edvoice send screen's result ("RequestKeyEdvoiceSend") to the file screen that opened it
 * as request 122; kind 13 hands the folder editor's result (a folder row opened in edit mode) to
 * the list's screen as request 146, as the other folder editor results are; kinds 27/28 hand a
 * group form lessons row's weekday/repetition spinner to the form as requests 53/54; kind 29 (the
 * attendance filter) has the grid read its tab again. The other kinds (20 standards/skills group,
 * 21 date picker) have no known handling here and throw naming the kind.
 */
public final class DialogPhotoPreviewBinding implements androidx.fragment.app.FragmentResultListener {
    public View rootView;
    public ViewPager2 pager;
    public ImageView ivPhoto;
    public View primaryView;
    /** The result listener's owner and kind (the (owner, kind) constructors). */
    public Object target;
    public byte kind;

    /** Built by CollectionUtils. */
    public DialogPhotoPreviewBinding(androidx.fragment.app.Fragment rootView, byte view1) {
        this.target = rootView;
        this.kind = view1;
    }

    /** Built by PickerDialogFragment (the planning preview). */
    public DialogPhotoPreviewBinding(LinearLayout rootView, com.melsavik.widget.planning.PlanningEditView planningPreview, TypefaceTextView txtClose, byte view3) {
        this.rootView = rootView;
        this.primaryView = planningPreview;
    }

    /** Built by StudentPhotoPreviewDialog. */
    public DialogPhotoPreviewBinding(LinearLayout rootView, ImageView ivPhoto, TypefaceTextView tvClose, byte view3) {
        this.ivPhoto = ivPhoto;
        this.rootView = rootView;
    }

    /** Built by FormulaKeypadListener. */
    public DialogPhotoPreviewBinding(FormulaKeypadListener rootView, byte view1) {
        this.target = rootView;
        this.kind = view1;
    }

    /** Built by ConfirmListener. */
    public DialogPhotoPreviewBinding(ConfirmListener rootView, byte view1) {
        this.target = rootView;
        this.kind = view1;
    }

    /** Built by RowActionListener. */
    public DialogPhotoPreviewBinding(RowActionListener rootView, byte view1) {
        this.target = rootView;
        this.kind = view1;
    }

    /** Built by EventDatePickerClickListener. */
    public DialogPhotoPreviewBinding(EventDatePickerClickListener rootView, byte view1) {
        this.target = rootView;
        this.kind = view1;
    }

    /** Built by StandardSkillGroupDialogFragment. */
    public DialogPhotoPreviewBinding(RelativeLayout rootView, ViewPager2 pager) {
        this.pager = pager;
        this.rootView = rootView;
    }

    /** Built by SpinnerPickerClickListener. */
    public DialogPhotoPreviewBinding(SpinnerPickerClickListener rootView, byte view1) {
        this.target = rootView;
        this.kind = view1;
    }

    /** Built by ViewActionListener. */
    public DialogPhotoPreviewBinding(ViewActionListener rootView, byte view1) {
        this.target = rootView;
        this.kind = view1;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        if (kind == 12) {
            ((androidx.fragment.app.Fragment) target).onActivityResult(122, bundle.getInt("ResultCode"), WindowUtils.getResultData(bundle));
            return;
        }
        if (kind == 21) {
            // The group screen's go-to-date picker (EventDatePickerClickListener): the picked day
            // is request 66, which moves the planning week to it.
            ((EventDatePickerClickListener) target).host.onActivityResult(66, bundle.getInt("ResultCode"), WindowUtils.getResultData(bundle));
            return;
        }
        if (kind == 13) {
            // The folder editor opened from a folder row: the list's screen reloads as for any
            // folder editor result (146).
            ContactGroupsAdapter treeAdapter = (ContactGroupsAdapter) ((RowActionListener) target).target;
            treeAdapter.callbacks.onActivityResult(146, bundle.getInt("ResultCode"), WindowUtils.getResultData(bundle));
            return;
        }
        if (kind == 27 || kind == 28) {
            // A lessons row's weekday (27) or repetition (28) spinner (SpinnerPickerClickListener
            // 0/1; the extras carry the row's position and the picked itemPosition): the group
            // form's 53 sets the lesson's day, its 54 the repetition.
            ((SpinnerPickerClickListener) target).spinnerHolder.owner.onActivityResult(kind == 27 ? 53 : 54, bundle.getInt("ResultCode"), WindowUtils.getResultData(bundle));
            return;
        }
        if (kind == 29) {
            // The attendance filter (ViewActionListener 1) stored the tab's dates: the grid reads its tab again and
            // shows the columns of the range.
            TabPresenter presenter = ((ViewActionListener) target).presenter;
            presenter.reloadTab();
            presenter.reload(Boolean.FALSE);
            return;
        }
        throw new IllegalStateException("DialogPhotoPreviewBinding result kind " + kind + " has no known handling");
    }
}
