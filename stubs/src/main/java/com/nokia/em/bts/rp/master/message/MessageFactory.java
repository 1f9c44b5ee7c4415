/* Stand-in for the maker's BTS framework (rp.master): turns the XML of a BTS reply into a message, or null when it does not know it. */
package com.nokia.em.bts.rp.master.message;

import org.w3c.dom.Element;

public interface MessageFactory {
	BtsMessage createMessage(int referenceNumber, Element element) throws Exception;
}
