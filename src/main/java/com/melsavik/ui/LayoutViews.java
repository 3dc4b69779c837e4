/*
 * Holds one reference to each view of a single screen layout, so callers reach a widget through a
 * named field instead of searching the view tree. The only constructor receives every view as an
 * argument and stores it in the matching field, keeping the top-level RelativeLayout as
 * rootLayout. Nothing here inflates, finds or validates views, so the caller must have located all
 * of them beforehand. Because every field is final, the set of references never changes after
 * construction. The fields mix platform widgets, such as check boxes, spinners, image views, a
 * scroll view and linear and relative layouts, with the project's own widget types.
 */
package com.melsavik.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.melsavik.widget.AdditioSeekBar;
import com.melsavik.widget.FloatLabeledEditText;
import com.melsavik.widget.TypefaceTextView;

/**
 * Final, so it cannot be subclassed. Its only member besides the fields is the constructor, so its
 * whole contract is the public final fields below, each assigned exactly once.
 */
public final class LayoutViews {
    /**
     * Top-level container of the layout, filled from the constructor's rootView parameter; it is
     * the only field whose name differs from its parameter's name.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final AppCompatImageView logoImage;

    /**
     * Nine CheckBox fields follow in numeric order; the number is only part of the name, and
     * nothing in this class ties it to a position on screen or to any behavior.
     */
    @NonNull
    public final CheckBox checkBox1;

    @NonNull
    public final CheckBox checkBox2;

    @NonNull
    public final CheckBox checkBox3;

    @NonNull
    public final CheckBox checkBox4;

    @NonNull
    public final CheckBox checkBox5;

    @NonNull
    public final CheckBox checkBox6;

    @NonNull
    public final CheckBox checkBox7;

    @NonNull
    public final CheckBox checkBox8;

    @NonNull
    public final CheckBox checkBox9;

    @NonNull
    public final TypefaceTextView titleText;

    /**
     * Six inputs typed FloatLabeledEditText surround two fields typed as the platform EditText,
     * editText1 and editText2, which sit between the surname and email inputs. Changing a field's
     * type here also requires changing the matching constructor parameter.
     */
    @NonNull
    public final FloatLabeledEditText nameInput;

    @NonNull
    public final FloatLabeledEditText surnameInput;

    @NonNull
    public final EditText editText1;

    @NonNull
    public final EditText editText2;

    @NonNull
    public final FloatLabeledEditText emailInput;

    @NonNull
    public final FloatLabeledEditText phoneInput;

    @NonNull
    public final FloatLabeledEditText addressInput;

    @NonNull
    public final FloatLabeledEditText notesInput;

    /**
     * A second RelativeLayout besides the root; like every field it holds whatever view the caller
     * passes, so this class does not enforce that it lies inside rootLayout.
     */
    @NonNull
    public final RelativeLayout contentLayout;

    /**
     * Eleven ImageView fields, imageView1 to imageView11, while logoImage above is declared
     * separately as AppCompatImageView.
     */
    @NonNull
    public final ImageView imageView1;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final ImageView imageView4;

    @NonNull
    public final ImageView imageView5;

    @NonNull
    public final ImageView imageView6;

    @NonNull
    public final ImageView imageView7;

    @NonNull
    public final ImageView imageView8;

    @NonNull
    public final ImageView imageView9;

    @NonNull
    public final ImageView imageView10;

    @NonNull
    public final ImageView imageView11;

    /**
     * Plain View fields such as divider and the separators carry no widget-specific type, so only
     * the base View API is reachable through them without a cast.
     */
    @NonNull
    public final View divider;

    /**
     * Twenty-three LinearLayout fields, row1 to row23; the constructor takes them in the same
     * order, two per source line.
     */
    @NonNull
    public final LinearLayout row1;

    @NonNull
    public final LinearLayout row2;

    @NonNull
    public final LinearLayout row3;

    @NonNull
    public final LinearLayout row4;

    @NonNull
    public final LinearLayout row5;

    @NonNull
    public final LinearLayout row6;

    @NonNull
    public final LinearLayout row7;

    @NonNull
    public final LinearLayout row8;

    @NonNull
    public final LinearLayout row9;

    @NonNull
    public final LinearLayout row10;

    @NonNull
    public final LinearLayout row11;

    @NonNull
    public final LinearLayout row12;

    @NonNull
    public final LinearLayout row13;

    @NonNull
    public final LinearLayout row14;

    @NonNull
    public final LinearLayout row15;

    @NonNull
    public final LinearLayout row16;

    @NonNull
    public final LinearLayout row17;

    @NonNull
    public final LinearLayout row18;

    @NonNull
    public final LinearLayout row19;

    @NonNull
    public final LinearLayout row20;

    @NonNull
    public final LinearLayout row21;

    @NonNull
    public final LinearLayout row22;

    @NonNull
    public final LinearLayout row23;

    /**
     * headerText sits between the rows and the six section RelativeLayouts, and its position in
     * the field list is mirrored in the constructor's parameter list.
     */
    @NonNull
    public final TypefaceTextView headerText;

    @NonNull
    public final RelativeLayout section1;

    @NonNull
    public final RelativeLayout section2;

    @NonNull
    public final RelativeLayout section3;

    @NonNull
    public final RelativeLayout section4;

    @NonNull
    public final RelativeLayout section5;

    @NonNull
    public final RelativeLayout section6;

    /**
     * seekBar is the only field of the project's AdditioSeekBar type, and scrollView is the only
     * ScrollView.
     */
    @NonNull
    public final AdditioSeekBar seekBar;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final View separator1;

    @NonNull
    public final View separator2;

    /**
     * Four Spinner fields come first, then label1 to label31. label32 is declared further down,
     * after separator5, and its constructor parameter is placed at the same spot.
     */
    @NonNull
    public final Spinner spinner1;

    @NonNull
    public final Spinner spinner2;

    @NonNull
    public final Spinner spinner3;

    @NonNull
    public final Spinner spinner4;

    @NonNull
    public final TypefaceTextView label1;

    @NonNull
    public final TypefaceTextView label2;

    @NonNull
    public final TypefaceTextView label3;

    @NonNull
    public final TypefaceTextView label4;

    @NonNull
    public final TypefaceTextView label5;

    @NonNull
    public final TypefaceTextView label6;

    @NonNull
    public final TypefaceTextView label7;

    @NonNull
    public final TypefaceTextView label8;

    @NonNull
    public final TypefaceTextView label9;

    @NonNull
    public final TypefaceTextView label10;

    @NonNull
    public final TypefaceTextView label11;

    @NonNull
    public final TypefaceTextView label12;

    @NonNull
    public final TypefaceTextView label13;

    @NonNull
    public final TypefaceTextView label14;

    @NonNull
    public final TypefaceTextView label15;

    @NonNull
    public final TypefaceTextView label16;

    @NonNull
    public final TypefaceTextView label17;

    @NonNull
    public final TypefaceTextView label18;

    @NonNull
    public final TypefaceTextView label19;

    @NonNull
    public final TypefaceTextView label20;

    @NonNull
    public final TypefaceTextView label21;

    @NonNull
    public final TypefaceTextView label22;

    @NonNull
    public final TypefaceTextView label23;

    @NonNull
    public final TypefaceTextView label24;

    @NonNull
    public final TypefaceTextView label25;

    @NonNull
    public final TypefaceTextView label26;

    @NonNull
    public final TypefaceTextView label27;

    @NonNull
    public final TypefaceTextView label28;

    @NonNull
    public final TypefaceTextView label29;

    @NonNull
    public final TypefaceTextView label30;

    @NonNull
    public final TypefaceTextView label31;

    /**
     * label32 splits the separators into 3 to 5 and 6 to 7, matching the tail of the constructor's
     * parameter list.
     */
    @NonNull
    public final View separator3;

    @NonNull
    public final View separator4;

    @NonNull
    public final View separator5;

    @NonNull
    public final TypefaceTextView label32;

    @NonNull
    public final View separator6;

    @NonNull
    public final View separator7;

    /**
     * Takes every view in the same order as the fields are declared. Many neighbouring parameters
     * share a type, for example twenty-three LinearLayout rows in sequence, so a caller that swaps
     * two arguments still compiles and silently stores each view in the other's field. When adding
     * or removing a view, the field, the parameter and the assignment must all change together,
     * and every caller must be updated.
     */
    public LayoutViews(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView logoImage,
                        @NonNull CheckBox checkBox1, @NonNull CheckBox checkBox2,
                        @NonNull CheckBox checkBox3, @NonNull CheckBox checkBox4,
                        @NonNull CheckBox checkBox5, @NonNull CheckBox checkBox6,
                        @NonNull CheckBox checkBox7, @NonNull CheckBox checkBox8,
                        @NonNull CheckBox checkBox9, @NonNull TypefaceTextView titleText,
                        @NonNull FloatLabeledEditText nameInput, @NonNull FloatLabeledEditText surnameInput,
                        @NonNull EditText editText1, @NonNull EditText editText2,
                        @NonNull FloatLabeledEditText emailInput, @NonNull FloatLabeledEditText phoneInput,
                        @NonNull FloatLabeledEditText addressInput, @NonNull FloatLabeledEditText notesInput,
                        @NonNull RelativeLayout contentLayout, @NonNull ImageView imageView1,
                        @NonNull ImageView imageView2, @NonNull ImageView imageView3,
                        @NonNull ImageView imageView4, @NonNull ImageView imageView5,
                        @NonNull ImageView imageView6, @NonNull ImageView imageView7,
                        @NonNull ImageView imageView8, @NonNull ImageView imageView9,
                        @NonNull ImageView imageView10, @NonNull ImageView imageView11,
                        @NonNull View divider, @NonNull LinearLayout row1,
                        @NonNull LinearLayout row2, @NonNull LinearLayout row3,
                        @NonNull LinearLayout row4, @NonNull LinearLayout row5,
                        @NonNull LinearLayout row6, @NonNull LinearLayout row7,
                        @NonNull LinearLayout row8, @NonNull LinearLayout row9,
                        @NonNull LinearLayout row10, @NonNull LinearLayout row11,
                        @NonNull LinearLayout row12, @NonNull LinearLayout row13,
                        @NonNull LinearLayout row14, @NonNull LinearLayout row15,
                        @NonNull LinearLayout row16, @NonNull LinearLayout row17,
                        @NonNull LinearLayout row18, @NonNull LinearLayout row19,
                        @NonNull LinearLayout row20, @NonNull LinearLayout row21,
                        @NonNull LinearLayout row22, @NonNull LinearLayout row23,
                        @NonNull TypefaceTextView headerText, @NonNull RelativeLayout section1,
                        @NonNull RelativeLayout section2, @NonNull RelativeLayout section3,
                        @NonNull RelativeLayout section4, @NonNull RelativeLayout section5,
                        @NonNull RelativeLayout section6, @NonNull AdditioSeekBar seekBar,
                        @NonNull ScrollView scrollView, @NonNull View separator1,
                        @NonNull View separator2, @NonNull Spinner spinner1,
                        @NonNull Spinner spinner2, @NonNull Spinner spinner3,
                        @NonNull Spinner spinner4, @NonNull TypefaceTextView label1,
                        @NonNull TypefaceTextView label2, @NonNull TypefaceTextView label3,
                        @NonNull TypefaceTextView label4, @NonNull TypefaceTextView label5,
                        @NonNull TypefaceTextView label6, @NonNull TypefaceTextView label7,
                        @NonNull TypefaceTextView label8, @NonNull TypefaceTextView label9,
                        @NonNull TypefaceTextView label10, @NonNull TypefaceTextView label11,
                        @NonNull TypefaceTextView label12, @NonNull TypefaceTextView label13,
                        @NonNull TypefaceTextView label14, @NonNull TypefaceTextView label15,
                        @NonNull TypefaceTextView label16, @NonNull TypefaceTextView label17,
                        @NonNull TypefaceTextView label18, @NonNull TypefaceTextView label19,
                        @NonNull TypefaceTextView label20, @NonNull TypefaceTextView label21,
                        @NonNull TypefaceTextView label22, @NonNull TypefaceTextView label23,
                        @NonNull TypefaceTextView label24, @NonNull TypefaceTextView label25,
                        @NonNull TypefaceTextView label26, @NonNull TypefaceTextView label27,
                        @NonNull TypefaceTextView label28, @NonNull TypefaceTextView label29,
                        @NonNull TypefaceTextView label30, @NonNull TypefaceTextView label31,
                        @NonNull View separator3, @NonNull View separator4,
                        @NonNull View separator5, @NonNull TypefaceTextView label32,
                        @NonNull View separator6, @NonNull View separator7) {
        // Stores rootView under the field name rootLayout; the remaining assignments copy each
        // parameter into the field of the same name.
        this.rootLayout = rootView;
        this.logoImage = logoImage;
        this.checkBox1 = checkBox1;
        this.checkBox2 = checkBox2;
        this.checkBox3 = checkBox3;
        this.checkBox4 = checkBox4;
        this.checkBox5 = checkBox5;
        this.checkBox6 = checkBox6;
        this.checkBox7 = checkBox7;
        this.checkBox8 = checkBox8;
        this.checkBox9 = checkBox9;
        this.titleText = titleText;
        this.nameInput = nameInput;
        this.surnameInput = surnameInput;
        this.editText1 = editText1;
        this.editText2 = editText2;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.addressInput = addressInput;
        this.notesInput = notesInput;
        this.contentLayout = contentLayout;
        // Assignments run in parameter order, so a view inserted into the parameter list should
        // get its assignment at the same position to keep the two lists easy to compare.
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
        this.imageView7 = imageView7;
        this.imageView8 = imageView8;
        this.imageView9 = imageView9;
        this.imageView10 = imageView10;
        this.imageView11 = imageView11;
        this.divider = divider;
        // Each row field receives the argument of the same name, so rowN here is exactly the rowN
        // the caller passed.
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
        this.row4 = row4;
        this.row5 = row5;
        this.row6 = row6;
        this.row7 = row7;
        this.row8 = row8;
        this.row9 = row9;
        this.row10 = row10;
        this.row11 = row11;
        this.row12 = row12;
        this.row13 = row13;
        this.row14 = row14;
        this.row15 = row15;
        this.row16 = row16;
        this.row17 = row17;
        this.row18 = row18;
        this.row19 = row19;
        this.row20 = row20;
        this.row21 = row21;
        this.row22 = row22;
        this.row23 = row23;
        this.headerText = headerText;
        this.section1 = section1;
        this.section2 = section2;
        this.section3 = section3;
        this.section4 = section4;
        this.section5 = section5;
        this.section6 = section6;
        this.seekBar = seekBar;
        this.scrollView = scrollView;
        this.separator1 = separator1;
        this.separator2 = separator2;
        this.spinner1 = spinner1;
        this.spinner2 = spinner2;
        this.spinner3 = spinner3;
        this.spinner4 = spinner4;
        // Labels 1 to 31 are assigned in one run; label32 follows separator5 below.
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        this.label8 = label8;
        this.label9 = label9;
        this.label10 = label10;
        this.label11 = label11;
        this.label12 = label12;
        this.label13 = label13;
        this.label14 = label14;
        this.label15 = label15;
        this.label16 = label16;
        this.label17 = label17;
        this.label18 = label18;
        this.label19 = label19;
        this.label20 = label20;
        this.label21 = label21;
        this.label22 = label22;
        this.label23 = label23;
        this.label24 = label24;
        this.label25 = label25;
        this.label26 = label26;
        this.label27 = label27;
        this.label28 = label28;
        this.label29 = label29;
        this.label30 = label30;
        this.label31 = label31;
        this.separator3 = separator3;
        this.separator4 = separator4;
        this.separator5 = separator5;
        // label32 is assigned between separator5 and separator6, the same place it holds in the
        // parameter list.
        this.label32 = label32;
        this.separator6 = separator6;
        // separator7 is the last parameter and the last assignment. After this line every field
        // has been set, and none can be reassigned.
        this.separator7 = separator7;
    }
}
