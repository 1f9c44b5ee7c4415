package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.coreasset.scenario.hwmanagement.HwManagementScenario2;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HwScenarioMessage extends com.nokia.em.bts.rp.master.message.BaseMessage
{
    private static final String[] nodeNames;
    private HwManagementScenario2 scenario;
    
    public HwScenarioMessage(final int id, final Node node) throws Exception {
        super(id);
        this.scenario = new HwManagementScenario2();
        this.scenario.setState(HwManagementScenario2.ScenarioState.ACTIVE);
        final NodeList childNodes = node.getChildNodes();
        for (int n2 = 0; n2 < childNodes.getLength(); ++n2) {
            final Node node2 = childNodes.item(n2).getFirstChild();
            if (node2 == null) {
                continue;
            }
            // Each known child element carries its value as text content
            if (childNodes.item(n2).getNodeName().equals(HwScenarioMessage.nodeNames[0])) {
                this.scenario.setFirstValue(node2.getNodeValue().trim());
            }
            else if (childNodes.item(n2).getNodeName().equals(HwScenarioMessage.nodeNames[8])) {
                this.scenario.setSecondValue(node2.getNodeValue().trim());
            }
            else if (childNodes.item(n2).getNodeName().equals(HwScenarioMessage.nodeNames[6])) {
                this.scenario.setThirdValue(node2.getNodeValue().trim());
            }
            else if (childNodes.item(n2).getNodeName().equals(HwScenarioMessage.nodeNames[3])) {
                this.scenario.setFourthValue(node2.getNodeValue().trim());
            }
            else if (childNodes.item(n2).getNodeName().equals(HwScenarioMessage.nodeNames[7])) {
                this.scenario.setFifthValue(node2.getNodeValue().trim());
            }
            else if (childNodes.item(n2).getNodeName().equals(HwScenarioMessage.nodeNames[4])) {
                this.scenario.setSixthValue(node2.getNodeValue().trim());
            }
            else if (childNodes.item(n2).getNodeName().equals(HwScenarioMessage.nodeNames[2])) {
                this.scenario.setSeventhValue(node2.getNodeValue().trim());
            }
            else if (childNodes.item(n2).getNodeName().equals(HwScenarioMessage.nodeNames[10])) {
                this.scenario.setEighthValue(node2.getNodeValue().trim());
            }
            else if (childNodes.item(n2).getNodeName().equals(HwScenarioMessage.nodeNames[9])) {
                this.scenario.setNinthValue(node2.getNodeValue().trim());
            }
            else if (childNodes.item(n2).getNodeName().equals(HwScenarioMessage.nodeNames[5])) {
                this.scenario.setTenthValue(node2.getNodeValue().trim());
            }
            else if (childNodes.item(n2).getNodeName().equals(HwScenarioMessage.nodeNames[1])) {
                this.scenario.setEleventhValue(node2.getNodeValue().trim());
            }
        }
    }
    
    public HwManagementScenario2 getScenario() {
        return this.scenario;
    }
    
    // XOR-decodes an encoded string; the first character is always processed
    private static String decode(final String s) {
        final char[] charArray = s.toCharArray();
        int n = 0;
        while (n < charArray.length) {
            final int key;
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
            charArray[n] = (char)(charArray[n] ^ key);
            ++n;
        }
        return new String(charArray).intern();
    }
    
    static {
        final String[] encoded = { "", "", "", "", "", "", "", "", "", "", "" };
        final String[] names = new String[11];
        for (int n = 0; n < names.length; ++n) {
            names[n] = decode(encoded[n]);
        }
        nodeNames = names;
    }
}
