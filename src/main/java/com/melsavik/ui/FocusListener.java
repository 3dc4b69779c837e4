/*
 * One focus listener with two behaviours, picked by a kind that is fixed by whichever constructor
 * ran. Kind 0 tints a view's background with ai_primary_color while it has focus and with ai_black
 * otherwise. Kind 1 copies text from the list binding's name or surname field into the student
 * selection.
 */
package com.melsavik.ui;

import android.view.View;
import android.widget.EditText;

import com.melsavik.additio.R;

public final class FocusListener implements View.OnFocusChangeListener {
    public final byte kind;
    public final Object target;
    public final Object source;

    public FocusListener(AiGeneratePlanningFragment subjectTaskScreen, View view) {
        this.kind = 0;
        this.source = subjectTaskScreen;
        this.target = view;
    }

    /**
     * The roles are reversed here: target holds the selection and source the holder, unlike the
     * first constructor's pairing.
     */
    public FocusListener(StudentSelection studentSelection, DelegateHolder delegateHolder) {
        this.kind = 1;
        this.target = studentSelection;
        this.source = delegateHolder;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                ((View) this.target).setBackgroundColor(((AiGeneratePlanningFragment) this.source).activityContext.getColor(hasFocus ? R.color.ai_primary_color : R.color.ai_black));
                break;
            default:
                ListBinding listBinding = ((DelegateHolder) this.source).delegate;
                StudentSelection studentSelection = (StudentSelection) this.target;
                // The tag of the view whose focus changed picks the field. A null, empty or other
                // tag leaves the selection untouched, and the copy happens on both gaining and
                // losing focus.
                String tag = (String) view.getTag();
                if (tag != null && !tag.isEmpty()) {
                    if (tag.equals("name")) {
                        studentSelection.firstName = ((EditText) listBinding.nameEdit).getText().toString();
                        break;
                    } else if (tag.equals("surname")) {
                        studentSelection.lastName = ((EditText) listBinding.surnameEdit).getText().toString();
                        break;
                    }
                }
                break;
        }
    }
}
