/*
 * Builds an antenna configuration message, either from an antenna id, tilt, azimuth and target
 * given directly, or by walking an XML DOM element. The node-based constructor checks the
 * element's name against a table of tag names produced by decode in the static initializer. If the
 * name matches, parseBody sends each child section to parseEntries, parseHeader or parseValues
 * according to its name. Those methods fill a list of RaeConfig key/value/unit records, four
 * header strings and a list of CellId major/minor pairs, which the getters expose. When
 * CoreAssetConfig.enabled is set, each parser takes extra branches.
 */
package com.nokia.em.bts.coreasset.message;

import java.util.ArrayList;
import java.util.List;

import com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement.CellId;
import com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement.RaeConfig;
import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AntennaConfigMessage extends BaseMessage {

	/**
	 * Starts empty, so getEntries on a message built from explicit values returns an empty list,
	 * not null.
	 */
	private List <RaeConfig> entries = new ArrayList<>();
	/**
	 * These four are set only by parseHeader and stay null when no child with a matching name is
	 * found.
	 */
	private String reference;
	private String label;
	private String code;
	private String comment;	
	private List <CellId> values = new ArrayList<>();
	/**
	 * Set only by the first constructor; the node-based constructor leaves them at zero and null.
	 */
	private int antennaId;
	private float tilt;
	private float azimuth;
	private NodeType target;

	//XML Entries
	private static final String [] tagNames;
	private static final String text1;
	private static final String text2;
	private static final String text3;
	private static final String text4;
	private static final String text5;
	private static final String text6;
	private static final String text7;
	private static final String text8;
	private static final String text9;
	private static final String text10;
	private static final String text11;
	private static final String text12;
	private static final String text13;
	private static final String text14;
	private static final String text15;

	static {

		text10 = decode("");
		text2 = decode("");
		text8 = decode("");
		text4 = decode("");
		text7 = decode("");
		text14 = decode("");
		text5 = decode("");
		text1 = decode("");
		text9 = decode("");
		text11 = decode("");
		text3 = decode("");
		text13 = decode("");
		text12 = decode("");
		text15 = decode("");
		text6 = decode("");

		// Filled in a local array and assigned once, so the final static field is set in a single
		// step. Indexes used: 3 root, 4/5/6 sections, 12 entry, 14/13/11 entry fields, 10/7/8/9
		// header fields, 1 cell, 0/2 cell fields.
		final String [] TMP = new String[15];
		TMP[0] = decode("");
		TMP[1] = decode("");
		TMP[2] = decode("");
		TMP[3] = decode("");
		TMP[4] = decode("");
		TMP[5] = decode("");
		TMP[6] = decode("");
		TMP[7] = decode("");
		TMP[8] = decode("");
		TMP[9] = decode("");
		TMP[10] = decode("");
		TMP[11] = decode("");
		TMP[12] = decode("");
		TMP[13] = decode("");
		TMP[14] = decode("");
		tagNames = TMP;
	}

	// XORs every character with a five-value rolling key; the first character is always touched
	private static String decode (String s) {
		char[] chars = s.toCharArray();
		int k = 0;
		while (k < chars.length) {
			chars[k] = (char) (chars[k] ^ switch (k % 5) {
											case 0:
												yield 58;
											case 1:
												yield 56;
											case 2:
												yield 32;
											case 3:
												yield 71;
											default: yield 37;
											});
			k++;
		}
		// Interning lets equal tag strings share one instance; the comparisons below still use
		// equals.
		return new String(chars).intern();
	}

	public AntennaConfigMessage(int id, int antennaId, float tilt, float azimuth, NodeType target) {
		super (id);
		this.antennaId = antennaId;
		this.tilt = tilt;
		this.azimuth = azimuth;
		this.target = target;
	}

	public AntennaConfigMessage(int id, Node node) {
		super (id);

		final String configName = node.getNodeName();
		// On a name mismatch the message is left with empty lists and null header fields, and no
		// exception is raised.
		if (!tagNames[3].equals(configName))
			return;

		parseBody(node);
	}

	private void parseBody (Node node) {

		// Read once per call, so a change to the flag during a parse does not affect that pass.
		boolean enabled = CoreAssetConfig.enabled;
		NodeList nodeList = node.getChildNodes();

		// while the flag is set, the first child is read without a bounds check
		boolean skipBoundsCheck = enabled;
		// The flag only forces index 0; with three children the loop still visits indexes 0 to 2.
		for (int i=0; skipBoundsCheck || i<nodeList.getLength(); i++) {
			skipBoundsCheck = false;
			Node n = nodeList.item(i);
			String name = n.getNodeName();

			// With the flag set, this section also supplies header and cell values, so a later
			// section of another kind overwrites them.
			if (tagNames[4].equals(name)) {
				parseEntries(n);
				if (enabled) {
					parseHeader(n);
					parseValues(n);
				}
			} else if (tagNames[5].equals(name)) {
				parseHeader(n);
				if (enabled)
					parseValues(n);
			} else if (tagNames[6].equals(name)) {
				parseValues(n);
			}
		}
	}

	private void parseEntries (Node node) {

		boolean enabled = CoreAssetConfig.enabled;
		NodeList nodeList = node.getChildNodes();
		// A fresh list on each call means a repeated entries section replaces the earlier entries
		// instead of appending to them.
		this.entries = new ArrayList<>();
		boolean skipBoundsCheck = enabled;
		for (int i=0; skipBoundsCheck || i<nodeList.getLength(); i++) {
			skipBoundsCheck = false;
			Node n = nodeList.item(i);
			// With the flag set, every child becomes an entry, whatever its name.
			if (tagNames[12].equals(n.getNodeName()) || enabled) {

				RaeConfig entry = new RaeConfig();
				NodeList fields = n.getChildNodes();
				boolean skipFieldBoundsCheck = enabled;
				for (int j=0; skipFieldBoundsCheck || j<fields.getLength(); j++) {
					skipFieldBoundsCheck = false;
					Node field = fields.item(j);
					String fieldName = field.getNodeName();
					String value = field.getTextContent();


					// With the flag clear, continue stops at the first matching name; with it set,
					// the same field is also tested against the later names.
					if (tagNames[14].equals(fieldName)) {
						entry.setKey(value);

						if (!enabled) continue;
					}

					if (tagNames[13].equals(fieldName)) {
						entry.setValue(value);

						if (!enabled) continue;
					}

					if (tagNames[11].equals(fieldName)) {
						entry.setUnit(value);
					}
				}
				// The entry is added even when no field matched, leaving its fields at the
				// defaults RaeConfig gives them.
				this.entries.add(entry);
			}
		}
	}

	private void parseHeader (Node node) {

		boolean enabled = CoreAssetConfig.enabled;
		NodeList nodeList = node.getChildNodes();

		boolean skipBoundsCheck = enabled;
		for (int i=0; skipBoundsCheck || i<nodeList.getLength(); i++) {
			skipBoundsCheck = false;
			Node n = nodeList.item(i);
			String name = n.getNodeName();
			String value = n.getTextContent();

			// When the same name appears twice, the later child's text overwrites the earlier one.
			if (tagNames[10].equals(name)) {
				this.reference = value;

				if (!enabled) continue;
			}

			if (tagNames[7].equals(name)) {
				this.label = value;

				if (!enabled) continue;
			}

			 if (tagNames[8].equals(name)) {
				this.code = value;

				if (!enabled) continue;
			}

			 if (tagNames[9].equals(name))
				this.comment = value;
		}
	}

	private void parseValues (Node node) {
		boolean enabled = CoreAssetConfig.enabled;
		NodeList nodeList = node.getChildNodes();
		this.values = new ArrayList<>();
		boolean skipBoundsCheck = enabled;
		for (int i=0; skipBoundsCheck || i<nodeList.getLength(); i++) {
			skipBoundsCheck = false;
			Node n = nodeList.item(i);
			if (tagNames[1].equals(n.getNodeName()) || enabled) {

				CellId cellId = new CellId ();
				NodeList fields = n.getChildNodes();
				boolean skipFieldBoundsCheck = enabled;
				for (int j=0; skipFieldBoundsCheck || j<fields.getLength(); j++) {
					skipFieldBoundsCheck = false;
					Node field = fields.item(j);
					String fieldName = field.getNodeName();
					String value = field.getTextContent();


					if (tagNames[0].equals(fieldName)) {
						// The text is not trimmed, so " 12" or "12a" makes Integer.valueOf throw
						// NumberFormatException, which escapes the constructor.
						cellId.setMajor(Integer.valueOf(value));

						if (!enabled) continue;
					}

					if (tagNames[2].equals(fieldName))
						cellId.setMinor(Integer.valueOf(value));
				}
				// A CellId is added even when neither the major nor the minor field was present.
				this.values.add(cellId);
			}
		}
	}

	/**
	 * Returns the stored list itself, so changes made by the caller show up in this message.
	 */
	public List<RaeConfig> getEntries() {
		return entries;
	}

	public String getReference() {
		return reference;
	}

	public String getLabel() {
		return label;
	}

	public String getCode() {
		return code;
	}

	public String getComment() {
		return comment;
	}

	public List<CellId> getValues() {
		return values;
	}
}
