package com.melsavik.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.Fragment;

import com.melsavik.widget.TypefaceTextView;

/** A "help" text link: a tap opens the help dialog (ClickAction kind 20) over the screen it belongs to. */
public class HelpLinkView extends TypefaceTextView {
    /** The screen whose fragment manager shows the help dialog. */
    public Fragment fragment;

    public HelpLinkView(Context context) {
        super(context);
    }

    public HelpLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
        setOnClickListener(fragment != null ? new ClickAction(this, (byte) 20) : null);
    }
}
