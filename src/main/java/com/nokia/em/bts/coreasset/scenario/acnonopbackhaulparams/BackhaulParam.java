package com.nokia.em.bts.coreasset.scenario.acnonopbackhaulparams;

/**
 * The backhaul parameters; each is an element of its own name in the BTS messages.
 */
public enum BackhaulParam {
    PRIMARY_IOMS_IP_ADDRESS,
    PRIMARY_IOMS_FQDN,
    SECONDARY_IOMS_IP_ADDRESS,
    SECONDARY_IOMS_FQDN,
    PRIMARY_INITSEGW_IP_ADDRESS,
    PRIMARY_INITSEGW_FQDN,
    SECONDARY_INITSEGW_IP_ADDRESS,
    SECONDARY_INITSEGW_FQDN,
    PRIMARY_SRVSEGW_IP_ADDRESS,
    PRIMARY_SRVSEGW_FQDN,
    SECONDARY_SRVSEGW_IP_ADDRESS,
    SECONDARY_SRVSEGW_FQDN,
    CMP_SERVER_IP_ADDRESS,
    CMP_SERVER_FQDN,
    CMP_SERVER_PORT,
    CMP_DIRECTORY,
    CA_SUBJECT_NAME;

    public String getNodeName() {
        return name();
    }
}
