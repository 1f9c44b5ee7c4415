package com.nokia.em.bts.coreasset.scenario.hwmanagement;

/**
 * Shared state of the hardware management scenarios.
 */
public class HwManagementState {

	public static class Flags {
		public static int mode;
	}
}
