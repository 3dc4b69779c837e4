/*
 * Dialog for picking a mark type for one column value. newInstance packs the group, column value,
 * mark type and jump flag into arguments, and onCreate restores them. onCreateView then builds and
 * tints the layout, and onStart attaches the list adapter and starts an AsyncDataTask for the mark
 * type. The items list made in onCreate and the context set in onCreateView are both used by
 * onStart, so it relies on the fragment lifecycle running those first. If the dialog closes while
 * resultDelivered is false, onDismiss sends a ResultCode 0 result through the parent fragment
 * manager.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.magicbox.MagicBoxColumnValue;
import com.melsavik.model.Group;
import com.melsavik.model.MarkType;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;

public class MarkTypePickerDialog extends BaseDialogFragment {
    public final MarkTypePickerDialog fragment = this;

    public Group group;
    public MarkType markType;
    public ArrayList items;
    public MagicBoxColumnValue columnValue;
    /**
     * Starts false, and newInstance also always stores false, so the checkbox opens unchecked.
     */
    public Boolean jumpToNextStudent = false;

    public MultiTypeListAdapter adapter;

    public LinearLayout rootView;
    public SelectItemsViews binding;

    public ArrayList pendingItems;

    public Context context;

    /**
     * While this is false, onDismiss treats closing as having no result and posts ResultCode 0.
     */
    public Boolean resultDelivered = false;

    public MarkTypePickerDialog() {
    }

    public static MarkTypePickerDialog newInstance(Group group, MagicBoxColumnValue columnValue, MarkType markType){
        MarkTypePickerDialog dialogFragment = new MarkTypePickerDialog();

        Bundle args = new Bundle();
        args.putSerializable("Group", group);
        args.putSerializable("MagicBoxColumnValue", columnValue);
        args.putSerializable("MarkType", markType);
        args.putBoolean("jumpToNextStudent", false);
        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    @Override
    public void onStart() {

        // The adapter wraps items only once and survives later starts, so repeated starts keep the
        // same list and adapter.
        if(adapter == null) {
            adapter = new MultiTypeListAdapter(context, items, (byte) 6);
            ((ListView)binding.dependencies).setAdapter(adapter);
        }

        // Unlike the adapter, a new data task is launched on every start, reporting to a DragHost
        // bound to this dialog.
        DragHost callback = new DragHost(this, (byte) 9);
        new AsyncDataTask(this.markType, callback).execute();

        ((ListView)binding.dependencies).setOnItemClickListener(new OnItemClickDispatcher(this, (byte) 16));

        // Marks the lifecycle callback as handled
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 1 is DialogFragment.STYLE_NO_TITLE.
        setStyle(1, R.style.GridDefaultDialog);

        // Each value is read only when its key is present, so a missing key leaves the field at
        // its default, such as a null group.
        if (fragment.getArguments() != null && fragment.getArguments().containsKey("Group")) {
            this.group = (Group) fragment.getArguments().getSerializable("Group");
        }
        if (fragment.getArguments() != null && fragment.getArguments().containsKey("MagicBoxColumnValue")) {
            this.columnValue = (MagicBoxColumnValue) fragment.getArguments().getSerializable("MagicBoxColumnValue");
        }
        if (fragment.getArguments() != null && fragment.getArguments().containsKey("MarkType")) {
            this.markType = (MarkType) fragment.getArguments().getSerializable("MarkType");
        }
        if (fragment.getArguments() != null && fragment.getArguments().containsKey("jumpToNextStudent")) {
            this.jumpToNextStudent = fragment.getArguments().getBoolean("jumpToNextStudent");
        }

        items = new ArrayList();
        pendingItems = new ArrayList();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Removes the title and makes the window background transparent, so only the inflated
        // layout itself is visible.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        context = getActivity().getApplicationContext();

        binding = SelectItemsViews.inflateMarkTypePicker(inflater, container);
        rootView = (LinearLayout) binding.context;

        ((TypefaceTextView) binding.countryNames).setVisibility(View.GONE);
        ((TypefaceTextView) binding.schoolTypeNames).setVisibility(View.GONE);

        ((TypefaceTextView) binding.subjectNames).setOnClickListener(new ActionClickListener4(this, (byte) 3));

        ((RelativeLayout) binding.roleNames).setVisibility(View.GONE);

        ((CheckBox) binding.container).setChecked(jumpToNextStudent);

        // columnValue must be non-null by this point. The description row shows only when there is
        // text, and that text scrolls inside its box without taking focus.
        if(!TextUtils.isEmpty(columnValue.getDescription())){
            ((RelativeLayout) binding.selectedCountry).setVisibility(View.VISIBLE);
            ((TypefaceTextView) binding.stageNames).setText(columnValue.getDescription());
            ((TypefaceTextView) binding.stageNames).setMovementMethod(new ScrollingMovementMethod());
            ((TypefaceTextView) binding.stageNames).setFocusable(false);
        } else {
            ((RelativeLayout) binding.selectedCountry).setVisibility(View.GONE);
        }

        // With a null group, the subjectNames text, the checkbox tint and the regionNames
        // background all use additio_red; otherwise they all use the group's color.
        int color = context.getColor(R.color.additio_red);
        if (group != null)
            color = group.getColorInt();

        ((TypefaceTextView) binding.subjectNames).setTextColor(color);
        ((CheckBox) binding.container).getBackground().mutate().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        ((View) binding.regionNames).setBackgroundColor(color);

        return rootView;

    }

    @Override
    public void onDestroyView() {
        // The view also goes when the activity is destroyed after its state was saved (a turn of
        // the screen), where a plain dismiss would throw.
        dismissAllowingStateLoss();
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        // The unchanged columnValue comes back with ResultCode 0 under the request key, so the
        // parent's listener still receives the column value when no result was delivered.
        if(!resultDelivered){

            Bundle bundle = new Bundle();
            bundle.putSerializable("MagicBoxColumnValue", columnValue);
            bundle.putInt("ResultCode", 0);
            getParentFragmentManager().setFragmentResult("RequestKeyMagicBoxMarkTypePickerType", bundle);
        }

        super.onDismiss(dialog);

    }
}
