/*
 * Lets the user choose between internal and external file storage in a dialog. onCreate reads the
 * Settings from the arguments. onCreateView inflates the layout, checks each required view and
 * wires the close button. onStart builds the two-row list once, marking the row that matches the
 * stored setting and showing each location's folder path, then attaches it together with the item
 * click handler OnItemClickDispatcher. applyDialogSize sets only the width ratio.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.model.Settings;
import com.melsavik.widget.TypefaceTextView;

import java.io.File;
import java.util.ArrayList;

public class FileStorageDialogFragment extends BaseDialogFragment {
    /**
     * Set by onCreateView only when all four views exist. onStart dereferences it, so the view
     * must have been created successfully first.
     */
    public ColumnSelectorBinding listBinding;
    /**
     * Built on the first onStart and reused afterwards, so later starts keep the same rows and do
     * not read the settings again.
     */
    public MultiTypeListAdapter storageAdapter;
    public Settings settings;
    public Context appContext;
    public final FileStorageDialogFragment selfRef = this;

    @Override
    public final void onStart() {
        if (storageAdapter == null) {
            // Fixes the row order: internal storage first, external storage second.
            final String[] array = {getString(R.string.settings_internal_storage), getString(R.string.settings_external_storage)};
            final ArrayList items = new ArrayList<>();
            for (final String label : array) {
                final LabelInfo item = new LabelInfo();
                item.label = label;
                if (settings != null) {
                    // A stored value of "1" marks the internal row; any other value marks the
                    // external row. For example, with "1" the first row is visible and the second
                    // is not. getFileStorage must not return null here.
                    item.visible = appContext.getString(settings.getFileStorage().equals("1") ? R.string.settings_internal_storage : R.string.settings_external_storage).equals(label);
                }
                else {
                    item.visible = false;
                }
                // The internal path is built from the app files directory, File.separator and
                // "AdditioFiles". It also serves as the external row's fallback.
                String description = StringUtils.appendAndBuild(File.separator, "AdditioFiles", new StringBuilder().append(appContext.getFilesDir().getPath()));
                if (item.label.equals(getString(R.string.settings_internal_storage))) {
                    item.description = description;
                }
                else {
                    // getExternalFilesDir returns null when shared storage is unavailable. In that
                    // case the external row shows the internal path.
                    final File externalFilesDir = appContext.getExternalFilesDir("AdditioFiles");
                    if (externalFilesDir != null) {
                        description = externalFilesDir.getPath();
                    }
                    item.description = description;
                }
                items.add(item);
            }
            storageAdapter = new MultiTypeListAdapter(appContext, items, (byte) 4);
        }
        // The adapter and the listener are attached on every start, so a recreated list view still
        // gets the kept adapter.
        listBinding.listView.setAdapter(storageAdapter);
        listBinding.listView.setOnItemClickListener(new OnItemClickDispatcher(this, (byte)10));
        super.onStart();
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setStyle(0, 0);
        if (this.selfRef.getArguments() != null && this.selfRef.getArguments().containsKey("Settings")) {
            settings = (Settings) this.selfRef.getArguments().getSerializable("Settings");
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup container, final Bundle bundle) {
        // FEATURE_NO_TITLE must be requested before content is added.
        // ColorDrawable(0) makes the window background transparent.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Unlike the attendance filter dialog, this dialog is dismissed by taps outside it.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        appContext = getActivity().getApplicationContext();
        final View inflate = layoutInflater.inflate(R.layout.dlgfragment_file_storage, container, false);
        // As in the filter dialog, n tracks the ID being checked, so the log names the first
        // missing view.
        int n = R.id.layout_title;
        if (ViewFinder.find(inflate, R.id.layout_title) != null) {
            n = R.id.line;
            if (ViewFinder.find(inflate, R.id.line) != null) {
                n = R.id.lv_storage;
                final ListView listView = (ListView)ViewFinder.find(inflate, R.id.lv_storage);
                if (listView != null) {
                    n = R.id.tv_close;
                    final TypefaceTextView closeView = (TypefaceTextView)ViewFinder.find(inflate, R.id.tv_close);
                    if (closeView != null) {
                        (listBinding = new ColumnSelectorBinding((RelativeLayout) inflate, listView, closeView)).listView.setDividerHeight(1);
                        // ClickAction with byte 16 handles the close label.
                        listBinding.closeView.setOnClickListener(new ClickAction(this, (byte)16));
                        return inflate;
                    }
                }
            }
        }
        // Reached only when a lookup fails. Returning null leaves listBinding unset, so onStart
        // cannot use it.
        ErrorLog.logError("Missing required view with ID: " + inflate.getResources().getResourceName(n));
        return null;
    }

    @Override
    public final void applyDialogSize() {
        final int orientation = getResources().getConfiguration().orientation;
        boolean portrait;
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT; anything else counts as landscape.
        if (orientation == 1) {
            portrait = true;
        }
        else {
            portrait = false;
        }
        // Phones use the full width. Tablets use 0.6 in portrait and 0.4 in landscape.
        if (!isTablet()) {
            this.setDialogWidthRatio(1.0f);
        }
        else {
            this.setDialogWidthRatio(portrait?0.6f:0.4f);
        }
    }
}
