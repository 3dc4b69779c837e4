package com.melsavik.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Base64;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.DaoSession;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;

/**
 * The CSV exporter of a group's options screen (GroupOptionsFragment): writes export tables as
 * CSV files in the export folder and zips and shares them, or, when the caller wants the text back
 * (a report preview), collects them as HTML tables instead.
 * <p>
 * ExportTask uses returnText / textOutput / exportDir / writeCsv / zipFiles / shareFile;
 * ImportStructureTask the same roles as loading / result / directory / writeFile / shareArchive /
 * deliver. html and asHtml tell the rows being written whether to format themselves as HTML: they
 * follow the text flag of the export under way.
 */
public final class CsvExporter implements ExportConfig {

    public final Context context;
    public final Fragment fragment;
    /** The CSV files' character set (the "Encoding" argument); UTF-8 when unset or unknown. */
    public final Charset charset;
    public final DaoSession session;
    public final File exportDir;
    public final File directory;

    public boolean returnText;
    public boolean loading;
    public boolean html;
    public boolean asHtml;
    /** The collected HTML when the text is returned (textOutput and result are the same builder). */
    public StringBuilder textOutput;
    public StringBuilder result;

    /** The first table of the text being collected by writeFile: writing it again starts a new text. */
    private String firstTextFile;

    public CsvExporter(Context context, Fragment fragment, String encoding) {
        this.context = context;
        this.fragment = fragment;
        Charset chosen;
        try {
            chosen = encoding != null && !encoding.isEmpty() ? Charset.forName(encoding) : Charset.forName("UTF-8");
        } catch (IllegalArgumentException e) {
            chosen = Charset.forName("UTF-8");
        }
        this.charset = chosen;
        this.session = ((AppCommons) context.getApplicationContext()).getDaoSession();
        File dir = new File(context.getCacheDir(), "Export");
        dir.mkdirs();
        this.exportDir = dir;
        this.directory = dir;
    }

    @Override
    public Object getDaoSession() {
        return session;
    }

    @Override
    public Object getContext() {
        return context;
    }

    @Override
    public boolean getAsHtml() {
        return asHtml;
    }

    /** ExportTask's table: a CSV file in the export folder, or (returnText) the text of one HTML table. */
    public void writeCsv(String fileName, HeaderedItems table) throws IOException {
        setHtml(returnText);
        if (returnText) {
            startText();
            appendTable(table.getHeader(), table.items(), table, null);
        } else {
            writeTable(fileName, table.getHeader(), table.items(), table, null);
        }
    }

    /** ImportStructureTask's tables (one per tab): CSV files, or (loading) HTML tables collected in one text. */
    public void writeFile(String fileName, ExportRowProvider table) throws IOException {
        setHtml(loading);
        if (loading) {
            if (result == null || fileName.equals(firstTextFile)) {
                startText();
                firstTextFile = fileName;
            }
            appendTable(table.getHeader(), table.rowIterator(), null, table);
        } else {
            writeTable(fileName, table.getHeader(), table.rowIterator(), null, table);
        }
    }

    private void setHtml(boolean text) {
        html = text;
        asHtml = text;
    }

    private void startText() {
        StringBuilder text = new StringBuilder("<style>table{border-collapse:collapse;margin-bottom:16px}"
                + "th,td{border:1px solid #cccccc;padding:4px}</style>");
        textOutput = text;
        result = text;
    }

    private static String row(Object item, HeaderedItems items, ExportRowProvider rows) {
        return items != null ? items.toLabel(item) : rows.formatRow(item);
    }

    /** One HTML table: the header row, then the rows; rows that come back empty are left out. */
    private void appendTable(String header, Iterator<?> iterator, HeaderedItems items, ExportRowProvider rows) {
        StringBuilder text = textOutput;
        text.append("<table>");
        if (header != null && !header.isEmpty()) {
            // A header that already holds its rows (a title row, then the column titles) keeps them.
            text.append(header.startsWith("<tr>") ? header : "<tr>" + header + "</tr>");
        }
        while (iterator.hasNext()) {
            String line = row(iterator.next(), items, rows);
            if (line != null && !line.isEmpty()) {
                text.append(line);
            }
        }
        text.append("</table>");
    }

    /** fileName is the file's path inside the export folder ("/Name.csv"): header line, then one line per row. */
    private void writeTable(String fileName, String header, Iterator<?> iterator, HeaderedItems items, ExportRowProvider rows) throws IOException {
        File file = new File(exportDir.getAbsolutePath() + fileName);
        Writer writer = new OutputStreamWriter(new FileOutputStream(file), charset);
        try {
            if (header != null) {
                writer.write(header);
                writer.write("\n");
            }
            while (iterator.hasNext()) {
                String line = row(iterator.next(), items, rows);
                if (line != null && !line.isEmpty()) {
                    writer.write(line);
                    writer.write("\n");
                }
            }
        } finally {
            writer.close();
        }
    }

    /** Zips the written files (their paths inside the export folder) into zipPath. */
    public void zipFiles(String zipPath, List files) {
        String[] paths = new String[files.size()];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = exportDir.getAbsolutePath() + files.get(i);
        }
        try {
            ZipHelper.zipFiles(zipPath, paths);
        } catch (IOException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public void shareArchive(String zipPath, List files) {
        zipFiles(zipPath, files);
    }

    /**
     * Sends the zip: offline the share chooser opens at once; online a message about e-mail
     * attachments comes first and its button opens the chooser (DialogClickListener3 3).
     */
    public void shareFile(String zipPath) {
        File zip = new File(zipPath);
        if (!zip.exists()) {
            new AlertDialogBuilder(context, null).showMessage(context.getString(R.string.file_not_exists));
            return;
        }
        Uri attachment = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", zip);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, zip.getName());
        intent.putExtra(Intent.EXTRA_STREAM, attachment);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!NetworkUtils.isOnline(context)) {
            intent.setType("application/zip");
            if (fragment.isAdded()) {
                fragment.startActivity(Intent.createChooser(intent, "Email:"));
            }
        } else {
            intent.setType("message/rfc822");
            new AlertDialogBuilder(context, new DialogClickListener3(this, intent, (byte) 3))
                    .showMessage(context.getString(R.string.chromium_email_attachments));
        }
    }

    public void deliver(String zipPath) {
        shareFile(zipPath);
    }

    /** A mark icon (a drawable name) as an image source for the HTML table: a PNG data URI, "" when unknown. */
    public String getImageSource(String iconName) {
        int id = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
        if (id == 0) {
            return "";
        }
        Drawable drawable = context.getDrawable(id);
        if (drawable == null) {
            return "";
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return "data:image/png;base64," + Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }
}
