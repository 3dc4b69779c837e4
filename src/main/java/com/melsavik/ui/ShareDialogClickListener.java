package com.melsavik.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;

import com.melsavik.additio.R;
import com.melsavik.dto.SharedStructure;
import com.melsavik.widget.FloatLabeledEditText;

/**
 * Share dialog button: kind 0 dismisses; any other kind validates the input and sends the
 * structure to the server.
 */
public final class ShareDialogClickListener extends DebouncedClickListener {
    public final byte kind;
    public final BaseShareStructureFragment fragment;

    public ShareDialogClickListener(BaseShareStructureFragment baseShareStructureFragment, byte kind) {
        // Clicks within 999 ms of the last one are dropped, to prevent duplicate uploads.
        super(999L);
        this.kind = kind;
        this.fragment = baseShareStructureFragment;
    }

    @Override
    public final void onDebouncedClick(View view) {
        switch (this.kind){
           case 0:
              this.fragment.self.dismiss();
               break;
            default:
                final BaseShareStructureFragment alertDialogBuilder = this.fragment.self;

                // The keyboard is hidden first, so the alert dialogs that may follow are not
                // covered.
                NetworkUtils.hideKeyboard(this.fragment.appContext, this.fragment.contentView);

                if (!NetworkUtils.isConnected((ConnectivityManager) this.fragment.appContext.getSystemService(Context.CONNECTIVITY_SERVICE))) {
                    new AlertDialogBuilder(alertDialogBuilder, null).showMessage(this.fragment.getString(R.string.no_internet_connection));
                } else {
                    // The title is required; the description may be empty.
                    if (StringUtils.isEmpty((FloatLabeledEditText) this.fragment.binding.titleField)) {
                        new AlertDialogBuilder(alertDialogBuilder, null).showTwoLineMessage(this.fragment.getString(R.string.alert), (this.fragment.getString(R.string.rubric_required_fields)));
                    } else {
                        String subtitleText = this.fragment.getSubtitleText();

                        // A null subtitle means getSubtitleText already showed its own alert, so
                        // nothing more is done here.
                        if (subtitleText != null) {
                            // The checkbox is sent as a 1 or 0 int, not a boolean.
                            int isPublicCheck = ((CheckBox) this.fragment.binding.publicCheckBox).isChecked() ? 1 : 0;
                            int shareTargetValue = this.fragment.getShareTarget().getValue();

                            SharedStructure sharedStructure = new SharedStructure(((FloatLabeledEditText) this.fragment.binding.titleField).getText().toString(), ((FloatLabeledEditText) this.fragment.binding.descriptionField).getText().toString(), 2, shareTargetValue, isPublicCheck, subtitleText);

                            new CreateWorkGroupTask(this.fragment, sharedStructure).execute();
                        }
                    }
                }
                break;
        }
    }
}
