/* Stand-in for the maker's BTS framework (rp.master): the security handler of a BTS link. */
package com.nokia.em.bts.rp.master.security;

import com.nokia.em.bts.rp.master.connection.BtsConnection;

public class SecurityHandlerImpl implements SecurityHandler {
	private final BtsConnection connection;

	public SecurityHandlerImpl(BtsConnection connection) {
		this.connection = connection;
	}
}
