/*
 * Reads a result code from the whole document that owns the given element, not just from the
 * element itself. The trimmed text of the first element tagged strings[3] is mapped to one of four
 * int codes. The code stays -1 when no such element exists, when it has no children, or when its
 * text matches none of the four entries.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ResultCodeMessage2 extends BaseMessage {

    private int resultCode = -1;

    public ResultCodeMessage2(int messageID, Node message) throws Exception {
        super(messageID);
        
        // getOwnerDocument widens the search to the whole document. The list is in document order,
        // so only the first match is used.
        NodeList list = 
            message.getOwnerDocument().getElementsByTagName(strings[3]);

        if(list.getLength() > 0 && list.item(0).hasChildNodes()){
            // Only the first child's value is compared, and equals is case-sensitive.
            String valueStr = list.item(0).getFirstChild().getNodeValue().trim();
            // Entries are tried in this fixed order, so if two entries were equal, the earlier
            // branch would decide the code.
            if (valueStr.equals(strings[4])) {
                resultCode = 36;
            } else if (valueStr.equals(strings[0])) {
                resultCode = 86;
            } else if (valueStr.equals(strings[2])) {
                resultCode = 68;
            } else if (valueStr.equals(strings[1])) {
                resultCode = 146;
            }
        }  
    }
    
    public int getResultCode() {
        return resultCode;
    }
    

    private static final String keyOne;
    private static final String keyTwo;
    private static final String keyThree;
    private static final String keyFour;
    private static final String keyFive;
    private static final String[] strings;
    
    static {
        keyOne = decode("");
        keyTwo = decode("");
        keyThree = decode("");
        keyFour = decode("");
        keyFive = decode("");
        String[] obfStrings = new String[5];
        obfStrings[0] = decode("");
        obfStrings[1] = decode("");
        obfStrings[2] = decode("");
        obfStrings[3] = decode("");
        obfStrings[4] = decode("");
        strings = obfStrings;
    }

    // Reverses the XOR applied to the stored string literals
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int decryptKey;
            // Keys 87, 64, 19, 108, 78 repeat every five characters. For example, index 9 gives 9
            // % 5 = 4 and key 78.
            switch (index % 5) {
                case 0:
                    decryptKey = 87;
                    break;
                case 1:
                    decryptKey = 64;
                    break;
                case 2:
                    decryptKey = 19;
                    break;
                case 3:
                    decryptKey = 108;
                    break;
                default:
                    decryptKey = 78;
                    break;
            }
            chars[index] = (char) (chars[index] ^ decryptKey);
            index++;
        }
        return new String(chars).intern();
    }
}
