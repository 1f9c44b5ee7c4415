/*
 * Runs one synchronisation of a single unit with the BTS as an asynchronous task and reports the
 * outcome to that unit's listeners. execute() finds the unit through the shared
 * ConfigurationManager, sends a UnitRequestMessage inside a fresh scenario, waits for the reply on
 * that scenario, then calls onComplete or onSelect on each listener. In test mode nothing is sent
 * and listeners receive onSelect(85).
 */
package com.nokia.em.bts.coreasset.configuration;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.UnitRequestMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

import java.util.Vector;

class UnitSyncTask extends AsyncTask {

    private final int unitId;
    /**
     * Package-visible; execute() uses its logger, btsSource and unit lookup.
     */
    final ConfigurationManager manager;
    private static final String[] messages;

    UnitSyncTask(ConfigurationManager manager, int unitId) {
        this.manager = manager;
        this.unitId = unitId;
    }

    protected Object execute() {
        // Stays false unless a ResponseMessage reports success, so a missing handler or failed
        // reply returns false.
        boolean isSyncSuccess = false;
        if (CoreAssetFactory.isTestMode()) {
            manager.logger.debug(messages[2]);
            BtsHandler btsHandler = (BtsHandler) manager.getUnit(unitId);
            if (btsHandler != null) {
                // Listeners are cloned first so that listeners added or removed during the
                // callbacks do not disturb this loop; the normal path does the same.
                Vector listeners = (Vector) btsHandler.getListeners().clone();
                for (int i = 0; i < listeners.size(); i++) {
                    ((ConfigListener) listeners.elementAt(i)).onSelect(85);
                }
            }
            // Test mode returns true even when no handler exists for unitId.
            return true;
        }


        BtsHandler btsHandler = (BtsHandler) manager.getUnit(unitId);
        if (btsHandler != null) {
            Vector listeners = (Vector) btsHandler.getListeners().clone();
            // A separate scenario ties receiveFromBTS to this request's reply; it is deleted
            // before the reply is examined.
            int scenario = manager.btsSource.createScenario();
            UnitRequestMessage request = new UnitRequestMessage(scenario, unitId);
            manager.btsSource.sendToBTS(request);
            BtsMessage msg = manager.btsSource.receiveFromBTS(scenario);
            manager.btsSource.deleteScenario(scenario);
            // A null reply also fails instanceof and falls to the onSelect(28) branch.
            if (msg instanceof ResponseMessage) {
                ResponseMessage response = (ResponseMessage) msg;
                if (response.isSuccess()) {
                    isSyncSuccess = true;
                    // The unit is cleared in the manager before any listener hears onComplete.
                    manager.clearUnit(unitId);
                    for (int i = 0; i < listeners.size(); i++) {
                        ((ConfigListener) listeners.elementAt(i)).onComplete();
                    }
                } else {
                    for (int i = 0; i < listeners.size(); i++) {
                        ((ConfigListener) listeners.elementAt(i)).onSelect(response.getErrorCode());
                    }
                }
            } else {
                for (int i = 0; i < listeners.size(); i++) {
                    ((ConfigListener) listeners.elementAt(i)).onSelect(28);
                }
            }
        } else {
            manager.logger.debug(messages[0] + unitId + messages[1]);
        }
        return isSyncSuccess;
    }

    // XOR-decodes an entry of the string table
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int t = 0; t < chars.length; t++) {
            int key;
            switch (t % 5) {
                case 0:
                    key = 80;
                    break;
                case 1:
                    key = 112;
                    break;
                case 2:
                    key = 19;
                    break;
                case 3:
                    key = 97;
                    break;
                default:
                    key = 5;
                    break;
            }
            chars[t] = (char) (chars[t] ^ key);
        }
        return new String(chars).intern();
    }

    static {
        String[] table = new String[3];
        table[0] = decode("");
        table[1] = decode("");
        table[2] = decode("");
        messages = table;
    }
}
