package com.melsavik.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentResultListener;

import com.melsavik.additio.R;

/**
 * One holder class for several small roles; type picks the role and target is what it holds:
 * - a holder of one object: the planning clipboard (the copied unit, event or planning) and the app's shared
 *   holder that ListDialogFragment reads; wrapView(view) holds the title of an AI drop-down row (ai_dropdown);
 * - fragment results handed to the screen's onActivityResult: 18 a mark range's value (MarkInputFragment ->
 *   ColorRangeDialogFragment, request 51), 26 a conditional value edited (ConditionalValuesFragment, request 67);
 * - type 6: the video capture answer of VideoCaptureFragment (a recorded video is imported as a file).
 */
public final class MultiTypeDelegate implements FragmentResultListener, ResultCallback2 {
    public Object target;
    public final byte type;

    public MultiTypeDelegate() {
        this.type = 0;
    }

    public MultiTypeDelegate(Object target, byte type) {
        this.target = target;
        this.type = type;
    }

    /** The title view of an AI drop-down row. */
    public static MultiTypeDelegate wrapView(View row) {
        return new MultiTypeDelegate(row.findViewById(R.id.dropdown_ai_item_title), (byte) 0);
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        switch (type) {
            case 18:
                ((ColorRangeDialogFragment) ((ColorRangeClickListener) target).holder.extraData)
                        .onActivityResult(51, bundle.getInt("ResultCode"), WindowUtils.extractIntent(bundle));
                return;
            case 26:
                ((ConditionalValuesFragment) ((FolderClickHandler) target).target)
                        .onActivityResult(67, bundle.getInt("ResultCode"), WindowUtils.extractIntent(bundle));
                return;
            default:
                throw new IllegalStateException("MultiTypeDelegate type " + type + " has no fragment result");
        }
    }

    @Override
    public final void onConfirmed(Object result) {
        VideoCaptureFragment fragment = (VideoCaptureFragment) target;
        if (((Boolean) result).booleanValue() && fragment.videoUri != null) {
            FileAttachHelper.importFile(fragment.host, fragment, fragment.videoUri);
        }
    }
}
