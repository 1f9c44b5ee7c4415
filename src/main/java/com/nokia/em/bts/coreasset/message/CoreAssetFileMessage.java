/*
 * Builds a message from an XML node by reading a type element into an integer code and a
 * file-transfer element into a FileTransferInfo. The tag names and type values it compares against
 * come from the keys array, which the static initializer fills before any constructor runs. Both
 * lookups search the node's whole owner document and use only the first matching element. The
 * other constructor takes the type directly and leaves the transfer details null.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.filetransfer.FileTransferInfo;
import com.nokia.em.bts.rp.master.message.BaseMessage;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CoreAssetFileMessage extends BaseMessage
{
	/**
	 * Holds 34, 42 or 41 when the XML type text matches keys[3], keys[1] or keys[4]; otherwise -1.
	 */
	private int type;
	/**
	 * Stays null unless the document holds a file-transfer element that has children.
	 */
	private FileTransferInfo fileTransfer;
	/**
	 * Each keyN field is assigned names[N] at the end of the static initializer.
	 */
	private static final String key0;
	private static final String key1;
	private static final String key2;
	private static final String key3;
	private static final String key4;
	private static final String key5;
	private static final String key6;
	private static final String key7;
	private static final String key8;
	/**
	 * Shares the str array from the static initializer; the parsing constructor reads indexes 0 to
	 * 8 from it.
	 */
	private static final String[] keys;

	public CoreAssetFileMessage(int msgId, int type)
	{
		super(msgId);
		this.type = type;
	}

	/**
	 * Reads the type first, then the transfer details; a missing type element leaves type at -1
	 * without stopping the transfer parsing.
	 */
	public CoreAssetFileMessage(int msgId, Node node) throws Exception
	{
		super(msgId);
		type = -1;
		NodeList node_type = node.getOwnerDocument().getElementsByTagName(keys[8]);
		if ((node_type.getLength() > 0) && (node_type.item(0).hasChildNodes()))
		{
			// The text is trimmed and then compared ignoring case, so surrounding whitespace or a
			// different letter case still matches.
			String type_value = node_type.item(0).getFirstChild().getNodeValue().trim();
			if (type_value.equalsIgnoreCase(keys[3]))
			{
				type = 34;
			}
			else if (type_value.equalsIgnoreCase(keys[1]))
			{
				type = 42;
			}
			else if (type_value.equalsIgnoreCase(keys[4]))
			{
				type = 41;
			}
			else
			{
				type = -1;
			}
		}
		NodeList file_transfer = node.getOwnerDocument().getElementsByTagName(keys[2]);
		// Returning here keeps fileTransfer null, while the type parsed above is kept.
		if ((file_transfer.getLength() <= 0) || (!file_transfer.item(0).hasChildNodes()))
		{
			return;
		}
		NodeList file_transfer_info = file_transfer.item(0).getChildNodes();
		fileTransfer = new FileTransferInfo();
		for (int i = 0; i < file_transfer_info.getLength(); i++)
		{
			Node node_value = file_transfer_info.item(i);
			// Children without child nodes, such as whitespace text between elements, are skipped.
			if (node_value.hasChildNodes())
			{
				String node_name = node_value.getNodeName();
				// Children whose names match none of the four keys are ignored, so their fields
				// are never set.
				if (node_name.equalsIgnoreCase(keys[0]))
				{
					fileTransfer.setHost(node_value.getFirstChild().getNodeValue().trim());
				}
				else if (node_name.equalsIgnoreCase(keys[7]))
				{
					fileTransfer.setUserName(node_value.getFirstChild().getNodeValue().trim());
				}
				else if (node_name.equalsIgnoreCase(keys[6]))
				{
					fileTransfer.setPath(node_value.getFirstChild().getNodeValue().trim());
				}
				else if (node_name.equalsIgnoreCase(keys[5]))
				{
					// The password is stored as a char array rather than as a String.
					fileTransfer.setPassword(node_value.getFirstChild().getNodeValue().trim().toCharArray());
				}
			}
		}
	}

	/**
	 * Returns null when the parsing constructor found no usable transfer element, or when the
	 * int-type constructor was used.
	 */
	public final FileTransferInfo getFileTransfer()
	{
		return fileTransfer;
	}

	public final int getType()
	{
		return type;
	}

	// Decodes the XOR-masked string constants, one per pass of the state machine.
	static
	{
		String[] str = new String[9];
		String[] names = new String[9];
		int index = 0;
		String encoded = "";
		// Starting at 8, states 8 to 16 fill names in the order 0, 8, 1, 6, 5, 3, 2, 7, 4. State
		// -1 then reaches the default case, which writes str[0], and states 0 to 7 write str[1] to
		// str[8], making 18 passes in all.
		int state = 8;
	decode:
		while (true)
		{
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			for (/**/; length > pos; pos++)
			{
				char c = chars[pos];
				int mask;
				// The mask repeats every five characters; for example, position 7 gives 7 % 5 = 2
				// and mask 69, and position 4 falls to the default case with mask 31.
				switch (pos % 5)
				{
				default:
					mask = 31;
					break;
				case 0:
					mask = 51;
					break;
				case 1:
					mask = 22;
					break;
				case 2:
					mask = 69;
					break;
				case 3:
					mask = 40;
					break;
				}
				chars[pos] = (char) (c ^ mask);
			}
			// Interning means equal decoded strings share one instance.
			String decoded = new String(chars).intern();
			switch (state)
			{
			case 0:
				str[index] = decoded;
				index = 2;
				encoded = "";
				state = 1;
				continue decode;
			case 1:
				str[index] = decoded;
				index = 3;
				encoded = "";
				state = 2;
				continue decode;
			case 2:
				str[index] = decoded;
				index = 4;
				encoded = "";
				state = 3;
				continue decode;
			case 3:
				str[index] = decoded;
				index = 5;
				encoded = "";
				state = 4;
				continue decode;
			case 4:
				str[index] = decoded;
				index = 6;
				encoded = "";
				state = 5;
				continue decode;
			case 5:
				str[index] = decoded;
				index = 7;
				encoded = "";
				state = 6;
				continue decode;
			case 6:
				str[index] = decoded;
				index = 8;
				encoded = "";
				state = 7;
				continue decode;
			case 7:
				str[index] = decoded;
				// This is the only exit from the loop, reached after str[8] has been written.
				break decode;
			case 8:
				names[0] = decoded;
				encoded = "";
				state = 9;
				continue decode;
			case 9:
				names[8] = decoded;
				encoded = "";
				state = 10;
				continue decode;
			case 10:
				names[1] = decoded;
				encoded = "";
				state = 11;
				continue decode;
			case 11:
				names[6] = decoded;
				encoded = "";
				state = 12;
				continue decode;
			case 12:
				names[5] = decoded;
				encoded = "";
				state = 13;
				continue decode;
			case 13:
				names[3] = decoded;
				encoded = "";
				state = 14;
				continue decode;
			case 14:
				names[2] = decoded;
				encoded = "";
				state = 15;
				continue decode;
			case 15:
				names[7] = decoded;
				encoded = "";
				state = 16;
				continue decode;
			case 16:
				names[4] = decoded;
				encoded = "";
				state = -1;
				continue decode;
			// Only state -1 reaches this branch, so it runs once, between the names passes and the
			// str passes.
			default:
				str[index] = decoded;
				index = 1;
				encoded = "";
				state = 0;
				continue decode;
			}
		}
		key0 = names[0];
		key1 = names[1];
		key2 = names[2];
		key3 = names[3];
		key4 = names[4];
		key5 = names[5];
		key6 = names[6];
		key7 = names[7];
		key8 = names[8];
		keys = str;
	}
}
