package com.melsavik.ui;

import android.content.DialogInterface;

import com.melsavik.domain.AppCommons;
import com.melsavik.model.Note;

import org.jsoup.Jsoup;

import java.util.Date;

/**
 * The note editor's template questions (BaseNoteEditorFragment, notes_actions menu). Kind 2, "new
 * template" (asked with annotation_template_have_related_objects): yes stores the note as the
 * editor shows it - title and text - as a new template note (IS_TEMPLATE, the list the apply/edit
 * template items open); the note's group, student, event and folder stay with the note, a template
 * is not related to them. The note itself is not changed.
 */
public final class TemplateActionListener implements DialogInterface.OnClickListener {
    public final BaseNoteEditorFragment fragment;
    public final byte kind;

    public TemplateActionListener(BaseNoteEditorFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind != 2) {
            throw new IllegalStateException("TemplateActionListener kind " + kind);
        }
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        String html = fragment.richEditor.getHtml();
        if (html == null) {
            html = "";
        }
        Note template = new Note();
        template.setTitle(fragment.nameEdit.getText().toString());
        template.setHtmlText(html);
        // The plain text as the editor's save derives it, from the HTML without its <style> block.
        int styleOpen = html.indexOf("<style>");
        int styleClose = html.indexOf("</style>");
        String content = styleOpen >= 0 && styleClose >= 0 ? html.replace(html.substring(styleOpen, styleClose), "") : html;
        template.setText(BaseNoteEditorFragment.htmlToPlainText(Jsoup.parse(content, "")));
        template.setType(Note.NOTE_DEFAULT_TYPE);
        template.setDate(new EventDate(new Date().getTime()));
        template.setFavourite(Boolean.FALSE);
        template.setIsTemplate(Boolean.TRUE);
        ((AppCommons) fragment.context.getApplicationContext()).getDaoSession().getNoteDao().insert(template);
    }
}
