package com.melsavik.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import com.melsavik.widget.TypefaceTextView;

import com.melsavik.additio.R;

/**
 * Views of layout social_account_item, bound from its root.
 */
public final class SocialAccountItemBinding {
    private final View rootView;
    public final ImageView ivSocialAccountIconMicrosoft;
    public final ImageView ivSocialAccountIconGoogle;
    public final ImageView ivSocialAccountIconPolp;
    public final Button btnSocialAccountDelete;
    public final TypefaceTextView txtSocialAccountName;
    public final TypefaceTextView txtSocialAccountEmail;

    private SocialAccountItemBinding(View rootView) {
        this.rootView = rootView;
        this.ivSocialAccountIconMicrosoft = required(rootView, R.id.iv_social_account_icon_microsoft);
        this.ivSocialAccountIconGoogle = required(rootView, R.id.iv_social_account_icon_google);
        this.ivSocialAccountIconPolp = required(rootView, R.id.iv_social_account_icon_polp);
        this.btnSocialAccountDelete = required(rootView, R.id.btn_social_account_delete);
        this.txtSocialAccountName = required(rootView, R.id.txt_social_account_name);
        this.txtSocialAccountEmail = required(rootView, R.id.txt_social_account_email);
    }

    public View getRoot() {
        return rootView;
    }

    /** Binds the views of social_account_item under rootView; throws NullPointerException naming the first one missing. */
    public static SocialAccountItemBinding bind(View rootView) {
        return new SocialAccountItemBinding(rootView);
    }

    private static <T extends View> T required(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
