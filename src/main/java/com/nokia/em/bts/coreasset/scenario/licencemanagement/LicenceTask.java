/*
 * Runs one of two licence exchanges on an AsyncTask, chosen by the constructor that built it. For
 * a LicenceScenario it sends a licence request and maps the returned code to LicenceStatusCallback
 * calls; for a LicenceScenario2 it fetches licence lists and passes them to that scenario's
 * callback. Each path skips the BTS in snapshot or test mode. cleanup() deletes the connection
 * scenario and clears the owner's started flag so the owner can be started again. The shared
 * LicenceScenario2.flag decides whether a specific error code ends the exchange or falls through
 * to the generic failure report.
 */
package com.nokia.em.bts.coreasset.scenario.licencemanagement;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.ErrorCodeMessage;
import com.nokia.em.bts.coreasset.message.LicenceMessage;
import com.nokia.em.bts.coreasset.message.LicenceRequest;
import com.nokia.em.bts.coreasset.message.LicenceRequestMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

class LicenceTask extends AsyncTask {
	/**
	 * Stays -1 until activate() creates a scenario; cleanup() deletes whatever id is held here for
	 * the single-licence path.
	 */
	int scenarioId = -1;
	final LicenceScenario scenario;
	final LicenceScenario2 listScenario;

	LicenceTask(LicenceScenario scenario) {
		super();
		this.scenario = scenario;
		this.listScenario = null;
	}

	LicenceTask(LicenceScenario2 scenario) {
		this.scenario = null;
		this.listScenario = scenario;
	}

	@Override
	protected Object execute() {
		// Exactly one of scenario and listScenario is non-null, so this picks the path that
		// matches the constructor.
		return scenario != null ? activate() : fetch();
	}

	private Object activate() {
		boolean flag = LicenceScenario2.flag;

		// Returns status 10 and true without creating a scenario, so scenarioId is still -1 when
		// cleanup runs.
		if (CoreAssetFactory.isSnapshotMode()) {
			scenario.logger.debug(messages[0]);
			scenario.licenceHandler.onStatus(scenario.licenceKey, 10);
			return true;
		}
		
		// Start activate process
		scenarioId = scenario.connection.createScenario();

		LicenceRequestMessage request = new LicenceRequestMessage(scenarioId, scenario.licenceKey, scenario.targetType);
		scenario.connection.sendToBTS(request);

		// Uses the single-argument receiveFromBTS, whereas fetch passes
		// LicenceScenario2.RECEIVE_TIMEOUT_MS.
		BtsMessage response = scenario.connection.receiveFromBTS(scenarioId);
		
		if (response instanceof ErrorCodeMessage) {
			// Map the returned code to the matching callback
			final int code = ((ErrorCodeMessage) response).getCode();
			// Code 36 is the only reply that leads to onSucceeded and true.
			if (code == 36) {
				scenario.logger.debug(messages[4]);
				scenario.licenceHandler.onSucceeded(scenario.licenceKey);
				return true;
			}

			// With flag false, codes 82 and 77 stop after their own status, 7 or 1; with flag true
			// they fall through to the generic failure below. Example: code 82 with flag true
			// gives onStatus 7, then status 5 twice.
			if (code == 82) {
				scenario.logger.debug(messages[2]);
				scenario.licenceHandler.onStatus(scenario.licenceKey, 7);
				if (!flag) {
					return false;
				}
			}

			if (code == 77) {
				scenario.logger.debug(messages[5]);
				scenario.licenceHandler.onStatus(scenario.licenceKey, 1);
				if (!flag) {
					return false;
				}
			}

			// Reached for any code other than 36, 82 and 77, or for 82 and 77 when flag is true;
			// flag true adds a second error log and a second status 5.
			scenario.logger.error(messages[1]);
			scenario.licenceHandler.onStatus(scenario.licenceKey, 5);
			if (flag) {
				scenario.logger.error(messages[3]);
				scenario.licenceHandler.onStatus(scenario.licenceKey, 5);
			}

		} else {
			// A reply that is not an ErrorCodeMessage, including null, reports status 5 once.
			scenario.logger.error(messages[3]);
			scenario.licenceHandler.onStatus(scenario.licenceKey, 5);
		}
		return false;
	}

	@Override
	protected void cleanup() {
		// A null scenario means the list path, whose id is kept on the LicenceScenario2 by fetch
		// rather than in this task's scenarioId.
		if (scenario == null) {
			listScenario.connection.deleteScenario(listScenario.scenarioId);
			listScenario.started = false;
			return;
		}
		scenario.connection.deleteScenario(scenarioId);
		scenario.started = false;
	}

	/**
	 * Texts for activate(), read by indexes 0 to 5.
	 */
	private static final String[] messages;

	// The strings are stored XOR-encoded and decoded once at class load
	static {
		String[] encoded = { "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			int position = 0;
			while (position < chars.length) {
				int key;
				// The key cycles over five values by position, e.g. position 6 takes 6 % 5 = 1,
				// key 33.
				switch (position % 5) {
				case 0:
					key = 66;
					break;
				case 1:
					key = 33;
					break;
				case 2:
					key = 102;
					break;
				case 3:
					key = 67;
					break;
				default:
					key = 92;
					break;
				}
				chars[position] = (char) (chars[position] ^ key);
				position++;
			}
			decoded[index] = new String(chars).intern();
		}
		messages = decoded;
	}

    /**
     * Tells the BTS to send its current licences and hands the reply to the scenario's callback. In test mode the
     * licences are loaded from file instead.
     */
    private Object fetch() {
        LicenceScenario2 scenario = listScenario;
        boolean flag = LicenceScenario2.flag;

        // Loads the licences through the scenario and returns true before any connection call, so
        // the scenario's scenarioId is left unchanged.
        if (CoreAssetFactory.isTestMode()) {
            scenario.log.debug(LicenceTask.strings[3]);
            scenario.loadLicences();

            return true;
        }

        try {
            // Stored on the LicenceScenario2 instead of this task, because cleanup() reads it from
            // there.
            scenario.scenarioId = scenario.connection.createScenario();
            LicenceRequest request = new LicenceRequest(scenario.scenarioId, scenario.label, scenario.deadline,
                                                        scenario.btsType);

            scenario.connection.sendToBTS(request);

            BtsMessage msg = scenario.connection.receiveFromBTS(scenario.scenarioId, LicenceScenario2.RECEIVE_TIMEOUT_MS);

            // Deleted right after the reply and before the reply is inspected, so no later branch
            // touches the connection again.
            scenario.connection.deleteScenario(scenario.scenarioId);

            if ((msg instanceof LicenceMessage)) {
                LicenceMessage mes = (LicenceMessage) msg;
                int type = mes.getMessageType();

                // Type 36 registers the scenario as a snapshot listener, keeps the raw payload in
                // content, and then hands the parsed lists to the callback.
                if (type == 36) {
                    LicenceList[] licences = mes.getLicences();

                    CoreAssetFactory.addSnapshotListener(scenario);
                    scenario.content = mes.getPayload();
                    scenario.callback.onLicences(licences);

                    return true;
                }

                // Types 77, 78 and 83 map to error codes 1, 2 and 8; with flag false each returns
                // after its own error, with flag true it also gets onError(5). Example: type 78
                // with flag true gives onError(2), then onError(5).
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

                // Any other type is logged with its value and reported as error 5.
                scenario.log.debug(LicenceTask.strings[1] + type);
                scenario.callback.onError(5);

                return false;
            }

            // A reply of another class, or null, reports error 5 and logs that class, or null.
            scenario.callback.onError(5);
            scenario.log.debug(LicenceTask.strings[0] + ((msg == null) ? null : msg.getClass()) +
                               LicenceTask.strings[2]);

            return false;
        } catch (Exception exception) {
            // Any exception from the connection calls or from reading the reply is logged with its
            // stack trace and reported as error 9.
            scenario.log.error(LicenceTask.strings[4], exception);
            scenario.callback.onError(9);

            return false;
        }
    }

    /**
     * Texts for fetch(), indexes 0 to 4, each run through decode() at class load with its own key
     * cycle, separate from messages.
     */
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
            // Keys repeat every five chars, so index 8 takes 8 % 5 = 3, key 89; because XOR undoes
            // itself, the same routine would also produce the stored form.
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
}
