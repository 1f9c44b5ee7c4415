/*
 * Holds one named numeric reading as a mutable label and double value; the constructor sets both
 * through the setters, and listeners receive lists of these in notifyReadings.
 */
package com.nokia.em.bts.coreasset.scenario.techlogfiles;

public class Reading {
    private String label;
    
    private double value;

    public Reading(String label, double value) {
        setLabel(label);
        setValue(value);
    }
    
    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public double getValue() {
        return value;
    }
}
