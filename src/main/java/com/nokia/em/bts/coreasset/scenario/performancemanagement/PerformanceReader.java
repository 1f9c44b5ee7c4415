/*
 * Turns performance XML files into measurement stores once. The first getEntries call parses every
 * selected file into one shared handler, so the stores gather values from all files, and it caches
 * the result for later calls. Given files take the place of the folder listing. A file that fails
 * to parse is logged, sets status 5 on the source and is skipped.
 */
package com.nokia.em.bts.coreasset.scenario.performancemanagement;

import com.nokia.em.bts.coreasset.scenario.performancemanagement.parser.PerformanceDataHandler;
import com.nokia.em.bts.coreasset.scenario.performancemanagement.parser.PerformanceXmlParser;

import java.io.File;
import java.util.Collection;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Reads the performance data files stored in a folder, or the given files, into measurement stores.
 */
class PerformanceReader {
    private final File folder;
    private final File[] files;
    private final FileSelector filter;
    private final PerformanceSource source;
    private Collection<MeasurementStore> entries;
    private Logger logger = Logger.getLogger(getClass());

    PerformanceReader(File folder, File[] files, Map options, FileSelector filter, boolean settings,
                      PerformanceSource source) {
        this.folder = folder;
        this.files = files;
        this.filter = filter;
        this.source = source;
    }

    synchronized Collection<MeasurementStore> getEntries() {
        if (entries == null) {
            PerformanceDataHandler data = new PerformanceDataHandler();
            // If the folder cannot be listed, listFiles gives null, the loop runs zero times and
            // no stores result.
            File[] list = files != null ? files : folder.listFiles();
            for (int i = 0; list != null && i < list.length; i++) {
                if (list[i].isFile() && filter.isValidName(list[i].getName())) {
                    try {
                        new PerformanceXmlParser(data).parseFile(list[i]);
                    } catch (Exception e) {
                        logger.error("Cannot read performance data file " + list[i], e);
                        if (source != null) {
                            // Set for each failing file, and the files after it are still read.
                            source.setStatus(5);
                        }
                    }
                }
            }
            entries = data.getStores();
        }
        return entries;
    }

    PerformanceStore[] getStores() {
        return getEntries().toArray(new PerformanceStore[0]);
    }
}
