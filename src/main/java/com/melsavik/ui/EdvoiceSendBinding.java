package com.melsavik.ui;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatImageView;
import com.melsavik.widget.FloatLabeledEditText;
import com.melsavik.widget.TypefaceTextView;

/**
 * Views of one layout, found by the screen that inflates it and handed over in the constructor.
 */
public final class EdvoiceSendBinding {
    public LinearLayout rootView;
    public Button btnName;
    public CheckBox cbAttachComment;
    public CheckBox cbAttachRubric;
    public CheckBox cbSendMessageEventConfirmation;
    public EditText etMessage;
    public FloatLabeledEditText etTitle;
    public AppCompatImageView ivMessageFile;
    public LinearLayout llAttachComment;
    public LinearLayout llAttachRubric;
    public LinearLayout llMessageFile;
    public RelativeLayout rlCommunicationsMessageEventConfirmation;
    public TypefaceTextView tvAttachComment;
    public TypefaceTextView tvAttachRubric;
    public TypefaceTextView txtCancel;
    public TypefaceTextView txtGroup;
    public TypefaceTextView txtLinkVideo;
    public TypefaceTextView txtMessageFile;
    public TypefaceTextView txtSend;
    public TypefaceTextView txtSendMessageEventConfirmation;
    public TypefaceTextView txtSeparator2;
    public TypefaceTextView txtSubject;
    public TypefaceTextView txtTitle;
    public TypefaceTextView txtTitleMessage;
    public EditText messageInput;
    public LinearLayout root;
    public AppCompatImageView aiIconView;
    public CheckBox rubricCheckBox;

    /** Built by SendMessageFragment from the views it has found. */
    public EdvoiceSendBinding(LinearLayout rootView, Button btnName, CheckBox cbAttachComment, CheckBox cbAttachRubric, CheckBox cbSendMessageEventConfirmation, EditText etMessage, FloatLabeledEditText etTitle, AppCompatImageView ivMessageFile, LinearLayout llAttachComment, LinearLayout llAttachRubric, LinearLayout llMessageFile, RelativeLayout rlCommunicationsMessageEventConfirmation, TypefaceTextView tvAttachComment, TypefaceTextView tvAttachRubric, TypefaceTextView txtCancel, TypefaceTextView txtGroup, TypefaceTextView txtLinkVideo, TypefaceTextView txtMessageFile, TypefaceTextView txtSend, TypefaceTextView txtSendMessageEventConfirmation, TypefaceTextView txtSeparator2, TypefaceTextView txtSubject, TypefaceTextView txtTitle, TypefaceTextView txtTitleMessage) {
        this.rootView = rootView;
        this.btnName = btnName;
        this.cbAttachComment = cbAttachComment;
        this.cbAttachRubric = cbAttachRubric;
        this.cbSendMessageEventConfirmation = cbSendMessageEventConfirmation;
        this.etMessage = etMessage;
        this.etTitle = etTitle;
        this.ivMessageFile = ivMessageFile;
        this.llAttachComment = llAttachComment;
        this.llAttachRubric = llAttachRubric;
        this.llMessageFile = llMessageFile;
        this.rlCommunicationsMessageEventConfirmation = rlCommunicationsMessageEventConfirmation;
        this.tvAttachComment = tvAttachComment;
        this.tvAttachRubric = tvAttachRubric;
        this.txtCancel = txtCancel;
        this.txtGroup = txtGroup;
        this.txtLinkVideo = txtLinkVideo;
        this.txtMessageFile = txtMessageFile;
        this.txtSend = txtSend;
        this.txtSendMessageEventConfirmation = txtSendMessageEventConfirmation;
        this.txtSeparator2 = txtSeparator2;
        this.txtSubject = txtSubject;
        this.txtTitle = txtTitle;
        this.txtTitleMessage = txtTitleMessage;
        this.messageInput = etMessage;
        this.root = rootView;
        this.aiIconView = ivMessageFile;
        this.rubricCheckBox = cbAttachRubric;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
