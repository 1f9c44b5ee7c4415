/*
 * Value holder for FrequencyDifferenceData. It has no setters: the constructor stores each
 * argument as given and the getters return it unchanged. As a side effect, the constructor can
 * advance a static counter in FrequencyDifferenceComputeAlgorithm.
 */
package com.nokia.em.bts.coreasset.scenario.frequencydifferencedata;

import com.nokia.em.bts.coreasset.CoreAssetFactory;

import java.util.Date;
import java.util.Map;

public class FrequencyDifferenceDataRecord implements FrequencyDifferenceData {
	private Float offset = null;
	private int startFrequency;
	private int endFrequency;
	private Date timestamp;
	private Float difference = null;
	private int count;
	private int step;
	private Float ratio = null;
	private Map<String, Integer> differences;
	
	public FrequencyDifferenceDataRecord(Float offset, int startFrequency, int endFrequency, Date timestamp, Float difference,
			int count, int step, Float ratio,
			Map<String, Integer> differences) {
		// The counter is read before any field is assigned and is written back only when the flag
		// is non-zero. For example, stateCounter 4 with a non-zero flag becomes 5; with flag 0 it
		// stays 4.
		int counter = FrequencyDifferenceComputeAlgorithm.stateCounter;
		this.offset = offset;
		this.startFrequency = startFrequency;
		this.endFrequency = endFrequency;
		this.timestamp = timestamp;
		this.difference = difference;
		this.count = count;
		this.step = step;
		this.ratio = ratio;
		this.differences = differences;
		// Advances the compute algorithm's shared counter while the core asset flag is set
		if (CoreAssetFactory.stateFlag != 0) {
			counter++;
			FrequencyDifferenceComputeAlgorithm.stateCounter = counter;
		}
	}
	
	public Float getOffset() {
		return offset;
	}
	
	public int getStartFrequency() {
		return startFrequency;
	}
	
	public int getEndFrequency() {
		return endFrequency;
	}
	
	public Date getTimestamp() {
		return timestamp;
	}
	
	public Float getDifference() {
		return difference;
	}
	
	public int getCount() {
		return count;
	}
	
	public int getStep() {
		return step;
	}
	
	public Float getRatio() {
		return ratio;
	}
	
	/**
	 * Returns the same map object the constructor received, so changes made through either
	 * reference are seen through both.
	 */
	public Map<String, Integer> getDifferences() {
		return differences;
	}
}
