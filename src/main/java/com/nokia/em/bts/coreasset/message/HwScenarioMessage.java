/*
 * Builds a HwManagementScenario2 from an XML DOM node and exposes it through getScenario. The
 * class initializer fills nodeNames by passing eleven string constants through decode. The
 * constructor then walks the node's direct children, matches each child's name against those
 * entries, and hands the trimmed text of the child's first child to one of eleven setters.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.coreasset.scenario.hwmanagement.HwManagementScenario2;
import com.nokia.em.bts.rp.master.message.BaseMessage;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HwScenarioMessage extends BaseMessage
{
    /**
     * Holds eleven element names at indexes 0 to 10, which the constructor checks in an order that
     * differs from index order; for example, setSecondValue is fed by entry 8.
     */
    private static final String[] nodeNames;
    private HwManagementScenario2 scenario;
    
    public HwScenarioMessage(final int id, final Node node) throws Exception {
        super(id);
        this.scenario = new HwManagementScenario2();
        // The scenario is marked ACTIVE before any child is read, so it keeps that state even when
        // no child matches.
        this.scenario.setState(HwManagementScenario2.ScenarioState.ACTIVE);
        final NodeList childNodes = node.getChildNodes();
        for (int i = 0; i < childNodes.getLength(); ++i) {
            final Node textNode = childNodes.item(i).getFirstChild();
            // Children with no child of their own, such as empty elements or text nodes, carry no
            // value and are skipped.
            if (textNode == null) {
                continue;
            }
            // Each known child element carries its value as text content
            if (childNodes.item(i).getNodeName().equals(nodeNames[0])) {
                this.scenario.setFirstValue(textNode.getNodeValue().trim());
            }
            else if (childNodes.item(i).getNodeName().equals(nodeNames[8])) {
                this.scenario.setSecondValue(textNode.getNodeValue().trim());
            }
            else if (childNodes.item(i).getNodeName().equals(nodeNames[6])) {
                this.scenario.setThirdValue(textNode.getNodeValue().trim());
            }
            else if (childNodes.item(i).getNodeName().equals(nodeNames[3])) {
                this.scenario.setFourthValue(textNode.getNodeValue().trim());
            }
            else if (childNodes.item(i).getNodeName().equals(nodeNames[7])) {
                this.scenario.setFifthValue(textNode.getNodeValue().trim());
            }
            else if (childNodes.item(i).getNodeName().equals(nodeNames[4])) {
                this.scenario.setSixthValue(textNode.getNodeValue().trim());
            }
            else if (childNodes.item(i).getNodeName().equals(nodeNames[2])) {
                this.scenario.setSeventhValue(textNode.getNodeValue().trim());
            }
            else if (childNodes.item(i).getNodeName().equals(nodeNames[10])) {
                this.scenario.setEighthValue(textNode.getNodeValue().trim());
            }
            else if (childNodes.item(i).getNodeName().equals(nodeNames[9])) {
                this.scenario.setNinthValue(textNode.getNodeValue().trim());
            }
            else if (childNodes.item(i).getNodeName().equals(nodeNames[5])) {
                this.scenario.setTenthValue(textNode.getNodeValue().trim());
            }
            else if (childNodes.item(i).getNodeName().equals(nodeNames[1])) {
                // A child whose name matches none of the eleven entries falls through every branch
                // and is ignored.
                this.scenario.setEleventhValue(textNode.getNodeValue().trim());
            }
        }
    }
    
    /**
     * Returns the field itself, not a copy, so changes a caller makes reach this message's
     * scenario.
     */
    public HwManagementScenario2 getScenario() {
        return this.scenario;
    }
    
    // XOR-decodes an encoded string; the first character is always processed
    private static String decode(final String s) {
        final char[] charArray = s.toCharArray();
        int n = 0;
        while (n < charArray.length) {
            final int key;
            // The key cycles through five values by position; for example, index 7 gives 7 % 5 = 2
            // and so key 41.
            switch (n % 5) {
                case 0:
                    key = 123;
                    break;
                case 1:
                    key = 39;
                    break;
                case 2:
                    key = 41;
                    break;
                case 3:
                    key = 117;
                    break;
                default:
                    key = 58;
                    break;
            }
            // XOR with the same key undoes itself, so applying this loop twice returns the input.
            charArray[n] = (char)(charArray[n] ^ key);
            ++n;
        }
        // Interning lets equal results share one String instance.
        return new String(charArray).intern();
    }
    
    static {
        final String[] encoded = { "", "", "", "", "", "", "", "", "", "", "" };
        final String[] names = new String[11];
        for (int n = 0; n < names.length; ++n) {
            names[n] = decode(encoded[n]);
        }
        // The field is assigned only after every entry has been decoded.
        nodeNames = names;
    }
}
