/*
 * Keeps the collection state of one object: started guards start, busy and completed are only read
 * and written in synchronized methods, and collected holds the parsed stores until reset replaces
 * it. start registers the task with the notification handler under objectPath and begins a
 * PerformanceLoadTask; fileArrived passes each fetched file to a PerformanceParseTask, and
 * parsePerformanceData always ends by starting a PerformanceFinishTask. finishCollection marks the
 * collection completed and passes the stores on.
 */
package com.nokia.em.bts.coreasset.scenario.performancemanagement;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.coreasset.scenario.performancemanagement.parser.PerformanceDataHandler;
import com.nokia.em.bts.coreasset.scenario.performancemanagement.parser.PerformanceXmlParser;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferListener2;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

import java.io.File;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import org.apache.log4j.Logger;

/**
 * Collects the performance data of one measured object. The BTS announces new data files with notifications;
 * the notification handler fetches each file into the task's folder, the task parses it and hands the
 * measurement stores to the performance source. On start, data stored before is loaded.
 */
public class PerformanceTask implements Scenario {

    PerformanceReader reader;
    File dataFolder;
    Map readerOptions;
    FileSelector readerFilter;
    boolean readerSettings;
    Optional<PerformanceSource> performanceSource;
    Optional<PerformanceListener> performanceListener;
    Logger logger = Logger.getLogger(getClass());

    private FileTransferListener2 transferListener;
    private PerformanceNotificationHandler handler;
    private String objectPath;
    private PerformanceDataHandler collected = new PerformanceDataHandler();
    private boolean started = false;
    private boolean busy = false;
    private boolean completed = false;

    public PerformanceTask(BtsConnection connection, PerformanceSource source, FileTransferListener2 transferListener,
                           PerformanceNotificationHandler handler, String objectPath, Map properties, boolean settings,
                           NodeType type) {
        this(connection, source, null, transferListener, handler, objectPath, properties, settings, type);
    }

    public PerformanceTask(BtsConnection connection, PerformanceSource source, PerformanceListener listener,
                           FileTransferListener2 transferListener, PerformanceNotificationHandler handler,
                           String objectPath, Map properties, boolean settings, NodeType type) {
        // Wrapping in Optional lets notifySource skip a missing source; the shorter constructor
        // passes a null listener.
        this.performanceSource = Optional.ofNullable(source);
        this.performanceListener = Optional.ofNullable(listener);
        this.transferListener = transferListener;
        this.handler = handler;
        this.objectPath = objectPath;
        this.readerOptions = properties;
        this.readerSettings = settings;
        // The name filter is read from the handler here, so handler must not be null.
        this.readerFilter = handler.getNameFilter();
    }

    static void notifySource(PerformanceTask task, Consumer<PerformanceSource> action) {
        task.performanceSource.ifPresent(action);
    }

    /**
     * Registers the task for the notifications of its object and loads the data stored before.
     */
    @Override
    public void start() {
        // A second start without stop throws; stop clears started, so the task can be started
        // again after it.
        if (started) {
            throw new IllegalStateException("Performance task already started: " + objectPath);
        }
        started = true;
        // The three parts are joined as they are, with no separator added between them.
        dataFolder = new File(CoreAssetFactory.getBaseUrl().getFile() + CoreAssetFactory.DEFAULT_SOURCE + objectPath);
        handler.putTask(objectPath, this);
        // With no source the handler is given null.
        handler.setStatusListener(performanceSource.orElse(null));
        new PerformanceLoadTask(this).start();
    }

    @Override
    public boolean stop() {
        // busy, completed and the collected stores are left as they are.
        handler.removeTask(objectPath);
        started = false;
        return true;
    }

    synchronized boolean isRunning() {
        return busy;
    }

    synchronized boolean hasCompleted() {
        return completed;
    }

    /**
     * Drops the data of the collection completed before and begins a new one.
     */
    synchronized void reset() {
        // The stores of the earlier collection are dropped with the old handler; begin then sets
        // busy true and completed false.
        collected = new PerformanceDataHandler();
        begin();
    }

    synchronized void begin() {
        busy = true;
        completed = false;
    }

    synchronized void setBusy(boolean busy) {
        this.busy = busy;
    }

    File getTargetFolder() {
        // Missing folders are made on every call and the result of mkdirs is ignored; dataFolder
        // is null until start has run.
        dataFolder.mkdirs();
        return dataFolder;
    }

    void setStatus(int status) {
        // The task goes idle before the source hears the status.
        setBusy(false);
        notifySource(this, source -> source.setStatus(status));
    }

    /**
     * A data file of the collection has been fetched: parse it in the background.
     */
    void fileArrived(String timeDate, File file) {
        // A null file means nothing was fetched: the task goes idle and no parse starts.
        if (file == null) {
            setBusy(false);
            return;
        }
        transferListener.notifyFinished(file.getPath());
        new PerformanceParseTask(this, timeDate, file).start();
    }

    Object parsePerformanceData(String timeDate, File file) {
        try {
            logger.debug("Parsing performance data of " + timeDate + ": " + file);
            // The parser gets the shared collected handler, not a new one.
            new PerformanceXmlParser(collected).parseFile(file);
            return true;
        } catch (Exception e) {
            logger.error("Cannot parse performance data file " + file, e);
            // A parse failure sends status 5 straight to the source, without clearing busy as
            // setStatus does.
            notifySource(this, source -> source.setStatus(5));
            return false;
        } finally {
            // In finally, so a file that fails to parse still leads to the finish step.
            new PerformanceFinishTask(this).start();
        }
    }

    /**
     * Hands the collected stores to the performance source.
     */
    synchronized Object finishCollection() {
        completed = true;
        // A source that is a PerformanceLoader gets the stores through loadAll; any other source
        // gets an array through setStores, and with no source the array is built and nobody is
        // told.
        if (performanceSource.isPresent() && performanceSource.get() instanceof PerformanceLoader) {
            ((PerformanceLoader) performanceSource.get()).loadAll(collected.getStores());
        } else {
            PerformanceStore[] stores = collected.getStores().toArray(new PerformanceStore[0]);
            notifySource(this, source -> source.setStores(stores));
        }
        return true;
    }
}
