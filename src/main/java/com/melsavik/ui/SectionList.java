package com.melsavik.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;

/**
 * One section of the files sync list (FileSyncListDialog: the downloads or the uploads): a row
 * (list_item_file_sync) per FileListItem with its name, size, extension and thumbnail, and the
 * progress of its transfer. The row's tag is an ItemTag with the item's id, so the dialog can
 * rebind the row of a transfer that moved on (it passes the row back to getView).
 */
public final class SectionList extends BaseAdapter {
    public final Context context;
    public final ArrayList items;
    /** The dialog's object for this section (built with the section title); kept, not read here. */
    public final Object sectionListener;

    public SectionList(Context context, ArrayList items, Object sectionListener) {
        this.context = context;
        this.items = items;
        this.sectionListener = sectionListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return ((FileListItem) items.get(position)).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemTag tag = convertView != null && convertView.getTag() instanceof ItemTag ? (ItemTag) convertView.getTag() : null;
        View row = convertView;
        if (tag == null || tag.binding == null) {
            ListItemBinding binding = ListItemBinding.inflateFileSync(LayoutInflater.from(context));
            row = (View) binding.first;
            tag = new ItemTag();
            tag.binding = binding;
            row.setTag(tag);
        }
        FileListItem item = (FileListItem) items.get(position);
        tag.id = item.id;
        tag.position = position;
        ListItemBinding binding = tag.binding;
        ImageView icon = (ImageView) binding.second;
        ImageView play = (ImageView) binding.third;
        ProgressBar progressBar = (ProgressBar) binding.fourth;
        ((TypefaceTextView) binding.fifth).setText(item.name);
        ((TypefaceTextView) binding.sixth).setText(item.sizeLabel);
        ((TypefaceTextView) binding.seventh).setText(item.extensionSuffix);
        if (Boolean.TRUE.equals(item.hasThumbnail) && item.thumbnail != null) {
            icon.setImageBitmap(item.thumbnail);
        }
        // Kind 3 is a video or audio file.
        play.setVisibility(item.kind == 3 ? View.VISIBLE : View.GONE);
        progressBar.setMax(100);
        if (item.transferState == TransferState.COMPLETED) {
            progressBar.setProgress(100);
            progressBar.setVisibility(View.VISIBLE);
        } else if (item.transferState == null) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setProgress((int) Math.round(item.progress * 100d));
            progressBar.setVisibility(View.VISIBLE);
        }
        return row;
    }
}
