/*
 * Holds a named endpoint's host and port, read from a DOM node list, and renders them as one
 * string. The constructor stores the name and then scans the nodes once, so host and port are set
 * only by matching nodes or later setter calls. format joins name, host and port between fixed
 * text pieces.
 */
package com.nokia.em.bts.coreasset.scenario.remoteselftest;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class EndpointConfig {
	
	private static final String TAG_ROOT = decode("");
	
	private static final String TAG_ITEM = decode("");
	
	private String name;
	
	private String host;
	
	private String port;
	
	private static final String[] TEXTS = {
		decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
	};
	
	public EndpointConfig(String name, NodeList nodes) {
		setName(name);
		parseNodes(nodes);
	}

	public void setName(String name_) {
		name = name_;
	}

	public void setHost(String host_) {
		host = host_;
	}

	public void setPort(String port_) {
		port = port_;
	}
	
	public String format() {
		StringBuilder ret = new StringBuilder();
		ret.append(TEXTS[0])
			.append(TEXTS[2])
			.append(name)
			.append(TEXTS[3])
			.append(host)
			.append(TEXTS[1])
			.append(port);
		return ret.toString();
	}
	
	/**
	 * Checks each node's name against two fixed names. A later match overwrites an earlier one,
	 * other nodes are skipped, and with no match host or port stays null.
	 */
	private void parseNodes(NodeList nodes) {
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (TEXTS[5].equals(node.getNodeName())) {
				setHost(node.getTextContent().trim());
			} else if (TEXTS[4].equals(node.getNodeName())) {
				setPort(node.getTextContent().trim());
			}
		}
	}
	
	// Constant strings are stored XOR-masked; this restores the plain text.
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			// Masks repeat every five characters, so index 7 uses 7 % 5 = 2, mask 65.
			switch (i % 5) {
				case 0:
					mask = 7;
					break;
				case 1:
					mask = 54;
					break;
				case 2:
					mask = 65;
					break;
				case 3:
					mask = 70;
					break;
				default:
					mask = 124;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
	
}
