/*
 * Loads a group's shared users and the logged-in user's school mates for the share-group dialog,
 * then publishes them into that dialog's lists and adapters. onPrepareTask shows a non-cancelable
 * progress dialog and empties the dialog's lists. start makes the two network calls into the
 * loader's own lists and records success or the error. onStart dismisses the progress dialog,
 * copies the results across, and either prepares the users for display or shows an alert for the
 * failure. onStart relies on start having already filled groupUsers and schoolMates.
 */
package com.melsavik.ui;

import android.app.ProgressDialog;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;

import com.melsavik.additio.R;
import com.melsavik.dto.UserBasic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import retrofit.RetrofitError;

public final class GroupUsersLoader extends AbstractAndroidBackend {
    /**
     * Set only for a RetrofitError; other exceptions leave it null, so onStart shows no alert for
     * them.
     */
    public RetrofitError error;
    public final ProgressDialog progressDialog;
    public final ShareGroupDialogFragment owner;
    /**
     * Filled by start and copied into the dialog by onStart.
     */
    public final ArrayList groupUsers = new ArrayList();
    public final ArrayList schoolMates = new ArrayList();
    /**
     * Starts as TRUE and is set again by start on each run.
     */
    public Boolean success = Boolean.TRUE;

    public GroupUsersLoader(ShareGroupDialogFragment shareGroupDialogFragment) {
        super((byte) 0);
        this.owner = shareGroupDialogFragment;
        // The dialog is bound to the fragment's activity at construction, so the fragment must be
        // attached when the loader is created.
        this.progressDialog = new ProgressDialog(shareGroupDialogFragment.getActivity(), R.style.ProgressDialog);
        this.error = null;
    }

    @Override // com.melsavik.ui.AbstractAndroidBackend
    public final void onStart() {
        // Dismissed before anything else, on both the success path and the failure path.
        DialogUtils.dismissDialogSafely(this.progressDialog);
        ShareGroupDialogFragment shareGroupDialogFragment = this.owner;
        // The results are copied even on failure, so a partial result stays visible, for example
        // group users fetched before the school-mates call threw.
        shareGroupDialogFragment.sharedUsers.clear();
        shareGroupDialogFragment.sharedUsers.addAll(this.groupUsers);
        shareGroupDialogFragment.emailSuggestions.clear();
        shareGroupDialogFragment.emailSuggestions.addAll(this.schoolMates);
        if (this.success.booleanValue()) {
            // Finds the logged-in user by guid; if none matches, currentUser keeps whatever value
            // it had before.
            Iterator it = shareGroupDialogFragment.sharedUsers.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                UserBasic userBasic = (UserBasic) it.next();
                if (userBasic.getGuid().equals(shareGroupDialogFragment.session.getUserLoggedId())) {
                    shareGroupDialogFragment.currentUser = userBasic;
                    break;
                }
            }
            // Only a current user with edit access can type new emails into the input.
            boolean zIsAccessEditable = shareGroupDialogFragment.isAccessEditable(shareGroupDialogFragment.currentUser);
            ((AutoCompleteTextView) shareGroupDialogFragment.binding.emailInput).setEnabled(zIsAccessEditable);
            if (!zIsAccessEditable) {
                ((AutoCompleteTextView) shareGroupDialogFragment.binding.emailInput).setBackgroundColor(-3355444);
            }
            // Copies the disabled flag from the first school mate with the same email onto each
            // shared user, so a shared user who is a disabled school mate shows as disabled.
            Iterator it2 = shareGroupDialogFragment.sharedUsers.iterator();
            while (it2.hasNext()) {
                UserBasic userBasic2 = (UserBasic) it2.next();
                Iterator it3 = shareGroupDialogFragment.emailSuggestions.iterator();
                while (it3.hasNext()) {
                    UserBasic userBasic3 = (UserBasic) it3.next();
                    if (userBasic2.getEmail().equals(userBasic3.getEmail())) {
                        userBasic2.setDisabled(userBasic3.getDisabled());
                        break;
                    }
                }
            }
            Collections.sort(shareGroupDialogFragment.sharedUsers, UserBasic.UserBasicComparator);
            // Only school mates whose disabled value is 0 remain as suggestions; this one new list
            // backs both the adapter's full list and its filtered list.
            ArrayList arrayList = new ArrayList();
            Iterator it4 = shareGroupDialogFragment.emailSuggestions.iterator();
            while (it4.hasNext()) {
                UserBasic userBasic4 = (UserBasic) it4.next();
                if (userBasic4.getDisabled() == 0) {
                    arrayList.add(userBasic4);
                }
            }
            shareGroupDialogFragment.emailSuggestions = new ArrayList(arrayList);
            UserBasicAdapter emailAutoCompleteAdapter = shareGroupDialogFragment.emailAdapter;
            emailAutoCompleteAdapter.allUsers = shareGroupDialogFragment.emailSuggestions;
            emailAutoCompleteAdapter.filteredUsers = shareGroupDialogFragment.emailSuggestions;
            emailAutoCompleteAdapter.notifyDataSetChanged();
            shareGroupDialogFragment.userAdapter.notifyDataSetChanged();
            return;
        }
        BaseAdapter baseAdapter = shareGroupDialogFragment.userAdapter;
        if (baseAdapter != null) {
            baseAdapter.notifyDataSetChanged();
        }
        BaseAdapter baseAdapter2 = shareGroupDialogFragment.emailAdapter;
        if (baseAdapter2 != null) {
            baseAdapter2.notifyDataSetChanged();
        }
        // A failure without a RetrofitError ends here, with only the adapters refreshed.
        RetrofitError retrofitError = this.error;
        if (retrofitError == null) {
            return;
        }
        String title;
        String message;
        // Network failures get the no-connection message. HTTP 403 gets the permission-denied
        // text, 404 asks the user to sync first, and any other status or error kind gets the
        // generic server error.
        if (retrofitError.getKind() == RetrofitError.Kind.NETWORK) {
            title = shareGroupDialogFragment.getString(R.string.alert);
            message = shareGroupDialogFragment.getString(R.string.no_internet_connection);
        } else if (this.error.getKind() == RetrofitError.Kind.HTTP) {
            title = shareGroupDialogFragment.getString(R.string.alert);
            int status = this.error.getResponse().getStatus();
            if (status == 403) {
                message = shareGroupDialogFragment.getString(R.string.group_share_permission_denied);
            } else if (status != 404) {
                message = shareGroupDialogFragment.getString(R.string.error_server);
            } else {
                message = shareGroupDialogFragment.getString(R.string.group_share_sync_before);
            }
        } else {
            title = shareGroupDialogFragment.getString(R.string.alert);
            message = shareGroupDialogFragment.getString(R.string.error_server);
        }
        new AlertDialogBuilder(shareGroupDialogFragment.getActivity(), (android.content.DialogInterface.OnClickListener) null).showTwoLineMessage(title, message);
    }

    @Override // com.melsavik.ui.AbstractAndroidBackend
    public final void onPrepareTask() {
        ProgressDialog progressDialog = this.progressDialog;
        // Neither an outside touch nor the back button can dismiss the dialog; it closes only in
        // onStart.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(this.owner.getString(R.string.loading));
        progressDialog.show();
        ShareGroupDialogFragment shareGroupDialogFragment = this.owner;
        // Clearing the lists and refreshing the adapters hides the previous results while loading.
        shareGroupDialogFragment.sharedUsers.clear();
        shareGroupDialogFragment.emailSuggestions.clear();
        BaseAdapter baseAdapter = shareGroupDialogFragment.userAdapter;
        if (baseAdapter != null) {
            baseAdapter.notifyDataSetChanged();
        }
        BaseAdapter baseAdapter2 = shareGroupDialogFragment.emailAdapter;
        if (baseAdapter2 != null) {
            baseAdapter2.notifyDataSetChanged();
        }
    }

    @Override // com.melsavik.ui.AbstractAndroidBackend
    public final void start() {
        ShareGroupDialogFragment shareGroupDialogFragment = this.owner;
        try {
            // Both calls share one try, so if the second fails, the group users from the first
            // stay in groupUsers.
            this.groupUsers.addAll(shareGroupDialogFragment.entityConnector.getGroupUsers(shareGroupDialogFragment.group.getGuid()));
            this.schoolMates.addAll(shareGroupDialogFragment.entityConnector.getSchoolMates(shareGroupDialogFragment.session.getUserLoggedId()));
            this.success = Boolean.TRUE;
        } catch (RetrofitError e) {
            this.error = e;
            int i = ErrorReporter.state;
            ErrorReporter.getInstance().report(e);
            this.success = Boolean.FALSE;
        } catch (Exception e2) {
            int i2 = ErrorReporter.state;
            ErrorReporter.getInstance().report(e2);
            this.success = Boolean.FALSE;
        }
    }
}
