package com.melsavik.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.melsavik.additio.R;

/**
 * The floating help button of the list screens (groups, folders, marks, rubrics, files, conditional
 * values, settings): a round button at the bottom end of the screen's RelativeLayout that opens the
 * help dialog, as the drawer's help item does. The screens show it while the tutorial is not done,
 * Settings hides it with "hide help menu", and the screens put it back 100 ms after a rotation.
 */
public final class TutorialHelper extends FrameLayout implements View.OnClickListener {
    public final Fragment fragment;

    public TutorialHelper(Context context, Fragment fragment) {
        super(context);
        this.fragment = fragment;
        float density = context.getResources().getDisplayMetrics().density;
        int size = Math.round(56 * density);
        int padding = Math.round(14 * density);
        ImageView icon = new ImageView(context);
        icon.setImageResource(R.drawable.menu_help);
        icon.setPadding(padding, padding, padding, padding);
        addView(icon, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        setElevation(6 * density);
        setClickable(true);
        setOnClickListener(this);
    }

    /** Puts the button at the bottom end of the container (moved there if another view holds it). */
    public final void show(RelativeLayout container) {
        if (getParent() == container) {
            return;
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        int margin = Math.round(16 * getResources().getDisplayMetrics().density);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        params.setMargins(margin, margin, margin, margin);
        container.addView(this, params);
    }

    public final void attachTo(RelativeLayout container) {
        show(container);
    }

    @Override
    public final void onClick(View view) {
        if (!fragment.isAdded()) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (NetworkUtils.isConnected(cm)) {
            new HelpDialogFragment().showSafely(fragment.getChildFragmentManager());
        } else {
            Toast.makeText(getContext(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        }
    }
}
