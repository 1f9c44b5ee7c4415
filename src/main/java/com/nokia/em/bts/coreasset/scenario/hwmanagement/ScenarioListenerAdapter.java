/*
 * Gives empty bodies for the three HwEventHandler callbacks, so subclasses override only the ones
 * they need.
 */
package com.nokia.em.bts.coreasset.scenario.hwmanagement;

public abstract class ScenarioListenerAdapter implements HwEventHandler {

    @Override
    public void onProgress(int progress, String actionString, int totalProgressInPerc) {}
    @Override
    public void onStatus(int progress, String actionString) {}
    @Override
    public void onFailure(int progress, String actionString) {}
    
}
