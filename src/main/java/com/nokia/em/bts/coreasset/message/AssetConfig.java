package com.nokia.em.bts.coreasset.message;

/**
 * Parsing switches read by the status, query and reply messages; all off.
 */
public class AssetConfig {
	public static boolean enabled;
	public static boolean continueChecks;
}
