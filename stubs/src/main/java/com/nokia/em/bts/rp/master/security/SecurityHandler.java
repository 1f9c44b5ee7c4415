/* Stand-in for the maker's BTS framework (rp.master): handles the security callouts of a BTS. */
package com.nokia.em.bts.rp.master.security;

public interface SecurityHandler {
}
