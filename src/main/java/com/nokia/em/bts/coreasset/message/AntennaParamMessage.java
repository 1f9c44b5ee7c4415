/*
 * Builds a message from an XML element by reading the label and code child elements into one
 * RaeNameCodePair, then classifies that pair. getKind maps the label to 36 or 37, or to -1 when it
 * matches neither entry, and hasValue also requires a code other than a reserved entry. getText
 * returns the code. All the tag names and values it compares against come from the static strings
 * table, which is filled once when the class loads.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement.RaeNameCodePair;
import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.tool.NodeParser;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AntennaParamMessage extends BaseMessage {

    private RaeNameCodePair parameter = new RaeNameCodePair();

    public AntennaParamMessage(int messageID, Node message) throws Exception {
        super(messageID);
        
        NodeList childs = message.getChildNodes();
        
        // Only direct children are scanned. If several children share a tag, the last one wins
        // because each match overwrites the pair.
        for(int i = 0; i < childs.getLength(); ++i) {                           
            Node child = childs.item(i);
            
            if (child != null) {                
                if (child.getNodeName().equals(strings[4])) {
                    parameter.setLabel(child.getTextContent());
                } else if (child.getNodeName().equals(strings[3])) {                                
                    // The code is taken through NodeParser.parse rather than as raw text, unlike
                    // the label.
                    parameter.setCode(NodeParser.parse(child));                                      
                }
            }
        }
    }


    public RaeNameCodePair getParameter() {
        return parameter;
    }

    
    public boolean hasValue() {
        // The null test keeps a missing code from counting as a value. A code equal to strings[2]
        // also counts as no value.
        return (getKind() == 37 && parameter.getCode() != null && !strings[2].equals(parameter.getCode()));
    }
    

    public int getKind() {        
        int retVal = -1;
        
        // Both tests run in turn, so a label equal to both entries ends as 37. A null label fails
        // equalsIgnoreCase and leaves -1.
        if (strings[1].equalsIgnoreCase(parameter.getLabel())) {
            retVal = 36;
        }
                        
        if (strings[0].equalsIgnoreCase(parameter.getLabel())) {
            retVal = 37;
        }
        
        return retVal;
    }
    

    public String getText() {        
        return parameter.getCode();
    }
    

    private static final String keyOne;
    private static final String keyTwo;
    static final String keyThree;
    static final String keyFour;
    private static final String[] strings;
    
    static {
      keyOne = decode("");
      keyThree = decode("");
      keyTwo = decode("");
      keyFour = decode("");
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
      // The key cycles every five characters. For example, index 7 gives 7 % 5 = 2 and key 30,
      // while positions 3 and 4 both use 84.
      while (index < chars.length) {
        int decryptKey;
        switch (index % 5) {
          case 0:
            decryptKey = 43;
            break;
          case 1:
            decryptKey = 1;
            break;
          case 2:
            decryptKey = 30;
            break;
          case 3:
            decryptKey = 84;
            break;
          default:
            decryptKey = 84;
            break;
        }
        chars[index] = (char) (chars[index] ^ decryptKey);
        index++;
      }
      return new String(chars).intern();
    }
}
