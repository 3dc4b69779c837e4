/*
 * Routes fragment results and list changes to a target object whose real class depends on type.
 * onFragmentResult passes the bundle to WindowUtils.extractIntent, reads its "ResultCode" int, and
 * forwards both with a fixed request code to onActivityResult of a fragment reached through the
 * target. onItemsChanged instead always treats the target as a UserProfileDialog.
 */
package com.melsavik.ui;

import androidx.fragment.app.FragmentResultListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

public final class DelegatingCallback implements FragmentResultListener {
  /**
   * Chooses which cast onFragmentResult applies to target; a target of another class fails with
   * ClassCastException.
   */
  public final byte type;
  public Object target;

  public DelegatingCallback(Object target, byte type) {
    this.type = type;
    this.target = target;
  }

  public void onItemsChanged(ArrayList items) {
    // A null list throws NullPointerException here, and the target must be a UserProfileDialog
    // whatever type holds.
    boolean isEmpty = items.isEmpty();
    UserProfileDialog sessionController = (UserProfileDialog) this.target;
      View emptyView = sessionController.binding.ivStagesSelectorClean;
    // An empty list gives GONE and a list with items gives VISIBLE; the hint gets true in that
    // same non-empty case.
    int visibility = isEmpty ? View.GONE : View.VISIBLE;
      emptyView.setVisibility(visibility);
    final boolean otherVisibility = !isEmpty;
      UserProfileDialog.animateViewVisibility(otherVisibility, sessionController.binding.tvStagesHint);
  }

  @Override
  public void onFragmentResult(String eventName, Bundle eventParams) {
    switch (this.type) {
        case 0:
        {
          Intent data = WindowUtils.extractIntent(eventParams);
            ((PlanningTimetableFragment) ((ToolbarMenuCallback) this.target).host)
                .onActivityResult(38, eventParams.getInt("ResultCode"), data);
            return;
        }
        case 1:
        {
          Intent data = WindowUtils.extractIntent(eventParams);
            ((TodayFragment) this.target).onActivityResult(37, eventParams.getInt("ResultCode"), data);
            return;
        }
        case 4:
        {
          Intent data = WindowUtils.extractIntent(eventParams);
            ((BaseDialogFragment) ((MarkTypeClickListener) this.target).holder.extraData)
                .onActivityResult(63, eventParams.getInt("ResultCode"), data);
            return;
        }
        case 5:
        {
          Intent data = WindowUtils.extractIntent(eventParams);
            ((BaseDialogFragment) ((DialogHolder2) this.target).dialog.fragment)
                .onActivityResult(22, eventParams.getInt("ResultCode"), data);
            return;
        }
      // Types 2, 3 and any unlisted value land here and expect a WorkGroupClickListener target
      // with request code 140.
      default:
      {
        Intent data = WindowUtils.extractIntent(eventParams);
          ((WorkGroupClickListener) this.target).fragment
              .onActivityResult(140, eventParams.getInt("ResultCode"), data);
        return;
      }
    }
  }

}
