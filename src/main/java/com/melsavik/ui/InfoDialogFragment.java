package com.melsavik.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melsavik.widget.TypefaceTextView;

/**
 * A dialog that shows a title ("Title") and a text ("Message") from its arguments, with one button
 * that closes it (ClickAction kind 1; MessageDialogFragment uses kind 5).
 */
public class InfoDialogFragment extends BaseDialogFragment {
    public TypefaceTextView titleView;
    public TypefaceTextView messageView;
    public TypefaceTextView closeButton;

    public static Bundle arguments(String title, String message) {
        Bundle args = new Bundle();
        args.putString("Title", title);
        args.putString("Message", message);
        return args;
    }

    /** The ClickAction kind of the close button. */
    public byte closeKind() {
        return 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        Bundle args = getArguments();
        titleView = new TypefaceTextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        messageView = new TypefaceTextView(context);
        messageView.setPadding(0, padding / 2, 0, padding);
        String title = args != null ? args.getString("Title") : null;
        String message = args != null ? args.getString("Message") : null;
        titleView.setText(title);
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        messageView.setText(message);

        closeButton = new TypefaceTextView(context);
        closeButton.setText(android.R.string.ok);
        closeButton.setPadding(padding, padding / 2, 0, padding / 2);
        closeButton.setOnClickListener(new ClickAction(this, closeKind()));
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.gravity = android.view.Gravity.END;

        root.addView(titleView);
        root.addView(messageView);
        root.addView(closeButton, buttonParams);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        setMediumDialogSize();
    }
}
