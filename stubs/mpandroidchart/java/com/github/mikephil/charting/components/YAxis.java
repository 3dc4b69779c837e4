/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry here serves:
 * the radar chart that the skills radar dialog shows, with only the API that it uses.
 */
package com.github.mikephil.charting.components;

/** For a radar chart: the value scale from the centre outwards, drawn as the web's rings. */
public class YAxis extends AxisBase {
}
