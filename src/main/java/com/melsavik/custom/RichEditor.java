package com.melsavik.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.melsavik.ui.BackgroundTask6;

/**
 * The note editor's web view (layout pager_template_editor): the served jp.wasabeef RichEditor plus
 * what the editor fragment reads back: a ready flag, the style toggles its toolbar flips by hand
 * and the chosen alignment (0 left, 1 center, 2 right, 3 justified).
 */
public class RichEditor extends jp.wasabeef.richeditor.RichEditor {

    /** Set once the editor page has loaded; BackgroundTask6 kind 11 waits on it. */
    public volatile boolean ready;
    public boolean bold;
    public boolean italic;
    public boolean strikeThrough;
    public boolean underline;
    public int alignment;

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected EditorWebViewClient createWebviewClient() {
        return new EditorWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ready = "file:///android_asset/editor.html".equalsIgnoreCase(url);
            }
        };
    }

    /** Runs a "javascript:RE...." call; before the page is ready, a kind-11 task loads it once ready is set. */
    @Override
    public void exec(String trigger) {
        if (ready) {
            super.exec(trigger);
        } else {
            new BackgroundTask6(this, trigger, (byte) 11).execute();
        }
    }

    /** Colours the selected text (the colour picker's foreground answer, "#RRGGBB"). */
    public void setTextColor(String color) {
        exec("javascript:RE.setTextColor('" + color + "');");
    }

    /** Colours the selected text's background (the colour picker's background answer, "#RRGGBB"). */
    public void setTextBackgroundColor(String color) {
        exec("javascript:RE.setTextBackgroundColor('" + color + "');");
    }

    public boolean getBold() {
        return bold;
    }

    public boolean getItalic() {
        return italic;
    }

    public boolean getStrikeThrough() {
        return strikeThrough;
    }

    public boolean getUnderline() {
        return underline;
    }

    public int getAlignMode() {
        return alignment;
    }

    /**
     * The page's contents as its script last reported them; an editor nobody typed in (a new note) has reported
     * nothing and holds no HTML. The note editor's save reads it (BaseNoteEditorFragment.parseAndSave).
     */
    @Override
    public String getHtml() {
        String html = super.getHtml();
        return html != null ? html : "";
    }
}
