package com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement;

import com.nokia.em.bts.coreasset.message.RaeReportMessage;

public interface RaeReportListener {

	public void handleError(int errorCode, String errorMsg);

	public void handleCode(int returnCode);

	public void handleMessage(RaeReportMessage report);

	public void handleStatus(int status);
}
