/*
 * Builds a dialog for writing a message about whichever item the caller put in the arguments: a
 * group, a student in a group, a grade column or one of its values, an event, a file, or a rubric.
 * onCreate copies each optional argument into a field, leaving absent ones null. onCreateView then
 * binds the layout and uses those fields to pick the title, subject line, recipient label, accent
 * color and which attachment rows to show. Taps go to listener objects that are handed the
 * fragment itself, whose public fields hold the state set here. applyDialogSize sizes the window
 * by device type and orientation, and onDismiss fires the one-shot finish callback.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.Event;
import com.melsavik.model.File;
import com.melsavik.model.Group;
import com.melsavik.model.Rubric;
import com.melsavik.model.StudentGroup;
import com.melsavik.widget.FloatLabeledEditText;
import com.melsavik.widget.TypefaceTextView;
import android.content.DialogInterface;

/**
 * Extends BaseDialogFragment, overriding its applyDialogSize hook alongside the usual
 * DialogFragment lifecycle methods.
 */
public class SendMessageFragment extends BaseDialogFragment {

    /**
     * Refers to the same object as this; it is what gets passed to the click and link listeners.
     */
    public final SendMessageFragment self = this;
    /** Run once when the dialog goes away (the grid menus that open it set it). */
    public DialogDismissListener onFinished;
    /**
     * Assigned only after every required view has been found in onCreateView, so it stays null
     * before that and whenever the lookup fails.
     */
    public EdvoiceSendBinding binding;
    /**
     * Application context captured in onCreateView; colors, drawables and the AppCommons name
     * format are read through it.
     */
    public Context appContext;
    public LinearLayout rootView;
    /**
     * Each of the model fields from here down is filled from the argument with the same key name,
     * and stays null when that key is absent.
     */
    public Group group;
    public StudentGroup studentGroup;
    public ColumnConfig columnConfig;
    public ColumnValue columnValue;
    public Event event;
    public File file;
    public Rubric rubric;
    public Runnable runnable;
    /**
     * Reset to 1 every time the view is built, and raised to 2 only when the resolved target group
     * has role 5.
     */
    public byte recipientType;
    /**
     * Boxed, so it is null, rather than false, when the SendRubric argument was not supplied.
     */
    public Boolean sendRubric;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With style 0 and theme 0 the DialogFragment uses its normal style and default theme.
        setStyle(0, 0);

        // Both the bundle and the key are checked for each field, so a fragment created without
        // arguments simply leaves every field null.
        if (self.getArguments() != null && self.getArguments().containsKey("Group")) {
            group = (Group) self.getArguments().getSerializable("Group");
        }

        if (self.getArguments() != null && self.getArguments().containsKey("StudentGroup")) {
            studentGroup = (StudentGroup) self.getArguments().getSerializable("StudentGroup");
        }

        if (self.getArguments() != null && self.getArguments().containsKey("ColumnConfig")) {
            columnConfig = (ColumnConfig) self.getArguments().getSerializable("ColumnConfig");
        }

        if (self.getArguments() != null && self.getArguments().containsKey("ColumnValue")) {
            columnValue = (ColumnValue) self.getArguments().getSerializable("ColumnValue");
        }

        if (self.getArguments() != null && self.getArguments().containsKey("Event")) {
            event = (Event) self.getArguments().getSerializable("Event");
        }

        if (self.getArguments() != null && self.getArguments().containsKey("File")) {
            file = (File) self.getArguments().getSerializable("File");
        }

        if (self.getArguments() != null && self.getArguments().containsKey("Rubric")) {
            rubric = (Rubric) self.getArguments().getSerializable("Rubric");
        }

        if (self.getArguments() != null && self.getArguments().containsKey("SendRubric")) {
            // Read through getSerializable and cast, so a value stored under this key must be a
            // Boolean or the cast throws.
            sendRubric = (Boolean) self.getArguments().getSerializable("SendRubric");
        }
    }


    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {

        // The limited-plan flag gates the whole dialog; without it the fragment dismisses itself
        // and returns an empty placeholder View so the framework still receives a non-null view.
        if (!AppFlags.getInstance2().isLimitedPlan()) {
            dismiss();
            return new View(getContext());
        }
        // Reset here, before the target-group check further down can change it to 2.
        recipientType = 1;

        // Must run before the dialog's content is set, because Window.requestFeature throws once
        // content has been added; the dialog ends up with no title bar.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        WindowUtils.setWindowBackground(0, getDialog().getWindow());

        // Taps outside the window do not close the dialog, so it is left through the cancel action
        // or back navigation.
        getDialog().setCanceledOnTouchOutside(false);
        appContext = getActivity().getApplicationContext();

        // attachToRoot is false because the DialogFragment attaches the returned view to the
        // dialog itself.
        View view = inflater.inflate(R.layout.dlgfragment_edvoice_sendmessage, container, false);

        // Look up the layout's views in order; the first missing one aborts the binding
        EdvoiceSendBinding viewBinding = null;
        // Set just before each lookup, so after a break it still holds the id of the view that was
        // not found.
        int missingId;
        // A labeled block: any break jumps past the constructor call below, leaving viewBinding
        // null.
        bindViews:
        {
            missingId = R.id.btn_name;
            Button btnName = (Button) ViewBindingUtils.findChildViewById(view, R.id.btn_name);
            if (btnName == null) break bindViews;

            missingId = R.id.cb_attach_comment;
            CheckBox cbAttachComment = (CheckBox) ViewBindingUtils.findChildViewById(view, R.id.cb_attach_comment);
            if (cbAttachComment == null) break bindViews;

            missingId = R.id.cb_attach_rubric;
            CheckBox cbAttachRubric = (CheckBox) ViewBindingUtils.findChildViewById(view, R.id.cb_attach_rubric);
            if (cbAttachRubric == null) break bindViews;

            missingId = R.id.cb_send_message_event_confirmation;
            CheckBox cbSendMessageEventConfirmation = (CheckBox) ViewBindingUtils.findChildViewById(view, R.id.cb_send_message_event_confirmation);
            if (cbSendMessageEventConfirmation == null) break bindViews;

            missingId = R.id.et_message;
            EditText etMessage = (EditText) ViewBindingUtils.findChildViewById(view, R.id.et_message);
            if (etMessage == null) break bindViews;

            missingId = R.id.et_title;
            FloatLabeledEditText etTitle = (FloatLabeledEditText) ViewBindingUtils.findChildViewById(view, R.id.et_title);
            if (etTitle == null) break bindViews;

            missingId = R.id.iv_message_file;
            AppCompatImageView ivMessageFile = (AppCompatImageView) ViewBindingUtils.findChildViewById(view, R.id.iv_message_file);
            if (ivMessageFile == null) break bindViews;

            missingId = R.id.layout_title;
            // layout_title, line and txt_separator1 are only checked for presence; they are not
            // kept or passed into the binding.
            if ((RelativeLayout) ViewBindingUtils.findChildViewById(view, R.id.layout_title) == null) break bindViews;

            missingId = R.id.line;
            if (ViewBindingUtils.findChildViewById(view, R.id.line) == null) break bindViews;

            missingId = R.id.ll_attach_comment;
            LinearLayout llAttachComment = (LinearLayout) ViewBindingUtils.findChildViewById(view, R.id.ll_attach_comment);
            if (llAttachComment == null) break bindViews;

            missingId = R.id.ll_attach_rubric;
            LinearLayout llAttachRubric = (LinearLayout) ViewBindingUtils.findChildViewById(view, R.id.ll_attach_rubric);
            if (llAttachRubric == null) break bindViews;

            missingId = R.id.ll_message_file;
            LinearLayout llMessageFile = (LinearLayout) ViewBindingUtils.findChildViewById(view, R.id.ll_message_file);
            if (llMessageFile == null) break bindViews;

            missingId = R.id.rl_communications_message_event_confirmation;
            RelativeLayout rlCommunicationsMessageEventConfirmation = (RelativeLayout) ViewBindingUtils.findChildViewById(view, R.id.rl_communications_message_event_confirmation);
            if (rlCommunicationsMessageEventConfirmation == null) break bindViews;

            missingId = R.id.tv_attach_comment;
            TypefaceTextView tvAttachComment = (TypefaceTextView) ViewBindingUtils.findChildViewById(view, R.id.tv_attach_comment);
            if (tvAttachComment == null) break bindViews;

            missingId = R.id.tv_attach_rubric;
            TypefaceTextView tvAttachRubric = (TypefaceTextView) ViewBindingUtils.findChildViewById(view, R.id.tv_attach_rubric);
            if (tvAttachRubric == null) break bindViews;

            missingId = R.id.txt_cancel;
            TypefaceTextView txtCancel = (TypefaceTextView) ViewBindingUtils.findChildViewById(view, R.id.txt_cancel);
            if (txtCancel == null) break bindViews;

            missingId = R.id.txt_group;
            TypefaceTextView txtGroup = (TypefaceTextView) ViewBindingUtils.findChildViewById(view, R.id.txt_group);
            if (txtGroup == null) break bindViews;

            missingId = R.id.txt_link_video;
            TypefaceTextView txtLinkVideo = (TypefaceTextView) ViewBindingUtils.findChildViewById(view, R.id.txt_link_video);
            if (txtLinkVideo == null) break bindViews;

            missingId = R.id.txt_message_file;
            TypefaceTextView txtMessageFile = (TypefaceTextView) ViewBindingUtils.findChildViewById(view, R.id.txt_message_file);
            if (txtMessageFile == null) break bindViews;

            missingId = R.id.txt_send;
            TypefaceTextView txtSend = (TypefaceTextView) ViewBindingUtils.findChildViewById(view, R.id.txt_send);
            if (txtSend == null) break bindViews;

            missingId = R.id.txt_send_message_event_confirmation;
            TypefaceTextView txtSendMessageEventConfirmation = (TypefaceTextView) ViewBindingUtils.findChildViewById(view, R.id.txt_send_message_event_confirmation);
            if (txtSendMessageEventConfirmation == null) break bindViews;

            missingId = R.id.txt_separator1;
            if ((TypefaceTextView) ViewBindingUtils.findChildViewById(view, R.id.txt_separator1) == null) break bindViews;

            missingId = R.id.txt_separator2;
            TypefaceTextView txtSeparator2 = (TypefaceTextView) ViewBindingUtils.findChildViewById(view, R.id.txt_separator2);
            if (txtSeparator2 == null) break bindViews;

            missingId = R.id.txt_subject;
            TypefaceTextView txtSubject = (TypefaceTextView) ViewBindingUtils.findChildViewById(view, R.id.txt_subject);
            if (txtSubject == null) break bindViews;

            missingId = R.id.txt_title;
            TypefaceTextView txtTitle = (TypefaceTextView) ViewBindingUtils.findChildViewById(view, R.id.txt_title);
            if (txtTitle == null) break bindViews;

            missingId = R.id.txt_title_message;
            TypefaceTextView txtTitleMessage = (TypefaceTextView) ViewBindingUtils.findChildViewById(view, R.id.txt_title_message);
            if (txtTitleMessage == null) break bindViews;

            // Reached only when every lookup above returned a view; the inflated root is cast to
            // LinearLayout, so the layout's root must be one.
            viewBinding = new EdvoiceSendBinding((LinearLayout) view,
                    btnName, cbAttachComment, cbAttachRubric, cbSendMessageEventConfirmation, etMessage, etTitle,
                    ivMessageFile, llAttachComment, llAttachRubric, llMessageFile,
                    rlCommunicationsMessageEventConfirmation, tvAttachComment, tvAttachRubric, txtCancel, txtGroup,
                    txtLinkVideo, txtMessageFile, txtSend, txtSendMessageEventConfirmation, txtSeparator2,
                    txtSubject, txtTitle, txtTitleMessage);
        }

        // On a failed lookup, the missing view's full resource name goes into the report and null
        // is returned instead of a view.
        if (viewBinding == null) {
            ErrorReporter.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            return null;
        }

        // Both fields are assigned only on success, so later code can rely on every bound view
        // being non-null.
        binding = viewBinding;
        rootView = (LinearLayout) view;

        ((EditText) binding.etMessage).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

        // Hidden by default; the file branch or the rubric branch below makes it visible again.
        binding.llMessageFile.setVisibility(View.GONE);

        // The byte tells CommunicationSendClickListener which action to run: 0 for cancel here, 1 for send
        // below.
        binding.txtCancel.setOnClickListener(new CommunicationSendClickListener(self, (byte) 0));

        ((TypefaceTextView) binding.txtSend).setOnClickListener(new CommunicationSendClickListener(self, (byte) 1));

        // Html.fromHtml turns the string resource's markup into spans, with any anchor tags
        // becoming URLSpan instances.
        CharSequence message = Html.fromHtml(getString(R.string.communications_message_video));

        TextView textView = binding.txtLinkVideo;
        // Copied into a builder because spans have to be added and removed, and the builder allows
        // that on its own copy.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(message);

        // Searching from 0 to the full length collects every URL span in the message, whatever its
        // position.
        URLSpan[] urlSpans = spannableStringBuilder.getSpans(0, message.length(), URLSpan.class);

        // Replace each URL span with the app's own link handler
        for (URLSpan urlSpan : urlSpans) {
            // Start, end and flags are read before the span is removed, so the replacement covers
            // exactly the same text with the same span behavior.
            int start = spannableStringBuilder.getSpanStart(urlSpan);
            int end = spannableStringBuilder.getSpanEnd(urlSpan);
            int flags = spannableStringBuilder.getSpanFlags(urlSpan);
            // Each link gets its own listener built from the fragment and the original span, so
            // the listener still has access to that span's data.
            LinkClickListener linkClickListener = new LinkClickListener(self, urlSpan, (byte) 0);

            spannableStringBuilder.setSpan(linkClickListener, start, end, flags);

            // Removed after the replacement is attached so the URLSpan's own click action no
            // longer applies to that text.
            spannableStringBuilder.removeSpan(urlSpan);
        }

        textView.setText(spannableStringBuilder);
        // Without LinkMovementMethod, taps on the TextView would not reach the spans at all.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        binding.txtLinkVideo.setLinkTextColor(getContext().getColor(R.color.additio_red));

        // The branches are exclusive and checked in priority order: a file wins over an event, and
        // an event wins over the group and column cases.
        if (file != null) {

            ((TypefaceTextView) binding.txtTitle).setText(getString(R.string.communications_document_title));

            binding.llMessageFile.setVisibility(View.VISIBLE);

            // The file name goes into the file row that was made visible just above.
            String fileName = file.getName();

            binding.txtMessageFile.setText(fileName);

            // The group and student-group checks here are independent ifs; when both are set, the
            // student group runs second and overwrites the colors, group name and button text.
            if (group != null) {
                ((FloatLabeledEditText) binding.etTitle).setHintTextColor(group.getColor());
                TypefaceTextView txtTitleMessage = (TypefaceTextView) binding.txtTitleMessage;
                WindowUtils.applyGroupTextColor(group, txtTitleMessage);
                TypefaceTextView txtSend = (TypefaceTextView) binding.txtSend;
                WindowUtils.applyGroupTextColor(group, txtSend);
                binding.txtGroup.setText(group.getName());
                ((Button) binding.btnName).setText(getString(R.string.communications_invitation_students_title));
            }
            // Here the color comes from the student's group, and the subject and second separator
            // are shown with the student's display name in the app's chosen name format.
            if (studentGroup != null) {
                ((FloatLabeledEditText) binding.etTitle).setHintTextColor(studentGroup.getGroup().getColor());


                ((TypefaceTextView) binding.txtTitleMessage).setTextColor(studentGroup.getGroup().getColor());

                ((TypefaceTextView) binding.txtSend).setTextColor(studentGroup.getGroup().getColor());

                binding.txtGroup.setText(studentGroup.getGroup().getName());
                ((TypefaceTextView) binding.txtSubject).setText(studentGroup.getStudent().getDisplayName(((AppCommons) appContext.getApplicationContext()).getNameFormat()));
                ((TypefaceTextView) binding.txtSubject).setVisibility(View.VISIBLE);
                ((TypefaceTextView) binding.txtSeparator2).setVisibility(View.VISIBLE);
                ((Button) binding.btnName).setText(getString(R.string.communications_messages_target_student));
            }
        } else if (event != null) {
            ((TypefaceTextView) binding.txtTitle).setText(getString(R.string.communications_event_title));
            ((FloatLabeledEditText) binding.etTitle).setHintTextColor(event.getGroup().getColor());
            ((TypefaceTextView) binding.txtTitleMessage).setTextColor(event.getGroup().getColor());
            ((TypefaceTextView) binding.txtSend).setTextColor(event.getGroup().getColor());
            binding.txtGroup.setText(event.getGroup().getName());
            // The two id checks are independent; with both set, the student label below replaces
            // the students title set here.
            if (event.getGroupId() != null) {
                ((Button) binding.btnName).setText(getString(R.string.communications_invitation_students_title));
            }
            // Assumes getStudentGroup returns the related record whenever its id is set, since the
            // result is dereferenced directly.
            if (event.getStudentGroupId() != null) {
                StudentGroup eventStudentGroup = event.getStudentGroup();
                ((TypefaceTextView) binding.txtSubject).setText(eventStudentGroup.getStudent().getDisplayName(((AppCommons) appContext.getApplicationContext()).getNameFormat()));
                ((TypefaceTextView) binding.txtSubject).setVisibility(View.VISIBLE);
                ((TypefaceTextView) binding.txtSeparator2).setVisibility(View.VISIBLE);
                ((Button) binding.btnName).setText(getString(R.string.communications_messages_target_student));
            }

            ((FloatLabeledEditText) binding.etTitle).setText(event.getTitle());

        } else {
            // With no file or event, priority runs group, then student group, then column config,
            // then column value, and only the first match styles the header.
            if (group != null) {
                ((FloatLabeledEditText) binding.etTitle).setHintTextColor(group.getColor());
                TypefaceTextView txtTitleMessage = (TypefaceTextView) binding.txtTitleMessage;
                WindowUtils.applyGroupTextColor(group, txtTitleMessage);
                TypefaceTextView txtSend = (TypefaceTextView) binding.txtSend;
                WindowUtils.applyGroupTextColor(group, txtSend);
                binding.txtGroup.setText(group.getName());
                ((TypefaceTextView) binding.txtSubject).setVisibility(View.GONE);
                ((TypefaceTextView) binding.txtSeparator2).setVisibility(View.GONE);
                ((Button) binding.btnName).setText(getString(R.string.communications_invitation_students_title));
            } else if (studentGroup != null) {
                ((FloatLabeledEditText) binding.etTitle).setHintTextColor(studentGroup.getGroup().getColor());
                ((TypefaceTextView) binding.txtTitleMessage).setTextColor(studentGroup.getGroup().getColor());
                ((TypefaceTextView) binding.txtSend).setTextColor(studentGroup.getGroup().getColor());
                // Unlike the plain-group case, the subject line shows the student name and the
                // separator before it is made visible.
                binding.txtGroup.setText(studentGroup.getGroup().getName());
                ((TypefaceTextView) binding.txtSubject).setText(studentGroup.getStudent().getDisplayName(((AppCommons) appContext.getApplicationContext()).getNameFormat()));
                ((TypefaceTextView) binding.txtSubject).setVisibility(View.VISIBLE);
                ((TypefaceTextView) binding.txtSeparator2).setVisibility(View.VISIBLE);
                ((Button) binding.btnName).setText(getString(R.string.communications_messages_target_student));
            } else if (columnConfig != null) {
                ((FloatLabeledEditText) binding.etTitle).setHintTextColor(columnConfig.getTab().getGroup().getColor());
                ((TypefaceTextView) binding.txtTitleMessage).setTextColor(columnConfig.getTab().getGroup().getColor());
                ((TypefaceTextView) binding.txtSend).setTextColor(columnConfig.getTab().getGroup().getColor());
                // For a column, the subject line shows the column title, and colors and group name
                // come from the group of the column's tab.
                binding.txtGroup.setText(columnConfig.getTab().getGroup().getName());
                ((TypefaceTextView) binding.txtSubject).setText(columnConfig.getTitle());
                ((TypefaceTextView) binding.txtSubject).setVisibility(View.VISIBLE);
                ((TypefaceTextView) binding.txtSeparator2).setVisibility(View.VISIBLE);
                ((Button) binding.btnName).setText(getString(R.string.communications_invitation_students_title));
            } else if (columnValue != null) {
                ((FloatLabeledEditText) binding.etTitle).setHintTextColor(columnValue.getColumnConfig().getTab().getGroup().getColor());
                ((TypefaceTextView) binding.txtTitleMessage).setTextColor(columnValue.getColumnConfig().getTab().getGroup().getColor());
                ((TypefaceTextView) binding.txtSend).setTextColor(columnValue.getColumnConfig().getTab().getGroup().getColor());
                // A column value reaches its group through its column config and tab; the subject
                // shows the column title while the button targets a student.
                binding.txtGroup.setText(columnValue.getColumnConfig().getTab().getGroup().getName());
                ((TypefaceTextView) binding.txtSubject).setText(columnValue.getColumnConfig().getTitle());
                ((TypefaceTextView) binding.txtSubject).setVisibility(View.VISIBLE);
                ((TypefaceTextView) binding.txtSeparator2).setVisibility(View.VISIBLE);
                ((Button) binding.btnName).setText(getString(R.string.communications_messages_target_student));
            }
        }

        // Pre-fills the message body for column-based messages only, inserting the column title
        // into the placeholder string.
        if (columnConfig != null || columnValue != null) {

            String columnReference = "";
            if (columnConfig != null) {
                columnReference = columnConfig.getTitle();
            }
            // Assigned after the columnConfig check, so when both are present the title reached
            // through columnValue is the one used.
            if (columnValue != null) {
                columnReference = columnValue.getColumnConfig().getTitle();
            }

            ((EditText) binding.etMessage).setText(getString(R.string.communications_messages_marks_placeholder, columnReference));
        }

        // Resolved in its own priority order (group, event group, column tab group, then a lookup
        // from the column value); a student group or file alone leaves it null.
        Group targetGroup = null;
        if (group != null) {
            targetGroup = group;
        } else if (event != null) {
            targetGroup = event.getGroup();
        } else if (columnConfig != null) {
            targetGroup = columnConfig.getTab().getGroup();
        } else if (columnValue != null) {
            targetGroup = WindowUtils.getGroup(columnValue);
        }

        // For any non-null target group, this replaces the button text chosen in the branches
        // above; for example, a column value with a resolved group loses its student label here.
        if (targetGroup != null) {
            // Groups of type 5 address parents instead of students
            if (targetGroup.getRole() != 5) {
                ((Button) binding.btnName).setText(getText(R.string.communications_invitation_students_title));
            } else {
                ((Button) binding.btnName).setText(getText(R.string.communications_invitation_parents_title));
                // The only place recipientType becomes 2; in every other case it keeps the 1 set
                // at the start of onCreateView.
                this.recipientType = 2;
            }
        }

        ((Button) binding.btnName).setOnClickListener(
                new AlertActionListener(self, targetGroup, (byte) 1, false)
        );

        ((CheckBox) binding.cbSendMessageEventConfirmation).setChecked(true);

        (binding.rlCommunicationsMessageEventConfirmation).setVisibility(View.GONE);


        // The event-confirmation row, whose checkbox was pre-checked just above, is shown only
        // when an event was passed and stays hidden otherwise.
        if (event != null) {
            (binding.rlCommunicationsMessageEventConfirmation).setVisibility(View.VISIBLE);
        }


        // The rubric argument matters only as a switch here: it decides which of the two branches
        // sets up the comment and rubric rows.
        if (rubric == null) {

            // The attach-comment row is offered only for column-based messages.
            if (columnValue == null && columnConfig == null) {
                binding.llAttachComment.setVisibility(View.GONE);
            } else {
                binding.llAttachComment.setVisibility(View.VISIBLE);
            }

            // True when the column config has a rubric, or, failing that, when the value's column
            // config has one; the null checks stop a missing field from being dereferenced.
            boolean columnHasRubric = (columnConfig != null && columnConfig.hasRubric())
                    || (columnValue != null && columnValue.getColumnConfig().hasRubric());

            if (columnHasRubric) {

                binding.llAttachRubric.setVisibility(View.VISIBLE);

                ((CheckBox) binding.cbAttachRubric).setChecked(true);

                // When columnConfig is null, columnHasRubric can only be true through columnValue,
                // so that fallback path always has a column value to read.
                String rubricName = (columnConfig == null) ? columnValue.getColumnConfig().getRubric().getTitle() : columnConfig.getRubric().getTitle();

                // The file row is reused to show the rubric title under the rubric icon; if a file
                // was also passed, its name shown earlier is overwritten.
                binding.txtMessageFile.setText(rubricName);

                binding.llMessageFile.setVisibility(View.VISIBLE);

                ((AppCompatImageView) binding.ivMessageFile).setImageDrawable(appContext.getDrawable(R.drawable.menu_rubrics));

            } else {

                // Unchecked as well as hidden, so a hidden rubric row never leaves the rubric
                // option selected.
                binding.llAttachRubric.setVisibility(View.GONE);

                ((CheckBox) binding.cbAttachRubric).setChecked(false);
            }

        } else {

            // With a rubric argument, the comment row is shown and the rubric checkbox row hidden,
            // but the title below still comes from the column's rubric.
            binding.llAttachComment.setVisibility(View.VISIBLE);

            binding.llAttachRubric.setVisibility(View.GONE);

            // Uses columnValue whenever columnConfig is null, so this branch needs a column config
            // or a column value carrying a rubric to be supplied with the rubric.
            String rubricName = (columnConfig == null) ? columnValue.getColumnConfig().getRubric().getTitle() : columnConfig.getRubric().getTitle();

            binding.txtMessageFile.setText(rubricName);

            binding.llMessageFile.setVisibility(View.VISIBLE);

            ((AppCompatImageView) binding.ivMessageFile).setImageDrawable(appContext.getDrawable(R.drawable.menu_rubrics));
        }


        // Defaults to the app red and is replaced by the relevant group's color below; a file with
        // neither a group nor a student group keeps the red.
        int adittioColor = appContext.getColor(R.color.additio_red);

        // The priority here differs from the header branches: with no file, an event's group color
        // wins over group, student group and column colors.
        if (file != null) {
            if (group != null) {
                adittioColor = group.getColor();
            } else if (studentGroup != null) {
                adittioColor = studentGroup.getGroup().getColor();
            }
        } else {

            if (event != null) {
                // Reached only when no file was passed, so a file with an event still takes its
                // color from the group or student group, or keeps the red.
                adittioColor = event.getGroup().getColor();
            } else if (group != null) {
                adittioColor = group.getColor();
            } else if (studentGroup != null) {
                adittioColor = studentGroup.getGroup().getColor();
            } else if (columnConfig != null) {
                adittioColor = columnConfig.getTab().getGroup().getColor();
            } else if (columnValue != null) {
                adittioColor = columnValue.getColumnConfig().getTab().getGroup().getColor();
            }

        }

        ((TypefaceTextView) binding.txtSendMessageEventConfirmation).setTextColor(adittioColor);
        (binding.tvAttachComment).setTextColor(adittioColor);
        (binding.tvAttachRubric).setTextColor(adittioColor);

        ((CheckBox) binding.cbSendMessageEventConfirmation).getBackground().mutate().setColorFilter(adittioColor, PorterDuff.Mode.MULTIPLY);
        (binding.cbAttachComment).getBackground().mutate().setColorFilter(adittioColor, PorterDuff.Mode.MULTIPLY);
        ((CheckBox) binding.cbAttachRubric).getBackground().mutate().setColorFilter(adittioColor, PorterDuff.Mode.MULTIPLY);
        ((AppCompatImageView) binding.ivMessageFile).setColorFilter(adittioColor);

        // The same root the binding was built on; any later lookups go through the binding rather
        // than this view.
        return view;
    }

    /**
     * Recomputed from the current configuration on each call, so the size tracks rotation rather
     * than the orientation at creation.
     */
    @Override
    public final void applyDialogSize() {
        // Any orientation other than portrait, including an undefined one, gets the landscape
        // fractions.
        int orientation = getResources().getConfiguration().orientation;
        boolean isPortrait = (orientation == Configuration.ORIENTATION_PORTRAIT);

        // For example, a tablet in portrait passes 0.85 and 0.4, while a phone in landscape passes
        // 0.7 and 0.95; phones always use 0.95 for the second value.
        if (isTablet()) {
            setDialogSize(isPortrait ? 0.85f : 0.5f, isPortrait ? 0.4f : 0.65f);
        } else {
            setDialogSize(isPortrait ? 1f : 0.7f, .95f);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The superclass handles the dismissal first; the callback runs only after that.
        super.onDismiss(dialogInterface);
        // The callback is cleared before it runs, so it fires at most once per assignment even if
        // a dismissal is reported again or the callback triggers another one.
        DialogDismissListener listener = onFinished;
        if (listener != null) {
            onFinished = null;
            listener.run();
        }
    }
}
