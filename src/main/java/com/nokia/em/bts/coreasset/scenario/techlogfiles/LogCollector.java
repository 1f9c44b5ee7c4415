package com.nokia.em.bts.coreasset.scenario.techlogfiles;

/**
 * The store of collected tech logs: takes each fetched log file with the
 * files unpacked from it.
 */
public interface LogCollector {

    /**
     * @param target where the logs go (the log path or BTS id given to the scenario)
     * @param group  a fetched log file and the files unpacked from it
     */
    void collect(String target, LogFileGroup group);
}
