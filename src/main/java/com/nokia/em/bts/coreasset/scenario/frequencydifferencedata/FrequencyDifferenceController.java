package com.nokia.em.bts.coreasset.scenario.frequencydifferencedata;

/**
 * Caller of the frequency difference setup scenario: says what to set up and hears how it went.
 */
public interface FrequencyDifferenceController {

    /** The unit the frequency difference is set up for. */
    public interface ScenarioTarget {
    }

    /** The parameters sent with the setup. */
    public interface ScenarioParams {
    }

    /** The optional configuration sent with the setup. */
    public interface ScenarioConfig {
    }

    public void onSuccess(ScenarioTarget target);

    public void onFailure(ScenarioTarget target, int errorCode);
}
