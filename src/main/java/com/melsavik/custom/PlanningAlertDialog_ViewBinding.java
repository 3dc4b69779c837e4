/*
 * Binding that ButterKnife.bind(target, view) uses for PlanningAlertDialog. It assigns each view
 * field by id from the inflated view and nulls those fields on unbind. findRequiredViewAsType
 * throws when an id is missing or the view has another type, and names the field in the message.
 * unbind works once; a second call throws IllegalStateException.
 */
package com.melsavik.custom;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsavik.additio.R;

import com.melsavik.widget.TypefaceTextView;
import com.melsavik.widget.ScaledImageView;
public class PlanningAlertDialog_ViewBinding implements Unbinder {
    private PlanningAlertDialog target;

    public PlanningAlertDialog_ViewBinding(PlanningAlertDialog target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'tvTitle'", TypefaceTextView.class);
        target.llPositive = Utils.findRequiredViewAsType(source, R.id.llPositive, "field 'llPositive'", LinearLayout.class);
        target.llNegative = Utils.findRequiredViewAsType(source, R.id.llNegative, "field 'llNegative'", LinearLayout.class);
        target.btnPositive = Utils.findRequiredViewAsType(source, R.id.btnPositive, "field 'btnPositive'", Button.class);
        target.btnNegative = Utils.findRequiredViewAsType(source, R.id.btnNegative, "field 'btnNegative'", Button.class);
        target.imgPositive = Utils.findRequiredViewAsType(source, R.id.imgPositive, "field 'imgPositive'", ScaledImageView.class);
        target.imgNegative = Utils.findRequiredViewAsType(source, R.id.imgNegative, "field 'imgNegative'", ScaledImageView.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    }

    @Override
    public void unbind() {
        PlanningAlertDialog target = this.target;
        // The target is cleared before the fields, so a repeated call is detected by the null
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.llPositive = null;
        target.llNegative = null;
        target.btnPositive = null;
        target.btnNegative = null;
        target.imgPositive = null;
        target.imgNegative = null;
        target.btnCancel = null;
    }
}
