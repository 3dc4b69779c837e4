package com.melsavik.ui;

import android.os.Bundle;

import com.melsavik.additio.R;
import com.melsavik.controller.planning.PlanningWeekViewController;
import com.melsavik.model.Planning;
import com.melsavik.model.PlanningUnit;

import androidx.fragment.app.FragmentResultListener;

import com.melsavik.model.RubricRowStandard;
import com.melsavik.model.RubricRowStandardDao;
import com.melsavik.model.Standard;
import com.melsavik.widget.AdditioSeekBar;

import java.util.List;

/**
 * One callback object for several screens; the kind picks what it does and what target is.
 * Written kinds: 19 the column width slider of RubricDialogFragment (shows the width, the slider
 * position plus 160); 20 and 21 the results of a rubric value / column edit (RubricEditFragment,
 * "RequestKeyRubricGridValue"), handed to the rubric grid as requests 84 / 82; 22 a standard of a
 * rubric row's standards picker as a chip (RubricStandardsLoader, through its StandardGroupMapper 8),
 * selected with its weight when the row already links it; 24 the rubric row's standards picker
 * result ("RequestKeyStandardSkillRubricRow"), handed to the row editor as request 151; 9 the event
 * dialog opened from a week view session card (DragHost 28 onAttach), handed to the week view's
 * fragment as the bundle's request or 32 (PlanningViewController.handleResult reloads the week or
 * opens the group); 11 the unit cards of a group's planning list (GroupDetailFragment): their
 * planning callback, and the unit editor's result as request 98. Kinds whose callers give no body to
 * read (28 seating plan rows) throw, naming the kind.
 */
public final class CallbackHolder implements FragmentResultListener, ValueMapper3, AdditioSeekBar.OnSeekChangeListener, DialogCallback {
    public final Object target;
    public final byte kind;

    public CallbackHolder(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * The view binding of the plan confirmation dialog (PlanConfirmedDialog: plan_confirmed_dialog's
     * root and its return button); target is the button. Kind -1: no callback role.
     */
    public CallbackHolder(android.view.View root, android.view.View returnButton) {
        this.target = returnButton;
        this.kind = -1;
    }

    @Override
    public void onSeekChanged(int progress) {
        switch (kind) {
            case 19:
                ((RubricDialogFragment) target).binding.tvColumnWidthValue.setText(String.format("%d", progress + 160));
                return;
            default:
                throw new IllegalStateException("CallbackHolder kind " + kind + " is not a slider listener");
        }
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        switch (kind) {
            case 20:
                ((RubricClickHandler) target).fragment.onActivityResult(84, bundle.getInt("ResultCode"), BundleUtils.toIntent(bundle));
                return;
            case 21:
                ((RubricClickHandler) target).fragment.onActivityResult(82, bundle.getInt("ResultCode"), BundleUtils.toIntent(bundle));
                return;
            case 24:
                ((RubricRowClickListener) target).fragment.onActivityResult(151, bundle.getInt("ResultCode"), BundleUtils.toIntent(bundle));
                return;
            case 9: {
                int requestCode = bundle.containsKey("RequestCode") ? bundle.getInt("RequestCode") : 32;
                PlanningWeekViewController controller = (PlanningWeekViewController) ((DragHost) target).target;
                controller.fragment.onActivityResult(requestCode, bundle.getInt("ResultCode"), BundleUtils.toIntent(bundle));
                return;
            }
            case 11:
                ((GroupDetailFragment) target).onActivityResult(98, bundle.getInt("ResultCode"), BundleUtils.toIntent(bundle));
                return;
            default:
                throw new IllegalStateException("CallbackHolder kind " + kind + " is not written");
        }
    }

    @Override
    public ChipItem map(Object object) {
        if (kind != 22) {
            throw new IllegalStateException("CallbackHolder kind " + kind + " is not a chip mapper");
        }
        Standard standard = (Standard) object;
        ChipItem chipItem = new ChipItem();
        chipItem.id = standard.getId();
        chipItem.code = standard.getCode();
        chipItem.description = standard.getDescription();
        // Standards have no colour.
        chipItem.color = null;
        chipItem.groupName = standard.getStandardGroup() != null ? standard.getStandardGroup().getName() : null;
        RubricStandardsLoader loader = (RubricStandardsLoader) ((StandardGroupMapper) target).delegate;
        List links = loader.rubricRowStandardDao.queryBuilder()
                .where(RubricRowStandardDao.Properties.RubricRowId.eq(loader.rubricRow.getId()),
                        RubricRowStandardDao.Properties.StandardId.eq(standard.getId()))
                .build().list();
        RubricRowStandard link = links.isEmpty() ? null : (RubricRowStandard) links.get(0);
        if (link != null) {
            chipItem.setValue(link.getWeight());
            chipItem.selected = Boolean.TRUE;
        } else {
            chipItem.selected = Boolean.FALSE;
            chipItem.setValue("1");
        }
        // A copy of each selected chip is the loader's starting selection.
        ChipItem copy = ChipItem.copy(chipItem);
        if (copy.selected) {
            loader.pendingItems.add(copy);
        }
        return chipItem;
    }
    /** Kind 11: a unit card was opened: the unit editor, whose result comes back here (request 98). */
    @Override
    public void onAttach(PlanningItemView view) {
        GroupDetailFragment fragment = (GroupDetailFragment) target;
        PlanningUnitEditorDialog dialog = new PlanningUnitEditorDialog();
        Bundle arguments = new Bundle();
        arguments.putSerializable("PlanningUnit", ((PlanningUnitItem) view).getUnit());
        dialog.setArguments(arguments);
        androidx.fragment.app.FragmentManager manager = fragment.getParentFragmentManager();
        manager.setFragmentResultListener("RequestKeyPlanningUnit", fragment.self, this);
        dialog.showSafely(manager);
    }

    /**
     * Kind 11: something was saved into the unit (a paste) or the unit was deleted: the group's units
     * and the list are read again.
     */
    @Override
    public void onDetach(PlanningItemView view) {
        GroupDetailFragment fragment = (GroupDetailFragment) target;
        PlanningUnit unit = ((PlanningUnitItem) view).getUnit();
        if (unit == null) {
            // The unit was deleted: the list is reloaded around its id, as GroupDetailFragment does
            // after a unit delete (result 23).
            unit = new PlanningUnit((Long) view.getTag());
        }
        fragment.group.resetPlanningUnits();
        fragment.runAfterReset(new ButtonScrollTask(fragment, unit, (byte) 28, false));
    }

    /** Kind 11: an edit on a unit card needs no mark; the card is saved through resolvePlanning. */
    @Override
    public void onSave(PlanningItemView view) {
    }

    /** Kind 11: the unit card's title and sections are stored as the unit's planning. */
    @Override
    public Planning resolvePlanning(PlanningItemView view) {
        GroupDetailFragment fragment = (GroupDetailFragment) target;
        PlanningUnit unit = ((PlanningUnitItem) view).getUnit();
        try {
            Planning planning = Planning.createForUnit(fragment.context, unit, unit.getPlanning(fragment.context), view.getTitle(), view.getPlanningSections());
            view.setPlanningSections(planning.getSectionList());
            unit.resetPlanningList();
            ((com.melsavik.widget.planning.PlanningListView) fragment.binding.planningList).updateUnitItem(unit);
            return planning;
        } catch (Exception e) {
            new AlertDialogBuilder(fragment.getActivity(), (android.content.DialogInterface.OnClickListener) null)
                    .showTwoLineMessage(fragment.getString(R.string.alert), fragment.getString(R.string.planning_error_on_save_planning));
            return null;
        }
    }
}
