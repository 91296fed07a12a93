// Stand-in for the chart library, which no registry serves: see README.md, "Stand-ins".
package c.a.a.a.g.a;

import c.a.a.a.d.j;

/** Stand-in for the chart library's line data provider: the chart, as a fill formatter sees it. */
public interface d_2 {

    j getLineData();
}
