/*
 * Callback contract for reports: handleMessage receives an AntennaGroupMessage, and the other
 * methods receive errors with text, return codes or status values.
 */
package com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement;

import com.nokia.em.bts.coreasset.message.AntennaGroupMessage;

public interface RaeReportListener {

	public void handleError(int errorCode, String errorMsg);

	public void handleCode(int returnCode);

	public void handleMessage(AntennaGroupMessage report);

	public void handleStatus(int status);
}
