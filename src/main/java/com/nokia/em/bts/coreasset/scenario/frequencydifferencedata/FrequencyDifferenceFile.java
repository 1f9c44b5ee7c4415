package com.nokia.em.bts.coreasset.scenario.frequencydifferencedata;

import java.io.File;

/**
 * A local file of frequency difference data to be handed to the BTS.
 */
public interface FrequencyDifferenceFile {

    public File getFile();
}
