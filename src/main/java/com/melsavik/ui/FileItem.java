/*
 * Turns a list of File records into display items. Each item copies the file's name, id, type and
 * extension, takes link text from an optional map keyed by id, and may get a thumbnail. For media
 * type 2 the thumbnail is decoded from a stored thumbnail image. For media type 3 it comes from a
 * frame read with MediaMetadataRetriever, falling back to decoding the file as an image. Failures
 * are logged and leave the item without a thumbnail, and every file yields exactly one item, in
 * input order.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import com.melsavik.additio.R;
import com.melsavik.model.File;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class FileItem implements NoteSummary {
    public long id;
    public String linkDetail;
    public String linkInfo;
    public String title;
    public String extension;
    public int fileType;
    public int sortOrder;
    public int pageCount;
    public Boolean isFolder;
    public Boolean hasThumbnail;
    public Boolean isLoaded;
    public Bitmap thumbnail;

    public static ArrayList buildItems(List files,
                                      Boolean showPlaceholderThumbnail,
                                      HashMap<Long, KeyValuePair> fileIdMap,
                                      Context ctx) {
        ArrayList items = new ArrayList();
        // A null list gives an empty result instead of an exception.
        if (files == null) return items;

        for (File file : (List<File>) files) {
            // --- map key/value for this file ---
            String detail = "";
            String info   = "";
            // Without a map or a matching entry, both link strings stay empty.
            if (fileIdMap != null) {
                KeyValuePair kv = fileIdMap.get(file.getId());
                if (kv != null) {
                    detail = kv.key;
                    info   = kv.value;
                    // Only non-empty link detail gets the file_linked_to string and a space put in
                    // front of it; an empty key stays empty.
                    if (detail != null && !detail.isEmpty()) {
                        detail = ctx.getString(R.string.file_linked_to) + " " + detail;
                    }
                }
            }

            Boolean isFolderFlag = Boolean.FALSE;
            FileItem item = new FileItem();
            item.title = file.getName();
            item.linkDetail = detail;
            item.linkInfo = info;
            item.id = file.getId();
            // A null transfer status is stored as 0.
            item.pageCount = file.getTransferStatus() != null ? file.getTransferStatus() : 0;
            item.fileType = file.getType();
            item.sortOrder = file.getIconResource();
            item.isFolder = isFolderFlag;
            item.hasThumbnail = showPlaceholderThumbnail;
            // isLoaded starts false and becomes true only when a thumbnail bitmap is decoded
            // below.
            item.isLoaded = isFolderFlag;
            // Locale.ENGLISH keeps upper-casing independent of the device locale, so "pdf" becomes
            // ".PDF"; a file without an extension gets "".
            item.extension = file.hasExtension() ? ("." + file.getExtension().toUpperCase(Locale.ENGLISH)) : "";

            // --- thumbnails ---
            String filePath = file.getPath();
            // Thumbnail work is skipped for files without a path, even for type 2, which reads
            // from a separate thumbnail path.
            if (filePath != null && !filePath.isEmpty()) {
                Bitmap bitmap = null;
                if (file.getMediaType() == 2) {
                    String thumbPath = file.getThumbnailPath(ctx);
                    if (thumbPath != null) {
                        java.io.File thumb = new java.io.File(thumbPath);
                        if (thumb.exists()) {
                            try (FileInputStream in = new FileInputStream(thumb)) {
                                // The stream opened here is closed when this block ends.
                                bitmap = BitmapFactory.decodeStream(in);
                                if (bitmap != null) {
                                    item.thumbnail = bitmap;
                                    item.isLoaded = Boolean.TRUE;
                                }
                            } catch (OutOfMemoryError | IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (file.getMediaType() == 3) {
                    java.io.File mediaFile = new java.io.File(filePath);
                    if (mediaFile.exists() && mediaFile.canRead()) {
                        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                      try {
                          mmr.setDataSource(mediaFile.getAbsolutePath());
                          // getFrameAtTime() with no time returns a representative frame; when it
                          // returns null, the file is decoded as an image instead.
                          bitmap = mmr.getFrameAtTime();
                          if (bitmap != null) {
                              item.thumbnail = ColorUtils.scaleBitmap(bitmap, 140);
                              item.isLoaded = Boolean.TRUE;
                          } else {
                              BitmapFactory.Options opts = new BitmapFactory.Options();
                              // A sample size of 4 decodes at a quarter of each dimension, so
                              // 4000x3000 becomes 1000x750, which cuts memory before scaling.
                              opts.inSampleSize = 4;
                              bitmap = BitmapFactory.decodeFile(mediaFile.getAbsolutePath(), opts);
                              if (bitmap != null) {
                                  item.thumbnail = ColorUtils.scaleBitmap(bitmap, 140);
                                  item.isLoaded = Boolean.TRUE;
                              }
                          }
                      } catch (Exception e) {
                          e.printStackTrace();
                      } finally {
                          try {
                              mmr.release();
                          } catch (Exception e) {
                              e.printStackTrace();
                          }
                      }
                    }
                }
            }
            // The item is added even when no thumbnail was produced.
            items.add(item);
        }
        return items;
    }

    @Override
    public final String getLabel() {
        return title;
    }


}
