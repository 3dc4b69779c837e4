package com.melsavik.ui;

import androidx.fragment.app.FragmentResultListener;
import android.content.Intent;
import android.os.Bundle;

public final class ResultHandler implements FragmentResultListener, ResultCallback2, ItemClickListener {
    public final byte actionType;
    public final SeatingPlanDialogFragment host;
    /** The group screen whose camera permissions this answers (kind 0 camera, 1 camera and microphone). */
    public final GroupDetailsFragment fragment;

    public ResultHandler(SeatingPlanDialogFragment seatingPlanDialogFragment, byte b) {
        this.actionType = b;
        this.host = seatingPlanDialogFragment;
        this.fragment = null;
    }

    public ResultHandler(GroupDetailsFragment groupDetailsFragment, byte b) {
        this.actionType = b;
        this.host = null;
        this.fragment = groupDetailsFragment;
    }

    @Override
    public final void onConfirmed(Object result) {
        if (this.actionType == 0) {
            if (((Boolean) result).booleanValue()) {
                this.fragment.cameraImagePath = FileAttachHelper.capturePhoto(this.fragment.context, this.fragment);
            } else if (!this.fragment.shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA)) {
                NetworkUtils.showPermissionSettingsDialog(this.fragment.context, this.fragment);
            }
            return;
        }
        java.util.Map grants = (java.util.Map) result;
        if (Boolean.TRUE.equals(grants.get(android.Manifest.permission.CAMERA))
                && Boolean.TRUE.equals(grants.get(android.Manifest.permission.RECORD_AUDIO))) {
            this.fragment.startVideoCapture();
        } else if (!this.fragment.shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA)
                || !this.fragment.shouldShowRequestPermissionRationale(android.Manifest.permission.RECORD_AUDIO)) {
            NetworkUtils.showPermissionSettingsDialog(this.fragment.context, this.fragment);
        }
    }

    /**
     * Kind 2, the group's resources list: a file row's menu (share, e-mail, rename, unlink, edvoice, move to a
     * folder; FileMenuClickListener 3). An unknown file id does nothing.
     */
    @Override
    public final void onItemClick(android.view.View view, Long itemId) {
        com.melsavik.model.File file = itemId != null ? (com.melsavik.model.File) this.fragment.daoSession.getFileDao().load(itemId) : null;
        if (file == null) {
            return;
        }
        android.widget.PopupMenu popupMenu = new android.widget.PopupMenu(this.fragment.getActivity(), view);
        popupMenu.setOnMenuItemClickListener(new FileMenuClickListener(this, file, (byte) 3));
        popupMenu.inflate(com.melsavik.additio.R.menu.file_actions);
        popupMenu.getMenu().findItem(com.melsavik.additio.R.id.action_file_delete).setVisible(false);
        popupMenu.show();
    }

    @Override
    public final void onItemLongClick(android.view.View view, Long itemId) {
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        // Kind 3 (the group import notice) answers the group screen with request 129, kind 4 with 77; the others forward request code 26, the bundle's
        // "ResultCode" (0 if absent) and the extracted intent.
        switch (this.actionType) {
            case 0:
                Intent intent = WindowUtils.extractIntent(bundle);
                this.host.onActivityResult(26, bundle.getInt("ResultCode"), intent);
                break;
            case 3:
                this.fragment.onActivityResult(129, bundle.getInt("ResultCode"), WindowUtils.extractIntent(bundle));
                break;
            case 4:
                // The group's link-files dialog ("RequestKeyFileList"): the group screen's result 77 (resources again).
                this.fragment.onActivityResult(77, bundle.getInt("ResultCode"), WindowUtils.extractIntent(bundle));
                break;
            default:
                Intent intent2 = WindowUtils.extractIntent(bundle);
                this.host.onActivityResult(26, bundle.getInt("ResultCode"), intent2);
                break;
        }
    }
}
