/*
 * Dialog that lets the user pick a sync period of 1 to 30 days. onCreate applies the style and
 * reads an optional Settings argument. onCreateView inflates and checks the layout and stores the
 * binding and application context. onResume relies on both being set, builds the day list once and
 * reattaches the click handler. applyDialogSize picks the window fractions.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.Settings;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;

public class SyncDaysDialogFragment extends BaseDialogFragment {

  public Context context;
  public ActionHolder adapter;
  public Settings settings;

  public DialogBinding binding;

  /**
   * Self-reference that onCreate uses to reach the fragment's arguments.
   */
  public final SyncDaysDialogFragment self = this;

  @Override
  public final void onResume() {
    // The adapter and its list are built only on the first resume and then kept, so later resumes
    // do not reset the user's selection.
    if (adapter == null) {
      ArrayList list = new ArrayList<>();

      // One entry per day from 1 to 30, the stored value is preselected.
      for (int i = 1; i <= 30; ++i) {
        DayOption item = new DayOption();
        item.days = i;
        // Settings are fetched from the application session on every pass of the loop, not from
        // the settings field.
        Settings settings =
            Settings.getSettings(((AppCommons) context.getApplicationContext()).getSession());
        int syncdays;
        try {
          syncdays = Integer.parseInt(settings.getSyncDays());
        } catch (NumberFormatException e) {

          e.printStackTrace();
          syncdays = 5;
        }
        // A parsed value below 1 leaves every item at its default checked state. A stored 7 checks
        // only item 7, and a stored 45 matches no item.
        if (syncdays >= 1) {
          item.checked = syncdays == i;
        }

        list.add(item);
      }

      // Kind 1 picks the ActionHolder behaviour used for this day list.
      adapter = new ActionHolder(context, list, (byte) 1);
    }
    binding.listView.setAdapter(adapter);

    // Tag 2 picks this dialog's branch in the shared ItemClickHandler. It is set again on every
    // resume.
    ItemClickHandler binder2 = new ItemClickHandler(this, (byte) 2);
    binding.listView.setOnItemClickListener(binder2);

    super.onResume();
  }

  @Override

  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setStyle(0, 0);

    androidx.fragment.app.Fragment fragment = self;
    BaseBundle bundle = fragment.getArguments();
    // The Settings argument is optional. Without it, the field stays null.
    if (bundle != null && bundle.containsKey("Settings")) {
      settings =
          (Settings) fragment.getArguments().getSerializable("Settings");
    }
  }

  @Override

  public final View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    getDialog().setCanceledOnTouchOutside(true);
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

    // The application context is stored here, so onResume needs onCreateView to have run first.
    context = getActivity().getApplicationContext();

    View v = inflater.inflate(R.layout.dlgfragment_sync_days, container, false);
    // id always holds the view being checked, so if a lookup fails, the error names exactly which
    // view is missing.
    int id = R.id.layout_title;
    if (((RelativeLayout) ViewBinder.findChildViewById(v, R.id.layout_title)) != null) {
      id = R.id.line;
      if (ViewBinder.findChildViewById(v, R.id.line) != null) {
        id = R.id.lv_sync_days;
        ListView lvSyncDays = (ListView) ViewBinder.findChildViewById(v, R.id.lv_sync_days);
        if (lvSyncDays != null) {
          id = R.id.tv_close;
          TypefaceTextView tvClose = (TypefaceTextView) ViewBinder.findChildViewById(v, R.id.tv_close);
          if (tvClose != null) {
            binding =
                new DialogBinding(
                    (RelativeLayout) v,
                    lvSyncDays,
                    tvClose);
            // Tag 23 picks the close button's branch in the shared ActionClickListener4.
            lvSyncDays.setDividerHeight(1);

            ActionClickListener4 binder1 = new ActionClickListener4(this, (byte) 23);
            binding.textView.setOnClickListener(binder1);
            return (RelativeLayout) v;
          }
        }
      }
    }
    // When any required view is missing, the error is reported and null is returned, and no
    // binding is set.
    ErrorLog.report("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));

    return null;
  }

  @Override

  public final void applyDialogSize() {

    int orientation = getResources().getConfiguration().orientation;
    // Any orientation other than portrait, including undefined, counts as landscape here.
    boolean currentLandscape = orientation != Configuration.ORIENTATION_PORTRAIT;

    boolean isTablet = isTablet();

    // Width and height fractions depend on orientation and device class.
    if (isTablet) {
      // For example, a tablet in portrait gets 0.5 and 0.55, while a phone in portrait gets 0.8
      // for both.
      setDialogSize(currentLandscape ? 0.35F : 0.5F, currentLandscape ? 0.7F : 0.55F);
    } else {
      setDialogSize(currentLandscape ? 0.5F : 0.8F, 0.8F);
    }
  }
}
