package com.nokia.em.bts.coreasset.ascu;

/**
 * The alarm information an ASCU handler is configured with.
 */
public interface AlarmInfo {
}
