package com.nokia.em.bts.coreasset.scenario.performancemanagement;

import java.io.File;

/**
 * Picks the performance files of interest among those the BTS announces and names the local file they are kept in.
 */
public interface FileSelector {

    boolean isValidName(String filename);

    File resolve(File file);
}
