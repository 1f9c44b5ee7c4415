package com.nokia.em.bts.coreasset.configuration;

/**
 * A cell of the BTS configuration.
 */
public interface CellConfiguration
{
}
