/*
 * Holds the plain message body fields (message, title, mode, platform name) that
 * EdvoiceSendDocumentBodyData extends with a file reference.
 */
package com.melsavik.synchronization.edvoice;

public class EdvoiceSendMessageBodyData {
	private String message;
	private String title;
	private int mode;
	private String platform_name;

	public EdvoiceSendMessageBodyData(String message, String title, int mode, String platformName) {
		this.message = message;
		this.title = title;
		this.mode = mode;
		this.platform_name = platformName;
	}
}
