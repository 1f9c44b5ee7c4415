/*
 * Performs the activation exchange for the owner's state and turns the base station's replies into
 * listener callbacks. execute sends a CoreAssetControl request on a new scenario and reads an
 * accept or reject response, then a status message. It deletes the scenario before each return.
 * cleanup then turns a true result into onCompleted.
 */
package com.nokia.em.bts.coreasset.configuration;

import com.nokia.em.bts.coreasset.message.CoreAssetControl;
import com.nokia.em.bts.coreasset.message.AssetStatusMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

class ActivateTask extends AsyncTask {

    final CoreAssetConfig owner;
    private final ConfigListener2 listener;

    ActivateTask(CoreAssetConfig owner, ConfigListener2 listener) {
        this.owner = owner;
        this.listener = listener;
    }

    protected Object execute() {
        // The scenario is created without the flag that ActivateRetryTask passes. The request
        // carries 12 where the retry task uses 13.
        int scenario = this.owner.btsConnection.createScenario();
        CoreAssetControl request = new CoreAssetControl(scenario, this.owner.getState(), 12, 55);

        this.owner.btsConnection.sendToBTS(request);
        BtsMessage message = this.owner.btsConnection.receiveFromBTS(scenario);
        if ((message instanceof ResponseMessage)) {
            ResponseMessage response = (ResponseMessage) message;
            if (!response.isSuccess()) {
                this.listener.onRejected(response.getErrorCode());
                this.owner.btsConnection.deleteScenario(scenario);
                return false;
            }
            this.listener.onAccepted();
            // After onAccepted a second reply is awaited. If that reply is not an
            // AssetStatusMessage, execute falls through, and the null check below applies to this
            // second reply rather than the first.
            message = this.owner.btsConnection.receiveFromBTS(scenario);
            if ((message instanceof AssetStatusMessage)) {
                int status = ((AssetStatusMessage) message).getStatus();
                this.owner.btsConnection.deleteScenario(scenario);
                // Only status 36 succeeds. For example, status 40 gives onFailed(40) and a false
                // result, and no onCompleted follows.
                if (status == 36) {
                    return Boolean.TRUE;
                }
                this.listener.onFailed(status);
                return Boolean.FALSE;
            }
        }
        // A null reply gives failure code 87, and a reply of an unexpected type gives 28.
        this.owner.btsConnection.deleteScenario(scenario);
        if (message == null) {
            this.listener.onFailed(87);
            return false;
        }
        this.listener.onFailed(28);
        return false;
    }

    @Override
    protected void cleanup() {
        try {
            // Success is reported here and not in execute, so onCompleted comes only after execute
            // has returned true. A failure to read the result becomes onFailed(30).
            if (((Boolean) getResult()).booleanValue()) {
                this.listener.onCompleted();
            }
        } catch (Exception e) {
            this.owner.log.error(e);
            this.listener.onFailed(30);
        }
    }
}
