/*
 * Holds one scenario read from a DOM node list, made of a name, a type, a description and an
 * ordered list of ScenarioStep objects. The constructor reads the children at once: each known
 * element either sets a field or adds a step, and every other node is ignored. toXml writes these
 * fields, and then each step's own toXml output, back as text. All element names and markup pieces
 * come from encodedStrings, which the static initializer fills in a set order together with four
 * static tag fields.
 */
package com.nokia.em.bts.coreasset.scenario.remoteselftest;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class ScenarioConfig
{
  /**
   * The steps appear in the same order as their elements in the source node list. The list is
   * returned directly by getSteps, so callers can change it.
   */
  private List<ScenarioStep> steps = new ArrayList();
  private String name;
  private String description;
  private String type;
  private static String nameTag;
  private static String typeTag;
  private static String valueTag;
  private static String stepTag;
  /**
   * Holds eight entries. The static initializer writes slots 0 to 7 in order, after the four tag
   * fields.
   */
  private static final String[] encodedStrings;
  
  public ScenarioConfig(NodeList children)
  {
    parseChildren(children);
  }
  
  public List<ScenarioStep> getSteps()
  {
    return this.steps;
  }
  
  public void setName(String name)
  {
    this.name = name;
  }
  
  public void setDescription(String description)
  {
    this.description = description;
  }
  
  public void setType(String type)
  {
    this.type = type;
  }
  
  /**
   * The output is the fixed pieces from encodedStrings in the order 1, 3, 0 and 2, with name, type
   * and description between them, followed by each step's markup. A field that was never set is
   * written as the text "null" by StringBuilder. Field text is added unchanged.
   */
  public String toXml()
  {
    StringBuilder builder = new StringBuilder();
    builder.append(encodedStrings[1]);
    builder.append(encodedStrings[3]);
    builder.append(this.name);
    builder.append(encodedStrings[0]);
    builder.append(this.type);
    builder.append(encodedStrings[2]);
    builder.append(this.description);
    // Steps are written in list order, so any additions made through getSteps also appear in the
    // output.
    for (ScenarioStep step : this.steps)
    {
      builder.append(step.toXml());
    }
    return builder.toString();
  }
  
  /**
   * Only direct children are checked, by exact node name. Text and comment nodes match no name and
   * are skipped. A repeated name, type or description element overwrites the earlier value.
   */
  private void parseChildren(NodeList children)
  {
    for (int i = 0; i < children.getLength(); i++)
    {
      Node node = children.item(i);
      
      if (encodedStrings[6].equals(node.getNodeName()))
      {
        // getTextContent joins all text below the node, and trim removes the whitespace around it.
        setName(node.getTextContent().trim());
        continue;
      }
      if (encodedStrings[7].equals(node.getNodeName()))
      {
        setType(node.getTextContent().trim());
        continue;
      }
      if (encodedStrings[4].equals(node.getNodeName()))
      {
        setDescription(node.getTextContent().trim());
        continue;
      }
      if (encodedStrings[5].equals(node.getNodeName()))
      {
        // Each step element's children are given to ScenarioStep, which parses them in its own
        // constructor.
        NodeList childList = node.getChildNodes();
        

        ScenarioStep step = new ScenarioStep(childList);
        getSteps().add(step);
      }
    }
  }
  
  // builds the string table used by this class
  static
  {
    String[] table = new String[8];
    String[] target = table;
    int slot = 0;
    String encoded = "";
    // Starting at step 7, the first four passes fill stepTag, valueTag, nameTag and typeTag. Step
    // 10 then sets step to -1, whose default case begins the table at slot 0.
    int step = 7;
    decode: while (true)
    {
      int current = step;
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int pos = 0;
      int limit = length;
      char[] buffer = chars;
      int state;
      if (length == 1) {
        state = 0;
      } else {
        state = 1;
      }
      while (true)
      {
        if (state == 0)
        {
          char[] work = buffer;
          int index = pos;
          while (true)
          {
            char ch = work[index];
            int key;
            // The XOR key depends on the character's position modulo 5, so a five-character string
            // uses each key once.
            switch (pos % 5)
            {
            case 0: 
              key = 105;
              break;
            case 1: 
              key = 83;
              break;
            case 2: 
              key = 33;
              break;
            case 3: 
              key = 2;
              break;
            default: 
              key = 12;
            }
            work[index] = ((char)(ch ^ key));
            pos++;
            if (limit != 0) {
              break;
            }
            work = buffer;
            index = limit;
          }
          state = 1;
          continue;
        }
        if (limit <= pos)
        {
          // The value just built goes to whichever target the current step names, then the next
          // encoded text and step are set up for the next pass.
          String decoded = new String(buffer).intern();
          switch (current)
          {
          case 0: 
            target[slot] = decoded;
            target = table;
            slot = 2;
            encoded = "";
            step = 1;
            continue decode;
          case 1: 
            target[slot] = decoded;
            target = table;
            slot = 3;
            encoded = "";
            step = 2;
            continue decode;
          case 2: 
            target[slot] = decoded;
            target = table;
            slot = 4;
            encoded = "";
            step = 3;
            continue decode;
          case 3: 
            target[slot] = decoded;
            target = table;
            slot = 5;
            encoded = "";
            step = 4;
            continue decode;
          case 4: 
            target[slot] = decoded;
            target = table;
            slot = 6;
            encoded = "";
            step = 5;
            continue decode;
          case 5: 
            target[slot] = decoded;
            target = table;
            slot = 7;
            encoded = "";
            step = 6;
            continue decode;
          case 6: 
            target[slot] = decoded;
            // Step 6 writes slot 7, the last one, and publishes the finished table before leaving
            // the loop.
            encodedStrings = table;
            break decode;
          case 7: 
            stepTag = decoded;
            encoded = "";
            step = 8;
            continue decode;
          case 8: 
            valueTag = decoded;
            encoded = "";
            step = 9;
            continue decode;
          case 9: 
            nameTag = decoded;
            encoded = "";
            step = 10;
            continue decode;
          case 10: 
            typeTag = decoded;
            encoded = "";
            step = -1;
            continue decode;
          // Reached only from step -1. It fills slot 0 and moves to step 0, which fills slot 1.
          default: 
            target[slot] = decoded;
            target = table;
            slot = 1;
            encoded = "";
            step = 0;
            continue decode;
          }
        }
        state = 0;
      }
    }
  }
}
