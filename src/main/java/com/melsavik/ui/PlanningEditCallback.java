/*
 * Callbacks from a planning section view: finishing an edit, selecting or deleting an item by
 * position, and supplying a Planning for a given section view.
 */
package com.melsavik.ui;

import com.melsavik.model.Planning;

public interface PlanningEditCallback {
   void onDone();

   void onItemSelected(PlanningSectionView sectionView, Integer positionItemOrType);

   void onItemDeleted(PlanningSectionView sectionView, Integer positionItemOrType);

   Planning getPlanning(PlanningSectionView planningSectionView);
}
