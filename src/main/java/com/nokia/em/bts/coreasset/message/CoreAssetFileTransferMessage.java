/*
 * Builds a message that carries file-transfer settings and an on/off flag, either from given
 * values or by reading the children of an XML element. In the parsing path, one child's text sets
 * the flag, and another child's own children fill a FileTransferInfo with host, user name, path
 * and password. Tag names and switch values are compared against entries of XML_STRINGS, which the
 * static initializer unmasks with decode before any constructor can run. CoreAssetConfig.altPath
 * is read once per parse and changes how matched tags flow through the loops.
 */
package com.nokia.em.bts.coreasset.message;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.nokia.em.bts.rp.master.filetransfer.FileTransferInfo;
import com.nokia.em.bts.rp.master.message.BaseMessage;

public class CoreAssetFileTransferMessage extends BaseMessage
{
    /**
     * <p>Passes the reference number on and sets the <code>FileTransferInfo</code>
     * instance related for this message.</p>
     * @param id reference number passed on to the base message
     * @param fileTransferInfo related <code>FileTransferInfo</code> instance
     */
    public CoreAssetFileTransferMessage(int id, FileTransferInfo fileTransferInfo, boolean enabled)
    {
        // The given FileTransferInfo is stored by reference, so later changes the caller makes to
        // it are visible through getFileTransfer.
        super(id);
        fileTransfer = fileTransferInfo;
        this.enabled = enabled;    
    }

    /**
     * <p>Passes the reference number on and retrieves the node instance related to this
     * message so that the <code>FileTransferInfo</code> instance related to this message can be
     * built.</p>
     * @param id reference number passed on to the base message
     * @param itemNode node instance from where attributes of this message are going to be retrieved
     */
    public CoreAssetFileTransferMessage(int id, Node itemNode)
        throws Exception
    {
        super(id);
        // The flag is read once, so the whole parse follows one consistent path even if the config
        // changes meanwhile.
        boolean altPath = CoreAssetConfig.altPath;
        fileTransfer = new FileTransferInfo();
        // With no switch node, or with text matching neither switch value, the transfer stays off.
        enabled = false;
        NodeList children = itemNode.getChildNodes();
        boolean checkBounds = !altPath;
        // When altPath is false, the bound is checked before every pass; when it is true, the
        // first pass runs before any check, and later passes check normally.
        for(int i = 0; !checkBounds || i < children.getLength(); i++)
        {
            checkBounds = true;
            // Leaving this labeled block by break skips the continue below, so the same child is
            // also tested against the file group tag.
            checkTransferNode:
            {
                // The text of this node switches the transfer on or off
                if(children.item(i).getNodeName().compareTo(XML_STRINGS[2]) == 0)
                {
                    // The element must have a first child; a null first child throws
                    // NullPointerException, which the constructor passes on through its throws
                    // clause.
                    if(children.item(i).getFirstChild().getNodeValue().trim().compareTo(XML_STRINGS[5]) == 0)
                    {
                        enabled = true;
                        if(!altPath)
                        {
                            continue;
                        }
                    }
                    // With altPath, a node that matched the on value also reaches this test; if
                    // several switch nodes appear, the last one decides the flag.
                    if(children.item(i).getFirstChild().getNodeValue().trim().compareTo(XML_STRINGS[7]) == 0)
                    {
                        enabled = false;
                        if(altPath)
                        {
                            break checkTransferNode;
                        }
                    }
                    // Switch nodes are not tested against the file group tag unless the altPath
                    // off-value break above was taken.
                    continue;
                }
            }
            if(children.item(i).getNodeName().compareTo(XML_STRINGS[4]) == 0)
            {
                NodeList fileNodes = children.item(i).getChildNodes();
                boolean checkInnerBounds = !altPath;
                // Uses the same bound rule as the outer loop, applied to the group's children.
                for(int j = 0; !checkInnerBounds || j < fileNodes.getLength(); j++)
                {
                    checkInnerBounds = true;
                    Node fileNode = fileNodes.item(j);
                    if(fileNode.getNodeName().compareTo(XML_STRINGS[1]) == 0)
                    {
                        fileTransfer.setHost(fileNode.getFirstChild().getNodeValue().trim());
                        if(!altPath)
                        {
                            continue;
                        }
                    }
                    // Without altPath, each matched tag continues at once; with altPath, the child
                    // falls through to the remaining tag tests.
                    if(fileNode.getNodeName().compareTo(XML_STRINGS[6]) == 0)
                    {
                        fileTransfer.setUserName(fileNode.getFirstChild().getNodeValue().trim());
                        if(!altPath)
                        {
                            continue;
                        }
                    }
                    if(fileNode.getNodeName().compareTo(XML_STRINGS[3]) == 0)
                    {
                        fileTransfer.setPath(fileNode.getFirstChild().getNodeValue().trim());
                        if(!altPath)
                        {
                            continue;
                        }
                    }
                    if(fileNode.getNodeName().compareTo(XML_STRINGS[0]) == 0)
                    {
                        // The password is handed over as a char array, not as a String.
                        fileTransfer.setPassword(fileNode.getFirstChild().getNodeValue().trim().toCharArray());
                    }
                }
            }
        }
    }

    /**
     * <p>Gets the information linked to a certain file transfer.</p>
     * @return the related <code>FileTransferInfo</code> instance
     */
    public final FileTransferInfo getFileTransfer()
    {
        return fileTransfer;
    }

    public final boolean isEnabled()
    {
        return enabled;
    }

    /**
     * Removes the XOR mask from an embedded string.
     */
    private static String decode(String masked)
    {
        // XOR is its own inverse, so masking a char twice with the same value restores it.
        char chars[] = masked.toCharArray();
        for(int i = 0; i < chars.length; i++)
        {
            int mask;
            // The mask cycles with period five; for example, index 7 gives 7 % 5 = 2 and so uses
            // 75.
            switch(i % 5)
            {
            case 0:
                mask = 67;
                break;
            case 1:
                mask = 46;
                break;
            case 2:
                mask = 75;
                break;
            case 3:
                mask = 14;
                break;
            default:
                mask = 49;
                break;
            }
            chars[i] = (char)(chars[i] ^ mask);
        }
        // Interning makes equal decoded strings share one instance.
        return new String(chars).intern();
    }

    /**
     * <p>Related <code>FileTransferInfo</code> instance.</p>
     */
    private FileTransferInfo fileTransfer;
    private boolean enabled;
    private static final String RESERVED_TEXT_1;
    private static final String RESERVED_TEXT_2;
    private static final String RESERVED_TEXT_3;
    private static final String RESERVED_TEXT_4;
    private static final String RESERVED_TEXT_5;
    private static final String RESERVED_TEXT_6;
    private static final String RESERVED_TEXT_7;
    private static final String RESERVED_TEXT_8;
    /**
     * Used by index in parsing: 2 is the switch tag, 5 and 7 its on and off values, 4 the file
     * group tag, and 1, 6, 3 and 0 its host, user, path and password tags.
     */
    private static final String XML_STRINGS[];

    static 
    {
        RESERVED_TEXT_2 = decode("");
        RESERVED_TEXT_6 = decode("");
        RESERVED_TEXT_5 = decode("");
        RESERVED_TEXT_8 = decode("");
        RESERVED_TEXT_7 = decode("");
        RESERVED_TEXT_3 = decode("");
        RESERVED_TEXT_1 = decode("");
        RESERVED_TEXT_4 = decode("");
        String strings[] = new String[8];
        strings[0] = decode("");
        strings[1] = decode("");
        strings[2] = decode("");
        strings[3] = decode("");
        strings[4] = decode("");
        strings[5] = decode("");
        strings[6] = decode("");
        strings[7] = decode("");
        XML_STRINGS = strings;
    }
}
