/*
 * Abstract LinearLayout base holding an Activity and a BaseFragment2 that are assigned from
 * outside; checkAttached lets subclasses confirm both are set before use.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class PlanningWeekView extends LinearLayout {

  public Activity activity;
  public BaseFragment2 fragment;

  public PlanningWeekView(Context context,
                            AttributeSet attrs) {
    super(context,
          attrs);
  }

  public void checkAttached() throws ActivityNotAttachedException, FragmentNotAttachedException {
    // The activity is checked first, so when both are null only ActivityNotAttachedException is
    // thrown.
    if (activity == null) {
      throw new ActivityNotAttachedException("PlanningWeekViewController must be attached to activity");

    }

    if (fragment == null) {
      throw new FragmentNotAttachedException("PlanningWeekViewController must be attached fragment");

    }
  }
}
