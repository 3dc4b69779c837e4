/*
 * Stores twenty child views from three different layouts in one set of final fields, with one
 * constructor per layout. Each field is declared as View, ViewGroup, LinearLayout or
 * TypefaceTextView, a supertype that fits what every layout puts there. For example, actionButton
 * holds a Button, a CheckBox or a RelativeLayout depending on the constructor used. Code that
 * reads a field must cast it back to the concrete type of the layout it came from.
 */
package com.melsavik.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melsavik.controller.VideoTutorialController;
import com.melsavik.widget.AdditioSeekBar;
import com.melsavik.widget.FloatLabeledEditText;
import com.melsavik.widget.TypefaceEditText;
import com.melsavik.widget.TypefaceTextView;

/**
 * Holds the child views of the layouts that share this field set; each
 * constructor fills the fields from one layout's views.
 */
public final class ScreenViews {

    /**
     * Holds a FrameLayout, CheckBox or RelativeLayout, depending on the constructor.
     */
    public final View contentFrame;
    /**
     * Holds a TypefaceEditText, CheckBox or RelativeLayout, depending on the constructor.
     */
    public final View editor;
    /**
     * Holds an EditText, FloatLabeledEditText or RelativeLayout, depending on the constructor.
     */
    public final View inputField;
    /**
     * Holds a Button, CheckBox or RelativeLayout, depending on the constructor.
     */
    public final View actionButton;
    /**
     * Holds a ListView, FloatLabeledEditText or VideoTutorialController; the ViewGroup type means
     * each of these must be a ViewGroup for the assignment to compile.
     */
    public final ViewGroup list;

    public final View footer;
    public final View divider;

    /**
     * Holds a LinearLayout or RelativeLayout.
     */
    public final ViewGroup rowThree;
    public final LinearLayout leftColumn;
    public final LinearLayout rightColumn;
    /**
     * Holds a LinearLayout or an AdditioSeekBar.
     */
    public final View rowFour;
    /**
     * Holds a LinearLayout, a TypefaceTextView or a plain View.
     */
    public final View rowFive;

    public final TypefaceTextView subtitleText;
    public final TypefaceTextView statusText;

    public final TypefaceTextView titleText;
    public final TypefaceTextView valueText;

    public final TypefaceTextView hintText;
    public final TypefaceTextView detailText;

    public final TypefaceTextView footerText;
    public final TypefaceTextView summaryText;

    /**
     * For a layout with a Button, a ListView and two edit fields, where the columns and all three
     * rows are LinearLayouts. Those five LinearLayout parameters and the eight text views share
     * types, so swapping two of them still compiles.
     */
    public ScreenViews(
            RelativeLayout root,
            Button actionButton,
            FrameLayout contentFrame,
            TypefaceEditText editor,
            EditText inputField,
            View footer,
            View divider,
            ListView list,
            LinearLayout leftColumn,
            LinearLayout rightColumn,
            LinearLayout rowThree,
            LinearLayout rowFour,
            LinearLayout rowFive,
            TypefaceTextView titleText,
            TypefaceTextView subtitleText,
            TypefaceTextView valueText,
            TypefaceTextView hintText,
            TypefaceTextView statusText,
            TypefaceTextView detailText,
            TypefaceTextView summaryText,
            TypefaceTextView footerText
    ) {
        this.actionButton = actionButton;
        this.contentFrame = contentFrame;
        this.editor = editor;
        this.inputField = inputField;
        this.footer = footer;
        this.divider = divider;
        this.list = list;
        this.leftColumn = leftColumn;
        this.rightColumn = rightColumn;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.rowFive = rowFive;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.hintText = hintText;
        this.statusText = statusText;
        this.detailText = detailText;
        this.summaryText = summaryText;
        this.footerText = footerText;
    }

    /**
     * For a layout with three CheckBoxes, two FloatLabeledEditText fields (one stored in list), a
     * RelativeLayout row, a seek bar in rowFour and a ninth text view in rowFive.
     */
    public ScreenViews(
            RelativeLayout root,
            CheckBox actionButton,
            CheckBox contentFrame,
            CheckBox editor,
            FloatLabeledEditText inputField,
            FloatLabeledEditText list,
            RelativeLayout rowThree,
            LinearLayout leftColumn,
            LinearLayout rightColumn,
            AdditioSeekBar rowFour,
            View footer,
            View divider,
            TypefaceTextView titleText,
            TypefaceTextView subtitleText,
            TypefaceTextView valueText,
            TypefaceTextView hintText,
            TypefaceTextView statusText,
            TypefaceTextView detailText,
            TypefaceTextView summaryText,
            TypefaceTextView footerText,
            TypefaceTextView rowFive
    ) {
        this.actionButton = actionButton;
        this.contentFrame = contentFrame;
        this.editor = editor;
        this.inputField = inputField;
        this.list = list;
        this.rowThree = rowThree;
        this.leftColumn = leftColumn;
        this.rightColumn = rightColumn;
        this.rowFour = rowFour;
        this.footer = footer;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.hintText = hintText;
        this.statusText = statusText;
        this.detailText = detailText;
        this.summaryText = summaryText;
        this.footerText = footerText;
        this.rowFive = rowFive;
    }

    /**
     * For a layout of nested RelativeLayouts, with a VideoTutorialController in list; footer,
     * divider and rowFive are all plain Views here, so their argument order is not checked by the
     * compiler.
     */
    public ScreenViews(
            RelativeLayout root,
            RelativeLayout actionButton,
            LinearLayout leftColumn,
            RelativeLayout contentFrame,
            RelativeLayout editor,
            LinearLayout rightColumn,
            LinearLayout rowThree,
            LinearLayout rowFour,
            RelativeLayout inputField,
            TypefaceTextView titleText,
            TypefaceTextView subtitleText,
            TypefaceTextView valueText,
            TypefaceTextView hintText,
            TypefaceTextView statusText,
            TypefaceTextView detailText,
            TypefaceTextView summaryText,
            TypefaceTextView footerText,
            VideoTutorialController list,
            View footer,
            View divider,
            View rowFive
    ) {
        this.actionButton = actionButton;
        this.leftColumn = leftColumn;
        this.contentFrame = contentFrame;
        this.editor = editor;
        this.rightColumn = rightColumn;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.inputField = inputField;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.hintText = hintText;
        this.statusText = statusText;
        this.detailText = detailText;
        this.summaryText = summaryText;
        this.footerText = footerText;
        this.list = list;
        this.footer = footer;
        this.divider = divider;
        this.rowFive = rowFive;
    }

}
