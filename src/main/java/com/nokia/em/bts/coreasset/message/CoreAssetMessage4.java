/*
 * Holds a result code with either a text or a file-transfer description, built from given values
 * or parsed from a DOM node. The parsing constructor walks the node's direct children and
 * dispatches on exact child names. One tag maps a fixed set of text values to numeric codes,
 * another supplies the text, and another holds nested elements that parseFileTransfer turns into a
 * FileTransferInfo. Every tag name comes from tagNames, which the static initializer fills at
 * class load, before any constructor can run.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.filetransfer.FileTransferInfo;
import com.nokia.em.bts.rp.master.message.BaseMessage;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CoreAssetMessage4 extends BaseMessage {
    private int code;
    private String text;
    private FileTransferInfo fileTransfer;
    
        private static final String[] tagNames;
        private static final String thirdSpareText;
        private static final String ninthSpareText;
        private static final String firstSpareText;
        private static final String fifthSpareText;
        private static final String secondSpareText;
        private static final String eighthSpareText;
        private static final String fourthSpareText;
        private static final String seventhSpareText;
        private static final String tenthSpareText;
        private static final String sixthSpareText;

        /**
         * Sets only code and text, so fileTransfer stays null for messages built this way.
         */
        public CoreAssetMessage4(final int id, final int code, final String text) {
            super(id);
            this.code = code;
            this.text = text;
        }

        /**
         * Sets only code and fileTransfer, so getText returns null for messages built this way.
         */
        public CoreAssetMessage4(final int id, final int code, final FileTransferInfo fileTransfer) {
            super(id);
            this.code = code;
            this.fileTransfer = fileTransfer;
        }

        public CoreAssetMessage4(final int id, final Node node) throws Exception {
            super(id);
            // These defaults remain when no matching child appears: code -1 means no recognized
            // code value was found, and text falls back to tagNames[6].
            this.code = -1;
            this.text = tagNames[6];
            this.fileTransfer = null;
            final NodeList childNodes = node.getChildNodes();
            for (int i = 0; i < childNodes.getLength(); ++i) {
                // Names are compared exactly and case-sensitively through compareTo, unlike the
                // ignore-case match in the float message. The first-child check skips empty
                // elements, and each branch ends in continue, so a child feeds at most one field.
                if (childNodes.item(i).getNodeName().compareTo(tagNames[9]) == 0 && childNodes.item(i).getFirstChild() != null) {
                    final String value = childNodes.item(i).getFirstChild().getNodeValue().trim();
                    // map the textual value to its numeric code; unknown values leave the code unchanged
                    if (value.compareTo(tagNames[7]) == 0) {
                        // The four recognized values give codes 10, 11, 43 and 54. If the tag
                        // repeats, the last recognized value wins, because an unrecognized one
                        // changes nothing.
                        this.code = 10;
                    } else if (value.compareTo(tagNames[11]) == 0) {
                        this.code = 11;
                    } else if (value.compareTo(tagNames[10]) == 0) {
                        this.code = 43;
                    } else if (value.compareTo(tagNames[8]) == 0) {
                        this.code = 54;
                    }
                    continue;
                }
                if (childNodes.item(i).getNodeName().compareTo(tagNames[5]) == 0 && childNodes.item(i).getFirstChild() != null) {
                    // A repeated text element replaces the earlier text. A non-text first child
                    // has a null node value, so trim throws out of the constructor.
                    this.text = childNodes.item(i).getFirstChild().getNodeValue().trim();
                    continue;
                }
                // Skips children that match none of the three tags, and skips empty transfer
                // elements.
                if (childNodes.item(i).getNodeName().compareTo(tagNames[4]) != 0 || childNodes.item(i).getFirstChild() == null) {
                    continue;
                }
                // Each matching transfer element builds a fresh FileTransferInfo, so only the last
                // one is kept.
                this.fileTransfer = this.parseFileTransfer(childNodes.item(i).getChildNodes());
            }
        }

        /**
         * Returns -1 for a parsed message whose code tag was missing or held only unrecognized
         * values.
         */
        public final int getCode() {
            return this.code;
        }

        public final String getText() {
            return this.text;
        }

        public final FileTransferInfo getFileTransfer() {
            return this.fileTransfer;
        }

        /**
         * Fills host, user name, path and password from the nested elements, matched by exact
         * name. A child is ignored when it has no first child or when its first child's node value
         * is null, as for a nested element. A later duplicate of a name overwrites an earlier one.
         */
        private FileTransferInfo parseFileTransfer(final NodeList nodes) {
            final FileTransferInfo fileTransferInfo = new FileTransferInfo();
            // Host is set to null explicitly, so it is null when no host element exists. The other
            // fields keep whatever the FileTransferInfo constructor gives them.
            fileTransferInfo.setHost(null);
            for (int n = 0; n < nodes.getLength(); n++) {
                final Node node = nodes.item(n);
                if (node.getFirstChild() != null && node.getFirstChild().getNodeValue() != null) {
                    if (node.getNodeName().compareTo(tagNames[0]) == 0) {
                        fileTransferInfo.setHost(node.getFirstChild().getNodeValue().trim());
                    } else if (node.getNodeName().compareTo(tagNames[1]) == 0) {
                        fileTransferInfo.setUserName(node.getFirstChild().getNodeValue().trim());
                    } else if (node.getNodeName().compareTo(tagNames[3]) == 0) {
                        fileTransferInfo.setPath(node.getFirstChild().getNodeValue().trim());
                    } else if (node.getNodeName().compareTo(tagNames[2]) == 0) {
                        // The password is handed over as a char array built from the trimmed text,
                        // not as a String.
                        fileTransferInfo.setPassword(node.getFirstChild().getNodeValue().trim().toCharArray());
                    }
                }
            }
            return fileTransferInfo;
        }

        // strings are stored XOR-encoded with a five-character key
        private static String decode(final String s) {
            final char[] charArray = s.toCharArray();
            for (int j = 0; j < charArray.length; ++j) {
                final int key;
                switch (j % 5) {
                    case 0:
                        key = 99;
                        break;
                    case 1:
                        key = 32;
                        break;
                    case 2:
                        key = 48;
                        break;
                    case 3:
                        key = 57;
                        break;
                    default:
                        key = 25;
                        break;
                }
                charArray[j] = (char) (charArray[j] ^ key);
            }
            return new String(charArray).intern();
        }

        static {
            firstSpareText = decode("");
            secondSpareText = decode("");
            thirdSpareText = decode("");
            fourthSpareText = decode("");
            fifthSpareText = decode("");
            sixthSpareText = decode("");
            seventhSpareText = decode("");
            eighthSpareText = decode("");
            ninthSpareText = decode("");
            tenthSpareText = decode("");

            final String[] names = new String[12];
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
            names[11] = decode("");
            tagNames = names;
        }
    }
