package com.nokia.em.bts.coreasset.message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.nokia.em.bts.rp.master.message.BaseMessage;

public class CoreAssetItemsMessage extends BaseMessage
{
    public CoreAssetItemsMessage(int id)
    {
        super(id);
        messageType = XML_STRINGS[13];
        items = new ArrayList<>(10);
    }

    /**
     * Parses the items from the XML item tags to create the corresponding <code>CoreAssetItem</code>
     * objects. A <code>Node</code> instance is passed from where this information is going to be
     * gathered.
     * 
     * @param coreAssetItemsNode node from where the items are going to be parsed
     */
    public CoreAssetItemsMessage(int id, Node coreAssetItemsNode)
    {
        super(id);
        messageType = XML_STRINGS[14];
        codeMap = createCodeMap();
        items = new ArrayList<>(10);
        parse(coreAssetItemsNode);
    }

    /**
     * Gets the items linked to a certain core asset.
     * 
     * @return a <code>Collection</code> of <code>CoreAssetItem</code> instances retrieved from the
     * XML information
     */
    public List getItems()
    {
        return Collections.unmodifiableList(items);
    }

    /**
     * Gets the code linked to a certain core asset reply.
     * 
     * @return value for the core asset reply
     */
    public Integer getCode()
    {
        return code;
    }

    /**
     * <p>Creates the corresponding association between core asset reply code and its numeric
     * value.</p>
     * @return a <code>Map</code> object containing all the possible core asset reply codes and
     * its corresponding numeric values
     */
    private Map<String, Integer> createCodeMap()
    {
        Map<String, Integer> codeMap = new HashMap<>(3);
        codeMap.put(XML_STRINGS[15], 34);
        return codeMap;
    }

    /**
     * Goes though all children of the given node (<code>node</code> is instance of <code>Node</code>)
     * checking in both cases the reply code and the item tags to execute the corresponding actions.
     * 
     * @param node node from where the reply code and the information linked to every item is gathered
     */
    private void parse(Node node)
    {
        boolean altPath = CoreAssetConfig.altPath;
        NodeList nodeList = node.getChildNodes();
        boolean checkBounds = !altPath;
        for(int i = 0; !checkBounds || i < nodeList.getLength(); i++)
        {
            checkBounds = true;
            Node childNode = nodeList.item(i);
            if(childNode.getNodeType() != Node.TEXT_NODE || altPath)
            {
                if(XML_STRINGS[0].equals(childNode.getNodeName()))
                {
                    String codeStr = childNode.getTextContent().trim();
                    code = codeMap.get(codeStr);
                    if(!altPath)
                    {
                        continue;
                    }
                }
                if(XML_STRINGS[1].equals(childNode.getNodeName()))
                {
                    parseItem(childNode);
                }
            }
        }

    }

    /**
     * Takes the node and gets all the information related to an item checking for each tag name
     * in order to be able to get the corresponding text value.
     * 
     * @param node node from where the item information is going to be gathered
     */
    private void parseItem(Node node)
    {
        boolean altPath = CoreAssetConfig.altPath;
        CoreAssetItem item = new CoreAssetItem();
        NodeList nodeList = node.getChildNodes();
        boolean checkBounds = !altPath;
        for(int i = 0; !checkBounds || i < nodeList.getLength(); i++)
        {
            checkBounds = true;
            Node childNode = nodeList.item(i);
            if(childNode.getNodeType() != Node.TEXT_NODE || altPath)
            {
                String textValue = childNode.getTextContent().trim();
                if(XML_STRINGS[3].equals(childNode.getNodeName()))
                {
                    item.setId(textValue);
                    if(!altPath)
                    {
                        continue;
                    }
                }
                if(XML_STRINGS[5].equals(childNode.getNodeName()))
                {
                    item.setType(textValue);
                    if(!altPath)
                    {
                        continue;
                    }
                }
                if(XML_STRINGS[4].equals(childNode.getNodeName()))
                {
                    item.setName(textValue);
                    if(!altPath)
                    {
                        continue;
                    }
                }
                if(XML_STRINGS[2].equals(childNode.getNodeName()))
                {
                    parseItemFields(item, childNode);
                }
            }
        }

    }

    /**
     * Takes a node and gets all the information related to an instance checking for each tag
     * name in order to be able to get the corresponding text value. Once the entire element is
     * set the instance is added to the collection containing all the instances.
     * 
     * @param item
     * 	&nbsp;&nbsp;item reference where all the fields from the item should be included
     * @param node
     * 	&nbsp;&nbsp;node from where the field information is going to be gathered
     */
    private void parseItemFields(CoreAssetItem item, Node node)
    {
        boolean altPath = CoreAssetConfig.altPath;
        NodeList nodeList = node.getChildNodes();
        boolean checkBounds = !altPath;
        for(int i = 0; !checkBounds || i < nodeList.getLength(); i++)
        {
            checkBounds = true;
            Node childNode = nodeList.item(i);
            if(childNode.getNodeType() != Node.TEXT_NODE || altPath)
            {
                String textValue = childNode.getTextContent().trim();
                if(XML_STRINGS[12].equals(childNode.getNodeName()))
                {
                    item.setModuleId(textValue);
                    if(!altPath)
                    {
                        continue;
                    }
                }
                if(XML_STRINGS[11].equals(childNode.getNodeName()))
                {
                    item.setComponentId(textValue);
                    if(!altPath)
                    {
                        continue;
                    }
                }
                if(XML_STRINGS[9].equals(childNode.getNodeName()))
                {
                    item.setCategory(textValue);
                    if(!altPath)
                    {
                        continue;
                    }
                }
                if(XML_STRINGS[10].equals(childNode.getNodeName()))
                {
                    item.setManufacturerId(textValue);
                    if(!altPath)
                    {
                        continue;
                    }
                }
                if(XML_STRINGS[7].equals(childNode.getNodeName()))
                {
                    item.setAlternativeComponentIds(textValue);
                    if(!altPath)
                    {
                        continue;
                    }
                }
                if(XML_STRINGS[8].equals(childNode.getNodeName()))
                {
                    item.setAlternativeDesignatorId(textValue);
                    if(!altPath)
                    {
                        continue;
                    }
                }
                if(XML_STRINGS[6].equals(childNode.getNodeName()))
                {
                    item.setDescription(textValue);
                }
            }
        }

        items.add(item);
    }

    /**
     * Removes the XOR mask from an embedded string.
     */
    private static String decode(String masked)
    {
        char chars[] = masked.toCharArray();
        for(int i = 0; i < chars.length; i++)
        {
            int mask;
            switch(i % 5)
            {
            case 0:
                mask = 124;
                break;
            case 1:
                mask = 124;
                break;
            case 2:
                mask = 80;
                break;
            case 3:
                mask = 125;
                break;
            default:
                mask = 56;
                break;
            }
            chars[i] = (char)(chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    /**
     * <p>Identifies the message with an unique name.</p>
     */
    private final String messageType;
    /**
     * Collection containing all the core asset items included in the <code>CoreAssetItemsMessage</code>
     * instance.
     */
    private List<CoreAssetItem> items;
    /**
     * Numeric value of the core asset reply code.
     */
    private Integer code;
    /**
     * <p>Map containing all the possible values for the core asset reply code.</p>
     */
    private Map<String, Integer> codeMap;
    private static final String XML_STRINGS[];

    static 
    {
        String strings[] = new String[16];
        strings[0] = decode("");
        strings[1] = decode("");
        strings[2] = decode("");
        strings[3] = decode("");
        strings[4] = decode("");
        strings[5] = decode("");
        strings[6] = decode("");
        strings[7] = decode("");
        strings[8] = decode("");
        strings[9] = decode("");
        strings[10] = decode("");
        strings[11] = decode("");
        strings[12] = decode("");
        strings[13] = decode("");
        strings[14] = decode("");
        strings[15] = decode("");
        XML_STRINGS = strings;
    }
}
