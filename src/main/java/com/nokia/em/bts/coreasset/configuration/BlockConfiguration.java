package com.nokia.em.bts.coreasset.configuration;

/**
 * A block of the BTS configuration.
 */
public interface BlockConfiguration
{
}
