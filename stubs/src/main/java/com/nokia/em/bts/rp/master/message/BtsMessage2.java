/*
 * Stand-in for the maker's BTS framework (rp.master): a message naming files, with a code. Sent, it acknowledges
 * or reports files to the BTS; received, it carries the BTS's result code and a detail code and text.
 */
package com.nokia.em.bts.rp.master.message;

import com.nokia.em.bts.rp.master.tool.NodeParser;
import org.w3c.dom.Node;

public class BtsMessage2 extends BaseMessage {
	private final String[] files;
	private int code;
	private int detailCode = -1;
	private String detailText = "";

	public BtsMessage2(int referenceNumber, String[] files) {
		this(referenceNumber, files, 0);
	}

	public BtsMessage2(int referenceNumber, String[] files, int code) {
		super(referenceNumber);
		this.files = files;
		this.code = code;
	}

	/** A message from the BTS: resultCode, detailCode (-1 when absent), detailText. */
	public BtsMessage2(int referenceNumber, Node node) {
		super(referenceNumber, node);
		files = new String[0];
		String result = NodeParser.value(node, "resultCode");
		code = result.isEmpty() ? -1 : Integer.parseInt(result);
		String detail = NodeParser.value(node, "detailCode");
		detailCode = detail.isEmpty() ? -1 : Integer.parseInt(detail);
		detailText = NodeParser.value(node, "detailText");
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getResultCode() {
		return code;
	}

	public int getDetailCode() {
		return detailCode;
	}

	public String getDetailText() {
		return detailText;
	}
}
