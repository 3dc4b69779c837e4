/*
 * Routes clicks from many different dialogs through one listener, choosing the behaviour by the
 * byte kind given at construction. Each caller pairs the kind with an owner and a payload of
 * matching runtime types, and onClick casts them without checks, so a mismatched pair throws
 * ClassCastException on click. Most branches first test which button was pressed, then do one of
 * three things: start a task, post a fragment result, or open another alert. Posted results carry
 * "ResultCode" -1 (Activity.RESULT_OK) under a request key. Kind 12 and the default branch pass
 * this same listener on to a DragHost or UiTask with their own kind codes.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.melsavik.activity.LoginActivity;
import com.melsavik.activity.MainActivity;
import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.dto.SocialAccount;
import com.melsavik.model.MarkType;
import com.melsavik.model.PlanningUnit;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public final class DialogClickListener3 implements DialogInterface.OnClickListener {
    /**
     * Read only by onClick's switch; together with owner and payload it is fixed at construction.
     */
    public final byte kind;
    public final Object payload;
    public final Object owner;

    /**
     * Stores the Context as payload; the result is the same as the three-argument form below, only
     * the parameter order differs.
     */
    public DialogClickListener3(Context context, Object owner, byte kind) {
        this.kind = kind;
        this.payload = context;
        this.owner = owner;
    }

    public DialogClickListener3(Object owner, Object payload, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Kinds 0 to 19 have their own branches; every other value falls to default, which expects
        // a ProfileClickListener owner and a SocialAccount payload.
        switch (kind) {
        case 0: {
            BackupsListFragment fragment = (BackupsListFragment) owner;
            String message = (String) payload;

            // Only the negative button shows the message in a new alert; the other buttons do
            // nothing.
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                AlertDialogBuilder errorDialog = new AlertDialogBuilder(fragment.self, null);
                errorDialog.showMessage(message);
            }
            return;
        }
        case 1: {
            // The owner is a dispatcher whose target chain ends at the backups fragment; the
            // restore runs for any button, using the payload's level.
            BackupsListFragment fragment = (BackupsListFragment) ((DataLoadTask) ((OnItemClickDispatcher) owner).target).target;

            fragment.confirmRestore(((LevelHolder) payload).level);
            return;
        }
        case 2: {
            BaseFragment2 fragment = (BaseFragment2) owner;
            Context context = (Context) payload;
            // Opens the system app-details settings page for this app's own package, whatever
            // button was pressed.
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);

            intent.setData(uri);
            // NO_HISTORY keeps the settings screen out of the back stack, and NEW_TASK starts it
            // in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
            fragment.startActivity(intent);
            return;
        }
        case 3: {
            CsvExporter holder = (CsvExporter) owner;
            androidx.fragment.app.Fragment fragment = holder.fragment;
            Intent emailIntent = (Intent) payload;

            if (which != DialogInterface.BUTTON_NEUTRAL) {
                return;
            }
            // Only the neutral button opens the email chooser, and only while the fragment is
            // attached, since Fragment.startActivity throws IllegalStateException otherwise.
            if (!fragment.isAdded()) {
                return;
            }
            fragment.startActivity(Intent.createChooser(emailIntent, "Email:"));
            return;
        }
        case 4: {
            EventDialogFragment fragment = (EventDialogFragment) owner;
            List events = (List) payload;

            // Neutral runs the task with a null list and positive runs it with the payload list;
            // negative does nothing.
            if (which == DialogInterface.BUTTON_NEUTRAL) {
                new AsyncDataTask(fragment, null).execute();
                return;
            }
            if (which != DialogInterface.BUTTON_POSITIVE) {
                return;
            }
            new AsyncDataTask(fragment, events).execute();
            return;
        }
        case 5: {
            EventClickListener holder = (EventClickListener) owner;
            EventDialogFragment fragment = holder.fragment;
            List events = (List) payload;

            // Same button split as kind 4: neutral passes null, positive passes the events, and
            // negative is ignored.
            if (which == DialogInterface.BUTTON_NEUTRAL) {
                new EventSaveTask(fragment, null).execute();
                return;
            }
            if (which != DialogInterface.BUTTON_POSITIVE) {
                return;
            }
            new EventSaveTask(fragment, events).execute();
            return;
        }
        case 6: {
            String message = (String) payload;
            FileSyncListDialog fragment = (FileSyncListDialog) owner;

            // The button is not checked here: a null message posts FALSE to the fragment, and any
            // other message just dismisses it.
            if (message == null) {
                fragment.postFinish(Boolean.FALSE);
                return;
            }
            fragment.dismiss();
            return;
        }
        case 7: {
            if (which != DialogInterface.BUTTON_POSITIVE) {
                return;
            }
            // The listener under "RequestKeyGroup"
            // reads this as success.
            Bundle result = BundleUtils.of(Activity.RESULT_OK, "ResultCode");
            androidx.fragment.app.FragmentManager manager = (androidx.fragment.app.FragmentManager) payload;
            manager.setFragmentResult("RequestKeyGroup", result);
            ((GroupEditDialogFragment) owner).dismiss();
            return;
        }
        case 8: {
            GroupEditDialogFragment fragment = (GroupEditDialogFragment) owner;
            GroupDialogClickListener2 listener = (GroupDialogClickListener2) payload;

            if (which != DialogInterface.BUTTON_POSITIVE) {
                return;
            }
            // Positive opens a second confirmation alert, and that alert's buttons go to the
            // payload listener.
            AlertDialogBuilder errorDialog = new AlertDialogBuilder(fragment.self, listener);
            String title = fragment.getString(R.string.alert);
            String message = fragment.getString(R.string.group_archive_confirmation_message);
            errorDialog.showTwoLineMessage(title, message);
            return;
        }
        case 9: {
            List planningUnits = (List) payload;
            HolidaysFragment fragment = (HolidaysFragment) owner;

            // Negative runs the update with both flags false and positive with both true; the
            // dialog is dismissed for every button, including neutral.
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                new PlanningUpdateTask(fragment, planningUnits, false, false).execute();
            } else if (which == DialogInterface.BUTTON_POSITIVE) {
                new PlanningUpdateTask(fragment, planningUnits, true, true).execute();
            }
            dialog.dismiss();
            return;
        }
        case 10: {
            ImportRequest request = (ImportRequest) payload;
            BaseImportFragment fragment = (BaseImportFragment) owner;

            if (which != DialogInterface.BUTTON_POSITIVE) {
                return;
            }
            androidx.fragment.app.FragmentManager transaction = fragment.getParentFragmentManager();
            // An unselectable request shows an alert and leaves both dialogs open, with no result
            // posted.
            if (!fragment.isItemSelectable(request)) {
                AlertDialogBuilder errorDialog = new AlertDialogBuilder(fragment.self, null);
                String title = fragment.getString(R.string.alert);
                String message = fragment.getTitleText();
                errorDialog.showTwoLineMessage(title, message);
                return;
            }
            Bundle results = new Bundle();
            // onExtraCreate fills the bundle first, so the "SharedStructure" and "ResultCode" keys
            // written afterwards replace any same-named keys it set.
            fragment.onExtraCreate(results);
            String jsonItem = request.structure;
            results.putString("SharedStructure", jsonItem);
            results.putInt("ResultCode", -1);
            transaction.setFragmentResult("RequestKeyImportStructure", results);
            dialog.dismiss();
            fragment.dismiss();
            return;
        }
        case 11: {
            FileListFragment fragment = ((DialogButtonListener) owner).fragment;

            if (which != DialogInterface.BUTTON_POSITIVE) {
                return;
            }
            View titleText = (View) payload;
            // The keyboard is hidden (through the clicked button's window) before the result is posted.
            fragment.hideKeyboard(titleText);
            Bundle results = new Bundle();
            // The fragment's own selectedFiles list goes into the result as it is.
            ArrayList positions = fragment.selectedFiles;
            results.putSerializable("selectedFiles", positions);
            results.putInt("ResultCode", -1);
            androidx.fragment.app.FragmentManager transaction = fragment.getParentFragmentManager();
            transaction.setFragmentResult("RequestKeyMagicBoxFileList", results);
            fragment.dismiss();
            return;
        }
        case 12: {
            androidx.fragment.app.FragmentManager transaction = (androidx.fragment.app.FragmentManager) payload;

            // Only the negative button opens the login dialog. Its result listener is registered
            // before the dialog is shown, so the login result reaches a DragHost (kind 10) bound
            // to activity.activity's lifecycle.
            if (which != DialogInterface.BUTTON_NEGATIVE) {
                return;
            }
            BaseDialogFragment loginDialog = LoginDialog.newInstance("RequestKeyLogin");
            MainActivity activity = (MainActivity) owner;
            DragHost dragHost = new DragHost(this, (byte) 10);
            transaction.setFragmentResultListener("RequestKeyLogin", activity.activity, dragHost);
            loginDialog.showSafely(transaction);
            return;
        }
        case 13: {
            MarkTypeDialogFragment fragment = (MarkTypeDialogFragment) owner;

            if (which != DialogInterface.BUTTON_POSITIVE) {
                return;
            }
            // A mark type is deleted only when the fragment created it and it already has an id. A
            // failed delete is printed, and the result is still posted.
            if (fragment.isNewMarkType) {
                MarkType markType = fragment.markType;
                if (markType != null && markType.getId() != null) {
                    try {
                        fragment.markType.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            Bundle result = BundleUtils.of(-1, "ResultCode");
            androidx.fragment.app.FragmentManager manager = (androidx.fragment.app.FragmentManager) payload;
            manager.setFragmentResult("RequestKeyMarkType", result);
            fragment.dismiss();
            return;
        }
        case 14:
            // Only the negative and positive buttons act; any other button reaches the return
            // after this switch.
            switch (which) {
            // Neutral does nothing.
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                return;
            case DialogInterface.BUTTON_POSITIVE: {
                ((PlanningUnit) payload).delete();

                PlanningUnitItem fragment = (PlanningUnitItem) owner;
                DialogCallback listener = fragment.planningCallback;
                if (listener != null) {
                    listener.onDetach(fragment.self);
                    return;
                }
                return;
            }
            }
            return;
        case 15: {
            Intent emailIntent = (Intent) owner;
            Activity activity = (Activity) payload;

            if (which != DialogInterface.BUTTON_NEUTRAL) {
                return;
            }
            // Neutral only; with a null activity the click is silently ignored.
            if (activity != null) {
                activity.startActivity(Intent.createChooser(emailIntent, "Email:"));
            }
            return;
        }
        case 16: {
            RubricDialogFragment fragment = (RubricDialogFragment) owner;
            androidx.fragment.app.FragmentManager transaction = (androidx.fragment.app.FragmentManager) payload;

            if (which != DialogInterface.BUTTON_POSITIVE) {
                return;
            }
            Bundle result = BundleUtils.of(-1, "ResultCode");
            transaction.setFragmentResult("RequestKeyRubric", result);
            fragment.dismiss();
            return;
        }
        case 17: {
            GroupDialogFragment fragment = (GroupDialogFragment) owner;
            ArrayList selectedStudents = (ArrayList) payload;

            if (which != DialogInterface.BUTTON_POSITIVE) {
                return;
            }
            // An empty selection shows a warning and keeps the dialog open, with no result posted
            // and no import attempted.
            if (selectedStudents.isEmpty()) {
                String message = fragment.getString(R.string.import_students_no_selected_any_student);
                AlertDialogBuilder errorDialog = new AlertDialogBuilder(fragment.fragment, null);
                errorDialog.showMessage(message);
                return;
            }
            String message;
            Context context = fragment.context;
            // When importStudents returns true, the message becomes the finished text, then ".\n",
            // then the repeats text appended by appendResString; when it returns false, it is the
            // finished text alone.
            if (!fragment.group.importStudents(context, fragment.selectedGroup, selectedStudents)) {
                message = fragment.getString(R.string.import_students_finished_message);
            } else {
                StringBuilder builder = new StringBuilder();
                String prefix = fragment.getString(R.string.import_students_finished_message);
                builder.append(prefix);
                builder.append(".\n");

                Context context2 = fragment.context;
                int resId = R.string.import_students_repeats_student0s;
                message = CommonHelpers.appendResString(context2, resId, builder);
            }
            AlertDialogBuilder errorDialog = new AlertDialogBuilder(fragment.fragment, null);
            errorDialog.showMessage(message);
            // The arguments bundle of fragment.fragment itself receives ResultCode -1 and is
            // posted as the result.
            Bundle result = fragment.fragment.getArguments();
            result.putInt("ResultCode", -1);
            androidx.fragment.app.FragmentManager transaction = fragment.getParentFragmentManager();
            transaction.setFragmentResult("RequestKeyStudentImport", result);
            fragment.dismiss();
            return;
        }
        case 18: {
            BaseActivity context = (BaseActivity) payload;
            // Runs for any button. The session is cleared and the application state saved before
            // the logged-in flag is read.
            AppFlags session = AppFlags.getInstance2();
            session.clearSession();

            SyncTask task = (SyncTask) owner;
            Context context2 = task.context;
            Context appCtx = context2.getApplicationContext();
            AppCommons appCommons = (AppCommons) appCtx;
            appCommons.save();

            Context appCtx2 = task.context.getApplicationContext();
            AppCommons appCommons2 = (AppCommons) appCtx2;

            boolean loggedIn = appCommons2.loggedIn;
            // When logged in, task.context must be a MainActivity; it rebuilds the drawer and
            // shows the group list. Otherwise the payload activity starts the login screen and
            // finishes itself.
            if (loggedIn) {
                MainActivity mainActivity = (MainActivity) task.context;
                mainActivity.buildDrawerItems();
                MainActivity mainActivity2 = (MainActivity) task.context;
                mainActivity2.showGroupList();
                return;
            }
            Intent detailsIntent = new Intent(context, LoginActivity.class);
            context.startActivity(detailsIntent);
            context.finish();
            return;
        }
        case 19:
            // Only the negative button shows the Retrofit error's message through the task.
            if (which != DialogInterface.BUTTON_NEGATIVE) {
                return;
            }
            SyncTask task = (SyncTask) owner;
            RetrofitError error = (RetrofitError) payload;
            String message = error.getMessage();
            task.showAlertFeedback(message);
            return;
        default:
            // Only the positive button updates the profile with the payload account.
            if (which != DialogInterface.BUTTON_POSITIVE) {
                return;
            }
            ProfileClickListener fragment = (ProfileClickListener) owner;
            SocialAccount account = (SocialAccount) payload;
            UserProfileDialog controller = fragment.name;
            // The callback is a UiTask holding this listener with kind 23.
            UiTask callback = new UiTask(this, (byte) 23);

            UserProfileDialog controllerContext = controller.self;
            AppFlags session2 = controller.session;
            // getClass() throws NullPointerException when the session is null, before the task is
            // created.
            session2.getClass();
            new ProfileUpdateTask(controllerContext, account, callback).execute();
            return;
        }
    }
}
