/*
 * Builds a warning dialog that cannot be dismissed by touching outside it. onCreateView binds the
 * layout's views by hand and sends taps on two of them to one listener type, told apart by a mode
 * byte. The binding it fills is cleared again in onDestroyView. onStart sets the window width
 * ratio by device type and orientation.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

public class AiAttachWarningDialogFragment extends BaseDialogFragment {

    public FormulaResultListener binding;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 0 with theme 0 keeps the normal dialog style and the default theme.
        setStyle(0, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // FEATURE_NO_TITLE has to be requested before any content is added to the window, so this
        // runs ahead of inflating the layout.
        getDialog().getWindow().requestFeature(1);
        getDialog().setCanceledOnTouchOutside(false);
        WindowUtils.setWindowBackground(0, getDialog().getWindow());

        View view =
                layoutInflater.inflate(R.layout.dlgfragment_ai_attach_warning, viewGroup, false);
        // missingId always names the view being looked up next, so a failure reports the first
        // absent view; if tv_body is missing, the message names tv_body.
        int missingId = R.id.tv_attach;
        TypefaceTextView attach = (TypefaceTextView) ViewBinder.findChildViewById(view, R.id.tv_attach);
        if (attach != null) {
            missingId = R.id.tv_body;
            if (((TypefaceTextView) ViewBinder.findChildViewById(view, R.id.tv_body)) != null) {
                missingId = R.id.tv_cancel;
                TypefaceTextView cancel =
                        (TypefaceTextView) ViewBinder.findChildViewById(view, R.id.tv_cancel);
                if (cancel != null) {
                    LinearLayout linearLayout = (LinearLayout) view;
                    binding = new FormulaResultListener(linearLayout, attach, cancel);
                    // Mode 0 goes on the cancel view and mode 1 on the binding's actionView, so
                    // one listener class serves both buttons.
                    cancel.setOnClickListener(new AiAttachWarningClickListener(this, (byte) 0));
                    FormulaResultListener viewBindingCustomRating =
                            binding;
                    ((TypefaceTextView) viewBindingCustomRating.actionView)
                            .setOnClickListener(new AiAttachWarningClickListener(this, (byte) 1));
                    return linearLayout;
                }
            }
        }
        // Reached only when one of the three views is absent; the view is then not returned and
        // null is given back.
        ErrorLog.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding keeps the fragment from holding views after they are destroyed.
        binding = null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (!isTablet()) {
            setDialogWidthRatio(0.95f);
        } else {
            // Orientation 1 is portrait, so tablets get 0.7 in portrait and 0.5 in landscape,
            // while phones get 0.95.
            setDialogWidthRatio(getResources().getConfiguration().orientation == 1 ? 0.7f : 0.5f);
        }
    }
}
