package com.nokia.em.bts.coreasset.scenario.hwmanagement;

/**
 * Told how a hardware setup request ended.
 */
public interface ConfigValues {

	/**
	 * The setup data sent to the BTS.
	 */
	class HwCallback {

		private final String data;

		public HwCallback(String data) {
			this.data = data;
		}
	}

	void onSuccess();

	void onFailure(int code);
}
