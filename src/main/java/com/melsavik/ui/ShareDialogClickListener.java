/*
 * Handles the buttons of the structure-sharing flow. On the share fragment it either closes the
 * fragment or validates and submits the share. The submit path requires a network connection and a
 * non-empty title. It then asks the fragment for its JSON payload, wraps that payload in a
 * SharedStructure and runs CreateWorkGroupTask. When the listener is built for a share-code
 * dialog, it copies the code, sends it as e-mail text, or closes that dialog.
 */
package com.melsavik.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;

import com.melsavik.additio.R;
import com.melsavik.dto.SharedStructure;
import com.melsavik.widget.FloatLabeledEditText;

public final class ShareDialogClickListener extends DebouncedClickListener {
    public final byte kind;
    public final BaseShareStructureFragment fragment;

    /** The share-code dialog (ShareDialogs) when the listener is one of its buttons. */
    public final ShareDialogs codeDialog;

    public ShareDialogClickListener(BaseShareStructureFragment baseShareStructureFragment, byte kind) {
        super(999L);
        this.kind = kind;
        this.fragment = baseShareStructureFragment;
        this.codeDialog = null;
    }

    /**
     * The share-code dialog's buttons: 0 OK and 1 cancel close it, 2 copies the code to the
     * clipboard, 3 sends the e-mail text (subject and body given to the dialog) through the
     * app the user picks.
     */
    public ShareDialogClickListener(ShareDialogs codeDialog, byte kind) {
        super(999L);
        this.kind = kind;
        this.fragment = null;
        this.codeDialog = codeDialog;
    }

    /**
     * Only runs when codeDialog is set. Any kind other than 2 or 3 dismisses the dialog.
     */
    private void onCodeDialogClick() {
        switch (this.kind) {
            case 2: {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) codeDialog.context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clipboard label is the dialog title and the clip text is the code.
                clipboard.setPrimaryClip(android.content.ClipData.newPlainText(codeDialog.dialogTitle, codeDialog.code));
                break;
            }
            case 3: {
                android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, codeDialog.emailSubject);
                intent.putExtra(android.content.Intent.EXTRA_TEXT, codeDialog.emailBody);
                // The chooser uses the dialog title, so the user picks which app sends the text.
                codeDialog.startActivity(android.content.Intent.createChooser(intent, codeDialog.dialogTitle));
                break;
            }
            default:
                codeDialog.dismiss();
                break;
        }
    }

    @Override
    public final void onDebouncedClick(View view) {
        // A codeDialog listener never touches fragment, which is null in that case.
        if (codeDialog != null) {
            onCodeDialogClick();
            return;
        }
        switch (this.kind){
           case 0:
              // Kind 0 dismisses the fragment. Every other kind runs the share flow.
              this.fragment.self.dismiss();
               break;
            default:
                final BaseShareStructureFragment alertDialogBuilder = this.fragment.self;

                // The keyboard is hidden before any alert appears, so it does not cover the
                // dialog.
                NetworkUtils.hideKeyboard(this.fragment.appContext, this.fragment.rootView);

                // With no connection, only a message is shown and nothing is sent.
                if (!NetworkUtils.isConnected((ConnectivityManager) this.fragment.appContext.getSystemService(Context.CONNECTIVITY_SERVICE))) {
                    new AlertDialogBuilder(alertDialogBuilder, null).showMessage(this.fragment.getString(R.string.no_internet_connection));
                } else {
                    // An empty title stops the flow with the required-fields alert, and the
                    // description is not checked.
                    if (StringUtils.isEmpty((FloatLabeledEditText) this.fragment.binding.titleField)) {
                        new AlertDialogBuilder(alertDialogBuilder, null).showTwoLineMessage(this.fragment.getString(R.string.alert), (this.fragment.getString(R.string.rubric_required_fields)));
                    } else {
                        // A null payload means the fragment has already shown its own alert or
                        // found no matching items, so nothing is submitted.
                        String subtitleText = this.fragment.getSubtitleText();

                        if (subtitleText != null) {
                            // The public checkbox is sent as 1 when checked and 0 otherwise.
                            int isPublicCheck = ((CheckBox) this.fragment.binding.publicCheckBox).isChecked() ? 1 : 0;
                            int shareTargetValue = this.fragment.getShareTarget().getValue();

                            // The SharedStructure receives the title, the description, the
                            // constant 2, the share target's value, the public flag and the
                            // payload, in that order.
                            SharedStructure sharedStructure = new SharedStructure(((FloatLabeledEditText) this.fragment.binding.titleField).getText().toString(), ((FloatLabeledEditText) this.fragment.binding.descriptionField).getText().toString(), 2, shareTargetValue, isPublicCheck, subtitleText);

                            new CreateWorkGroupTask(this.fragment, sharedStructure).execute();
                        }
                    }
                }
                break;
        }
    }
}
