/*
 * Shows a warning dialog from the AI session warning layout, with a "don't show again" checkbox, a
 * clickable row around it, and cancel and OK buttons. onCreate copies the group id, session count,
 * unit guid and event id from the arguments into fields. onCreateView checks that each required
 * child view exists, wraps the views in a binding, and attaches a listener to the checkbox, the
 * row and each button. onDestroyView drops the binding again.
 */
package com.melsavik.ui;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

/**
 * Dialog de advertencia de sesión con IA.
 * Muestra un checkbox "No mostrar más" y botones "Cancelar" / "OK".
 */
public class EventSessionDialog extends BaseDialogFragment {

    /**
     * Set in onCreateView and set back to null in onDestroyView; it is null outside that span.
     */
    public AlertDialogBuilder binding;
    public long groupId;
    public long eventId;
    public String unitGuid;
    public int sessionCount;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 with theme 0 keeps the normal dialog style and default theme.
        setStyle(0, 0);

        // Without arguments, every field keeps its Java default, so eventId stays 0 rather than
        // the -1 used when only the key is missing.
        if (getArguments() != null) {
            groupId = getArguments().getLong("group_id", 0L);
            sessionCount = getArguments().getInt("session_count", 0);
            unitGuid = getArguments().getString("unit_guid");
            // -1 is returned when the bundle exists but has no event id.
            eventId = getArguments().getLong("event_id", -1L);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is set, so this comes
        // before inflating.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        WindowUtils.setBackgroundColor(0, getDialog().getWindow());

        View view = inflater.inflate(R.layout.dlgfragment_ai_session_warning, container, false);

        // Cada vista requerida debe existir en el layout
        int id = R.id.cb_dont_show_again;
        // Before each lookup, id is set to the view being checked, so the failure message names
        // the first missing view.
        CheckBox checkBox = (CheckBox) ViewLookup.findChildViewById(view, R.id.cb_dont_show_again);
        if (checkBox != null) {
            id = R.id.ll_dont_show_again;
            LinearLayout dontShowAgainLayout = (LinearLayout) ViewLookup.findChildViewById(view, R.id.ll_dont_show_again);
            if (dontShowAgainLayout != null) {
                id = R.id.tv_cancel;
                TypefaceTextView cancelText = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.tv_cancel);
                if (cancelText != null) {
                    id = R.id.tv_ok;
                    TypefaceTextView okText = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.tv_ok);
                    if (okText != null) {
                        // The cast assumes the layout's root is a LinearLayout; any other root
                        // type throws here.
                        LinearLayout root = (LinearLayout) view;
                        binding = new AlertDialogBuilder(
                                root,                   // root layout
                                checkBox,               // holder
                                dontShowAgainLayout,    // primary
                                cancelText,             // secondary → Cancelar
                                okText,                 // tertiary → OK
                                (byte) 10
                        );

                        // Tint del checkbox
                        checkBox.setBackgroundTintList(ColorStateList.valueOf(
                                requireActivity().getColor(R.color.text_color_medium_gray)));

                        // Checkbox "No mostrar más"
                        ((CheckBox) binding.holder).setOnCheckedChangeListener(new CheckedChangeListener(this, (byte) 2));

                        // Fila "No mostrar más"
                        ((LinearLayout) binding.primary).setOnClickListener(new SessionWarningClickListener(this, (byte) 0));

                        // Botón OK
                        ((TypefaceTextView) binding.tertiary).setOnClickListener(new SessionWarningClickListener(this));

                        // Botón Cancelar
                        ((TypefaceTextView) binding.secondary).setOnClickListener(new SessionWarningClickListener(this, (byte) 2));

                        // Returned only after all four child views were found and wired.
                        return root;
                    }
                }
            }
        }
        // Reached only when a lookup returned null, with id holding that view's resource id.
        ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared after the base class destroys the view, so the binding no longer refers to views
        // that are gone.
        binding = null;
    }
}
