/*
 * Parses an XML element into a FileTransferInfo. It looks for child elements named keyTable[3] and
 * copies the trimmed text of their matching grandchildren into the path, user name, host and
 * password. All name checks are case-sensitive through compareTo. The static initializer fills
 * keyTable through decode at class load, before the constructor runs.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.filetransfer.FileTransferInfo;
import com.nokia.em.bts.rp.master.message.BaseMessage;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AssetTransferMessage extends BaseMessage {

	private FileTransferInfo transferInfo;

	public AssetTransferMessage(int id, Node xmlElement)
			throws Exception {

		super(id);
		NodeList transferInfoNodeList = xmlElement.getChildNodes();
		transferInfo = new FileTransferInfo();
		// Presetting the path means getTransferInfo carries an empty path rather than an unset one
		// when no path element appears; the other fields are not set here.
		transferInfo.setPath("");

		for (int i = 0; i < transferInfoNodeList.getLength(); i++) {
			if (transferInfoNodeList
					.item(i)
					.getNodeName()
					.compareTo(
							keyTable[3]) == 0) {

				NodeList fileInfoNodeList = transferInfoNodeList.item(i)
						.getChildNodes();
				for (int k = 0; k < fileInfoNodeList.getLength(); k++) {
					Node infoNode = fileInfoNodeList.item(k);
					// Grandchildren without content are skipped so getFirstChild below is
					// non-null; a later matching element overwrites an earlier value.
					if (infoNode.hasChildNodes()) {
						if (infoNode
								.getNodeName()
								.compareTo(
										keyTable[1]) == 0) {
							transferInfo.setPath(infoNode.getFirstChild()
									.getNodeValue().trim());
						} else if (infoNode
								.getNodeName()
								.compareTo(
										keyTable[4]) == 0) {
							transferInfo.setUserName(infoNode.getFirstChild()
									.getNodeValue().trim());
						} 
						else if (infoNode
								.getNodeName()
								.compareTo(
										keyTable[0]) == 0) {
							transferInfo.setHost(infoNode.getFirstChild()
									.getNodeValue().trim());
						}
						else if (infoNode
								.getNodeName()
								.compareTo(
										keyTable[2]) == 0) {
							// The password is stored as a char array, not a String.
							transferInfo.setPassword(infoNode.getFirstChild()
									.getNodeValue().trim().toCharArray());
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the instance built by the constructor, not a copy.
	 */
	public FileTransferInfo getTransferInfo() {
		return transferInfo;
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
				c1 ^= 0x78;
				break;
			case 1: 
				c1 ^= 0x1c;
				break;
			case 2: 
				c1 ^= 0x1d;
				break;
			case 3: 
				c1 ^= 0x1c;
				break;				
			default:
				c1 ^= 0x15;
				break;
			}
			ac[l] = c1;	
			l++;
		}
		return new String(ac).intern();
	}
	
	/**
	 * Fills keyTable with five entries, indexes 0 to 4, which the constructor reads.
	 */
	static
	{
		key1 = decode("");
		key2 = decode("");
		key3 = decode("");
		key4 = decode("");
		key5 = decode("");
		String keyArray[]=new String[5];
		keyArray[0] = decode("");
		keyArray[1] = decode("");
		keyArray[2] = decode("");
		keyArray[3] = decode("");
		keyArray[4] = decode("");
		keyTable=keyArray;
	}
	
		private static final String key1;
		private static final String key2;
		private static final String key4;
		private static final String key3;
		private static final String key5;
		private static final String[] keyTable;
}
