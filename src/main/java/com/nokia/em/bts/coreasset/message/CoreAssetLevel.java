package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class holds the name and the level
 * read from a core asset level element
 */
public class CoreAssetLevel extends BaseMessage {

	private static final String stringConstant1;
	private static final String stringConstant2;
	private static final String stringConstant3;
	private static final String stringConstant4;
	private static final String [] stringTable;
	private String name;
	private int level;
	// Strings are stored obfuscated and decoded once when the class is loaded
	static {
		stringConstant4 = decode("");
		stringConstant3 = decode("");
		stringConstant2 = decode("");
		stringConstant1 = decode("");
		String[] table = new String[4];
		table[0] = decode("");
		table[1] = decode("");
		table[2] = decode("");
		table[3] = decode("");
		stringTable = table;
	}

	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 62;
				break;
			case 1:
				key = 41;
				break;
			case 2:
				key = 55;
				break;
			case 3:
				key = 102;
				break;
			default:
				key = 104;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Constructor of class CoreAssetLevel
	 * @param id Reference number passed on to the base message
	 * @param levelElement XML node representing the level element
	 * @throws Exception 
	 */
	public CoreAssetLevel(int id, Node levelElement) throws Exception {
		super(id);

		level = 28;
		NodeList list = levelElement.getChildNodes();
		
		for (int x = 0; x < list.getLength(); x++) {
		
			if (list.item(x).hasChildNodes()) {
				if (list.item(x).getFirstChild() == null) {
					continue;
				}
				if (list.item(x).getFirstChild().getNodeValue() == null) {
					continue;
				}
				if (list.item(x).getNodeName().equals(stringTable [3])) {
					String levelString = list.item(x).getFirstChild().getNodeValue().trim();
					if (levelString.equals(stringTable [1])) {
						level = 36;
					}
					else if (levelString.equals(stringTable [2])) {
						level = 37;
					}
				}
				else if (list.item(x).getNodeName().equals(stringTable [0])) {
					name = list.item(x).getFirstChild().getNodeValue().trim();
				}
			}
		}
	}
	
	/**
	 * Get the level
	 * @return the level code
	 */
	public int getLevel() {
		return level;
	}
	
	/**
	 * Get the name
	 * @return the name
	 */
	public String getName() {
		return name;
	}

}
