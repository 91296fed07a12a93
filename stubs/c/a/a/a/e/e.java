// Stand-in for the chart library, which no registry serves: see README.md, "Stand-ins".
package c.a.a.a.e;

/** Stand-in for the chart library's fill formatter: the y value down to which a line is filled. */
public interface e {

    float a(c.a.a.a.g.b.e dataSet, c.a.a.a.g.a.d_2 dataProvider);
}
