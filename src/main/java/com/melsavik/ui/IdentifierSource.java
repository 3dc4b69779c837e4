/*
 * Three named sources an identifier can come from.
 */
package com.melsavik.ui;

public enum IdentifierSource {

	DEVELOPER_SUPPLIED,

	OPEN_UDID,

	TEMPORARY_ID
}
