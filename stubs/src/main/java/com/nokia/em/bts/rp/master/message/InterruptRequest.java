/* Stand-in for the maker's BTS framework (rp.master): asks the BTS to interrupt a scenario. */
package com.nokia.em.bts.rp.master.message;

public class InterruptRequest extends BaseMessage {

	public InterruptRequest(int referenceNumber) {
		super(referenceNumber);
	}
}
