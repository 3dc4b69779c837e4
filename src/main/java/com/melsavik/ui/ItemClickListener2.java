/*
 * Handles a debounced click in one of three ways chosen by the kind byte. It forwards a row click
 * to its ListView, opens a numeric mark input dialog for a formula item, or asks whether to remove
 * a user's group share permissions. Owner and target are stored as Object and cast per kind, so
 * each constructor call must pair the kind with matching types.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melsavik.additio.R;
import com.melsavik.dto.UserBasic;

/**
 * Generic class to register as listener for the elements, differentiating between different kind of
 * data for each call.
 */
public final class ItemClickListener2 extends DebouncedClickListener {
    /**
     * Always uses kind 0, so the target is the row layout and the owner supplies the row id.
     */
    public ItemClickListener2(LinearLayout view, int position, TimestampHolder group) {
        kind = (byte) 0;
        target = view;
        this.position = position;
        owner = group;
    }

    public ItemClickListener2(BaseListAdapter adapter, int position, Object target, byte kind) {
        this.kind = kind;
        owner = adapter;
        this.position = position;
        this.target = target;
    }

    @Override
    public final void onDebouncedClick(View view) {
        byte kind = this.kind;
        int position = this.position;
        Object owner = this.owner;
        Object target = this.target;

        switch (kind) {
            // The clicked view sits four parents below the ListView, which receives the row
            // layout, the position and the owner's timestamp as the row id.
            case 0:
                ((ListView) view.getParent().getParent().getParent().getParent())
                        .performItemClick((LinearLayout) target, position, ((TimestampHolder) owner).timestamp);
                break;
            case 1:
                PlanItemListAdapter adapter = (PlanItemListAdapter) owner;
                // With no selection listener the click is ignored.
                if (adapter.selectionListener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    BaseDialogFragment fragment = MarkInputFragment.newNumericInstance(bundle, ((FormulaItem) target).weight);
                    androidx.fragment.app.FragmentManager transaction = adapter.selectionListener.getParentFragmentManager();
                    // The result listener is registered before the dialog is shown and is tied to
                    // the selection listener as its lifecycle owner.
                    transaction.setFragmentResultListener("RequestKeyMarkTypeOpenType", adapter.selectionListener, new GalleryResultCallback(this, (byte) 27));
                    fragment.showSafely(transaction);
                }
                break;
            // Every kind other than 0 and 1 lands here; a user with name A and surname B appears
            // in the message as "A B".
            default:
                DialogClickListener4 listener = new DialogClickListener4(this, (byte) 17);
                UserBasic user = (UserBasic) target;
                String string = StringUtils.concat(user.getName(), " ", user.getSurname());
                ShareGroupDialogFragment dialogFragment = (ShareGroupDialogFragment) ((MarkRangeAdapter) owner).colorOrFlag;
                String format = dialogFragment.getString(R.string.group_share_remove_permissions_app, string);
                new AlertDialogBuilder(dialogFragment.dialog, listener).showQuestion(dialogFragment.getString(R.string.alert), format);
        }
    }

    public final Object target;
    public final byte kind;
    public final Object owner;
    public final int position;
}
