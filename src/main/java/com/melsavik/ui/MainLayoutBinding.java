package com.melsavik.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.melsavik.widget.TypefaceTextView;

/**
 * Views of layout activity_main, found by MainActivity and handed over in its constructor. The
 * sync banner (fl_sync_alert) is reachable as alertBanner and alertLayout, its three buttons as
 * alertOption1 (close), alertOption2 (sync) and alertOption3 (more), its text as alertText. The
 * AI job banner is flAiJobAlert, also reachable as alertHolder.
 */
public final class MainLayoutBinding {
    public final DrawerLayout rootView;
    public final View bottomDivider;
    public final LinearLayout btnDrawerRenew;
    public final DrawerLayout drawerLayout;
    public final AiJobAlertViews flAiJobAlert;
    public final AiJobAlertViews alertHolder;
    public final FrameLayout flSyncAlert;
    public final FrameLayout alertBanner;
    public final FrameLayout alertLayout;
    public final ImageView imgPartner;
    public final ImageView imgRecommend;
    public final ImageView ivSyncButtonClose;
    public final ImageView alertOption1;
    public final ListView listSlidermenu;
    public final RelativeLayout rlContent;
    public final RelativeLayout rlPartner;
    public final RelativeLayout rlRecommend;
    public final RelativeLayout rlWarning;
    public final TypefaceTextView tvSyncButtonMore;
    public final TypefaceTextView alertOption3;
    public final TypefaceTextView tvSyncButtonSync;
    public final TypefaceTextView alertOption2;
    public final TypefaceTextView txtRecommenderMenuSubtitle;
    public final TypefaceTextView txtRecommenderMenuTitle;
    public final TypefaceTextView txtSyncAlert;
    public final TypefaceTextView alertText;
    public final TypefaceTextView txtWarning;
    /** Closes the drawer given to select; navigationTarget is the drawer panel (rl_content). */
    public final Navigation navigation;
    public final RelativeLayout navigationTarget;

    public MainLayoutBinding(DrawerLayout rootView, View bottomDivider, LinearLayout btnDrawerRenew,
            DrawerLayout drawerLayout, AiJobAlertViews flAiJobAlert, FrameLayout flSyncAlert,
            ImageView imgPartner, ImageView imgRecommend, ImageView ivSyncButtonClose,
            ListView listSlidermenu, RelativeLayout rlContent, RelativeLayout rlPartner,
            RelativeLayout rlRecommend, RelativeLayout rlWarning, TypefaceTextView tvSyncButtonMore,
            TypefaceTextView tvSyncButtonSync, TypefaceTextView txtRecommenderMenuSubtitle,
            TypefaceTextView txtRecommenderMenuTitle, TypefaceTextView txtSyncAlert,
            TypefaceTextView txtWarning) {
        this.rootView = rootView;
        this.bottomDivider = bottomDivider;
        this.btnDrawerRenew = btnDrawerRenew;
        this.drawerLayout = drawerLayout;
        this.flAiJobAlert = flAiJobAlert;
        this.alertHolder = flAiJobAlert;
        this.flSyncAlert = flSyncAlert;
        this.alertBanner = flSyncAlert;
        this.alertLayout = flSyncAlert;
        this.imgPartner = imgPartner;
        this.imgRecommend = imgRecommend;
        this.ivSyncButtonClose = ivSyncButtonClose;
        this.alertOption1 = ivSyncButtonClose;
        this.listSlidermenu = listSlidermenu;
        this.rlContent = rlContent;
        this.navigationTarget = rlContent;
        this.rlPartner = rlPartner;
        this.rlRecommend = rlRecommend;
        this.rlWarning = rlWarning;
        this.tvSyncButtonMore = tvSyncButtonMore;
        this.alertOption3 = tvSyncButtonMore;
        this.tvSyncButtonSync = tvSyncButtonSync;
        this.alertOption2 = tvSyncButtonSync;
        this.txtRecommenderMenuSubtitle = txtRecommenderMenuSubtitle;
        this.txtRecommenderMenuTitle = txtRecommenderMenuTitle;
        this.txtSyncAlert = txtSyncAlert;
        this.alertText = txtSyncAlert;
        this.txtWarning = txtWarning;
        this.navigation = new Navigation(drawerLayout);
    }

    public DrawerLayout getRoot() {
        return rootView;
    }

    /** The drawer of the main screen: select closes the given drawer panel. */
    public static final class Navigation {
        private final DrawerLayout drawerLayout;

        Navigation(DrawerLayout drawerLayout) {
            this.drawerLayout = drawerLayout;
        }

        public void select(View drawerPanel) {
            drawerLayout.closeDrawer(drawerPanel);
        }
    }
}
