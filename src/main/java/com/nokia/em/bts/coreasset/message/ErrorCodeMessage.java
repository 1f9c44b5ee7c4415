/*
 * Builds a message from an XML element by reading one recognised child element and turning its
 * trimmed text into a numeric code, which getCode returns. The constructor walks the element's
 * direct children once, using lookup strings that the static initializer builds when the class
 * loads, before any instance can exist. Text nodes between children are skipped, and any other
 * unexpected child makes construction fail.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ErrorCodeMessage extends BaseMessage {

    /**
     * Stays -1 unless the XML constructor finds recognised child text.
     */
    private int code = -1;
 
    /**
     * Each matching child can overwrite code, so when several children are recognised the last one
     * decides.
     */
    public ErrorCodeMessage(int msgId, Node xmlNode) throws Exception {

        super(msgId);
      
    	NodeList xmlNodes = xmlNode.getChildNodes();
    	
        for (int i = 0; i < xmlNodes.getLength(); i++) {

        	// compareTo returning 0 means exact, case-sensitive equality with tagNames[3], the
        	// name of the child that carries the code.
        	if (xmlNodes.item(i).getNodeName().compareTo(tagNames[3]) == 0) {

        		// A matching child with no content skips this block and reaches the node-type
        		// check below, where a non-text node throws.
        		if (xmlNodes.item(i).getFirstChild() != null ) {
        	        	
        			String string = xmlNodes.item(i).getFirstChild().getNodeValue().trim();
		        	
		        	// Text equal to none of the three entries leaves code unchanged, for example
		        	// still -1, without raising an error.
		        	if (string.compareTo(tagNames[0]) == 0) {
				    	code = 36;
	        		} else if (string.compareTo(tagNames[2]) == 0) {
				    	code = 77;
	        		} else if (string.compareTo(tagNames[4]) == 0) {
				    	code = 37;
	        		}
		        	
		        	// Skips the node-type check, so a matched child never throws even when its
		        	// text was not recognised.
		        	continue;
        		}	  
        	}
      	
        	// Elements, comments and CDATA sections are all non-text nodes and abort construction,
        	// with tagNames[1] as the message.
        	if (xmlNodes.item(i).getNodeType() != Node.TEXT_NODE)
        		throw new java.lang.InstantiationException(tagNames[1]);
        }
    }

    public final int getCode() {
    	return code;
    }

    private static final String tagM;
    private static final String tagN;
    private static final String tagO;
    private static final String tagP;
    /**
     * Read-only table filled once at class load: indexes 0, 2 and 4 are accepted values, 1 the
     * exception message, 3 the child name.
     */
    private static final String[] tagNames;
    // Decodes the XOR-obfuscated strings
    static {
    	
    	int i = 0;
    	
    	String[] sTagNames = {"","","","",""};
    	char[] data; 
    	String string;
    	
    	String sTagO = "";
    	data = sTagO.toCharArray();
    	for (i = 0; i < sTagO.length(); i++) {
    	 	// Each character is XORed with one of five keys chosen by its position modulo 5; index
    	 	// 7, for instance, gives 7 % 5 = 2 and key 0x6a.
    	 	switch(i % 5) {
    	 	case 0: data[i] ^= 0x3c; break;
    	 	case 1: data[i] ^= 0x23; break;
    	 	case 2: data[i] ^= 0x6a; break;
    	 	case 3: data[i] ^= 0x40; break;
    	 	default: data[i] ^= 0x7a;
    	 	}
    	}	
    	// toCharArray returns a fresh array, so the XOR changes never touch the source literal.
    	string = new String(data); 
    	tagO = string.intern();

    	String sTagP = "";
    	data = sTagP.toCharArray();
    	for (i = 0; i < sTagP.length(); i++) {
    	 	switch(i % 5) {
    	 	case 0: data[i] ^= 0x3c; break;
    	 	case 1: data[i] ^= 0x23; break;
    	 	case 2: data[i] ^= 0x6a; break;
    	 	case 3: data[i] ^= 0x40; break;
    	 	default: data[i] ^= 0x7a;
    	 	}
    	}	
    	string = new String(data); 
    	tagP = string.intern();
    	
    	String sTagM = "";
    	data = sTagM.toCharArray();
    	for (i = 0; i < sTagM.length(); i++) {
    	 	switch(i % 5) {
    	 	case 0: data[i] ^= 0x3c; break;
    	 	case 1: data[i] ^= 0x23; break;
    	 	case 2: data[i] ^= 0x6a; break;
    	 	case 3: data[i] ^= 0x40; break;
    	 	default: data[i] ^= 0x7a;
    	 	}
    	}	
    	string = new String(data); 
    	tagM = string.intern();

    	String sTagN = "";
    	data = sTagN.toCharArray();
    	for (i = 0; i < sTagN.length(); i++) {
    	 	switch(i % 5) {
    	 	case 0: data[i] ^= 0x3c; break;
    	 	case 1: data[i] ^= 0x23; break;
    	 	case 2: data[i] ^= 0x6a; break;
    	 	case 3: data[i] ^= 0x40; break;
    	 	default: data[i] ^= 0x7a;
    	 	}
    	}	
    	string = new String(data); 
    	tagN = string.intern();

    	String sTagName0 = "";
    	data = sTagName0.toCharArray();
    	for (i = 0; i < sTagName0.length(); i++) {
    	 	switch(i % 5) {
    	 	case 0: data[i] ^= 0x3c; break;
    	 	case 1: data[i] ^= 0x23; break;
    	 	case 2: data[i] ^= 0x6a; break;
    	 	case 3: data[i] ^= 0x40; break;
    	 	default: data[i] ^= 0x7a;
    	 	}
    	}	
    	string = new String(data); 
    	sTagNames[0] = string.intern();

    	String sTagName1 = "";
    	data = sTagName1.toCharArray();
    	for (i = 0; i < sTagName1.length(); i++) {
    	 	switch(i % 5) {
    	 	case 0: data[i] ^= 0x3c; break;
    	 	case 1: data[i] ^= 0x23; break;
    	 	case 2: data[i] ^= 0x6a; break;
    	 	case 3: data[i] ^= 0x40; break;
    	 	default: data[i] ^= 0x7a;
    	 	}
    	}	
    	string = new String(data); 
    	sTagNames[1] = string.intern();

    	String sTagName2 = "";
    	data = sTagName2.toCharArray();
    	for (i = 0; i < sTagName2.length(); i++) {
    	 	switch(i % 5) {
    	 	case 0: data[i] ^= 0x3c; break;
    	 	case 1: data[i] ^= 0x23; break;
    	 	case 2: data[i] ^= 0x6a; break;
    	 	case 3: data[i] ^= 0x40; break;
    	 	default: data[i] ^= 0x7a;
    	 	}
    	}	
    	string = new String(data); 
    	sTagNames[2] = string.intern();

    	String sTagName3 = "";
    	data = sTagName3.toCharArray();
    	for (i = 0; i < sTagName3.length(); i++) {
    	 	switch(i % 5) {
    	 	case 0: data[i] ^= 0x3c; break;
    	 	case 1: data[i] ^= 0x23; break;
    	 	case 2: data[i] ^= 0x6a; break;
    	 	case 3: data[i] ^= 0x40; break;
    	 	default: data[i] ^= 0x7a;
    	 	}
    	}	
    	string = new String(data); 
    	sTagNames[3] = string.intern();

    	String sTagName4 = "";
    	data = sTagName4.toCharArray();
    	for (i = 0; i < sTagName4.length(); i++) {
    	 	switch(i % 5) {
    	 	case 0: data[i] ^= 0x3c; break;
    	 	case 1: data[i] ^= 0x23; break;
    	 	case 2: data[i] ^= 0x6a; break;
    	 	case 3: data[i] ^= 0x40; break;
    	 	default: data[i] ^= 0x7a;
    	 	}
    	}	
    	string = new String(data); 
    	sTagNames[4] = string.intern();
    	
    	// Assigned only after all five slots are filled, so the final field never exposes a
    	// partial table.
    	tagNames = sTagNames;
    }
}
