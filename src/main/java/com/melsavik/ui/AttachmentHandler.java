package com.melsavik.ui;

/**
 * Handler that, when created for an attachment, updates the attachment's delegate.
 */
public class AttachmentHandler extends BaseAttachmentHandler {

    public AttachmentHandler() {}

    public AttachmentHandler(Attachment attachment) {
        super(attachment);
        // Only this constructor updates the delegate. The no-arg constructor and onAttach do not.
        attachment.delegate.update();
    }

    @Override
    public void onAttach(Attachment attachment) {}
}
