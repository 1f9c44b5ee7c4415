/* Stand-in for the maker's BTS framework (rp.master): the base of all messages, holding the scenario reference and a payload. */
package com.nokia.em.bts.rp.master.message;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class BaseMessage implements BtsMessage {
	private final int referenceNumber;
	private String payload;
	private int status;
	private int errorCode;

	public BaseMessage(int referenceNumber) {
		this.referenceNumber = referenceNumber;
	}

	/** A message read from a BTS reply: its header attributes status and errorCode are read from the root element. */
	protected BaseMessage(int referenceNumber, Node node) {
		this(referenceNumber);
		Element element = (Element) node;
		status = intAttribute(element, "status");
		errorCode = intAttribute(element, "errorCode");
		payload = element.getTextContent().trim();
	}

	private static int intAttribute(Element element, String name) {
		String value = element.getAttribute(name);
		return value.isEmpty() ? 0 : Integer.parseInt(value.trim());
	}

	public int getType() {
		return 0;
	}

	public int getReferenceNumber() {
		return referenceNumber;
	}

	protected int getHeaderStatus() {
		return status;
	}

	protected int getHeaderErrorCode() {
		return errorCode;
	}

	public String getPayload() {
		return payload;
	}

	protected void setPayload(String payload) {
		this.payload = payload;
	}

	/** Reads the base header (status, errorCode) from the XML text of a message. */
	protected void parseBaseInfo(String xml) {
		try {
			Element element = com.nokia.em.bts.rp.master.tool.NodeParser.parseText(xml);
			status = intAttribute(element, "status");
			errorCode = intAttribute(element, "errorCode");
			payload = xml;
		} catch (Exception e) {
			payload = xml;
		}
	}
}
