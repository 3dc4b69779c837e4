/*
 * A dialog fragment that shows the numeric value of a column entry with minus and plus buttons, an
 * OK button, a "nothing" button and an optional comment. onCreate reads the ColumnValue and the
 * jump flag from the arguments, so it must run before onCreateView, which reads value,
 * decimalFormat and columnValue. onCreateView binds every view and tints it with the student group
 * colour. It gives each button a MarkTypeClickListener2 with its own byte code. studentsListener
 * must be set before the view is created, because it decides whether the jump row and the comment
 * panel are handled. When the dialog is dismissed, it posts a fragment result to the parent.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.ColumnValue;
import com.melsavik.widget.TypefaceTextView;

import java.text.DecimalFormat;

public class PosNegTypeDialog
    extends BaseDialogFragment {

  /**
   * Alias of this, used to read the fragment arguments.
   */
  public final PosNegTypeDialog dialog = this;

  public Context appContext;

  public PagerAnnotationSelectorBinding views;

  /**
   * Holds the column config's positive/negative interval when one is present, and stays 1.0
   * otherwise.
   */
  public Double factor = 1.0;

  /**
   * Starts as the entry's numeric value, or 0.0 when there is no entry or its number is null.
   * onCreateView shows it through decimalFormat.
   */
  public Double value = 0.0;

  public Boolean jumpToNextStudent = false;

  public DecimalFormat decimalFormat;

  public ColumnValue columnValue;

  /**
   * While this is null, onCreateView leaves the jump-to-next-student row and the comment panel at
   * their layout defaults.
   */
  public GroupDetailsFragment studentsListener = null;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // 1: dialog style without a title
    setStyle(1, R.style.GridDefaultDialog);

    // Prints at most two decimals and drops trailing zeros: 3.0 becomes "3", 2.5 stays "2.5" and
    // 1.256 becomes "1.26".
    decimalFormat = new DecimalFormat("0.##");

    // If the key is absent, columnValue stays null and every later branch falls back to hiding
    // views or using default colours.
    if (dialog.getArguments() != null && dialog.getArguments().containsKey("ColumnValue")) {

      columnValue = (ColumnValue) dialog.getArguments().getSerializable("ColumnValue");

      value = columnValue.getNumericValue() != null ? columnValue.getNumericValue().doubleValue() : 0.0;

      // The interval replaces the default factor only when both the config and its interval are
      // non-null.
      if (columnValue.getColumnConfig() != null && columnValue.getColumnConfig().getPositiveNegativeInterval() != null) {
        factor = columnValue.getColumnConfig().getPositiveNegativeInterval();
      }
    }

    if (dialog.getArguments() != null && dialog.getArguments().containsKey("jumpToNextStudent")) {
      jumpToNextStudent = dialog.getArguments().getBoolean("jumpToNextStudent");
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    // Window features must be requested before the dialog's content is set, so this runs here,
    // before the inflated view is returned.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    getDialog().getWindow()
               .setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

    // The application context is later cast to AppCommons to get the name format, and it is also
    // used to look up the fallback red colour.
    appContext = getActivity().getApplicationContext();
    View view = inflater.inflate(R.layout.dlgfragment_mark_type_posneg_type, container, false);

    // Every view of the layout must be present; the first missing one is reported after this block
    int missingId;
    // Each lookup first records its id in missingId, so a break leaves the id that failed. Leaving
    // the block by any break skips the returns and reaches the throw below.
    bind:
    {
      missingId = R.id.cb_jump_to_next_student;
      CheckBox jumpCheckBox = (CheckBox) ViewLookup.findChildViewById(view, R.id.cb_jump_to_next_student);
      if (jumpCheckBox == null) {
        break bind;
      }
      missingId = R.id.iv_minus;
      ImageView minusImage = (ImageView) ViewLookup.findChildViewById(view, R.id.iv_minus);
      if (minusImage == null) {
        break bind;
      }
      missingId = R.id.iv_plus;
      ImageView plusImage = (ImageView) ViewLookup.findChildViewById(view, R.id.iv_plus);
      if (plusImage == null) {
        break bind;
      }
      missingId = R.id.layout_title;
      // Some views, such as this one, are only checked for presence and are not kept in the
      // binding.
      if ((RelativeLayout) ViewLookup.findChildViewById(view, R.id.layout_title) == null) {
        break bind;
      }
      missingId = R.id.line;
      if (ViewLookup.findChildViewById(view, R.id.line) == null) {
        break bind;
      }
      missingId = R.id.ll_buttons;
      if ((LinearLayout) ViewLookup.findChildViewById(view, R.id.ll_buttons) == null) {
        break bind;
      }
      missingId = R.id.rl_bottom;
      if ((RelativeLayout) ViewLookup.findChildViewById(view, R.id.rl_bottom) == null) {
        break bind;
      }
      missingId = R.id.rl_comment;
      RelativeLayout commentLayout = (RelativeLayout) ViewLookup.findChildViewById(view, R.id.rl_comment);
      if (commentLayout == null) {
        break bind;
      }
      missingId = R.id.rl_jump_to_next_student;
      RelativeLayout jumpLayout = (RelativeLayout) ViewLookup.findChildViewById(view, R.id.rl_jump_to_next_student);
      if (jumpLayout == null) {
        break bind;
      }
      missingId = R.id.txt_column;
      TypefaceTextView columnText = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_column);
      if (columnText == null) {
        break bind;
      }
      missingId = R.id.txt_comment;
      TypefaceTextView commentText = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_comment);
      if (commentText == null) {
        break bind;
      }
      missingId = R.id.txt_jump_to_next_student;
      if ((TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_jump_to_next_student) == null) {
        break bind;
      }
      missingId = R.id.txt_nothing;
      TypefaceTextView nothingButton = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_nothing);
      if (nothingButton == null) {
        break bind;
      }
      missingId = R.id.txt_ok;
      TypefaceTextView okButton = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_ok);
      if (okButton == null) {
        break bind;
      }
      missingId = R.id.txt_student;
      TypefaceTextView studentText = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_student);
      if (studentText == null) {
        break bind;
      }
      missingId = R.id.txt_value;
      TypefaceTextView valueText = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_value);
      if (valueText == null) {
        break bind;
      }
      missingId = R.id.view_comment_divider;
      View commentDivider = ViewLookup.findChildViewById(view, R.id.view_comment_divider);
      if (commentDivider == null) {
        break bind;
      }

      // The cast assumes the layout's root is a RelativeLayout. A different root type would throw
      // ClassCastException.
      RelativeLayout rootView = (RelativeLayout) view;
      // The binding's field names do not match their roles. The checkbox is stored in both
      // searchEdit and checkBox, and the value text in both searchLayout and valueText. The rest
      // of the method reaches the views through these fields and casts them back.
      PagerAnnotationSelectorBinding binding = new PagerAnnotationSelectorBinding(0);
      binding.searchEdit = jumpCheckBox;
      binding.addButton = minusImage;
      binding.recyclerList = plusImage;
      binding.rootLayout = commentLayout;
      binding.leftLayout = jumpLayout;
      binding.noItemsText = columnText;
      binding.nothingText = commentText;
      binding.cancelText = nothingButton;
      binding.titleText = okButton;
      binding.rightLayout = studentText;
      binding.searchLayout = valueText;
      binding.checkBox = jumpCheckBox;
      binding.valueText = valueText;
      binding.quickScroll = commentDivider;
      views = binding;

      // The student's display name uses the app-wide name format. If there is no entry, group or
      // student, the name row is hidden.
      if (columnValue != null && columnValue.getStudentGroup() != null && columnValue.getStudentGroup()
          .getStudent() != null) {
        ((TypefaceTextView) views.rightLayout).setText(columnValue.getStudentGroup()
            .getStudent()
            .getDisplayName(((AppCommons) appContext.getApplicationContext()).getNameFormat()));
      } else {
        ((TypefaceTextView) views.rightLayout).setVisibility(View.GONE);
      }

      // Shows the column title when one exists, and hides the title view otherwise.
      if (columnValue != null && columnValue.getColumnConfig() != null && columnValue.getColumnConfig().getTitle() != null) {
        ((TypefaceTextView) views.noItemsText).setText(columnValue.getColumnConfig().getTitle());
      } else {
        ((TypefaceTextView) views.noItemsText).setVisibility(View.GONE);
      }

      // The "nothing" button gets the group colour when a student group is present. Its listener
      // uses code 0.
      if (columnValue != null && columnValue.getStudentGroup() != null) {
        ((TypefaceTextView) views.cancelText).setTextColor(columnValue.getStudentGroup()
            .getGroup()
            .getColor()
            .intValue());
      }

      ((TypefaceTextView) views.cancelText).setOnClickListener(new MarkTypeClickListener2(this, (byte) 0));

      // The OK button is coloured in the same way, and its listener uses code 1.
      if (columnValue != null && columnValue.getStudentGroup() != null) {
        ((TypefaceTextView) views.titleText).setTextColor(columnValue.getStudentGroup()
            .getGroup()
            .getColor()
            .intValue());
      }

      ((TypefaceTextView) views.titleText).setOnClickListener(new MarkTypeClickListener2(this, (byte) 1));

      ((TypefaceTextView) views.searchLayout).setText(decimalFormat.format(value));

      // Only the minus image is tinted, with the group colour or the black resource, using
      // MULTIPLY. Minus uses code 2 and plus uses code 3.
      if (columnValue != null && columnValue.getStudentGroup() != null) {
        ((ImageView) views.addButton).setColorFilter(new PorterDuffColorFilter(columnValue.getStudentGroup()
            .getGroup()
            .getColor(), PorterDuff.Mode.MULTIPLY));
      } else {
        ((ImageView) views.addButton).setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.additio_new_black),
            PorterDuff.Mode.MULTIPLY));
      }

      ((ImageView) views.addButton).setOnClickListener(new MarkTypeClickListener2(this, (byte) 2, false));

      ((ImageView) views.recyclerList).setOnClickListener(new MarkTypeClickListener2(this, (byte) 3, false));

      // The jump row is shown and made clickable, with code 4, only when a students listener is
      // attached. The checkbox then starts from the jumpToNextStudent argument.
      if (studentsListener != null) {

        ((RelativeLayout) views.leftLayout).setVisibility(View.VISIBLE);

        ((RelativeLayout) views.leftLayout).setOnClickListener(new MarkTypeClickListener2(this, (byte) 4, false));
        // mutate() gives this view its own drawable state, so the colour filter does not tint
        // other views that share the same background.
        Drawable checkboxDrawable = ((CheckBox) views.searchEdit).getBackground().mutate();
        if (columnValue != null && columnValue.getStudentGroup() != null) {
          checkboxDrawable.setColorFilter(columnValue.getStudentGroup()
              .getGroup()
              .getColor()
              .intValue(), PorterDuff.Mode.MULTIPLY);
        } else {
          checkboxDrawable.setColorFilter(appContext.getColor(R.color.additio_red), PorterDuff.Mode.MULTIPLY);
        }
        ((CheckBox) views.searchEdit).setChecked(jumpToNextStudent);
      }

      // The comment panel is shown only when a listener is attached, the group is non-null and the
      // comment is non-empty. The divider then takes the group colour and the comment text scrolls
      // without taking focus.
      if (studentsListener != null) {
        if (columnValue != null && columnValue.getStudentGroup() != null && columnValue.getStudentGroup()
            .getGroup() != null && columnValue.getComment() != null && !columnValue.getComment()
            .isEmpty()) {

          ((RelativeLayout) views.rootLayout).setVisibility(View.VISIBLE);

          ((View) views.quickScroll).setBackgroundColor(columnValue.getStudentGroup()
              .getGroup()
              .getColor());

          ((TypefaceTextView) views.nothingText).setText(columnValue.getComment());
          ((TypefaceTextView) views.nothingText).setMovementMethod(new ScrollingMovementMethod());
          ((TypefaceTextView) views.nothingText).setFocusable(false);

          // Returning early here keeps the comment panel visible. Otherwise the panel is hidden on
          // the line below.
          return rootView;
        }

        ((RelativeLayout) views.rootLayout).setVisibility(View.GONE);
      }

      // Without a students listener, the comment panel keeps whatever visibility the layout gives
      // it.
      return rootView;
    }

    // The message names the resource, for example its full package:type/name form, so it is clear
    // which view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
  }

  @Override
  public final void applyDialogSize() {
    // On a phone the dialog gets factors 1 by 0.95. On a tablet it gets 0.5 by 0.3 in portrait and
    // 0.3 by 0.5 in landscape, passed as width then height.
    int orientation = getResources().getConfiguration().orientation;
    boolean isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT;
    if (!isTablet()) {

      setDialogSize(1f, 0.95f);
    } else {
      float width = isPortrait ? 0.5f : 0.3f;
      float height = isPortrait ? 0.3f : 0.5f;
      setDialogSize(width, height);
    }
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {

    // The result is always posted with ResultCode 0. ColumnValue is added only when one was given,
    // so a receiver must handle it being absent.
    Bundle bundle = new Bundle();
    if (columnValue != null) {
      bundle.putSerializable("ColumnValue", columnValue);
    }
    bundle.putInt("ResultCode", 0);

    // The result is set before super.onDismiss, so it is queued while the fragment is still
    // attached to its parent manager.
    getParentFragmentManager().setFragmentResult("RequestKeyMarkTypePosNegType", bundle);
    super.onDismiss(dialog);
  }
}
