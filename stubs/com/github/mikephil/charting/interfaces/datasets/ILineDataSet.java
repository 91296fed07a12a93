// Stand-in for the chart library, which no registry serves: see README.md, "Stand-ins".
package com.github.mikephil.charting.interfaces.datasets;

/** Stand-in for the chart library's line data set, as a fill formatter is handed it. */
public interface ILineDataSet {
}
