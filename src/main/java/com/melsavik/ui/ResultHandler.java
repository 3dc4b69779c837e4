package com.melsavik.ui;

import androidx.fragment.app.FragmentResultListener;
import android.content.Intent;
import android.os.Bundle;

public final class ResultHandler implements FragmentResultListener {
    public final byte actionType;
    public final SeatingPlanDialogFragment host;

    public ResultHandler(SeatingPlanDialogFragment seatingPlanDialogFragment, byte b) {
        this.actionType = b;
        this.host = seatingPlanDialogFragment;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        // Both action types do the same thing. They forward request code 26, the bundle's
        // "ResultCode" (0 if absent) and the extracted intent.
        switch (this.actionType) {
            case 0:
                Intent intent = WindowUtils.extractIntent(bundle);
                this.host.onActivityResult(26, bundle.getInt("ResultCode"), intent);
                break;
            default:
                Intent intent2 = WindowUtils.extractIntent(bundle);
                this.host.onActivityResult(26, bundle.getInt("ResultCode"), intent2);
                break;
        }
    }
}
