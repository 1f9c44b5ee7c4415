/*
 * Builds a message that carries an integer code, either passed in directly or derived from an XML
 * document. The Node constructor finds the element named by tagNames[1] in the node's owning
 * document, compares the trimmed text of its first child with the other tagNames entries, and
 * stores the code paired with the matching entry. tagNames is filled once by the static
 * initializer through decode, and class initialization completes before any constructor runs.
 * Unmatched or empty input leaves the code at -1, which getCode then returns.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CodedMessage extends BaseMessage
{
  private int code;
  private static final String firstLabel;
  private static final String secondLabel;
  private static final String thirdLabel;
  private static final String fourthLabel;
  private static final String fifthLabel;
  private static final String sixthLabel;
  private static final String seventhLabel;
  private static final String eighthLabel;
  private static final String ninthLabel;
  private static final String tenthLabel;
  private static final String eleventhLabel;
  private static final String[] tagNames;

  static
  {
    fourthLabel = decode("");
    secondLabel = decode("");
    eleventhLabel = decode("");
    fifthLabel = decode("");
    thirdLabel = decode("");
    firstLabel = decode("");
    sixthLabel = decode("");
    eighthLabel = decode("");
    seventhLabel = decode("");
    ninthLabel = decode("");
    tenthLabel = decode("");
    // Index 1 names the element that is searched for; the other ten indices are the texts that the
    // Node constructor compares against that element's content.
    String[] names = new String[11];
    names[0] = decode("");
    names[1] = decode("");
    names[2] = decode("");
    names[3] = decode("");
    names[4] = decode("");
    names[5] = decode("");
    names[6] = decode("");
    names[7] = decode("");
    names[8] = decode("");
    names[9] = decode("");
    names[10] = decode("");
    tagNames = names;
  }

  // XORs each character with a five-value key; the first character is always processed
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    int index = 0;
    // The key repeats every five characters: index 0 uses 127, index 5 uses 127 again and index 6
    // uses 23. Empty input skips the loop and yields an empty string. Applying the same key
    // sequence a second time restores the input.
    while (index < chars.length)
    {
      int key;
      switch (index % 5)
      {
      case 0:
        key = 127;
        break;
      case 1:
        key = 23;
        break;
      case 2:
        key = 119;
        break;
      case 3:
        key = 88;
        break;
      default:
        key = 23;
        break;
      }
      chars[index] = (char)(chars[index] ^ key);
      index++;
    }
    // Interning makes equal results share one instance.
    return new String(chars).intern();
  }

  public CodedMessage(int messageId, int code)
  {
    super(messageId);
    // Stored as given, with no check against the codes the Node constructor produces.
    this.code = code;
  }

  public CodedMessage(int messageId, Node node)
    throws Exception
  {
    super(messageId);
    // When this is true, a match does not return, and the remaining comparisons keep running.
    boolean fallThrough = CoreAssetConfig.fallThrough;
    this.code = -1;
    // The search covers the whole owning document, not just the subtree under node, and only the
    // first matching element is used.
    Document document = node.getOwnerDocument();
    NodeList nodes = document.getElementsByTagName(tagNames[1]);
    // With no such element, or an element with no children, the code stays at -1.
    if (nodes.getLength() == 0 || !nodes.item(0).hasChildNodes())
      return;
    // map the text of the first matching element to a message code
    if (nodes.item(0).getFirstChild().getNodeValue().trim().compareTo(tagNames[10]) == 0){
      // For example, text whose trimmed form equals tagNames[10] gives code 34, and construction
      // ends here when fallThrough is false.
      this.code = 34;
      if (!fallThrough)
        return;
    }if (nodes.item(0).getFirstChild().getNodeValue().trim().compareTo(tagNames[7]) == 0){
      this.code = 39;
      if (!fallThrough)
        return;
    }if (nodes.item(0).getFirstChild().getNodeValue().trim().compareTo(tagNames[3]) == 0){
      this.code = 40;
      if (!fallThrough)
        return;
    }if (nodes.item(0).getFirstChild().getNodeValue().trim().compareTo(tagNames[0]) == 0){
      this.code = 58;
      if (!fallThrough)
        return;
    }if (nodes.item(0).getFirstChild().getNodeValue().trim().compareTo(tagNames[8]) == 0){
      this.code = 59;
      if (!fallThrough)
        return;
    }if (nodes.item(0).getFirstChild().getNodeValue().trim().compareTo(tagNames[2]) == 0){
      this.code = 105;
      if (!fallThrough)
        return;
    }if (nodes.item(0).getFirstChild().getNodeValue().trim().compareTo(tagNames[6]) == 0){
      this.code = 106;
      if (!fallThrough)
        return;
    }if (nodes.item(0).getFirstChild().getNodeValue().trim().compareTo(tagNames[5]) == 0){
      this.code = 107;
      if (!fallThrough)
        return;
    }if (nodes.item(0).getFirstChild().getNodeValue().trim().compareTo(tagNames[9]) == 0){
      this.code = 108;
      if (!fallThrough)
        return;
    }if (nodes.item(0).getFirstChild().getNodeValue().trim().compareTo(tagNames[4]) == 0){
      this.code = 27;
      if (!fallThrough)
        return;
    }
    // This line is reached only when no comparison returned early, which includes every run with
    // fallThrough true, so the code ends as -1.
    this.code = -1;
  }

  public final int getCode()
  {
    // Returns -1 when the Node constructor found no match.
    return this.code;
  }
}
