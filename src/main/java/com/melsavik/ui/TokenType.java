/*
 * Seven markup token kinds, from doctype and tags through characters to EOF.
 */
package com.melsavik.ui;

public enum TokenType
{
	Doctype,
	StartTag,
	EndTag,
	Comment,
	Character,
	XmlDecl,
	EOF;
}
