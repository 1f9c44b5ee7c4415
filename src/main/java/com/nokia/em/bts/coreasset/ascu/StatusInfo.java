package com.nokia.em.bts.coreasset.ascu;

/**
 * The status information an ASCU handler is configured with.
 */
public interface StatusInfo {
}
