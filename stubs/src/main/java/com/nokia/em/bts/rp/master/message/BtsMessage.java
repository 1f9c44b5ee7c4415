/* Stand-in for the maker's BTS framework (rp.master): the interface of every message exchanged with a BTS. */
package com.nokia.em.bts.rp.master.message;

public interface BtsMessage {

	/** The kind of node a message is addressed to. */
	enum NodeType {
		BTS, TRS
	}

	int getType();

	/** The scenario reference number the message belongs to. */
	int getReferenceNumber();
}
