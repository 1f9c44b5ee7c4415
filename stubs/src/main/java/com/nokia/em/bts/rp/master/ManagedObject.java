/* Stand-in for the maker's BTS framework (rp.master): an object the framework manages per radio access technology. */
package com.nokia.em.bts.rp.master;

public interface ManagedObject {
	RatType getRatType();
}
