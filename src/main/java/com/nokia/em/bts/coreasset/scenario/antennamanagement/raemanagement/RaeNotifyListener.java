/*
 * Callback contract for notifications: handleMessage receives a RaeNotifyMessage, and the other
 * methods receive errors with text, return codes or status values.
 */
package com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement;

import com.nokia.em.bts.coreasset.message.RaeNotifyMessage;

public interface RaeNotifyListener {

	public void handleError(int errorCode, String errorMsg);

	public void handleCode(int returnCode);

	public void handleMessage(RaeNotifyMessage event);

	public void handleStatus(int status);
}
