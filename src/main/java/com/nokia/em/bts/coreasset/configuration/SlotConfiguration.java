package com.nokia.em.bts.coreasset.configuration;

/**
 * A slot of the BTS configuration.
 */
public interface SlotConfiguration
{
}
