package com.melsavik.widget;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.melsavik.additio.R;
import com.melsavik.dto.ai.AIAttachment;
import com.melsavik.ui.ActivityResultData;
import com.melsavik.ui.AlertActionListener;
import com.melsavik.ui.BackgroundTask2;
import com.melsavik.ui.ClickAction;
import com.melsavik.ui.ClipboardHolder;
import com.melsavik.ui.GalleryResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

/**
 * The files attached to an AI generation request: an add button that opens the document picker
 * (after the one-time AiAttachWarningDialogFragment), one row per attachment with a remove button,
 * and a context text sent with the attachments. Each picked file is copied into the cache folder
 * ai_attachments/<id>/; copies older than a day are removed when the view is created.
 */
public class AIAttachmentsView extends LinearLayout {

    /** The document types the picker offers and addUris accepts. */
    public static final String[] SUPPORTED_MIME_TYPES = {
            "application/pdf",
            "text/plain",
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "image/jpeg",
            "image/png"
    };
    /** The picker's EXTRA_MIME_TYPES values: the supported types. */
    public static final String[] VALUES = SUPPORTED_MIME_TYPES;
    public static final int MAX_ATTACHMENTS = 3;
    public static final long MAX_SIZE = 10L * 1024 * 1024;

    /** Views of the attachment list: rows, add button, and the two messages a new action hides. */
    public static final class Views {
        public final LinearLayout list;
        public final TypefaceTextView addButton;
        /** Shown when a pick went over MAX_ATTACHMENTS; hidden once one is removed. */
        public final View placeholder;
        /** Shown when a picked file was refused (type or size); hidden on the next add. */
        public final View hintText;

        public Views(LinearLayout list, TypefaceTextView addButton, TypefaceTextView placeholder, TypefaceTextView hintText) {
            this.list = list;
            this.addButton = addButton;
            this.placeholder = placeholder;
            this.hintText = hintText;
        }
    }

    /** The context text sent with the attachments. */
    public static final class ContextViews {
        public final View contextInput;

        public ContextViews(EditText contextInput) {
            this.contextInput = contextInput;
        }
    }

    public final Context context;
    public final ArrayList attachments = new ArrayList();
    public final Views views;
    public final ContextViews contextBinding;
    /** True while picked files are being copied; adds and removes are ignored meanwhile. */
    public boolean busy;
    public Fragment host;
    public ActivityResultLauncher pickerLauncher;

    public AIAttachmentsView(Context context) {
        this(context, null);
    }

    public AIAttachmentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);

        LinearLayout list = new LinearLayout(context);
        list.setOrientation(VERTICAL);
        TypefaceTextView addButton = new TypefaceTextView(context);
        addButton.setText(R.string.text_add_attachment);
        TypefaceTextView limitText = new TypefaceTextView(context);
        limitText.setText("You can attach up to " + MAX_ATTACHMENTS + " files.");
        limitText.setVisibility(View.GONE);
        TypefaceTextView errorText = new TypefaceTextView(context);
        errorText.setVisibility(View.GONE);
        EditText contextInput = new EditText(context);
        contextInput.setHint("Context for the attached files");
        contextInput.setVisibility(View.GONE);

        addView(list);
        addView(addButton);
        addView(limitText);
        addView(errorText);
        addView(contextInput);
        views = new Views(list, addButton, limitText, errorText);
        contextBinding = new ContextViews(contextInput);

        addButton.setOnClickListener(new ClickAction((byte) 0, this, false));
        // Copies left by earlier requests are removed after a day.
        new BackgroundTask2(this, (byte) 0).execute();
    }

    /**
     * Binds the view to its dialog: registers the picker (its result goes to addUris) and listens
     * for the warning dialog's confirmation, after which the picker opens. Call while the fragment
     * is being created (onCreateView at the latest).
     */
    public void setFragment(Fragment fragment) {
        host = fragment;
        GalleryResultCallback callback = new GalleryResultCallback(this, (byte) 3);
        pickerLauncher = fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> callback.onActivityResult(new ActivityResultData(result.getResultCode(), result.getData())));
        fragment.getParentFragmentManager().setFragmentResultListener("RequestKeyAIAttachWarning", fragment,
                new ClipboardHolder(this, (byte) 2));
    }

    /** The warning was accepted: the picker opens. */
    public void onAttachmentResult() {
        launchFilePicker();
    }

    /** Opens the document picker for the supported types, several files at a time. */
    public void launchFilePicker() {
        if (pickerLauncher == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, VALUES);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        pickerLauncher.launch(intent);
    }

    /**
     * Adds the picked files: a file of an unsupported type or over MAX_SIZE is refused with a
     * message, and files beyond MAX_ATTACHMENTS are dropped with the limit message. The accepted
     * ones are copied to the cache on a worker thread; the list refreshes when all are copied.
     */
    public void addUris(ArrayList uris) {
        if (uris.isEmpty() || busy) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        ArrayList added = new ArrayList();
        String refused = null;
        boolean overLimit = false;
        for (Object o : uris) {
            Uri uri = (Uri) o;
            String type = resolver.getType(uri);
            String name = uri.getLastPathSegment();
            long size = -1;
            try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                    if (nameIndex >= 0 && !cursor.isNull(nameIndex)) {
                        name = cursor.getString(nameIndex);
                    }
                    if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) {
                        size = cursor.getLong(sizeIndex);
                    }
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            if (type == null || !Arrays.asList(SUPPORTED_MIME_TYPES).contains(type)) {
                refused = name + ": this file type can't be attached.";
            } else if (size > MAX_SIZE) {
                refused = name + ": the file is larger than " + Formatter.formatShortFileSize(context, MAX_SIZE) + ".";
            } else if (attachments.size() + added.size() >= MAX_ATTACHMENTS) {
                overLimit = true;
            } else {
                added.add(new AIAttachment(uri, name, size, type));
            }
        }
        if (refused != null) {
            ((TypefaceTextView) views.hintText).setText(refused);
            views.hintText.setVisibility(View.VISIBLE);
        }
        views.placeholder.setVisibility(overLimit ? View.VISIBLE : View.GONE);
        if (added.isEmpty()) {
            return;
        }
        attachments.addAll(added);
        busy = true;
        File cacheDir = new File(context.getCacheDir(), "ai_attachments");
        new Thread(() -> {
            for (Object o : added) {
                copyToCache((AIAttachment) o, resolver, cacheDir);
            }
            post(() -> {
                busy = false;
                // A file that could not be read is dropped with a message.
                for (Object o : added) {
                    AIAttachment attachment = (AIAttachment) o;
                    if (!attachment.isReady()) {
                        attachments.remove(attachment);
                        ((TypefaceTextView) views.hintText).setText(attachment.name + ": the file could not be read.");
                        views.hintText.setVisibility(View.VISIBLE);
                    }
                }
                refreshViews();
            });
        }).start();
        refreshViews();
    }

    /** Copies the attachment to cacheDir/<id>/<name>; on failure the attachment stays not ready. */
    private static void copyToCache(AIAttachment attachment, ContentResolver resolver, File cacheDir) {
        File dir = new File(cacheDir, UUID.randomUUID().toString());
        File file = new File(dir, new File(attachment.name).getName());
        dir.mkdirs();
        try (InputStream in = resolver.openInputStream(attachment.uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            attachment.file = file;
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            dir.delete();
        }
    }

    /**
     * Runs a generation request that sends these attachments (AiRubricClickListener's generate):
     * onAttach while the view is still on screen, onDetach when it has been removed (the screen
     * closed), so the request is not sent for a screen that is gone.
     */
    public void generate(com.melsavik.ui.LifecycleListener request) {
        if (isAttachedToWindow()) {
            request.onAttach();
        } else {
            request.onDetach();
        }
    }

    /** Deletes the attachment's cached copy and its folder. */
    public static void deleteAttachmentFiles(AIAttachment attachment) {
        File file = attachment.file;
        if (file != null) {
            file.delete();
            File dir = file.getParentFile();
            if (dir != null) {
                dir.delete();
            }
            attachment.file = null;
        }
    }

    /**
     * Rebuilds the rows (name and size, "copying" until ready, a remove button), hides the add
     * button at MAX_ATTACHMENTS, and shows the context text only while there are attachments.
     */
    public void refreshViews() {
        views.list.removeAllViews();
        for (Object o : attachments) {
            AIAttachment attachment = (AIAttachment) o;
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            TypefaceTextView label = new TypefaceTextView(context);
            String size = attachment.size >= 0 ? " (" + Formatter.formatShortFileSize(context, attachment.size) + ")" : "";
            label.setText(attachment.name + size + (attachment.isReady() ? "" : " …"));
            label.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            TypefaceTextView remove = new TypefaceTextView(context);
            remove.setText("✕");
            remove.setOnClickListener(new AlertActionListener(this, attachment, (byte) 0));
            row.addView(label);
            row.addView(remove);
            views.list.addView(row);
        }
        views.addButton.setVisibility(attachments.size() >= MAX_ATTACHMENTS ? View.GONE : View.VISIBLE);
        contextBinding.contextInput.setVisibility(attachments.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
