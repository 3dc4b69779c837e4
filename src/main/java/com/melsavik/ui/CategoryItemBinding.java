package com.melsavik.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewpager2.widget.ViewPager2;
import com.melsavik.additio.R;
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
    // A planning list row (inflatePlanningRow): the fold arrow is also the row's action icon.
    public LinearLayout root;
    public AppCompatImageView arrow;
    public TypefaceTextView titleText;
    public TypefaceTextView subtitleText;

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

    /** A row of PlanningListAdapter (list_item_planning_list), not attached to parent. */
    public static CategoryItemBinding inflatePlanningRow(LayoutInflater inflater, ViewGroup parent) {
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.list_item_planning_list, parent, false);
        CategoryItemBinding binding = new CategoryItemBinding();
        binding.root = root;
        binding.titleText = root.findViewById(R.id.tv_planning_list_item_title);
        binding.subtitleText = root.findViewById(R.id.tv_planning_list_item_date);
        binding.arrow = root.findViewById(R.id.iv_planning_list_item_arrow);
        binding.actionIcon = binding.arrow;
        return binding;
    }

    private CategoryItemBinding() {
    }
}
