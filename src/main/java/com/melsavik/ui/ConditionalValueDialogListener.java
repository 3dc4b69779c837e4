/*
 * Click handler for confirmation dialogs of a ConditionalValueDialogFragment, with kind choosing
 * between two flows. Kind 0 deletes the stored value only when the fragment's isNew flag is set.
 * Every other kind deletes the value through the DAO session. Both flows then post RESULT_OK to
 * the parent fragment manager under the key RequestKeyConditionalValue and dismiss the fragment.
 * Only the positive button acts; other buttons leave everything unchanged.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.melsavik.domain.AppCommons;
import com.melsavik.model.ConditionalValue;

public final class ConditionalValueDialogListener implements DialogInterface.OnClickListener {

    public final ConditionalValueDialogFragment owner;
    /**
     * 0 selects the flow guarded by isNew; any other value selects the DAO delete flow.
     */
    public final byte kind;

    public ConditionalValueDialogListener(ConditionalValueDialogFragment owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        ConditionalValueDialogFragment fragment;
        Bundle bundle;

        switch (kind) {
            case 0: {
                fragment = owner;
                if (id == DialogInterface.BUTTON_POSITIVE) {
                    if (fragment.isNew) {
                        ConditionalValue value = fragment.conditionalValue;
                        // A value without an id is skipped. A failed delete is only printed, so
                        // the result is still posted and the fragment dismissed.
                        if (value != null && value.getId() != null) {
                            try {
                                fragment.conditionalValue.delete();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    bundle = WindowUtils.bundleWithInt(Activity.RESULT_OK, "ResultCode");
                    fragment.getParentFragmentManager().setFragmentResult("RequestKeyConditionalValue", bundle);
                    fragment.dismiss();
                }
                break;
            }
            default: {
                fragment = owner;
                if (id == DialogInterface.BUTTON_POSITIVE) {
                    // This flow requires conditionalValue to be non-null and the fragment's
                    // context to be an AppCommons for the DAO cast below.
                    if (fragment.conditionalValue.getFolder() != null) {
                        fragment.conditionalValue.getFolder().resetConditionalValueList();
                    }

                    ((AppCommons) fragment.context).getDaoSession().getConditionalValueDao().delete(fragment.conditionalValue);

                    Intent returnIntent = new Intent();
                    bundle = new Bundle();

                    bundle.putSerializable("ConditionalValue", fragment.conditionalValue);
                    returnIntent.putExtras(bundle);

                    bundle = new Bundle();
                    bundle.putInt("ResultCode", Activity.RESULT_OK);
                    // Listeners receive the same ResultCode bundle as in kind 0, so that bundle
                    // alone does not tell them which flow ran.
                    fragment.getParentFragmentManager().setFragmentResult("RequestKeyConditionalValue", bundle);

                    fragment.dismiss();
                }
                break;
            }
        }
    }
}
