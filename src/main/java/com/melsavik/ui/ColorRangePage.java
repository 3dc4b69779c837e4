package com.melsavik.ui;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melsavik.additio.R;
import com.melsavik.custom.swipelist.SwipeListView;
import com.melsavik.model.ColorRange;

import java.util.ArrayList;

/**
 * One page of the conditional colours editor (ColorRangeDialogFragment): the background colour ranges (onPage,
 * useLongPalette: the 27-colour palette) or the text colour ranges (offPage, the 24-colour one) of the ranges
 * handed in, as a swipe list (MarkRangeAdapter mode 0 rows); the edit icon opens every row's delete action and the
 * add icon appends a range (RangeActionListener 0 / 1). The dialog's OK (ClickHandler 0) checks areRangesValid and
 * returns colorRanges of both pages.
 */
public class ColorRangePage extends BaseFragment {
    public final ColorRangePage self = this;
    /** This page's ranges; ranges is the same list under RangeActionListener's name. */
    public ArrayList colorRanges;
    public ArrayList ranges;
    public boolean useLongPalette;
    public Integer color;
    /** Edit mode: every row shows its delete action (RangeActionListener 0); a new range or a delete (ClickAction 10) leaves it. */
    public boolean pickerVisible;
    public ColorRangePageViews binding;
    public MarkRangeAdapter adapter;

    /** The ranges of the given section: background colours (background true) or text colours. */
    public static ColorRangePage newInstance(ArrayList allRanges, boolean background, Integer color) {
        ColorRangePage page = new ColorRangePage();
        ArrayList pageRanges = new ArrayList();
        if (allRanges != null) {
            for (Object item : allRanges) {
                ColorRange range = (ColorRange) item;
                if (Boolean.TRUE.equals(range.getIsBackgroundColor()) == background) {
                    pageRanges.add(range);
                }
            }
        }
        page.colorRanges = pageRanges;
        page.ranges = pageRanges;
        page.useLongPalette = background;
        page.color = color;
        return page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pager_color_range, container, false);
        binding = new ColorRangePageViews(view, (ImageView) view.findViewById(R.id.iv_edit_ranges),
                (SwipeListView) view.findViewById(R.id.lv_color_ranges), (ImageView) view.findViewById(R.id.iv_add_range));
        int tint = color != null ? color : requireContext().getColor(R.color.additio_red);
        binding.editIcon.setColorFilter(tint, PorterDuff.Mode.MULTIPLY);
        binding.addIcon.setColorFilter(tint, PorterDuff.Mode.MULTIPLY);
        binding.editIcon.setOnClickListener(new RangeActionListener(this, (byte) 0));
        binding.addIcon.setOnClickListener(new RangeActionListener(this, (byte) 1));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter == null) {
            adapter = new MarkRangeAdapter(requireContext(), colorRanges, new CameraResultCallback(this, (byte) 1));
            adapter.colorOrFlag = color != null ? color : requireContext().getColor(R.color.additio_red);
            adapter.extraData = getParentFragment();
            ((SwipeListView) binding.root).setAdapter(adapter);
        }
        ((SwipeListView) binding.root).setSwipeListViewListener(new DefaultSwipeListener((byte) 5));
    }

    /** A colour picked for a row ("#RRGGBB" or "RRGGBB"): stored without its '#'. */
    public void setColor(int position, String hexColor) {
        if (position < 0 || position >= colorRanges.size() || hexColor == null) {
            return;
        }
        ((ColorRange) colorRanges.get(position)).setColor(hexColor.startsWith("#") ? hexColor.substring(1) : hexColor);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setItemColor(int position, String hexColor) {
        setColor(position, hexColor);
    }

    /** A row's lower bound typed in the number input (ColorRangeDialogFragment's request 50; request 51 the upper one). */
    public void setFromValue(Integer position, Double value) {
        if (position == null || position < 0 || position >= colorRanges.size()) {
            return;
        }
        ((ColorRange) colorRanges.get(position)).setFromValue(value);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** A row's upper bound typed in the number input. */
    public void setToValue(Integer position, Double value) {
        if (position == null || position < 0 || position >= colorRanges.size()) {
            return;
        }
        ((ColorRange) colorRanges.get(position)).setToValue(value);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Every range has both bounds and its lower bound does not pass its upper one. */
    public Boolean areRangesValid() {
        for (Object item : colorRanges) {
            ColorRange range = (ColorRange) item;
            if (range.getFromValue() == null || range.getToValue() == null || range.getFromValue() > range.getToValue()) {
                return false;
            }
        }
        return true;
    }
}
