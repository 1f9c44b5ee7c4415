/* Stand-in for the maker's BTS framework (rp.master): receives the notifications a BTS pushes. */
package com.nokia.em.bts.rp.master.connection;

import com.nokia.em.bts.rp.master.message.BtsMessage;

public interface BtsNotificationListener {
	void btsNotificationReceived(BtsMessage message);
}
