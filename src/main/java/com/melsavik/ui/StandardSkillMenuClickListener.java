/*
 * Debounced click handler that returns a choice from a ContextualStandardsSkillsDialog to the
 * dialog's parent and then closes it. Every type posts a bundle under
 * "RequestKeyStandardSkillMenu" with ResultCode -1. Type 0 sends groupSkill with RequestCode 136,
 * type 1 sends groupStandard with 137 and type 2 sends groupSkill with 152. Any other value sends
 * groupStandard with 153. Listeners on that key can tell these actions apart only by RequestCode,
 * so each code must stay unique.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.view.View;

public final class StandardSkillMenuClickListener extends DebouncedClickListener {

    /**
     * Selects the branch in onDebouncedClick; only 0, 1 and 2 are matched, and every other value
     * goes to default.
     */
    public final byte type;

    public final ContextualStandardsSkillsDialog dialog;

    public StandardSkillMenuClickListener(ContextualStandardsSkillsDialog optimizacionSuspension, byte type) {
        this.type = type;
        this.dialog = optimizacionSuspension;
    }

    @Override
    public final void onDebouncedClick(View view) {
        ContextualStandardsSkillsDialog optimizacionSuspension = this.dialog;
        switch (this.type) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putSerializable("groupSkill", optimizacionSuspension.groupSkill);
                // -1 is the value of Android's Activity.RESULT_OK.
                bundle.putInt("ResultCode", -1);
                bundle.putInt("RequestCode", 136);
                // Posted on the parent fragment manager, so a listener registered there under this
                // key receives the bundle.
                optimizacionSuspension.getParentFragmentManager().setFragmentResult("RequestKeyStandardSkillMenu", bundle);
                // Set to null before dismiss() is called, so it is already cleared while the
                // dialog closes.
                optimizacionSuspension.dismissCallback = null;
                optimizacionSuspension.dismiss();
                break;
            case 1:
                Bundle bundle2 = new Bundle();
                // Sends the dialog's groupStandard field instead of groupSkill.
                bundle2.putSerializable("groupStandard", optimizacionSuspension.groupStandard);
                bundle2.putInt("ResultCode", -1);
                bundle2.putInt("RequestCode", 137);
                optimizacionSuspension.getParentFragmentManager().setFragmentResult("RequestKeyStandardSkillMenu", bundle2);
                optimizacionSuspension.dismissCallback = null;
                optimizacionSuspension.dismiss();
                break;
            case 2:
                Bundle bundle3 = new Bundle();
                bundle3.putSerializable("groupSkill", optimizacionSuspension.groupSkill);
                bundle3.putInt("ResultCode", -1);
                bundle3.putInt("RequestCode", 152);
                optimizacionSuspension.getParentFragmentManager().setFragmentResult("RequestKeyStandardSkillMenu", bundle3);
                optimizacionSuspension.dismissCallback = null;
                optimizacionSuspension.dismiss();
                break;
            default:
                Bundle bundle4 = new Bundle();
                bundle4.putSerializable("groupStandard", optimizacionSuspension.groupStandard);
                bundle4.putInt("ResultCode", -1);
                bundle4.putInt("RequestCode", 153);
                optimizacionSuspension.getParentFragmentManager().setFragmentResult("RequestKeyStandardSkillMenu", bundle4);
                optimizacionSuspension.dismissCallback = null;
                optimizacionSuspension.dismiss();
                break;
        }
    }
}
