/*
 * Carries a numeric result code, either given directly or parsed from an XML element. The XML
 * constructor scans the element's direct children, looks for a child with a known name and maps
 * its trimmed text to one of seven fixed codes, using lookup strings the static initializer builds
 * at class load. Text nodes are ignored and any other child aborts construction. getCode then
 * returns the stored value.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ResultCodeMessage extends BaseMessage {

    /**
     * Set by either constructor and afterwards only read through getCode.
     */
    private int code;

    /**
     * Stores the given code unchanged, with no range check, so a result can be built without any
     * XML.
     */
    public ResultCodeMessage(int msgId, int code) {
        super(msgId);
    	this.code = code;
    }

    /**
     * Starts from -1 and overwrites it only when recognised child text is found; if several
     * children match, the last recognised one wins.
     */
    public ResultCodeMessage(int msgId, Node xmlNode) throws Exception {

        super(msgId);

        code = -1;

    	NodeList xmlNodes = xmlNode.getChildNodes();
    	
        for (int i = 0; i < xmlNodes.getLength(); i++) {

        	// Only a child whose name equals tagNames[7] is read for a code; compareTo == 0 means
        	// an exact, case-sensitive match.
        	if (xmlNodes.item(i).getNodeName().compareTo(tagNames[7]) == 0) {

        		// Without a first child the node drops through to the type check below and, as a
        		// non-text node, throws.
        		if (xmlNodes.item(i).getFirstChild() != null ) {
        	        	
        			String string = xmlNodes.item(i).getFirstChild().getNodeValue().trim();
		        	
		        	// The chain tests entries 3, 2, 6, 4, 8, 0 and 1 in that order and stops at
		        	// the first equal one; text equal to tagNames[6], for example, yields 79.
		        	if (string.compareTo(tagNames[3]) == 0) {
				    	code = 36;
	        		} else if (string.compareTo(tagNames[2]) == 0) {
				    	code = 77;
	        		} else if (string.compareTo(tagNames[6]) == 0) {
				    	code = 79;
	        		} else if (string.compareTo(tagNames[4]) == 0) {
				    	code = 80;
	        		} else if (string.compareTo(tagNames[8]) == 0) {
        		    	code = 82;
        		    } else if (string.compareTo(tagNames[0]) == 0) {
				    	code = 83;
        		    } else if (string.compareTo(tagNames[1]) == 0) {
        		    	// Text matching none of the seven entries leaves code at -1 or its earlier
        		    	// value and still counts as handled.
        		    	code = 139;
        		    }
		        	
		        	// Keeps a recognised child away from the exception below, even when its text
		        	// matched no entry.
		        	continue;
        		}	  
        	}
      	
        	// Every other child must be a text node, so whitespace between elements passes, while
        	// elements, comments or CDATA sections throw with tagNames[5] as the message.
        	if (xmlNodes.item(i).getNodeType() != Node.TEXT_NODE)
        		throw new java.lang.InstantiationException(tagNames[5]);
        }   	
    }
 

    /**
     * Returns -1 for an XML message with no recognised code, otherwise the mapped or directly
     * given value.
     */
    public final int getCode() {
    	return code;
    }


    private static final String tagM;
    private static final String tagN;
    private static final String tagO;
    private static final String tagP;
    private static final String tagQ;
    private static final String tagR;
    private static final String tagS;
    private static final String tagT;
    /**
     * Nine lookup strings indexed as the constructor uses them: 7 is the child name, 5 the
     * exception message, the rest accepted values.
     */
    private static final String[] tagNames;
    // Decodes the XOR-obfuscated strings
    static {
    	
    	// One loop index shared by every decoding loop below, each of which resets it.
    	int i = 0;
    	
    	// Nine slots, filled by index below and published only at the end.
    	String[] sTagNames = {"","","","","","","","",""};
    	char[] data; 
    	String string;
    	
    	String sTagT = "";
    	data = sTagT.toCharArray();
    	for (i = 0; i < sTagT.length(); i++) {
    	 	// Uses a different five-key cycle from ErrorCodeMessage; position i picks its key by i
    	 	// % 5, so index 9 gives 9 % 5 = 4 and falls to the default key 0x1c.
    	 	switch(i % 5) {
    	 	case 0: data[i] ^= 0x15; break;
    	 	case 1: data[i] ^= 0x01; break;
    	 	case 2: data[i] ^= 0x1e; break;
    	 	case 3: data[i] ^= 0x7a; break;
    	 	default: data[i] ^= 0x1c;
    	 	}
    	}	
    	// toCharArray gives a fresh copy, so the XOR changes never reach the literal itself.
    	string = new String(data); 
    	// Interning returns the canonical pooled instance, so equal text elsewhere in the JVM
    	// shares this object.
    	tagT= string.intern();

    	String sTagQ = "";
    	data = sTagQ.toCharArray();
    	for (i = 0; i < sTagQ.length(); i++) {
    	 	switch(i % 5) {
    	 	case 0: data[i] ^= 0x15; break;
    	 	case 1: data[i] ^= 0x01; break;
    	 	case 2: data[i] ^= 0x1e; break;
    	 	case 3: data[i] ^= 0x7a; break;
    	 	default: data[i] ^= 0x1c;
    	 	}
    	}	
    	string = new String(data); 
    	tagQ= string.intern();
    	
    	String sTagP = "";
    	data = sTagP.toCharArray();
    	for (i = 0; i < sTagP.length(); i++) {
    	 	switch(i % 5) {
    	 	case 0: data[i] ^= 0x15; break;
    	 	case 1: data[i] ^= 0x01; break;
    	 	case 2: data[i] ^= 0x1e; break;
    	 	case 3: data[i] ^= 0x7a; break;
    	 	default: data[i] ^= 0x1c;
    	 	}
    	}	
    	string = new String(data); 
    	tagP= string.intern();

    	String sTagR = "";
    	data = sTagR.toCharArray();
    	for (i = 0; i < sTagR.length(); i++) {
    	 	switch(i % 5) {
    	 	case 0: data[i] ^= 0x15; break;
    	 	case 1: data[i] ^= 0x01; break;
    	 	case 2: data[i] ^= 0x1e; break;
    	 	case 3: data[i] ^= 0x7a; break;
    	 	default: data[i] ^= 0x1c;
    	 	}
    	}	
    	string = new String(data); 
    	tagR= string.intern();

    	String sTagS = "";
    	data = sTagS.toCharArray();
    	for (i = 0; i < sTagS.length(); i++) {
    	 	switch(i % 5) {
    	 	case 0: data[i] ^= 0x15; break;
    	 	case 1: data[i] ^= 0x01; break;
    	 	case 2: data[i] ^= 0x1e; break;
    	 	case 3: data[i] ^= 0x7a; break;
    	 	default: data[i] ^= 0x1c;
    	 	}
    	}	
    	string = new String(data); 
    	tagS= string.intern();
    	
    	String sTagO = "";
    	data = sTagO.toCharArray();
    	for (i = 0; i < sTagO.length(); i++) {
    	 	switch(i % 5) {
    	 	case 0: data[i] ^= 0x15; break;
    	 	case 1: data[i] ^= 0x01; break;
    	 	case 2: data[i] ^= 0x1e; break;
    	 	case 3: data[i] ^= 0x7a; break;
    	 	default: data[i] ^= 0x1c;
    	 	}
    	}	
    	string = new String(data); 
    	tagO= string.intern();

    	String sTagN = "";
    	data = sTagN.toCharArray();
    	for (i = 0; i < sTagN.length(); i++) {
    	 	switch(i % 5) {
    	 	case 0: data[i] ^= 0x15; break;
    	 	case 1: data[i] ^= 0x01; break;
    	 	case 2: data[i] ^= 0x1e; break;
    	 	case 3: data[i] ^= 0x7a; break;
    	 	default: data[i] ^= 0x1c;
    	 	}
    	}	
    	string = new String(data); 
    	tagN= string.intern();
    	
    	String sTagM = "";
    	data = sTagM.toCharArray();
    	for (i = 0; i < sTagM.length(); i++) {
    	 	switch(i % 5) {
    	 	case 0: data[i] ^= 0x15; break;
    	 	case 1: data[i] ^= 0x01; break;
    	 	case 2: data[i] ^= 0x1e; break;
    	 	case 3: data[i] ^= 0x7a; break;
    	 	default: data[i] ^= 0x1c;
    	 	}
    	}	
    	string = new String(data); 
    	tagM= string.intern();

    	// The nine table entries go through the same transform as the single fields above, and
    	// each is stored at its fixed index.
    	String sTagName0 = "";
    	data = sTagName0.toCharArray();
    	for (i = 0; i < sTagName0.length(); i++) {
    	 	switch(i % 5) {
    	 	case 0: data[i] ^= 0x15; break;
    	 	case 1: data[i] ^= 0x01; break;
    	 	case 2: data[i] ^= 0x1e; break;
    	 	case 3: data[i] ^= 0x7a; break;
    	 	default: data[i] ^= 0x1c;
    	 	}
    	}	
    	string = new String(data); 
    	// Index 0 is one of the accepted values; matching text maps to 83 in the constructor.
    	sTagNames[0]= string.intern();

    	String sTagName1 = "";
    	data = sTagName1.toCharArray();
    	for (i = 0; i < sTagName1.length(); i++) {
    	 	switch(i % 5) {
    	 	case 0: data[i] ^= 0x15; break;
    	 	case 1: data[i] ^= 0x01; break;
    	 	case 2: data[i] ^= 0x1e; break;
    	 	case 3: data[i] ^= 0x7a; break;
    	 	default: data[i] ^= 0x1c;
    	 	}
    	}	
    	string = new String(data); 
    	sTagNames[1]= string.intern();

    	String sTagName2 = "";
    	data = sTagName2.toCharArray();
    	for (i = 0; i < sTagName2.length(); i++) {
    	 	switch(i % 5) {
    	 	case 0: data[i] ^= 0x15; break;
    	 	case 1: data[i] ^= 0x01; break;
    	 	case 2: data[i] ^= 0x1e; break;
    	 	case 3: data[i] ^= 0x7a; break;
    	 	default: data[i] ^= 0x1c;
    	 	}
    	}	
    	string = new String(data); 
    	sTagNames[2]= string.intern();

    	String sTagName3 = "";
    	data = sTagName3.toCharArray();
    	for (i = 0; i < sTagName3.length(); i++) {
    	 	switch(i % 5) {
    	 	case 0: data[i] ^= 0x15; break;
    	 	case 1: data[i] ^= 0x01; break;
    	 	case 2: data[i] ^= 0x1e; break;
    	 	case 3: data[i] ^= 0x7a; break;
    	 	default: data[i] ^= 0x1c;
    	 	}
    	}	
    	string = new String(data); 
    	sTagNames[3]= string.intern();

    	String sTagName4 = "";
    	data = sTagName4.toCharArray();
    	for (i = 0; i < sTagName4.length(); i++) {
    	 	switch(i % 5) {
    	 	case 0: data[i] ^= 0x15; break;
    	 	case 1: data[i] ^= 0x01; break;
    	 	case 2: data[i] ^= 0x1e; break;
    	 	case 3: data[i] ^= 0x7a; break;
    	 	default: data[i] ^= 0x1c;
    	 	}
    	}	
    	string = new String(data); 
    	sTagNames[4]= string.intern();

    	String sTagName5 = "";
    	data = sTagName5.toCharArray();
    	for (i = 0; i < sTagName5.length(); i++) {
    	 	switch(i % 5) {
    	 	case 0: data[i] ^= 0x15; break;
    	 	case 1: data[i] ^= 0x01; break;
    	 	case 2: data[i] ^= 0x1e; break;
    	 	case 3: data[i] ^= 0x7a; break;
    	 	default: data[i] ^= 0x1c;
    	 	}
    	}	
    	string = new String(data); 
    	sTagNames[5]= string.intern();

    	String sTagName6 = "";
    	data = sTagName6.toCharArray();
    	for (i = 0; i < sTagName6.length(); i++) {
    	 	switch(i % 5) {
    	 	case 0: data[i] ^= 0x15; break;
    	 	case 1: data[i] ^= 0x01; break;
    	 	case 2: data[i] ^= 0x1e; break;
    	 	case 3: data[i] ^= 0x7a; break;
    	 	default: data[i] ^= 0x1c;
    	 	}
    	}	
    	string = new String(data); 
    	sTagNames[6]= string.intern();

    	String sTagName7 = "";
    	data = sTagName7.toCharArray();
    	for (i = 0; i < sTagName7.length(); i++) {
    	 	switch(i % 5) {
    	 	case 0: data[i] ^= 0x15; break;
    	 	case 1: data[i] ^= 0x01; break;
    	 	case 2: data[i] ^= 0x1e; break;
    	 	case 3: data[i] ^= 0x7a; break;
    	 	default: data[i] ^= 0x1c;
    	 	}
    	}	
    	string = new String(data); 
    	// Index 7 holds the child name that the constructor searches for.
    	sTagNames[7]= string.intern();

    	String sTagName8 = "";
    	data = sTagName8.toCharArray();
    	for (i = 0; i < sTagName8.length(); i++) {
    	 	switch(i % 5) {
    	 	case 0: data[i] ^= 0x15; break;
    	 	case 1: data[i] ^= 0x01; break;
    	 	case 2: data[i] ^= 0x1e; break;
    	 	case 3: data[i] ^= 0x7a; break;
    	 	default: data[i] ^= 0x1c;
    	 	}
    	}	
    	string = new String(data); 
    	sTagNames[8]= string.intern();
    	
    	// The final field is assigned only after all nine entries are filled, so no reader sees a
    	// partial table.
    	tagNames = sTagNames;
    }

}
