package com.nokia.em.bts.coreasset.scenario.licencemanagement;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.LicenceMessage;
import com.nokia.em.bts.coreasset.message.LicenceRequest;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

/**
 * Tells the BTS to send its current licences and hands the reply to the scenario's callback. In test mode the
 * licences are loaded from file instead.
 */
class LicenceTask extends AsyncTask {

    private static final String[] strings;

    static {
        strings = new String[] {
            decode(""), decode(""), decode(""), decode(""), decode("")
        };
    }

    /** Reverses the XOR masking applied to the embedded texts. */
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 63;
                    break;
                case 1:
                    key = 59;
                    break;
                case 2:
                    key = 117;
                    break;
                case 3:
                    key = 89;
                    break;
                default:
                    key = 47;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    LicenceTask(LicenceScenario2 scenario) {
        this.scenario = scenario;
    }

    @Override
    protected Object process() {
        boolean flag = LicenceScenario2.flag;

        if (CoreAssetFactory.isTestMode()) {
            scenario.log.debug(LicenceTask.strings[3]);
            scenario.loadLicences();

            return true;
        }

        try {
            scenario.scenarioId = scenario.connection.createScenario();
            LicenceRequest request = new LicenceRequest(scenario.scenarioId, scenario.label, scenario.deadline,
                                                        scenario.btsType);

            scenario.connection.sendToBTS(request);

            BtsMessage msg = scenario.connection.receiveFromBTS(scenario.scenarioId, LicenceScenario2.RECEIVE_TIMEOUT_MS);

            scenario.connection.deleteScenario(scenario.scenarioId);

            if ((msg instanceof LicenceMessage)) {
                LicenceMessage mes = (LicenceMessage) msg;
                int type = mes.getMessageType();

                if (type == 36) {
                    LicenceList[] licences = mes.getLicences();

                    CoreAssetFactory.createAlarmHandler(scenario);
                    scenario.content = mes.getBody();
                    scenario.callback.onLicences(licences);

                    return true;
                }

                if (type == 77) {
                    scenario.callback.onError(1);
                    if (!flag) {
                        return false;
                    }
                }

                if (type == 78) {
                    scenario.callback.onError(2);
                    if (!flag) {
                        return false;
                    }
                }

                if (type == 83) {
                    scenario.callback.onError(8);
                    if (!flag) {
                        return false;
                    }
                }

                scenario.log.debug(LicenceTask.strings[1] + type);
                scenario.callback.onError(5);

                return false;
            }

            scenario.callback.onError(5);
            scenario.log.debug(LicenceTask.strings[0] + ((msg == null) ? null : msg.getClass()) +
                               LicenceTask.strings[2]);

            return false;
        } catch (Exception exception) {
            scenario.log.error(LicenceTask.strings[4], exception);
            scenario.callback.onError(9);

            return false;
        }
    }

    @Override
    protected void cleanup() {
        scenario.connection.deleteScenario(scenario.scenarioId);
        scenario.started = false;
    }

    final LicenceScenario2 scenario;
}
