/*
 * CabinetItem implementation that keeps the four constructor values in final fields and returns
 * them unchanged from its getters.
 */
package com.nokia.em.bts.coreasset.scenario.cabinettests;

/**
 * A cabinet read from the cabinet file of the BTS.
 */
public class CabinetRecord implements CabinetItem {
    private final String name;
    private final String moduleType;
    private final String uniqueResourceId;
    private final int technologyType;

    /**
     * The module type comes before the unique resource id here, which is not the getter order, so
     * callers must pass the two strings in this order.
     */
    public CabinetRecord(String name, String moduleType, String uniqueResourceId, int technologyType) {
        this.name = name;
        this.moduleType = moduleType;
        this.uniqueResourceId = uniqueResourceId;
        this.technologyType = technologyType;
    }

    public String getName() {
        return name;
    }

    public String getUniqueResourceId() {
        return uniqueResourceId;
    }

    public String getModuleType() {
        return moduleType;
    }

    public int getTechnologyType() {
        return technologyType;
    }
}
