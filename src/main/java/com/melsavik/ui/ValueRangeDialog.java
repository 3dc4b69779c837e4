/*
 * Shows a two-page dialog for editing value ranges: page 0 is a swipe list built from the
 * ValueRangeList argument and page 1 a selector fragment, both tinted with the colour argument or
 * the app's red. onCreate builds both fragments from the arguments, onCreateView binds the layout
 * and loads them into a pager that users cannot swipe, and showPage switches pages along with the
 * title and the select-all button. Results from other screens come back through onActivityResult,
 * which writes them into rows of the range list by request code.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.melsavik.additio.R;
import com.melsavik.model.ValueRange;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;

public class ValueRangeDialog extends BaseDialogFragment {
  /**
   * Always refers to this instance; set once in the constructor.
   */
  public final ValueRangeDialog self;

  public SwipeListFragment valueRangeFragment;
  public ValueRangePagerListFragment selectorFragment;

  public AttendanceSummaryBinding binding;

  public Integer color;

  public ValueRangeDialog() {
    self = this;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Passed on to the list fragment; stays 0 when the argument is absent.
    Integer valueRangeRestriction = 0;

    setStyle(0, 0);
    if (self.getArguments() != null && self.getArguments().containsKey("valueRangeRestriction")) {
      valueRangeRestriction = self.getArguments().getInt("valueRangeRestriction");
    }

    if (self.getArguments() != null && self.getArguments().containsKey("color")) {
      color = self.getArguments().getInt("color");
    } else {
      color = getResources().getColor(R.color.additio_red);
    }

    // Both page fragments are created only when a ValueRangeList argument is present.
    if (self.getArguments() != null && self.getArguments().containsKey("ValueRangeList")) {
      valueRangeFragment =
          SwipeListFragment.newInstance(
              (ArrayList) self.getArguments().getSerializable("ValueRangeList"),
              color,
              0,
              valueRangeRestriction);

      ValueRangePagerListFragment fragment = new ValueRangePagerListFragment();
      Bundle args = new Bundle();
      args.putInt("color", color);
      fragment.setArguments(args);
      selectorFragment = fragment;
    }
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    getActivity().getApplicationContext();

    // Window features must be requested before content is added, so this runs before the view is
    // returned.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    getDialog().setCanceledOnTouchOutside(false);

    WindowUtils.configure(0, getDialog().getWindow());
    getDialog().getWindow().setWindowAnimations(R.style.DialogNoAnimation);

    View rootView = inflater.inflate(R.layout.dlgfragment_value_range, container, false);

    // Look up every required child view; the id of the first missing one is reported
    int missingId = R.id.layout_title;
    if (ViewFinder.find(rootView, R.id.layout_title) != null) {
      missingId = R.id.line;
      if (ViewFinder.find(rootView, R.id.line) != null) {
        // Each level moves missingId to the next view before looking it up, so if layout_title and
        // line exist but ll_back does not, ll_back is the name reported.
        missingId = R.id.ll_back;
        LinearLayout llBack = (LinearLayout) ViewFinder.find(rootView, R.id.ll_back);
        if (llBack != null) {
          missingId = R.id.pager;
          ViewPager2 pager = (ViewPager2) ViewFinder.find(rootView, R.id.pager);
          if (pager != null) {
            missingId = R.id.tv_title;
            TypefaceTextView title = (TypefaceTextView) ViewFinder.find(rootView, R.id.tv_title);
            if (title != null) {
              missingId = R.id.txt_select_all;
              TypefaceTextView selectAll =
                  (TypefaceTextView) ViewFinder.find(rootView, R.id.txt_select_all);
              if (selectAll != null) {
                RelativeLayout root = (RelativeLayout) rootView;
                binding = new AttendanceSummaryBinding(root, llBack, pager, title, selectAll);

                llBack.setOnClickListener(new ValueRangeDialogClickListener(this, (byte) 0));

                // The add order below fixes the page indexes that showPage uses, 0 for the range
                // list and 1 for the selector; the pager then keeps both pages loaded, since its
                // offscreen limit equals the page count, and ignores swipes, so pages change only
                // through showPage.
                FragmentListAdapter adapter =
                    new FragmentListAdapter(getChildFragmentManager(), getLifecycle());

                adapter.addFragment(valueRangeFragment);
                adapter.addFragment(selectorFragment);

                ((ViewPager2) binding.pager).setAdapter(adapter);
                ((ViewPager2) binding.pager).setOffscreenPageLimit(adapter.fragments.size());
                ((ViewPager2) binding.pager).setUserInputEnabled(false);

                ((TypefaceTextView) binding.selectAll)
                    .setOnClickListener(new ValueRangeDialogClickListener(this, (byte) 1));
                ((TypefaceTextView) binding.selectAll).setTextColor(color.intValue());

                return root;
              }
            }
          }
        }
      }
    }
    // Reached when any lookup fails; the full resource name of missingId is reported and the
    // method returns null instead of a view.
    ErrorReporter.raise(
        "Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    return null;
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  /**
   * Any positive item shows the conditional-values title and hides select all, while 0 shows the
   * select-value title with select all visible; for example showPage(1) moves to the selector
   * page.
   */
  public void showPage(int item) {
    if (item > 0) {
      ((TypefaceTextView) binding.title).setText(getString(R.string.conditional_values_title));
      ((TypefaceTextView) binding.selectAll).setVisibility(View.GONE);
    } else {
      ((TypefaceTextView) binding.title)
          .setText(getString(R.string.column_config_select_conditional_value));
      ((TypefaceTextView) binding.selectAll).setVisibility(View.VISIBLE);
    }
    ((ViewPager2) binding.pager).setCurrentItem(item);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      // Text value for a row: value stays empty when the nothing extra is present or the value is
      // null, so the row is cleared.
      case 65:
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null
            && data.getExtras().containsKey("value")
            && data.getExtras().containsKey("position")) {
          String value = "";
          if (!data.getExtras().containsKey("nothing")
              && data.getExtras().getString("value") != null) {
            value = data.getExtras().getString("value");
          }
          Integer rowIndex = (Integer) data.getExtras().get("position");
          valueRangeFragment.setRangeText(rowIndex, value);
        }
        // falls through
      case 22:
        // After case 65 falls through, this check also runs but acts only if the result carries
        // RowIndex as well; either way super receives the result once.
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null
            && data.getExtras().containsKey("RowIndex")) {
          int rowIndex = (Integer) data.getExtras().get("RowIndex");
          String icon = "";
          // A missing IconName writes an empty icon name into the row.
          if (data.getExtras().containsKey("IconName")) {
            icon = (String) data.getExtras().get("IconName");
          }
          valueRangeFragment.setRangeText(rowIndex, icon);
        }
        super.onActivityResult(requestCode, resultCode, data);
        break;
      case 64:
        // Sets a row's to-value: with numericValue 5.5 and position 2, row 2 gets 5.5, or 0 when
        // the nothing extra is present.
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null
            && data.getExtras().containsKey("numericValue")
            && data.getExtras().containsKey("position")) {
          Double value = 0d;
          if (!data.getExtras().containsKey("nothing")) {
            value = data.getExtras().getDouble("numericValue");
          }
          int rowIndex = (Integer) data.getExtras().get("position");
          ArrayList valueRanges = valueRangeFragment.valueRanges;
          // Only a null or empty list is skipped; position must still be a valid index into it.
          if (valueRanges != null && !valueRanges.isEmpty()) {
            ((ValueRange) valueRangeFragment.valueRanges.get(rowIndex)).setToValue(value);
            valueRangeFragment.adapter.notifyDataSetChanged();
          }
        }
        super.onActivityResult(requestCode, resultCode, data);
        break;
      case 63:
        // Same as case 64 but writes the row's from-value through setFromValue.
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null
            && data.getExtras().containsKey("numericValue")
            && data.getExtras().containsKey("position")) {
          Double value = 0d;
          if (!data.getExtras().containsKey("nothing")) {
            value = data.getExtras().getDouble("numericValue");
          }
          int rowIndex = (Integer) data.getExtras().get("position");
          ArrayList valueRanges = valueRangeFragment.valueRanges;
          if (valueRanges != null && !valueRanges.isEmpty()) {
            ((ValueRange) valueRangeFragment.valueRanges.get(rowIndex)).setFromValue(value);
            valueRangeFragment.adapter.notifyDataSetChanged();
          }
        }
        super.onActivityResult(requestCode, resultCode, data);
        break;
      default:
        // Other request codes go straight to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
        break;
    }
  }
}
