/*
 * Shows an editable list of value ranges in a SwipeListView, with a type spinner, an edit toggle
 * and a footer add button, all tinted with one color. newInstance packs the ranges and settings
 * into the arguments Bundle, and onCreate unpacks them into fields. onCreateView inflates and
 * binds the views, then onResume builds the MarkRangeAdapter over valueRanges and links it to the
 * parent dialog that mode selects. setRangeText later changes an entry of valueRanges and
 * refreshes the adapter.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.melsavik.additio.R;
import com.melsavik.custom.swipelist.SwipeListView;
import com.melsavik.model.ValueRange;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SwipeListFragment extends BaseFragment
{
   /**
    * Alias of this, used by the lifecycle methods for argument and parent lookups.
    */
   public final SwipeListFragment              self                   = this;
   public LinearLayout                         rootView;
   public Context                              context;

   public AttachmentBinding                    viewBinding;
   /**
    * Built in onResume; setRangeText needs it to be non-null.
    */
   public MarkRangeAdapter                     adapter;
   /**
    * ValueRange items mapped from serializedRanges in onCreate and passed to the adapter; it stays
    * null when the arguments lack a ValueRangeList.
    */
   public ArrayList                            valueRanges;
   /**
    * Comes from the arguments and defaults to 0; onCreateView acts only on the values 1 and 2.
    */
   public Integer                              valueRangeRestriction;
   /**
    * Spinner position: 0 is the textual entry and 1 is the icon entry.
    */
   public int                                  spinnerSelection       = 0;
   /**
    * Raw list as read from the arguments, before mapping.
    */
   public ArrayList                            serializedRanges;
   /**
    * Tint for the edit icon and the title texts; onCreate sets it from the arguments or from the
    * additio_red resource, so it is non-null afterwards.
    */
   public Integer                              color;
   /**
    * 0 makes the parent fragment a ValueRangeDialog for the adapter, 1 makes it a
    * ConditionalValueDialogFragment.
    */
   public int                                  mode;
   public Boolean                              changed                = Boolean.FALSE;
   /**
    * Edit (delete) mode of the range list: toggled by the edit button (SwipeListClickListener 0),
    * left when a range is added; a row's delete button removes it only in this mode.
    */
   public Boolean                              editMode               = Boolean.FALSE;

   /**
    * Copies the list into an ArrayList so it can be stored as Serializable. The three Integers are
    * unboxed by putInt, so none of them may be null.
    */
   public static SwipeListFragment newInstance(List valueRangeList,
         Integer color,
         Integer mode,
         Integer valueRangeRestriction)
   {
      SwipeListFragment fragment = new SwipeListFragment();
      Bundle args = new Bundle();

      args.putSerializable("ValueRangeList", new ArrayList<>(valueRangeList));
      args.putInt("color", color);
      args.putInt("mode", mode);
      args.putInt("valueRangeRestriction", valueRangeRestriction);
      fragment.setArguments(args);

      return fragment;
   }

   /**
    * A null list counts as invalid, an empty list passes, and the loop stops at the first invalid
    * range.
    */
   public final Boolean allRangesValid()
   {
      if (valueRanges == null)
         return false;

      for (Object itemValueRange : valueRanges)
      {
         Boolean isValidRange = ((ValueRange) itemValueRange).isValidRange();
         if (!isValidRange)
            return false;
      }
      return true;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);

      // Collections2.transform gives a lazy view; copying it into an ArrayList applies
      // ValueMapper2 once per element and fixes the mapped result.
      if (self.getArguments() != null
            && self.getArguments().containsKey("ValueRangeList"))
      {
         serializedRanges = (ArrayList) self.getArguments()
               .getSerializable("ValueRangeList");
         ValueMapper2 mapper = new ValueMapper2((byte) 14);
         java.util.Collection iterableListMapped = com.google.common.collect.Collections2.transform(serializedRanges, mapper);
         valueRanges = new ArrayList(iterableListMapped);
      }
      // Each setting falls back when the arguments or the key are missing: color to additio_red,
      // and mode and valueRangeRestriction to 0.
      color = self.getArguments() != null
            && self.getArguments().containsKey("color")
                        ? self.getArguments().getInt("color")
                        : getResources().getColor(R.color.additio_red);

      mode = self.getArguments() != null
            && self.getArguments().containsKey("mode")
                        ? self.getArguments().getInt("mode")
                        : 0;

      valueRangeRestriction = self.getArguments() != null
            && self.getArguments().containsKey("valueRangeRestriction")
                  ? self.getArguments().getInt("valueRangeRestriction")
                  : 0;
   }

   /**
    * The adapter is built on the first resume after onCreateView has set context and
    * viewBinding, and rebuilt when a recreated list view has none. Other resumes reuse it and
    * only reattach the swipe listener.
    */
   @Override
   public final void onResume()
   {
      super.onResume();
      if (adapter == null || ((SwipeListView) viewBinding.rangeList).getAdapter() == null)
      {
         adapter = new MarkRangeAdapter(context, valueRanges, new MultiCallback(this, (byte) 19));
         adapter.colorOrFlag = color;
         // Modes other than 0 and 1 leave extraData unset, and each cast fails if the parent
         // fragment is of another type.
         if (mode == 0)
            adapter.extraData = (ValueRangeDialog) self.getParentFragment();
         else if (mode == 1)
            adapter.extraData = (ConditionalValueDialogFragment) self.getParentFragment();

         ((SwipeListView) viewBinding.rangeList).setAdapter(adapter);
      }
      ((SwipeListView) viewBinding.rangeList).setSwipeListViewListener(new DefaultSwipeListener(
            (byte) 5));
      // Marked loaded only after the adapter and the swipe listener are in place.
      self.loaded = true;
   }

   /**
    * Every child looked up here is required. If one is missing, ErrorReporter.fail gets its resource
    * name and no view is returned.
    */
   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
   {
      // Takes the context from the container when there is one, otherwise from the inflater.
      if (container != null)
         context = container.getContext();
      else
         context = inflater.getContext();

      // Inflated without attaching to the container; the returned root is what the host attaches.
      final View view = inflater.inflate(R.layout.dlgfragment_value_range_pager, container, false);
      final ImageView editIconView = (ImageView) ViewFinder.findChildViewById(view,
            R.id.iv_edit_ranges);
      if (editIconView == null)
      {
         final String missingId = view.getResources().getResourceName(R.id.iv_edit_ranges);
         ErrorReporter.fail("Missing required view with ID: " + missingId);
         return null;
      }
      final SwipeListView rangeListView = (SwipeListView) ViewFinder.findChildViewById(view,
            R.id.lv_value_ranges);
      if (rangeListView == null)
      {
         final String missingId = view.getResources().getResourceName(R.id.lv_value_ranges);
         ErrorReporter.fail("Missing required view with ID: " + missingId);
         return null;
      }
      final LinearLayout listTitleLayout = (LinearLayout) ViewFinder.findChildViewById(view,
            R.id.rl_list_title);
      if (listTitleLayout == null)
      {
         final String missingId = view.getResources().getResourceName(R.id.rl_list_title);
         ErrorReporter.fail("Missing required view with ID: " + missingId);
         return null;
      }
      final Spinner typeSpinnerView = (Spinner) ViewFinder.findChildViewById(view,
            R.id.spinner_type);
      if (typeSpinnerView == null)
      {
         final String missingId = view.getResources().getResourceName(R.id.spinner_type);
         ErrorReporter.fail("Missing required view with ID: " + missingId);
         return null;
      }
      final TypefaceTextView titlePickerIconView = (TypefaceTextView) ViewFinder.findChildViewById(
            view, R.id.title_picker_icon);
      if (titlePickerIconView == null)
      {
         final String missingId = view.getResources().getResourceName(R.id.title_picker_icon);
         ErrorReporter.fail("Missing required view with ID: " + missingId);
         return null;
      }
      final TypefaceTextView fromIncludedTitleView = (TypefaceTextView) ViewFinder.findChildViewById(
            view, R.id.tv_from_included_title);
      if (fromIncludedTitleView == null)
      {
         final String missingId = view.getResources().getResourceName(R.id.tv_from_included_title);
         ErrorReporter.fail("Missing required view with ID: " + missingId);
         return null;
      }
      final TypefaceTextView fromValueTitleView = (TypefaceTextView) ViewFinder.findChildViewById(
            view, R.id.tv_from_value_title);
      if (fromValueTitleView == null)
      {
         final String missingId = view.getResources().getResourceName(R.id.tv_from_value_title);
         ErrorReporter.fail("Missing required view with ID: " + missingId);
         return null;
      }
      final TypefaceTextView titleView = (TypefaceTextView) ViewFinder.findChildViewById(view,
            R.id.tv_title);
      if (titleView == null)
      {
         final String missingId = view.getResources().getResourceName(R.id.tv_title);
         ErrorReporter.fail("Missing required view with ID: " + missingId);
         return null;
      }
      final TypefaceTextView toIncludedTitleView = (TypefaceTextView) ViewFinder.findChildViewById(
            view, R.id.tv_to_included_title);
      if (toIncludedTitleView == null)
      {
         final String missingId = view.getResources().getResourceName(R.id.tv_to_included_title);
         ErrorReporter.fail("Missing required view with ID: " + missingId);
         return null;
      }
      final TypefaceTextView toValueTitleView = (TypefaceTextView) ViewFinder.findChildViewById(
            view, R.id.tv_to_value_title);
      if (toValueTitleView == null)
      {
         final String missingId = view.getResources().getResourceName(R.id.tv_to_value_title);
         ErrorReporter.fail("Missing required view with ID: " + missingId);
         return null;
      }
      // The root is cast to LinearLayout, so the layout's top element must be one.
      LinearLayout layout = (LinearLayout) view;
      viewBinding = new AttachmentBinding(layout, editIconView, rangeListView, typeSpinnerView,
            titlePickerIconView, fromIncludedTitleView, fromValueTitleView, titleView,
            toIncludedTitleView, toValueTitleView);
      this.rootView = layout;

      // Tints the edit icon by multiplying with color, or with additio_red when color is null;
      // listener 0 on that icon toggles edit mode.
      editIconView.setColorFilter(
            color != null ? color : getResources().getColor(R.color.additio_red),
            PorterDuff.Mode.MULTIPLY);
      ((ImageView) viewBinding.editIcon).setOnClickListener(new SwipeListClickListener(this,
            (byte) 0));
      // The footer holding the add button (listener 1) is added here, before onResume gives the
      // list its adapter.
      LayoutInflater inflater1 = (LayoutInflater) context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);
      AttendanceBinding footer = AttendanceBinding.inflate(inflater1);
      ((SwipeListView) viewBinding.rangeList).addFooterView((RelativeLayout) footer.root);
      ((ImageView) footer.addButton).setOnClickListener(new SwipeListClickListener(this,
            (byte) 1));

      // Entry order fixes the spinner positions, 0 for textual and 1 for icon, which is what
      // ValueRange.getType values select.
      String[] types = new String[] { getString(R.string.conditional_type_textual),
            getString(R.string.conditional_type_icon) };
      ArrayList typesList = new ArrayList(Arrays.asList(types));
      DropdownAdapter typesAdapter = new DropdownAdapter(getActivity(), typesList);
      ((Spinner) viewBinding.typeSpinner).setAdapter(typesAdapter);
      // The first range's type sets the initial selection, so a first range of type 1 selects
      // icon; an empty list or a null type selects 0.
      if (!valueRanges.isEmpty()
            && ((ValueRange) valueRanges.get(0)).getType() != null)
         ((Spinner) viewBinding.typeSpinner)
               .setSelection(((ValueRange) valueRanges.get(0)).getType());
      else
         ((Spinner) viewBinding.typeSpinner).setSelection(0);
      ((Spinner) viewBinding.typeSpinner).setOnItemSelectedListener(
            new ItemSelectListener2(this, (byte) 7));

      // Restriction 1 hides the spinner and forces spinnerSelection to 1 (icon), and restriction 2
      // forces 0 (textual). Any other value keeps the spinner visible and spinnerSelection
      // unchanged.
      if (valueRangeRestriction.intValue() == 1)
      {
         spinnerSelection = 1;
         ((Spinner) viewBinding.typeSpinner).setVisibility(View.GONE);
      }
      else if (valueRangeRestriction.intValue() == 2)
      {
         spinnerSelection = 0;
         ((Spinner) viewBinding.typeSpinner).setVisibility(View.GONE);
      }

      ((TypefaceTextView) viewBinding.titlePickerIcon).setTextColor(color.intValue());
      ((TypefaceTextView) viewBinding.fromValueTitle).setTextColor(color.intValue());
      ((TypefaceTextView) viewBinding.fromIncludedTitle).setTextColor(color.intValue());
      ((TypefaceTextView) viewBinding.toValueTitle).setTextColor(color.intValue());
      ((TypefaceTextView) viewBinding.toIncludedTitle).setTextColor(color.intValue());
      ((TypefaceTextView) viewBinding.titleView).setTextColor(color.intValue());
      return rootView;
   }

   /**
    * position must be a valid index into valueRanges, or get throws. The adapter must already
    * exist, so this is meant for use after onResume; a null or empty list leaves everything
    * unchanged.
    */
   public final void setRangeText(int position, String subTitle)
   {
      if (valueRanges != null && !valueRanges.isEmpty())
      {
         ValueRange valueRange = (ValueRange) valueRanges.get(position);
         valueRange.setText(subTitle);
         adapter.notifyDataSetChanged();
      }
   }
}
