// Stand-in for the chart library, which no registry serves: see README.md, "Stand-ins".
package c.a.a.a.c;

/** Stand-in for the chart library's legend: whether the data sets' labels are drawn. */
public class e {

    private boolean enabled = true;

    public void a(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
