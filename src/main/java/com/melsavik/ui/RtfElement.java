package com.melsavik.ui;

/** An entry of an RTF document's header tables: a colour (RtfColor) or a font (SessionRecord). */
public abstract class RtfElement {
}
