package com.nokia.em.bts.coreasset.scenario.frequencydifferencedata;

/**
 * The frequency difference is computed by the BTS; this holds the counter the scenarios share.
 */
public class FrequencyDifferenceComputeAlgorithm {

	public static int stateCounter = 0;
}
