/* Stand-in for the maker's BTS framework (rp.master): listener for connection state changes; the stand-in link never changes state. */
package com.nokia.em.bts.rp.master.connection;

public class ConnectionInfoAdapter {
}
