/*
 * Builds a document message body: the message fields from EdvoiceSendMessageBodyData plus only the
 * file's guid, wrapped in EdvoiceSendFileData.
 */
package com.melsavik.synchronization.edvoice;

import com.melsavik.model.File;

public class EdvoiceSendDocumentBodyData extends EdvoiceSendMessageBodyData {
	private EdvoiceSendFileData file;

	public EdvoiceSendDocumentBodyData(String message, String title, int mode, File file, String platformName) {
		super(message, title, mode, platformName);
		this.file = new EdvoiceSendFileData(file);
	}
}
