/* Stand-in for the maker's BTS framework (rp.master): the caller's handler of snapshots, registered with MasterContext. */
package com.nokia.em.bts.rp.master.snapshot;

public interface SnapshotHandler {
}
