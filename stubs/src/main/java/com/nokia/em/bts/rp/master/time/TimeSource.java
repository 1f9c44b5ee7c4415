/* Stand-in for the maker's BTS framework (rp.master): the program's source of time, handed out by MasterContext. */
package com.nokia.em.bts.rp.master.time;

public interface TimeSource {
}
