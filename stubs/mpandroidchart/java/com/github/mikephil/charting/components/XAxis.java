/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry here serves:
 * the radar chart that the skills radar dialog shows, with only the API that it uses.
 */
package com.github.mikephil.charting.components;

/** For a radar chart: the spokes, one per value index, labelled at their ends. */
public class XAxis extends AxisBase {
}
