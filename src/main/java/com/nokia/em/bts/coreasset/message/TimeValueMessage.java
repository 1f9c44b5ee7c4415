/*
 * Carries one long time value, either passed in directly or parsed from the text of a named child
 * element of a DOM node. When no such child exists the value stays at -1, and bad number text
 * raises an exception with a message built around that text.
 */
package com.nokia.em.bts.coreasset.message;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.nokia.em.bts.rp.master.message.BaseMessage;

public class TimeValueMessage
  extends BaseMessage
{
  public TimeValueMessage(int id, long value)
  {
    super(id);
    timeValue = value;
  }
  
  public TimeValueMessage(int id, Node scenarioRawNode) throws Exception
  {
    super(id);
    String valueText = tag[2];
    
    // -1 is what getTimeValue returns when no matching child element is found.
    timeValue = -1L;
    
    NodeList children = scenarioRawNode.getChildNodes();
    for (int i = 0; i < children.getLength(); i++) {
      // Children without a first child are skipped, which also filters out empty elements; if
      // several children match, the last one wins.
      if (children.item(i).getFirstChild() != null) {
        if (children.item(i).getNodeName().equals(tag[3]))
        {
          try
          {
            valueText = children.item(i).getFirstChild().getNodeValue().trim();
            timeValue = Long.parseLong(valueText);
          }
          catch (Exception exception)
          {
            // Any failure, including a non-numeric value or a first child with no node value, is
            // rethrown as a plain Exception whose message wraps the most recently read text
            // between two fixed strings.
            throw new Exception(new StringBuilder(tag[1]).append(valueText).append(tag[0]).toString());
          }
        }
      }
    }
  }
  
  public final long getTimeValue()
  {
    return timeValue;
  }
  
  // Reverses the XOR obfuscation of the string literals below.
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
      case 0:
        key = 123;
        break;
      case 1:
        key = 118;
        break;
      case 2:
        key = 127;
        break;
      case 3:
        key = 39;
        break;
      default:
        key = 109;
        break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
  
  private long timeValue;
  private static final String ELEMENT_NAME = decode("");
  private static final String[] tag = {
    decode(""), decode(""), decode(""), decode("")
  };
}
