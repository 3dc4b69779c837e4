package com.melsavik.ui;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

import java.nio.ByteBuffer;

/**
 * Delegating InputConnection that handles EmojiSpans. Used as wrapper for any InputConnection
 * that should handle EmojiSpans.
 *
 * Delete key handling is modified, so that EmojiSpans are handled as one character.
 */
public final class EmojiEditorInputConnection extends InputConnectionWrapper {

    public final TextView textView;

    /**
     * Wraps the given connection without mutating its state; the constructor's editor setup is
     * skipped entirely unless EmojiCompat exists, has loaded its metadata and editorInfo is
     * present.
     */
    public EmojiEditorInputConnection(final EditorInfo editorInfo, final InputConnection ic
            , final TextView textView) {
        super(ic, false);

        this.textView = textView;

        if (EmojiCompat.instance == null) {
            return;
        }

        final EmojiCompat emojiCompat = EmojiCompat.get();
        // Only once the emoji metadata has been loaded
        if (emojiCompat.getLoadState() != 1) {
            return;
        }

        if (editorInfo == null) {
            return;
        }

        // These values may be set by the EmojiCompat system. Make sure that we reset EmojiCompat
        // specific flags initially.
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }

        // Publish the metadata version of the loaded emoji font to the editor
        final BaseBundle extras = editorInfo.extras;
        final FlatBufferTable metadataList =
                (MetadataList) ((MetadataRepo) emojiCompat.internal.metadataRepo).metadataList;
        // A zero offset means the version field is absent from the table, so version 0 is
        // published instead of reading the buffer.
        final int versionOffset = metadataList.offset(4);
        extras.putInt("android.support.text.emoji.emojiCompat_metadataVersion",
                versionOffset != 0
                        ? ((ByteBuffer) metadataList.buffer).getInt(versionOffset + metadataList.position)
                        : 0);
        // replaceAll is forced to false so a previous editor's setting in a reused extras bundle
        // does not carry over.
        editorInfo.extras.putBoolean("android.support.text.emoji.emojiCompat_replaceAll", false);
    }

    @Override
    public final boolean deleteSurroundingText(int beforeLength, int afterLength) {
        // The emoji-aware path runs first; only when it reports nothing handled does the wrapped
        // connection delete by plain characters.
        return EmojiTextUtils.deleteEmojiAware(
                this, textView.getEditableText(), beforeLength, afterLength, false)
                || super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public final boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
        // Same as above but lengths count code points, signalled by the final true argument.
        return EmojiTextUtils.deleteEmojiAware(
                this, textView.getEditableText(), beforeLength, afterLength, true)
                || super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
    }
}
