/*
 * A vertical LinearLayout that inflates the group planning tab and checks every required child
 * view. It pairs a toolbar binding with the PlanningViewController in an AccountInfo. The
 * constructor reads the planning followings setting, hooks the settings and arrow buttons and
 * starts the controller in mode 0. setGroup must come before applyColors, which reads the group.
 * setGroup hands the group to the controller and recolours the toolbar. refreshSubtitle copies the
 * controller's subtitle into the toolbar.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melsavik.additio.R;
import com.melsavik.controller.planning.PlanningViewController;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Group;
import com.melsavik.widget.TypefaceTextView;
import androidx.fragment.app.Fragment;

public final class PlanningView extends LinearLayout {

   public final PlanningView self = this;
   public final Context context;

   public Fragment controllerListener;

   public Group group;

   public final AccountInfo planningViewBinding;
   public Boolean tabSelected;
   public final AppFlags preferences;
   public final DaoSession session;
   public Boolean visible = true;
   public Runnable modeChangeListener;
   /**
    * True only when the current group's planning mode is 3; setGroup recomputes it for every group
    * it receives.
    */
   public boolean standardMode = false;
   /** The planning's "show follow-up" switch (setting PLANNING_FOLLOWINGS), toggled from the group planning menu. */
   public boolean showFollowUp;


   /* - Constructors */

   public PlanningView(Context context) {
      // Passes null attributes, so the view is built only from code, with no XML attributes.
      super(context, null);

      setOrientation(LinearLayout.VERTICAL);
      setLayoutParams(new MarginLayoutParams(
            MarginLayoutParams.MATCH_PARENT,
            MarginLayoutParams.MATCH_PARENT
      ));

      // Inflating with this as the root attaches the layout's children directly to this view,
      // which the lookups below depend on.
      LayoutInflater.from(context).inflate(R.layout.view_group_tab_planning, this);

      // missingId tracks lookups made on this view, and missingToolbarId tracks lookups inside the
      // toolbar. Each is updated before its next lookup, so the failure message names the first
      // absent ID.
      int missingId = R.id.group_planning_navbar;
      if (ViewBinder.findChildViewById(this, R.id.group_planning_navbar) != null) {
         missingId = R.id.ll_planning_toolbar;
         View toolbarView = ViewBinder.findChildViewById(this, R.id.ll_planning_toolbar);
         if (toolbarView != null) {
            int missingToolbarId = R.id.arrow_next;
            View arrowNext = ViewBinder.findChildViewById(toolbarView, R.id.arrow_next);
            if (arrowNext != null) {
               missingToolbarId = R.id.arrow_previous;
               View arrowPrevious = ViewBinder.findChildViewById(toolbarView, R.id.arrow_previous);
               if (arrowPrevious != null) {
                  missingToolbarId = R.id.btn_move_left;
                  if (ViewBinder.findChildViewById(toolbarView, R.id.btn_move_left) != null) {
                     missingToolbarId = R.id.btn_move_right;
                     if (ViewBinder.findChildViewById(toolbarView, R.id.btn_move_right) != null) {
                        missingToolbarId = R.id.btn_settings;
                        View settingsButton = ViewBinder.findChildViewById(toolbarView, R.id.btn_settings);
                        if (settingsButton != null) {
                           missingToolbarId = R.id.layout_settings;
                           if (ViewBinder.findChildViewById(toolbarView, R.id.layout_settings) != null) {
                              LinearLayout toolbarLayout = (LinearLayout) toolbarView;
                              missingToolbarId = R.id.toolbar_group_subtitle;
                              TypefaceTextView subtitleView = (TypefaceTextView) ViewBinder.findChildViewById(toolbarView, R.id.toolbar_group_subtitle);
                              if (subtitleView != null) {
                                 missingToolbarId = R.id.toolbar_group_title;
                                 TypefaceTextView titleView = (TypefaceTextView) ViewBinder.findChildViewById(toolbarView, R.id.toolbar_group_title);
                                 if (titleView != null) {
                                    // Argument order fixes the slots that applyColors reads: first
                                    // is the layout, fourth the settings button, fifth the
                                    // subtitle and sixth the title.
                                    PlanningtoolbarBinding toolbarBinding = new PlanningtoolbarBinding(toolbarLayout, arrowNext, arrowPrevious, settingsButton, subtitleView, titleView, (byte) 11);
                                    missingId = R.id.planning_view_controller;
                                    PlanningViewController viewController = (PlanningViewController) ViewBinder.findChildViewById(this, R.id.planning_view_controller);
                                    if (viewController == null) {
                                       // throw null raises a NullPointerException, so construction
                                       // stops after the report and no final field is left
                                       // unassigned.
                                       ErrorReporter.fail("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
                                       throw null;
                                    }

                                    // first holds the toolbar binding and second holds the
                                    // controller; applyColors, refreshSubtitle and setGroup all
                                    // read these slots.
                                    planningViewBinding = new AccountInfo(toolbarBinding, viewController, (byte) 23);

                                    this.context = getContext();

                                    AppCommons commons = ((AppCommons) this.context.getApplicationContext());
                                    this.session = commons.getDaoSession();
                                    // Comparing against the literal "true" yields false for a null
                                    // value or any other text.
                                    showFollowUp = "true".equals(com.melsavik.model.Settings.findPlanningFollowings(this.session).getValue());
                                    preferences = AppFlags.getInstance2();

                                    // The controller reports back through a CallbackAdapter that
                                    // holds this view.
                                    viewController.setListener(new CallbackAdapter(self, (byte) 7));
                                    settingsButton.setOnClickListener(new PlanningToolbarClickListener(this));
                                    // The settings button uses the one-argument constructor, while
                                    // previous and next pass 1 and 2 to the listener.
                                    arrowPrevious.setOnClickListener(new PlanningToolbarClickListener(this, (byte) 1));
                                    arrowNext.setOnClickListener(new PlanningToolbarClickListener(this, (byte) 2));
                                    // Mode 0 is set on the controller before any group has been
                                    // assigned.
                                    viewController.changeMode(0);
                                    return;
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
            ErrorReporter.fail("Missing required view with ID: ".concat(toolbarView.getResources().getResourceName(missingToolbarId)));
            throw null;
         }
      }
      ErrorReporter.fail("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
      throw null;
   }

   public void applyColors() {
      // group must already be set; setGroup calls this method right after assigning it.
      int gc = group.getPrimaryColor();
      // Derived from the group colour with a factor of 0.15 and used only for the toolbar
      // background; title, subtitle and settings icon use the full colour.
      int gcStatusBar = AppUtils.withAlpha(gc, 0.15f);

      ((LinearLayout) ((PlanningtoolbarBinding) planningViewBinding.first).first).setBackgroundColor(gcStatusBar);
      ((TypefaceTextView) ((PlanningtoolbarBinding) planningViewBinding.first).sixth).setTextColor(gc);
      ((TypefaceTextView) ((PlanningtoolbarBinding) planningViewBinding.first).fifth).setTextColor(gc);
      ((ImageView) ((PlanningtoolbarBinding) planningViewBinding.first).fourth).setColorFilter(new PorterDuffColorFilter(gc, PorterDuff.Mode.MULTIPLY));
   }

   public void refreshSubtitle() {
      // The subtitle text comes from the controller, so this should be called after the
      // controller's state changes.
      String subtitle = ((PlanningViewController) planningViewBinding.second).getSubtitle();
      ((TypefaceTextView) ((PlanningtoolbarBinding) planningViewBinding.first).fifth).setText(subtitle);
   }

   public Group getGroup() {
      return this.group;
   }

   public void setGroup(Group group) {
      this.group = group;

      // A null planning mode counts as false. Otherwise the value is unboxed and compared with 3,
      // so mode 3 gives true and mode 2 gives false.
      this.standardMode = this.group.getPlanningMode() != null && this.group.getPlanningMode() == 3;

      ((PlanningViewController) planningViewBinding.second).setGroup(this.group);
      // Colours are applied after the controller has the group, and both steps read the same
      // group.
      this.applyColors();
   }

   public void setOnChangeModeListener(Runnable listener) {
      this.modeChangeListener = listener;
   }

   /**
    * The licence the planning's share action needs (a teacher's or a school's, ActionMenuListener):
    * the shared session, which reads what the server gave.
    */
   public final AppFlags licenseManager = AppFlags.getInstance2();
}
