/* Stand-in for the maker's BTS framework (rp.master): where snapshot participants report how their saving goes. */
package com.nokia.em.bts.rp.master.snapshot;

public interface SnapshotProgress {

	void startTask(String task, int status, int weight, boolean localised);

	void reportStatus(String task, int status, boolean localised);

	void participantFinished(SnapshotParticipant participant);

	void participantCancelled(SnapshotParticipant participant);
}
