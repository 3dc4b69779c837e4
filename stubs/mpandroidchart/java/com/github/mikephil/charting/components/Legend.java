/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry here serves:
 * the radar chart that the skills radar dialog shows, with only the API that it uses.
 */
package com.github.mikephil.charting.components;

/** The chart's legend (one line per data set); disabled, it is not drawn. */
public class Legend extends ComponentBase {
}
