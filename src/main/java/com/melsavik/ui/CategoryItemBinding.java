package com.melsavik.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.cardview.widget.CardView;
import androidx.viewpager2.widget.ViewPager2;
import com.melsavik.widget.TypefaceTextView;

/**
 * Views that several screens find and hand over in one of the constructors; each field holds
 * the view that plays that part on the screen that built the instance (null where it has none).
 */
public final class CategoryItemBinding {
    public RelativeLayout rootView;
    public ViewPager2 pagerOrClickListener;
    public TypefaceTextView descriptionOrIcons;
    public TypefaceTextView registerOrIconPaddings;
    public ImageView backgroundImage;
    public ImageView icons;
    public ImageView iconPaddings;
    public RelativeLayout countLayout;
    public ImageView imageView;
    public ImageView actionIcon;
    public ImageView iconFrame;
    public ImageView iconImage;
    public ImageView parentIcon;
    public ImageView folderIcon;
    public TypefaceTextView loginText;
    public CardView cardView;

    /** Built by WalkthroughFragment. */
    public CategoryItemBinding(RelativeLayout rootView, CardView cvWalkthrough, ImageView imgBackgroundCard, RelativeLayout layoutMain, ViewPager2 pager, TypefaceTextView txtDescription, TypefaceTextView txtLogin, TypefaceTextView txtRegister) {
        this.pagerOrClickListener = pager;
        this.descriptionOrIcons = txtDescription;
        this.registerOrIconPaddings = txtRegister;
        this.backgroundImage = imgBackgroundCard;
        this.icons = imgBackgroundCard;
        this.iconPaddings = imgBackgroundCard;
        this.countLayout = layoutMain;
        this.imageView = imgBackgroundCard;
        this.actionIcon = imgBackgroundCard;
        this.iconFrame = imgBackgroundCard;
        this.iconImage = imgBackgroundCard;
        this.parentIcon = imgBackgroundCard;
        this.folderIcon = imgBackgroundCard;
        this.loginText = txtLogin;
        this.cardView = cvWalkthrough;
        this.rootView = rootView;
    }
}
