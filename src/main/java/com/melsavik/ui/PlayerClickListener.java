/*
 * Handles debounced clicks in the player dialog, with type selecting the action. Type 0 closes the
 * player: it asks for confirmation first when the save control is enabled and closes at once when
 * it is not. Any other type sends the recorded file back to the parent fragment and closes the
 * dialog.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

public final class PlayerClickListener extends DebouncedClickListener {
    public final byte type;
    public final PlayerFragment owner;

    public PlayerClickListener(PlayerFragment owner, byte type) {
        super(999L);
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onDebouncedClick(View view) {
        PlayerFragment playerFrm = owner;
        byte clickType = type;
        switch (clickType) {
            case 0: {
                TypefaceTextView saveView = (TypefaceTextView) playerFrm.binding.saveText;
                // An enabled save control is the condition for asking before discarding;
                // ConfirmListener kind 5 handles the answer.
                if (saveView.isEnabled()) {
                    ConfirmListener listener = new ConfirmListener(this, (byte) 5);
                    String title = playerFrm.getString(R.string.alert);
                    String question = playerFrm.getString(R.string.close_without_save_message);
                    new AlertDialogBuilder(playerFrm.getActivity(), listener).showQuestion(title, question);
                } else {
                    playerFrm.dismiss();
                }
                return;
            }
            default: {
                // The result holds the shared static audio path as a file URI and ResultCode
                // Activity.RESULT_OK.
                Uri fileUri = Uri.parse("file://" + PlayerFragment.audioFilePath);
                Bundle result = new Bundle();
                result.putString("FileUriString", fileUri.toString());
                result.putInt("ResultCode", Activity.RESULT_OK);
                // The parent reads this under "RequestKeyAudioRecord".
                playerFrm.getParentFragmentManager().setFragmentResult("RequestKeyAudioRecord", result);
                playerFrm.dismiss();
                return;
            }
        }
    }
}
