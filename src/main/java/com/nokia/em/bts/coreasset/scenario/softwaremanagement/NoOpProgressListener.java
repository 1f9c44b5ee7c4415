/*
 * ProgressListener whose four callbacks all do nothing, so it fits wherever a listener is required
 * but its events can be discarded.
 */
package com.nokia.em.bts.coreasset.scenario.softwaremanagement;

public class NoOpProgressListener implements ProgressListener {
	@Override
	public void onFinished() {

	}

	@Override
	public void onError(int error) {

	}

	@Override
	public void onMessage(int id, String message) {

	}

	@Override
	public void onProgress(int progress) {

	}
}
