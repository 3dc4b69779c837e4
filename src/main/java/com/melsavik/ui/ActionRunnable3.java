/*
 * Runs one deferred UI action chosen by a byte kind, and the stored target is cast to whatever
 * type that kind's case expects. The cases are mostly unrelated: they show keyboards, swap
 * overlays, scroll views, open dialogs, start background tasks and deliver results. Several kinds
 * wrap this runnable in a new ActionRunnable3, and the later kind reaches the original object
 * through target.target. Kind 16 offers a kind-15 menu entry, kind 25 hands a kind-24 completion
 * to an import task, and kind 27 posts kind 26 to the main looper. Most cases touch views, which
 * Android allows only on the thread that created them.
 */
package com.melsavik.ui;

import androidx.fragment.app.FragmentActivity;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.melsavik.additio.R;
import com.melsavik.controller.FloatingAddButtonController;
import com.melsavik.custom.swipelist.SwipeListView;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.Group;
import com.melsavik.model.StudentGroup;
import com.melsavik.model.Tab;

import java.util.ArrayList;

public final class ActionRunnable3 implements Runnable {
    /**
     * Picks the case in run(); it is fixed at construction.
     */
    public final byte type;
    /**
     * Object the chosen case acts on; its required class depends on type, and a mismatch throws
     * ClassCastException inside run().
     */
    public final Object target;

    /**
     * The target comes first and the kind second, the reverse of the field order.
     */
    public ActionRunnable3(Object obj, byte b) {
        this.type = b;
        this.target = obj;
    }

    @Override
    public final void run() {
        // A kind without a case here does nothing.
        switch (this.type) {
            // The target is a focus listener whose owner is the file-name dialog; the keyboard is
            // requested only while the dialog still has an activity, because getActivity() returns
            // null once it is detached.
            case 0:
                FileNameDialogFragment fileNameDialogFragment = (FileNameDialogFragment) ((FocusChangeListener) this.target).owner;
                if (fileNameDialogFragment.self.getActivity() != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) fileNameDialogFragment.self.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput((EditText) fileNameDialogFragment.binding.holder, InputMethodManager.SHOW_IMPLICIT);
                    return;
                }
                return;
            // Reloads the related files list, passing false.
            case 1:
                ((RelatedFilesFragment) this.target).loadItems(false);
                return;
            // Replaces the tutorial overlay: detaches the old view if it still has a parent, drops
            // the reference, then calls showTutorial().
            case 2:
                FilesFragment filesFragment = (FilesFragment) this.target;
                View view = filesFragment.tutorialHelper;
                // removeView runs only for a view that is actually attached; the reference is
                // cleared either way.
                if (view != null && view.getParent() != null) {
                    ((RelativeLayout) filesFragment.binding.rootLayout).removeView(filesFragment.tutorialHelper);
                }
                filesFragment.tutorialHelper = null;
                filesFragment.showTutorial();
                return;
            // Acts only while the controller is folded: it collapses the secondary panel to zero
            // height and gives each option view full opacity. When not folded, nothing happens.
            case 3:
                FloatingAddButtonController floatingAddButtonController = (FloatingAddButtonController) this.target;
                AlertDialogBuilder alertDialogBuilder = floatingAddButtonController.views;
                if (floatingAddButtonController.folded) {
                    ViewGroup.LayoutParams layoutParams = ((LinearLayout) alertDialogBuilder.secondary).getLayoutParams();
                    layoutParams.height = 0;
                    ((LinearLayout) alertDialogBuilder.secondary).setLayoutParams(layoutParams);
                    for (Object optionView : floatingAddButtonController.optionViews) {
                        ((FloatingOptionView) optionView).setAlpha(1.0f);
                    }
                    return;
                }
                return;
            // Same as kind 0, but for the folder editor's text field.
            case 4:
                FolderEditorFragment folderEditorFragment = (FolderEditorFragment) ((FocusChangeListener) this.target).owner;
                if (folderEditorFragment.self.getActivity() != null) {
                    InputMethodManager inputMethodManager2 = (InputMethodManager) folderEditorFragment.self.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager2.showSoftInput((EditText) folderEditorFragment.binding.editText, 1);
                    return;
                }
                return;
            // Selects the last column, e.g. with 4 items in the adapter it selects position 3.
            case 5:
                FormulaFxColumnsFragment formulaFxColumnsFragment = (FormulaFxColumnsFragment) this.target;
                ((SwipeListView) formulaFxColumnsFragment.binding.listView).setSelection(formulaFxColumnsFragment.columnAdapter.items.size() - 1);
                return;
            // Scrolls the formula dialog fully, then takes focus off the scroll view and gives it
            // to the root view. Kinds 6 and 8 reach the dialog through a keypad listener's host,
            // while kind 7 holds the dialog directly.
            case 6:
                FormulaGeneratorDlgFragment formulaGeneratorDlgFragment = ((FormulaKeypadListener) this.target).host;
                ((ScrollView) formulaGeneratorDlgFragment.binding.scrollView).fullScroll(66);
                ((ScrollView) formulaGeneratorDlgFragment.binding.scrollView).clearFocus();
                formulaGeneratorDlgFragment.binding.rootView.requestFocus();
                return;
            case 7:
                FormulaGeneratorDlgFragment formulaGeneratorDlgFragment2 = (FormulaGeneratorDlgFragment) this.target;
                ((ScrollView) formulaGeneratorDlgFragment2.binding.scrollView).fullScroll(66);
                ((ScrollView) formulaGeneratorDlgFragment2.binding.scrollView).clearFocus();
                formulaGeneratorDlgFragment2.binding.rootView.requestFocus();
                return;
            case 8:
                FormulaGeneratorDlgFragment formulaGeneratorDlgFragment3 = ((FormulaKeypadListener) this.target).host;
                ((ScrollView) formulaGeneratorDlgFragment3.binding.scrollView).fullScroll(66);
                ((ScrollView) formulaGeneratorDlgFragment3.binding.scrollView).clearFocus();
                formulaGeneratorDlgFragment3.binding.rootView.requestFocus();
                return;
            // Opens the column's context menu unless touchState is 1 or 3 or the view is missing
            // or detached.
            case 12:
                CategoryColumnView categoryColumnView = (CategoryColumnView) this.target;
                View columnView = categoryColumnView.self;
                if (!(categoryColumnView.touchState == 3 || categoryColumnView.touchState == 1 || columnView == null || columnView.getParent() == null)) {
                    // The flag is set before the menu is shown, so it stays set even if
                    // showContextMenu throws; that exception is only printed.
                    categoryColumnView.touchHandled = true;
                    columnView.setOnCreateContextMenuListener(categoryColumnView.getOnCreateContextMenuListener());
                    try {
                        // The anchor sits at the column width and the tab's clamped header height,
                        // both truncated to int and then converted from dp to pixels; a width of
                        // 120.7 becomes 120 before conversion.
                        columnView.showContextMenu(ColorUtils.dpToPx(categoryColumnView.context.getResources(), (int) categoryColumnView.columnConfig.getWidth().doubleValue()), ColorUtils.dpToPx(categoryColumnView.context.getResources(), (int) categoryColumnView.columnConfig.getTab().getClampedHeaderHeight().doubleValue()));
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            // Same as kind 12 for a grid icon view, using touchAction and suppressClick.
            case 13:
                GridColumnIconView gridColumnIconView = (GridColumnIconView) this.target;
                View view2 = gridColumnIconView.self;
                if (!(gridColumnIconView.touchAction == 3 || gridColumnIconView.touchAction == 1 || view2 == null || view2.getParent() == null)) {
                    gridColumnIconView.suppressClick = true;
                    view2.setOnCreateContextMenuListener(gridColumnIconView.getOnCreateContextMenuListener());
                    try {
                        view2.showContextMenu(ColorUtils.dpToPx(gridColumnIconView.context.getResources(), (int) gridColumnIconView.columnConfig.getWidth().doubleValue()), ColorUtils.dpToPx(gridColumnIconView.context.getResources(), (int) gridColumnIconView.columnConfig.getTab().getClampedHeaderHeight().doubleValue()));
                        return;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            // Prepares a new tab for the current group and opens the tab settings dialog for it.
            case 14:
                GroupDetailsFragment fileAttachScreen = ((TabMenuController) this.target).fragment;
                Group group = fileAttachScreen.group;
                Tab tab = new Tab();
                tab.setGroup(group);
                // Places the tab one past the highest existing position, e.g. with the maximum at
                // 3 the new tab gets 4.
                tab.setPosition(Tab.getMaxPosition(group.getTabList()) + 1);
                TabSettingsDialogFragment tabSettingsDialogFragment = new TabSettingsDialogFragment();
                Bundle bundle = new Bundle();
                // The new tab carries the group and the place after its tabs; the dialog receives it under the key "Tab".
                bundle.putSerializable("Tab", tab);
                tabSettingsDialogFragment.setArguments(bundle);
                androidx.fragment.app.FragmentManager fragmentManager = fileAttachScreen.getParentFragmentManager();
                // The listener is registered on the same manager the dialog is shown on, and
                // before it is shown, so a result under "RequestKeyTab" reaches it; AndroidX keeps
                // one listener per key, so this one replaces any earlier listener.
                fragmentManager.setFragmentResultListener("RequestKeyTab", fileAttachScreen.self, new FormulaResultListener(this, (byte) 15));
                tabSettingsDialogFragment.showSafely(fragmentManager);
                return;
            // The target is an ActionRunnable3 wrapping the tab menu controller, such as the Magic
            // Box entry built by kind 16. Only logged-in users with a paid plan get the panel;
            // everyone else gets the subscription-only message.
            case 15:
                TabMenuController tabMenuController = (TabMenuController) ((ActionRunnable3) this.target).target;
                if (tabMenuController.fragment.userSession.isLoggedIn() && tabMenuController.fragment.userSession.hasPaidPlan()) {
                    GroupDetailsFragment fileAttachScreen2 = tabMenuController.fragment;
                    BaseFragment2 baseFragment2 = fileAttachScreen2.self;
                    Group group2 = fileAttachScreen2.group;
                    LayoutType layoutType = LayoutType.GRID;
                    FragmentActivity activity = baseFragment2.getActivity();
                    ViewGroup viewGroup = (ViewGroup) baseFragment2.getView();
                    Context context = baseFragment2.getContext();
                    // Toggles the sliding panel kept by the StateHolder singleton. If it is shown,
                    // it is closed, or the state is reset when no panel is stored, and then marked
                    // hidden.
                    if (StateHolder.getInstance().visible) {
                        StateHolder stateHolder = StateHolder.getInstance();
                        SlidingLayout slidingLayout = (SlidingLayout) stateHolder.owner;
                        if (slidingLayout != null) {
                            slidingLayout.close();
                        } else {
                            StateHolder.reset();
                        }
                        stateHolder.visible = false;
                    } else {
                        StateHolder stateHolder = StateHolder.getInstance();
                        SlidingLayout slidingLayout = (SlidingLayout) stateHolder.owner;
                        // The existing panel is reused only when one exists and was last shown
                        // with the GRID layout type; otherwise a new one is built and stored.
                        if (slidingLayout == null || stateHolder.layoutType == null || stateHolder.layoutType != layoutType) {
                            StateHolder.reset();
                            // reset() only clears the single instance's fields; the callback below
                            // is bound to that same instance.
                            StateHolder newStateHolder = StateHolder.getInstance();
                            SlidingLayout slidingLayout2 = new SlidingLayout(activity);
                            // The panel is added to this fragment's root view, which also serves
                            // as its container and drag handle below.
                            viewGroup.addView(slidingLayout2, new RelativeLayout.LayoutParams(-2, -2));
                            androidx.fragment.app.FragmentManager fragmentStore = activity.getSupportFragmentManager();
                            CallbackAdapter callbackAdapter = new CallbackAdapter(newStateHolder, (byte) 21);
                            slidingLayout2.fragmentStore = fragmentStore;
                            AppCommons appCommons = (AppCommons) slidingLayout2.getContext().getApplicationContext();
                            slidingLayout2.appData = appCommons.getDaoSession();
                            slidingLayout2.callback = callbackAdapter;
                            slidingLayout2.container = viewGroup;
                            DragHost dragHost = new DragHost(slidingLayout2, (byte) 7);
                            DragTouchListener dragTouchListener = new DragTouchListener();
                            dragTouchListener.container = slidingLayout2;
                            dragTouchListener.handle = viewGroup;
                            dragTouchListener.dragging = false;
                            dragTouchListener.boundsReady = false;
                            dragTouchListener.dragHost = dragHost;
                            slidingLayout2.touchListener = dragTouchListener;
                            // The touch listener keeps references to both the panel and the
                            // container view and starts with dragging and boundsReady false.
                            slidingLayout2.setOnTouchListener(dragTouchListener);
                            slidingLayout2.fragment = new MagicBoxFragment2();
                            String tag = "TAG_MAGIC_BOX_FRAGMENT" + SlidingLayout.tagSuffix;
                            androidx.fragment.app.FragmentManager fragmentManagerStore = slidingLayout2.fragmentStore;
                            androidx.fragment.app.FragmentTransaction backStackEntry = fragmentManagerStore.beginTransaction();
                            backStackEntry.replace(R.id.fragment, slidingLayout2.fragment, tag);
                            // commit() only schedules the transaction, so the presenter and
                            // attached flag set right after are already in place when it executes
                            // on the main thread.
                            backStackEntry.commit();
                            slidingLayout2.fragment.presenter = slidingLayout2;
                            slidingLayout2.attached = true;
                            slidingLayout2.applyMode(slidingLayout2.mode, Boolean.TRUE);
                            // The new panel is stored before showGroup, so a later run of this
                            // case finds it and can close it.
                            stateHolder.owner = slidingLayout2;
                            slidingLayout2.showGroup(group2);
                        } else {
                            slidingLayout.showGroup(group2);
                        }
                        // Visibility and layout type are recorded on every show, for both reused
                        // and new panels; after that an interaction event is recorded with base
                        // parameters built from the context.
                        stateHolder.layoutType = layoutType;
                        stateHolder.visible = true;
                        CommonHelpers.putHashMap("magicBox-Interaction", Analytics.buildBaseParams(context, AppFlags.getInstance2()));
                    }
                    return;
                }
                // Reached when the user is logged out or has no paid plan.
                AlertDialogBuilder alertDialogBuilder2 = new AlertDialogBuilder(tabMenuController.fragment.self, null);
                alertDialogBuilder2.showMessage(tabMenuController.fragment.getString(R.string.only_available_with_subscription));
                return;
            // Builds the option list for the action bar's "others" button and shows it as a dialog
            // anchored there. Entries are added in order: sort tabs, planner, Magic Box, random
            // student, seating plan, and the first three appear only under conditions.
            case 16:
                ArrayList arrayList = new ArrayList();
                TabMenuController tabMenuController2 = (TabMenuController) this.target;
                ActionBarView actionBarView = tabMenuController2.evaluationView;
                GroupDetailsFragment fileAttachScreen3 = tabMenuController2.fragment;
                // The extra entries appear only on phones in portrait.
                if (fileAttachScreen3.resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    AppCommons appCommons2 = (AppCommons) fileAttachScreen3.context.getApplicationContext();
                    if (!appCommons2.isTablet()) {
                        Rect rect = new Rect();
                        actionBarView.getEvaluationActionsView().getGlobalVisibleRect(rect);
                        // Sort tabs is offered only when the evaluation actions view's global
                        // rectangle starts at a negative left edge.
                        if (rect.left < 0) {
                            String sortTabsLabel = fileAttachScreen3.getString(R.string.sort_tabs);
                            TabMenuController tabMenuController3 = new TabMenuController(fileAttachScreen3, actionBarView, (byte) 1);
                            arrayList.add(new Pair(sortTabsLabel, tabMenuController3));
                        }
                        Tab tab2 = new Tab();
                        tab2.setGroup(fileAttachScreen3.group);
                        // Adds a fixed tab under index 1002 (the bar's tag the planner pick reads, as
                        // the tablet's bar planner) and reloads tabs every time the menu opens in
                        // portrait on a phone.
                        tab2.attachView(actionBarView, 1002);
                        fileAttachScreen3.fixedTabs.add(tab2);
                        fileAttachScreen3.reloadTabs();
                        String plannerLabel = fileAttachScreen3.getString(R.string.menu_actions_planner);
                        ButtonScrollTask buttonScrollTask = new ButtonScrollTask(fileAttachScreen3, actionBarView, (byte) 16, false);
                        arrayList.add(new Pair(plannerLabel, buttonScrollTask));
                    }
                }
                if (fileAttachScreen3.plainTabSelected) {
                    // This kind-16 runnable is wrapped as kind 15, which unwraps it back to the
                    // controller.
                    ActionRunnable3 actionRunnable3 = new ActionRunnable3(this, (byte) 15);
                    arrayList.add(new Pair("Magic Box", actionRunnable3));
                }
                androidx.fragment.app.FragmentManager fragmentManager2 = fileAttachScreen3.getParentFragmentManager();
                // Both handlers get this runnable and the parent fragment manager, with kinds 13
                // and 17.
                FolderClickHandler folderClickHandler = new FolderClickHandler(this, fragmentManager2, (byte) 13, false);
                String randomStudentLabel = fileAttachScreen3.getString(R.string.evaluate_coevaluate_random_student);
                arrayList.add(new Pair(randomStudentLabel, folderClickHandler));
                ButtonScrollTask buttonScrollTask2 = new ButtonScrollTask(this, fragmentManager2, (byte) 17, false);
                String seatingPlanLabel = fileAttachScreen3.getString(R.string.seating_plan_title);
                arrayList.add(new Pair(seatingPlanLabel, buttonScrollTask2));
                ActionBarOptionsDialog actionBarOptionsDialog = new ActionBarOptionsDialog();
                ActionBarOptionsDialog actionBarOptionsDialog2 = actionBarOptionsDialog.self;
                actionBarOptionsDialog2.anchorView = actionBarView.getOthersActionsView();
                if (fileAttachScreen3.resources.getConfiguration().orientation == 1) {
                    AppCommons appCommons3 = (AppCommons) fileAttachScreen3.context.getApplicationContext();
                    // Preselects the first option when the current tab is the fixed 1002 tab added
                    // above. Index 0 is the planner entry only when sort tabs was not added.
                    if (!appCommons3.isTablet() && fileAttachScreen3.getCurrentTab() != null && fileAttachScreen3.getCurrentTab().getPosition().intValue() == 1002) {
                        actionBarOptionsDialog2.selectedIndex = 0;
                    }
                }
                // The list is assigned after the dialog is built and before it is shown.
                actionBarOptionsDialog2.optionPairs = arrayList;
                actionBarOptionsDialog.showSafely(fileAttachScreen3.getParentFragmentManager());
                return;
            // Starts a background load for the dialog holder's owner.
            case 17:
                GroupDialogClickListener2 groupDialogHolder = (GroupDialogClickListener2) this.target;
                BackgroundLoader backgroundLoader = new BackgroundLoader(groupDialogHolder.owner);
                backgroundLoader.execute();
                return;
            // Delivers the save task's result.
            case 18:
                ((GroupSaveTask) this.target).sendResult();
                return;
            // The target is a background loader whose own target is the group edit dialog; this
            // swaps the progress text to the recalculating message.
            case 19:
                GroupEditDialogFragment groupEditDialogFragment = (GroupEditDialogFragment) ((BackgroundLoader) this.target).target;
                groupEditDialogFragment.progressDialog.setMessage(groupEditDialogFragment.getString(R.string.group_recalculating));
                return;
            // Scrolls the rows vertically to the student's row at position × row height.
            case 20:
                FolderClickHandler folderClickHandler2 = (FolderClickHandler) this.target;
                TabPresenter tabPresenter = (TabPresenter) folderClickHandler2.target;
                // The default row height comes from a resource and is truncated to int; e.g. 120
                // px at position 3 scrolls to 360.
                int dimension = (int) tabPresenter.resources.getDimension(R.dimen.grid_rows_height);
                StudentGroup studentGroup = (StudentGroup) folderClickHandler2.remove;
                int intValue = studentGroup.getPosition().intValue() * dimension;
                // A row height set on the group, in dp, overrides the resource value and the
                // offset is recomputed with it.
                if (tabPresenter.group.getRowHeight() != null) {
                    dimension = ColorUtils.dpToPx(tabPresenter.resources, (int) tabPresenter.group.getRowHeight().doubleValue());
                    intValue = studentGroup.getPosition().intValue() * dimension;
                }
                tabPresenter.binding.rowsScrollView.scrollTo(0, intValue);
                return;
            case 21:
                DelayedPostRunnable delayedPostRunnable = (DelayedPostRunnable) this.target;
                // The stored position becomes the x offset and offset the y offset.
                delayedPostRunnable.presenter.binding.scrollView.scrollTo(delayedPostRunnable.position, delayedPostRunnable.offset);
                return;
            // Same replace pattern as kind 2, for the promo popup.
            case 22:
                GroupListFragment2 groupListFragment2 = (GroupListFragment2) this.target;
                View view3 = groupListFragment2.promoPopup;
                if (view3 != null && view3.getParent() != null) {
                    ((RelativeLayout) groupListFragment2.binding.rootLayout).removeView(groupListFragment2.promoPopup);
                }
                groupListFragment2.promoPopup = null;
                groupListFragment2.showPromo();
                return;
            // Same replace pattern as kind 2, for the overlay view.
            case 23:
                HolidaysFragment holidaysFragment = (HolidaysFragment) this.target;
                View view4 = holidaysFragment.overlayView;
                if (view4 != null && view4.getParent() != null) {
                    ((RelativeLayout) holidaysFragment.binding.rootLayout).removeView(holidaysFragment.overlayView);
                }
                holidaysFragment.overlayView = null;
                holidaysFragment.showOverlay();
                return;
            // Completion for the import task built by kind 25. It reaches the holder through
            // target.target, sets the fragment result under "RequestKeyImportPlanningSessions"
            // with a bundle built from -1 and "ResultCode", and only then dismisses the fragment.
            case 24:
                Bundle resultBundle = WindowUtils.bundleOf(-1, "ResultCode");
                ImportStructureHolder importStructureHolder = (ImportStructureHolder) ((ActionRunnable3) this.target).target;
                importStructureHolder.fragment.getParentManager().setFragmentResult("RequestKeyImportPlanningSessions", resultBundle);
                importStructureHolder.fragment.dismiss();
                return;
            case 25:
                ImportStructureSessionsFragment importStructureSessionsFragment = ((ImportStructureHolder) this.target).fragment;
                // The task receives the fragment's structure text, pending position and selected
                // items, plus a kind-24 wrapper that runs as its completion.
                ImportStructureTask importStructureTask = new ImportStructureTask(importStructureSessionsFragment, importStructureSessionsFragment.structureText, importStructureSessionsFragment.pendingPosition, importStructureSessionsFragment.selectedItems, new ActionRunnable3(this, (byte) 24));
                importStructureTask.execute();
                return;
            // Reached through kind 27, so the loader is at target.target and its dialog is the
            // loader's target. It refreshes app state, then handles three cases. A logged-in user
            // who must change the password gets the reset dialog. Any other logged-in user has
            // settings closed and the dialog dismissed. A logged-out user sees the expired license
            // dialog only when loginPromptEnabled, using the loader's state as the fragment
            // manager.
            case 26:
                BackgroundTask6 contactGroupsLoader = (BackgroundTask6) ((ActionRunnable3) this.target).target;
                InviteSubscriptionDialog inviteSubscriptionDialog = (InviteSubscriptionDialog) contactGroupsLoader.target;
                AppCommons appCommons4 = (AppCommons) inviteSubscriptionDialog.context.getApplicationContext();
                appCommons4.refresh();
                if (inviteSubscriptionDialog.session.isLoggedIn()) {
                    if (inviteSubscriptionDialog.session.isForceChangePassword()) {
                        AppFlags.showResetPasswordDialog(inviteSubscriptionDialog.self);
                    } else {
                        inviteSubscriptionDialog.closeSettings();
                        inviteSubscriptionDialog.dismiss();
                    }
                } else if (AppCommons.loginPromptEnabled) {
                    inviteSubscriptionDialog.session.showExpiredLicenseDialog((androidx.fragment.app.FragmentManager) contactGroupsLoader.state, Boolean.FALSE);
                }
                return;
            // Moves kind 26 onto the main thread by posting it to the main looper's handler,
            // whichever thread runs this.
            case 27:
                ActionRunnable3 actionRunnable32 = new ActionRunnable3(this, (byte) 26);
                new Handler(Looper.getMainLooper()).post(actionRunnable32);
                return;
        }
    }
}
