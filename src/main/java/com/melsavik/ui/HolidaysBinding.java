package com.melsavik.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

/** Views of fragment_holidays (HolidaysFragment): the list, the empty text and the add button. */
public final class HolidaysBinding {
    public final RelativeLayout rootLayout;
    public final RecyclerView recyclerView;
    public final TypefaceTextView emptyText;
    public final ImageView addButton;

    private HolidaysBinding(RelativeLayout rootLayout) {
        this.rootLayout = rootLayout;
        this.recyclerView = required(rootLayout, R.id.rv_holidays);
        this.emptyText = required(rootLayout, R.id.txt_no_items);
        this.addButton = required(rootLayout, R.id.img_add);
    }

    public static HolidaysBinding inflate(LayoutInflater inflater, ViewGroup container) {
        return new HolidaysBinding((RelativeLayout) inflater.inflate(R.layout.fragment_holidays, container, false));
    }

    private static <T extends View> T required(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
