// Stand-in for the chart library, which no registry serves: see README.md, "Stand-ins".
package c.a.a.a.d;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the chart library's chart data: the data sets a chart draws and their bounds. */
public class g {

    final List<k> sets = new ArrayList<>();
    float valueTextSize = 10f;
    boolean drawValues = true;
    private float xMin, xMax, yMin, yMax;

    /** The number of data sets. */
    public int c() {
        return sets.size();
    }

    public c.a.a.a.g.b.e a(int index) {
        return sets.get(index);
    }

    public void a(k set) {
        sets.add(set);
        k();
    }

    /** Removes every data set. */
    public void b() {
        sets.clear();
        k();
    }

    /** Removes the data set at index; false when there is none. */
    public boolean b(int index) {
        if (index < 0 || index >= sets.size()) {
            return false;
        }
        sets.remove(index);
        k();
        return true;
    }

    /** Text size of the drawn values, in pixels. */
    public void a(float size) {
        valueTextSize = size;
    }

    /** Whether each entry's y value is drawn beside it. */
    public void a(boolean enabled) {
        drawValues = enabled;
    }

    /** Recomputes the bounds after entries were added or removed. */
    public void k() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (k set : sets) {
            for (i entry : set.entries) {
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
