package com.nokia.em.bts.coreasset.ascu;

/**
 * The parameters bound to an ASCU handler.
 */
public interface ParamSet {
}
