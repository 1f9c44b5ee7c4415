/*
 * Builds an antenna group message from a DOM scenario element: after checking the root element's
 * name, it walks the children for the message text, the id and an entries container. Each entry
 * section inside the container is turned into a set of RaeFullRecord objects filled from name,
 * type and state fields, and the set is stored in a map keyed by the section's group index.
 * Parsing runs once, inside the constructor, and the map is then read through getEntriesByIndex.
 */
package com.nokia.em.bts.coreasset.message;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement.RaeFullRecord;
import com.nokia.em.bts.rp.master.tool.NodeParser;

public class AntennaGroupMessage
  extends CoreAssetMessage3
{
  private Set<RaeFullRecord> entrySet;
  private Map<Integer, Set<RaeFullRecord>> entriesByIndex;
  
  /**
   * When the root element's name does not match, the constructor returns right after super(id), so
   * the entries map stays null and the getter returns null.
   */
  public AntennaGroupMessage(int id, Node scenarioRawNode)
  {
    super(id);
    if (!tag[9].equals(scenarioRawNode.getNodeName())) {
      return;
    }
    // The map is created before parsing because parseEntrySet writes into it for each section.
    entriesByIndex = new HashMap<>();
    parseChildren(scenarioRawNode);
  }
  
  private void parseChildren(Node root)
  {
    NodeList childList = root.getChildNodes();
    
    // Children are matched by node name only, so text nodes, comments and unknown elements fall
    // through every branch and are skipped.
    for (int s = 0; s < childList.getLength(); s++)
    {
      Node childNode = childList.item(s);
      String nodeName = childNode.getNodeName();
      
      if (tag[5].equals(nodeName))
      {
        text = parseText(childNode.getTextContent());
      }
      else if (tag[3].equals(nodeName))
      {
        id = NodeParser.parse(childNode);
      }
      else if (tag[4].equals(nodeName))
      {
        parseEntries(childNode);
      }
    }
  }
  
  private void parseEntries(Node entriesNode)
  {
    NodeList childList = entriesNode.getChildNodes();
    for (int s = 0; s < childList.getLength(); s++)
    {
      Node childNode = childList.item(s);
      String sectionName = childNode.getNodeName();
      if (tag[0].equals(sectionName))
      {
        parseEntrySet(childNode);
      }
    }
  }
  
  /**
   * Builds a fresh set for each section, so sections do not share records. Index children and
   * record children may come in any order, because the set is stored only after the loop ends.
   */
  private void parseEntrySet(Node sectionNode)
  {
    NodeList childList = sectionNode.getChildNodes();
    int groupIndex = 0;
    
    entrySet = new HashSet<>();
    
    for (int s = 0; s < childList.getLength(); s++)
    {
      Node childNode = childList.item(s);
      String childName = childNode.getNodeName();
      RaeFullRecord entry = new RaeFullRecord();
      if (tag[2].equals(childName))
      {
        String indexString = childNode.getTextContent();
        // Text that is not a plain integer, including text with surrounding whitespace since it is
        // not trimmed, throws NumberFormatException out of the constructor.
        groupIndex = Integer.valueOf(indexString).intValue();
      }
      else if (tag[1].equals(childName))
      {
        parseEntryFields(childNode, entry);
        entrySet.add(entry);
      }
    }
    // A section with no index child is stored under 0, and a later section with the same index
    // replaces the earlier set in the map.
    entriesByIndex.put(Integer.valueOf(groupIndex), entrySet);
  }
  
  /**
   * Fields that match none of the three names are ignored; getTextContent also collects text from
   * nested elements inside a field.
   */
  private void parseEntryFields(Node entry, RaeFullRecord parsedEntry)
  {
    NodeList fieldList = entry.getChildNodes();
    
    for (int j = 0; j < fieldList.getLength(); j++)
    {
      Node field = fieldList.item(j);
      String fieldName = field.getNodeName();
      String fieldValue = field.getTextContent();
      
      if (tag[8].equals(fieldName))
      {
        parsedEntry.setName(fieldValue);
      }
      else if (tag[7].equals(fieldName))
      {
        parsedEntry.setType(fieldValue);
      }
      else if (tag[6].equals(fieldName)) {
        parsedEntry.setState(fieldValue);
      }
    }
  }
  
  /**
   * Returns the live map, not a copy, or null when the root name did not match.
   */
  public Map<Integer, Set<RaeFullRecord>> getEntriesByIndex()
  {
    return entriesByIndex;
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
        key = 2;
        break;
      case 1:
        key = 19;
        break;
      case 2:
        key = 20;
        break;
      case 3:
        key = 122;
        break;
      default:
        key = 96;
        break;
      }
      // XOR with the same key undoes itself, so the key cycle repeats every five characters.
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
  
  private static final String ELEMENT_NAME_1 = decode("");
  private static final String ELEMENT_NAME_2 = decode("");
  private static final String ELEMENT_NAME_3 = decode("");
  private static final String ELEMENT_NAME_4 = decode("");
  private static final String ELEMENT_NAME_5 = decode("");
  private static final String ELEMENT_NAME_6 = decode("");
  private static final String ELEMENT_NAME_7 = decode("");
  private static final String ELEMENT_NAME_8 = decode("");
  private static final String ELEMENT_NAME_9 = decode("");
  private static final String ELEMENT_NAME_10 = decode("");
  private static final String[] tag = {
    decode(""), decode(""), decode(""), decode(""), decode(""),
    decode(""), decode(""), decode(""), decode(""), decode("")
  };
}
