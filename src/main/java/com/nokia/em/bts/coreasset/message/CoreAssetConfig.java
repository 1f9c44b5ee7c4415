package com.nokia.em.bts.coreasset.message;

/**
 * Parsing switches read by the message classes; all off.
 */
public class CoreAssetConfig {
	public static boolean enabled;
	public static boolean altPath;
	public static boolean fallThrough;
}
