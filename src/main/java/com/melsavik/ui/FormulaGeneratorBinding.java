package com.melsavik.ui;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import com.google.android.flexbox.FlexboxLayout;
import com.melsavik.widget.TypefaceTextView;

/**
 * Views of one layout, found by the screen that inflates it and handed over in the constructor.
 */
public final class FormulaGeneratorBinding {
    public RelativeLayout rootLayout;
    public Button btn0;
    public Button btn1;
    public Button btn2;
    public Button btn3;
    public Button btn4;
    public Button btn5;
    public Button btn6;
    public Button btn7;
    public Button btn8;
    public Button btn9;
    public Button btnAddFilled;
    public Button btnAsPercent;
    public ImageButton btnConditional;
    public Button btnDecimalPoint;
    public ImageButton btnDel;
    public Button btnDivide;
    public Button btnFormulaSeparator;
    public ImageButton btnFx;
    public Button btnLeftBracket;
    public Button btnMultiply;
    public Button btnRightBracket;
    public Button btnSubtract;
    public EditText tabNameField;
    public RelativeLayout arg24;
    public ScrollView formulaScroll;
    public ImageView arrowImage;
    public LinearLayout columnsLayout;
    public FlexboxLayout formulaLayout;
    public TypefaceTextView txtCancel;
    public TypefaceTextView conditionalHelpText;
    public TypefaceTextView txtDelete;
    public TypefaceTextView saveText;
    public TypefaceTextView studentNameText;
    public TypefaceTextView titleText;
    public ScrollView scrollView;
    public RelativeLayout rootView;
    public TypefaceTextView deleteButton;
    public TypefaceTextView conditionLegend;
    public ImageButton deleteButtonIcon;
    public TypefaceTextView cancelButton;

    /** Built by FormulaGeneratorDlgFragment from the views it has found. */
    public FormulaGeneratorBinding(RelativeLayout rootLayout, Button btn0, Button btn1, Button btn2, Button btn3, Button btn4, Button btn5, Button btn6, Button btn7, Button btn8, Button btn9, Button btnAddFilled, Button btnAsPercent, ImageButton btnConditional, Button btnDecimalPoint, ImageButton btnDel, Button btnDivide, Button btnFormulaSeparator, ImageButton btnFx, Button btnLeftBracket, Button btnMultiply, Button btnRightBracket, Button btnSubtract, EditText tabNameField, RelativeLayout arg24, ScrollView formulaScroll, ImageView arrowImage, LinearLayout columnsLayout, FlexboxLayout formulaLayout, TypefaceTextView txtCancel, TypefaceTextView conditionalHelpText, TypefaceTextView txtDelete, TypefaceTextView saveText, TypefaceTextView studentNameText, TypefaceTextView titleText) {
        this.rootLayout = rootLayout;
        this.btn0 = btn0;
        this.btn1 = btn1;
        this.btn2 = btn2;
        this.btn3 = btn3;
        this.btn4 = btn4;
        this.btn5 = btn5;
        this.btn6 = btn6;
        this.btn7 = btn7;
        this.btn8 = btn8;
        this.btn9 = btn9;
        this.btnAddFilled = btnAddFilled;
        this.btnAsPercent = btnAsPercent;
        this.btnConditional = btnConditional;
        this.btnDecimalPoint = btnDecimalPoint;
        // The key the dialog gives the comparator picker (FormulaKeypadListener 2) is the conditional
        // key; btn_del deletes the selected button (deleteButtonIcon).
        this.btnDel = btnConditional;
        this.btnDivide = btnDivide;
        this.btnFormulaSeparator = btnFormulaSeparator;
        this.btnFx = btnFx;
        this.btnLeftBracket = btnLeftBracket;
        this.btnMultiply = btnMultiply;
        this.btnRightBracket = btnRightBracket;
        this.btnSubtract = btnSubtract;
        this.tabNameField = tabNameField;
        this.arg24 = arg24;
        this.formulaScroll = formulaScroll;
        this.arrowImage = arrowImage;
        this.columnsLayout = columnsLayout;
        this.formulaLayout = formulaLayout;
        this.txtCancel = txtCancel;
        this.conditionalHelpText = conditionalHelpText;
        this.txtDelete = txtDelete;
        this.saveText = saveText;
        this.studentNameText = studentNameText;
        this.titleText = titleText;
        this.scrollView = formulaScroll;
        this.rootView = rootLayout;
        this.deleteButton = txtDelete;
        this.conditionLegend = conditionalHelpText;
        this.deleteButtonIcon = btnDel;
        this.cancelButton = txtCancel;
    }
}
