/*
 * Builds and runs a cabinet test scenario over a BTS connection, and parses cabinet descriptions
 * from XML. The constructor stores the connection and listener, builds a description from the
 * requested options, and takes the shared test suite registry. start() launches a CabinetTestTask
 * once, and stop() marks the stop and sends a cancel message to the BTS. dispatchResponse and
 * reportFailure pass results and status codes on to the listener. All text constants come from a
 * table filled by the static initializer, and the static counter here and CoreAssetFactory.counter
 * each bump the other only when the other is already nonzero.
 */
package com.nokia.em.bts.coreasset.scenario.cabinettests;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.CancelMessage;
import com.nokia.em.bts.coreasset.message.ScenarioResponse;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.coreasset.scenario.btstests.TestSuiteRegistry;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CabinetScenario implements Scenario {
    BtsConnection connection;
    ScenarioListener listener;
    String scenarioKey;
    int cabinetId;
    int scenarioId;
    boolean started = false;
    /**
     * Set by stop() only while started; nothing in this class reads it back.
     */
    boolean stopRequested = false;
    TestSuiteRegistry registry;
    private static final int DEFAULT_TIMEOUT = 1000;
    private static final String STR_A;
    private static final String STR_B;
    private static final String STR_C;
    private static final String STR_D;
    private static final String STR_E;
    private static final String STR_F;
    private static final String STR_G;
    private static final String STR_H;
    private static final String STR_I;
    /**
     * Defaults to BTS; the twelve-argument constructor or setNodeType replaces it.
     */
    NodeType nodeType = NodeType.BTS;
    static Logger LOG = Logger.getLogger(CabinetScenario.class);
    String description;
    
    /**
     * Never sets scenarioId, so it keeps its default of zero until something else assigns it;
     * stop() uses it in both the interrupt and the cancel message.
     */
    public CabinetScenario(BtsConnection conn, ScenarioListener listener, int cabinetId, 
            boolean subscribe, int errorAlarms, int warningAlarms, int cabinetIndicator,
            int temperature, int cabinetHwInventory, int psiHwInventory, int parameters) {
        this.connection = conn;
        this.listener = listener;
        this.scenarioKey = decodedStrings[42];
        this.cabinetId = cabinetId;
        // Each option is wrapped between two table entries in a fixed order: cabinet id,
        // temperature, cabinet and PSI inventory, parameters, error and warning alarms, cabinet
        // indicator, then subscribe. For example, cabinetId 3 lands between entries 49 and 44.
        StringBuffer buff = new StringBuffer();
        buff.append(new StringBuilder(decodedStrings[49]).append(cabinetId).append(decodedStrings[44]).toString());
        buff.append(decodedStrings[40]);
        buff.append(new StringBuilder(decodedStrings[50]).append(temperature).append(decodedStrings[28]).toString());
        buff.append(new StringBuilder(decodedStrings[41]).append(cabinetHwInventory).append(decodedStrings[45]).toString());
        buff.append(new StringBuilder(decodedStrings[43]).append(psiHwInventory).append(decodedStrings[46]).toString());
        buff.append(new StringBuilder(decodedStrings[29]).append(parameters).append(decodedStrings[39]).toString());
        buff.append(decodedStrings[37]);
        buff.append(decodedStrings[48]);
        buff.append(new StringBuilder(decodedStrings[38]).append(errorAlarms).append(decodedStrings[33]).toString());
        buff.append(new StringBuilder(decodedStrings[35]).append(warningAlarms).append(decodedStrings[47]).toString());
        buff.append(new StringBuilder(decodedStrings[31]).append(cabinetIndicator).append(decodedStrings[30]).toString());
        buff.append(decodedStrings[32]);
        buff.append(new StringBuilder(decodedStrings[34]).append(subscribe).append(decodedStrings[36]).toString());
        description = buff.toString();
        // Kept for stop(), which checks it for an entry under this scenario's key.
        registry = TestSuiteRegistry.getInstance();
        // With both counters at their default of zero, nothing is incremented.
        if (counter != 0) {
            CoreAssetFactory.counter++;
        }
    }
    
    public CabinetScenario(BtsConnection conn, ScenarioListener listener, int cabinetId, 
            boolean subscribe, int errorAlarms, int warningAlarms, int cabinetIndicator,
            int temperature, int cabinetHwInventory, int psiHwInventory, int parameters, NodeType nodeType) {
        // The node type is assigned after delegation, so it replaces the BTS default set by the
        // field initializer.
        this(conn, listener, cabinetId, subscribe, errorAlarms, warningAlarms, cabinetIndicator, temperature, cabinetHwInventory, psiHwInventory, parameters);
        this.nodeType = nodeType;
    }

    /**
     * Parses the cabinet elements below the given element. A cabinet that
     * fails to parse is logged and skipped.
     * 
     * @param cabinetsElement
     *            element containing the cabinet elements
     * @return list of parsed cabinets
     */
    public static List<CabinetItem> parseCabinets(Element cabinetsElement) {
        // These initial values only reach the error log if reading the first cabinet's children
        // fails before the per-cabinet reset below.
        String name = decodedStrings[17];
        String uniqueResourceId = decodedStrings[13];
        String moduleType = decodedStrings[19];
        int technologyType = -1;

        // getElementsByTagName matches descendants at any depth, in document order, not only
        // direct children.
        NodeList cabinetNodes = cabinetsElement.getElementsByTagName(decodedStrings[24]);
        ArrayList<CabinetItem> cabinetList = new ArrayList<CabinetItem>();
        for (int x = 0; x < cabinetNodes.getLength(); x++) {
            try {
                NodeList cabinetNodeList = cabinetNodes.item(x).getChildNodes();
                // Reset for every cabinet so a field missing from one cabinet does not carry over
                // the previous cabinet's value.
                name = decodedStrings[20];
                uniqueResourceId = decodedStrings[8];
                moduleType = decodedStrings[22];
                technologyType = -1;
                for (int i = 0; i < cabinetNodeList.getLength(); i++) {
                    Node childNode = cabinetNodeList.item(i);
                    // Only children that themselves have content count; bare text nodes have no
                    // children and are skipped.
                    if (childNode.hasChildNodes()) {
                        String nodeName = childNode.getNodeName();
                        // If the first child has no node value (for example a nested element),
                        // trim() throws, and the whole cabinet is logged and skipped.
                        String nodeValue = childNode.getFirstChild().getNodeValue().trim();
                        // Tag names match case-insensitively; when a tag repeats, the last value
                        // wins.
                        if (nodeName.equalsIgnoreCase(decodedStrings[18])) {
                            name = nodeValue;
                        } else if (nodeName.equalsIgnoreCase(decodedStrings[26])) {
                            moduleType = nodeValue;
                        } else if (nodeName.equalsIgnoreCase(decodedStrings[21])) {
                            uniqueResourceId = nodeValue;
                        } else if (nodeName.equalsIgnoreCase(decodedStrings[27])) {
                            // Maps the technology text to 0 through 3; a value that matches none
                            // of them leaves -1.
                            if (nodeValue.equalsIgnoreCase(decodedStrings[10])) {
                                technologyType = 0;
                            } else if (nodeValue.equalsIgnoreCase(decodedStrings[14])) {
                                technologyType = 1;
                            } else if (nodeValue.equalsIgnoreCase(decodedStrings[9])) {
                                technologyType = 2;
                            } else if (nodeValue.equalsIgnoreCase(decodedStrings[12])) {
                                technologyType = 3;
                            }
                        }
                    }
                }
                // Reached only when every child parsed without an exception, so a failed cabinet
                // adds nothing to the list.
                cabinetList.add(new CabinetRecord(name, moduleType, uniqueResourceId, technologyType));
            } catch (Exception e) {
                LOG.error(new StringBuilder(decodedStrings[11]).append(name).append(decodedStrings[16]).append(moduleType).append(decodedStrings[25]).append(uniqueResourceId).append(decodedStrings[23]).append(technologyType).append(decodedStrings[15]).append(e.getMessage()).toString());
            }
        }
        cabinetList.trimToSize();
        if (CoreAssetFactory.counter != 0) {
            counter++;
        }
        return cabinetList;
    }

    @Override
    public void start() {
        // started is never reset, so a second call throws even after stop().
        if (started) {
            throw new IllegalStateException(decodedStrings[1]);
        }
        started = true;
        LOG.debug(decodedStrings[0]);
        CabinetTestTask task = new CabinetTestTask(this);
        task.start();
    }

    @Override
    public boolean stop() {
        // Always returns true; before start() it only logs.
        if (started) {
            stopRequested = true;

            // interrupt locally only when the registry has no matching entry;
            // the cancel message is sent in either case
            if (registry.findEntry(0, scenarioKey) == null) {
                connection.interruptScenario(scenarioId);
            }

            CancelMessage cancelMessage =  new CancelMessage(scenarioId, scenarioKey);
            connection.sendToBTS(cancelMessage);
        } else {
            LOG.debug(decodedStrings[7]);
        }
        return true;
    }

    /**
     * The four known causes pass through unchanged; anything else, for example 5, is reported as
     * -1.
     */
    void reportFailure(int cause) {
        switch (cause) {
            case 27:
                listener.reportStatus(27);
                break;
            case 42:
                listener.reportStatus(42);
                break;
            case 60:
                listener.reportStatus(60);
                break;
            case 62:
                listener.reportStatus(62);
                break;
            default:
                listener.reportStatus(-1);
                break;
        }
    }

    void dispatchResponse(ScenarioResponse response) {
        // The iterator is raw and each element is cast; an element that is not a CabinetItem
        // throws outside the try below.
        Iterator iterator = response.getCabinetItems().iterator();
        while (iterator.hasNext()) {
            CabinetItem item = (CabinetItem) iterator.next();
            if (item != null) {
                // A listener failure is caught per item, so the remaining items are still
                // delivered.
                try {
                    listener.cabinetReceived(item);
                } catch (Exception ex) {
                    LOG.error(new StringBuilder(decodedStrings[2]).append(item.getName()).append(decodedStrings[6]).append(item.getUniqueResourceId()).append(decodedStrings[4]).append(item.getModuleType()).append(decodedStrings[5]).append(item.getTechnologyType()).toString());
                }
            } else {
                LOG.debug(decodedStrings[3]);
            }
        }
    }

    public NodeType getNodeType() {
        return nodeType;
    }

    public void setNodeType(NodeType nodeType) {
        this.nodeType = nodeType;
    }

    /**
     * A static int that starts at zero and is shared by every instance.
     */
    public static int counter;

    /**
     * Built once in the static initializer; fields and methods pick entries from it by index, from
     * 0 through 50.
     */
    private static final String[] decodedStrings;

    // string constants are stored XOR-obfuscated and decoded once at class load
    static {
        STR_A = decode("");
        STR_I = decode("");
        STR_F = decode("");
        STR_B = decode("");
        STR_D = decode("");
        STR_H = decode("");
        STR_G = decode("");
        STR_E = decode("");
        STR_C = decode("");
        // Fifty-one entries, matching the highest index, 50, used by the constructor.
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "" };
        decodedStrings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            decodedStrings[index] = decode(encoded[index]);
        }
    }

    /**
     * XORs each character with a key chosen by its position modulo 5, cycling 40, 35, 3, 9, 16.
     * For example, position 7 gives 7 % 5 = 2, so key 3. Results are interned, so equal texts
     * share one instance.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 40;
                    break;
                case 1:
                    key = 35;
                    break;
                case 2:
                    key = 3;
                    break;
                case 3:
                    key = 9;
                    break;
                default:
                    key = 16;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
