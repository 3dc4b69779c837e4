/*
 * Handles a debounced click on one row of a color range list and picks a dialog by actionType.
 * Value 0 opens a numeric input seeded with the range's from value, 1 opens one seeded with its to
 * value, and any other value opens a color picker. Each branch registers a result listener on the
 * fragment manager before it shows the dialog. The listener is registered under a request key,
 * with the range dialog fragment held in holder.extraData as its owner. The row position is
 * carried in the dialog's arguments.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.view.View;

import com.melsavik.model.ColorRange;

public final class ColorRangeClickListener extends DebouncedClickListener {
    public final MarkRangeAdapter holder;
    public final int position;
    public final ColorRange range;
    public final androidx.fragment.app.FragmentManager activity;
    /**
     * Only 0 and 1 have their own branches; every other byte value falls to the color picker.
     */
    public final byte actionType;

    public ColorRangeClickListener(MarkRangeAdapter holder, final int position,
                                   final ColorRange aRange, androidx.fragment.app.FragmentManager activity,
                                   byte actionType) {
        this.actionType = actionType;
        this.holder = holder;
        this.position = position;
        range = aRange;
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        switch (actionType) {
            case 0: {
                // With no extraData there is no owner to cast and register against, so the click
                // does nothing.
                if (holder.extraData != null) {
                    Bundle arguments = new Bundle();
                    arguments.putInt("position", position);
                    BaseDialogFragment markInputFragment = MarkInputFragment.newNumericInstance(arguments,
                            range.getFromValue());

                    // Both numeric branches use the same request key and differ only in the
                    // callback: GalleryResultCallback with 20 here, MultiTypeDelegate with 18 for
                    // the to value.
                    activity.setFragmentResultListener("RequestKeyMarkTypeOpenType", (ColorRangeDialogFragment) holder.extraData,
                            new GalleryResultCallback(this, (byte) 20));
                    markInputFragment.showSafely(activity);
                }
                return;
            }
            case 1: {
                if (holder.extraData != null) {
                    Bundle arguments = new Bundle();
                    arguments.putInt("position", position);
                    BaseDialogFragment multiTypeValueFragment = MarkInputFragment.newNumericInstance(arguments,
                            range.getToValue());

                    activity.setFragmentResultListener("RequestKeyMarkTypeOpenType", (ColorRangeDialogFragment) holder.extraData,
                            new MultiTypeDelegate(this, (byte) 18));
                    multiTypeValueFragment.showSafely(activity);
                }
                return;
            }
            default: {
                if (holder.extraData != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);

                    // The "initialColor" key is written only when the range has a color, so the
                    // picker may receive no initial color.
                    if (range.getColor() != null) {
                        bundle.putInt("initialColor", range.getColorInt());
                    }
                    // Boolean.TRUE.equals treats a null flag like false instead of throwing, so
                    // only ranges marked as background get the long palette.
                    String[] colors = Boolean.TRUE.equals(range.getIsBackgroundColor())
                            ? ColorPalette.longColors : ColorPalette.shortColors;
                    ColorPickerDialog colorPicker = new ColorPickerDialog();
                    bundle.putSerializable("Colors", colors);
                    colorPicker.setArguments(bundle);
                    ColorRangeDialogFragment rangeDialogFragment = (ColorRangeDialogFragment) holder.extraData;
                    // The range dialog is set as the picker's parentFragment directly, besides
                    // being the owner of the "RequestKeyColorPicker" listener registered next.
                    colorPicker.self.parentFragment = rangeDialogFragment;
                    activity.setFragmentResultListener("RequestKeyColorPicker",
                            rangeDialogFragment, new CameraResultCallback(this, (byte) 26));
                    colorPicker.showSafely(activity);
                }
                return;
            }
        }
    }
}
