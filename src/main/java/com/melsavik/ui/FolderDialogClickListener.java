/*
 * Handles three kinds of debounced clicks in the folder selector dialog, picked by the type byte
 * given at construction. Type 0 closes the dialog, and first posts a result code of -1 under the
 * selector request key when the owner's type is 5. Type 1 posts the current folder, the selected
 * tree node when there is one and result code -1, then closes the dialog. Any other type opens the
 * folder editor at a position one past the last listed folder and registers a listener for the
 * editor's result.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.view.View;

import com.melsavik.model.Folder;

public final class FolderDialogClickListener extends DebouncedClickListener {
    public final byte type;
    public final FolderSelectorFragment owner;

    public FolderDialogClickListener(FolderSelectorFragment folderSelectorFragment, byte b) {
        this.type = b;
        this.owner = folderSelectorFragment;
    }

    @Override
    public final void onDebouncedClick(View view) {
        int i;
        FolderSelectorFragment folderSelectorFragment = this.owner;
        switch (this.type) {
            case 0:
                if (folderSelectorFragment.type == 5) {
                    Bundle bundle = WindowUtils.intBundle(-1, "ResultCode");
                    folderSelectorFragment.getParentFragmentManager().setFragmentResult("RequestKeyFolderSelector", bundle);
                }
                folderSelectorFragment.dismiss();
                break;
            case 1:
                Bundle bundleM = new Bundle();
                Folder currentFolder = folderSelectorFragment.currentFolder;
                bundleM.putSerializable("Folder", currentFolder);
                TreeNode treeNode = folderSelectorFragment.textHelper;
                // The tree node is optional, so when it is null the result carries no FolderItem
                // key at all.
                if (treeNode != null) {
                    bundleM.putSerializable("FolderItem", treeNode);
                }
                bundleM.putInt("ResultCode", -1);
                folderSelectorFragment.getParentFragmentManager().setFragmentResult("RequestKeyFolderSelector", bundleM);
                folderSelectorFragment.dismiss();
                break;
            default:
                if (folderSelectorFragment.items.isEmpty()) {
                    i = 0;
                } else {
                    // the last entry of the list decides the value handed to the editor
                    TreeNode treeNode2 = (TreeNode) StringUtils.elementFromEnd(1, folderSelectorFragment.items);
                    // Example: if the last node's folder has position 4, the editor gets 5; an
                    // empty list, a null payload or a null folder gives 0.
                    Folder folder = treeNode2.payload == null
                            ? null
                            : (Folder) ((TreeNode) StringUtils.elementFromEnd(1, folderSelectorFragment.items)).payload;
                    i = folder != null ? folder.getPosition().intValue() + 1 : 0;
                }
                BaseDialogFragment alertDialogFragmentNewInstance = FolderEditorFragment.newInstance(i, folderSelectorFragment.type);
                androidx.fragment.app.FragmentManager transactionP = folderSelectorFragment.getParentFragmentManager();
                // The listener is registered before the editor is shown, so a result posted under
                // the editor request key has a receiver.
                transactionP.setFragmentResultListener("RequestKeyFolderEditor", folderSelectorFragment.self, new FormulaResultListener(this, (byte) 9));
                alertDialogFragmentNewInstance.showSafely(transactionP);
                break;
        }
    }
}
