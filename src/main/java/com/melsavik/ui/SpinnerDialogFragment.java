/*
 * Shows a list of items as a dropdown dialog, sized to the screen and placed at given screen
 * coordinates. onCreate reads the items, the coordinates and an optional fixed width from the
 * arguments. onCreateView inflates the list and stores the binding and the application context.
 * onStart sizes the window from the screen width and the item count, and onResume attaches the
 * adapter and the click dispatcher. positionWindow puts the window above the coordinates, or below
 * them when there is no room, and any configuration change closes the dialog.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;

import java.util.ArrayList;

public class SpinnerDialogFragment
        extends BaseDialogFragment {

    public final SpinnerDialogFragment self = this;
    public Bundle arguments = new Bundle();
    public Context context;
    public ArrayList items;
    public int[] locations;
    public SpinnerBinding binding;
    public LinearLayout rootLayout;
    public LayoutChangeListener layoutChangeListener;
    public Integer width = null;
    public MultiTypeListAdapter adapter;

    @Override
    public final void onStart() {
        super.onStart();
        Configuration configuration = this.getResources().getConfiguration();
        // Width starts at 85% of the smallest screen width, for example 600 dp gives 510, then 408
        // on a tablet. The number is converted from dp to pixels.
        float widtphDg = (float) configuration.smallestScreenWidthDp * .85f
                * this.getResources().getDisplayMetrics().density;

        if (this.width == null) {
            // Tablets get a narrower list.
            widtphDg *= (((AppCommons) this.context.getApplicationContext()).isTablet() ? 0.8f : 1.0f);
        }

        int widthPx = (int) widtphDg;
        // A width passed in the arguments replaces the computed value entirely, tablet factor
        // included.
        widthPx = this.width != null ? this.width : widthPx;

        int custom_item = (int) this.context.getResources()
                .getDimension(R.dimen.spinner_list_item_height);
        // Under ten items, the height is the item height plus 3 px per item; otherwise it is ten
        // plain item heights. With 48 px items, 4 items give 204 and 12 give 480, while an empty
        // list gives 0.
        int heightPix = (items != null && items.size() < 10) ? ((int) (((float) custom_item + 3f) * items.size())) : (custom_item * 10);

        Window window = this.getDialog().getWindow();
        // The decor is hidden before the resize, and the UiTask with code 1 is posted to run on it
        // 150 ms later.
        window.getDecorView().setVisibility(View.INVISIBLE);
        window.getDecorView().postDelayed(new UiTask(window, (byte) 1), 150);

        window.setLayout(widthPx, heightPix);
    }

    @Override
    public final void applyDialogSize() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Style 1 is DialogFragment.STYLE_NO_TITLE.
        this.setStyle(1, R.style.SpinnerDialog);

        if (self.getArguments() != null && self.getArguments().containsKey("locations")) {
            this.locations = self.getArguments().getIntArray("locations");
        }

        if (self.getArguments() != null && self.getArguments().containsKey("itemsList")) {
            this.items = (ArrayList) self.getArguments().getSerializable("itemsList");
        } else {
            this.items = new ArrayList();
        }
        if (self.getArguments() != null && self.getArguments().containsKey("width")) {
            this.width = self.getArguments().getInt("width");
        }

        // Keeps the argument bundle, or an empty one when none was given, so later reads need no
        // null check.
        this.arguments = self.getArguments() == null ? new Bundle() : self.getArguments();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes the dialog on any configuration change, so a size and anchor worked out for the
        // old screen are never reused.
        this.dismiss();
    }

    @Override
    public final void onResume() {
        // The adapter is built once and kept across resumes, while the click listener is set again
        // and the data refreshed on each resume.
        if (this.adapter == null) {
            this.adapter = new MultiTypeListAdapter(this.context, this.items, (byte) 7);
            this.binding.listView.setAdapter(this.adapter);
        }

        this.binding.listView.setOnItemClickListener(new OnItemClickDispatcher(this, (byte) 25));

        this.adapter.notifyDataSetChanged();

        super.onResume();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // This context is read by onStart and onResume, which run after this method.
        this.context = this.requireActivity().getApplicationContext();
        View view = inflater.inflate(R.layout.dlgfragment_spinner, container, false);
        int id = R.id.lv_spinner_items;
        ListView lv_spinner_items = (ListView) ViewBinder.find(view, id);

        if (lv_spinner_items == null) {
            ErrorLog.report("Missing required view with ID: " + view.getResources().getResourceName(id));
            // When the list view is missing, the error is reported and no view is returned.
            return null;
        }

        binding = new SpinnerBinding((LinearLayout) view, lv_spinner_items);
        this.rootLayout = (LinearLayout) view;
        this.rootLayout.addOnLayoutChangeListener(layoutChangeListener = new LayoutChangeListener(this));

        return this.rootLayout;
    }

    /**
     * Writes the items and coordinates into the caller's bundle, which must be non-null, and
     * attaches it; any width key the caller already put in it is kept.
     */
    public static SpinnerDialogFragment newInstance(ArrayList l, int[] xy, Bundle args) {
        SpinnerDialogFragment frag = new SpinnerDialogFragment();

        args.putSerializable("itemsList", l);
        args.putIntArray("locations", xy);
        frag.setArguments(args);

        return frag;
    }

    public final void positionWindow(int height, Window window) {
        window.setGravity(Gravity.TOP + Gravity.LEFT);

        WindowManager.LayoutParams params = window.getAttributes();

        // First tries 30 px above the anchor. Anchor y 400 and height 300 give 70, which is kept;
        // anchor y 200 gives -130, so the window drops to 205, 5 px below the anchor.
        params.y = locations[1] - height - 30;
        params.x = locations[0];

        if (params.y > 0) {
            window.setAttributes(params);
        } else {
            params.y = locations[1] + 5;
            window.setAttributes(params);
        }
    }
}
