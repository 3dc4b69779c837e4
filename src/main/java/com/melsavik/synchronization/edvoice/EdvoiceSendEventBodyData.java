/*
 * Builds an event message body with message, title, mode and platform name, converting the event
 * and confirmation flag into EdvoiceSendEventData at construction.
 */
package com.melsavik.synchronization.edvoice;

import com.melsavik.model.Event;

public class EdvoiceSendEventBodyData {
	private String message;
	private String title;
	private int mode;
	private EdvoiceSendEventData data;
	private String platform_name;

	public EdvoiceSendEventBodyData(String message, String title, int mode, Event event, Boolean confirmation, String platformName) {
		this.message = message;
		this.title = title;
		this.mode = mode;
		this.platform_name = platformName;
		data = new EdvoiceSendEventData(event, confirmation);
	}

}
