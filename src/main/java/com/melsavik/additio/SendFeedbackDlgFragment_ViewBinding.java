/*
 * Connects all eight annotated views of SendFeedbackDlgFragment to its layout, and sets them back
 * to null on unbind.
 */
package com.melsavik.additio;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsavik.widgets.subscription.VideoOverflowView;

public class SendFeedbackDlgFragment_ViewBinding implements Unbinder {
    private SendFeedbackDlgFragment target;

    public SendFeedbackDlgFragment_ViewBinding( SendFeedbackDlgFragment target, View source ) {
        this.target = target;

        // Every lookup is required, so the layout must contain all three buttons even though the
        // fragment makes only one or two of them visible. A missing id or a wrong type throws
        // here, naming the field.
        target.videoView = Utils.findRequiredViewAsType( source, R.id
                .vov_video_autorenewable, "field 'videoView'", VideoOverflowView.class );
        target.tvTitle = Utils.findRequiredViewAsType( source, R.id.txt_send_feedback_title,
                "field 'tvTitle'", TextView.class );
        target.spinnerOptions = Utils.findRequiredViewAsType( source, R.id
                .spinner_send_feedback_option, "field 'spinnerOptions'", Spinner.class );
        target.inputComments = Utils.findRequiredViewAsType( source, R.id
                .input_send_feedback_comments, "field 'inputComments'", EditText.class );
        // btnSend, btnContinueDowngrade and btnMaintainPlan are the buttons the fragment chooses
        // between using its fromSeeOtherPlans argument.
        target.btnSend = Utils.findRequiredViewAsType( source, R.id
                .btn_disable_autorenewable_subscription_send, "field 'btnSend'", Button.class );
        target.btnContinueDowngrade = Utils.findRequiredViewAsType( source, R.id
                .btn_downgrade_to_additio_starter, "field 'btnContinueDowngrade'", Button.class );
        target.btnMaintainPlan = Utils.findRequiredViewAsType( source, R.id
                .btn_mantain_additio_for_teachers, "field 'btnMaintainPlan'", Button.class );
        target.tvBack = Utils.findRequiredViewAsType( source, R.id.tv_send_feedback_back,
                "field 'tvBack'", TextView.class );
    }

    @Override
    public void unbind() {
        // A repeat call throws, since target is nulled before the fields are cleared.
        SendFeedbackDlgFragment target = this.target;
        if ( target == null ) {
            throw new IllegalStateException( "Bindings already cleared." );
        }
        this.target = null;

        // After this the fragment's videoView is null, which is the case its onResume and onPause
        // guard against.
        target.videoView = null;
        target.tvTitle = null;
        target.spinnerOptions = null;
        target.inputComments = null;
        target.btnSend = null;
        target.btnContinueDowngrade = null;
        target.btnMaintainPlan = null;
        target.tvBack = null;
    }
}
