/*
 * Turns an XML status element into a validity flag and a numeric code. The constructor walks the
 * element's children. A child named tagNames[1] that has a first child clears valid. Its trimmed
 * text is then compared with other tagNames entries to pick a code from 27 to 31. The code stays
 * -1 when nothing matches.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CoreAssetStatusMessage
    extends BaseMessage
{

    private static final String keyAlpha;
    private static final String keyBeta;
    private static final String keyGamma;
    private static final String keyDelta;
    private static final String keyEpsilon;
    private static final String keyZeta;
    /**
     * Index 1 is the state element name. Indices 5, 3, 4, 2 and 0 are the state values for codes
     * 27, 28, 29, 30 and 31.
     */
    private static final String tagNames[];
    /**
     * Becomes false once any state child with content is seen, even if its text matches no code.
     */
    private boolean valid;
    private int code;
    
    static {
        String stagNames[] = new String[6];
        keyZeta = decode("");
        keyBeta = decode("");
        keyAlpha = decode("");
        keyGamma = decode("");
        keyEpsilon = decode("");
        keyDelta = decode("");
        stagNames[0] = decode("");
        stagNames[1] = decode("");
        stagNames[2] = decode("");
        stagNames[3] = decode("");
        stagNames[4] = decode("");
        stagNames[5] = decode("");
        tagNames = stagNames;
    }

    public CoreAssetStatusMessage(int id, Node node) throws Exception
    {
        super(id);
        valid = true;
        code = -1;
        // Read once, so one branch behaviour holds for the whole scan.
        boolean enabled = AssetConfig.enabled;
        NodeList children = node.getChildNodes();
        // With the flag set, every state comparison is tried in turn.
        for(int i = 0; (i == 0 && enabled && children.getLength() > 0) || i < children.getLength(); i++)
        {
            if(
(children.item(i).getNodeName().compareTo(tagNames[1]) == 0 && 
children.item(i).getFirstChild() != null))
            {                valid = false;
                String state = children.item(i).getFirstChild().getNodeValue().trim();
               if(state.compareTo(tagNames[5]) == 0)
               {
code = 27;
// Without the flag, a match skips the remaining comparisons for this child. Later state children
// still overwrite code, so the last one wins.
if (!enabled)
continue;
               }

               if (state.compareTo(tagNames[3]) == 0)
               {
code = 28;
if (!enabled)
continue;
               }

               if (state.compareTo(tagNames[4]) == 0)
               {
code = 29;
if (!enabled)
continue;
               }

               if (state.compareTo(tagNames[2]) == 0)
               {
code = 30;
if (!enabled)
continue;
               }

               if (state.compareTo(tagNames[0]) == 0)
code = 31;
            }
        }
    }

    public boolean isValid()
    {
        return valid;
    }

    public int getCode()
    {
        return code;
    }

    /**
     * XORs each character with a key picked by its index modulo 5, then interns the result. For
     * example, index 7 gives 7 % 5 = 2, so key 114.
     */
    private static String decode(String enc){
         char[] ch = enc.toCharArray();
         for(int i = 0, j = 0; i < ch.length; i++)
         {
          j = i % 5;
          int k;
          
          switch(j)
          {
          case 0: // '\0'
           k = 23;
           break;

          case 1: // '\001'
           k = 77;
           break;

          case 2: // '\002'
           k = 114;
           break;

          case 3: // '\003'
           k = 22;
           break;

          default:
           k = 125;
           break;
          }
          
          ch[i] = (char)(k ^ ch[i]);
         }
         return new String(ch).intern();
    }
}
