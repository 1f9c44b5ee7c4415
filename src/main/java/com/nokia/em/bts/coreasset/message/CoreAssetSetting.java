package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Represents a single core asset setting with its value, type and mode.
 */
public class CoreAssetSetting extends BaseMessage {

	
	private static final String stringConstant1;
	private static final String stringConstant2;
	private static final String stringConstant3;
	private static final String stringConstant4;
	private static final String stringConstant5;
	private static final String stringConstant6;
	private static final String stringConstant7;
	private static final String stringConstant8;
	private static final String [] stringTable;
	private String value;
	private int typeCode;
	private int modeCode;
	// Strings are stored obfuscated and decoded once when the class is loaded
	static {
		stringConstant8 = decode("");
		stringConstant3 = decode("");
		stringConstant4 = decode("");
		stringConstant5 = decode("");
		stringConstant2 = decode("");
		stringConstant6 = decode("");
		stringConstant1 = decode("");
		stringConstant7 = decode("");
		String[] table = new String[9];
		table[0] = decode("");
		table[1] = decode("");
		table[2] = decode("");
		table[3] = decode("");
		table[4] = decode("");
		table[5] = decode("");
		table[6] = decode("");
		table[7] = decode("");
		table[8] = decode("");
		stringTable = table;
	}

	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 64;
				break;
			case 1:
				key = 67;
				break;
			case 2:
				key = 125;
				break;
			case 3:
				key = 16;
				break;
			default:
				key = 3;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
		

	/**
	 * Constructor
	 * @param id Reference number passed on to the base message
	 * @param value Value of the setting
	 * @param typeCode Type of the setting
	 * @param modeCode Mode of the setting
	 */
	public CoreAssetSetting(int id, String value, int typeCode, int modeCode) {
		super(id);
		
		this.value = value;
		this.typeCode = typeCode;
		this.modeCode = modeCode;
	}

	/**
	 * Constructor
	 * @param id Reference number passed on to the base message
	 * @param settingElement XML node representing the setting
	 * @throws Exception 
	 */
	public CoreAssetSetting(int id,  Node settingElement) throws Exception {
		super(id);

		value = stringTable [0];
		typeCode = -1;
		modeCode = -1;

		NodeList list = settingElement.getChildNodes();

		for (int i = 0;  i < list.getLength();  i++) {
			
			if (list.item(i).getNodeName().compareTo(stringTable [3]) == 0) {
				if (list.item(i).getFirstChild() != null) {
					value = list.item(i).getFirstChild().getNodeValue().trim();
				} else {
					continue;
				}
			}
			else if (list.item(i).getNodeName().compareTo(stringTable [2]) == 0) {
				if (list.item(i).getFirstChild() != null) {
					String typeString = list.item(i).getFirstChild().getNodeValue().trim();
					if (typeString.compareTo(stringTable [8]) == 0) {
						typeCode = 72;
					}
					else if (typeString.compareTo(stringTable [1]) == 0) {
						typeCode = 73;
					}
					else if (typeString.compareTo(stringTable [6]) == 0) {
						typeCode = 74;
					}
				} else {
					continue;
				}
			}
			else if (list.item(i).getNodeName().compareTo(stringTable [7]) == 0) {
				if (list.item(i).getFirstChild() != null) {
					String modeString = list.item(i).getFirstChild().getNodeValue().trim();
					if (modeString.compareTo(stringTable [5]) == 0) {
						modeCode = 36;
					}
					else if (modeString.compareTo(stringTable [4]) == 0) {
						modeCode = 37;
					}
				} else {
					continue;
				}
			}
		}		
	}
	
	
	/**
	 * Return the value of the setting
	 * @return String - the value of the setting
	 */
	public final String getValue() {
		return value;
	}
	
	/**
	 * Return the value of the type
	 * @return integer 
	 */
	public final int getTypeCode() {
		return typeCode;
	}
	
	/**
	 * Return the value of the modeCode
	 * @return integer 
	 */
	public final int getModeCode() {
		return modeCode;
	}

}
