/*
 * Handles clicks in a student-file attachment dialog, with an action byte choosing the behaviour.
 * Action 0 drops focus from the search field and action 1 opens the file-actions popup. Any other
 * action closes the dialog: it hides the keyboard and compares the stored file relations with the
 * current attachments. It then reports under "RequestKeyMagicBoxFileRelationsList" either no
 * change or the updated value.
 */
package com.melsavik.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupMenu;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceEditText;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public final class StudentFileClickListener2 extends DebouncedClickListener {
    public final byte action;
    public final AttachmentFragment fragment;

    public StudentFileClickListener2(AttachmentFragment fragment, byte action) {
        super(999L);
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onDebouncedClick(View view) {
        switch (this.action) {
            case 0:
                ((TypefaceEditText) fragment.binding.searchInput).clearFocus();
                break;

            case 1:
                PopupMenu popupMenu = new PopupMenu(fragment.getActivity(), view);
                // Menu clicks are routed to ActionMenuListener with this listener and code 13.
                popupMenu.setOnMenuItemClickListener(new ActionMenuListener(this, (byte) 13));
                popupMenu.inflate(R.menu.student_file_actions);
                popupMenu.show();
                break;

            default:
                // The keyboard is hidden using the clicked view's window token before the result
                // is sent.
                InputMethodManager inputMethodManager = (InputMethodManager) fragment.resourceContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

                Bundle bundle = new Bundle();
                androidx.fragment.app.FragmentManager transaction = fragment.getParentFragmentManager();

                // Both lists are mapped by the same ColumnComparator built with 8 and put into
                // HashSets, so order and duplicates do not affect the comparison.
                ColumnComparator columnComparator = new ColumnComparator((byte) 8);
                List keys = fragment.magicBoxColumnValue.getFileRelations();

                boolean sameSet = true;
                Collection filteredKeys = com.google.common.collect.Collections2.transform(keys, columnComparator);
                HashSet keysSet = new HashSet(filteredKeys);

                Collection attachmentsCollection = fragment.attachments;
                Collection filteredAttachments = com.google.common.collect.Collections2.transform(attachmentsCollection, columnComparator);
                HashSet attachmentsSet = new HashSet(filteredAttachments);

                // XOR with true negates the equality test, so changed is true exactly when the
                // sets differ. For example, relations {a,b} and attachments {b,a} give equal sets,
                // so ResultCode 0 is sent with no payload.
                boolean changed = sameSet ^ keysSet.equals(attachmentsSet);

                if (!changed) {
                    bundle.putInt("ResultCode", 0);
                    transaction.setFragmentResult("RequestKeyMagicBoxFileRelationsList", bundle);
                } else {
                    // On a change, the attachments replace the stored relations, and the updated
                    // value returns with ResultCode -1.
                    fragment.magicBoxColumnValue.setFileRelations(fragment.attachments);
                    bundle.putSerializable("MagicBoxColumnValue", fragment.magicBoxColumnValue);
                    bundle.putInt("ResultCode", -1);
                    transaction.setFragmentResult("RequestKeyMagicBoxFileRelationsList", bundle);
                }

                // The dialog is dismissed on both paths, after the result has been set.
                fragment.dismiss();
                break;
        }
    }
}
