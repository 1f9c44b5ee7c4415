/*
 * Callback contract for results: handleMessage receives a RaeResultMessage, and the other methods
 * receive errors with text, return codes or status values.
 */
package com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement;

import com.nokia.em.bts.coreasset.message.RaeResultMessage;

public interface RaeResultListener {

	public void handleError(int errorCode, String errorMsg);

	public void handleCode(int returnCode);

	public void handleMessage(RaeResultMessage result);

	public void handleStatus(int status);
}
