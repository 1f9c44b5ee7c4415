/*
 * Holds BTS test cells as BtsTestCell objects in a Vector, built either from values passed in
 * directly or by reading cell elements from a DOM document. The DOM constructor resets the name,
 * index and enabled fields for each cell element, fills them from that element's children, and
 * adds one BtsTestCell per cell that has children. getCells exposes the resulting list.
 */
package com.nokia.em.bts.coreasset.message;

import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.nokia.em.bts.coreasset.scenario.btstests.BtsTestCell;
import com.nokia.em.bts.rp.master.message.BaseMessage;

public class BtsTestCellMessage
  extends BaseMessage
{
  /**
   * Builds a list holding exactly one cell from the given values.
   */
  public BtsTestCellMessage(int id, String cellName, int cellIndex, boolean enabled)
  {
    super(id);
    name = cellName;
    this.cellIndex = cellIndex;
    enabledFlag = enabled;
    cell = new BtsTestCell(name, this.cellIndex, enabledFlag);
    cells = new Vector(10);
    cells.addElement(cell);
  }
  
  public BtsTestCellMessage(int id, Node scenarioRawNode) throws Exception
  {
    super(id);
    cellIndex = -1;
    name = tag[3];
    cells = new Vector(10);
    enabledFlag = false;
    cell = null;
    // The search runs on the owner document, so it finds matching elements anywhere in the whole
    // document, not only beneath scenarioRawNode.
    NodeList cellList = scenarioRawNode.getOwnerDocument().getElementsByTagName(tag[0]);
    if (cellList.getLength() == 0) {
      return;
    }
    for (int c = 0; c < cellList.getLength(); c++) {
      // Cell elements with no children add nothing to the list.
      if (cellList.item(c).hasChildNodes())
      {
        Node cellNode = cellList.item(c);
        NodeList childList = cellNode.getChildNodes();
        
        // Defaults are reset for each cell so that values from the previous cell do not carry over
        // into a cell that lacks some fields.
        cell = null;
        cellIndex = -1;
        enabledFlag = false;
        name = tag[5];
        for (int i = 0; i < childList.getLength(); i++) {
          try
          {
            Node childNode = childList.item(i);
            String nodeName = childNode.getNodeName();
            if (nodeName.equals(tag[2]))
            {
              name = childNode.getFirstChild().getNodeValue().trim();
            }
            else if (nodeName.equals(tag[7]))
            {
              // A missing text child or a non-numeric value throws here, and the exception leaves
              // the constructor.
              cellIndex = Integer.parseInt(childNode.getFirstChild().getNodeValue().trim());
            }
            else if (nodeName.equals(tag[1]))
            {
              String value = childNode.getFirstChild().getNodeValue().trim();
              // The comparison ignores case; a value matching neither keyword leaves the flag at
              // its reset value of false.
              if (value.equalsIgnoreCase(tag[4]))
              {
                enabledFlag = true;
              }
              else if (value.equalsIgnoreCase(tag[6]))
              {
                enabledFlag = false;
              }
            }
          }
          catch (Exception exception)
          {
            throw exception;
          }
        }
        // One BtsTestCell is appended per cell element with children, in document order.
        cell = new BtsTestCell(name, cellIndex, enabledFlag);
        cells.addElement(cell);
      }
    }
  }
  
  private final Vector cells;
  
  public Vector getCells()
  {
    return cells;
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
        key = 67;
        break;
      case 1:
        key = 78;
        break;
      case 2:
        key = 76;
        break;
      case 3:
        key = 9;
        break;
      default:
        key = 82;
        break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
  
  /**
   * After parsing, these fields keep the values of the last cell processed.
   */
  private BtsTestCell cell;
  private int cellIndex;
  private String name;
  private boolean enabledFlag;
  private static final String ELEMENT_NAME_1 = decode("");
  private static final String ELEMENT_NAME_2 = decode("");
  private static final String ELEMENT_NAME_3 = decode("");
  private static final String ELEMENT_NAME_4 = decode("");
  private static final String ELEMENT_NAME_5 = decode("");
  private static final String ELEMENT_NAME_6 = decode("");
  private static final String[] tag = {
    decode(""), decode(""), decode(""), decode(""),
    decode(""), decode(""), decode(""), decode("")
  };
}
