/*
 * Nine constants naming value kinds, with booleans given as separate TRUE and FALSE kinds.
 */
package com.melsavik.ui;

public enum PlistValueType {

	INTEGER,
	STRING,
	
	REAL,
	DATA,
	DATE,
	
	DICT,
	ARRAY,

	TRUE,
	FALSE;
}
