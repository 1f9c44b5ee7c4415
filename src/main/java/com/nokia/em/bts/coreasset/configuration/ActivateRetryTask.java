package com.nokia.em.bts.coreasset.configuration;

import com.nokia.em.bts.coreasset.message.ControlMessage;
import com.nokia.em.bts.coreasset.message.StatusMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

class ActivateRetryTask extends AsyncTask {

    final CoreAssetConfig owner;
    private final ConfigListener2 listener;

    ActivateRetryTask(CoreAssetConfig owner, ConfigListener2 listener) {
        this.owner = owner;
        this.listener = listener;
    }

    protected Object construct() {
        int scenario = this.owner.connection.createScenario(true);
        ControlMessage request = new ControlMessage(scenario, this.owner.getTarget(), 55, 13);

        this.owner.connection.sendToBTS(request);
        BtsMessage message = this.owner.connection.receiveFromBTS(scenario);
        if ((message instanceof ResponseMessage)) {
            ResponseMessage response = (ResponseMessage) message;
            if (!response.isAccepted()) {
                this.listener.onRejected(response.getReason());
                this.owner.connection.deleteScenario(scenario);
                return false;
            }
            this.listener.onAccepted();
            message = this.owner.connection.receiveFromBTS(scenario);
            if ((message instanceof StatusMessage)) {
                int status = ((StatusMessage) message).getStatus();
                this.owner.connection.deleteScenario(scenario);
                if (status == 36) {
                    return true;
                }
                this.listener.onFailed(status);
                return false;
            }
        }
        this.owner.connection.deleteScenario(scenario);
        if (message == null) {
            this.listener.onFailed(87);
            return false;
        }
        this.listener.onFailed(28);
        return false;
    }

    @Override
    protected void finished() {
        try {
            if (((Boolean) get()).booleanValue()) {
                this.listener.onCompleted();
            }
        } catch (Exception e) {
            this.owner.log.error(e);
            this.listener.onFailed(30);
        }
    }
}
