/*
 * Holds one step of a scenario read from a DOM node list, made of a name, a kind, a value and a
 * list of EndpointConfig commands. parseChildren sets the fields from named child elements. It
 * looks inside one kind of container element and turns each command element there into an
 * EndpointConfig, built from a target attribute and the command's child nodes. toXml writes the
 * fields with fixed markup pieces and then each command's format output. All names come from
 * encodedStrings, which the static initializer fills after five static tag fields.
 */
package com.nokia.em.bts.coreasset.scenario.remoteselftest;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class ScenarioStep
{
  /**
   * Commands are kept in document order, across all container elements in the step. getCommands
   * returns this list itself, not a copy.
   */
  private List<EndpointConfig> commands = new ArrayList();
  private String name;
  private String kind;
  private String value;
  private static String paramTag;
  private static String valueTag;
  private static String kindTag;
  private static String nameTag;
  private static String actionTag;
  /**
   * Holds ten entries, written to slots 0 through 9 in order by the static initializer.
   */
  private static final String[] encodedStrings;
  
  public ScenarioStep(NodeList children)
  {
    parseChildren(children);
  }
  
  public List<EndpointConfig> getCommands()
  {
    return this.commands;
  }
  
  public void setName(String name)
  {
    this.name = name;
  }
  
  public void setKind(String kind)
  {
    this.kind = kind;
  }
  
  public void setValue(String value)
  {
    this.value = value;
  }
  
  /**
   * The layout is pieces 8, 6, 9 and 7 from encodedStrings with name, kind and value between them,
   * then each endpoint's format output. Any unset field is written as "null".
   */
  public String toXml()
  {
    StringBuilder builder = new StringBuilder();
    builder.append(encodedStrings[8]);
    builder.append(encodedStrings[6]);
    builder.append(this.name);
    builder.append(encodedStrings[9]);
    builder.append(this.kind);
    builder.append(encodedStrings[7]);
    builder.append(this.value);
    for (EndpointConfig endpoint : this.commands)
    {
      builder.append(endpoint.format());
    }
    return builder.toString();
  }
  
  /**
   * Matching uses exact node names on direct children. A later name, kind or value element
   * replaces an earlier one, while command containers add to the list.
   */
  private void parseChildren(NodeList children)
  {
    for (int i = 0; i < children.getLength(); i++)
    {
      Node node = children.item(i);
      
      // The checks test name, kind, value and container in that order; each continue stops a node
      // from matching more than one.
      if (encodedStrings[1].equals(node.getNodeName()))
      {
        setName(node.getTextContent().trim());
        continue;
      }
      if (encodedStrings[5].equals(node.getNodeName()))
      {
        setKind(node.getTextContent().trim());
        continue;
      }
      if (encodedStrings[4].equals(node.getNodeName()))
      {
        setValue(node.getTextContent().trim());
        continue;
      }
      if (encodedStrings[3].equals(node.getNodeName()))
      {
        NodeList childList = node.getChildNodes();
        

        // Only direct children of the container named in encodedStrings[0] become commands. Other
        // nodes inside the container, such as whitespace text, are skipped.
        for (int j = 0; j < childList.getLength(); j++)
        {
          Node command = childList.item(j);
          
          if (encodedStrings[0].equals(command.getNodeName()))
          {
            NodeList cmdParams = command.getChildNodes();
            

            // Each command element must carry the attribute named in encodedStrings[2]. Without it
            // getNamedItem returns null and getNodeValue throws NullPointerException.
            Node target = command.getAttributes().getNamedItem(encodedStrings[2]);
            String targetId = target.getNodeValue();
            // The command's whole child list, text nodes included, is handed to EndpointConfig
            // together with the attribute value.
            EndpointConfig endpoint = new EndpointConfig(targetId, cmdParams);
            getCommands().add(endpoint);
          }
        }
      }
    }
  }
  
  // builds the string table used by this class
  static
  {
    String[] table = new String[10];
    String[] target = table;
    int slot = 0;
    String encoded = "";
    // Starting at step 9, the first five passes fill actionTag, kindTag, paramTag, nameTag and
    // valueTag. Step 13 sets step to -1, so the default case then writes table slot 0.
    int step = 9;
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
            // Keys repeat every five characters, for example index 7 uses the same key as index 2.
            // One character is changed per pass through the state-0 block.
            switch (pos % 5)
            {
            case 0: 
              key = 105;
              break;
            case 1: 
              key = 35;
              break;
            case 2: 
              key = 31;
              break;
            case 3: 
              key = 6;
              break;
            default: 
              key = 40;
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
        // Decoding is complete once pos reaches the length. The switch then stores the result and
        // prepares the next step.
        if (limit <= pos)
        {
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
            target = table;
            slot = 8;
            encoded = "";
            step = 7;
            continue decode;
          case 7: 
            target[slot] = decoded;
            target = table;
            slot = 9;
            encoded = "";
            step = 8;
            continue decode;
          case 8: 
            target[slot] = decoded;
            // Step 8 fills slot 9 and only then assigns the final field, which ends the loop.
            encodedStrings = table;
            break decode;
          case 9: 
            actionTag = decoded;
            encoded = "";
            step = 10;
            continue decode;
          case 10: 
            kindTag = decoded;
            encoded = "";
            step = 11;
            continue decode;
          case 11: 
            paramTag = decoded;
            encoded = "";
            step = 12;
            continue decode;
          case 12: 
            nameTag = decoded;
            encoded = "";
            step = 13;
            continue decode;
          case 13: 
            valueTag = decoded;
            encoded = "";
            step = -1;
            continue decode;
          // Runs once, for step -1. It stores slot 0 and hands over to step 0, which fills slot 1.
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
