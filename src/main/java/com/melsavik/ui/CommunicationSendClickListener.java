/*
 * Click handler shared by the cancel and send buttons of a message fragment; the type byte chosen
 * at construction decides which path runs. Cancel asks for confirmation only when the title or
 * message holds text; otherwise it runs the fragment's callback and closes. Send first checks,
 * when a rubric is involved, whether the rubric, its column values, their column configs or their
 * marks still have pending sync. If any does, it offers a sync dialog. If none does, it builds a
 * confirmation text from the recipient type and from which of event, group, column config or
 * column value the fragment holds. With no message, event or file, it shows an empty-fields alert
 * instead.
 */
package com.melsavik.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.melsavik.additio.R;
import com.melsavik.model.AdditioSuperClass;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.RubricMark;
import com.melsavik.widget.FloatLabeledEditText;

import java.util.ArrayList;
import java.util.List;

public final class CommunicationSendClickListener extends DebouncedClickListener
{
  public final SendMessageFragment fragment;
  /**
   * 0 selects the cancel path; every other value selects the send path.
   */
  public final byte type;

  public CommunicationSendClickListener(SendMessageFragment aFragment, byte aType)
  {
    // 999 is the only value passed to the debounced base class.
    super(999L);
    type = aType;
    fragment = aFragment;
  }

  @Override
  public final void onDebouncedClick(View aView)
  {
    SendMessageFragment self = fragment;
    switch (type)
    {
      /*
       * Cancel button
       */
      case 0:
        NetworkUtils.hideKeyboard(self.getContext(), self.rootView);

        // Text counts only after trimming, so a title or message of blank spaces closes without
        // asking.
        if (((FloatLabeledEditText) self.binding.etTitle).getText() != null && !((FloatLabeledEditText) self.binding.etTitle).getText().toString().trim().isEmpty()
            || ((EditText) self.binding.messageInput).getText() != null && !((EditText) self.binding.messageInput).getText().toString().trim().isEmpty())
        {
          ConfirmListener dialogCLickListener = new ConfirmListener(this, (byte) 11);

          new AlertDialogBuilder(self.self, dialogCLickListener).showQuestion(self.getString(R.string.alert),
              self.getString(R.string.close_without_save_message));
        }
        else
        {
          // The callback is optional and runs before dismiss, so it still sees the open fragment.
          Runnable callback = self.runnable;
          if (callback != null)
          {
            callback.run();
          }
          self.dismiss();
        }
        return;
      /*
       * Send button
       */
      default:
      {
        final SendMessageFragment fragment = self.self;
        NetworkUtils.hideKeyboard(self.getContext(), self.rootView);

        // Stays FALSE whenever no rubric is involved or the rubric is null, so the sync dialog
        // cannot appear in those cases.
        Boolean needSync = Boolean.FALSE;

        if (((CheckBox) self.binding.rubricCheckBox).isChecked() || self.sendRubric != null)
        {
          ColumnValue colVal = null;
          ArrayList<ColumnValue> arrayColumnValue = new ArrayList<>();

          AdditioSuperClass sync = null;

          // A column config supplies its rubric and all of its column values. Without one, the
          // single column value is used, and it must then be non-null.
          if (self.columnConfig != null)
          {
            sync = self.columnConfig.getRubric();
            arrayColumnValue.addAll(self.columnConfig.getColumnValues());
          }
          else
          {
            ColumnConfig columnConfig1 = self.columnValue.getColumnConfig();
            sync = columnConfig1.getRubric();
            arrayColumnValue.add(self.columnValue);
          }

          if (sync != null)
          {
            // Checks run from the broadest object to the narrowest, and each loop condition stops
            // at the first pending item it finds.
            needSync = sync.isPendingSync(self.getContext());

            if (!needSync)
            {

              for (int i = 0; (i < arrayColumnValue.size()) && (!needSync); i++)
              {
                colVal = arrayColumnValue.get(i);

                // A column value counts as pending when either the value itself or its config has
                // pending sync.
                needSync = colVal.isPendingSync(self.getContext()) || colVal.getColumnConfig().isPendingSync(self.getContext());
                if (!needSync && !colVal.getRubricMarks().isEmpty())
                {
                  List<RubricMark> listRubricMark = colVal.getRubricMarks();

                  for (int j = 0; (j < listRubricMark.size()) && (!needSync); j++)
                  {
                    RubricMark rubricMark = listRubricMark.get(j);
                    needSync = rubricMark.isPendingSync(self.getContext());
                  }
                }
              }
            }
          }
        }

        // A pending sync blocks sending even when the message is empty. In that case the type 0
        // dialog listener is used and no confirmation is built.
        if (needSync)
        {
          SendDialogClickListener		sendDialogClickListenerSync	= new SendDialogClickListener(self, (byte) 0);
          new AlertDialogBuilder(fragment, sendDialogClickListenerSync).showCustomDialog(
              self.getString(R.string.alert), self.getString(R.string.communications_message_send_rubric_sync),
              self.getString(R.string.settings_title_sync), self.getString(R.string.cancel));
        }
        else if (((EditText) self.binding.messageInput).getText() != null && !((EditText) self.binding.messageInput).getText().toString().trim().isEmpty()
            || self.event != null || self.file != null)
        {
          // A message, event or file is enough to send. The type 1 listener handles the confirmed
          // send.
          SendDialogClickListener		sendDialogClickListener	= new SendDialogClickListener(self, (byte) 1);

          String	confirmationMessage;

          String recipients = "";

          // recipientType 1 means students, 2 means parents, and any other value means both. These
          // plural forms are replaced below when the target is a single item.
          if (self.recipientType == 1)
          {
            recipients = self.getString(R.string.communication_messages_send_recipient_student_many);
          }
          else if (self.recipientType == 2)
          {
            recipients = self.getString(R.string.communication_messages_send_recipient_parent);
          }
          else
          {
            recipients = self.getString(R.string.communication_messages_send_recipient_student_and_parent_many);
          }

          // A single column value or a student group switches to the singular recipient wording.
          // For example, recipientType 2 with a studentGroup gives the parent string.
          if (self.columnValue != null || self.studentGroup != null)
          {
            if (self.recipientType == 1)
            {
              recipients = self.getString(R.string.communication_messages_send_recipient_student_one);
            }
            else if (self.recipientType == 2)
            {
              recipients = self.getString(R.string.communication_messages_send_recipient_parent);
            }
            else
            {
              recipients = self.getString(R.string.communication_messages_send_recipient_student_and_parent_one);
            }
          }

          // Templates are chosen by priority: event, then group or student group, then column
          // config or value. In each branch a non-null columnValue picks the singular template.
          if (self.event != null)
          {
            confirmationMessage = String.format(self.getString(R.string.communications_events_send_confirmation_many), recipients);
            if (self.columnValue != null)
            {
              confirmationMessage = String.format(self.getString(R.string.communications_events_send_confirmation_one), recipients);
            }
          }
          else if (self.group != null || self.studentGroup != null)
          {
            confirmationMessage = String.format(self.getString(R.string.communications_messages_send_confirmation_many), recipients);
            if (self.columnValue != null)
            {
              confirmationMessage = String.format(self.getString(R.string.communications_messages_send_confirmation_one), recipients);
            }
          }
          else if (self.columnConfig != null || self.columnValue != null)
          {
            // Reached only when event, group and studentGroup are all null. For example, with
            // columnValue set this gives the marks "one" template filled with recipients.
            confirmationMessage = String.format(self.getString(R.string.communications_marks_send_confirmation_many), recipients);
            if (self.columnValue != null)
            {
              confirmationMessage = String.format(self.getString(R.string.communications_marks_send_confirmation_one), recipients);
            }
          }
          else
          {
            // With none of these targets set, the question dialog shows an empty message.
            confirmationMessage = "";
          }

          new AlertDialogBuilder(fragment, sendDialogClickListener).showQuestion(self.getString(R.string.alert),
              confirmationMessage);
        }
        else
        {
          // Focus moves to the message input so the user can type right after the alert.
          new AlertDialogBuilder(fragment, null).showTwoLineMessage(self.getString(R.string.alert),
              self.getString(R.string.communications_message_fields_empty_fields));

          ((EditText) self.binding.messageInput).requestFocus();
        }

        return;
      }
    }
  }

}
