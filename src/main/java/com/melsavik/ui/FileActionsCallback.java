/*
 * Handles callbacks for a files screen on behalf of its host fragment. Fragment results go to the
 * host's onActivityResult with a request code picked by type. Item clicks open a file-actions
 * popup, long clicks open a relation-info dialog placed beside the item, and a true confirmation
 * imports the host's pending video URI.
 */
package com.melsavik.ui;

import androidx.fragment.app.FragmentResultListener;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupMenu;

import com.melsavik.additio.R;
import com.melsavik.model.File;

public final class FileActionsCallback implements FragmentResultListener, ResultCallback2, ItemClickListener {
    public final FilesFragment host;
    public final byte type;

    public FileActionsCallback(final FilesFragment host, final byte type) {
        this.type = type;
        this.host = host;
    }

    @Override
    public void onFragmentResult(final String key, final Bundle bundle) {
        // Type 0 maps to request code 79 and every other type to 147; both pass the bundle's
        // "ResultCode" int and the intent extracted from the bundle.
        switch (type) {
            case 0:
                Intent intent = BundleUtils.extractIntent(bundle);
                host.onActivityResult(79, bundle.getInt("ResultCode"), intent);
                break;
            default:
                intent = BundleUtils.extractIntent(bundle);
                host.onActivityResult(147, bundle.getInt("ResultCode"), intent);
                break;
        }
    }

    @Override
    public void onItemClick(View view, Long fileId) {
        final File file = (File) host.fileDao.load(fileId);
        // An id with no stored file shows no menu.
        if (file != null) {
            final CategoryItemBinding _binding = new CategoryItemBinding(host.getContext(), view);
            final PopupMenu popupMenu = (PopupMenu) _binding.menu;
            _binding.menuListener = new FileMenuClickListener(this, file, (byte) 2);
            _binding.inflate(R.menu.file_actions);
            // The unattach and edvoice actions are hidden after inflation, leaving the other
            // file_actions items visible.
            popupMenu.getMenu().findItem(R.id.action_file_unattach).setVisible(false);
            popupMenu.getMenu().findItem(R.id.action_file_edvoice).setVisible(false);
            _binding.show();
        }
    }

    @Override
    public void onConfirmed(final Object value) {
        // Import runs only for a true confirmation while the host holds a non-null video URI.
        if ((Boolean) value) {
            Uri videoUri = host.videoUri;
            if (videoUri != null) {
                FileAttachHelper.importFile(host.appContext, host.self, videoUri);
            }
        }
    }

    @Override
    public void onItemLongClick(final View view, final Long fileId) {
        int posX;
        int posY;
        final int[] xyPosition = new int[2];
        view.getLocationOnScreen(xyPosition);

        posX = xyPosition[0];
        posY = xyPosition[1];
        // Adding the width moves the point to the view's top-right corner on screen, e.g. a view
        // at (100, 400) with width 300 sends locations (400, 400) to the dialog along with the
        // file id.
        posX = posX + view.getWidth();

        xyPosition[0] = posX;
        xyPosition[1] = posY;

        final FileRelationInfoDialog dialog = new FileRelationInfoDialog();
        final Bundle bundle = new Bundle();
        bundle.putIntArray("locations", xyPosition);
        bundle.putLong("fileId", fileId);
        dialog.setArguments(bundle);
        dialog.showSafely(host.getFragmentManager());
    }


}
