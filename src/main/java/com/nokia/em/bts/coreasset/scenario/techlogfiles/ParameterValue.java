package com.nokia.em.bts.coreasset.scenario.techlogfiles;

/**
 * A parameter sent to the BTS: its id, its value and the name of the
 * scenario it belongs to.
 */
public class ParameterValue {
    private final long id;
    private final long value;
    private final String name;

    /**
     * All fields are final, so an instance never changes after construction.
     */
    public ParameterValue(long id, long value, String name) {
        this.id = id;
        this.value = value;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public long getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
