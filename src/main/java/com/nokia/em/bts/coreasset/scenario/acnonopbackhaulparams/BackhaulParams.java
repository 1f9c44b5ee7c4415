/*
 * Holds backhaul connection parameters as a map from BackhaulParam constants to text, filled
 * either by scanning the child elements of a DOM node or by copying an existing map. Getters read
 * through getValue, so a missing entry comes back as an empty string rather than null.
 * describeParams and toXml walk every BackhaulParam constant in declaration order and render each
 * one, set or not, while equals and hashCode depend only on the map.
 */
package com.nokia.em.bts.coreasset.scenario.acnonopbackhaulparams;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BackhaulParams {

    /**
     * Set once in each constructor and never replaced; getParams hands out this same instance, so
     * changes made through it show up in the getters, equals and hashCode.
     */
    private Map<BackhaulParam, String> params;

    private Logger logger;

    private static final String[] MESSAGES = {
            decode(""),
            decode(""),
            decode(""),
            decode("")
    };

    // Strings are stored XOR-encoded with a five-value rolling key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for(int i = 0; i < chars.length; i++) {
            int key;
            switch(i % 5) {
                case 0:
                    key = 79;
                    break;
                case 1:
                    key = 126;
                    break;
                case 2:
                    key = 72;
                    break;
                case 3:
                    key = 51;
                    break;
                default:
                    key = 18;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    public BackhaulParams(Node node) {
        logger = Logger.getLogger(getClass());
        params = new HashMap<>();
        parseChildren(node);
    }

    /**
     * Entries are copied into a new map, so later puts on the caller's map do not change this
     * object.
     */
    public BackhaulParams(Map<BackhaulParam, String> params) {
        this.params = new HashMap<>();
        this.params.putAll(params);
    }

    private void parseChildren(Node paramsNode) {
        // Only direct children are examined; elements nested deeper are never searched.
        NodeList children = paramsNode.getChildNodes();
        for(int i = 0; i < children.getLength(); i++) {
            Node param = children.item(i);
            parseNode(param);
        }
    }

    private void parseNode(Node param) {
        String paramName = param.getNodeName();
        for(BackhaulParam p : BackhaulParam.values()) {
            // The first constant whose node name equals the element name wins; an element with no
            // child node fails this test and falls through to the debug log just like an unknown
            // name.
            if(paramName.equals(p.getNodeName()) && param.getFirstChild() != null) {
                // Only the first child's text is kept, so for an element holding text a, then a
                // comment, then text b, the value is just a. A repeated element overwrites the
                // earlier value because put replaces the entry.
                String value = param.getFirstChild().getTextContent();
                params.put(p, value);
                return;
            }
        }
        logger.debug(MESSAGES[2] + paramName);
    }

    public String getPrimaryIomsIpAddress() {
        return getValue(BackhaulParam.PRIMARY_IOMS_IP_ADDRESS);
    }

    public String getPrimaryIomsFqdn() {
        return getValue(BackhaulParam.PRIMARY_IOMS_FQDN);
    }

    public String getSecondaryIomsIpAddress() {
        return getValue(BackhaulParam.SECONDARY_IOMS_IP_ADDRESS);
    }

    public String getSecondaryIomsFqdn() {
        return getValue(BackhaulParam.SECONDARY_IOMS_FQDN);
    }

    public String getPrimaryInitSegwIpAddress() {
        return getValue(BackhaulParam.PRIMARY_INITSEGW_IP_ADDRESS);
    }

    public String getPrimaryInitSegwFqdn() {
        return getValue(BackhaulParam.PRIMARY_INITSEGW_FQDN);
    }

    public String getSecondaryInitSegwIpAddress() {
        return getValue(BackhaulParam.SECONDARY_INITSEGW_IP_ADDRESS);
    }

    public String getSecondaryInitSegwFqdn() {
        return getValue(BackhaulParam.SECONDARY_INITSEGW_FQDN);
    }

    public String getPrimarySrvSegwIpAddress() {
        return getValue(BackhaulParam.PRIMARY_SRVSEGW_IP_ADDRESS);
    }

    public String getPrimarySrvSegwFqdn() {
        return getValue(BackhaulParam.PRIMARY_SRVSEGW_FQDN);
    }

    public String getSecondarySrvSegwIpAddress() {
        return getValue(BackhaulParam.SECONDARY_SRVSEGW_IP_ADDRESS);
    }

    public String getSecondarySrvSegwFqdn() {
        return getValue(BackhaulParam.SECONDARY_SRVSEGW_FQDN);
    }

    public String getCmpServerIpAddress() {
        return getValue(BackhaulParam.CMP_SERVER_IP_ADDRESS);
    }

    public String getCmpServerFqdn() {
        return getValue(BackhaulParam.CMP_SERVER_FQDN);
    }

    public String getCmpServerPort() {
    	return getValue(BackhaulParam.CMP_SERVER_PORT);
    }
    
    public String getCmpDirectory() {
        return getValue(BackhaulParam.CMP_DIRECTORY);
    }

    public String getCaSubjectName() {
        return getValue(BackhaulParam.CA_SUBJECT_NAME);
    }

    public String describeParams() {
        StringBuilder sb = new StringBuilder();
        // Each constant is written even when unset, with getValue supplying an empty value, so the
        // output covers the whole enum.
        for(BackhaulParam p : BackhaulParam.values()) {
            sb.append("").append(p.getNodeName()).append("");
            sb.append(getValue(p));
            sb.append(MESSAGES[3]).append(p.getNodeName()).append("");
        }
        return sb.toString();
    }

    public String toXml() {
        StringBuilder sb = new StringBuilder();

        for(BackhaulParam p : BackhaulParam.values()) {
            sb.append("").append(p.getNodeName()).append("");
            sb.append(getValue(p));
            sb.append(MESSAGES[0]).append(p.getNodeName()).append(MESSAGES[1]);
        }
        return sb.toString();
    }

    private String getValue(BackhaulParam p) {
        String value = params.get(p);
        // Turns both an absent key and a key copied in with a null value into an empty string, so
        // no getter returns null.
        return value == null ? "" : value;
    }

    public Map<BackhaulParam, String> getParams() {
        return params;
    }

    @Override
    public boolean equals(Object other) {
        if(other == this) {
            return true;
        }
        if(!(other instanceof BackhaulParams)) {
            return false;
        }

        BackhaulParams that = (BackhaulParams) other;
        // Compares maps directly, so an object missing a key is not equal to one holding that key
        // with an empty string, even though every getter returns the same text on both.
        return this.params.equals(that.params);
    }

    @Override
    public int hashCode() {
        // With hash starting at 1 the result is 541 plus the map's hash code; an empty map hashes
        // to 0 and gives 541. This matches equals, since both use only params.
        final int prime = 541;
        int hash = 1;
        hash = prime * hash + ((params == null) ? 0 : params.hashCode());
        return hash;
    }
}
