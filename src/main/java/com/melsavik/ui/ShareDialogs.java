/*
 * A dialog that shows a share code with a title and message, colored from an optional Group.
 * newInstance packs the strings and group into the arguments Bundle, and onCreate copies them into
 * fields. onCreateView inflates the layout, checks that each required view exists and binds them
 * into a PlanningWeekViews. It then wires OK, cancel, copy and send to ShareDialogClickListener
 * kinds 0 to 3, fills in the texts and color, and records an analytics event.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.model.Group;
import com.melsavik.widget.TypefaceTextView;

/**
 * Dialog to share
 */
public class ShareDialogs extends BaseDialogFragment {
    /**
     * The application context, taken in onCreateView; it is null until then.
     */
    public Context context;
    /**
     * Obtained in onCreateView and passed into the analytics parameters.
     */
    public AppFlags session;
    /**
     * Holds the required views; assigned only when every one of them is found.
     */
    public PlanningWeekViews binding;
    public String code;
    public String dialogTitle;
    public String dialogMessage;
    public String emailSubject;
    public String emailBody;
    /**
     * Optional; when it is null the dialog uses the default red instead of the group's color.
     */
    public Group group;
    /**
     * Always this instance, since the only constructor assigns it; used for the argument reads and
     * handed to each click listener.
     */
    public final ShareDialogs self;

    /**
     * Empty constructor
     */
    public ShareDialogs() {
        self = this;
    }

    public static ShareDialogs newInstance(
            String code, String dialogTitle,
            String dialogMessage, String emailSubject,
            String emailBody, Group group) {
        // Every key is put even when its value is null, so onCreate finds each key and may copy a
        // null into its field.
        ShareDialogs fragment = new ShareDialogs();
        Bundle bundle = new Bundle();
        // The group must be Serializable to go into the Bundle; setArguments keeps these values
        // across fragment recreation.
        bundle.putSerializable("Group", group);
        bundle.putString("Code", code);
        bundle.putString("DialogTitle", dialogTitle);
        bundle.putString("DialogMessage", dialogMessage);
        bundle.putString("EmailSubject", emailSubject);
        bundle.putString("EmailBody", emailBody);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reads the dialog arguments
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created; 0 and 0 ask for the normal style with
        // the default theme.
        setStyle(0, 0);
        // Each field is copied only if its key exists; with no arguments at all, every field stays
        // null.
        if (self.getArguments() != null && self.getArguments().containsKey("Code"))
            code = self.getArguments().getString("Code");

        if (self.getArguments() != null && self.getArguments().containsKey("DialogTitle"))
            dialogTitle = self.getArguments().getString("DialogTitle");

        if (self.getArguments() != null && self.getArguments().containsKey("DialogMessage"))
            dialogMessage = self.getArguments().getString("DialogMessage");

        if (self.getArguments() != null && self.getArguments().containsKey("EmailSubject"))
            emailSubject = self.getArguments().getString("EmailSubject");

        if (self.getArguments() != null && self.getArguments().containsKey("EmailBody"))
            emailBody = self.getArguments().getString("EmailBody");

        if (self.getArguments() != null && self.getArguments().containsKey("Group"))
            group = (Group) self.getArguments().getSerializable(
                    "Group");
    }

    /**
     * onCreateView, initializes the view.
     */
    @Override
    public final View onCreateView(final LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        final ShareDialogs dialogFragment = self;
        // Window features must be requested before content is added, so the title bar is removed
        // here, before the view is returned.
        getDialog()
                .getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Taps outside the dialog do not dismiss it.
        getDialog().setCanceledOnTouchOutside(false);
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        context = getActivity().getApplicationContext();
        View view = inflater.inflate(R.layout.dlgfragment_share_structure_code, container,
                false);

        // id follows each lookup, so when one fails, the error at the end names that view's
        // resource. For example, a missing btn_send reports btn_send even though btn_copy_code was
        // found.
        int id = R.id.btn_copy_code;
        Button btnCopy = (Button) ViewLookup.findChild(view, R.id.btn_copy_code);
        if (btnCopy != null) {
            id = R.id.btn_send;
            TypefaceTextView btnSend = (TypefaceTextView) ViewLookup.findChild(view, R.id.btn_send);
            if (btnSend != null) {
                id = R.id.layout_by_code;
                LinearLayout layoutByCode = (LinearLayout) ViewLookup.findChild(view, R.id.layout_by_code);
                if (layoutByCode != null) {
                    id = R.id.layout_title;
                    RelativeLayout layoutTitle = (RelativeLayout) ViewLookup.findChild(view, R.id.layout_title);
                    if (layoutTitle != null) {
                        id = R.id.tv_code_title;
                        TypefaceTextView tvCodeTitle = (TypefaceTextView) ViewLookup.findChild(view, R.id.tv_code_title);
                        if (tvCodeTitle != null) {
                            id = R.id.txt_cancel;
                            TypefaceTextView txtCancel = (TypefaceTextView) ViewLookup.findChild(view, R.id.txt_cancel);
                            if (txtCancel != null) {
                                id = R.id.txt_code;
                                TypefaceTextView txtCode = (TypefaceTextView) ViewLookup.findChild(view, R.id.txt_code);
                                if (txtCode != null) {
                                    id = R.id.txt_ok;
                                    TypefaceTextView txtOk = (TypefaceTextView) ViewLookup.findChild(view, R.id.txt_ok);
                                    if (txtOk != null) {
                                        id = R.id.txt_title;
                                        TypefaceTextView txtTitle = (TypefaceTextView) ViewLookup.findChild(view, R.id.txt_title);
                                        if (txtTitle != null) {
                                            // The root must be a RelativeLayout; it becomes the
                                            // binding's root and is the view returned.
                                            RelativeLayout layout = (RelativeLayout) view;
                                            binding = new PlanningWeekViews(layout, btnCopy, btnSend, tvCodeTitle, txtCancel, txtCode, txtOk, txtTitle);

                                            session = AppFlags.getInstance2();

                                            ((TypefaceTextView) binding.okText).setOnClickListener(new ShareDialogClickListener(dialogFragment, (byte) 0));
                                            ((TypefaceTextView) binding.cancelText).setOnClickListener(new ShareDialogClickListener(dialogFragment, (byte) 1));
                                            ((Button) binding.copyCodeButton).setOnClickListener(new ShareDialogClickListener(dialogFragment, (byte) 2));
                                            ((TypefaceTextView) binding.sendButton).setOnClickListener(new ShareDialogClickListener(dialogFragment, (byte) 3));

                                            ((TypefaceTextView) binding.titleText).setText(dialogTitle);

                                            ((TypefaceTextView) binding.codeText).setText(code);

                                            ((TypefaceTextView) binding.codeTitleText).setText(dialogMessage);

                                            // The default color for the text and tint. A group
                                            // replaces it with Color.parseColor of its color
                                            // string, which throws IllegalArgumentException if the
                                            // string cannot be parsed.
                                            int color = context.getColor(R.color.additio_red);
                                            if (group != null) {
                                                color = Color.parseColor(group.getColorString());
                                            }

                                            ((TypefaceTextView) binding.okText).setTextColor(color);
                                            // The OK text, the copy button's tint and the send
                                            // text all share this one color.
                                            androidx.core.view.ViewCompat.setBackgroundTintList((Button) binding.copyCodeButton, android.content.res.ColorStateList.valueOf(color));
                                            ((TypefaceTextView) binding.sendButton).setTextColor(color);

                                            // Records the structureShare-Action event with base
                                            // parameters built from context and session, so both
                                            // must be set above this call.
                                            CommonHelpers.putHashMap("structureShare-Action", Analytics.buildBaseParams(context, session));

                                            return layout;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a required view is missing; the message adds that view's resource
        // name, looked up from id.
        ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }


    /**
     * Method to set wide size dialog
     */
    @Override
    public final void applyDialogSize() {
        setWideDialogSize();
    }
}
