/*
 * Wraps only the guid of a file for an Edvoice request.
 */
package com.melsavik.synchronization.edvoice;

import com.melsavik.model.File;

public class EdvoiceSendFileData {
	private String guid;

	public EdvoiceSendFileData(File file) {
		guid = file.getGuid();
	}
}
