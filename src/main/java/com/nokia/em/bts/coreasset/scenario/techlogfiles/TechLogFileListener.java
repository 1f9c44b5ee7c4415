/*
 * Receives the course of a tech log transfer: start and stop, the offered files, readings, status
 * and a final result, coded by these constants.
 */
package com.nokia.em.bts.coreasset.scenario.techlogfiles;

import java.util.List;

public interface TechLogFileListener {
    // error
    static final int RESULT_ERROR = 68;
    
    // complete
    static final int RESULT_COMPLETE = 85;
    
    // internal error
    static final int RESULT_INTERNAL_ERROR = 28;
    
    void onStarted();

    void onStopped();

    void notifyFiles(List<TechLogFileEntry> logfiles);
    
    void notifyReadings(List<Reading> readings);
    
    void notifyStatus(int status);
    
    void notifyResult(int result);   
}
