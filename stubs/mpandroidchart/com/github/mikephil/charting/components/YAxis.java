// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the members the app calls.
package com.github.mikephil.charting.components;

/** The vertical axis on the chart's left. */
public class YAxis extends AxisBase {
}
