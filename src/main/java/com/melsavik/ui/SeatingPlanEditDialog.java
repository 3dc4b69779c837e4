/*
 * A dialog that edits a seating plan's name. onCreate reads a serialized SeatingPlan from the
 * arguments. onCreateView removes the window title, finds the required views in turn, builds an
 * EditTextHolder, pre-fills the name and colours the OK text from the plan's group, and attaches
 * the click and focus listeners. If any required view is missing, it reports that view's resource
 * name and returns null. applyDialogSize uses the wide split size.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.model.SeatingPlan;
import com.melsavik.widget.TypefaceTextView;

public class SeatingPlanEditDialog extends BaseDialogFragment {
    public EditTextHolder binding;
    public Context context;
    public final SeatingPlanEditDialog self = this;
    public SeatingPlan seatingPlan;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = 0;
        int theme = 0;
        // Style 0 is DialogFragment.STYLE_NORMAL, and theme 0 keeps the default theme.
        setStyle(style, theme);

        if (self.getArguments() != null) {
            // The plan stays null when there are no arguments or the key is absent, and the name
            // field then starts empty.
            if (self.getArguments().containsKey("SeatingPlan")) {
                seatingPlan = (SeatingPlan) self.getArguments().getSerializable("SeatingPlan");
            }
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature has to be called before the window gets content, which is why it runs
        // before inflation here.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The application context is stored, not the activity.
        context = getActivity().getApplicationContext();

        View view = inflater.inflate(R.layout.dlgfragment_seating_plan_edit, container, false);
        int id = R.id.et_comment;
        // id is updated before each lookup, so on failure it names the first missing view. For
        // example, if txt_ok is absent, the report uses R.id.txt_ok.
        EditText et_name = (EditText) ViewBinder.findChildViewById(view, id);

       if (et_name != null) {
            id = R.id.layout_title;
            RelativeLayout layout_title = (RelativeLayout) ViewBinder.findChildViewById(view, id);
            if (layout_title != null) {
                id = R.id.line;
                View line = ViewBinder.findChildViewById(view, id);
                if (line != null) {
                    id = R.id.txt_ok;
                    TypefaceTextView txt_ok = (TypefaceTextView) ViewBinder.findChildViewById(view, id);
                    if (txt_ok != null) {
                        id = R.id.txt_title;
                        TypefaceTextView txt_title = (TypefaceTextView) ViewBinder.findChildViewById(view, id);
                        if (txt_title != null) {
                            // layout_title, line and txt_title are only checked for presence. The
                            // root is cast to LinearLayout and returned as the dialog view.
                            LinearLayout layout = (LinearLayout) view;
                            binding = new EditTextHolder(layout, et_name, txt_ok);

                                // Plain text input with sentence capitalisation.
                                et_name.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

                                binding.valueView.setOnClickListener(new ActionClickListener4(this, (byte) 13));

                                if(seatingPlan!=null) {
                                    binding.editText.setText(seatingPlan.getName());
                                    if (seatingPlan.getGroup() != null) {
                                        // The OK text takes the group's colour only when the plan
                                        // has a group.
                                        binding.valueView.setTextColor(seatingPlan.getGroup().getColor());
                                    }
                                }

                            binding.editText.setOnFocusChangeListener(new FocusChangeListener(this, (byte) 20));

                            // Focus is requested after the focus listener is attached, so the
                            // field starts focused with the listener already in place.
                            binding.editText.requestFocus();

                            return layout;
                        }
                    }
                }
            }
        }
        // Reached when any lookup fails. The missing view's name is logged and null is returned
        // instead of a view.
        String s = view.getResources().getResourceName(id);
        ErrorLog.report("Missing required view with ID: ".concat(s));
        return null;
    }


    @Override
    public final void applyDialogSize() {

        setWideSplitDialogSize();
    }


}
