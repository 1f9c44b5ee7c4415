/* Stand-in for the maker's BTS framework (rp.master): a part of the program that saves its state into a snapshot. */
package com.nokia.em.bts.rp.master.snapshot;

import com.nokia.em.poseidon.services.snapshot.options.SnapshotOptions;
import java.util.Collection;

public interface SnapshotParticipant {

	/** The names of the tasks save() reports on. */
	Collection getSavingTasks(SnapshotOptions options);

	boolean isLocalisationRequired();

	/** Saves into the snapshot folder at path, reporting to progress. */
	void save(String path, SnapshotOptions options, SnapshotProgress progress);

	void cancel(SnapshotProgress progress);

	int getSavingPriority();

	void stopProcess(int snapshotId);
}
