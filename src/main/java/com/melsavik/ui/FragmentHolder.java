/*
 * Serves a related-files fragment as both an item-click listener and a result callback, and kind
 * picks what a result means. When the fragment is not locked, a click loads the file by id and
 * shows its action popup with delete hidden. With kind 0, onConfirmed takes a single camera grant
 * and captures a photo. Any other kind takes a map of camera and audio grants and captures video
 * only when both are granted.
 */
package com.melsavik.ui;

import android.view.View;
import android.widget.PopupMenu;

import com.melsavik.additio.R;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.File;

import java.util.Map;

public final class FragmentHolder implements ResultCallback2, ItemClickListener {
    public final byte kind;
    public final RelatedFilesFragment fragment;

    public FragmentHolder(RelatedFilesFragment relatedFilesFragment, byte b) {
        this.kind = b;
        this.fragment = relatedFilesFragment;
    }

    @Override
    public void onItemClick(View view, Long id) {
        if (!this.fragment.isLocked) {
            File load = (File) this.fragment.daoSession.getFileDao().load(id);
            // An id with no stored file shows no menu.
            if (load != null) {
                PopupMenu popupMenu = new PopupMenu(this.fragment.getContext(), view);
                popupMenu.setOnMenuItemClickListener(new FileMenuClickListener(this, load, (byte) 1));
                popupMenu.inflate(R.menu.file_actions);
                popupMenu.getMenu().findItem(R.id.action_file_delete).setVisible(false);
                popupMenu.getMenu().findItem(R.id.action_file_edvoice).setVisible(false);
                // Edvoice is shown only if a group exists and the related object's class is
                // exactly ColumnValue or ColumnConfig; subclasses fail getClass().equals. The
                // session must also be on the limited plan, and the group must have edvoice
                // enabled.
                if (this.fragment.group != null && (this.fragment.relatedObject.getClass().equals(ColumnValue.class) || this.fragment.relatedObject.getClass().equals(ColumnConfig.class))) {
                    popupMenu.getMenu().findItem(R.id.action_file_edvoice).setVisible(!this.fragment.session.isLimitedPlan() ? false : this.fragment.group.isEdvoiceEnabled());
                }
                popupMenu.show();
            }
        }
    }

    @Override
    public void onItemLongClick(View view, Long l) {
    }

    @Override
    public void onConfirmed(Object obj) {
        switch (this.kind) {
            case 0:
                if (((Boolean) obj).booleanValue()) {
                    // The name returned by capturePhoto is kept in pendingName.
                    this.fragment.pendingName = FileAttachHelper.capturePhoto(this.fragment.context, this.fragment.fragment);
                } else if (!this.fragment.shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
                    NetworkUtils.showPermissionSettingsDialog(this.fragment.context, this.fragment.fragment);
                }
                return;
            default:
                Map map = (Map) obj;
                // A permission missing from the result map counts as denied.
                Boolean bool = (Boolean) map.getOrDefault("android.permission.CAMERA", Boolean.FALSE);
                Boolean bool2 = (Boolean) map.getOrDefault("android.permission.RECORD_AUDIO", Boolean.FALSE);
                if (Boolean.TRUE.equals(bool) && Boolean.TRUE.equals(bool2)) {
                    this.fragment.captureVideo();
                    return;
                }
                boolean cameraRationale = this.fragment.shouldShowRequestPermissionRationale("android.permission.CAMERA");
                boolean audioRationale = this.fragment.shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO");
                // The settings dialog opens if either permission no longer calls for a rationale.
                if (!cameraRationale || !audioRationale) {
                    NetworkUtils.showPermissionSettingsDialog(this.fragment.context, this.fragment.fragment);
                }
                return;
        }
    }
}
