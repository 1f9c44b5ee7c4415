package com.nokia.em.bts.coreasset.scenario.acnonopbackhaulparams;

import com.nokia.em.bts.rp.master.message.BaseMessage;

/**
 * Request for the backhaul parameters of the BTS.
 */
public class QueryMessage extends BaseMessage {

    public QueryMessage(int referenceNumber) {
        super(referenceNumber);
    }
}
