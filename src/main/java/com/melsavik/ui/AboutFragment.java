/*
 * Shows a dialog that invites the user to request information. It inflates a fixed layout, checks
 * that every required view exists, and keeps those views in binding, which the later methods rely
 * on. onCreateView then highlights a phrase in the title, turns the privacy policy phrase and the
 * contact phone and email into links, tints the privacy checkbox and wires the close and request
 * buttons. On tablets the form and its divider switch between side-by-side and stacked layouts by
 * orientation, both when the view is created and when the configuration changes. An OK result from
 * a started activity shows a success message and closes the dialog.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.widget.TypefaceTextView;

public class AboutFragment extends BaseDialogFragment {

    /**
     * Set in onCreateView. applyDialogSize and onConfigurationChanged dereference it, so they
     * depend on that method having run first.
     */
    public Context context;
    public AppFlags appSettings;

    public final AboutFragment self = this;
    /**
     * Holds the views found in onCreateView. It is assigned only when every required view was
     * present, and the other methods cast its fields to the widget types they need.
     */
    public ImportSelectBinding binding;

    /**
     * Both click targets use the same listener class, and the byte passed to each instance tells
     * the two apart. It reads binding fields, so it must run after binding is assigned.
     */
    private void setListeners() {
        ((TypefaceTextView) binding.closeText).setOnClickListener(new AboutClickListener(this, (byte) 0));

        ((Button) binding.requestInfoButton).setOnClickListener(new AboutClickListener(this, (byte) 1));
    }


    /**
     * The request code is not checked, so an OK result from any activity this fragment started
     * shows the success message and dismisses the dialog. Any other result leaves the dialog open.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            AlertDialogBuilder alertBuilder = new AlertDialogBuilder(this, null);
            alertBuilder.showMessage(getString(R.string.recommender_modal_success));
            dismiss();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 and theme 0 are DialogFragment's normal style and default theme. The title bar
        // is removed later, in onCreateView.
        setStyle(0, 0);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before content is attached to the window, which is
        // why this call comes first.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Taps outside the dialog do not dismiss it.
        getDialog().setCanceledOnTouchOutside(false);


        WindowUtils.configureWindow(0, getDialog().getWindow());

        View rootView = inflater.inflate(R.layout.dlgfragment_recommend_additio_for_schools, container, false);

        // Buscar cada vista obligatoria; si falta alguna se informa de su ID
        ImportSelectBinding viewBinding = null;
        // missingId is set to each ID just before that view is looked up. When the nesting stops,
        // it therefore names the first view that was absent. For example, if the checkbox is
        // missing, it holds cb_recommender_privacy and none of the later lookups run.
        int missingId = R.id.btn_recommender_request_information;
        Button requestButton = (Button) ViewLookup.findChildViewById(rootView, R.id.btn_recommender_request_information);
        if (requestButton != null) {
            missingId = R.id.cb_recommender_privacy;
            CheckBox privacyCheckBox = (CheckBox) ViewLookup.findChildViewById(rootView, R.id.cb_recommender_privacy);
            if (privacyCheckBox != null) {
                missingId = R.id.et_recommender_center_name;
                EditText centerNameText = (EditText) ViewLookup.findChildViewById(rootView, R.id.et_recommender_center_name);
                if (centerNameText != null) {
                    missingId = R.id.et_recommender_responsible;
                    EditText responsibleText = (EditText) ViewLookup.findChildViewById(rootView, R.id.et_recommender_responsible);
                    if (responsibleText != null) {
                        missingId = R.id.iv_recommender_background;
                        ImageView backgroundImage = (ImageView) ViewLookup.findChildViewById(rootView, R.id.iv_recommender_background);
                        if (backgroundImage != null) {
                            missingId = R.id.layout_header;
                            // The header and one description text are only checked for presence;
                            // they are not kept in the binding.
                            if ((RelativeLayout) ViewLookup.findChildViewById(rootView, R.id.layout_header) != null) {
                                missingId = R.id.ll_recommender_layout;
                                LinearLayout recommenderLayout = (LinearLayout) ViewLookup.findChildViewById(rootView, R.id.ll_recommender_layout);
                                if (recommenderLayout != null) {
                                    missingId = R.id.ll_recommender_line;
                                    LinearLayout recommenderLine = (LinearLayout) ViewLookup.findChildViewById(rootView, R.id.ll_recommender_line);
                                    if (recommenderLine != null) {
                                        missingId = R.id.tv_recommender_contact_us;
                                        TextView contactUsText = (TextView) ViewLookup.findChildViewById(rootView, R.id.tv_recommender_contact_us);
                                        if (contactUsText != null) {
                                            missingId = R.id.tv_recommender_title;
                                            TypefaceTextView titleText = (TypefaceTextView) ViewLookup.findChildViewById(rootView, R.id.tv_recommender_title);
                                            if (titleText != null) {
                                                missingId = R.id.txt_close;
                                                TypefaceTextView closeText = (TypefaceTextView) ViewLookup.findChildViewById(rootView, R.id.txt_close);
                                                if (closeText != null) {
                                                    missingId = R.id.txt_inviteSubscription_description_1;
                                                    if ((TypefaceTextView) ViewLookup.findChildViewById(rootView, R.id.txt_inviteSubscription_description_1) != null) {
                                                        missingId = R.id.txt_recommender_privacy;
                                                        TypefaceTextView privacyText = (TypefaceTextView) ViewLookup.findChildViewById(rootView, R.id.txt_recommender_privacy);
                                                        if (privacyText != null) {
                                                            // The root is cast to RelativeLayout, so the
                                                            // layout's top-level element must be one.
                                                            viewBinding = new ImportSelectBinding((RelativeLayout) rootView, requestButton, privacyCheckBox,
                                                                    centerNameText, responsibleText, backgroundImage, recommenderLayout, recommenderLine,
                                                                    contactUsText, titleText, closeText, privacyText);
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

        // If ErrorReporter.raise returns, the fragment gets no view and binding stays unassigned.
        if (viewBinding == null) {
            // getResourceName turns the integer ID into its full resource name for the message.
            ErrorReporter.raise("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
            return null;
        }
        binding = viewBinding;

        RelativeLayout root = (RelativeLayout) rootView;
        // The root clips its children to its outline. The radius that follows is 8 dp converted to
        // pixels, for example 16 px at density 2.0 or 24 px at 3.0. The background image is
        // clipped to a rounded outline built from that radius.
        root.setClipToOutline(true);

        // Configurar el outline para bordes redondeados con el radio deseado
        float radius = getResources().getDisplayMetrics().density * 8;
        ((ImageView) binding.backgroundImage).setOutlineProvider(new RoundedOutlineProvider(radius, (byte) 1));
        ((ImageView) binding.backgroundImage).setClipToOutline(true);

        // context is filled only after the binding succeeded, so an early return above leaves it
        // null for any later caller.
        context = getContext();
        appSettings = AppFlags.getInstance2();

        String recomdender = context.getString(R.string.recommender_modal_title);

        // The title is built from the resource string and a space through CommonHelpers.concat,
        // and the phrase to highlight is searched for in that combined string.
        String finalText = CommonHelpers.concat(recomdender, " ");

        // Obtener el texto a subrayar
        String textToUnderline = "Additio for Schools";

        // Encontrar el índice de inicio y fin del texto a subrayar
        int startIndex = finalText.indexOf(textToUnderline);
        // If the phrase is absent, startIndex is -1 and endIndex becomes the phrase length minus
        // one, which is why both spans below are guarded on startIndex. Example: a 19-character
        // phrase found at index 10 gives the range 10 to 29, with the end exclusive.
        int endIndex = startIndex + textToUnderline.length();

        // Crear un SpannableString con el texto completo
        SpannableString spannableString = new SpannableString(finalText);

        // Aplicar el subrayado al rango especificado
        // A title without the phrase (another language's text) is shown plain: no range to mark.
        if (startIndex >= 0) spannableString.setSpan(new UnderlineSpan(), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The red foreground covers the same range as the underline and is guarded the same way.
        int redColor = context.getColor(R.color.additio_red);
        if (startIndex >= 0) spannableString.setSpan(new ForegroundColorSpan(redColor), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Mostrar el texto con el subrayado en el TextView
        ((TypefaceTextView) binding.titleText).setText(spannableString);

        // The privacy sentence comes from the layout itself; only the policy phrase inside it gets
        // the link and underline spans.
        String message =  ((TypefaceTextView) binding.privacyText).getText().toString();

        String textToUnderline2 = getString(R.string.alert_gdpr_privacy_policy_text);

        // Relies on the privacy text containing the policy string, so that startIndex is
        // non-negative when the spans are set.
        startIndex = message.indexOf(textToUnderline2);
        endIndex = startIndex + textToUnderline2.length();

        SpannableStringBuilder spannable = new SpannableStringBuilder(message);
        // Taps inside a TextView reach clickable spans only through LinkMovementMethod, which is
        // set on this same view just below.
        spannable.setSpan(new HelpLinkSpan(this, (byte) 1), startIndex, endIndex, 0);
        spannable.setSpan(new UnderlineSpan(), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ((TypefaceTextView) binding.privacyText).setMovementMethod(LinkMovementMethod.getInstance());
        ((TypefaceTextView) binding.privacyText).setText(spannable, TextView.BufferType.SPANNABLE);

        // The contact line is built as HTML so that fromHtml turns the tel: and mailto: anchors
        // into URL spans. The LinkMovementMethod set afterwards lets a tap on them launch the
        // matching handler.
        String texto =  "<div> "
                + context.getString(R.string.recommender_modal_contact_us) + " <a href=\"tel:(+00) 555 00 00 00\">(+00) 555 00 00 00</a> "
                + context.getString(R.string.recommender_modal_contact_us_2) + " <a href=\"mailto:info@contact.example\">info@contact.example</a>";

        ((TextView) binding.contactUsText).setText(Html.fromHtml(texto, Html.FROM_HTML_MODE_COMPACT));

        ((TextView) binding.contactUsText).setMovementMethod(LinkMovementMethod.getInstance());

        // mutate gives this checkbox its own drawable state, so the MULTIPLY tint does not spread
        // to other views that share the same background resource.
        int color = context.getColor(R.color.additio_new_black);
        ((CheckBox) binding.privacyCheckBox).getBackground().mutate().setColorFilter(color, PorterDuff.Mode.MULTIPLY);

        // Listeners are attached only after binding is assigned, because setListeners reads its
        // views.
        setListeners();

        if (((AppCommons)context.getApplicationContext()).isTablet() && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((LinearLayout) binding.recommenderLayout).setOrientation(LinearLayout.HORIZONTAL);
            ((LinearLayout) binding.recommenderLine).setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams paramsLinea = new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.MATCH_PARENT);
            int bigMargin = context.getResources().getDimensionPixelSize(R.dimen.recommender_big_margin);
            paramsLinea.setMargins(bigMargin, bigMargin, bigMargin, 0);
            ((LinearLayout) binding.recommenderLine).setLayoutParams(paramsLinea);
        }

        // root is the same inflated view as rootView, now with its bindings and listeners set up.
        return root;
    }



    /**
     * The size depends only on the device class, not on orientation: setDialogSize gets 0.8 and
     * 0.9 on tablets and 1 and 0.95 elsewhere. It reads context, so onCreateView must have run
     * first.
     */
    @Override
    public final void applyDialogSize() {
        if (((AppCommons)context.getApplicationContext()).isTablet()) {
            setDialogSize(0.8F, 0.9f);
        } else {
            setDialogSize(1F, 0.95f);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Phones are left unchanged on rotation. On tablets the existing views are rearranged for
        // the new orientation without inflating the layout again.
        if (((AppCommons) context.getApplicationContext()).isTablet()) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ((LinearLayout) binding.recommenderLayout).setOrientation(LinearLayout.HORIZONTAL);
                ((LinearLayout) binding.recommenderLine).setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams paramsLine = new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.MATCH_PARENT);
                int bigMargin = context.getResources().getDimensionPixelSize(R.dimen.recommender_big_margin);
                paramsLine.setMargins(bigMargin, bigMargin, bigMargin, 0);
                ((LinearLayout) binding.recommenderLine).setLayoutParams(paramsLine);
            } else {
                ((LinearLayout) binding.recommenderLayout).setOrientation(LinearLayout.VERTICAL);
                ((LinearLayout) binding.recommenderLine).setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams paramsLine = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
                int bigMargin = context.getResources().getDimensionPixelSize(R.dimen.recommender_big_margin);
                paramsLine.setMargins(0, bigMargin, 0, 0);
                ((LinearLayout) binding.recommenderLine).setLayoutParams(paramsLine);
            }
        }
    }



}
