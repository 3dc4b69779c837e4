package com.melsavik.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

public final class RateAppDialog extends AlertDialog.Builder {
    public RateListener listener;
    public final Context context;
    public String title;
    public byte type;
    public String message;
    public final SharedPreferences preferences;
    /** The app's package, opened in the store. */
    public String packageName;
    /** The stars of the dialog's view; a rating of minRating or more opens the store. */
    public ClipboardHolder ratingHolder;
    public int minRating;
    /** Where a lower rating's feedback is sent; without it no feedback is asked. */
    public String email;

    public RateAppDialog(Context context) {
        super(context);
        this.context = context;
        // Every dialog reads the same "Additio App" preferences file.
        this.preferences = context.getSharedPreferences("Additio App", Context.MODE_PRIVATE);
    }
}
