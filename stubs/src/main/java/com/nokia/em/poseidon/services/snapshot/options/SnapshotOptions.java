/* Stand-in for the maker's platform (Poseidon): the options of a snapshot, handed to its participants. */
package com.nokia.em.poseidon.services.snapshot.options;

public class SnapshotOptions {
}
