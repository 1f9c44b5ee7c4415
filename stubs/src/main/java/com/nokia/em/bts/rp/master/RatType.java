/* Stand-in for the maker's BTS framework (rp.master): a radio access technology; a configuration manager is kept per RAT. */
package com.nokia.em.bts.rp.master;

public final class RatType {
}
