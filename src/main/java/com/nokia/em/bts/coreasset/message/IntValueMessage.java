/*
 * Holds one int message value, either given directly or read from an XML element, and records in
 * valid whether a number was actually taken. The XML constructor looks for children named
 * strings[0] and reads the trimmed text of each one's first child. It parses that text only if it
 * matches the pattern strings[1]. Any other child that is not a text node aborts construction.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class IntValueMessage extends BaseMessage {

    private boolean valid = false;
    private int value;


    public IntValueMessage(int messageID, int value) {
        super(messageID);
        valid = true;
        this.value = value;
    }


    public IntValueMessage(int messageID, Node message)
                    throws Exception {
            super(messageID);

            // Init
            value = -1;

            NodeList nl = message.getChildNodes();
            for (int i = 0; i < nl.getLength(); ++i) {
                // compareTo equal to 0 is an exact, case-sensitive name match. Each later matching
                // child that parses overwrites the value.
                if (nl.item(i).getNodeName().compareTo(strings[0]) == 0) {
                 // If there is a directly linked #text node, take this one as the value
                  Node currentNode = nl.item(i);
                  if(currentNode.getFirstChild() != null)
                  {
                      // Only the first child is read, trimmed, so " 42\n" becomes "42".
                      String valueStr = currentNode.getFirstChild().getNodeValue().trim();

                      if (valueStr.matches(strings[1])) {
                          // Text beyond the int range makes parseInt throw NumberFormatException,
                          // which ends construction.
                          value = Integer.parseInt(valueStr);
                          valid = true;
                      }
                  }
                } else if (nl.item(i).getNodeType() != Node.TEXT_NODE) {
                    // Whitespace text between elements is tolerated, but any other element or node
                    // type fails with message strings[2].
                    throw new InstantiationException(strings[2]);
                }
            }
    }


    /**
     * Return the value of this message. See isValid() to determine if the value
     * was set during construction of this object.
     *
     * @return the cast, signed, int value of the message
     */
    public final int getValue() {
        return value;
    }


    public final boolean isValid() {
        return valid;
    }
    

    private static final String keyName;
    private static final String[] strings;
    
    static {
        keyName = decode("");
        String[] obfStrings = new String[3];
        obfStrings[0] = decode("");
        obfStrings[1] = decode("");
        obfStrings[2] = decode("");
        strings = obfStrings;
    }

    // Reverses the XOR applied to the stored string literals
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int decryptKey;
            // Keys 106, 4, 46, 3, 57 repeat every five characters. For example, index 8 gives 8 %
            // 5 = 3 and key 3.
            switch (index % 5) {
                case 0:
                    decryptKey = 106;
                    break;
                case 1:
                    decryptKey = 4;
                    break;
                case 2:
                    decryptKey = 46;
                    break;
                case 3:
                    decryptKey = 3;
                    break;
                default:
                    decryptKey = 57;
                    break;
            }
            chars[index] = (char) (chars[index] ^ decryptKey);
            index++;
        }
        return new String(chars).intern();
    }
}
