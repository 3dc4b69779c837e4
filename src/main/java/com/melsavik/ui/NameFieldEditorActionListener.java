/*
 * Handles the keyboard's next action for the name and surname fields of one list row, whose views
 * come from holder.delegate. The typed text is copied into the row's StudentSelection model. From
 * the name field focus moves on to the surname field; from the surname field the owning fragment
 * either starts a background load, when this row is the last item, or posts an
 * AnchorOffsetRunnable for this position.
 */
package com.melsavik.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

public final class NameFieldEditorActionListener implements
            TextView.OnEditorActionListener {

        public final int position;
        public final StudentSelection model;
        public final DelegateHolder holder;
        public final StudentAdapter owner;

        public NameFieldEditorActionListener(StudentAdapter container, StudentSelection model, DelegateHolder holder, int position) {
            this.owner = container;
            this.model = model;
            this.holder = holder;
            this.position = position;
        }

        @Override
        public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            ListBinding item = this.holder.delegate;
            switch (actionId) {
                case EditorInfo.IME_ACTION_NEXT:
                    // The view's tag tells the two fields apart; a null, empty or unrecognized tag
                    // leaves the model unchanged.
                    final String tag = (String) v.getTag();
                    if (tag != null) {
                        if (!tag.isEmpty()) {
                            if (tag.equals("name")) {
                                final String name = ((EditText) item.nameEdit).getText().toString();
                                // After the first name is stored, focus moves to the surname field
                                // and a UiTask with code 10 is posted to that field's message
                                // queue.
                                model.firstName = name;
                                ((EditText) item.surnameEdit).requestFocus();
                                ((EditText) item.surnameEdit).post(new UiTask(this, (byte) 10));
                            } else if (tag.equals("surname")) {
                                model.lastName = ((EditText) item.surnameEdit).getText().toString();
                                // The fragment is reached through owner.callback and its delegate;
                                // both casts must hold, or a ClassCastException is thrown.
                                StandardGroupMapper studentAdapter = (StandardGroupMapper) owner.callback;
                                StudentImportDialogFragment fragment = (StudentImportDialogFragment) studentAdapter.delegate;

                                // Example: with 4 items, position 3 is the last row and starts
                                // BackgroundLoader code 26; positions 0 to 2 instead clear the
                                // list's focus and post AnchorOffsetRunnable code 5 with the
                                // position.
                                if (this.position == fragment.adapter.items.size() - 1) {
                                    new BackgroundLoader(fragment, (byte) 26).execute();
                                } else {
                                    ((ListView) fragment.binding.studentList).clearFocus();
                                    ((ListView) fragment.binding.studentList).post(new AnchorOffsetRunnable(studentAdapter, this.position, (byte) 5));
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            // true is returned for every action id, so each editor action is reported as handled,
            // including ones other than next.
            return true;
        }
    }
