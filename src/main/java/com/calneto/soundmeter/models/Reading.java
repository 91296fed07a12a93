/*
 * Plain holder for one list row: a numeric value, its label, and the selected flag that the
 * adapters' highlight methods set and their binding reads. The fields start at 0, null and false
 * until set.
 */
package com.calneto.soundmeter.models;

public class Reading {

    private int value;
    private String label;
    private boolean selected;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getLabel() {
        return label;
    }

    public boolean isSelected() {
        return selected;
    }
}
