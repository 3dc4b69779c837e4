/*
 * Turns model files into display rows for a file list. The caller's list is first sorted in place
 * by file name. Each file is then copied into a FileListItem with its id, name, formatted size,
 * upper-case extension and icon value. Local images (media type 2) get a decoded thumbnail and
 * local videos (3) get a scaled first frame. Image decode errors are printed and leave the row
 * without a thumbnail.
 */
package com.melsavik.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import com.melsavik.model.File;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public final class FileListItem {
   public String guid;
   public long id;
   public int kind;
   public Bitmap thumbnail;
   public Boolean hasThumbnail;
   public TransferState transferState;
   public double progress;
   public String name;
   public String sizeLabel;
   public long sizeBytes;
   public String extensionSuffix;
   public int colorIndex;
   public File file;

   public static ArrayList fromFiles(ArrayList files) {
      // The sort reorders the list passed in, so the caller sees the new order too.
      Collections.sort(files, File.FileNameComparator);
      ArrayList items = new ArrayList<>();
      int count = files.size();
      int index = 0;

      while (index < count) {
         Object element = files.get(index);
         index++;
         File file = (File) element;
         FileListItem item = new FileListItem();
         Long fileSize = file.getSize();
         String suffix = "";
         // A null size gives an empty label here and 0 in sizeBytes below.
         String sizeLabel = fileSize != null ? File.formatSize(file.getSize().longValue()) : "";
         item.id = file.getId();
         item.guid = file.getGuid();
         item.name = file.getName();
         item.sizeLabel = sizeLabel;
         item.sizeBytes = file.getSize() != null ? file.getSize().longValue() : 0L;
         item.kind = file.getMediaType();
         if (file.hasExtension()) {
            // Locale.ENGLISH keeps uppercasing independent of the device locale. For example,
            // "pdf" becomes ".PDF", and a file without an extension keeps the empty suffix.
            suffix = "." + file.getExtension().toUpperCase(Locale.ENGLISH);
         }

         item.extensionSuffix = suffix;
         item.colorIndex = file.getIconResource();
         item.file = file;
         // The flag starts FALSE and becomes TRUE only once a bitmap is actually obtained.
         item.hasThumbnail = Boolean.FALSE;
         if (file.getPath() != null && !file.getPath().isEmpty()) {
            if (file.getMediaType() == 2) {
               if (file.getPath() != null) {
                  java.io.File localFile = new java.io.File(file.getPath());
                  if (localFile.exists()) {
                     try (FileInputStream in = new FileInputStream(localFile)) {
                        // The whole image is decoded at full size. A null result means the data
                        // could not be decoded, so no thumbnail is set.
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        if (bitmap != null) {
                           item.thumbnail = bitmap;
                           item.hasThumbnail = Boolean.TRUE;
                        }
                     } catch (OutOfMemoryError | IOException e) {
                        e.printStackTrace();
                     }
                  }
               }
            } else if (file.getMediaType() == 3) {
               java.io.File videoFile = new java.io.File(file.getPath());
               if (videoFile.exists()) {
                  MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                  try {
                     retriever.setDataSource(videoFile.getAbsolutePath());
                     Bitmap frame = retriever.getFrameAtTime();
                     if (frame != null) {
                        item.thumbnail = ColorUtils.scaleBitmap(frame, 140);
                        item.hasThumbnail = Boolean.TRUE;
                     }
                  } finally {
                     try {
                        retriever.release();
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                  }
               }
            }
         }

         items.add(item);
      }

      return items;
   }
}
