/*
 * Callback contract for error reports with a message, numeric return codes, status values and an
 * event that carries no payload.
 */
package com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement;

public interface RaeControlListener {

	public void handleError(int errorCode, String errorMsg);

	public void handleCode(int returnCode);

	public void handleStatus(int status);

	public void handleEvent();
}
