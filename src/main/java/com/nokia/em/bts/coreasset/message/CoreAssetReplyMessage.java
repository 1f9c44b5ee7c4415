package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CoreAssetReplyMessage extends BaseMessage {
	private static final String labelQ;
	private static final String labelM;
	private static final String labelO;
	private static final String labelP;
	private static final String labelN;
	private static final String[] tagNames;
	private int resultCode;

	static {
		labelN = decode("");
		labelM = decode("");
		labelO = decode("");
		labelQ = decode("");
		labelP = decode("");

		// Index positions are what the constructor uses, so reordering this table changes which
		// text yields which code.
		String[] asample1 = new String[5];
		asample1[0] = decode("");
		asample1[1] = decode("");
		asample1[2] = decode("");
		asample1[3] = decode("");
		asample1[4] = decode("");
		tagNames = asample1;
	}

	// Undoes the XOR applied to this class's string constants
	private static String decode(String encoded) {
		char[] first0 = encoded.toCharArray();
		for (int i0 = 0; i0 < first0.length; i0++) {
			char key0;
			// The key cycles every five characters; for example, index 6 gives 6 % 5 = 1 and uses
			// 'v'.
			switch (i0 % 5) {
			case 0:
				key0 = '\n';
				break;
			case 1:
				key0 = 'v';
				break;
			case 2:
				key0 = '\001';
				break;
			case 3:
				key0 = '?';
				break;
			default:
				key0 = '\b';
				break;
			}
			first0[i0] = (char) (first0[i0] ^ key0);
		}
		// Interning lets equal decoded strings share one instance.
		return new String(first0).intern();
	}

	public CoreAssetReplyMessage(int id, int resultCode) {
		super(id);

		this.resultCode = resultCode;
	}

	public CoreAssetReplyMessage(int id, Node body) throws Exception {
		super(id);
		// Read once per construction; when true, a later matching check may overwrite an earlier
		// code instead of returning.
		boolean continueChecks = AssetConfig.continueChecks;

		resultCode = -1;
		NodeList nodeList =
				body.getOwnerDocument().getElementsByTagName(tagNames[0]);

		// No element found gives 34; -1 remains when an element exists but its text matches none
		// of the four entries.
		if (nodeList.getLength() == 0) {
			resultCode = 34;
			return;
		}

		// The first child of the first match is read directly, so that element must have a child
		// node with a value.
		if (nodeList.item(0).getFirstChild().getNodeValue().trim()
				.compareTo(tagNames[2]) == 0) {
			resultCode = 29;
			if (!continueChecks)
				return;
		}

		if (nodeList.item(0).getFirstChild().getNodeValue().trim()
				.compareTo(tagNames[4]) == 0) {
			resultCode = 30;
			if (!continueChecks)
				return;
		}

		if (nodeList.item(0).getFirstChild().getNodeValue().trim()
				.compareTo(tagNames[1]) == 0) {
			resultCode = 31;
			if (!continueChecks)
				return;
		}

		// As the final check, it needs no early return.
		if (nodeList.item(0).getFirstChild().getNodeValue().trim()
				.compareTo(tagNames[3]) == 0) {
			resultCode = 50;
		}
	}

	public int getResultCode() {
		return resultCode;
	}
}
