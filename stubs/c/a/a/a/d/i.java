// Stand-in for the chart library, which no registry serves: see README.md, "Stand-ins".
package c.a.a.a.d;

/** Stand-in for the chart library's entry: one point, x and y in value units. */
public class i {

    private final float x;
    private final float y;

    public i(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
