/*
 * Wraps an AlertDialog around a custom view with a title, a positive and a negative option (each a
 * row with an image and a button) and a cancel button. The constructor inflates and binds the
 * view, wires the clicks, then builds the dialog. Chained setters return the same object to set
 * texts, images and row visibility before show(). Clicking a row or its button reports
 * BUTTON_POSITIVE or BUTTON_NEGATIVE to the listener and then dismisses; cancel only dismisses.
 */
package com.melsavik.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsavik.additio.R;

import com.melsavik.widget.TypefaceTextView;
import com.melsavik.widget.ScaledImageView;
public class PlanningAlertDialog {
    /**
     * Built once in the constructor; all setters and click handlers act on this instance.
     */
    private final AlertDialog alertDlg;
    private final Context context;
    /**
     * Must be non-null, because the positive and negative handlers call it directly.
     */
    private final DialogInterface.OnClickListener listener;

    // View references
    @BindView(R.id.txt_title)
    TypefaceTextView tvTitle;
    @BindView(R.id.llPositive)
    LinearLayout llPositive;
    @BindView(R.id.llNegative)
    LinearLayout llNegative;
    @BindView(R.id.btnPositive)
    Button btnPositive;
    @BindView(R.id.btnNegative)
    Button btnNegative;
    @BindView(R.id.imgPositive)
    ScaledImageView imgPositive;
    @BindView(R.id.imgNegative)
    ScaledImageView imgNegative;
    @BindView(R.id.btnCancel)
    Button btnCancel;

    private final PlanningAlertDialog self = this;

    /* *************************************************************************
     *                               CONSTRUCTORS
     * *************************************************************************/
    public PlanningAlertDialog(Activity parent, DialogInterface.OnClickListener listener) {
        // The view is inflated with the application context, while the dialog builder below uses
        // the activity.
        context = parent.getApplicationContext();
        this.listener = listener;

        // Obtain a reference to the inflater for view creation
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflate view, bind it and initialize views
        View view = inflater.inflate(R.layout.alert_dialog_planning, null);
        // Binding has to precede initializeViews, which attaches listeners to the bound fields.
        ButterKnife.bind(this, view);
        // The listeners refer to alertDlg, which is assigned only below; they read it when
        // clicked, which happens after construction.
        initializeViews();

        // Apply view to the dialog and cache reference for later use
        AlertDialog.Builder builder = new AlertDialog.Builder(parent);
        builder.setView(view);
        alertDlg = builder.create();
    }

    /**
     * Controls whether the dialog can be cancelled without a button, for example by the back key.
     */
    public PlanningAlertDialog setCancelable(boolean canCancel) {
        alertDlg.setCancelable(canCancel);

        return self;
    }

    /* *************************************************************************
     *                              BUILDER METHODS
     * *************************************************************************/
    public PlanningAlertDialog setTitle(String title) {
        tvTitle.setText(title);
        return self;
    }

    public PlanningAlertDialog setPositiveText(String positiveText) {
        btnPositive.setText(positiveText);
        return self;
    }

    public PlanningAlertDialog setNegativeText(String negativeText) {
        btnNegative.setText(negativeText);
        return self;
    }

    public PlanningAlertDialog setPositiveImage(int imgResId) {
        imgPositive.setImageResource(imgResId);
        return self;
    }

    public PlanningAlertDialog setNegativeImage(int imgResId) {
        imgNegative.setImageResource(imgResId);
        return self;
    }

    /**
     * GONE removes the row from layout entirely, and VISIBLE restores it.
     */
    public PlanningAlertDialog enablePositive() {
        llPositive.setVisibility(View.VISIBLE);
        return self;
    }

    public PlanningAlertDialog disablePositive() {
        llPositive.setVisibility(View.GONE);
        return self;
    }

    public PlanningAlertDialog enableNegative() {
        llNegative.setVisibility(View.VISIBLE);
        return self;
    }

    public PlanningAlertDialog disableNegative() {
        llNegative.setVisibility(View.GONE);
        return self;
    }

    /* *************************************************************************
     *                            UTILITY METHODS
     * *************************************************************************/
    public void show() {
        // The setters change the bound views directly, so calls made before or after show both
        // take effect.
        alertDlg.show();

    }

    /* *************************************************************************
     *                              PRIVATE HELPERS
     * *************************************************************************/

    private void initializeViews() {

        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener gets the dialog as its DialogInterface before the dialog is
                // dismissed.
                self.listener.onClick(alertDlg, AlertDialog.BUTTON_POSITIVE);
                alertDlg.dismiss();
            }
        });

        // The whole row reacts the same way as its button.
        llPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                self.listener.onClick(alertDlg, AlertDialog.BUTTON_POSITIVE);
                alertDlg.dismiss();
            }
        });

        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                self.listener.onClick(alertDlg, AlertDialog.BUTTON_NEGATIVE);
                alertDlg.dismiss();
            }
        });

        llNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                self.listener.onClick(alertDlg, AlertDialog.BUTTON_NEGATIVE);
                alertDlg.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel closes the dialog without notifying the listener.
                alertDlg.dismiss();
            }
        });

    }
}
