package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;

import org.w3c.dom.Node;

/**
 * The BTS's reply to a backhaul parameter query: one child element per backhaul parameter.
 */
public class ParamsMessage extends BaseMessage {

    private final Node params;

    public ParamsMessage(int referenceNumber, Node node) {
        super(referenceNumber, node);
        this.params = node;
    }

    public Node getParams() {
        return params;
    }
}
