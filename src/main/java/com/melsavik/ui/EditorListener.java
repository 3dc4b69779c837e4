package com.melsavik.ui;

import android.content.Intent;

/**
 * The parent of an embedded editor page (TrimesterTabsFragment, TabStandardSkillFragment,
 * StandardSkillConfigFragment take their parent fragment as one): told when the page closes, with an
 * activity-style result code (0 = cancelled, nothing changed) and the result data if any.
 */
public interface EditorListener {

    void onEditorClosed(int resultCode, Intent data);
}
