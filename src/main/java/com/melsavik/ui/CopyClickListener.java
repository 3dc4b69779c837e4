/*
 * Serves many menu entries from one class, where the action byte picks the branch. The branches
 * copy average values to the app clipboard, hand the selected seat back to the dialog fragment,
 * ask before deleting a rubric column or row, open mark-type, icon, comment or attachment dialogs,
 * or copy or cut a column. Dialog branches register a fragment result listener on
 * AppState.fragmentManager before showing the dialog, so the result can reach AppState.fragment.
 * Copy branches keep either the clipboard item or copiedColumn on AppCommons, clearing the other.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.magicbox.MagicBoxColumnValue;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.Group;

import org.json.simple.JSONObject;
import androidx.fragment.app.Fragment;

/**
 * Menu click handler whose behavior is chosen by the action code. It reads all its input from
 * AppState statics and always returns false.
 */
public final class CopyClickListener implements MenuItem.OnMenuItemClickListener {
    /**
     * Values 0 to 8 have their own branches; any other value, including negatives, takes the cut
     * branch.
     */
    public final byte action;

    public CopyClickListener(byte b) {
        this.action = b;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (this.action) {
            case 0:
                // Standard averages win over skill averages; when both are null the click does
                // nothing.
                if (AppState.standardAverageValues != null) {
                    JSONObject data = new JSONObject();
                    data.put("type", "StandardAverage");
                    data.put("group_id", AppState.group.getId());
                    data.put("data", AppState.standardAverageValues);

                    ((AppCommons) AppState.context.getApplicationContext()).getClipboardManager().copyItem(data);
                    ((AppCommons) AppState.context.getApplicationContext()).copiedColumn = null;

                    Toast.makeText(AppState.context, AppState.context.getText(R.string.message_copy_column), Toast.LENGTH_SHORT).show();
                    // The values are consumed, so a second click copies nothing until they are set
                    // again.
                    AppState.standardAverageValues = null;
                } else if (AppState.skillAverageValues != null) {
                    JSONObject data = new JSONObject();
                    data.put("type", "SkillAverage");
                    data.put("group_id", AppState.group.getId());
                    data.put("data", AppState.skillAverageValues);

                    ((AppCommons) AppState.context.getApplicationContext()).getClipboardManager().copyItem(data);
                    ((AppCommons) AppState.context.getApplicationContext()).copiedColumn = null;

                    Toast.makeText(AppState.context, AppState.context.getText(R.string.message_copy_column), Toast.LENGTH_SHORT).show();
                    AppState.skillAverageValues = null;
                }
                return false;
            case 1: {
                final Intent intent = new Intent();
                final Bundle bundle = new Bundle();
                bundle.putSerializable("Seat", AppState.selectedSeat);
                intent.putExtras(bundle);

                // Delivers the seat as if an activity had returned it with request code 27,
                // calling the fragment's handler directly.
                AppState.dialogFragment.onActivityResult(27, Activity.RESULT_OK, intent);
                return false;
            }
            case 2: {
                final CancelClickListener cancelClickListener = new CancelClickListener((byte) 3);
                // CancelClickListener with code 3 is handed to the dialog builder as its listener.
                AlertDialogBuilder dialog = new AlertDialogBuilder(AppState.dialogFragment, cancelClickListener);

                // A selected column takes precedence over a row; with neither selected, the
                // builder is made but nothing is shown.
                if (AppState.selectedRubricColumn != null) {
                    dialog.showQuestion(AppState.dialogFragment.getString(R.string.alert), AppState.dialogFragment.getString(R.string.rubric_delete_column));
                } else if (AppState.selectedRubricRow != null) {
                    dialog.showQuestion(AppState.dialogFragment.getString(R.string.alert), AppState.dialogFragment.getString(R.string.rubric_delete_row));
                }
                return false;
            }
            case 3:
                if (AppState.markType != null && AppState.markType.getType() != null) {
                    // Types 1 and 3 open the picker, 2 and 5 the open-value dialog, and 4 the icon
                    // picker. Other types leave the inner switch and only return false.
                    switch (AppState.markType.getType()) {
                        case 1:
                        case 3:
                            final BaseDialogFragment markTypePickerDialog = MarkTypePickerDialog.newInstance(AppState.group, AppState.magicBoxColumnValue, AppState.markType);
                            AppState.fragmentManager.setFragmentResultListener("RequestKeyMagicBoxMarkTypePickerType", AppState.fragment, new ResultListenerTypeF((byte) 7));
                            markTypePickerDialog.showSafely(AppState.fragmentManager);
                            return false;
                        case 2:
                        case 5:
                            final BaseDialogFragment markTypeOpenDialog = MarkTypeOpenDialog.newInstance(AppState.group, AppState.magicBoxColumnValue, AppState.markType);
                            AppState.fragmentManager.setFragmentResultListener("RequestKeyMagicBoxMarkTypeOpenType", AppState.fragment, new EditTextResultListener((byte) 7));
                            markTypeOpenDialog.showSafely(AppState.fragmentManager);
                            return false;
                        case 4:
                            final BaseDialogFragment markTypeIconPickerDialog = MarkTypeIconPickerDialog.newInstance(AppState.group, AppState.magicBoxColumnValue, AppState.markType);
                            AppState.fragmentManager.setFragmentResultListener("RequestKeyMagicBoxIconPicker", AppState.fragment, new ChildRowTag((byte) 7));
                            markTypeIconPickerDialog.showSafely(AppState.fragmentManager);
                            return false;
                    }
                } else if (AppState.rubric != null) {
                    final BaseDialogFragment magicBoxFragment = MagicBoxFragment.newInstance(AppState.group, AppState.magicBoxColumnValue, AppState.rubric);
                    AppState.fragmentManager.setFragmentResultListener("RequestKeyMagicBoxRubricGrid", AppState.fragment, new ResultListenerTypeF((byte) 8));
                    magicBoxFragment.showSafely(AppState.fragmentManager);
                }
                return false;
            case 4: {
                // Passing null as the mark type opens the icon picker with no current type.
                final BaseDialogFragment markTypeIconPickerDialog = MarkTypeIconPickerDialog.newInstance(AppState.group, AppState.magicBoxColumnValue, null);
                AppState.fragmentManager.setFragmentResultListener("RequestKeyMagicBoxIconPicker", AppState.fragment, new EditTextResultListener((byte) 8));
                markTypeIconPickerDialog.showSafely(AppState.fragmentManager);
                return false;
            }
            case 5: {
                final Group group = AppState.group;
                final MagicBoxColumnValue magicBoxColumnValue = AppState.magicBoxColumnValue;
                final MagicBoxCommentDialog magicBoxCommentDialog = new MagicBoxCommentDialog();
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("Group", group);
                bundle2.putSerializable("MagicBoxColumnValue", magicBoxColumnValue);
                magicBoxCommentDialog.setArguments(bundle2);
                // The listener is registered under this request key before show, so the comment
                // result has a receiver.
                AppState.fragmentManager.setFragmentResultListener("RequestKeyMagicBoxColumnValueComment", AppState.fragment, new EditTextResultListener((byte) 9));
                magicBoxCommentDialog.showSafely(AppState.fragmentManager);
                return false;
            }
            case 6: {
                final AppCommons appCommons = (AppCommons) AppState.context.getApplicationContext();
                final AccountInfo accountInfo = appCommons.accountInfo;
                // Attachments need premium; other users get the feature-unavailable dialog from
                // AccountInfo instead.
                if (!appCommons.isPremium()) {
                    final BaseFragment fragment = AppState.fragment;
                    accountInfo.showFeatureUnavailableDialog(fragment);
                } else {
                    final Group group2 = AppState.group;
                    final MagicBoxColumnValue magicBoxColumnValue2 = AppState.magicBoxColumnValue;
                    final AttachmentFragment attachmentFragment = new AttachmentFragment();
                    final Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("Group", group2);
                    bundle2.putSerializable("MagicBoxColumnValue", magicBoxColumnValue2);
                    attachmentFragment.setArguments(bundle2);
                    AppState.fragmentManager.setFragmentResultListener("RequestKeyMagicBoxFileRelationsList", AppState.fragment, new ChildRowTag((byte) 9));
                    attachmentFragment.showSafely(AppState.fragmentManager);
                }
                return false;
            }
            case 7:
                break;
            // Copy stores the column with the cut flag off and drops any clipboard item, so a
            // paste uses the column.
            case 8:
                ((AppCommons) AppState.context.getApplicationContext()).copiedColumn = AppState.columnConfig;
                ((AppCommons) AppState.context.getApplicationContext()).copiedColumnIsCut = false;
                ((AppCommons) AppState.context.getApplicationContext()).getClipboardManager().clearItem();

                Toast.makeText(AppState.context, AppState.context.getText(R.string.message_copy_column), Toast.LENGTH_SHORT).show();

                return false;
            default:
                // Cut: highlights the column on GroupDetailsFragment before storing it with the cut
                // flag on. Tree columns use highlightColumnTree.
                Fragment fragment = AppState.fragment;
                // Other fragment types skip the highlight, but the column is still stored as cut
                // below.
                if (fragment instanceof GroupDetailsFragment) {
                    GroupDetailsFragment sharedFileScreen = (GroupDetailsFragment) fragment;
                    ColumnConfig column = AppState.columnConfig;

                    sharedFileScreen.tabsView.refreshSelections();

                    if (column.isTreeColumn()) {
                        sharedFileScreen.tabsView.highlightColumnTree(column, 1);
                    } else {
                        sharedFileScreen.tabsView.highlightColumn(column, 1, 0, 0);
                    }
                }
                ((AppCommons) AppState.context.getApplicationContext()).copiedColumn = AppState.columnConfig;
                ((AppCommons) AppState.context.getApplicationContext()).copiedColumnIsCut = true;
                ((AppCommons) AppState.context.getApplicationContext()).getClipboardManager().clearItem();

                Toast.makeText(AppState.context, AppState.context.getText(R.string.message_cut_column), Toast.LENGTH_SHORT).show();
                return false;
        }
        // Reached only by action 7, which breaks out of the switch.
        return false;
    }
}
