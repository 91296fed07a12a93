// Stand-in for the chart library, which no registry serves: see README.md, "Stand-ins".
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the chart library's chart data: the data sets a chart draws and their bounds. */
public class ChartData {

    final List<LineDataSet> sets = new ArrayList<>();
    float valueTextSize = 10f;
    boolean drawValues = true;
    private float xMin, xMax, yMin, yMax;

    public int getDataSetCount() {
        return sets.size();
    }

    public ILineDataSet getDataSetByIndex(int index) {
        // An index out of range throws here, unlike the chart library, which returns null.
        return sets.get(index);
    }

    public void addDataSet(LineDataSet set) {
        sets.add(set);
        notifyDataChanged();
    }

    /** Removes every data set. */
    public void clearValues() {
        sets.clear();
        notifyDataChanged();
    }

    /** Removes the data set at index; false when there is none. */
    public boolean removeDataSet(int index) {
        if (index < 0 || index >= sets.size()) {
            return false;
        }
        sets.remove(index);
        notifyDataChanged();
        return true;
    }

    /** Text size of the drawn values, in pixels. */
    public void setValueTextSize(float size) {
        // Stored as pixels; the chart library takes this size in dp and converts it for each data
        // set.
        valueTextSize = size;
    }

    /** Whether each entry's y value is drawn beside it. */
    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    /** Recomputes the bounds after entries were added or removed. */
    public void notifyDataChanged() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (LineDataSet set : sets) {
            for (Entry entry : set.entries) {
                xMin = Math.min(xMin, entry.getX());
                xMax = Math.max(xMax, entry.getX());
                yMin = Math.min(yMin, entry.getY());
                yMax = Math.max(yMax, entry.getY());
            }
        }
        if (xMin > xMax) {
            xMin = xMax = yMin = yMax = 0;
        }
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }
}
