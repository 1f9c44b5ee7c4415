/*
 * Builds a licence message from an XML DOM node. The base fields are filled through NodeParser,
 * and then the node's direct children are scanned. One kind of child element sets a numeric
 * message type from its text. Another kind becomes a LicenceList, filled with LicenceDetail
 * entries and an optional LicenceInfo. Any other non-text child stops construction with an
 * exception. All element names, matched values, log messages and the date pattern are read by
 * position from a static string table that is built once when the class loads.
 */
package com.nokia.em.bts.coreasset.message;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import com.nokia.em.bts.coreasset.scenario.licencemanagement.LicenceDetail;
import com.nokia.em.bts.coreasset.scenario.licencemanagement.LicenceInfo;
import com.nokia.em.bts.coreasset.scenario.licencemanagement.LicenceList;
import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.tool.NodeParser;
import org.apache.log4j.Logger;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LicenceMessage extends BaseMessage {

	/**
	 * Per-instance logger used by the parse helpers, which record field errors and keep going
	 * rather than failing the whole message.
	 */
	private final Logger logger = Logger.getLogger(this.getClass());
	/**
	 * Shared by every instance. Its pattern comes from the last table entry, so it can only be
	 * created after the table exists.
	 */
	private static final SimpleDateFormat dateFormat;
	/**
	 * Holds 39 entries, read only by index. Indexes 0 to 7 serve detail fields, 8 to 16 the top
	 * level, 17 to 25 level and mode values, 26 to 37 property names and messages, and 38 the date
	 * pattern.
	 */
	private static final String[] lookupStrings;

	private static final String literal01;

	private static final String literal02;

	private static final String literal03;

	private static final String literal04;

	private static final String literal05;

	private static final String literal06;

	private static final String literal07;

	private static final String literal08;

	private static final String literal09;

	private static final String literal10;

	private static final String literal11;

	private static final String literal12;

	private static final String literal13;

	private static final String literal14;

	private static final String literal15;

	private static final String literal16;

	private static final String literal17;

	private static final String literal18;

	private static final String literal19;

	private static final String literal20;

	private static final String literal21;

	private static final String literal22;

	private static final String literal23;

	private static final String literal24;

	private static final String literal25;

	private static final String literal26;

	private static final String literal27;

	private static final String literal28;

	/**
	 * Stays -1 unless a type element's text matches one of four table entries. Later matching type
	 * elements overwrite earlier ones, while unmatched text leaves the value as it was.
	 */
	private int messageType;
	/**
	 * Raw list of LicenceList objects, one per list element, kept in document order.
	 */
	private List licences;

	public LicenceMessage(int messageID, Node xmlNode) throws Exception {
		super(messageID);
		// Base info is parsed before the child scan, so it is set even if the scan later throws.
		parseBaseInfo(NodeParser.parse(xmlNode));

		licences = new ArrayList();
		messageType = -1;
		NodeList currNodeList = xmlNode.getChildNodes();

		for (int index = 0; index < currNodeList.getLength(); index++) {
			// A type element with no content fails this test and falls through to the checks
			// below. Because it is not a list element or a text node, it ends up throwing.
			if (currNodeList.item(index).getNodeName().compareTo(
					lookupStrings[8]) == 0
					&& currNodeList.item(index).getFirstChild() != null) {
				String text = currNodeList.item(index).getFirstChild()
						.getNodeValue().trim();
				if (text.compareTo(lookupStrings[15]) == 0)
					messageType = 36;
				else if (text.compareTo(lookupStrings[12]) == 0)
					messageType = 77;
				else if (text.compareTo(lookupStrings[10]) == 0)
					messageType = 78;
				else if (text.compareTo(lookupStrings[14]) == 0)
					messageType = 83;
				// Skips the list and throw checks, so a handled type element is not treated as an
				// unexpected node.
				continue;
			}
			// Besides list elements, only text nodes are tolerated here. A comment node or an
			// unknown element throws InstantiationException, and the message is discarded.
			if (currNodeList.item(index).getNodeName().compareTo(
					lookupStrings[13]) == 0) {
				// Children other than detail and info nodes, such as whitespace text, are ignored.
				// If several info nodes appear, the last one wins.
				LicenceList licenceList = new LicenceList();
				NodeList newList = currNodeList.item(index)
						.getChildNodes();

				for (int i = 0; i < newList.getLength(); i++) {
					Node newNode = newList.item(i);
					if (newNode.getNodeName().compareTo(
							lookupStrings[9]) == 0) {
						LicenceDetail detail = parseDetail(newNode
								.getChildNodes());
						licenceList.addItem(detail);
					} else if (newNode.getNodeName().compareTo(
							lookupStrings[11]) == 0)
						licenceList.setLicenceInfo(parseProperties(newNode
								.getChildNodes()));
				}
				licences.add(licenceList);
			} else if (currNodeList.item(index).getNodeType() != Node.TEXT_NODE)
				throw new InstantiationException(lookupStrings[16]);
		}

	}

	public final int getMessageType() {
		return messageType;
	}

	public final LicenceList[] getLicences() {
		// Returns a new array on each call, which is empty when no list element was present.
		return (LicenceList[]) licences.toArray(new LicenceList[0]);
	}

	/**
	 * Each child is parsed inside its own try block, so one bad field is logged and left unset
	 * while the remaining fields are still read.
	 */
	private LicenceDetail parseDetail(NodeList detailNodeList) {
		LicenceDetail licenceDetail = new LicenceDetail();

		for (int i = 0; i < detailNodeList.getLength(); i++)
			try {
				Node propNode = detailNodeList.item(i);

				if (propNode.getFirstChild() != null) {
					if (propNode.getNodeName().compareTo(lookupStrings[0]) == 0) {
						licenceDetail.setIdentifier(propNode.getFirstChild()
								.getNodeValue().trim());
					} else if (propNode.getNodeName().compareTo(
							lookupStrings[6]) == 0) {
						String timeValue = propNode.getFirstChild()
								.getNodeValue().trim();
						// Only the first 14 characters are parsed, so for a 20-character value the
						// last 6 are ignored. A value shorter than 14 characters throws
						// StringIndexOutOfBoundsException, which the generic catch below logs.
						licenceDetail.setStartDate(dateFormat.parse(timeValue.substring(
								0, 14)));
					} else if (propNode.getNodeName().compareTo(
							lookupStrings[2]) == 0) {
						String timeValue = propNode.getFirstChild()
								.getNodeValue().trim();
						licenceDetail.setEndDate(dateFormat.parse(timeValue.substring(
								0, 14)));
					} else if (propNode.getNodeName().compareTo(
							lookupStrings[7]) == 0) {
						String value = propNode.getFirstChild().getNodeValue();
						// Only this branch guards against a null value, for example when the first
						// child is an element. In the other branches a null value raises
						// NullPointerException, which the generic catch handles.
						if (value == null) {
							continue;
						}

						String timeValue = value.trim();
						licenceDetail.setCheckDate(dateFormat.parse(timeValue.substring(0,
								14)));
					} else if (propNode.getNodeName().compareTo(
							lookupStrings[4]) == 0)
						licenceDetail.setAmount((long) Integer.parseInt(propNode
								.getFirstChild().getNodeValue().trim()));
					else if (propNode.getNodeName().compareTo(
							lookupStrings[5]) == 0)
						licenceDetail.setLevel(Integer.parseInt(propNode
								.getFirstChild().getNodeValue().trim()));
				}
			} catch (ParseException pe) {
				// Date parse failures get their own message, and every other failure uses the
				// message in the next catch.
				logger.error(lookupStrings[3], pe);
			} catch (Exception e) {
				logger.error(lookupStrings[1], e);
			}

		return licenceDetail;
	}

	private LicenceInfo parseProperties(NodeList infoNodeList) {
		LicenceInfo licenceInfo = new LicenceInfo();

		for (int i = 0; i < infoNodeList.getLength(); i++)
			try {
				Node licenseNode = infoNodeList.item(i);

				// Childless nodes, including whitespace text between elements, go to the debug
				// branch instead of being read.
				if (licenseNode.hasChildNodes()) {
					String elementName = licenseNode.getNodeName();
					String elementValue = licenseNode.getFirstChild()
							.getNodeValue().trim();

					if (elementName.compareTo(lookupStrings[28]) == 0) {
						// Numeric fields that fail to parse throw NumberFormatException, which is
						// caught below and leaves that field unset.
						licenceInfo.setLicenceId(Long.parseLong(elementValue));
					} else if (elementName.compareTo(lookupStrings[36]) == 0) {
						licenceInfo.setLicenceKey(elementValue);
					} else if (elementName.compareTo(lookupStrings[34]) == 0) {
						// The quantity comes from a word, not a number. An unrecognised word
						// stores -1.
						licenceInfo.setQuantity(parseLevel(elementValue));
					} else if (elementName.compareTo(lookupStrings[30]) == 0) {
						licenceInfo
								.setIssueTime(Long.parseLong(elementValue));
					} else if (elementName.compareTo(lookupStrings[27]) == 0) {
						licenceInfo.setExpiryTime(Long
								.parseLong(elementValue));
					} else if (elementName.compareTo(lookupStrings[29]) == 0) {
						licenceInfo.setUsageLimit(Long
								.parseLong(elementValue));
					} else if (elementName.equals(lookupStrings[33])) {
						licenceInfo.setFeatureCode(parseMode(elementValue));
					} else
						logger.error(new StringBuilder(lookupStrings[35])
								.append(elementName).append(lookupStrings[26])
								.toString());
				} else {
					logger.debug(new StringBuilder(lookupStrings[37]).append(
							licenseNode.getNodeName()).append(
							lookupStrings[32]).toString());
				}
			} catch (Exception e) {
				logger.error(lookupStrings[31], e);
			}

		return licenceInfo;
	}

	/**
	 * Matches ignoring case and returns 1, 2 or 3, or -1 when nothing matches. Unlike parseMode,
	 * it does not log a miss.
	 */
	private int parseLevel(String providedValue) {
		int level = -1;

		if (providedValue.equalsIgnoreCase(lookupStrings[19]))
			level = 1;
		else if (providedValue.equalsIgnoreCase(lookupStrings[17]))
			level = 2;
		else if (providedValue.equalsIgnoreCase(lookupStrings[18]))
			level = 3;

		return level;
	}

	/**
	 * Matches with case sensitivity and returns 1 to 4. A miss returns -1 and is logged with the
	 * offending value.
	 */
	private int parseMode(String drx_mode) {
		int mode = -1;

		if (drx_mode.equals(lookupStrings[23])) {
			mode = 1;
		} else if (drx_mode.equals(lookupStrings[25])) {
			mode = 2;
		} else if (drx_mode.equals(lookupStrings[22])) {
			mode = 3;
		} else if (drx_mode.equals(lookupStrings[24])) {
			mode = 4;
		}

		if (mode == -1) {
			logger.error(new StringBuilder(lookupStrings[21]).append(drx_mode)
					.append(lookupStrings[20]).toString());
		}
		return mode;
	}

	static {
		// The table must be built before dateFormat at the end of this block, because the date
		// pattern is read from table index 38.
		literal28 = decode("");
		literal23 = decode("");
		literal04 = decode("");
		literal12 = decode("");
		literal07 = decode("");
		literal18 = decode("");
		literal20 = decode("");
		literal27 = decode("");
		literal19 = decode("");
		literal21 = decode("");
		literal24 = decode("");
		literal10 = decode("");
		literal05 = decode("");
		literal14 = decode("");
		literal22 = decode("");
		literal09 = decode("");
		literal03 = decode("");
		literal06 = decode("");
		literal01 = decode("");
		literal17 = decode("");
		literal25 = decode("");
		literal16 = decode("");
		literal11 = decode("");
		literal08 = decode("");
		literal26 = decode("");
		literal13 = decode("");
		literal15 = decode("");
		literal02 = decode("");

		lookupStrings = new String[] {
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode("") };
		dateFormat = new SimpleDateFormat(lookupStrings[38]);
	}

	// Restores a stored string constant by XOR-ing each character with a rotating five-value key
	private static String decode(String encoded) {
		// Each character is XOR-ed with a key that depends only on its position modulo 5. For
		// index 7, 7 % 5 = 2 selects key 87, and applying the same key twice restores the input.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 64;
					break;
				case 1:
					key = 91;
					break;
				case 2:
					key = 87;
					break;
				case 3:
					key = 112;
					break;
				default:
					key = 101;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning makes equal results share one instance across the class.
		return new String(chars).intern();
	}
}
