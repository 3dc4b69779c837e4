/*
 * Handles debounced clicks in the rubric-levels dialog, picking an action from the kind byte. Kind
 * 0 closes the dialog. Kind 1 saves the levels and closes the dialog. Any other kind resets the
 * levels to their defaults.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

public final class ButtonClickListener2 extends DebouncedClickListener {
    public final AiRubricLevelsDialog host;
    public final byte kind;
    public ButtonClickListener2(AiRubricLevelsDialog host, byte kind) {
        super();
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onDebouncedClick(View view) {

        switch (kind) {
                case 0: host.dismiss(); break;
               // The default label sits before case 1, but Java still sends kind 1 to its own
               // case. Only values other than 0 and 1 reach this reset, which rebuilds levels for
               // the current column count and redraws them.
               default:
                   host.levels = AiRubricLevelsDialog.createDefaultLevels(host.getContext(), host.columnsCount);
                   host.renderLevels();
                   host.updateSaveEnabled();
                   break;
                case (byte)1:
                    // While the levels are invalid, a save click does nothing and the dialog stays
                    // open.
                    if (host.levelsValid) {
                        Bundle resultBundle = WindowUtils.createResultBundle(-1, "ResultCode");
                        ArrayList<PerformanceLevel> levels = new ArrayList<>();
                        // Each child row of the container becomes one level, in screen order, with
                        // both texts trimmed.
                        for (int i = 0; i < host.binding.container.getChildCount(); i++) {
                            SelectItemsViews levelItem = SelectItemsViews.bind(host.binding.container.getChildAt(i));
                            levels.add(new PerformanceLevel(
                                    ((EditText) levelItem.dependencies).getText().toString().trim(),
                                    ((EditText) levelItem.container).getText().toString().trim()));
                        }
                        resultBundle.putSerializable("Levels", levels);
                        host.getParentFragmentManager().setFragmentResult("RequestKeyAIRubricLevels", resultBundle);
                        host.dismiss();
                    }
        }
    }
}
