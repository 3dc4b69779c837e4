/*
 * Static helpers that move attachment files between content URIs, private storage, a shared
 * temporary folder and other apps. They also convert collections to arrays, pack and unpack type
 * tags, wrap contexts in theme overlays and nest trace sections. Attachment openers check the
 * model file's type and local path through fileFromPath, then hand the file to a dialog, a message
 * fragment or an activity. Share, view and e-mail helpers copy the file through copyToTempFile,
 * which empties the temporary folder and calls saveUriToFile, then expose the copy through the
 * "<package>.fileprovider" FileProvider. Most failures on these paths end in an alert dialog
 * rather than an exception. traceBegin and traceEnd must be called in pairs with the same span on
 * the same thread.
 */
package com.melsavik.ui;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Trace;
import android.util.AttributeSet;
import android.window.BackEvent;

import androidx.core.content.FileProvider;
import androidx.lifecycle.LegacySavedStateHandleController;
import androidx.lifecycle.SavedStateHandleController;

import com.melsavik.activity.EdvoiceYoutubeActivity;
import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.AdditioSuperClass;
import com.melsavik.model.Group;
import com.melsavik.model.Settings;
import com.melsavik.model.StudentGroup;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicReference;

import sun.misc.Unsafe;
import androidx.lifecycle.Lifecycle;

/**
 * Abstract and made only of static members, so it is used without instances.
 */
public abstract class CollectionUtils {
    /**
     * Copies whatever the content resolver yields for uri into directory str, naming the file
     * guid.extension. It returns that file, or null after an IOException, which is recorded to
     * Crashlytics.
     */
    public static File saveUriToFile(Context context, String str, Uri uri, String guid, String extension) {
        try {
            File file = new File(str);
            // An existing directory is fine; if it cannot be made, createNewFile below throws and
            // the method returns null.
            file.mkdirs();
            // Slashes are dropped so the name cannot point into a subdirectory: "ab/cd" with "pdf"
            // becomes "abcd.pdf".
            if (guid.contains("/")) {
                guid = guid.replace("/", "");
            }
            File file2 = new File(file, guid + "." + extension);
            // An existing file is not an error: createNewFile just returns false, and
            // FileOutputStream then truncates it, so the copy overwrites it.
            file2.createNewFile();
            InputStream openInputStream = context.getContentResolver().openInputStream(uri);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(openInputStream);
            FileOutputStream fileOutputStream = new FileOutputStream(file2);
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            byte[] bArr = new byte[1024];
            while (true) {
                // Up to 1024 bytes per read; read returns -1 only at end of stream, and only the
                // count actually read is written.
                int read = bufferedInputStream.read(bArr, 0, 1024);
                if (read == -1) {
                    break;
                }
                bufferedOutputStream.write(bArr, 0, read);
            }
            bufferedInputStream.close();
            bufferedOutputStream.close();
            return file2;
        } catch (IOException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        }
    }

    /**
     * Opens a model File attached to a group, or to a student group when studentGroup is non-null.
     * Documents must exist on the device first. Links and Drive files go straight to
     * openEdvoiceOrYoutube. Any other type does nothing.
     */
    public static void openAttachment(Context context, androidx.fragment.app.Fragment baseFragment2, androidx.fragment.app.Fragment baseFragment22, com.melsavik.model.File file, Group group, StudentGroup studentGroup) {
        if (file.getType().intValue() == com.melsavik.model.File.TYPE_DOCUMENT) {
            File fileFromPath = fileFromPath(file.getPath());
            // A null or empty path counts as missing, the same as a path with no file behind it.
            if (fileFromPath == null || !fileFromPath.exists()) {
                new AlertDialogBuilder(baseFragment2, null).showTwoLineMessage(baseFragment2.getString(R.string.alert), context.getString(R.string.file_not_exists));
                return;
            }
            try {
                openEdvoiceOrYoutube(context, baseFragment2, baseFragment22, file, group, studentGroup);
                return;
            } catch (Exception unused) {
                new AlertDialogBuilder(baseFragment2, null).showTwoLineMessage(baseFragment2.getString(R.string.alert), context.getString(R.string.file_not_exists));
                return;
            }
        }
        // Link and Drive entries have no local copy to check, so only the opening step can fail.
        if (file.getType().intValue() == com.melsavik.model.File.TYPE_LINK || file.getType().intValue() == com.melsavik.model.File.TYPE_GOOGLE_DRIVE) {
            try {
                openEdvoiceOrYoutube(context, baseFragment2, baseFragment22, file, group, studentGroup);
            } catch (Exception unused2) {
                new AlertDialogBuilder(baseFragment2, null).showTwoLineMessage(baseFragment2.getString(R.string.alert), context.getString(R.string.file_not_exists));
            }
        }
    }

    /**
     * Picks one of two routes. When the flag and the group's link are both on, it shows
     * SendMessageFragment with the file and its target. Otherwise it starts EdvoiceYoutubeActivity
     * for a result. Group must be non-null whenever the flag is on.
     */
    public static void openEdvoiceOrYoutube(Context context, androidx.fragment.app.Fragment baseFragment2, androidx.fragment.app.Fragment baseFragment22, com.melsavik.model.File file, Group group, StudentGroup studentGroup) {
        AppFlags licenseManager = AppFlags.getInstance();
        androidx.fragment.app.FragmentManager fragmentManager = baseFragment2.getParentFragmentManager();
        // Short-circuit: group is read only when the flag is on.
        if (licenseManager.isEdvoiceEnabled() && group.isEdvoiceLinked()) {
            SendMessageFragment sendMessageFragment = studentGroup != null ? new SendMessageFragment() : new SendMessageFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("File", file);
            // A student group, when given, replaces the group as the message target; only one of
            // the two is put in the bundle.
            if (studentGroup != null) {
                bundle.putSerializable("StudentGroup", studentGroup);
            } else {
                bundle.putSerializable("Group", group);
            }
            sendMessageFragment.setArguments(bundle);
            // Tying the listener to baseFragment22 as lifecycle owner means its result is
            // delivered only while that fragment is at least started, and the listener is dropped
            // when it is destroyed.
            fragmentManager.setFragmentResultListener("RequestKeyEdvoiceSend", baseFragment22, new DialogPhotoPreviewBinding(baseFragment22, (byte) 12));
            sendMessageFragment.showSafely(fragmentManager);
            return;
        }
        Intent intent = new Intent(context, (Class<?>) EdvoiceYoutubeActivity.class);
        Bundle bundle2 = new Bundle();
        bundle2.putString("locale", LocaleHelper.getLanguageCode(context.getResources()));
        intent.putExtras(bundle2);
        // The result comes back to the hosting activity under request code 138, not to the
        // fragment.
        baseFragment2.getActivity().startActivityForResult(intent, 138);
    }

    /**
     * Same type checks as openAttachment, but every valid file opens in ContactDialog. A null file
     * is silently ignored.
     */
    public static void openAttachmentInFragment(Context context, androidx.fragment.app.Fragment baseFragment2, com.melsavik.model.File file) {
        androidx.fragment.app.FragmentManager fragmentManager;
        if (file != null) {
            fragmentManager = baseFragment2.getParentFragmentManager();
            if (file.getType().intValue() == com.melsavik.model.File.TYPE_DOCUMENT) {
                File fileFromPath = fileFromPath(file.getPath());
                if (fileFromPath == null || !fileFromPath.exists()) {
                    new AlertDialogBuilder(baseFragment2, null).showTwoLineMessage(baseFragment2.getString(R.string.alert), context.getString(R.string.file_not_exists));
                    return;
                }
                try {
                    ContactDialog.newInstance(null, file).showSafely(fragmentManager);
                    return;
                } catch (Exception unused) {
                    new AlertDialogBuilder(baseFragment2, null).showTwoLineMessage(baseFragment2.getString(R.string.alert), context.getString(R.string.file_not_exists));
                    return;
                }
            }
            if (file.getType().intValue() == com.melsavik.model.File.TYPE_LINK || file.getType().intValue() == com.melsavik.model.File.TYPE_GOOGLE_DRIVE) {
                try {
                    ContactDialog.newInstance(null, file).showSafely(fragmentManager);
                } catch (Exception unused2) {
                    new AlertDialogBuilder(baseFragment2, null).showTwoLineMessage(baseFragment2.getString(R.string.alert), context.getString(R.string.file_not_exists));
                }
            }
        }
    }

    /**
     * Shares a device file through the system chooser. A missing source file and any failure while
     * copying or sending both end in the same "file not exists" alert.
     */
    public static void shareFile(Context context, androidx.fragment.app.Fragment baseFragment2, File file, String str, String str2) {
        if (file.exists()) {
            try {
                // The copy is named str.str2 in the temporary folder, so the receiver sees that
                // name rather than the source file's.
                File copyToTempFile = copyToTempFile(context, file, str, str2);
                // The authority has to match a FileProvider declared for this package, or
                // getUriForFile throws and the alert is shown.
                Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", copyToTempFile);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // A wildcard type keeps every app that accepts ACTION_SEND in the chooser.
                intent.setType("*/*");
                baseFragment2.startActivity(Intent.createChooser(intent, ""));
            } catch (Exception unused) {
                new AlertDialogBuilder(baseFragment2, null).showTwoLineMessage(baseFragment2.getString(R.string.alert), context.getString(R.string.file_not_exists));
            }
        } else {
            new AlertDialogBuilder(baseFragment2, null).showTwoLineMessage(baseFragment2.getString(R.string.alert), context.getString(R.string.file_not_exists));
        }
    }

    /** The device file at a model file's local path; null when the path is null or empty. */
    public static File getLocalFile(String path) {
        // Same rule as fileFromPath: null or empty gives null, any other text becomes a File even
        // if nothing exists there.
        if (path == null || path.isEmpty()) {
            return null;
        }
        return new File(path);
    }

    /**
     * E-mails a file: one kept on the device goes as an attachment (a temporary copy shared
     * through the FileProvider), a stored one as its link.
     */
    public static void emailFile(Context context, androidx.fragment.app.Fragment fragment, com.melsavik.model.File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, file.getName());
        // Only files marked local are looked up on disk; others can go out only by URL.
        File local = file.isLocal() ? getLocalFile(file.getPath()) : null;
        try {
            // A present local file wins over a URL even when both are set.
            if (local != null && local.exists()) {
                File copy = copyToTempFile(context, local, file.getName(), file.getExtension());
                Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", copy);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else if (file.getUrl() != null && !file.getUrl().isEmpty()) {
                intent.putExtra(Intent.EXTRA_TEXT, file.getUrl());
            } else {
                new AlertDialogBuilder(fragment, null).showTwoLineMessage(fragment.getString(R.string.alert), context.getString(R.string.file_not_exists));
                return;
            }
            // The RFC 822 type steers the chooser toward e-mail apps for both the attachment and
            // the link case.
            intent.setType("message/rfc822");
            fragment.startActivity(Intent.createChooser(intent, ""));
        } catch (Exception unused) {
            new AlertDialogBuilder(fragment, null).showTwoLineMessage(fragment.getString(R.string.alert), context.getString(R.string.file_not_exists));
        }
    }

    /**
     * Shares plain text, str as the subject and str2 as the body. A null body shows the alert
     * instead; a null subject is passed on as is.
     */
    public static void shareText(Context context, androidx.fragment.app.Fragment baseFragment2, String str, String str2) {
        if (str2 != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_SUBJECT, str);
                intent.putExtra(Intent.EXTRA_TEXT, str2);
                intent.setType("*/*");
                baseFragment2.startActivity(Intent.createChooser(intent, ""));
            } catch (Exception unused) {
                new AlertDialogBuilder(baseFragment2, null).showTwoLineMessage(baseFragment2.getString(R.string.alert), context.getString(R.string.file_not_exists));
            }
        } else {
            new AlertDialogBuilder(baseFragment2, null).showTwoLineMessage(baseFragment2.getString(R.string.alert), context.getString(R.string.file_not_exists));
        }
    }

    /**
     * Opens a copy of a file in a viewer app, choosing the MIME type from the extension str2. The
     * copy is named str.str2.
     */
    public static void viewFile(Context context, androidx.fragment.app.Fragment baseFragment2, File file, String str, String str2) {
        String str3;
        File copyToTempFile = copyToTempFile(context, file, str, str2);
        // A null copy means saveUriToFile hit an IOException.
        if (copyToTempFile == null) {
            new AlertDialogBuilder(baseFragment2, null).showTwoLineMessage(baseFragment2.getString(R.string.alert), baseFragment2.getString(R.string.file_not_exists));
            return;
        }
        Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", copyToTempFile);
        if (copyToTempFile.exists()) {
            if (str2.endsWith("pdf")) {
                str3 = "application/pdf";
            } else if (str2.endsWith("doc") || str2.endsWith("docx") || str2.endsWith("dot")) {
                str3 = "application/msword";
            } else if (str2.endsWith("ppt") || str2.endsWith("pptx") || str2.endsWith("pot") || str2.endsWith("pps")) {
                str3 = "application/vnd.ms-powerpoint";
            } else if (str2.endsWith("xls") || str2.endsWith("xlsx") || str2.endsWith("xlc") || str2.endsWith("xla") || str2.endsWith("xlm") || str2.endsWith("xlt") || str2.endsWith("xlw")) {
                str3 = "application/vnd.ms-excel";
            } else if (str2.endsWith("txt")) {
                str3 = "text/plain";
            } else if (str2.endsWith("html") || str2.endsWith("htm")) {
                str3 = "text/html";
            } else {
                str3 = (str2.endsWith("jpg") || str2.endsWith("jpeg") || str2.endsWith("png")) ? "image/*" : "*/*";
            }
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setDataAndType(uri, str3);
                // The grant lets the viewer read the content URI.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // When no app handles the type, startActivity throws and a separate "no app found"
                // message is shown instead of "file not exists".
                baseFragment2.startActivity(intent);
            } catch (Exception unused) {
                new AlertDialogBuilder(baseFragment2, null).showTwoLineMessage(baseFragment2.getString(R.string.alert), baseFragment2.getString(R.string.file_app_not_found));
            }
        } else {
            new AlertDialogBuilder(baseFragment2, null).showTwoLineMessage(baseFragment2.getString(R.string.alert), baseFragment2.getString(R.string.file_not_exists));
        }
    }

    /**
     * Opens a stored file (its name and MIME type as the File model gives them) in a viewer app: viewFile with the
     * MIME type's extension (none when the type is unknown).
     */
    public static void openLocalFile(Context context, androidx.fragment.app.Fragment fragment, File file, String name, String mimeType) {
        String extension = mimeType != null ? android.webkit.MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType) : null;
        viewFile(context, fragment, file, name, extension != null ? extension : "");
    }

    /**
     * Throws the "lateinit property … has not been initialized" error. Its stack starts at the
     * caller of this method, not inside it.
     */
    public static void throwUninitializedProperty(String str) {
        String sb = StringUtils.concat("lateinit property ", str, " has not been initialized");
        RequiredFieldException requiredFieldException = new RequiredFieldException(sb, (byte) 7);
        // Drops this class's frames so the top frame points at the code that read the property.
        trimStackTrace(requiredFieldException, CollectionUtils.class.getName());
        throw requiredFieldException;
    }

    /**
     * One shared zero-length array returned for every empty result; callers cannot tell one empty
     * result from another by identity.
     */
    public static final Object[] EMPTY_ARRAY = new Object[0];

    /** A sorted copy of the items (a stable sort); the given collection is left as it is. */
    public static final ArrayList sorted(Collection items, java.util.Comparator comparator) {
        // A null comparator makes Collections.sort use the elements' natural ordering.
        ArrayList copy = new ArrayList(items);
        java.util.Collections.sort(copy, comparator);
        return copy;
    }

    /**
     * Copies a collection into a new Object[], trusting size() only as a first guess. The array
     * grows if the iterator yields more and is trimmed if it yields fewer, so it matches what
     * iteration actually produced.
     */
    public static final Object[] toObjectArray(Collection collection) {
        int size = collection.size();
        if (size == 0) {
            return EMPTY_ARRAY;
        }
        Iterator it = collection.iterator();
        // size() may say non-zero while the iterator is already empty, so this is checked
        // separately.
        if (!it.hasNext()) {
            return EMPTY_ARRAY;
        }
        Object[] objArr = new Object[size];
        int i = 0;
        while (true) {
            int i2 = i + 1;
            objArr[i] = it.next();
            // Example: size() says 2 but three items come. After the second, i2 is 2, so the array
            // grows to (2*3+1)>>>1 = 3. The third fills it and the length-3 array is returned.
            if (i2 >= objArr.length) {
                if (!it.hasNext()) {
                    return objArr;
                }
                // grow by half again, capped near Integer.MAX_VALUE
                int i4 = ((i2 * 3) + 1) >>> 1;
                // A new length not above the old one means the int arithmetic overflowed, so the
                // length is pinned at 2147483645. Past that there is no room and OutOfMemoryError
                // is raised.
                if (i4 <= i2) {
                    i4 = 2147483645;
                    if (i2 >= 2147483645) {
                        throw new OutOfMemoryError();
                    }
                }
                objArr = Arrays.copyOf(objArr, i4);
            } else if (!it.hasNext()) {
                // Fewer items than size() predicted: only the filled part is returned.
                return Arrays.copyOf(objArr, i2);
            }
            i = i2;
        }
    }

    /**
     * Copies a collection into objArr when it fits, or else into a new array of objArr's component
     * type. Growth and trimming work as in toObjectArray.
     */
    public static final Object[] toObjectArrayWithType(Collection collection, Object[] objArr) {
        int size = collection.size();
        if (size == 0) {
            // Empty collection and empty target: the target itself is the result.
            if (objArr.length <= 0) {
                return objArr;
            }
        } else {
            Iterator it2 = collection.iterator();
            if (it2.hasNext()) {
                // A large enough target is reused; otherwise a fresh array of exactly size() is
                // made with the target's runtime element type.
                Object[] objArr2 = size <= objArr.length ? objArr : (Object[]) Array.newInstance(objArr.getClass().getComponentType(), size);
                int i = 0;
                while (true) {
                    int i2 = i + 1;
                    objArr2[i] = it2.next();
                    if (i2 >= objArr2.length) {
                        if (!it2.hasNext()) {
                            return objArr2;
                        }
                        int i4 = ((i2 * 3) + 1) >>> 1;
                        if (i4 <= i2) {
                            i4 = 2147483645;
                            if (i2 >= 2147483645) {
                                throw new OutOfMemoryError();
                            }
                        }
                        objArr2 = Arrays.copyOf(objArr2, i4);
                    } else if (!it2.hasNext()) {
                        // A fresh array is trimmed to the items seen. The caller's array keeps its
                        // length, and the slot after the last item is set to null to mark the end.
                        if (objArr2 != objArr) {
                            return Arrays.copyOf(objArr2, i2);
                        }
                        objArr[i2] = null;
                        return objArr;
                    }
                    i = i2;
                }
            } else if (objArr.length <= 0) {
                return objArr;
            }
        }
        // Empty collection with a non-empty target: only slot 0 is cleared to mark the end, and
        // the other slots are left untouched.
        objArr[0] = null;
        return objArr;
    }

    /**
     * Names a type tag by its low byte: 0 to 6 and 8 map to fixed names. Tag 7 is an object type
     * whose name comes from typeTable by the index in the higher bits.
     */
    public static String getVerificationTypeName(int i, TypeTable typeTable) {
        int i2 = i & 255;
        if (i2 == 0) {
            return "top";
        }
        if (i2 == 1) {
            return "int";
        }
        if (i2 == 2) {
            return "float";
        }
        if (i2 == 3) {
            return "double";
        }
        if (i2 == 4) {
            return "long";
        }
        if (i2 == 5) {
            return "null";
        }
        if (i2 == 6) {
            return "uninitialized_this";
        }
        if (i2 == 7) {
            return getObjectTypeName(i, typeTable);
        }
        if (i2 == 8) {
            return "uninitialized";
        }
        // Any other tag is reported as "bad type" through ExceptionThrower; null is returned only
        // if that call comes back.
        ExceptionThrower.throwIllegalArgumentMessage("bad type");
        return null;
    }

    /**
     * Byte codes 1, 2 and 4 to 10 and 127 have their own description; any other byte, 0 and 3
     * included, reads "valid token".
     */
    public static final String describeJsonToken(byte b) {
        return b == 1 ? "quotation mark '\"'" : b == 2 ? "string escape sequence '\\'" : b == 4 ? "comma ','" : b == 5 ? "colon ':'" : b == 6 ? "start of the object '{'" : b == 7 ? "end of the object '}'" : b == 8 ? "start of the array '['" : b == 9 ? "end of the array ']'" : b == 10 ? "end of the input" : b == 127 ? "invalid token" : "valid token";
    }

    /**
     * Called from Java, this may return the coroutine suspension marker instead of the block's
     * result, and callback then receives the result.
     */
    public static final Object startCoroutineInternal(kotlin.coroutines.CoroutineContext newContext, kotlin.jvm.functions.Function2 block, kotlin.coroutines.Continuation callback) {
        // kotlinx.coroutines withContext: the block runs in the context of the caller merged with newContext.
        return kotlinx.coroutines.BuildersKt.withContext(newContext, block, callback);
    }

    /**
     * Wraps context in the theme overlay named by materialThemeOverlay, read from attributeSet
     * with default style attribute i and style resource i2. It then applies extra overlay styles
     * read through iArr, and re-applies the view's own theme attribute on top.
     */
    public static Context wrapWithThemeOverlay(Context context, AttributeSet attributeSet, int i, int i2, int[] iArr) {
        int[] iArr2 = THEME_ATTRS;
        boolean z = false;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, MATERIAL_THEME_OVERLAY_ATTRS, i, i2);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        // A context already wrapped with the same overlay is returned as it is, so the overlay is
        // not stacked twice.
        if ((context instanceof androidx.appcompat.view.ContextThemeWrapper) && ((androidx.appcompat.view.ContextThemeWrapper) context).getThemeResId() == resourceId) {
            z = true;
        }
        if (resourceId == 0 || z) {
            return context;
        }
        androidx.appcompat.view.ContextThemeWrapper cellContent = new androidx.appcompat.view.ContextThemeWrapper(context, resourceId);
        int length = iArr.length;
        int[] iArr3 = new int[length];
        // Each attribute in iArr is read as a style resource; a missing one gives 0 and is skipped
        // in the next loop.
        if (iArr.length > 0) {
            TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(attributeSet, iArr, i, i2);
            for (int i3 = 0; i3 < iArr.length; i3++) {
                iArr3[i3] = obtainStyledAttributes2.getResourceId(i3, 0);
            }
            obtainStyledAttributes2.recycle();
        }
        for (int i4 = 0; i4 < length; i4++) {
            int i5 = iArr3[i4];
            if (i5 != 0) {
                cellContent.getTheme().applyStyle(i5, true);
            }
        }
        // Reads android:theme (index 0) and the app's theme attribute (index 1) from the view's
        // attributes only, without default styles.
        TypedArray obtainStyledAttributes3 = context.obtainStyledAttributes(attributeSet, iArr2);
        int resourceId2 = obtainStyledAttributes3.getResourceId(0, 0);
        int resourceId3 = obtainStyledAttributes3.getResourceId(1, 0);
        obtainStyledAttributes3.recycle();
        // android:theme takes priority, and the app attribute is used only when the first is
        // absent.
        if (resourceId2 == 0) {
            resourceId2 = resourceId3;
        }
        // Applied last with force=true, so the view's own theme overrides values set by the
        // overlay and the iArr styles.
        if (resourceId2 != 0) {
            cellContent.getTheme().applyStyle(resourceId2, true);
        }
        return cellContent;
    }

    /**
     * Order is relied on by wrapWithThemeOverlay: the platform theme attribute first, the app's
     * second.
     */
    public static final int[] THEME_ATTRS = {android.R.attr.theme, R.attr.theme};

    /**
     * Turns bytes into printable text with C-style escapes. Quote, apostrophe and backslash get a
     * backslash. Bytes 7 to 13 get their letter escapes. Other printable ASCII is copied, and the
     * rest becomes a three-digit octal escape.
     */
    public static String escapeBytes(com.google.protobuf.ByteString bytes) {
        StringBuilder sb = new StringBuilder(bytes.size());
        for (int i = 0; i < bytes.size(); i++) {
            byte d = bytes.byteAt(i);
            if (d == 34) {
                sb.append("\\\"");
            } else if (d == 39) {
                sb.append("\\'");
            } else if (d != 92) {
                switch (d) {
                    case 7:
                        sb.append("\\a");
                        break;
                    case 8:
                        sb.append("\\b");
                        break;
                    case 9:
                        sb.append("\\t");
                        break;
                    case 10:
                        sb.append("\\n");
                        break;
                    case 11:
                        sb.append("\\v");
                        break;
                    case 12:
                        sb.append("\\f");
                        break;
                    case 13:
                        sb.append("\\r");
                        break;
                    default:
                        // Bytes are signed, so values from 128 up arrive negative and land here.
                        // Byte 0x80 gives (-128>>>6)&3 = 2, (-128>>>3)&7 = 0 and -128&7 = 0, which
                        // reads "\200"; byte 1 gives "\001".
                        if (d < 32 || d > 126) {
                            // three-digit octal escape
                            sb.append('\\');
                            sb.append((char) (((d >>> 6) & 3) + 48));
                            sb.append((char) (((d >>> 3) & 7) + 48));
                            sb.append((char) ((d & 7) + 48));
                            break;
                        } else {
                            sb.append((char) d);
                            break;
                        }
                }
            } else {
                sb.append("\\\\");
            }
        }
        return sb.toString();
    }

    /**
     * Checks a map entry value and reports "null value in entry: str=null" through ErrorReporter
     * when it is null; the key is only used in the message.
     */
    public static void requireNonNullEntry(String str, Object value) {
        if (value == null) {
            ErrorReporter.throwNullPointer(StringUtils.concat("null value in entry: ", str.toString(), "=null"));
        }
    }

    /**
     * Opens trace sections for span and all its ancestors, outermost first. The root, or a span
     * used from another thread, opens two sections: its full name and its slice. Each nested span
     * on its own thread adds one slice after its parent's sections.
     */
    public static void traceBegin(TraceSpan span) {
        if (isCalledOffThread(span) || span.parent == null) {
            Trace.beginSection(span.name);
            beginTraceSlice(span);
        } else {
            // Recursing first makes the parent's sections enclose this span's slice, matching the
            // nesting traceEnd unwinds.
            traceBegin(span.parent);
            beginTraceSlice(span);
        }
    }

    /**
     * Closes exactly what traceBegin opened for the same span: two sections at the root or
     * off-thread, else one for this span before recursing to the parent. Example: a child of a
     * root on its thread opens 2+1 = 3 sections, and this closes 1+2.
     */
    public static void traceEnd(TraceSpan span) {
        if (isCalledOffThread(span) || span.parent == null) {
            Trace.endSection();
            Trace.endSection();
        } else {
            Trace.endSection();
            traceEnd(span.parent);
        }
    }

    public static boolean isCalledOffThread(TraceSpan span) {
        // Identity check against the thread stored in the span, so an off-thread call never walks
        // the parent chain.
        return span.thread != Thread.currentThread();
    }

    public static void beginTraceSlice(TraceSpan span) {
        String str = span.name;
        // Names longer than 127 characters are cut to their first 127 for the slice.
        if (str.length() > 127) {
            str = str.substring(0, 127);
        }
        Trace.beginSection(str);
    }

    /**
     * Deletes depth first: children go before their directory, because File.delete fails on a
     * directory that still has entries.
     */
    public static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File file2 : file.listFiles()) {
                deleteRecursively(file2);
            }
        }
        file.delete();
    }

    /**
     * android.window.BackEvent exists only from Android 14 (API 34), so this may run only there;
     * all four fields are copied unchanged.
     */
    public static final androidx.activity.BackEventCompat toBackEventCompat(BackEvent backEvent) {
        float touchX = backEvent.getTouchX();
        float touchY = backEvent.getTouchY();
        float progress = backEvent.getProgress();
        int swipeEdge = backEvent.getSwipeEdge();
        return new androidx.activity.BackEventCompat(touchX, touchY, progress, swipeEdge);
    }

    /**
     * Packs an index into the tag format read by getObjectTypeName: the low 16 bits go above a low
     * byte of 7. Index 5 gives (5<<8)|7 = 1287.
     */
    public static final int encodeObjectType(int i) {
        return ((i & 65535) << 8) | 7;
    }

    /**
     * Null-safe equality: two nulls are equal, a null and a non-null never are, otherwise
     * obj.equals decides.
     */
    public static boolean areEqual(Object obj, Object obj2) {
        return obj == null ? obj2 == null : obj.equals(obj2);
    }

    /**
     * EmptyCoroutineContext adds nothing, so the block runs in the scope's own context; the
     * Deferred holds its result or its exception for await.
     */
    public static kotlinx.coroutines.Deferred startAsync(kotlinx.coroutines.CoroutineScope scope, kotlin.jvm.functions.Function2 block) {
        // kotlinx.coroutines async, started at once (CoroutineStart.DEFAULT is not lazy).
        return kotlinx.coroutines.BuildersKt.async(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, block);
    }

    public static final void attachSavedStateController(androidx.lifecycle.ViewModel viewModel, androidx.savedstate.SavedStateRegistry stateRegistry, androidx.lifecycle.Lifecycle lifecycle) {
        // androidx.lifecycle attaches the view model's SavedStateHandleController once and schedules recreation.
        LegacySavedStateHandleController.attachHandleIfNeeded(viewModel, stateRegistry, lifecycle);
    }

    /**
     * Characters from '~' upward all map to 0 without a table lookup, so only indexes 0 to 125 of
     * TOKEN_CLASSES are read. A char is never negative, so no lower check is needed.
     */
    public static final byte charToTableByte(char c) {
        if (c >= '~') {
            return (byte) 0;
        }
        return JsonCharTable.TOKEN_CLASSES[c];
    }

    public static void requireNotNullWithMessage(Object obj, String str) {
        if (obj == null) {
            ErrorReporter.throwNullPointer(str);
        }
    }

    /**
     * Returns -1, 0 or 1 without subtracting, which could overflow: MIN_VALUE minus 1 would wrap
     * to a positive number and order them wrongly.
     */
    public static int compareInts(int i, int i2) {
        if (i < i2) {
            return -1;
        }
        return (i == i2 ? 0 : 1);
    }

    /**
     * Same three-way result as compareInts, for long values.
     */
    public static int compareLongs(long j, long j2) {
        if (j < j2) {
            return -1;
        }
        return (j == j2 ? 0 : 1);
    }

    /**
     * Moves files from directory str into directory str2. Each file's name without extension is
     * looked up as a model File guid. A match is copied to guid.extension, its path is updated
     * and, for images, a thumbnail is made before the record is saved.
     */
    public static void importFilesFromDirectory(Context context, String str, String str2) {
        File file = new File(str);
        ArrayList arrayList = new ArrayList();
        if (file.isDirectory()) {
            for (File file2 : file.listFiles()) {
                // "abc.pdf" is looked up as "abc"; the record's own extension, not the source
                // name's, decides the new file name.
                String guid = AppUtils.fileNameWithoutExtension(file2.getName());
                com.melsavik.model.File file5 = (com.melsavik.model.File) AdditioSuperClass.findByGuid(((AppCommons) context.getApplicationContext()).getDaoSession(), new com.melsavik.model.File(), guid, Boolean.FALSE);
                if (file5 != null) {
                    File saveUriToFile = saveUriToFile(context, str2, Uri.fromFile(file2), file5.getGuid(), file5.getExtension());
                    // A failed copy leaves the record unchanged.
                    if (saveUriToFile != null) {
                        file5.setPath(saveUriToFile.getPath());
                        if (file5.isImage()) {
                            Uri.fromFile(saveUriToFile);
                            com.melsavik.model.File.generateThumbnail(context, saveUriToFile, file5);
                        }
                        ((AppCommons) context.getApplicationContext()).getDaoSession().getFileDao().update(file5);
                    }
                }
                // Every listed file is queued for deletion, whether it matched a record or was
                // copied at all.
                arrayList.add(file2);
            }
        }
        for (int i = 0; i < arrayList.size(); i++) {
            ((File) arrayList.get(i)).delete();
        }
    }

    /**
     * Copies file into the shared temporary folder as str.str2 and returns the copy, or null if
     * copying fails.
     */
    public static File copyToTempFile(Context context, File file, String str, String str2) {
        File externalFilesDir = context.getExternalFilesDir("AdditioFiles_Temp");
        // Uses the external files directory when it is available, else a folder under the internal
        // files directory.
        String path = externalFilesDir != null ? externalFilesDir.getPath() : StringUtils.appendAndBuild(File.separator, "AdditioFiles_Temp", new StringBuilder().append(context.getFilesDir().getPath()));
        File file2 = new File(path);
        // The folder is emptied on every call, so a copy handed out earlier disappears when the
        // next one is made and only one temporary copy exists at a time.
        if (file2.listFiles() != null) {
            for (File file3 : file2.listFiles()) {
                deleteRecursively(file3);
            }
        }
        // The source goes through a file URI so saveUriToFile can read it through the content
        // resolver like any other URI.
        return saveUriToFile(context, path, Uri.parse(file.toURI().toString()), str, str2);
    }

    /**
     * Name "prefs" gives <filesDir>/datastore/prefs, always under the application context's
     * internal files directory.
     */
    public static final File getDataStoreFile(Context context, String str) {
        return new File(context.getApplicationContext().getFilesDir(), "datastore/".concat(str));
    }

    /**
     * FALSE for a null or empty path; otherwise File.delete's result, which is also false when
     * nothing exists there.
     */
    public static Boolean deleteFileByPath(String str) {
        File fileFromPath = fileFromPath(str);
        return fileFromPath != null ? Boolean.valueOf(fileFromPath.delete()) : Boolean.FALSE;
    }

    /**
     * Guava returns a live view, not a copy: later changes to collection show through it, and
     * adding an element that fails the predicate throws IllegalArgumentException.
     */
    public static Collection filteredCollectionAnd(Collection collection, com.google.common.base.Predicate filterPredicate) {
        // Guava's Collections2.filter: a collection that is already a filtered view is filtered again
        // over the original collection with both predicates ANDed, the existing predicate first.
        return com.google.common.collect.Collections2.filter(collection, filterPredicate);
    }

    /**
     * Maps a field descriptor to a type code. Single letters give fixed tags: S, Z, I, B and C
     * give 1, F 2, D 3, J 4, and any other letter is reported as "bad type". Longer descriptors
     * are added to typeTable and packed as object types.
     */
    public static final int getTypeSlotSize(String str, TypeTable typeTable) {
        if (str.length() == 1) {
            char charAt = str.charAt(0);
            if (charAt != 'F') {
                if (charAt != 'S' && charAt != 'Z' && charAt != 'I') {
                    if (charAt == 'J') {
                        return 4;
                    }
                    if (charAt != 'B' && charAt != 'C') {
                        if (charAt != 'D') {
                            ExceptionThrower.throwIllegalArgumentMessage("bad type");
                            return 0;
                        } else {
                            return 3;
                        }
                    }
                }
                return 1;
            }
            return 2;
        }
        // A descriptor "Lx;" becomes (index<<8)|7, with the index chosen by typeTable.addType.
        return encodeObjectType(typeTable.addType(str));
    }

    /**
     * Reads the "_data" column of the first row matching selection str with arguments strArr. It
     * returns null when the cursor is null, has no rows, or the query or column lookup throws.
     */
    public static String getFilePathFromUri(Context context, Uri uri, String str, String[] strArr) {
        String[] strArr2 = {"_data"};
        Cursor cursor = null;
        try {
            try {
                cursor = context.getContentResolver().query(uri, strArr2, str, strArr, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // getColumnIndexOrThrow throws if the provider has no "_data" column; the
                    // catch below turns that into null.
                    String string = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    cursor.close();
                    return string;
                }
                if (cursor != null) {
                    cursor.close();
                    return null;
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                if (cursor != null) {
                    cursor.close();
                }
                return null;
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Null or empty gives null; anything else becomes a File without checking that it exists.
     */
    public static File fileFromPath(String str) {
        if (str == null || str.isEmpty()) {
            return null;
        }
        return new File(str);
    }

    /**
     * Returns the folder path for str: the app's external files directory when the stored storage
     * type is "2", else a path built from the internal files directory, File.separator and str.
     */
    public static String getStorageDirectory(Context context, String str) {
        String path;
        if (Settings.getSettings(((AppCommons) context.getApplicationContext()).getDaoSession()).getStorageType().equals("2")) {
            File externalFilesDir = context.getExternalFilesDir(str);
            // getExternalFilesDir returns null when shared storage is unavailable, and then the
            // internal path is used even in mode "2".
            path = externalFilesDir != null ? externalFilesDir.getPath() : StringUtils.appendAndBuild(File.separator, str, new StringBuilder().append(context.getFilesDir().getPath()));
        } else {
            path = StringUtils.appendAndBuild(File.separator, str, new StringBuilder().append(context.getFilesDir().getPath()));
        }
        return path;
    }

    /**
     * Reverses encodeObjectType: 1287 has low byte 7, so entry 1287>>>8 = 5 of typeTable's types
     * is returned. Any other low byte is reported as "expecting object type".
     */
    public static final String getObjectTypeName(int i, TypeTable typeTable) {
        if ((i & 255) == 7) {
            return (String) typeTable.types.getObject(i >>> 8);
        }
        ExceptionThrower.throwIllegalArgumentMessage("expecting object type");
        return null;
    }

    /**
     * True only when collection is a sorted set whose ordering equals comparator. A SortedSet
     * without a comparator counts as natural ordering. Collections that are not sorted sets give
     * false.
     */
    public static boolean isSameComparator(Comparator comparator, Collection collection) {
        Comparator comparator2;
        // getClass on each argument makes a null argument throw NullPointerException here.
        comparator.getClass();
        collection.getClass();
        if (collection instanceof SortedSet) {
            comparator2 = ((SortedSet) collection).comparator();
            // A null comparator means natural ordering, so Guava's natural Ordering stands in and
            // compares equal to Ordering.natural().
            if (comparator2 == null) {
                comparator2 = com.google.common.collect.Ordering.natural();
            }
        } else {
            if (!(collection instanceof com.google.common.collect.ImmutableSortedSet)) {
                return false;
            }
            comparator2 = ((com.google.common.collect.ImmutableSortedSet) collection).comparator();
        }
        return comparator.equals(comparator2);
    }

    /**
     * Turns a single-bit flag from 1 to 512 into its bit position 0 to 9: 64 gives 6. Any other
     * value, including combined bits such as 3, is reported as out of range.
     */
    public static int flagToIndex(int i) {
        if (i == 1) {
            return 0;
        }
        if (i == 2) {
            return 1;
        }
        if (i == 4) {
            return 2;
        }
        if (i == 8) {
            return 3;
        }
        if (i == 16) {
            return 4;
        }
        if (i == 32) {
            return 5;
        }
        if (i == 64) {
            return 6;
        }
        if (i == 128) {
            return 7;
        }
        if (i != 256) {
            if (i != 512) {
                ExceptionThrower.throwIllegalArgumentMessage("type needs to be >= FIRST and <= LAST, type=" + i);
                return 0;
            }
            return 9;
        }
        return 8;
    }

    public static boolean isSpecialCodeType(int i) {
        return i == 3 || i == 4;
    }

    public static kotlinx.coroutines.Job startDeferred(kotlinx.coroutines.CoroutineScope scope, kotlin.jvm.functions.Function2 block) {
        // kotlinx.coroutines launch, started at once (CoroutineStart.DEFAULT is not lazy).
        return kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, block);
    }

    /**
     * Returns the bytes left after padding: length i, less one byte when bit 8 of flags i2 is set,
     * minus padding i3. Example: length 10, flags 8, padding 3 gives 9-3 = 6. Padding larger than
     * what is left throws IOException.
     */
    public static int getPaddingAdjustedLength(int i, int i2, int i3) throws IOException {
        if ((i2 & 8) != 0) {
            i--;
        }
        if (i3 <= i) {
            return i - i3;
        }
        throw new IOException("PROTOCOL_ERROR padding " + i3 + " > remaining length " + i);
    }

    /**
     * Removes every frame up to and including the last one from class str. Frames [A, X, X, B]
     * with str X become [B]. When no frame matches, i stays -1 and the whole trace is kept.
     */
    public static void trimStackTrace(RuntimeException runtimeException, String str) {
        StackTraceElement[] stackTrace = runtimeException.getStackTrace();
        int length = stackTrace.length;
        int i = -1;
        for (int i2 = 0; i2 < length; i2++) {
            if (str.equals(stackTrace[i2].getClassName())) {
                i = i2;
            }
        }
        runtimeException.setStackTrace(Arrays.copyOfRange(stackTrace, i + 1, length));
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so any throwable, checked or not, passes through
        // without a throws clause at the call site.
        throw (T) thrown;
    }

    public static final com.google.android.gms.common.Feature CLIENT_TELEMETRY_FEATURE = new com.google.android.gms.common.Feature("CLIENT_TELEMETRY", -1, 1L);
    /**
     * Must come after CLIENT_TELEMETRY_FEATURE, because static fields initialise in textual order
     * and an earlier declaration would store null here.
     */
    public static final com.google.android.gms.common.Feature[] FEATURES = {CLIENT_TELEMETRY_FEATURE};
    /**
     * Single attribute read at index 0 by wrapWithThemeOverlay to find the overlay style.
     */
    public static final int[] MATERIAL_THEME_OVERLAY_ATTRS = {R.attr.materialThemeOverlay};
}
