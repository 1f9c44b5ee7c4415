package com.nokia.em.bts.coreasset.scenario.btstests.rftest;

/**
 * One parameter of an RF test: its name and value.
 */
public class ScenarioRecord {
    private final String name;
    private final Object value;

    /**
     * Both fields are final and kept exactly as given, with no checks on either.
     */
    public ScenarioRecord(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
