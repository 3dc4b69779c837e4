package com.melsavik.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewpager2.widget.ViewPager2;
import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;
import java.util.HashMap;

/**
 * Views that several screens find and hand over in one of the constructors; each field holds
 * the view that plays that part on the screen that built the instance (null where it has none).
 * The (Context, View) constructor builds a list's popup menu instead: popup = menu = popupMenu is the
 * platform PopupMenu on the tapped view, icons/descriptionOrIcons map a menu item id to the Drawable
 * shown before its title and iconPaddings/registerOrIconPaddings to the gap after it (px); the click
 * listener is whichever of listener, menuListener, menuItemClickListener, pagerOrClickListener is set.
 */
public final class CategoryItemBinding {
    public RelativeLayout rootView;
    public Object pagerOrClickListener;
    public Object descriptionOrIcons;
    public Object registerOrIconPaddings;
    public ImageView backgroundImage;
    public Object icons;
    public Object iconPaddings;
    public View countLayout;
    public ImageView imageView;
    public ImageView actionIcon;
    public View iconFrame;
    public ImageView iconImage;
    public ImageView parentIcon;
    public ImageView folderIcon;
    public TypefaceTextView loginText;
    public CardView cardView;
    // A planning list row (inflatePlanningRow): the fold arrow is also the row's action icon.
    public View root;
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

    // The popup menu (see above).
    public Object popup;
    public Object menu;
    public Object popupMenu;
    public PopupMenu.OnMenuItemClickListener listener;
    public PopupMenu.OnMenuItemClickListener menuListener;
    public PopupMenu.OnMenuItemClickListener menuItemClickListener;

    /** A popup menu anchored on the view (file, student file and add buttons of the lists). */
    public CategoryItemBinding(Context context, View anchor) {
        PopupMenu popupMenu = new PopupMenu(context, anchor);
        this.popup = popupMenu;
        this.menu = popupMenu;
        this.popupMenu = popupMenu;
        HashMap icons = new HashMap();
        HashMap iconPaddings = new HashMap();
        this.icons = icons;
        this.descriptionOrIcons = icons;
        this.iconPaddings = iconPaddings;
        this.registerOrIconPaddings = iconPaddings;
    }

    /** Inflates the menu resource into the popup. */
    public void inflate(int menuRes) {
        ((PopupMenu) popup).inflate(menuRes);
    }

    public void inflateMenu(int menuRes) {
        inflate(menuRes);
    }

    /** Puts each mapped icon before its item's title, sets the click listener and shows the popup. */
    public void show() {
        PopupMenu popupMenu = (PopupMenu) popup;
        Menu items = popupMenu.getMenu();
        for (Object entry : ((HashMap) icons).entrySet()) {
            Object id = ((java.util.Map.Entry) entry).getKey();
            Drawable icon = (Drawable) ((java.util.Map.Entry) entry).getValue();
            MenuItem item = items.findItem(((Integer) id).intValue());
            if (item == null || icon == null) {
                continue;
            }
            Integer padding = (Integer) ((HashMap) iconPaddings).get(id);
            int gap = padding != null ? padding.intValue() : 0;
            InsetDrawable spaced = new InsetDrawable(icon, 0, 0, gap, 0);
            spaced.setBounds(0, 0, icon.getBounds().width() + gap, icon.getBounds().height());
            SpannableStringBuilder title = new SpannableStringBuilder(" ");
            title.setSpan(new ImageSpan(spaced, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            title.append(item.getTitle());
            item.setTitle(title);
        }
        PopupMenu.OnMenuItemClickListener clickListener = listener != null ? listener
                : menuListener != null ? menuListener
                : menuItemClickListener != null ? menuItemClickListener
                : (PopupMenu.OnMenuItemClickListener) pagerOrClickListener;
        popupMenu.setOnMenuItemClickListener(clickListener);
        popupMenu.show();
    }

    // A category row (inflate: list_item_category_column; MultiModeAdapter's categories, CopyGroupColumnsAdapter's
    // column categories): title = nameText, colorBar = colorView, the column count with its icon (imageView).
    public View content;
    public View checkBox;
    public View title;
    public View nameText;
    public View colorBar;
    public View colorView;
    public View countText;

    /** Inflates list_item_category_column without a parent. */
    public static CategoryItemBinding inflate(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.list_item_category_column, null, false);
        CategoryItemBinding binding = new CategoryItemBinding();
        binding.root = rootView;
        binding.content = required(rootView, R.id.layout_category_content);
        binding.colorBar = required(rootView, R.id.view_category_color);
        binding.colorView = binding.colorBar;
        binding.checkBox = required(rootView, R.id.cb_selected);
        binding.parentIcon = required(rootView, R.id.iv_category_parent);
        binding.folderIcon = required(rootView, R.id.iv_category_folder);
        binding.title = required(rootView, R.id.txt_title);
        binding.nameText = binding.title;
        binding.countLayout = required(rootView, R.id.layout_category_count);
        binding.imageView = required(rootView, R.id.iv_category_count);
        binding.countText = required(rootView, R.id.txt_category_count);
        return binding;
    }

    // a mark type value row (inflateMarkTypeValueRow: list_item_mark_type_value_edit, a swipe row of the mark
    // type dialog): value and text inputs, the icon frame with its hint and image, the delete icon behind
    public View valueEdit;
    public View textEdit;
    public View iconHint;
    public View deleteButton;

    /** Inflates a mark type value row (list_item_mark_type_value_edit) without a parent. */
    public static CategoryItemBinding inflateMarkTypeValueRow(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.list_item_mark_type_value_edit, null, false);
        CategoryItemBinding binding = new CategoryItemBinding();
        binding.root = rootView;
        binding.deleteButton = required(rootView, R.id.iv_delete);
        binding.valueEdit = required(rootView, R.id.et_value);
        binding.textEdit = required(rootView, R.id.et_text);
        binding.iconFrame = required(rootView, R.id.fl_icon);
        binding.iconHint = required(rootView, R.id.txt_icon_hint);
        binding.iconImage = required(rootView, R.id.iv_icon);
        return binding;
    }

    private static <T extends View> T required(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }

    /** A row of PlanningListAdapter (list_item_planning_list), not attached to parent. */
    public static CategoryItemBinding inflatePlanningRow(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.list_item_planning_list, parent, false);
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
