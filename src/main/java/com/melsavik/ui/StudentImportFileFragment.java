/*
 * Handles choosing a file for the student importer and keeps a cached copy of it. onCreate reads
 * the optional Group. onCreateView binds the selection views, tints them with the group colour and
 * shows either the file row or the not-selected text depending on hasFile. When request 132
 * returns RESULT_OK with data, onActivityResult tells the parent with code 133 and copies the
 * content into the activity cache through copyUriToCache, which fills fileName and fileSize. It
 * then shows those values.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melsavik.additio.R;
import com.melsavik.model.Group;
import com.melsavik.widget.TypefaceTextView;

import java.io.File;

public class StudentImportFileFragment extends BaseFragment
{
    public Group group;
    public String fileName;
    public String fileSize;
    public Uri fileUri;
    public PlanningWeekViews binding;
    /**
     * Starts false and becomes true on the first successful result, even if the copy then fails.
     */
    public Boolean hasFile;
    public LinearLayout rootLayout;
    public final StudentImportFileFragment self;

    public StudentImportFileFragment() {
        this.self = this;
        this.hasFile = false;
        this.fileSize = null;
        this.fileName = null;
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        final StudentImportFileFragment self = this.self;
        final BaseBundle arguments = self.getArguments();
        if (arguments != null && arguments.containsKey("Group")) {
            this.group = (Group)self.getArguments().getSerializable("Group");
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.pager_student_import_select_file, viewGroup, false);
        // id is updated before each lookup, so the error below names the first missing view; every
        // lookup must succeed before binding is created.
        int id = R.id.ll_file;
        final LinearLayout linearLayout = (LinearLayout)ViewFinder.f(inflate, R.id.ll_file);
        bindViews: {
            if (linearLayout != null) {
                id = R.id.ll_select_file;
                final LinearLayout linearLayout2 = (LinearLayout)ViewFinder.f(inflate, R.id.ll_select_file);
                if (linearLayout2 != null) {
                    id = R.id.txt_file_name;
                    final TypefaceTextView typefaceTextView = (TypefaceTextView)ViewFinder.f(inflate, R.id.txt_file_name);
                    if (typefaceTextView != null) {
                        id = R.id.txt_file_not_selected;
                        final TypefaceTextView typefaceTextView2 = (TypefaceTextView)ViewFinder.f(inflate, R.id.txt_file_not_selected);
                        if (typefaceTextView2 != null) {
                            id = R.id.txt_file_size;
                            final TypefaceTextView typefaceTextView3 = (TypefaceTextView)ViewFinder.f(inflate, R.id.txt_file_size);
                            if (typefaceTextView3 != null) {
                                id = R.id.txt_selected_file;
                                final TypefaceTextView typefaceTextView4 = (TypefaceTextView)ViewFinder.f(inflate, R.id.txt_selected_file);
                                if (typefaceTextView4 != null) {
                                    id = R.id.txt_step1;
                                    final TypefaceTextView typefaceTextView5 = (TypefaceTextView)ViewFinder.f(inflate, R.id.txt_step1);
                                    if (typefaceTextView5 != null) {
                                        this.binding = new PlanningWeekViews((LinearLayout)inflate, linearLayout, linearLayout2, typefaceTextView, typefaceTextView2, typefaceTextView3, typefaceTextView4, typefaceTextView5);
                                        break bindViews;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            ErrorLog.t("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
            return null;
        }
        this.rootLayout = (LinearLayout)inflate;
        // mutate gives this view its own drawable state, so the grey filter does not tint other
        // views that share the same background resource.
        final Drawable mutate = linearLayout.getBackground().mutate();
        mutate.setColorFilter(this.getContext().getColor(R.color.additio_gray), PorterDuff.Mode.MULTIPLY);
        final Group group = this.group;
        // With no group, or a group with no stored colour, the grey tint and the default text
        // styling stay as they are.
        if (group != null && group.getColorInt() != null) {
            WindowUtils.w(this.group, (TypefaceTextView)this.binding.stepText);
            WindowUtils.w(this.group, (TypefaceTextView)this.binding.selectedFileText);
            ((LinearLayout)this.binding.selectFileLayout).getBackground().mutate().setColorFilter(this.group.getColorInt(), PorterDuff.Mode.MULTIPLY);
        }
        // Applies the same visibility split as onActivityResult, so a recreated view still
        // reflects an earlier choice.
        if (!this.hasFile) {
            ((TypefaceTextView)this.binding.fileNotSelectedText).setVisibility(View.VISIBLE);
            ((LinearLayout)this.binding.fileLayout).setVisibility(View.GONE);
        }
        else {
            ((TypefaceTextView)this.binding.fileNotSelectedText).setVisibility(View.GONE);
            ((LinearLayout)this.binding.fileLayout).setVisibility(View.VISIBLE);
        }
        ((LinearLayout)this.binding.selectFileLayout).setOnClickListener(new ActionClickListener4(this, (byte) 20));
        return this.rootLayout;
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        final StudentImportFileFragment self = this.self;
        // Every condition must hold: an attached activity, RESULT_OK, request 132 and a data URI;
        // anything else is ignored.
        if (self.getActivity() != null && resultCode == Activity.RESULT_OK && requestCode == 132 && intent != null && intent.getData() != null) {
            this.fileUri = intent.getData();
            // The parent is notified with code 133 and result -1, the value of RESULT_OK, before
            // the copy runs, so it receives the original intent whatever the copy does.
            self.getParentFragment().onActivityResult(133, -1, intent);
            this.hasFile = true;
            try {
                // On success fileUri points at the cached copy. If copyUriToCache returns null,
                // fileUri becomes null; if it throws, fileUri keeps the picked URI.
                this.fileUri = this.copyUriToCache(this.fileUri);
            }
            catch (Exception ex) {
                ex.printStackTrace();
                // Any exception from the copy is printed and reported in a two-line alert built
                // from string resources.
                new AlertDialogBuilder(this.self.getContext(), null).showTwoLineMessage(this.self.getString(R.string.alert), this.self.getString(R.string.student_importer_excel_step1_unexpected_problem));
            }
            // The name row is shown only when a name is known, and the size part is added only
            // when fileSize is set, for example " - 2.05 KB".
            if (this.fileName != null) {
                ((TypefaceTextView)this.binding.fileNotSelectedText).setVisibility(View.GONE);
                ((LinearLayout)this.binding.fileLayout).setVisibility(View.VISIBLE);
                ((TypefaceTextView)this.binding.fileNameText).setText(this.fileName);
                ((TypefaceTextView)this.binding.fileNameText).setVisibility(View.VISIBLE);
                if (this.fileSize != null) {
                    ((TypefaceTextView)this.binding.fileSizeText).setVisibility(View.VISIBLE);
                    ((TypefaceTextView)this.binding.fileSizeText).setText(" - " + this.fileSize);
                }
                else {
                    ((TypefaceTextView)this.binding.fileSizeText).setVisibility(View.GONE);
                }
            }
            else {
                ((TypefaceTextView)this.binding.fileNameText).setVisibility(View.GONE);
                ((TypefaceTextView)this.binding.fileSizeText).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Copies the content behind uri into the activity cache directory and returns a file URI for
     * the copy, setting fileName and fileSize along the way. When the content resolver returns a
     * row, it supplies the display name and size. Otherwise the name and extension come from the
     * URI path and the size from the written file.
     */
    public final Uri copyUriToCache(final Uri uri) {
        final Integer unusedFormatArg = 2;
        final Cursor cursor = this.getActivity().getContentResolver().query(uri, null, null, null, null);
        // A null or empty cursor falls through to the path-based branch below.
        if (cursor != null && cursor.moveToFirst()) {
            final int nameColumn = cursor.getColumnIndex("_display_name");
            if (nameColumn >= 0) {
                this.fileName = cursor.getString(nameColumn);
            }
            else {
                // Used when the provider has no display-name column.
                this.fileName = "additio-file";
            }
            final int sizeColumn = cursor.getColumnIndex("_size");
            // When the size is null, fileSize keeps whatever value it held before.
            if (!cursor.isNull(sizeColumn)) {
                final double size = Double.parseDouble(cursor.getString(sizeColumn));
                // The thresholds are binary but the divisors are decimal: 500 gives "500.00 B",
                // 2048 gives 2048/1000 = "2.05 KB", and 1500000 gives "1.50 MB". String.format
                // uses the default locale, so the decimal mark can differ.
                if (size < 1024.0) {
                    this.fileSize = String.format("%.2f", Float.valueOf((float)size)).concat(" B");
                }
                else if (size < 1048576.0) {
                    this.fileSize = String.format("%.2f", Double.valueOf(size / 1000.0)).concat(" KB");
                }
                else {
                    this.fileSize = String.format("%.2f", Double.valueOf(size / 1000000.0), unusedFormatArg).concat(" MB");
                }
            }
            final Context context = this.getContext();
            final String cachePath = this.getActivity().getCacheDir().getPath();
            final String displayName = this.fileName;
            // strip any directory part
            String nameOnly;
            if (displayName == null) {
                nameOnly = null;
            }
            else {
                // A NUL character triggers the ExceptionThrower message; if that call returns,
                // this method returns null.
                for (int length = displayName.length(), i = 0; i < length; ++i) {
                    if (displayName.charAt(i) == '\0') {
                        ExceptionThrower.throwIllegalArgumentMessage("Null byte present in file/path name. There are no known legitimate use cases for such data, but several injection attacks may use it");
                        return null;
                    }
                }
                // Keeps the text after the last slash or backslash. With neither present, max(-1,
                // -1) + 1 is 0 and the whole name is kept, so "docs/list.xlsx" becomes
                // "list.xlsx".
                nameOnly = displayName.substring(Math.max(displayName.lastIndexOf(47), displayName.lastIndexOf(92)) + 1);
            }
            // strip the extension
            String baseName;
            if (nameOnly == null) {
                baseName = null;
            }
            else {
                for (int length = nameOnly.length(), i = 0; i < length; ++i) {
                    if (nameOnly.charAt(i) == '\0') {
                        ExceptionThrower.throwIllegalArgumentMessage("Null byte present in file/path name. There are no known legitimate use cases for such data, but several injection attacks may use it");
                        return null;
                    }
                }
                int extensionIndex = nameOnly.lastIndexOf(46);
                // A dot that sits before the last separator belongs to a directory, not to an
                // extension, so it is ignored.
                if (Math.max(nameOnly.lastIndexOf(47), nameOnly.lastIndexOf(92)) > extensionIndex) {
                    extensionIndex = -1;
                }
                // "list.xlsx" gives "list", and a name with no dot is kept whole.
                baseName = extensionIndex == -1 ? nameOnly : nameOnly.substring(0, extensionIndex);
            }
            // The extension is taken from the full display name with FilenameUtils, for example
            // "xlsx", and is passed separately from the base name.
            final String extension = org.apache.commons.io.FilenameUtils.getExtension(this.fileName);
            final Uri fromFile = Uri.fromFile(CollectionUtils.saveUriToFile(context, cachePath, uri, baseName, extension));
            cursor.close();
            return fromFile;
        }
        // Used when the provider returns no row: the URI path supplies both the name and the
        // extension.
        final String path = uri.getPath();
        // strip any directory part
        String name;
        if (path == null) {
            name = null;
        }
        else {
            for (int length = path.length(), i = 0; i < length; ++i) {
                if (path.charAt(i) == '\0') {
                    ExceptionThrower.throwIllegalArgumentMessage("Null byte present in file/path name. There are no known legitimate use cases for such data, but several injection attacks may use it");
                    return null;
                }
            }
            name = path.substring(Math.max(path.lastIndexOf(47), path.lastIndexOf(92)) + 1);
        }
        // strip the extension
        if (name != null) {
            for (int length = name.length(), i = 0; i < length; ++i) {
                if (name.charAt(i) == '\0') {
                    ExceptionThrower.throwIllegalArgumentMessage("Null byte present in file/path name. There are no known legitimate use cases for such data, but several injection attacks may use it");
                    return null;
                }
            }
            int extensionIndex = name.lastIndexOf(46);
            if (Math.max(name.lastIndexOf(47), name.lastIndexOf(92)) > extensionIndex) {
                extensionIndex = -1;
            }
            if (extensionIndex != -1) {
                name = name.substring(0, extensionIndex);
            }
        }
        final String extension = org.apache.commons.io.FilenameUtils.getExtension(uri.getPath());
        final Context context = this.getContext();
        // After saving, fileName is taken from the cached file's path rather than from the URI.
        final Uri cachedUri = Uri.fromFile(CollectionUtils.saveUriToFile(context, this.getActivity().getCacheDir().getPath(), uri, name, extension));
        final String cachedPath = cachedUri.getPath();
        String cachedName;
        if (cachedPath == null) {
            cachedName = null;
        }
        else {
            for (int length = cachedPath.length(), i = 0; i < length; ++i) {
                if (cachedPath.charAt(i) == '\0') {
                    ExceptionThrower.throwIllegalArgumentMessage("Null byte present in file/path name. There are no known legitimate use cases for such data, but several injection attacks may use it");
                    return null;
                }
            }
            cachedName = cachedPath.substring(Math.max(cachedPath.lastIndexOf(47), cachedPath.lastIndexOf(92)) + 1);
        }
        this.fileName = cachedName;
        // The size is read back from the written file and narrowed to int, then formatted with the
        // same B, KB and MB rules as above.
        final int size = (int)new File(cachedUri.getPath()).length();
        if (size < 1024) {
            this.fileSize = String.format("%.2f", Float.valueOf(size)).concat(" B");
            return cachedUri;
        }
        if (size < 1048576) {
            this.fileSize = String.format("%.2f", Double.valueOf(size / 1000.0)).concat(" KB");
            return cachedUri;
        }
        this.fileSize = String.format("%.2f", Double.valueOf(size / 1000000.0), unusedFormatArg).concat(" MB");
        return cachedUri;
    }
}
