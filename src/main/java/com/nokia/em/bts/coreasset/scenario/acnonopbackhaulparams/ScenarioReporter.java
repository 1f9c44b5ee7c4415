package com.nokia.em.bts.coreasset.scenario.acnonopbackhaulparams;

/**
 * Reporter told the results of the backhaul parameter query and configuration.
 */
public interface ScenarioReporter {

    void reportQueryResult(BackhaulParams params);

    void reportQueryError(int errorCode);

    void reportConfigureResult(BackhaulParams params);

    void reportConfigureError(int errorCode);
}
