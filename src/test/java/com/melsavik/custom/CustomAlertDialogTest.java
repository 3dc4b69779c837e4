package com.melsavik.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** A confirmation (e.g. deleting a work group) reaches its listener with the button pressed. */
@RunWith(RobolectricTestRunner.class)
public class CustomAlertDialogTest {

    @Test
    public void confirmPassesThePressedButton() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The app's screens run with an AppCompat theme, which this bare activity lacks.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        final List<Integer> pressed = new ArrayList<>();

        new CustomAlertDialog(activity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pressed.add(which);
            }
        }).showConfirmDialog("Alert", "Delete the work group?");

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE), pressed);

        // A warning only informs: it has no Cancel button.
        new CustomAlertDialog(activity, null).showWarningDialog("Alert", "No name");
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, warning.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }
}
