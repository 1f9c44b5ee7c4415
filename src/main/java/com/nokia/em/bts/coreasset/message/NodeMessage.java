/*
 * Wraps a DOM node with a message id, so the node travels as a BaseMessage and can be read back.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import org.w3c.dom.Node;

public class NodeMessage
    extends BaseMessage
{

    private Node node;

    public NodeMessage(int id, Node node)
    {
        super(id);
        this.node = node;
    }

    public Node getNode()
    {
        return node;
    }
}
