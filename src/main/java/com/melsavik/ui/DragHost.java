/*
 * Routes several unrelated callbacks through one class: the byte kind, fixed at construction,
 * picks the branch each method runs and the type that target is cast to. Fragment results become
 * an Intent and a result code, which are passed to the owning fragment's or activity's
 * onActivityResult with a request code fixed per kind. The planning-edit methods share state on
 * either a PlanningEditView (kind 23) or a PlanningItemView: onDone sets pending, and getPlanning
 * resolves nothing until it is set. The window-inset, week-controller and items-loaded methods
 * cast target without consulting kind, so each instance must be built with the target its callers
 * expect.
 */
package com.melsavik.ui;

import androidx.fragment.app.FragmentResultListener;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.melsavik.activity.MainActivity;
import com.melsavik.additio.R;
import com.melsavik.controller.planning.PlanningWeekViewController;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.Event;
import com.melsavik.model.Group;
import com.melsavik.model.Planning;
import com.melsavik.model.PlanningSection;
import com.melsavik.widget.planning.PlanningEditView;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;

// Shared callback implementation; kind selects the behaviour and the type of target.
public final class DragHost implements FragmentResultListener, WindowInsetsListener, ItemsListener, PlanningEditCallback, DialogCallback {
    /**
     * Branch selector read by each switch; kinds without their own case fall to the default
     * branch, which expects a different target type in each method.
     */
    public final byte kind;

    /**
     * Cast on every call to the type that the current method and kind expect; a mismatch fails at
     * that cast with ClassCastException.
     */
    public final Object target;

    public DragHost(Object obj, byte kind) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * Each branch pulls the Intent out of the bundle and reads ResultCode with getInt, so a bundle
     * without it forwards 0. The request code is fixed per kind; for example, kind 14 sends 76
     * straight to a MarkTypeListDialog.
     */
    @Override // androidx.fragment.app.FragmentResultListener
    public void onFragmentResult(String str, Bundle bundle) {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            case 0: {
                Intent intent = BundleUtils.extractIntent(bundle);
                ((HolidaysFragment) ((ToolbarMenuCallback) obj).host).onActivityResult(115, bundle.getInt("ResultCode"), intent);
                return;
            }
            case 1: {
                Intent intent = BundleUtils.extractIntent(bundle);
                DialogResultController controller = (DialogResultController) obj;
                controller.fragment.onActivityResult(8, bundle.getInt("ResultCode"), intent);
                return;
            }
            case 3: {
                Intent intent = BundleUtils.extractIntent(bundle);
                ((AuthNavigationClickListener) obj).owner.onActivityResult(90, bundle.getInt("ResultCode"), intent);
                return;
            }
            case 6: {
                Intent intent = BundleUtils.extractIntent(bundle);
                ((AuthTabClickListener) obj).fragment.onActivityResult(68, bundle.getInt("ResultCode"), intent);
                return;
            }
            case 8: {
                // Two casts here: the GestureListener's target must itself be a SlidingLayout,
                // whose fragment takes request code 26.
                Intent intent = BundleUtils.extractIntent(bundle);
                ((SlidingLayout) ((GestureListener) obj).target).fragment.onActivityResult(26, bundle.getInt("ResultCode"), intent);
                return;
            }
            case 10: {
                Intent intent = BundleUtils.extractIntent(bundle);
                ((MainActivity) ((DialogClickListener3) obj).owner).onActivityResult(68, bundle.getInt("ResultCode"), intent);
                return;
            }
            case 11: {
                Intent intent = BundleUtils.extractIntent(bundle);
                ((ButtonClickListener) obj).markTypeFragment.onActivityResult(22, bundle.getInt("ResultCode"), intent);
                return;
            }
            // Same target type as kind 11, told apart only by request code 18 instead of 22.
            case 13: {
                Intent intent = BundleUtils.extractIntent(bundle);
                ((ButtonClickListener) obj).markTypeFragment.onActivityResult(18, bundle.getInt("ResultCode"), intent);
                return;
            }
            case 14: {
                Intent intent = BundleUtils.extractIntent(bundle);
                ((MarkTypeListDialog) obj).onActivityResult(76, bundle.getInt("ResultCode"), intent);
                return;
            }
            case 15: {
                Intent intent = BundleUtils.extractIntent(bundle);
                ((AddActionClickListener) obj).fragment.onActivityResult(75, bundle.getInt("ResultCode"), intent);
                return;
            }
            case 16: {
                Intent intent = BundleUtils.extractIntent(bundle);
                ActionMenuListener actionMenuListener = (ActionMenuListener) obj;
                // Kind 16 goes one level deeper: the ActionMenuListener's target must be a
                // MenuClickListener.
                MenuClickListener controller = (MenuClickListener) actionMenuListener.target;
                controller.fragment.onActivityResult(10, bundle.getInt("ResultCode"), intent);
                return;
            }
            case 17: {
                Intent intent = BundleUtils.extractIntent(bundle);
                ((MarkListFragment) ((ToolbarMenuCallback) obj).host).onActivityResult(149, bundle.getInt("ResultCode"), intent);
                return;
            }
            case 24: {
                Intent intent = BundleUtils.extractIntent(bundle);
                ResultHost resultHost = (ResultHost) obj;
                resultHost.fragment.onActivityResult(123, bundle.getInt("ResultCode"), intent);
                return;
            }
            // Kind 25 reaches the same ResultHost fragment as kind 24, but with request code 18
            // instead of 123.
            case 25: {
                Intent intent = BundleUtils.extractIntent(bundle);
                ((ResultHost) obj).fragment.onActivityResult(18, bundle.getInt("ResultCode"), intent);
                return;
            }
            case 26: {
                Intent intent = BundleUtils.extractIntent(bundle);
                ((PlanningSectionView) obj).fragmentState.onActivityResult(128, bundle.getInt("ResultCode"), intent);
                return;
            }
            // Catches every kind without its own case, so the target must be a MultiTypeHolder
            // whose tertiary is a GroupDetailFragment. This is the only branch that takes the
            // request code from the bundle.
            default: {
                Intent intent = BundleUtils.extractIntent(bundle);
                // Example: RequestCode 40 in the bundle forwards 40, while a bundle without the
                // key forwards 32.
                int requestCode = bundle.containsKey("RequestCode") ? bundle.getInt("RequestCode") : 32;
                int resultCode = bundle.getInt("ResultCode");
                GroupDetailFragment groupDetailFragment = (GroupDetailFragment) ((MultiTypeHolder) obj).tertiary;
                groupDetailFragment.onActivityResult(requestCode, resultCode, intent);
                return;
            }
        }
    }

    /**
     * Sets pending before notifying, so later getPlanning calls pass their pending check even when
     * no planningCallback is set. Kind 23 hands the listener the edit view's payload; other kinds
     * hand it the item view's self.
     */
    @Override // com.melsavik.ui.PlanningEditCallback
    public void onDone() {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            case 23: {
                PlanningEditView planningEditView = (PlanningEditView) obj;
                planningEditView.pending = true;
                DialogCallback listener = planningEditView.planningCallback;
                if (listener != null) {
                    listener.onSave(planningEditView.payload);
                }
                break;
            }
            default: {
                PlanningItemView planningItemView = (PlanningItemView) obj;
                planningItemView.pending = true;
                DialogCallback listener = planningItemView.planningCallback;
                if (listener != null) {
                    listener.onSave(planningItemView.self);
                }
                break;
            }
        }
    }

    /**
     * Pads the view by the insets selected by the type mask, then asks for dark status and
     * navigation bar icons by marking both bars' appearance as light. The insets are returned as
     * received.
     */
    @Override // com.melsavik.ui.WindowInsetsListener
    public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat insets) {
        androidx.core.graphics.Insets values = insets.getInsets(519);
        view.setPadding(values.left, values.top, values.right, values.bottom);
        // Here target must be a Window, whatever the kind.
        Window window = (Window) this.target;
        // androidx's controller picks the API 35, 30-34 or older implementation over the same window.
        androidx.core.view.WindowInsetsControllerCompat controller = androidx.core.view.WindowCompat.getInsetsController(window, window.getDecorView());
        controller.setAppearanceLightStatusBars(true);
        controller.setAppearanceLightNavigationBars(true);
        return insets;
    }

    /**
     * Opens the item only while editing is allowed. Kind 23 checks its payload's readOnly flag;
     * other kinds also need a planningCallback before the section view is asked to open resources
     * or dispatch.
     */
    @Override // com.melsavik.ui.PlanningEditCallback
    public void onItemSelected(PlanningSectionView planningSectionView, Integer num) {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            case 23:
                PlanningItemView planningItemView = ((PlanningEditView) obj).payload;
                if (!planningItemView.readOnly) {
                    planningSectionView.openResourcesOrDispatch(planningItemView, num);
                    break;
                }
                break;
            default:
                PlanningItemView planningItemView2 = (PlanningItemView) obj;
                if (planningItemView2.planningCallback != null && !planningItemView2.readOnly) {
                    planningSectionView.openResourcesOrDispatch(planningItemView2.self, num);
                    break;
                }
                break;
        }
    }

    /**
     * First copies the section view's title and content into the PlanningSection at its holder's
     * position; this step is skipped for a null view. It then returns null unless pending is set
     * and a callback exists. Otherwise it resolves the planning through the callback and calls
     * refreshSections before returning it.
     */
    @Override // com.melsavik.ui.PlanningEditCallback
    public Planning getPlanning(PlanningSectionView planningSectionView) {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            case 23:
                PlanningEditView planningEditView = (PlanningEditView) obj;
                ArrayList arrayList = planningEditView.planningSections;
                if (planningSectionView != null) {
                    SectionViewHolder tag = (SectionViewHolder) planningSectionView.getTag();
                    // Bounds guard: with 3 sections, a holder position of 3 or more skips the copy
                    // instead of indexing past the list.
                    if (tag.position < arrayList.size()) {
                        PlanningSection planningSection = (PlanningSection) arrayList.get(tag.position);
                        planningSection.setTitle(planningSectionView.getTitle());
                        planningSection.setContent(planningSectionView.getContent());
                    }
                }
                // Without pending, the edits are still copied, but no planning is resolved.
                if (!planningEditView.pending) {
                    return null;
                }
                DialogCallback listener = planningEditView.planningCallback;
                if (listener != null) {
                    Planning planning = listener.resolvePlanning(planningEditView.payload);
                    planningEditView.refreshSections();
                    return planning;
                }
                return null;
            default:
                PlanningItemView planningItemView = (PlanningItemView) obj;
                ArrayList arrayList2 = planningItemView.planningSections;
                if (planningSectionView != null) {
                    SectionViewHolder tag2 = (SectionViewHolder) planningSectionView.getTag();
                    if (tag2.position < arrayList2.size()) {
                        PlanningSection planningSection2 = (PlanningSection) arrayList2.get(tag2.position);
                        planningSection2.setTitle(planningSectionView.getTitle());
                        planningSection2.setContent(planningSectionView.getContent());
                    }
                }
                if (!planningItemView.pending) {
                    return null;
                }
                DialogCallback listener2 = planningItemView.planningCallback;
                if (listener2 != null) {
                    Planning planning2 = listener2.resolvePlanning(planningItemView.self);
                    planningItemView.refreshSections();
                    return planning2;
                }
                return null;
        }
    }

    /**
     * Clears the application's data session, then builds a Planning from the item's event, that
     * event's current planning, and the view's title and sections. It then writes the virtual flag
     * and the resulting sections back to the view. The item must be a PlanningSessionFragment and
     * target must be a PlanningWeekViewController.
     */
    @Override // com.melsavik.ui.PlanningItemListener
    public Planning resolvePlanning(PlanningItemView planningItemView) {
        PlanningSessionFragment sessionView = (PlanningSessionFragment) planningItemView;
        PlanningWeekViewController planningWeekViewController = (PlanningWeekViewController) this.target;
        Planning planning = null;
        try {
            Context context = planningWeekViewController.context;
            ((AppCommons) context.getApplicationContext()).getDataSession().clear();
            Event session = sessionView.getSession();
            Planning currentPlanning = session.getPlanning(context);
            planningWeekViewController.fragment.getParentFragmentManager();
            planning = Planning.createFromView(context, session, currentPlanning, sessionView.getTitle(), sessionView.getPlanningSections());
            sessionView.setVirtual(planning.isVirtual());
            sessionView.setPlanningSections(planning.getPlanningSections());
            return planning;
        } catch (Exception e) {
            // Any failure shows an alert and returns whatever planning holds: null when
            // createFromView or an earlier step threw, or the built planning when the write-back
            // afterwards threw.
            android.app.Activity uiContext = planningWeekViewController.fragment.getActivity();
            new AlertDialogBuilder(uiContext, (android.content.DialogInterface.OnClickListener) null)
                    .showTwoLineMessage(uiContext.getString(R.string.alert), uiContext.getString(R.string.planning_error_on_save_planning));
            return planning;
        }
    }

    /**
     * Shows an event dialog for the item's session, flagged by whether the controller has a group.
     * Before showing it, registers a kind 9 CallbackHolder wrapping this instance under
     * RequestKeyEvent, so the listener is in place when the dialog posts its result.
     */
    @Override // com.melsavik.ui.PlanningItemListener
    public void onAttach(PlanningItemView planningItemView) {
        Event session = ((PlanningSessionFragment) planningItemView).getSession();
        PlanningWeekViewController planningWeekViewController = (PlanningWeekViewController) this.target;
        EventDialogFragment dialog = EventDialogFragment.newInstanceFromGroup(session, planningWeekViewController.group != null);
        androidx.fragment.app.FragmentManager manager = planningWeekViewController.fragment.getParentFragmentManager();
        manager.setFragmentResultListener("RequestKeyEvent", planningWeekViewController.fragment, new CallbackHolder(this, (byte) 9));
        dialog.showSafely(manager);
    }

    /**
     * Resets the group's events only when a group is set; the day headers are updated in either
     * case.
     */
    @Override // com.melsavik.ui.PlanningItemListener
    public void onDetach(PlanningItemView planningItemView) {
        PlanningSessionFragment planningSessionFragment = (PlanningSessionFragment) planningItemView;
        PlanningWeekViewController planningWeekViewController = (PlanningWeekViewController) this.target;
        Group group = planningWeekViewController.group;
        if (group != null) {
            group.resetEvents();
        }
        planningWeekViewController.updateDayHeaders();
    }

    /**
     * Passes the section's menu action on, using kind 23's payload or, for other kinds, the item
     * view's self as the item.
     */
    @Override // com.melsavik.ui.PlanningEditCallback
    public void onItemDeleted(PlanningSectionView planningSectionView, Integer num) {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            case 23:
                planningSectionView.handleMenuAction(((PlanningEditView) obj).payload, num);
                break;
            default:
                planningSectionView.handleMenuAction(((PlanningItemView) obj).self, num);
                break;
        }
    }

    @Override // com.melsavik.ui.PlanningItemListener
    public void onSave(PlanningItemView planningItemView) {
        PlanningSessionFragment planningSessionFragment = (PlanningSessionFragment) planningItemView;
    }

    /**
     * Shows the clean icon only when items exist (0 is VISIBLE, 8 is GONE), and when the list is
     * non-empty, recolours the hint text and divider. The hint's visibility is animated from the
     * same flag either way.
     */
    @Override // com.melsavik.ui.ItemsListener
    public void onItemsLoaded(ArrayList arrayList) {
        OnboardingDialogFragment onboardingDialogFragment = (OnboardingDialogFragment) this.target;
        ((AppCompatImageView) onboardingDialogFragment.binding.stagesClean).setVisibility(!arrayList.isEmpty() ? 0 : 8);
        boolean z = !arrayList.isEmpty();
        if (z) {
            EditBinding editBinding = onboardingDialogFragment.binding;
            View view = editBinding.stagesDivider;
            TextView textView = editBinding.stagesHint;
            int color = onboardingDialogFragment.getContext().getColor(R.color.additio_new_black);
            int color2 = onboardingDialogFragment.getContext().getColor(R.color.additio_new_black);
            textView.setTextColor(color);
            view.setBackgroundColor(color2);
        }
        OnboardingDialogFragment.animateVisibility(z, onboardingDialogFragment.binding.stagesHint);
    }

    /**
     * Fixes kind at 21 and stores the ImageView as target; the layout argument is not kept.
     */
    public DragHost(RelativeLayout relativeLayout, ImageView imageView) {
        this.kind = (byte) 21;
        this.target = imageView;
    }
}
