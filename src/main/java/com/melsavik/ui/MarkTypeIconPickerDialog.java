/*
 * Shows a dialog with a grid of icon names taken from a mark type or from a default list, and
 * reports back to the parent fragment when it closes. onCreate reads the group, mark type, column
 * value and jump flag from the arguments and picks the icon list. onCreateView builds the layout,
 * hides the unused sections and wires the title and grid clicks. It then tints the title, checkbox
 * and a divider with the group's colour. onDismiss posts a result bundle holding the column value
 * under a fixed request key.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.magicbox.MagicBoxColumnValue;
import com.melsavik.model.Group;
import com.melsavik.model.MarkType;
import com.melsavik.widget.TypefaceTextView;

public class MarkTypeIconPickerDialog extends BaseDialogFragment {
    /**
     * Lets the listeners created in onCreate and onCreateView get this fragment.
     */
    public final MarkTypeIconPickerDialog self = this;

    public SelectItemsViews views;
    public RelativeLayout rootView;

    public Context appContext;

    public String[] iconNames;

    public Group group;
    public MarkType markType;
    public MagicBoxColumnValue magicBoxColumnValue;
    /**
     * Boxed, but newInstance always stores false for it, so it stays false unless the arguments
     * are replaced.
     */
    public Boolean jumpToNextStudent = false;

    /**
     * The arguments bundle is stored as the fragment's arguments, so the values outlive
     * re-creation; all three objects must be Serializable.
     */
    public static MarkTypeIconPickerDialog newInstance(Group group, MagicBoxColumnValue magicBoxColumnValue, MarkType markType) {
        final MarkTypeIconPickerDialog f = new MarkTypeIconPickerDialog();
        final Bundle args = new Bundle();
        args.putSerializable("Group", group);
        args.putSerializable("MarkType", markType);
        args.putSerializable("MagicBoxColumnValue", magicBoxColumnValue);
        args.putBoolean("jumpToNextStudent", false);
        f.setArguments(args);
        return f;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1: no title
        setStyle(1, R.style.GridDefaultDialog);

        // Each read checks for null arguments and for the key, so a missing key keeps the field's
        // default (null, or false for the flag).
        if (self.getArguments() != null && self.getArguments().containsKey("MarkType")) {
            markType = (MarkType) self.getArguments().getSerializable("MarkType");
        }

        if (self.getArguments() != null && self.getArguments().containsKey("Group")) {
            group = (Group) self.getArguments().getSerializable("Group");
        }

        if (self.getArguments() != null && self.getArguments().containsKey("MagicBoxColumnValue")) {
            magicBoxColumnValue = (MagicBoxColumnValue) self.getArguments().getSerializable("MagicBoxColumnValue");
        }

        if (self.getArguments() != null && self.getArguments().containsKey("jumpToNextStudent")) {
            jumpToNextStudent = self.getArguments().getBoolean("jumpToNextStudent");
        }

        // With no mark type, the icon list comes from a default set that is looked up through the
        // context.
        if (markType != null) {
            iconNames = markType.getIconNames();
        } else {
            iconNames = NetworkUtils.getDefaultIconNames(getContext());
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // The window feature is requested here, before the content view is added, which the
        // framework requires; the transparent background lets the layout's own background show.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        views = SelectItemsViews.inflateIconPicker(inflater, container);
        // The root returned at the end is whatever views.context holds, cast to a RelativeLayout.
        rootView = (RelativeLayout) views.context;
        appContext = requireActivity().getApplicationContext();

        final TypefaceTextView title = (TypefaceTextView) views.subjectNames;
        // Tapping the title goes to a shared listener with code 2.
        title.setOnClickListener(new ActionClickListener4(this, (byte) 2));

        ((TypefaceTextView) views.countryNames).setVisibility(View.GONE);
        ((TypefaceTextView) views.schoolTypeNames).setVisibility(View.GONE);

        final GridView dependenciesView = (GridView) views.dependencies;
        // The adapter gets the application context, so it holds no reference to the activity.
        final IconGridAdapter adapter = new IconGridAdapter(appContext, iconNames);
        dependenciesView.setAdapter(adapter);
        // Grid taps go to a shared dispatcher with code 15, which gets this dialog.
        AdapterView.OnItemClickListener onItemClickListener = new OnItemClickDispatcher(self, (byte) 15);
        dependenciesView.setOnItemClickListener(onItemClickListener);

        ((RelativeLayout) views.roleNames).setVisibility(View.GONE);
        ((CheckBox) views.container).setChecked(jumpToNextStudent);
        ((RelativeLayout) views.selectedCountry).setVisibility(View.GONE);

        // Falls back to the app's red when no group was passed; for example, a group whose colour
        // is blue tints all three views blue.
        int color = appContext.getColor(R.color.additio_red);
        final Group selectedGroup = group;
        if (selectedGroup != null) {
            color = selectedGroup.getColor();
        }
        title.setTextColor(color);
        ((CheckBox) views.container).getBackground().mutate().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        ((View) views.regionNames).setBackgroundColor(color);

        return rootView;
    }

    @Override
    public final void onStart() {
        // The picker stays up until an icon (OnItemClickDispatcher 15) or the title (no icon,
        // ActionClickListener4 2) is tapped; either dismisses it, and onDismiss answers too.
        super.onStart();
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        // Posted on every dismissal, whichever way the dialog closed, always with result code 0
        // and the column value that came in.
        final Bundle resultBundle = new Bundle();
        resultBundle.putSerializable("MagicBoxColumnValue", magicBoxColumnValue);
        resultBundle.putInt("ResultCode", 0);
        getParentFragmentManager().setFragmentResult("RequestKeyMagicBoxIconPicker", resultBundle);
        super.onDismiss(dialog);
    }
}
