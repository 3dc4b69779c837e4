package com.melsavik.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.melsavik.widget.TypefaceTextView;

/**
 * Views of one layout, found by the screen that inflates it and handed over in the constructor.
 */
public final class FragmentStudentBinding {
    public RelativeLayout rootView;
    public RelativeLayout bindingRoot;
    public ImageView imgAnnotations;
    public ImageView imgCircle;
    public ImageView imgEvents;
    public ImageView imgFiles;
    public ImageView imgGroups;
    public ImageView imgGuidance;
    public ImageView imgPersonal;
    public ImageView imgPhoto;
    public RelativeLayout layoutAnnotations;
    public RelativeLayout layoutEvents;
    public RelativeLayout layoutFiles;
    public RelativeLayout layoutGroups;
    public RelativeLayout layoutGuidance;
    public RelativeLayout layoutPersonal;
    public ViewPager2 pager;
    public TextView tvBadge;
    public TypefaceTextView txtActions;
    public TypefaceTextView txtAnnotations;
    public TypefaceTextView txtCancel;
    public TypefaceTextView txtEvents;
    public TypefaceTextView txtFiles;
    public TypefaceTextView txtGroups;
    public TypefaceTextView txtGuidance;
    public TypefaceTextView txtPersonal;
    public TypefaceTextView txtSave;
    public TypefaceTextView txtTitle;
    public RelativeLayout rootLayout;
    public ImageView iconTab0;
    public ImageView iconTab1;
    public ImageView iconTab2;
    public ImageView iconTab3;
    public ImageView iconTab4;
    public ImageView iconTab5;

    /** Built by SubjectFileScreen from the views it has found. */
    public FragmentStudentBinding(RelativeLayout rootView, RelativeLayout bindingRoot, ImageView imgAnnotations, ImageView imgCircle, ImageView imgEvents, ImageView imgFiles, ImageView imgGroups, ImageView imgGuidance, ImageView imgPersonal, ImageView imgPhoto, RelativeLayout layoutAnnotations, RelativeLayout layoutEvents, RelativeLayout layoutFiles, RelativeLayout layoutGroups, RelativeLayout layoutGuidance, RelativeLayout layoutPersonal, ViewPager2 pager, TextView tvBadge, TypefaceTextView txtActions, TypefaceTextView txtAnnotations, TypefaceTextView txtCancel, TypefaceTextView txtEvents, TypefaceTextView txtFiles, TypefaceTextView txtGroups, TypefaceTextView txtGuidance, TypefaceTextView txtPersonal, TypefaceTextView txtSave, TypefaceTextView txtTitle) {
        this.rootView = rootView;
        this.bindingRoot = bindingRoot;
        this.imgAnnotations = imgAnnotations;
        this.imgCircle = imgCircle;
        this.imgEvents = imgEvents;
        this.imgFiles = imgFiles;
        this.imgGroups = imgGroups;
        this.imgGuidance = imgGuidance;
        this.imgPersonal = imgPersonal;
        this.imgPhoto = imgPhoto;
        this.layoutAnnotations = layoutAnnotations;
        this.layoutEvents = layoutEvents;
        this.layoutFiles = layoutFiles;
        this.layoutGroups = layoutGroups;
        this.layoutGuidance = layoutGuidance;
        this.layoutPersonal = layoutPersonal;
        this.pager = pager;
        this.tvBadge = tvBadge;
        this.txtActions = txtActions;
        this.txtAnnotations = txtAnnotations;
        this.txtCancel = txtCancel;
        this.txtEvents = txtEvents;
        this.txtFiles = txtFiles;
        this.txtGroups = txtGroups;
        this.txtGuidance = txtGuidance;
        this.txtPersonal = txtPersonal;
        this.txtSave = txtSave;
        this.txtTitle = txtTitle;
        this.rootLayout = rootView;
        this.iconTab0 = imgPersonal;
        this.iconTab1 = imgGroups;
        this.iconTab2 = imgAnnotations;
        this.iconTab3 = imgEvents;
        this.iconTab4 = imgFiles;
        this.iconTab5 = imgGuidance;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
