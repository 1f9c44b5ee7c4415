package com.nokia.em.bts.coreasset.configuration;

import com.nokia.em.bts.rp.master.connection.BtsConnection;

/**
 * The configuration manager of one BTS: the connection the configuration is read over and the
 * site model read from it.
 */
public interface BtsSource
{
	BtsConnection getBTSConnection();

	BtsConfiguration getSite();

	boolean isHWModelReady();
}
