/* Stand-in for the maker's BTS framework (rp.master): the BTS link used in snapshot mode; the same in-memory link to the stand-in BTS. */
package com.nokia.em.bts.rp.master.connection;

import com.nokia.em.bts.rp.master.time.TimeZoneSource;

public class SnapshotBTSConnectionImpl extends BTSConnectionImpl {

	public SnapshotBTSConnectionImpl(TimeZoneSource timeZoneSource) {
		super(timeZoneSource, false);
	}
}
