package com.nokia.em.bts.coreasset.configuration;

/**
 * A channel of the BTS configuration.
 */
public interface ChannelConfiguration
{
}
