package com.melsavik.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.melsavik.additio.R;

/**
 * The sync dialog that Settings and the drawer's sync item open: two choices (also sync the
 * files, also download the student pictures), close, and sync. SyncTask reports back to it when
 * the sync ends.
 */
public final class SyncResultScreen extends BaseDialogFragment {
    /** The dialog's two check boxes: firstCheckBox syncs the files, secondCheckBox the pictures. */
    public static final class Views {
        public final View firstCheckBox;
        public final View secondCheckBox;

        public Views(View firstCheckBox, View secondCheckBox) {
            this.firstCheckBox = firstCheckBox;
            this.secondCheckBox = secondCheckBox;
        }
    }

    public final SyncResultScreen self = this;
    /** The host SyncTask reports to (this screen). */
    public final SyncResultScreen activity = this;
    public Context context;
    public AppFlags syncSettings;
    public Views binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = requireContext();
        syncSettings = AppFlags.getInstance();
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(context);
        title.setText(R.string.settings_title_sync);
        title.setTextSize(18);
        root.addView(title);

        CheckBox filesCheckBox = new CheckBox(context);
        filesCheckBox.setText(R.string.sync_files_downloads);
        root.addView(filesCheckBox);
        CheckBox picturesCheckBox = new CheckBox(context);
        picturesCheckBox.setText(R.string.sync_pictures);
        root.addView(picturesCheckBox);
        binding = new Views(filesCheckBox, picturesCheckBox);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        TextView close = new TextView(context);
        close.setText(R.string.close);
        close.setPadding(padding, padding, padding, 0);
        close.setOnClickListener(new SettingsSyncClickListener(this, (byte) 0));
        buttons.addView(close);
        TextView sync = new TextView(context);
        sync.setText(R.string.sync);
        sync.setPadding(padding, padding, 0, 0);
        sync.setOnClickListener(new SettingsSyncClickListener(this, (byte) 1));
        buttons.addView(sync);
        root.addView(buttons);
        return root;
    }

    /** The activity that shows the sync's progress and results. */
    public final FragmentActivity getHostContext() {
        return getActivity();
    }

    /** True while the screen is added to an activity, so results can still be shown on it. */
    public final boolean isActive() {
        return isAdded() && getActivity() != null;
    }

    public final FragmentManager getSupportFragmentManager() {
        return requireActivity().getSupportFragmentManager();
    }

    public final void closeScreen() {
        dismiss();
    }

    /** Closes the screen once the sync has ended. */
    public final void finishSync() {
        dismiss();
    }

    /** Closes the screen when its state is already saved (finishSync could not). */
    public final void showSyncFallback() {
        dismissAllowingStateLoss();
    }
}
