/* Stand-in for the maker's BTS framework (rp.master): the alarm handler of one node type (BTS by default) of a BTS link. */
package com.nokia.em.bts.rp.master.alarm;

import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;

public class AlarmHandlerImpl implements AlarmHandler {
	private final BtsConnection connection;
	private final BtsMessage.NodeType nodeType;

	public AlarmHandlerImpl() {
		this(null);
	}

	public AlarmHandlerImpl(BtsConnection connection) {
		this(connection, BtsMessage.NodeType.BTS);
	}

	public AlarmHandlerImpl(BtsConnection connection, BtsMessage.NodeType nodeType) {
		this.connection = connection;
		this.nodeType = nodeType;
	}
}
