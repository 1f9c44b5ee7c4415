package com.nokia.em.bts.coreasset.message;

import java.util.ArrayList;
import java.util.List;

import com.nokia.em.bts.rp.master.filetransfer.FileTransferInfo;
import com.nokia.em.bts.rp.master.message.BaseMessage;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class is used to store CoreAsset message2. It collects the file transfer entries found in a response.
 *
 */
public class CoreAssetMessage2 extends BaseMessage {


    private List<FileTransferInfo> entries = new ArrayList<FileTransferInfo>();

    /**
     * Returns the list of FileTransferInfo objects found in the CoreAsset message.
     *
     * @return returns the list of FileTransferInfo objects found in the CoreAsset message
     */
    public final List<FileTransferInfo> getEntries() {
        return entries;
    }

    private static final String[] tagNames;

    private static final String reservedFirst;

    private static final String reservedFifth;

    private static final String reservedSecond;

    private static final String reservedThird;

    private static final String reservedFourth;

    static {
        reservedFirst = decode("");
        reservedSecond = decode("");
        reservedThird = decode("");
        reservedFourth = decode("");
        reservedFifth = decode("");

        String[] strings = new String[6];
        strings[0] = decode("");
        strings[1] = decode("");
        strings[2] = decode("");
        strings[3] = decode("");
        strings[4] = decode("");
        strings[5] = decode("");
        tagNames = strings;
    }

    /**
     * Each character is XOR-ed with a key that repeats every five characters.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();

        for (int x = 0; x < chars.length; x++) {
            int key;

            switch (x % 5) {
            case 0:
                key = 62;
                break;

            case 1:
                key = 9;
                break;

            case 2:
                key = 127;
                break;

            case 3:
                key = 33;
                break;

            default:
                key = 118;
            }

            chars[x] = (char) (chars[x] ^ key);
        }

        return new String(chars).intern();
    }

    /**
     * @param id : (int)
     * message id passed to the base message
     * @param node : (Node)
     * node whose children contain the file transfer info
     * @throws Exception : (Exception)
     * If a child node is neither a file transfer element nor a text node.
     */
    public CoreAssetMessage2(int id, Node node) throws Exception {
        super(id);
        NodeList nodes = node.getChildNodes();

        for (int n = 0; n < nodes.getLength(); n++) {
            Node entryNode = nodes.item(n);

            if (entryNode.getNodeName().compareTo(tagNames[0]) == 0) {
                FileTransferInfo fileInfo = new FileTransferInfo();
                fileInfo.setFileName(null);
                NodeList fields = entryNode.getChildNodes();

                for (int m = 0; m < fields.getLength(); m++) {
                    Node child = fields.item(m);

                    if (child.hasChildNodes()) {
                        String fieldName = child.getNodeName();

                        if (fieldName.compareTo(tagNames[3]) == 0) {
                            fileInfo.setFileName(child.getFirstChild().getNodeValue().trim());
                        } else if (fieldName.compareTo(tagNames[2]) == 0) {
                            fileInfo.setCode(child.getFirstChild().getNodeValue().trim());
                        } else if (fieldName.compareTo(tagNames[1]) == 0) {
                            fileInfo.setDescription(child.getFirstChild().getNodeValue().trim());
                        } else if (fieldName.compareTo(tagNames[5]) == 0) {
                            fileInfo.setPassword(child.getFirstChild().getNodeValue().trim().toCharArray());
                        }
                    }
                }

                entries.add(fileInfo);
            } else if (entryNode.getNodeType() != Node.TEXT_NODE) {
                throw new InstantiationException(tagNames[4]);
            }
        }
    }
}
