package com.melsavik.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import com.melsavik.controller.planning.PlanningViewController;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.PlanningSection;

/**
 * Dialog results of the planning screens; the kind picks the target. 6: a section's related files
 * list closed (PlanningSectionView, "RequestKeyFileRelationsList"): the section's file count is read
 * again. 8: the planning toolbar's date picker (ToolbarMenuCallback, "RequestKeyDatePicker"): handed
 * to the controller's fragment as request 66 (PlanningViewController.handleResult moves the week to
 * the date). 10: the new unit editor of a group's planning list (PlanningListClickListener,
 * "RequestKeyPlanningUnit"): handed to GroupDetailFragment as request 97 (new unit).
 */
public final class SaveCallback implements FragmentResultListener {
    public final Object target;
    public final byte kind;

    public SaveCallback(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        switch (kind) {
            case 6: {
                PlanningSectionView view = (PlanningSectionView) target;
                SectionViewHolder tag = (SectionViewHolder) view.getTag();
                if (tag != null && tag.sectionId != null) {
                    PlanningSection section = (PlanningSection) ((AppCommons) view.context.getApplicationContext())
                            .getDaoSession().getPlanningSectionDao().load(tag.sectionId);
                    if (section != null) {
                        view.setFilesCount(section.getFilesCount(view.context));
                    }
                }
                return;
            }
            case 8:
                ((PlanningViewController) target).fragment.onActivityResult(66, bundle.getInt("ResultCode"), BundleUtils.toIntent(bundle));
                return;
            case 10: {
                GroupDetailFragment fragment = (GroupDetailFragment) ((MultiTypeHolder) target).tertiary;
                fragment.onActivityResult(97, bundle.getInt("ResultCode"), BundleUtils.toIntent(bundle));
                return;
            }
            default:
                throw new IllegalStateException("SaveCallback kind " + kind + " has no opener");
        }
    }
}
