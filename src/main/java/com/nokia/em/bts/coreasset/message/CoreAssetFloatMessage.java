/*
 * Parses one float from a DOM node. For each direct child that has children and whose name equals
 * tagNames[1] ignoring case, the constructor parses the trimmed text of its first child into
 * value. A bad number is logged, not thrown, and value keeps its earlier result.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import org.apache.log4j.Logger;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CoreAssetFloatMessage extends BaseMessage {
    private float value;
    public CoreAssetFloatMessage(final int id, final Node node) throws Exception {
        super(id);
        // Stays 0.0 when no child matches or every parse fails, and a later matching child
        // overwrites an earlier one.
        this.value = 0.0f;
        final NodeList childNodes = node.getChildNodes();
        for (int n = 0; n < childNodes.getLength(); ++n) {
            final Node item = childNodes.item(n);
            if (item.hasChildNodes()) {
                try {
                    if (item.getNodeName().equalsIgnoreCase(tagNames[1])) {
                        // hasChildNodes guarantees a first child, but a non-text first child has a
                        // null node value, so trim throws and the exception leaves the
                        // constructor.
                        this.parseValue(item.getFirstChild().getNodeValue().trim());
                    }
                }
                catch (Exception ex) {
                    throw ex;
                }
            }
        }
    }
    
    private void parseValue(final String s) {
        try {
            this.value = Float.parseFloat(s);
        }
        catch (Exception ex) {
            // For text such as "1,5", Float.parseFloat throws NumberFormatException, which is
            // logged with tagNames[0] before the raw text, and value is left unchanged.
            Logger.getLogger(this.getClass()).error(tagNames[0] + s, ex);
        }
    }
    
    public final float getValue() {
        return this.value;
    }

    private static final String[] tagNames;
    private static final String spareText;

    // strings are stored XOR-encoded with a five-character key
    private static String decode(final String s) {
        final char[] charArray = s.toCharArray();
        for (int j = 0; j < charArray.length; ++j) {
            final int key;
            switch (j % 5) {
                case 0:
                    key = 109;
                    break;
                case 1:
                    key = 11;
                    break;
                case 2:
                    key = 93;
                    break;
                case 3:
                    key = 21;
                    break;
                default:
                    key = 117;
                    break;
            }
            charArray[j] = (char) (charArray[j] ^ key);
        }
        return new String(charArray).intern();
    }

    static {
        spareText = decode("");
        final String[] names = new String[2];
        names[0] = decode("");
        names[1] = decode("");
        tagNames = names;
    }
}
