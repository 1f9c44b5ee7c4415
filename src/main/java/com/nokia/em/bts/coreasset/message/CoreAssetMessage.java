/*
 * Builds a message from a DOM request by scanning the request's direct children in order. Children
 * with certain names have their trimmed text compared against a static name table, which sets a
 * primary and a secondary code. Another named child has its subtree turned into the payload string
 * by NodeParser. The name table is filled once at class load through decode.
 * CoreAssetConfig.enabled decides whether a match ends the comparisons for that child.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.tool.NodeParser;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CoreAssetMessage
  extends BaseMessage
{
  /**
   * Each child can overwrite codes or the payload set by an earlier child, so the last matching
   * child wins in either mode.
   */
  public CoreAssetMessage(int sequenceID, Node request)
    throws Exception
  {
    super(sequenceID);
    // The flag is read once, so one request is handled in a single mode even if the config changes
    // during the loop.
    boolean enabled = CoreAssetConfig.enabled;
    NodeList nodeList = request.getChildNodes();
    // With the flag set, a matching value does not stop the remaining
    // comparisons; the default primary code is set only when none matched.
    for (int i = 0; (enabled && i == 0 && nodeList.getLength() > 0) || i < nodeList.getLength(); i++)
    {
      Node node = nodeList.item(i);
      // Breaking out of this label skips only the code mapping; the payload check after the block
      // still runs for the same child.
      codes:
      {
        // A child with no text first child is never mapped, but it can still be parsed as the
        // payload below.
        if (!node.hasChildNodes() || node.getFirstChild() == null
            || node.getFirstChild().getNodeValue() == null) {
          break codes;
        }
        if (node.getNodeName().equals(nodeNames[13]))
        {
          String str = node.getFirstChild().getNodeValue().trim();
          if (str.equals(nodeNames[3]))
          {
            // With the flag off, a match sets 36 and stops here. With it on, the later checks
            // still run, so a later equal entry would overwrite 36.
            this.primaryCode = 36;
            if (!enabled) {
              break codes;
            }
          }
          if (str.equals(nodeNames[0]))
          {
            this.primaryCode = 37;
            if (!enabled) {
              break codes;
            }
          }
          if (str.equals(nodeNames[4]))
          {
            this.primaryCode = 66;
            if (!enabled) {
              break codes;
            }
          }
          if (str.equals(nodeNames[1]))
          {
            this.primaryCode = 88;
            if (!enabled) {
              break codes;
            }
          }
          if (str.equals(nodeNames[5]))
          {
            this.primaryCode = 89;
            if (!enabled) {
              break codes;
            }
          }
          if (str.equals(nodeNames[7]))
          {
            this.primaryCode = 27;
            if (!enabled) {
              break codes;
            }
          }
          // The check is on the field, so a code set by an earlier child also blocks the fallback.
          // Example: a first child sets 37 and a second child has unmatched text. With the flag on
          // the code stays 37; with it off it becomes 28.
          if (!enabled || this.primaryCode == -1) {
            this.primaryCode = 28;
          }
          // With the flag on, control falls through to the secondary-name comparison for this same
          // child.
          if (!enabled) {
            break codes;
          }
        }
        // The secondary code has no fallback, so unmatched text leaves it at -1 or at an earlier
        // child's value.
        if (node.getNodeName().equals(nodeNames[6]))
        {
          String str = node.getFirstChild().getNodeValue().trim();
          if (str.equals(nodeNames[12]))
          {
            this.secondaryCode = 90;
            if (!enabled) {
              break codes;
            }
          }
          if (str.equals(nodeNames[8]))
          {
            this.secondaryCode = 91;
            if (!enabled) {
              break codes;
            }
          }
          if (str.equals(nodeNames[10]))
          {
            this.secondaryCode = 92;
            if (!enabled) {
              break codes;
            }
          }
          if (str.equals(nodeNames[2]))
          {
            this.secondaryCode = 93;
            if (!enabled) {
              break codes;
            }
          }
          if (str.equals(nodeNames[9])) {
            this.secondaryCode = 94;
          }
        }
      }
      // This check sits outside the label, so every child is tested regardless of breaks.
      if (node.getNodeName().equals(nodeNames[11])) {
        this.payload = NodeParser.parse(node);
      }
    }
  }
  
  public int getPrimaryCode()
  {
    return this.primaryCode;
  }
  
  public int getSecondaryCode()
  {
    return this.secondaryCode;
  }
  
  public String getPayload()
  {
    return this.payload;
  }
  
  /**
   * -1 marks an unset code; the fallback test above relies on it.
   */
  private int primaryCode = -1;
  private int secondaryCode = -1;
  private String payload = "";
  private static final String unusedText1;
  private static final String unusedText2;
  private static final String unusedText3;
  private static final String unusedText4;
  private static final String unusedText5;
  private static final String unusedText6;
  private static final String unusedText7;
  private static final String unusedText8;
  private static final String unusedText9;
  private static final String unusedText10;
  private static final String unusedText11;
  private static final String unusedText12;
  private static final String unusedText13;
  private static final String unusedText14;
  private static final String[] nodeNames;
  
  static
  {
    unusedText7 = decode("");
    unusedText13 = decode("");
    unusedText8 = decode("");
    unusedText3 = decode("");
    unusedText14 = decode("");
    unusedText9 = decode("");
    unusedText2 = decode("");
    unusedText6 = decode("");
    unusedText5 = decode("");
    unusedText10 = decode("");
    unusedText12 = decode("");
    unusedText1 = decode("");
    unusedText4 = decode("");
    unusedText11 = decode("");
    // Indices 0 to 13 are the ones the constructor compares against, and all are filled before any
    // instance exists.
    String[] names = new String[14];
    for (int i = 0; i < names.length; i++) {
      names[i] = decode("");
    }
    nodeNames = names;
  }
  
  // XORs each character with a repeating five-value key.
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      // The key depends on the position modulo 5; for example, position 7 gives 7 % 5 = 2, which
      // selects 12.
      switch (i % 5)
      {
      case 0: 
        key = 15;
        break;
      case 1: 
        key = 12;
        break;
      case 2: 
        key = 12;
        break;
      case 3: 
        key = 48;
        break;
      default: 
        key = 94;
      }
      // XOR is its own inverse, so decoding an output again restores the input.
      chars[i] = (char) (chars[i] ^ key);
    }
    // Interning returns one shared instance per distinct value.
    return new String(chars).intern();
  }
}
