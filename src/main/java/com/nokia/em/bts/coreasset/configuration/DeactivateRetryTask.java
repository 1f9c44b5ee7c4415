package com.nokia.em.bts.coreasset.configuration;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.ControlMessage;
import com.nokia.em.bts.coreasset.message.StatusMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

/**
 * Runs one repeat deactivation exchange for the registry's target and reports progress to a
 * listener. In snapshot mode construct fails at once without touching the connection. Otherwise it
 * creates a scenario, sends a ControlMessage and reads an accept or reject reply and then a
 * status. Each path deletes the scenario once it has been created. The registry state is reset on
 * failure paths and again unconditionally in finished.
 */
class DeactivateRetryTask extends AsyncTask {

    final ListenerRegistry owner;
    private final ConfigListener2 listener;
    /**
     * These values are decoded once, when the class initialises. Index 0 is the snapshot-mode
     * debug text and index 1 is the error text logged in finished.
     */
    private static final String[] STRINGS = { decode(""), decode("") };

    DeactivateRetryTask(ListenerRegistry owner, ConfigListener2 listener) {
        this.owner = owner;
        this.listener = listener;
    }

    protected Object construct() {
        // No scenario is created on this path, so nothing needs deleting. The failure is reported
        // as code 85.
        if (CoreAssetFactory.isSnapshotMode()) {
            this.owner.logger.debug(STRINGS[0]);
            this.listener.onFailed(85);
            return false;
        }
        int scenario = this.owner.connection.createScenario(true);
        // The request is built with 56 followed by 13. DeactivateTask passes 56 followed by 12.
        ControlMessage request = new ControlMessage(scenario, this.owner.getTarget(), 56, 13);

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
                // A non-36 status resets state before onFailed. finished resets it again, so after
                // this path resetState runs twice.
                this.owner.resetState();
                this.listener.onFailed(status);
                return false;
            }
        }
        // This point is reached when the first reply is not a ResponseMessage or the accepted
        // request's follow-up is not a StatusMessage. Code 87 means the last reply was null and 28
        // means it had an unexpected type.
        this.owner.connection.deleteScenario(scenario);
        this.owner.resetState();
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
            // resetState runs before the result is read, so it also runs after a rejection, which
            // construct does not reset. A failure to read or cast the result is logged and
            // reported as onFailed(30).
            this.owner.resetState();
            if (((Boolean) get()).booleanValue()) {
                this.listener.onCompleted();
            }
        } catch (Exception e) {
            this.owner.logger.error(STRINGS[1], e);
            this.listener.onFailed(30);
        }
    }

    // Stored strings are XOR-encoded with a repeating five-value key.
    private static String decode(String text) {
        // Characters are XORed in the copied array from toCharArray, so the argument is left
        // unchanged. The result is interned, so equal decoded texts share one instance.
        char[] chars = text.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 27;
                    break;
                case 1:
                    key = 58;
                    break;
                case 2:
                    key = 83;
                    break;
                case 3:
                    key = 90;
                    break;
                default:
                    key = 86;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
