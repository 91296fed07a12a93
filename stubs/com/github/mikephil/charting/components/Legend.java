// Stand-in for the chart library, which no registry serves: see README.md, "Stand-ins".
package com.github.mikephil.charting.components;

/** Stand-in for the chart library's legend: whether the data sets' labels are drawn. */
public class Legend {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
