/*
 * Shows the backup list screen. onCreateView inflates the layout, checks each required child view
 * and wires the floating add button. onStart then either starts a background load of the backups
 * or switches between the two layouts held in binding. The process-wide BackupManager is created
 * on the first view creation and kept in backupManager, so onStart and the dialog methods need
 * onCreateView to have run first. When backupManager.isLinked() is true the add button gets
 * onItemClickListener; otherwise it gets a listener built with mode 1.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.controller.FloatingAddButtonController;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;

public class BackupsListFragment extends BaseFragment {

    /**
     * Alias for this that is handed to the listeners, tasks and dialogs that call back into the
     * fragment.
     */
    public final BackupsListFragment self = this;

    /**
     * Built in onCreateView from the root, add button, empty layout, list layout and list view;
     * onStart switches the visibility of its primary and secondary layouts.
     */
    public AlertDialogBuilder binding;
    public RelativeLayout rootLayout;
    public Context context;

    public BackupManager backupManager;
    /**
     * Untyped list that onStart replaces with a new empty list before each load; confirmRestore
     * reads ParsedEntry items from it by index.
     */
    public ArrayList backups;

    /**
     * Created once with the fragment and given to the add button only when the manager is linked;
     * the not-linked case builds a new listener each time the view is created.
     */
    public final DropboxClickListener onItemClickListener = new DropboxClickListener(self, (byte) 0);

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                   final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_list_backups, container, false);

        // missingId is moved forward before each lookup, so when a lookup returns null it still
        // names the view that was absent, and the error message at the end reports that view.
        int missingId = R.id.floating_add_button;
        final FloatingAddButtonController addButton =
                (FloatingAddButtonController) ViewFinder.findChildViewById(view, R.id.floating_add_button);
        if (addButton != null) {
            final RelativeLayout mainLayout = (RelativeLayout) view;
            missingId = R.id.img_empty;
            // Some views are looked up only to prove they exist; only the root, add button, empty
            // layout, list layout and list view are kept in binding.
            if ((ImageView) ViewFinder.findChildViewById(view, R.id.img_empty) != null) {
                missingId = R.id.img_random_background;
                if ((ImageView) ViewFinder.findChildViewById(view, R.id.img_random_background) != null) {
                    missingId = R.id.layout_empty;
                    final RelativeLayout emptyLayout = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.layout_empty);
                    if (emptyLayout != null) {
                        missingId = R.id.layout_list;
                        final RelativeLayout listLayout = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.layout_list);
                        if (listLayout != null) {
                            missingId = R.id.layout_main;
                            if ((RelativeLayout) ViewFinder.findChildViewById(view, R.id.layout_main) != null) {
                                missingId = R.id.lv_backups_values;
                                final ListView backupsList = (ListView) ViewFinder.findChildViewById(view, R.id.lv_backups_values);
                                if (backupsList != null) {
                                    missingId = R.id.txt_description_empty;
                                    if ((TypefaceTextView) ViewFinder.findChildViewById(view, R.id.txt_description_empty) != null) {
                                        missingId = R.id.txt_title;
                                        if ((TypefaceTextView) ViewFinder.findChildViewById(view, R.id.txt_title) != null) {
                                            missingId = R.id.txt_title_empty;
                                            if ((TypefaceTextView) ViewFinder.findChildViewById(view, R.id.txt_title_empty) != null) {
                                                this.binding = new AlertDialogBuilder(mainLayout, addButton, emptyLayout,
                                                        listLayout, backupsList, (byte) 25);
                                                this.rootLayout = mainLayout;
                                                // Requires a non-null container, because the context
                                                // is taken from it, stored, and used to create the
                                                // manager.
                                                final Context context = this.context = container.getContext();
                                                // The static instance is shared by every caller: the
                                                // first one creates it with this context, and later
                                                // calls get the same object.
                                                BackupManager manager = BackupManager.instance;
                                                if (manager == null) {
                                                    manager = new BackupManager(context);
                                                    BackupManager.instance = manager;
                                                }

                                                this.backupManager = manager;
                                                // Applies the configuration in effect when the view
                                                // is created; onConfigurationChanged repeats this
                                                // for later changes.
                                                this.applyConfiguration(this.rootLayout, getResources().getConfiguration());
                                                ((FloatingAddButtonController) this.binding.holder)
                                                        .applyColor(requireContext().getColor(R.color.additio_red));
                                                ((FloatingAddButtonController) this.binding.holder).setFromList(true);
                                                // The linked state decides which listener the add
                                                // button gets.
                                                if (this.backupManager.isLinked()) {
                                                    ((FloatingAddButtonController) this.binding.holder)
                                                            .setListClickListener(this.onItemClickListener);
                                                } else {
                                                    // When not linked, a new listener in mode 1 is used
                                                    // instead of onItemClickListener.
                                                    final DropboxClickListener clickListener = new DropboxClickListener(self, (byte) 1);
                                                    ((FloatingAddButtonController) this.binding.holder)
                                                            .setListClickListener(clickListener);
                                                }

                                                return this.rootLayout;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The message carries the resource name of
        // missingId, and the fragment returns no view.
        ErrorReporter.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final void onStart() {
        // The client is set up on every start, before isLinked is read.
        backupManager.initClient();

        if (backupManager.isLinked()) {
            // Uses the host activity's connectivity service, so the fragment must be attached
            // here.
            final ConnectivityManager connectivityManager = (ConnectivityManager) self.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (NetworkUtils.isNetworkAvailable(connectivityManager)) {
                // A new empty list is assigned before the task starts, so entries from an earlier
                // start are dropped.
                backups = new ArrayList<ParsedEntry>();
                new DataLoadTask(self).execute();
            } else {
                // With no network a message is shown, the secondary layout is shown and the
                // primary one hidden; the not-linked branch below does the opposite.
                final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(self, null);
                alertDialogBuilder.showMessage(getString(R.string.no_internet_connection));
                ((RelativeLayout) binding.secondary).setVisibility(View.VISIBLE);
                ((RelativeLayout) binding.primary).setVisibility(View.GONE);
            }
        } else {
            ((RelativeLayout) binding.secondary).setVisibility(View.GONE);
            ((RelativeLayout) binding.primary).setVisibility(View.VISIBLE);
        }
        super.onStart();
    }

    /**
     * selected is an index into backups and must be in range. The name of that entry fills the
     * confirmation text, and the listener receives the same index.
     */
    public final void confirmRestore(int selected) {
        final RestoreConfirmListener listener = new RestoreConfirmListener(self, selected);
        new AlertDialogBuilder(self, listener).showQuestion(getString(R.string.alert),
                getString(R.string.dropbox_confirm_restoring1, ((ParsedEntry) backups.get(selected)).name));
    }

    /**
     * errorBody goes only to the dialog's listener; the dialog itself shows fixed strings.
     */
    public final void showDropboxError(final String errorBody) {
        final DialogClickListener3 listener = new DialogClickListener3(self, errorBody, (byte) 0);
        new AlertDialogBuilder(self, listener)
                .showCustomDialog(getString(R.string.alert), getString(R.string.dropbox_error),
                        getString(R.string.ok), getString(R.string.dropbox_error_details));
    }

    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the new configuration to rootLayout, which onCreateView must already have set.
        applyConfiguration(this.rootLayout, newConfig);
    }

}
