package com.nokia.em.bts.coreasset.scenario.cabinettests;

/**
 * A cabinet found by the cabinet test.
 */
public interface CabinetItem {

    public String getName();

    public String getUniqueResourceId();

    public String getModuleType();

    public int getTechnologyType();
}
