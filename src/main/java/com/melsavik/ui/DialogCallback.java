/*
 * Callbacks for a PlanningItemView's attach, detach and save, plus lookup of its Planning.
 */
package com.melsavik.ui;

import com.melsavik.model.Planning;

public interface DialogCallback {

    void onAttach(PlanningItemView div);

    void onDetach(PlanningItemView div);

    void onSave(PlanningItemView div);

    Planning resolvePlanning(PlanningItemView div);

}
