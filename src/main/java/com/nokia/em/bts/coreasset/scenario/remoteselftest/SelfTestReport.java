/*
 * Builds a test report from a DOM node list and renders it back as text. The constructor scans the
 * top-level nodes once. One kind of group fills title, summary and category, and another fills
 * owner and location. Each node of a third kind becomes a ScenarioConfig built from its children
 * and is appended to items. describe then writes the fields between fixed text pieces, followed by
 * each item's XML in list order.
 */
package com.nokia.em.bts.coreasset.scenario.remoteselftest;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SelfTestReport {

	private static final String LABEL_1 = decode("");

	private static final String LABEL_2 = decode("");
	private static final String LABEL_3 = decode("");
	private static final String LABEL_4 = decode("");
	private static final String LABEL_5 = decode("");
	private static final String LABEL_6 = decode("");
	private static final String LABEL_7 = decode("");
	private static final String LABEL_8 = decode("");

	private String title = null;
	private String summary = null;
	private String category = null;
	private String owner = null;
	private String location = null;
	/**
	 * Starts empty and is filled in parsing order. describe iterates it, so setItems must not pass
	 * null.
	 */
	private List<ScenarioConfig> items = new ArrayList<ScenarioConfig>();

	private static final String[] TEXTS = {
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode("")
	};

	public SelfTestReport(NodeList nodes) {
		parseNodes(nodes);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title_) {
		title = title_;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary_) {
		summary = summary_;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category_) {
		category = category_;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner_) {
		owner = owner_;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location_) {
		location = location_;
	}

	/**
	 * Returns the field itself, so changes a caller makes to the list show up in describe.
	 */
	public List<ScenarioConfig> getItems() {
		return items;
	}

	public void setItems(List<ScenarioConfig> items_) {
		items = items_;
	}

	/**
	 * Fields that are still null are written as the text null by StringBuilder.
	 */
	public String describe() {
		StringBuilder ret = new StringBuilder();
		ret.append(TEXTS[14])
				.append(TEXTS[15]).append(title)
				.append(TEXTS[9]).append(summary)
				.append(TEXTS[13]).append(category)
				.append(TEXTS[11])

				.append(TEXTS[12])
				.append(TEXTS[8]).append(owner)
				.append(TEXTS[16]).append(location)
				.append(TEXTS[10]);
		for (ScenarioConfig sc : items)
			ret.append(sc.toXml());
		return ret.toString();
	}

	private void parseNodes(NodeList nodes) {
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);

			// Within a group, only children with matching names are used, and a repeated child
			// overwrites the earlier value. Text is trimmed of surrounding whitespace.
			if (TEXTS[2].equals(node.getNodeName())) {
				NodeList sub = node.getChildNodes();
				for (int j = 0; j < sub.getLength(); j++) {
					Node subnode = sub.item(j);
					if (TEXTS[4].equals(subnode.getNodeName())) {
						setTitle(subnode.getTextContent().trim());
					} else if (TEXTS[1].equals(subnode.getNodeName())) {
						setSummary(subnode.getTextContent().trim());
					} else if (TEXTS[7].equals(subnode.getNodeName())) {
						setCategory(subnode.getTextContent().trim());
					}
				}
			} else if (TEXTS[6].equals(node.getNodeName())) {
				NodeList sub = node.getChildNodes();
				for (int j = 0; j < sub.getLength(); j++) {
					Node subnode = sub.item(j);
					if (TEXTS[0].equals(subnode.getNodeName())) {
						setOwner(subnode.getTextContent().trim());
					} else if (TEXTS[5].equals(subnode.getNodeName())) {
						setLocation(subnode.getTextContent().trim());
					}
				}
			} else if (TEXTS[3].equals(node.getNodeName())) {
				NodeList sub = node.getChildNodes();
				ScenarioConfig item = new ScenarioConfig(sub);
				getItems().add(item);
			}
		}
	}

	// Constant strings are stored XOR-masked; this restores the plain text.
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			// Same five-step mask cycle with this class's own masks, so index 6 gives 6 % 5 = 1,
			// mask 89.
			switch (i % 5) {
				case 0:
					mask = 63;
					break;
				case 1:
					mask = 89;
					break;
				case 2:
					mask = 82;
					break;
				case 3:
					mask = 104;
					break;
				default:
					mask = 30;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
}
