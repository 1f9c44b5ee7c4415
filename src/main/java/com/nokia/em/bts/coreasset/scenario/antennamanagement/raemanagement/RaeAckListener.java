/*
 * Callback for RaeScenario. handleMessage receives the delivered AntennaConfigMessage,
 * handleStatus receives the error code of a negative response, and handleCode receives a fixed
 * local code for every other outcome.
 */
package com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement;

import com.nokia.em.bts.coreasset.message.AntennaConfigMessage;

public interface RaeAckListener {
    void handleCode(int code);

    void handleStatus(int status);

    void handleMessage(AntennaConfigMessage message);
}
