/*
 * Reads hardware measurements from XML as a list of code/value pairs. The node-based constructor
 * searches the whole owner document for elements with one tag name. For each such element it
 * parses one child field as an integer code and another as a float value, matching names
 * case-insensitively, and stores them as a Measurement. The id-only constructor leaves the list
 * null.
 */
package com.nokia.em.bts.coreasset.message;

import java.util.ArrayList;
import java.util.List;

import com.nokia.em.bts.coreasset.scenario.hwmanagement.Measurement;
import com.nokia.em.bts.rp.master.message.BaseMessage;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HardwareListMessage extends BaseMessage {

	/**
	 * Stays null when the id-only constructor is used, so getItems returns null in that case.
	 */
	private List <Measurement> items;
	
	//XML Entries
	private static final String [] tagNames;
	private static final String text1;
	private static final String text2;
	private static final String text3;

	static {

		text1 = decode("");
		text3 = decode("");
		text2 = decode("");

		final String [] TMP = new String[3];
		TMP[0] = decode("");
		TMP[1] = decode("");
		TMP[2] = decode("");
		tagNames = TMP;
	}

	// XORs every character with a five-value rolling key; the first character is always touched
	private static String decode (String s) {
		char[] chars = s.toCharArray();
		int k = 0;
		while (k < chars.length) {
			chars[k] = (char) (chars[k] ^ switch (k % 5) {
												
												case 0:
													
													yield 115;
												
												case 1:
													
													yield 106;
												
												case 2:
													
														yield 92;
												
													case 3:
													
													yield 62;
												
												default: yield 10;
										
										});
			k++;
		}
		return new String(chars).intern();
	}
	
	public HardwareListMessage(int id) {
		super (id);
	}

	public HardwareListMessage(int id, Node node) throws Exception {
		super (id);
		boolean enabled = CoreAssetConfig.enabled;

		// The search covers the whole document, not only the given node's subtree, and returns
		// matches in document order.
		final NodeList nodeList = node.getOwnerDocument().getElementsByTagName(tagNames[1]);
		this.items = new ArrayList<>();

		NodeList fields;
		// The forced first pass requires at least one element, so it visits the same indexes as
		// the plain bound.
		boolean skipBoundsCheck = enabled && nodeList.getLength() > 0;
		for (int i=0; skipBoundsCheck || i<nodeList.getLength(); i++) {
			skipBoundsCheck = false;
			
			Node n = nodeList.item(i);
			fields = n.getChildNodes();
			
			// These -1 markers remain when a field is missing; an element holding only a code of 5
			// gives Measurement(5, -1.0).
			int code = -1;
			float value = -1;
			
			boolean skipFieldBoundsCheck = enabled && fields.getLength() > 0;
			for (int j = 0; skipFieldBoundsCheck || j<fields.getLength(); j++) {
				skipFieldBoundsCheck = false;
				
				Node item = fields.item(j);
				
				// Text nodes and empty elements have no children, so they are skipped here.
				if (item.hasChildNodes()) {
					
					String name = item.getNodeName();
					// Trimming lets " 7 " parse as 7.
					String text = item.getFirstChild().getNodeValue().trim();

					try {

						if (tagNames[0].equalsIgnoreCase(name)) {
							code = Integer.valueOf(text);
							if (!enabled) continue;
						}

						if (tagNames[2].equalsIgnoreCase(name)) {
							value = Float.valueOf(text);
						}
					} catch ( Exception ex ) {
						// Rethrown unchanged; a NumberFormatException leaves the constructor, so
						// no message is built.
						throw ex;
					}
				}
			}
			items.add(new Measurement(code, value));
		}
	}

	public final List<Measurement> getItems() { return items; }
}
