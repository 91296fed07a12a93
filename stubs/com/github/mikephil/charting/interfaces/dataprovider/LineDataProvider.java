// Stand-in for the chart library, which no registry serves: see README.md, "Stand-ins".
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.LineData;

/** Stand-in for the chart library's line data provider: the chart, as a fill formatter sees it. */
public interface LineDataProvider {

    LineData getLineData();
}
