package com.nokia.em.bts.coreasset.scenario.hwmanagement;

/**
 * Whether a hardware unit can be taken into use, as the BTS reports it.
 */
public enum HardwareAvailability {
	Available, AlreadyInModel, NotAvailable
}
