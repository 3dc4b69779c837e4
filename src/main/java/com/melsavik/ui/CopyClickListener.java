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
 * ColumnMenuState statics and always returns false.
 */
public final class CopyClickListener implements MenuItem.OnMenuItemClickListener {
    public final byte action;

    public CopyClickListener(byte b) {
        this.action = b;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (this.action) {
            case 0:
                // Standard average data wins over skill average data. If both are null, nothing is
                // copied.
                if (ColumnMenuState.standardAverageData != null) {
                    JSONObject data = new JSONObject();
                    data.put("type", "StandardAverage");
                    data.put("group_id", ColumnMenuState.group.getId());
                    data.put("data", ColumnMenuState.standardAverageData);

                    ((AppCommons) ColumnMenuState.context.getApplicationContext()).getClipboardManager().copyItem(data);
                    ((AppCommons) ColumnMenuState.context.getApplicationContext()).copiedColumn = null;

                    Toast.makeText(ColumnMenuState.context, ColumnMenuState.context.getText(R.string.message_copy_column), Toast.LENGTH_SHORT).show();
                    // The pending data is cleared, so a repeat click copies nothing until it is
                    // set again.
                    ColumnMenuState.standardAverageData = null;
                } else if (ColumnMenuState.skillAverageData != null) {
                    JSONObject data = new JSONObject();
                    data.put("type", "SkillAverage");
                    data.put("group_id", ColumnMenuState.group.getId());
                    data.put("data", ColumnMenuState.skillAverageData);

                    ((AppCommons) ColumnMenuState.context.getApplicationContext()).getClipboardManager().copyItem(data);
                    ((AppCommons) ColumnMenuState.context.getApplicationContext()).copiedColumn = null;

                    Toast.makeText(ColumnMenuState.context, ColumnMenuState.context.getText(R.string.message_copy_column), Toast.LENGTH_SHORT).show();
                    ColumnMenuState.skillAverageData = null;
                }
                return false;
            case 1: {
                final Intent intent = new Intent();
                final Bundle bundle = new Bundle();
                bundle.putSerializable("Seat", ColumnMenuState.seat);
                intent.putExtras(bundle);

                // Delivers the seat as if another screen had returned it with request code 27 and
                // RESULT_OK.
                ColumnMenuState.fragment.onActivityResult(27, Activity.RESULT_OK, intent);
                return false;
            }
            case 2: {
                final CancelClickListener cancelClickListener = new CancelClickListener((byte) 3);
                AlertDialogBuilder dialog = new AlertDialogBuilder(ColumnMenuState.ownerFragment, cancelClickListener);

                // A selected column takes precedence over a row. If neither is set, no question is
                // shown.
                if (ColumnMenuState.selectedRubricColumn != null) {
                    dialog.showQuestion(ColumnMenuState.ownerFragment.getString(R.string.alert), ColumnMenuState.ownerFragment.getString(R.string.rubric_delete_column));
                } else if (ColumnMenuState.selectedRubricRow != null) {
                    dialog.showQuestion(ColumnMenuState.ownerFragment.getString(R.string.alert), ColumnMenuState.ownerFragment.getString(R.string.rubric_delete_row));
                }
                return false;
            }
            case 3:
                // The dialog depends on the mark type id: 1 and 3 open the picker, 2 and 5 the
                // open type, 4 the icon picker. Any other id shows nothing.
                if (ColumnMenuState.markType != null && ColumnMenuState.markType.getTypeId() != null) {
                    switch (ColumnMenuState.markType.getTypeId()) {
                        case 1:
                        case 3:
                            final BaseDialogFragment markTypePickerDialog = MarkTypePickerDialog.newInstance(ColumnMenuState.group, ColumnMenuState.columnValue, ColumnMenuState.markType);
                            // Each dialog reports through the request key registered just before
                            // it is shown.
                            ColumnMenuState.fragmentManager.setFragmentResultListener("RequestKeyMagicBoxMarkTypePickerType", ColumnMenuState.fragment, new ResultListenerTypeF((byte) 7));
                            markTypePickerDialog.showSafely(ColumnMenuState.fragmentManager);
                            return false;
                        case 2:
                        case 5:
                            final BaseDialogFragment markTypeOpenDialog = MarkTypeOpenDialog.newInstance(ColumnMenuState.group, ColumnMenuState.columnValue, ColumnMenuState.markType);
                            ColumnMenuState.fragmentManager.setFragmentResultListener("RequestKeyMagicBoxMarkTypeOpenType", ColumnMenuState.fragment, new MagicBoxResultListener((byte) 7));
                            markTypeOpenDialog.showSafely(ColumnMenuState.fragmentManager);
                            return false;
                        case 4:
                            final BaseDialogFragment markTypeIconPickerDialog = MarkTypeIconPickerDialog.newInstance(ColumnMenuState.group, ColumnMenuState.columnValue, ColumnMenuState.markType);
                            ColumnMenuState.fragmentManager.setFragmentResultListener("RequestKeyMagicBoxIconPicker", ColumnMenuState.fragment, new EventId((byte) 7));
                            markTypeIconPickerDialog.showSafely(ColumnMenuState.fragmentManager);
                            return false;
                    }
                } else if (ColumnMenuState.rubric != null) {
                    final BaseDialogFragment magicBoxFragment = MagicBoxFragment.newInstance(ColumnMenuState.group, ColumnMenuState.columnValue, ColumnMenuState.rubric);
                    ColumnMenuState.fragmentManager.setFragmentResultListener("RequestKeyMagicBoxRubricGrid", ColumnMenuState.fragment, new ResultListenerTypeF((byte) 8));
                    magicBoxFragment.showSafely(ColumnMenuState.fragmentManager);
                }
                return false;
            case 4: {
                // Icon picker with no mark type.
                final BaseDialogFragment markTypeIconPickerDialog = MarkTypeIconPickerDialog.newInstance(ColumnMenuState.group, ColumnMenuState.columnValue, null);
                ColumnMenuState.fragmentManager.setFragmentResultListener("RequestKeyMagicBoxIconPicker", ColumnMenuState.fragment, new MagicBoxResultListener((byte) 8));
                markTypeIconPickerDialog.showSafely(ColumnMenuState.fragmentManager);
                return false;
            }
            case 5: {
                final Group group = ColumnMenuState.group;
                final MagicBoxColumnValue magicBoxColumnValue = ColumnMenuState.columnValue;
                final MagicBoxCommentDialog magicBoxCommentDialog = new MagicBoxCommentDialog();
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("Group", group);
                bundle2.putSerializable("MagicBoxColumnValue", magicBoxColumnValue);
                magicBoxCommentDialog.setArguments(bundle2);
                ColumnMenuState.fragmentManager.setFragmentResultListener("RequestKeyMagicBoxColumnValueComment", ColumnMenuState.fragment, new MagicBoxResultListener((byte) 9));
                magicBoxCommentDialog.showSafely(ColumnMenuState.fragmentManager);
                return false;
            }
            case 6: {
                final AppCommons appCommons = (AppCommons) ColumnMenuState.context.getApplicationContext();
                final AccountInfo accountInfo = appCommons.accountInfo;
                // Attachments require a premium license. Otherwise the feature-unavailable dialog
                // is shown.
                if (!ColumnMenuState.license.isPremium()) {
                    final Fragment fragment = ColumnMenuState.fragment;
                    accountInfo.showFeatureUnavailableDialog(fragment);
                } else {
                    final Group group2 = ColumnMenuState.group;
                    final MagicBoxColumnValue magicBoxColumnValue2 = ColumnMenuState.columnValue;
                    final AttachmentFragment attachmentFragment = new AttachmentFragment();
                    final Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("Group", group2);
                    bundle2.putSerializable("MagicBoxColumnValue", magicBoxColumnValue2);
                    attachmentFragment.setArguments(bundle2);
                    ColumnMenuState.fragmentManager.setFragmentResultListener("RequestKeyMagicBoxFileRelationsList", ColumnMenuState.fragment, new EventId((byte) 9));
                    attachmentFragment.showSafely(ColumnMenuState.fragmentManager);
                }
                return false;
            }
            // Action 7 does nothing.
            case 7:
                break;
            // Copy: stores the column with the cut flag off and clears average data, so only the
            // column is held.
            case 8:
                ((AppCommons) ColumnMenuState.context.getApplicationContext()).copiedColumn = ColumnMenuState.column;
                ((AppCommons) ColumnMenuState.context.getApplicationContext()).copiedColumnIsCut = false;
                ((AppCommons) ColumnMenuState.context.getApplicationContext()).getClipboardManager().clearItem();

                Toast.makeText(ColumnMenuState.context, ColumnMenuState.context.getText(R.string.message_copy_column), Toast.LENGTH_SHORT).show();

                return false;
            default:
                // Cut: highlights the column on GroupDetailsFragment before storing it with the cut
                // flag on. Tree columns use highlightColumnTree.
                Fragment fragment = ColumnMenuState.fragment;
                if (fragment instanceof GroupDetailsFragment) {
                    GroupDetailsFragment sharedFileScreen = (GroupDetailsFragment) fragment;
                    ColumnConfig column = ColumnMenuState.column;

                    sharedFileScreen.tabsView.refreshSelections();

                    if (column.isTreeColumn()) {
                        sharedFileScreen.tabsView.highlightColumnTree(column, 1);
                    } else {
                        sharedFileScreen.tabsView.highlightColumn(column, 1, 0, 0);
                    }
                }
                ((AppCommons) ColumnMenuState.context.getApplicationContext()).copiedColumn = ColumnMenuState.column;
                ((AppCommons) ColumnMenuState.context.getApplicationContext()).copiedColumnIsCut = true;
                ((AppCommons) ColumnMenuState.context.getApplicationContext()).getClipboardManager().clearItem();

                Toast.makeText(ColumnMenuState.context, ColumnMenuState.context.getText(R.string.message_cut_column), Toast.LENGTH_SHORT).show();
                return false;
        }
        return false;
    }
}
