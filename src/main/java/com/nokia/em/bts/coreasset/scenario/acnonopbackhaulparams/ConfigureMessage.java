package com.nokia.em.bts.coreasset.scenario.acnonopbackhaulparams;

import com.nokia.em.bts.rp.master.message.BaseMessage;

/**
 * Request that sets the backhaul parameters of the BTS; its payload is the parameters' XML.
 */
public class ConfigureMessage extends BaseMessage {

    private final BackhaulParams params;

    public ConfigureMessage(int referenceNumber, BackhaulParams params) {
        super(referenceNumber);
        this.params = params;
        setPayload(params.toXml());
    }
}
