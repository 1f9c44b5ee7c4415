/*
 * Pairs a message ID with a DOM node kept as is, unparsed, and returns that same node from
 * getNode.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import org.w3c.dom.Node;

public class NodeMessage2 extends BaseMessage {
    
    private Node node;
    

    public NodeMessage2(int messageID, Node node) {
        super(messageID);
        this.node = node;
    }
    

    public Node getNode() {        
        return node;
    }
}
