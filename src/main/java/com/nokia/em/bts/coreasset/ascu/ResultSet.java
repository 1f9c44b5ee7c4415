package com.nokia.em.bts.coreasset.ascu;

/**
 * The results bound to an ASCU handler.
 */
public interface ResultSet {
}
