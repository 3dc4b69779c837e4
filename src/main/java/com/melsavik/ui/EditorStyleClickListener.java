/*
 * Handles a debounced click on one rich-editor style button, with styleType picking bold for 0,
 * italic for 1, strikethrough for 2 and underline for any other value. Unless the fragment is
 * read-only, each branch sends the matching JavaScript command to the editor and flips the
 * editor's flag for that style. It then sets the button to its selected or plain drawable, chosen
 * from the editor's getter. In read-only mode a click does nothing.
 */
package com.melsavik.ui;

import android.view.View;
import android.widget.ImageButton;

import com.melsavik.additio.R;
import com.melsavik.custom.RichEditor;

/**
 * Click listener for a text style button of the rich editor.
 */
public final class EditorStyleClickListener extends DebouncedClickListener {

    public final ImageButton button;
    public final byte styleType;
    public final BaseNoteEditorFragment editorFragment;

    public EditorStyleClickListener(BaseNoteEditorFragment editorFragment, ImageButton button, byte styleType) {
        this.styleType = styleType;
        this.editorFragment = editorFragment;
        this.button = button;
    }

    @Override
    public final void onDebouncedClick(View v) {
        // Each branch checks readOnly on its own, so a read-only fragment leaves the editor, its
        // flags and the button image unchanged.
        switch (styleType) {
            case (byte) 0:
                if (!editorFragment.readOnly) {
                    RichEditor editor = editorFragment.richEditor;
                    editor.exec("javascript:RE.setBold();");
                    // The flag is flipped right after the command. The icon is then picked from
                    // getBold(), read through the fragment's richEditor field again rather than
                    // the local variable.
                    editor.bold = !editor.bold;
                    button.setImageResource(editorFragment.richEditor.getBold() ?
                            R.drawable.btn_editor_bold_selected : R.drawable.btn_editor_bold);
                }
                break;
            case (byte) 1:
                if (!editorFragment.readOnly) {
                    RichEditor editor = editorFragment.richEditor;
                    editor.exec("javascript:RE.setItalic();");
                    editor.italic = !editor.italic;
                    button.setImageResource(editorFragment.richEditor.getItalic() ?
                            R.drawable.btn_editor_italic_selected : R.drawable.btn_editor_italic);
                }
                break;
            case (byte) 2:
                if (!editorFragment.readOnly) {
                    RichEditor editor = editorFragment.richEditor;
                    editor.exec("javascript:RE.setStrikeThrough();");
                    editor.strikeThrough = !editor.strikeThrough;
                    button.setImageResource(editorFragment.richEditor.getStrikeThrough() ?
                            R.drawable.btn_editor_strikethrough_selected : R.drawable.btn_editor_strikethrough);
                }
                break;
            default:
                if (!editorFragment.readOnly) {
                    RichEditor editor = editorFragment.richEditor;
                    // In this branch the flag is flipped before the command is sent; the icon is
                    // still chosen only after both steps.
                    editor.underline = !editor.underline;
                    editor.exec("javascript:RE.setUnderline();");
                    button.setImageResource(editorFragment.richEditor.getUnderline() ?
                            R.drawable.btn_editor_underline_selected : R.drawable.btn_editor_underline);
                }
                break;
        }
    }


}
