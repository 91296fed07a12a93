// Stand-in for the chart library, which no registry serves: see README.md, "Stand-ins".
package c.a.a.a.d;

import android.graphics.Canvas;
import android.graphics.Matrix;

/** Stand-in for the chart library's line data: the line data sets of a line chart. */
public class j extends g {

    public j(k... dataSets) {
        for (k set : dataSets) {
            sets.add(set);
        }
        k();
    }

    /** Draws every set, mapped to pixels by toPixels. */
    public void draw(Canvas canvas, Matrix toPixels, c.a.a.a.g.a.d_2 provider, float phase) {
        for (k set : sets) {
            set.draw(canvas, toPixels, provider, phase, drawValues ? valueTextSize : 0);
        }
    }
}
