/*
 * Provides the shared base for note editor screens: loading a note into a title field and a rich
 * HTML editor, showing its group, student, session, folder and attachment details, and turning the
 * edited HTML back into stored fields. onCreateView reads the note and lock flags from the
 * arguments. bindViews finds the views and attaches the toolbar and form click handlers, dropping
 * most of them when readOnly is set. refreshUi runs on every resume: it recomputes readOnly from
 * the group role, rebinds the views and recolours them. loadLabels fills the editor from a saved
 * note, and parseAndSave copies the edits back. Every method but the two static helpers expects
 * note to be set first.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melsavik.additio.R;
import com.melsavik.custom.RichEditor;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.Event;
import com.melsavik.model.Folder;
import com.melsavik.model.Group;
import com.melsavik.model.Label;
import com.melsavik.model.LabelDao;
import com.melsavik.model.Note;
import com.melsavik.model.NoteDao;
import com.melsavik.model.StudentGroup;
import com.melsavik.widget.AdditioLabelsTextView;
import com.melsavik.widget.FloatLabeledEditText;
import com.melsavik.widget.TypefaceTextView;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.Property;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;

public abstract class BaseNoteEditorFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Builds plain text by walking the child nodes depth-first. Text nodes add their text, and
     * each br or div element adds a newline before its own content is appended. Example: a body
     * holding the markup <div>a<br>b</div> gives newline, a, newline, b. An element with no
     * children gives an empty string.
     */
    public static String htmlToPlainText(Element element) {
        StringBuilder result = new StringBuilder();
        List children;
        if (element.childNodeSize() == 0) {
            children = Collections.emptyList();
        } else {
            // Iterates over a copy of the child list, so the walk never runs over the node's live
            // list.
            children = Collections.unmodifiableList(new ArrayList<>(element.childNodes()));
        }
        for (Node n : (List<Node>) children) {
            if (n instanceof TextNode) result.append(((TextNode) n).text());
            if (n instanceof Element) {
                Element child = (Element) n;
                if (child.tag().getName().equalsIgnoreCase("br")) result.append("\n");
                else if (child.tag().getName().equalsIgnoreCase("div")) result.append("\n");
                result.append(htmlToPlainText(child));
            }
        }
        return result.toString();
    }

    /**
     * Normalises stored HTML so that the rich editor can load it.
     */
    public static String normalizeHtml(String html) {
        // Null input gives an empty string. Example: <p dir="ltr">it's</p> followed by a newline
        // becomes <div>it&#39;s</div>: the dir attribute is removed, the apostrophe escaped, the
        // newline dropped and the p tags turned into div tags.
        String cleanString = html != null ? html.replace(" dir=\"ltr\"", "")
                .replace("'", "&#39;")
                .replace("\n", "")
                .replace("<p>", "<div>")
                .replace("</p>", "</div>") : "";
        if (cleanString.contains("{font-family: 'Verdana'")) {
            cleanString = cleanString.replace("{font-family: 'Verdana'", "{font-family: \"Verdana\"");
        }
        return cleanString;
    }

    /**
     * Holds this fragment, so it can be passed as the owner when saveIfNameFilled builds its alert
     * dialog.
     */
    public final BaseNoteEditorFragment self = this;

    public Context context;

    public PageActions editorHelper;

    public FloatLabeledEditText nameEdit;
    public RichEditor richEditor;
    public Note note;
    public Folder folder;
    public Group group;

    /**
     * These are boxed Booleans set only when the argument is present. refreshUi treats a missing
     * argument as false.
     */
    public Boolean lockedStudent;
    public Boolean lockedEvent;
    /**
     * Recomputed by refreshUi before it calls bindViews, and bindViews reads it to decide which
     * click listeners stay attached.
     */
    public boolean readOnly;

    /**
     * Shown as the value of the font size field when bindViews runs.
     */
    public int fontSize = 3;

    /**
     * Stays null until bindViews runs, and refreshUi returns at once while it is null.
     */
    public View rootView;

    public TypefaceTextView titleText;
    public TypefaceTextView groupText;
    public TypefaceTextView mayorThanText;
    public TypefaceTextView studentText;
    public TypefaceTextView attachSessionText;
    public TypefaceTextView saveText;
    public TypefaceTextView lastModifiedText;
    public TypefaceTextView fontSizeText;
    public TypefaceTextView folderConfigText;

    public ImageButton alignLeftButton;
    public ImageButton alignCenterButton;
    public ImageButton alignRightButton;
    public ImageButton alignJustifyButton;
    public FrameLayout fileIconLayout;
    public ImageView fileIcon;
    public TextView badgeView;
    public TypefaceTextView deleteText;
    public AdditioLabelsTextView labelsView;
    public TypefaceTextView noteLabelText;
    public TypefaceTextView folderTitleText;
    public ImageView folderConfigIcon;

    @Override
    public final void onResume() {
        super.onResume();
        refreshUi();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        // Arguments must be non-null here. Each flag and the note are assigned only when their key
        // is present, so absent keys leave the fields as they were.
        Bundle arguments = getArguments();
        if (arguments.containsKey("Note") && arguments.getSerializable("Note") != null) {
            note = (Note) arguments.getSerializable("Note");
        }
        if (arguments.containsKey("lockedEvent")) {
            lockedEvent = arguments.getBoolean("lockedEvent");
        }
        if (arguments.containsKey("lockedGroup")) {
            arguments.getBoolean("lockedGroup");
        }
        if (arguments.containsKey("lockedStudent")) {
            lockedStudent = arguments.getBoolean("lockedStudent");
        }
        return null;
    }

    /**
     * Runs the action only when the title is non-empty. A title of only spaces counts as filled.
     * If the title is empty, the action is not run: an alert appears and focus goes back to the
     * title field. The method needs bindViews and onCreateView to have run first, for nameEdit and
     * context.
     */
    public final void saveIfNameFilled(Runnable action) {
        if (!TextUtils.isEmpty(nameEdit.getText().toString())) {
            action.run();
        } else {
            String titleMessage = context.getString(R.string.alert);
            String message = context.getString(R.string.annotation_required_fields);
            new AlertDialogBuilder(self, null).showTwoLineMessage(titleMessage, message);
            nameEdit.requestFocus();
        }
    }

    /**
     * Called again by refreshUi on each resume. Every call therefore creates new listeners,
     * re-runs the label query and resets the adapter.
     */
    public final void bindViews(View view) {
        rootView = view;
        richEditor = view.findViewById(R.id.richeditor);
        nameEdit = view.findViewById(R.id.edit_name);
        titleText = view.findViewById(R.id.txt_title_text);
        groupText = view.findViewById(R.id.txt_select_group);
        mayorThanText = view.findViewById(R.id.txt_mayorThan);
        studentText = view.findViewById(R.id.txt_select_student);
        attachSessionText = view.findViewById(R.id.txt_attach_session);
        saveText = view.findViewById(R.id.txt_save);
        lastModifiedText = view.findViewById(R.id.txt_last_modified);
        fontSizeText = view.findViewById(R.id.txt_fontsize);
        folderConfigText = view.findViewById(R.id.txt_folder_config);
        alignLeftButton = view.findViewById(R.id.action_align_left);
        alignCenterButton = view.findViewById(R.id.action_align_center);
        alignRightButton = view.findViewById(R.id.action_align_right);
        alignJustifyButton = view.findViewById(R.id.action_align_justify);
        fileIconLayout = view.findViewById(R.id.fl_icon_file);
        fileIcon = view.findViewById(R.id.iv_icon_file);
        badgeView = view.findViewById(R.id.tv_badge);
        deleteText = view.findViewById(R.id.txt_delete);
        labelsView = view.findViewById(R.id.chipView);
        noteLabelText = view.findViewById(R.id.txt_note_label);
        folderTitleText = view.findViewById(R.id.txt_folder_title);
        folderConfigIcon = view.findViewById(R.id.iv_folder_config);

        // Limits the title to 1024 characters. Longer typed or pasted input is cut by the filter.
        nameEdit.getEditText().setFilters(new InputFilter[] { new InputFilter.LengthFilter(1024) });

        HorizontalScrollView editorToolbar = view.findViewById(R.id.toolbar);
        View viewToolbar = view.findViewById(R.id.view_toolbar);

        fileIconLayout.setOnClickListener(new EditorToolbarListener(this, (byte)10));
        // Each listener is attached first and then cleared when readOnly is set. The read-only
        // state must therefore be known before this method runs.
        if (readOnly) fileIconLayout.setOnClickListener(null);

        richEditor.setOnTouchListener(new TouchDispatcher((byte)0, editorToolbar, viewToolbar));
        if (readOnly) richEditor.setOnTouchListener(null);
        richEditor.setEditorHeight(Math.round(context.getResources().getDimension(R.dimen.notes_editor_height)));

        fontSizeText.setText(String.format("%d", fontSize));

        view.findViewById(R.id.action_undo).setOnClickListener(new EditorToolbarListener(this, (byte)15));
        view.findViewById(R.id.action_redo).setOnClickListener(new EditorToolbarListener(this, (byte)16));
        ImageButton actionBold = view.findViewById(R.id.action_bold);
        actionBold.setOnClickListener(new EditorStyleClickListener(this, actionBold, (byte)0));

        ImageButton actionItalic = view.findViewById(R.id.action_italic);
        actionItalic.setOnClickListener(new EditorStyleClickListener(this, actionItalic, (byte)1));

        ImageButton actionStrikethrough = view.findViewById(R.id.action_strikethrough);
        actionStrikethrough.setOnClickListener(new EditorStyleClickListener(this, actionStrikethrough, (byte)2));

        ImageButton actionUnderline = view.findViewById(R.id.action_underline);
        actionUnderline.setOnClickListener(new EditorStyleClickListener(this, actionUnderline, (byte)3));
        alignLeftButton.setOnClickListener(new EditorToolbarListener(this, (byte)17));
        alignCenterButton.setOnClickListener(new EditorToolbarListener(this, (byte)0));
        alignRightButton.setOnClickListener(new EditorToolbarListener(this, (byte)1));
        alignJustifyButton.setOnClickListener(new EditorToolbarListener(this, (byte)2));
        view.findViewById(R.id.action_txt_color).setOnClickListener(new EditorToolbarListener(this, (byte)3));
        view.findViewById(R.id.action_bg_color).setOnClickListener(new EditorToolbarListener(this, (byte)4));
        view.findViewById(R.id.action_indent).setOnClickListener(new EditorToolbarListener(this, (byte)5));
        view.findViewById(R.id.action_outdent).setOnClickListener(new EditorToolbarListener(this, (byte)6));
        LinearLayout fontSizeLayout = view.findViewById(R.id.layout_fontsize);
        fontSizeLayout.setOnClickListener(new EditorToolbarListener(this, (byte)7));
        saveText.setOnClickListener(new EditorToolbarListener(this, (byte)8));
        if (readOnly) saveText.setOnClickListener(null);

        TypefaceTextView cancelText = view.findViewById(R.id.txt_cancel);
        cancelText.setOnClickListener(new EditorToolbarListener(this, (byte)9));
        // The delete view is optional, so everything about it is guarded against a null view. It
        // is only made visible for a note that already has an id.
        if (deleteText != null) {
            deleteText.setOnClickListener(new EditorToolbarListener(this, (byte)11));
            if (note != null && note.getId() != null) deleteText.setVisibility(View.VISIBLE);
            if (readOnly) deleteText.setOnClickListener(null);
        }

        groupText.setOnClickListener(new EditorToolbarListener(this, (byte)12));
        if (readOnly) groupText.setOnClickListener(null);

        studentText.setOnClickListener(new EditorToolbarListener(this, (byte)13));
        if (readOnly) studentText.setOnClickListener(null);

        attachSessionText.setOnClickListener(new NoopClickListener(this));
        if (readOnly) attachSessionText.setOnClickListener(null);

        // Distinct names of all labels attached to non-deleted notes, for the chips dropdown
        StringBuilder builder = new StringBuilder(" INNER JOIN NOTE N ON T.")
                .append(LabelDao.Properties.NoteId.columnName).append(" = N. ").append(NoteDao.Properties.Id.columnName)
                .append(" AND T.").append(LabelDao.Properties.Deleted.columnName).append(" = 0 AND N.")
                .append(NoteDao.Properties.Deleted.columnName).append(" = 0 GROUP BY ");
        Property nameProperty = LabelDao.Properties.Name;
        StringBuilder orderBuilder = builder.append(nameProperty.columnName).append(" ORDER BY T.");
        String query = CommonHelpers.appendStringToBuilder(nameProperty.columnName, " ASC", orderBuilder);
        List<Label> labels = ((AppCommons) context.getApplicationContext()).getDaoSession().getLabelDao().queryRawCreate(query).list();
        ColumnComparator nameFunction = new ColumnComparator((byte) 1);
        java.util.Collection labelNames = com.google.common.collect.Collections2.transform(labels, nameFunction);
        ArrayList<String> nameList = new ArrayList<>(labelNames);
        // Passing the names through a HashSet removes duplicate names before they go into the
        // dropdown adapter.
        HashSet<String> uniqueNames = new HashSet<>(nameList);
        ArrayList<String> labelsContent = new ArrayList<>(uniqueNames);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.chips_dropdown_item_1, labelsContent);
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        labelsView.setAdapter(adapter);
        ChipCreator chipCreator = new ChipCreator((byte) 7);
        chipCreator.second = labelsView;
        labelsView.setCreator(chipCreator);
        labelsView.setOnFocusShrinkChips(false);

        // The folder name is shown only for a saved note whose folder id is set and whose folder
        // loads. In every other case the text reads as no folder.
        if (note != null && note.getId() != null && note.getFolderId() != null && note.getFolder() != null) {
            Folder folderHelper = note.getFolder();
            folderConfigText.setText(folderHelper.getName());
        } else {
            folderConfigText.setText(context.getString(R.string.folders_folder_none));
        }
        LinearLayout folderLayout = view.findViewById(R.id.ll_folder);
        folderLayout.setOnClickListener(new EditorToolbarListener(this, (byte)14));
    }

    public void refreshUi() {
        if (rootView == null) return;

        // Resets readOnly and group before the lookup. If the note has no group, the call to
        // getRole throws, the exception is caught, and readOnly stays false.
        readOnly = false;
        Event event = null;
        group = null;

        try {
            group = note.getGroup();
            // A group role of 3 makes the editor read-only.
            readOnly = (group.getRole() != null && group.getRole() == 3);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Binding after readOnly is known is what removes the editing listeners for read-only
        // groups.
        if (rootView != null) bindViews(rootView);

        Resources res;
        try {
            // Fragment.getResources throws IllegalStateException when the fragment is not
            // attached, so the context's resources are used instead.
            res = getResources();
        } catch (IllegalStateException e) {
            res = context.getResources();
        }

        groupText.setText(res.getString(R.string.report_select_group));
        studentText.setText(res.getString(R.string.annotation_select_student));
        attachSessionText.setText(res.getString(R.string.annotation_select_event));

        // Starts from defaults: placeholder texts, the optional rows hidden, and everything
        // painted light red. The group branch below then overrides these.
        studentText.setVisibility(View.GONE);
        mayorThanText.setVisibility(View.GONE);
        attachSessionText.setVisibility(View.GONE);

        saveText.setTextColor(context.getColor(R.color.light_red));
        nameEdit.setHintTextColor(context.getColor(R.color.light_red));
        titleText.setTextColor(context.getColor(R.color.light_red));
        groupText.setTextColor(context.getColor(R.color.light_red));
        studentText.setTextColor(context.getColor(R.color.light_red));
        mayorThanText.setTextColor(context.getColor(R.color.light_red));
        attachSessionText.setTextColor(context.getColor(R.color.light_red));
        noteLabelText.setTextColor(context.getColor(R.color.light_red));
        folderConfigIcon.setColorFilter(context.getColor(R.color.additio_red), PorterDuff.Mode.MULTIPLY);
        folderTitleText.setTextColor(context.getColor(R.color.additio_red));

        // A note without a type is treated as type 1. All the type-2 checks below depend on a
        // non-null type.
        if (note.getType() == null) note.setType(1);

        if (note.getId() != null) {
            try {
                Date lastModified = note.getDate();
                if (lastModified != null) {
                    Calendar now = Calendar.getInstance();
                    Calendar compare = Calendar.getInstance();
                    compare.setTime(lastModified);
                    DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                    // Only the time is shown for changes made today
                    if (now.get(Calendar.YEAR) == compare.get(Calendar.YEAR)
                            && now.get(Calendar.DAY_OF_YEAR) == compare.get(Calendar.DAY_OF_YEAR))
                        dateFormat = new SimpleDateFormat("HH:mm");
                    lastModifiedText.setText(res.getString(R.string.annotation_last_modified) + " " + dateFormat.format(lastModified));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Integer color;
        if (group != null) {
            color = group.getColor();
            nameEdit.setHintTextColor(color);
            titleText.setTextColor(color);
            saveText.setTextColor(color);
            groupText.setTextColor(color);
            studentText.setTextColor(color);
            mayorThanText.setTextColor(color);
            attachSessionText.setTextColor(color);
            noteLabelText.setTextColor(color);
            folderConfigIcon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            folderTitleText.setTextColor(color);

            groupText.setText(group.getDisplayName());
            StudentGroup studentGroupTmp = null;
            // With a folder id set, getStudentGroup is called outside the try block. Only the
            // branch that uses the student group id catches DaoException and reports it.
            if (note.getFolderId() != null) {
                studentGroupTmp = note.getStudentGroup();
            } else if (note.getStudentGroupId() != null) {
                try {
                    studentGroupTmp = note.getStudentGroup();
                } catch (DaoException e) {
                    ErrorReporter.getInstance().recordException(e);
                }
            }
            if (studentGroupTmp != null) {
                studentText.setText(studentGroupTmp.getStudent().getName() + " " + studentGroupTmp.getStudent().getSurname());
            }

            // The student row shows for notes not of type 2 unless a locked student has none
            // assigned. Example: lockedStudent true with no student hides the row, while a missing
            // lockedStudent shows it.
            if (note.getType() != 2 && (!Boolean.TRUE.equals(lockedStudent) || studentGroupTmp != null)) {
                mayorThanText.setVisibility(View.VISIBLE);
                studentText.setVisibility(View.VISIBLE);
            } else {
                mayorThanText.setVisibility(View.GONE);
                studentText.setVisibility(View.GONE);
            }
        } else {
            groupText.setVisibility(View.GONE);
            mayorThanText.setVisibility(View.GONE);
            studentText.setVisibility(View.GONE);
            color = null;
        }

        // The event's start time is shown in the device time zone, and only when lockedEvent is
        // true and the note is not of type 2.
        if (Boolean.TRUE.equals(lockedEvent)) {
            try {
                event = note.getEvent();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (event != null && note.getType() != 2 && lockedEvent) {
                attachSessionText.setVisibility(View.VISIBLE);
                DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                attachSessionText.setText(dateFormat.format(note.getEvent().getStartDate()));
            }
        }
        // Type-2 notes show only their date, formatted in UTC rather than the device zone. An
        // instant at 23:30 UTC keeps that day even on a device at UTC+2, where it is already the
        // next day.
        if (note.getType() == 2 && note.getDate() != null ) {
            attachSessionText.setVisibility(View.VISIBLE);
            DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            attachSessionText.setText(dateFormat.format(note.getDate()));
        }

        fileIconLayout.setVisibility(View.VISIBLE);
        // Without a group, the file icon and badge fall back to light red.
        if (color == null) color = context.getColor(R.color.light_red);
        fileIcon.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));

        // Zero attachments hides the badge, and any positive count is shown tinted with the group
        // or fallback colour.
        int fileCount = note.getAttachmentCount(context);
        if (fileCount > 0) {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setText(String.valueOf(fileCount));
            badgeView.getBackground().setTint(color);
        } else {
            badgeView.setVisibility(View.GONE);
        }

        // Runs last, so read-only hides save, delete and attachments even after the lines above
        // made the attachment icon visible.
        if (readOnly) {
            saveText.setVisibility(View.GONE);
            if (deleteText != null) deleteText.setVisibility(View.GONE);
            fileIconLayout.setVisibility(View.GONE);
        }

    }

/**
 * Align modes 0 to 3 select the left, centre, right and justify icons in that order. Any other
 * mode leaves all four unselected.
 */
public final void updateAlignIcons() {
    alignLeftButton.setImageResource(richEditor.getAlignMode() == 0 ? R.drawable.btn_editor_justify_left_selected : R.drawable.btn_editor_justify_left);
    alignCenterButton.setImageResource(richEditor.getAlignMode() == 1 ? R.drawable.btn_editor_justify_center_selected : R.drawable.btn_editor_justify_center);
    alignRightButton.setImageResource(richEditor.getAlignMode() == 2 ? R.drawable.btn_editor_justify_right_selected : R.drawable.btn_editor_justify_right);
    alignJustifyButton.setImageResource(richEditor.getAlignMode() == 3 ? R.drawable.btn_editor_justify_selected : R.drawable.btn_editor_justify);
}

    /**
     * Writes the title, the current time and the editor HTML into the note. It then derives the
     * plain text and saves folders; this method itself makes no save call on the note.
     */
    public final void parseAndSave() {

        note.setTitle(nameEdit.getText().toString());
        note.setDate(new EventDate(new Date().getTime()));

        note.setHtmlText(richEditor.getHtml());

        String contentHTML = note.getHtmlText();
        int styleOpen = contentHTML.indexOf("<style>");
        int styleClose = contentHTML.indexOf("</style>");
        // Removes the text from <style> up to, but not including, </style>, and every copy of that
        // text. Example: <style>a{}</style><div>x</div> becomes </style><div>x</div>.
        if (styleOpen >= 0 && styleClose >= 0) {
            contentHTML = contentHTML.replace(contentHTML.substring(styleOpen, styleClose), "");
        }

        // Parse the HTML into a document tree
        Document htmlDocument = Jsoup.parse(contentHTML, "");

        //DOM to text
        note.setText(htmlToPlainText(htmlDocument));

        // For a saved note, its current folder is saved before the note's folder is replaced with
        // the folder field.
        if (note.getId() != null) {
            if (note.getFolderId() != null && note.getFolder() != null) {
                Folder folderSave = note.getFolder();
                folderSave.save();
            }
        }

        note.setFolder(folder);
        if (folder != null) folder.save();
    }

    /**
     * Does nothing for a note without an id. For a saved note, it loads the title, the normalised
     * HTML and the label chips.
     */
    public final void loadLabels(Bundle savedInstanceState) {
        if (note.getId() != null) {
            // Set name and labels
            if(note.getTitle() != null) nameEdit.setText(note.getTitle());

            String content = note.getHtmlText();

            String cleanString = normalizeHtml(content);
            richEditor.setHtml(cleanString);

            List labels = note.getLabels();
            ColumnComparator nameFunction = new ColumnComparator((byte) 1);
            java.util.Collection labelNames = com.google.common.collect.Collections2.transform(labels, nameFunction);
            ArrayList<String> nameList = new ArrayList<>(labelNames);
            HashSet<String> uniqueNames = new HashSet<>(nameList);
            List<String> labelsContent = new ArrayList<>(uniqueNames);
            // The chips are appended only when there is no saved state, so a recreated fragment
            // leaves the chip view as it is.
            if (savedInstanceState == null) {
                for (String label : labelsContent) {
                    labelsView.append(label);
                }
            }
        }
    }

    @Override
    public final void onClick(View view) {
        // Shows the chip view's current text in a long toast.
        String text = labelsView.getText().toString();
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Request 1 (the note menu's "edit template", CameraResultCallback 15): the template picked in the
     * template list (DialogFragmentC, RESULT_OK with the Note) opens in the template dialog
     * (FileListScreen), which edits and stores it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        // Any other request code, a non-OK result, or missing extras leaves the screen unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null
                && data.getExtras().getSerializable(Note.class.getName()) != null) {
            FileListScreen screen = new FileListScreen();
            Bundle args = new Bundle();
            args.putSerializable(Note.class.getName(), data.getExtras().getSerializable(Note.class.getName()));
            screen.setArguments(args);
            screen.showSafely(getParentFragmentManager());
        }
    }
}
