package com.nokia.em.bts.coreasset.scenario.softwaremanagement;

public interface ProgressListener {
	void onFinished();

	void onProgress(int percentage);

	void onError(int id);

	/**
	 * Called in order to report some information.
	 * @param id identifier of the information
	 * @param message the information text
	 */
	void onMessage(int id, String message);
}
