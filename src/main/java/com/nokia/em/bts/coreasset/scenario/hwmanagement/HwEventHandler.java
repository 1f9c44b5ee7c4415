/*
 * Callback for hardware event progress with an overall percentage, plain status updates, and
 * failures with a code and message.
 */
package com.nokia.em.bts.coreasset.scenario.hwmanagement;

public interface HwEventHandler {

    public void onProgress(int progress, String actionString, int totalProgressInPerc);

    public void onStatus(int progress, String actionString);

    public void onFailure(int errorCode, String message);

}
