/*
 * Handles the positive button of a SendMessageFragment dialog, with mode choosing the action;
 * other buttons do nothing. Mode 0 runs the host's runnable, selects drawer item 23 in
 * MainActivity and dismisses. Any other mode runs the runnable, hides the keyboard and checks
 * connectivity. It then posts one result under "RequestKeyEdvoiceSend" to the parent fragment
 * manager, choosing the payload by the first source that is set, in the order file, event, group
 * or student group, column config or value.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import com.melsavik.activity.MainActivity;
import com.melsavik.additio.R;
import com.melsavik.model.Event;
import com.melsavik.widget.FloatLabeledEditText;

public final class SendDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 selects the drawer action; every other value selects sending.
     */
    public final byte mode;
    public final SendMessageFragment host;

    public SendDialogClickListener(SendMessageFragment host, byte mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                // Only the positive button triggers the action
                if (which != DialogInterface.BUTTON_POSITIVE) {
                    break;
                }
                SendMessageFragment outer = host;
                // The runnable, when set, runs before anything else in this mode.
                Runnable r = outer.runnable;
                if (r != null) {
                    r.run();
                }
                ((MainActivity) outer.getActivity()).selectDrawerItem(23);
                outer.dismiss();
                break;
            }
            default: {
                if (which != DialogInterface.BUTTON_POSITIVE) {
                    break;
                }
                SendMessageFragment outer = host;
                // In this mode the runnable runs even if the send is later stopped for lack of
                // network.
                Runnable r = outer.runnable;
                if (r != null) {
                    r.run();
                }
                NetworkUtils.hideKeyboard(outer.getContext(), outer.getDialog());
                ConnectivityManager cm = (ConnectivityManager) outer.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                // When offline, an alert is shown and the dialog stays open.
                if (!NetworkUtils.isNetworkAvailable(cm)) {
                    new AlertDialogBuilder(outer.self, null)
                            .showTwoLineMessage(
                                    outer.getString(R.string.alert),
                                    outer.getString(R.string.no_internet_connection)
                            );
                    break;
                }
                androidx.fragment.app.FragmentManager mgr = outer.getParentFragmentManager();
                Bundle result;
                // A file takes priority: group and student group are both added when set, along
                // with title, message, target and RESULT_OK.
                if (outer.file != null) {
                    String title = ((FloatLabeledEditText) outer.binding.etTitle).getText().toString();
                    String message = ((EditText) outer.binding.etMessage).getText().toString();
                    result = new Bundle();
                    result.putSerializable("File", outer.file);
                    if (outer.group != null) {
                        result.putSerializable("Group", outer.group);
                    }
                    if (outer.studentGroup != null) {
                        result.putSerializable("StudentGroup", outer.studentGroup);
                    }
                    result.putString("Title", title);
                    result.putString("Message", message);
                    result.putInt("SendTarget", outer.recipientType);
                    result.putInt("ResultCode", Activity.RESULT_OK);
                    mgr.setFragmentResult("RequestKeyEdvoiceSend", result);
                    outer.dismiss();
                    break;
                }
                Event event = outer.event;
                if (event != null) {
                    String title = ((FloatLabeledEditText) outer.binding.etTitle).getText().toString();
                    String message = ((EditText) outer.binding.etMessage).getText().toString();
                    result = new Bundle();
                    result.putSerializable("Event", outer.event);
                    // Group data is attached only for events with a group id; a student group id
                    // makes it send the event's student group instead of its group.
                    if (outer.event.getGroupId() != null) {
                        Long studentGroupId = outer.event.getStudentGroupId();
                        Event event1 = outer.event;
                        if (studentGroupId != null) {
                            result.putSerializable("StudentGroup", event1.getStudentGroup());
                        } else {
                            result.putSerializable("Group", event1.getGroup());
                        }
                    }
                    result.putString("Title", title);
                    result.putString("Message", message);
                    // Only event sends carry the confirmation checkbox state.
                    result.putBoolean("Confirmation", ((CheckBox) outer.binding.cbSendMessageEventConfirmation).isChecked());
                    result.putInt("SendTarget", outer.recipientType);
                    result.putInt("ResultCode", Activity.RESULT_OK);
                    mgr.setFragmentResult("RequestKeyEdvoiceSend", result);
                    outer.dismiss();
                    break;
                }
                String title = ((FloatLabeledEditText) outer.binding.etTitle).getText().toString();
                String message = ((EditText) outer.binding.etMessage).getText().toString();
                // Example: no file, no event, group null and studentGroup set gives a bundle with
                // StudentGroup, Title, Message, SendTarget and ResultCode; when both are set, only
                // Group is sent.
                if (outer.group != null || outer.studentGroup != null) {
                    result = new Bundle();
                    if (outer.group != null) {
                        result.putSerializable("Group", outer.group);
                    } else {
                        result.putSerializable("StudentGroup", outer.studentGroup);
                    }
                    result.putString("Title", title);
                    result.putString("Message", message);
                    result.putInt("SendTarget", outer.recipientType);
                    result.putInt("ResultCode", Activity.RESULT_OK);
                    mgr.setFragmentResult("RequestKeyEdvoiceSend", result);
                    outer.dismiss();
                    break;
                }
                // With no column config or value either, nothing is posted and the dialog is not
                // dismissed.
                if (outer.columnConfig == null && outer.columnValue == null) {
                    break;
                }
                boolean attachComment = outer.binding.cbAttachComment.isChecked();
                boolean attachRubric = ((CheckBox) outer.binding.cbAttachRubric).isChecked();
                result = new Bundle();
                // A column config wins over a column value; both attach checkbox states are sent
                // in either case.
                if (outer.columnConfig != null) {
                    result.putSerializable("ColumnConfig", outer.columnConfig);
                } else {
                    result.putSerializable("ColumnValue", outer.columnValue);
                }
                result.putString("Title", title);
                result.putString("Message", message);
                result.putInt("SendTarget", outer.recipientType);
                result.putBoolean("AttachComment", attachComment);
                result.putBoolean("AttachRubric", attachRubric);
                // Rubric is added only when sendRubric is set, so a receiver can find the key
                // absent.
                if (outer.sendRubric != null) {
                    result.putBoolean("Rubric", outer.sendRubric);
                }
                result.putInt("ResultCode", Activity.RESULT_OK);
                mgr.setFragmentResult("RequestKeyEdvoiceSend", result);
                outer.dismiss();
                break;
            }
        }
    }
}
