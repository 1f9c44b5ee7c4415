/*
 * Gives TechLogFileListener's callbacks empty bodies, so a subclass overrides only the
 * notifications it cares about, such as file lists, readings, status or result codes, and ignores
 * the rest.
 */
package com.nokia.em.bts.coreasset.scenario.techlogfiles;

import java.util.List;

public class ScenarioListenerAdapter implements TechLogFileListener {

    @Override
    public void onStarted() {
    }

    @Override
    public void onStopped() {
    }

    @Override
    public void notifyFiles(List<TechLogFileEntry> logfiles) {
    }

    @Override
    public void notifyReadings(List<Reading> readings) {
    }

    @Override
    public void notifyStatus(int status) {
    }

    @Override
    public void notifyResult(int result) {
    }

}
