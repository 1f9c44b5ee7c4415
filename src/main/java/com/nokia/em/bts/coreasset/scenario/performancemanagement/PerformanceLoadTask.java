/*
 * Restores performance data left from an earlier run, as an asynchronous task of a
 * PerformanceTask. execute looks for the stored data under the core asset base location and builds
 * a PerformanceReader over the owner's data folder, options, filter and settings. It stores that
 * reader in owner.reader and hands what it reads to the owner's performance source. A source that
 * is a PerformanceLoader gets the reader's entries, and any other source gets the reader's stores.
 * The source is sent status 1 when the stored data is missing or the reader yields nothing.
 */
package com.nokia.em.bts.coreasset.scenario.performancemanagement;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

import java.io.File;
import java.util.Collection;

/**
 * Loads previously stored performance data and passes it to the performance source.
 */
class PerformanceLoadTask extends AsyncTask {
    private final static String fileName= "".intern();
    final PerformanceTask owner;

    PerformanceLoadTask(PerformanceTask owner) {
        this.owner = owner;
    }

    @Override
    protected Object execute() {
     // check if previously stored performance data exists
        File previousUnpacked = new File(CoreAssetFactory.getBaseUrl().getFile() + CoreAssetFactory.DEFAULT_SOURCE +
                                         fileName + CoreAssetFactory.DEFAULT_SOURCE);
        if (!previousUnpacked.exists()) {
            PerformanceTask.notifySource(owner, source -> source.setStatus(1));
            // False means no stored data was found, and no reader is created in this case.
            return false;
        }
        owner.reader = new PerformanceReader(owner.dataFolder, null, owner.readerOptions, owner.readerFilter,
                                             owner.readerSettings, owner.performanceSource.orElse(null));
        if (owner.performanceSource.isPresent() && owner.performanceSource.get() instanceof PerformanceLoader) {
            Collection entries = owner.reader.getEntries();
            if (entries.size() > 0) {
                ((PerformanceLoader)owner.performanceSource.get()).loadAll(entries);
            } else {
                PerformanceTask.notifySource(owner, source -> source.setStatus(1));
            }
            return true;
        }

        PerformanceStore[] storage = owner.reader.getStores();
        if (storage.length > 0) {
            PerformanceTask.notifySource(owner, source -> source.setStores(storage));
        } else {
            PerformanceTask.notifySource(owner, source -> source.setStatus(1));
        }

        return true;
    }

    @Override
    protected void cleanup() {
        super.cleanup();
    }

}
