/*
 * Builds a status message from an XML element by scanning its direct children and mapping chosen
 * child text values to a numeric status code and status type, while keeping one child's raw
 * trimmed text as the name. Child element names and recognised values are compared against
 * keyTable entries. The static initializer fills keyTable through decode at class load, before
 * either constructor runs. The getters return whatever the constructor left, including -1 when
 * nothing matched.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AssetStatusMessage extends BaseMessage{

	private int statusCode;
	private int statusType;
	private String statusName;
	/**
	 * Sets only the code, so statusType stays 0 and statusName stays null, unlike the -1 defaults
	 * the XML constructor uses.
	 */
	public AssetStatusMessage(int id, int statusCode) {
		super(id);
		this.statusCode = statusCode;
	}

	public AssetStatusMessage(int id, Node xmlElement)
			throws Exception {
		super(id);
		// -1 means not found and survives when no matching child or no recognised text appears.
		this.statusCode=-1;
		this.statusType=-1;
		NodeList statusNodeList = xmlElement.getChildNodes();
		for (int i = 0; i < statusNodeList.getLength(); i++) {
			// The status code check is case-sensitive through compareTo, while the type and name
			// checks below ignore case.
			if (statusNodeList.item(i).getNodeName().compareTo(
					keyTable[4]) == 0) {
				// A matching child without text content is skipped and leaves the earlier value in
				// place.
				if (statusNodeList.item(i).getFirstChild() != null) {
					String statusCodeStr = statusNodeList.item(i)
							.getFirstChild().getNodeValue().trim();
						if (statusCodeStr.compareTo(keyTable[2]) == 0)
							this.statusCode = 36;
						else if (statusCodeStr.compareTo(keyTable[7]) == 0)
							this.statusCode = 37;
				}
			}
			// These are separate ifs, not else-if, so each child is tested against all three
			// names, and a later recognised match overwrites an earlier one.
			if(statusNodeList.item(i).getNodeName().equalsIgnoreCase(keyTable[3]))
			{
				if(statusNodeList.item(i).getFirstChild() != null)
				{	
					String statusTypeStr = statusNodeList.item(i).getFirstChild().getNodeValue().trim();
					if(statusTypeStr.equalsIgnoreCase(keyTable[1]))
						this.statusType= 2;
					else if(statusTypeStr.equalsIgnoreCase(keyTable[5]))
						this.statusType= 1;
					else if(statusTypeStr.equalsIgnoreCase(keyTable[8]))
						this.statusType= 3;
					else if(statusTypeStr.equalsIgnoreCase(keyTable[6]))
						this.statusType= 4;
				}
			}
			if(statusNodeList.item(i).getNodeName().equalsIgnoreCase(keyTable[0]))
			{
				if(statusNodeList.item(i).getFirstChild() != null)
				{	
					this.statusName = statusNodeList.item(i).getFirstChild().getNodeValue().trim();
				}
				
			}
		}
	}
	public final int getStatus() {
		return statusCode;
	}
	public final int getStatusType() {
		return statusType;
	}

	public final String getStatusName() {
		return statusName;
	}

	// XOR each character with a five-value repeating key
	private static String decode(String encoded)
	{
		char ac[] = encoded.toCharArray();
		int l = 0;
		while(l < ac.length)
		{
			char c1 = ac[l];
			switch(l%5)
			{
			case 0: 
				c1 ^= 0x2b;
				break;
			case 1: 
				c1 ^= 0x1c;
				break;
			case 2: 
				c1 ^= 0x3d;
				break;
			case 3: 
				c1 ^= 0x70;
				break;				
			default:
				c1 ^= 0x39;
				break;
			}
			ac[l] = c1;	
			l++;
		}
		return new String(ac).intern();
	}
	
	/**
	 * Runs once at class load, so keyTable holds its nine entries, indexes 0 to 8, before the
	 * constructor reads them.
	 */
	static
	{
		key1 = decode("");
		key2 = decode("");
		key3 = decode("");
		key4 = decode("");
		key5 = decode("");
		key6 = decode("");
		key7 = decode("");
		key8 = decode("");
		key9 = decode("");
		String keyArray[]=new String[9];
		keyArray[0] = decode("");
		keyArray[1] = decode("");
		keyArray[2] = decode("");
		keyArray[3] = decode("");
		keyArray[4] = decode("");
		keyArray[5] = decode("");
		keyArray[6] = decode("");
		keyArray[7] = decode("");
		keyArray[8] = decode("");
		keyTable=keyArray;
	}
	
		private static final String key1;
		private static final String key3;
		private static final String key9;
		private static final String key6;
		private static final String key5;
		private static final String key7;
		private static final String key8;
		private static final String key4;
		private static final String key2;
		private static final String[] keyTable;
}
