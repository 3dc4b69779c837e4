/*
 * Base for a share dialog whose layout, view checks and default state live here while content and
 * texts come from subclass hooks. onCreateView() finds each required child of the inflated layout
 * and builds a MarkTypeListBinding. It then, in order, passes the extra container to
 * inflateExtraContent(), shows the share-with-school row only on a full plan, sets texts from
 * getTitleText() and getWarningText(), wires the cancel and OK listeners, calls setupViews() and
 * finally initFromBundle(). applyTextColor() relies on binding, which exists only after that view
 * creation. Cancel and confirm both end in dismiss() unless a subclass overrides onCancel().
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.widget.FloatLabeledEditText;
import com.melsavik.widget.TypefaceTextView;

public abstract class BaseShareStructureFragment extends BaseDialogFragment {
    public Context appContext;
    public RelativeLayout rootView;
    /**
     * Set only after every required view is found in onCreateView(); null before that.
     */
    public MarkTypeListBinding binding;
    /**
     * Shared AppFlags instance; a null value is treated like a non-full plan both here and in
     * applyTextColor().
     */
    public AppFlags session;
    public final BaseShareStructureFragment self = this;

    /**
     * Its text is put into the binding's shareWithSchoolText view by onCreateView().
     */
    public abstract String getTitleText();

    public abstract String getSubtitleText();

    /**
     * A null result leaves both title views with the text from the layout.
     */
    public abstract String getWarningText();

    public abstract ShareTarget getShareTarget();

    public abstract void setupViews();

    /**
     * Receives the empty FrameLayout container before any texts or listeners are set.
     */
    public abstract void inflateExtraContent(ViewGroup container);

    /**
     * Gets the saved-state bundle passed to onCreateView(), which is null when the dialog is
     * created fresh.
     */
    public abstract void initFromBundle(Bundle simpleBundle);

    /**
     * Tints the hint colors of both form fields and the OK text; the share-with-school text and
     * the checkbox background are tinted only on a full plan, matching the row's visibility. Must
     * run after onCreateView() has built binding.
     */
    public final void applyTextColor(int color) {
        if (session != null && session.isFullPlan()) {
            ((TypefaceTextView) binding.shareWithSchoolText).setTextColor(color);
            // mutate() gives this checkbox its own drawable state, so the color filter does not
            // spread to other views using the same background.
            Drawable wrappedDrawable = ((CheckBox) binding.publicCheckBox).getBackground().mutate();
            wrappedDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        }
        ((FloatLabeledEditText) binding.titleField).setHintTextColor(color);
        ((FloatLabeledEditText) binding.descriptionField).setHintTextColor(color);
        ((TypefaceTextView) binding.shareOkText).setTextColor(color);
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // Style 0 with theme 0 keeps the dialog's default style and theme.
        setStyle(0, 0);
    }

    @Override
    public View onCreateView(LayoutInflater i, ViewGroup p, Bundle b) {
        // Window features must be requested before the dialog's content is set, so this comes
        // before anything else here.
        getDialog().getWindow().requestFeature(1);
        // Touches outside the dialog do not cancel it.
        getDialog().setCanceledOnTouchOutside(false);
        // A transparent window background leaves only the layout's own background visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        appContext = getActivity().getApplicationContext();

        // Inflated without attaching, because the fragment returns the view itself.
        View view = i.inflate(R.layout.dlgfragment_share_structure, p, false);
        int id;

        // Each required child is looked up in turn; the id of the first missing one is reported below
        id = R.id.cb_share_with_school;
        // Each found view is held in a final local and later passed to the binding; a null result
        // skips all remaining lookups.
        final CheckBox cbShareWithSchool = (CheckBox) ViewBinder.findChildViewById(view, R.id.cb_share_with_school);
        if (cbShareWithSchool != null) {
            id = R.id.container_shared_structure_extra;
            final FrameLayout containerSharedStructureExtra = (FrameLayout) ViewBinder.findChildViewById(view, R.id.container_shared_structure_extra);
            if (containerSharedStructureExtra != null) {
                id = R.id.edit_description;
                final FloatLabeledEditText editDescription = (FloatLabeledEditText) ViewBinder.findChildViewById(view, R.id.edit_description);
                if (editDescription != null) {
                    id = R.id.edit_name;
                    final FloatLabeledEditText editName = (FloatLabeledEditText) ViewBinder.findChildViewById(view, R.id.edit_name);
                    if (editName != null) {
                        // The inflated root itself must be a RelativeLayout; the cast fails
                        // otherwise.
                        final RelativeLayout rootView = (RelativeLayout) view;
                        id = R.id.line;
                        // Some children, such as this one, are only checked for presence and are
                        // not kept in the binding.
                        if (ViewBinder.findChildViewById(view, R.id.line) != null) {
                            id = R.id.ll_back;
                            final LinearLayout llBack = (LinearLayout) ViewBinder.findChildViewById(view, R.id.ll_back);
                            if (llBack != null) {
                                id = R.id.ll_config;
                                if ((LinearLayout) ViewBinder.findChildViewById(view, R.id.ll_config) != null) {
                                    id = R.id.ll_share_structure_form;
                                    final LinearLayout llShareStructureForm = (LinearLayout) ViewBinder.findChildViewById(view, R.id.ll_share_structure_form);
                                    if (llShareStructureForm != null) {
                                        id = R.id.ll_share_with_school;
                                        final LinearLayout llShareWithSchool = (LinearLayout) ViewBinder.findChildViewById(view, R.id.ll_share_with_school);
                                        if (llShareWithSchool != null) {
                                            id = R.id.share_structure_body;
                                            if ((LinearLayout) ViewBinder.findChildViewById(view, R.id.share_structure_body) != null) {
                                                id = R.id.share_structure_footer;
                                                final LinearLayout shareStructureFooter = (LinearLayout) ViewBinder.findChildViewById(view, R.id.share_structure_footer);
                                                if (shareStructureFooter != null) {
                                                    id = R.id.share_structure_header;
                                                    if ((RelativeLayout) ViewBinder.findChildViewById(view, R.id.share_structure_header) != null) {
                                                        id = R.id.share_structure_header_back;
                                                        final LinearLayout shareStructureHeaderBack = (LinearLayout) ViewBinder.findChildViewById(view, R.id.share_structure_header_back);
                                                        if (shareStructureHeaderBack != null) {
                                                            id = R.id.share_structure_header_default;
                                                            final LinearLayout shareStructureHeaderDefault = (LinearLayout) ViewBinder.findChildViewById(view, R.id.share_structure_header_default);
                                                            if (shareStructureHeaderDefault != null) {
                                                                id = R.id.tv_config;
                                                                if ((TypefaceTextView) ViewBinder.findChildViewById(view, R.id.tv_config) != null) {
                                                                    id = R.id.txt_cancel;
                                                                    final TypefaceTextView txtCancel = (TypefaceTextView) ViewBinder.findChildViewById(view, R.id.txt_cancel);
                                                                    if (txtCancel != null) {
                                                                        id = R.id.txt_ok;
                                                                        final TypefaceTextView txtOk = (TypefaceTextView) ViewBinder.findChildViewById(view, R.id.txt_ok);
                                                                        if (txtOk != null) {
                                                                            id = R.id.txt_share_with_school;
                                                                            final TypefaceTextView txtShareWithSchool = (TypefaceTextView) ViewBinder.findChildViewById(view, R.id.txt_share_with_school);
                                                                            if (txtShareWithSchool != null) {
                                                                                id = R.id.txt_title;
                                                                                final TypefaceTextView txtTitle = (TypefaceTextView) ViewBinder.findChildViewById(view, R.id.txt_title);
                                                                                if (txtTitle != null) {
                                                                                    id = R.id.txt_title_back;
                                                                                    final TypefaceTextView txtTitleBack = (TypefaceTextView) ViewBinder.findChildViewById(view, R.id.txt_title_back);
                                                                                    if (txtTitleBack != null) {
                                                                                        id = R.id.txt_warning_select;
                                                                                        final TypefaceTextView txtWarningSelect = (TypefaceTextView) ViewBinder.findChildViewById(view, R.id.txt_warning_select);
                                                                                        if (txtWarningSelect != null) {
                                                                                            id = R.id.txt_warning_unselect;
                                                                                            final TypefaceTextView txtWarningUnselect = (TypefaceTextView) ViewBinder.findChildViewById(view, R.id.txt_warning_unselect);
                                                                                            if (txtWarningUnselect != null) {
                                                                                                // The binding is built only when every looked-up
                                                                                                // view exists, from 18 views including the root.
                                                                                                binding = new MarkTypeListBinding(rootView, cbShareWithSchool, containerSharedStructureExtra, editDescription, editName, llBack, llShareStructureForm, llShareWithSchool, shareStructureFooter, shareStructureHeaderBack, shareStructureHeaderDefault, txtCancel, txtOk, txtShareWithSchool, txtTitle, txtTitleBack, txtWarningSelect, txtWarningUnselect);
                                                                                                this.rootView = rootView;
                                                                                                session = AppFlags.getInstance();

                                                                                                // Subclass content is added first, so it is in place
                                                                                                // before setupViews() runs.
                                                                                                inflateExtraContent((FrameLayout) binding.extraContainer);

                                                                                                // A null session hides the share-with-school row,
                                                                                                // the same as a non-full plan.
                                                                                                if (session != null && session.isFullPlan()) {
                                                                                                    ((LinearLayout) binding.shareWithSchoolLayout).setVisibility(View.VISIBLE);
                                                                                                } else {
                                                                                                    ((LinearLayout) binding.shareWithSchoolLayout).setVisibility(View.GONE);
                                                                                                }

                                                                                                String title = getTitleText();
                                                                                                ((TypefaceTextView) binding.shareWithSchoolText).setText(title);

                                                                                                ((CheckBox) binding.publicCheckBox).setChecked(true);

                                                                                                // Both the front and back title views get the same
                                                                                                // warning text.
                                                                                                String warning = getWarningText();
                                                                                                if (warning != null) {
                                                                                                    ((TypefaceTextView) binding.shareTitleText).setText(warning);
                                                                                                    ((TypefaceTextView) binding.shareTitleBackText).setText(warning);
                                                                                                }

                                                                                                ((TypefaceTextView) binding.shareCancelText).setOnClickListener(new ShareDialogClickListener(this, (byte) 0));
                                                                                                ((TypefaceTextView) binding.shareOkText).setOnClickListener(new ShareDialogClickListener(this, (byte) 1));

                                                                                                // Runs after the cancel and OK views have their
                                                                                                // ShareDialogClickListener instances, modes 0 and 1,
                                                                                                // and after every default above is in place.
                                                                                                setupViews();

                                                                                                // initFromBundle() runs last, so anything it sets
                                                                                                // from the saved state is not overwritten by the
                                                                                                // defaults above, such as the checked checkbox.
                                                                                                initFromBundle(b);
                                                                                                return this.rootView;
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
            }
        }
        // Reached only when a lookup returned null, and id then names that view. Example: if
        // txt_ok is missing, id is R.id.txt_ok and the message ends with its full resource name.
        String missingFieldMessage = view.getResources().getResourceName(id);
        ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(missingFieldMessage));
        // Only reached if throwNullPointer returns instead of throwing.
        return null;
    }


    @Override
    public void onDestroyView() {
        // For a retained instance the dismiss message is cleared first, so a dismiss during view
        // teardown sends no message and the retained fragment is kept.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onCancel() {
        // Dismisses the dialog; because onConfirm() is final and calls this, overriding it changes
        // both cancel and confirm.
        dismiss();
    }

    @Override
    public final void onConfirm() {
        onCancel();
    }
}
