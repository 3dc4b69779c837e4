/*
 * Renders settings rows from a list of SettingsItem2 entries. Each getView call inflates a fresh
 * list_item_settings layout, binds it through AiJobAlertViews and sets it up in one of three
 * styles: a switch wired to the item's listener, a red-tinted icon for navigable items, or a plain
 * row. Every row is enabled, and getItem returns the position itself rather than the entry.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one settings row per entry of items, each expected to be a SettingsItem2.
 */
public final class SettingsListAdapter extends BaseListAdapter {
    public final List items;
    public final LayoutInflater inflater;

    public SettingsListAdapter(Context ctx, List items) {
        super(ctx);

        inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    @Override
    public final boolean isEnabled(int position) {
        return true;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return (long)position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AiJobAlertViews binding;
        TypefaceTextView description;
        ImageView icon;
        SwitchCompat switchView;
        View container;
        try {
            // convertView is never reused, so every call inflates a new row; if inflating or
            // binding fails, the stack trace is printed and convertView, possibly null, is
            // returned.
            binding = AiJobAlertViews.bind(inflater.inflate(R.layout.list_item_settings, null, false));
            description = (TypefaceTextView)binding.description;
            icon = (ImageView)binding.icon;
            switchView = (SwitchCompat)binding.switchView;
            container = (RelativeLayout)binding.container;
        } catch (Exception e) {
            e.printStackTrace();
            return convertView;
        }
        try {
            SettingsItem holder = new SettingsItem();
            // A new SettingsItem holder is tagged on each row and carries the item's actionIndex
            // as kind.
            container.setTag(holder);
            SettingsItem2 item = (SettingsItem2)items.get(position);
            // A null entry leaves the inflated row with its layout defaults.
            if(item != null) {
                holder.kind = item.actionIndex;
                ((TypefaceTextView)binding.title).setText(item.title);
                String subtitle = item.detail;
                if(subtitle != null) {
                    // A trailing space is appended to every subtitle.
                    description.setText(subtitle.concat(" "));
                    description.setVisibility(View.VISIBLE);
                } else {
                    description.setVisibility(View.GONE);
                }

                // Switch rows carry item.setting as the switch's tag, hide the icon and return
                // early.
                if(item.hasSwitch) {
                    switchView.setVisibility(View.VISIBLE);
                    switchView.setTag(item.setting);
                    icon.setVisibility(View.GONE);
                    // The checked state is set before the listener is attached, so this initial
                    // setChecked does not fire the item's listener.
                    switchView.setChecked(item.checked);
                    switchView.setOnCheckedChangeListener(item.checkedListener);
                    return container;
                }
                switchView.setVisibility(View.GONE);
                if(item.navigable) {
                    icon.setVisibility(View.VISIBLE);
                    // mutate gives this drawable its own state, so the red tint does not spread to
                    // other rows that use the same drawable resource.
                    icon.getDrawable().mutate().setColorFilter(context.getColor(R.color.additio_red), PorterDuff.Mode.MULTIPLY);
                    return container;
                }
                // Plain rows use INVISIBLE rather than GONE, so the icon's space still takes
                // part in the layout.
                icon.setVisibility(View.INVISIBLE);
            }
            return container;
        } catch (Exception e) {
            e.printStackTrace();
            // If filling in the item fails, the partly set-up row is still returned rather than
            // convertView.
            return container;
        }
    }
}
