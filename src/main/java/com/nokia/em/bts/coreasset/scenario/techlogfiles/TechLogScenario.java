/*
 * Asks a BTS-side node for tech log files and reports the outcome to a TechLogCollection handler.
 * start rejects a second start and hands the work to ScenarioRunner, which calls run and later
 * cleanup. run opens a scenario id on the connection, sends one ScenarioRequest6 with the
 * requested entries and target node, and waits for a single reply. The type and codes of that
 * reply decide which handler notification is sent. The started, scenarioId, logger and connection
 * fields are package-private because ScenarioRunner reads or resets them.
 */
package com.nokia.em.bts.coreasset.scenario.techlogfiles;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.TechLogFileMessage;
import com.nokia.em.bts.coreasset.message.ScenarioRequest6;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;

public class TechLogScenario implements Scenario {

	BtsConnection connection;
	private TechLogCollection handler;
	private List<TechLogFileEntry> files;

	public TechLogScenario(BtsConnection connection, TechLogCollection handler,
			List<TechLogFileEntry> files) {
		super();
		this.logger = Logger.getLogger(getClass());
		this.connection = connection;
		this.handler = handler;
		this.files = files;
	}

	public TechLogScenario(BtsConnection connection, TechLogCollection handler,
			List<TechLogFileEntry> files, NodeType target) {
		this(connection, handler, files);
		this.target = target;
	}

	/**
	 * Set by start and cleared only by ScenarioRunner.cleanup.
	 */
	boolean started = false;
	Logger logger;
	/**
	 * BTS unless the four-argument constructor or setTarget changes it; it is sent in the request.
	 */
	private NodeType target = NodeType.BTS;

	// Log and exception texts, stored encoded
	private static final String[] MESSAGES = {
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode("")
	};

	/**
	 * Same XOR scheme as ScenarioRunner.decode but with different keys, so texts encoded for one
	 * class do not decode in the other.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 61;
				break;
			case 1:
				key = 14;
				break;
			case 2:
				key = 33;
				break;
			case 3:
				key = 39;
				break;
			default:
				key = 31;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	@Override
	public void start() {
		logger.trace(MESSAGES[1]);
		// A start before cleanup has run throws IllegalStateException, so one instance runs one
		// request at a time.
		if (started) {
			logger.debug(MESSAGES[2]);
			throw new IllegalStateException(
					MESSAGES[0]);
		}
		started = true;
		new ScenarioRunner(this).start();
	}

	/**
	 * Assigned in run and read by ScenarioRunner.cleanup to delete the scenario.
	 */
	int scenarioId;

	/**
	 * Every path returns true. Outcomes reach the caller only through handler notifications.
	 */
	protected Object run() {
		logger.debug(MESSAGES[15]);
		// In snapshot mode, completion is reported without contacting the node.
		if (CoreAssetFactory.isSnapshotMode()) {
			logger.debug(MESSAGES[11]);
			handler.notifyStatus(TechLogFileListener.RESULT_COMPLETE);
			return true;
		}

		scenarioId = connection.createScenario();
		connection.sendToBTS(new ScenarioRequest6(scenarioId, files, target));
		// Waits at most 60 seconds. A reply of any other type, or null, matches neither instanceof
		// test and reaches the final internal-error branch.
		BtsMessage message = connection.receiveFromBTS(scenarioId, 60000L);

		if (message instanceof TechLogFileMessage) {
			TechLogFileMessage response = (TechLogFileMessage) message;
			List<TechLogFileEntry> techLogFiles = response.getTechLogFiles();
			// Keeps reply entries whose code occurs anywhere in the joined requested codes. For
			// example, requested codes "A" and "B" join to "AB", so a reply code "A" passes.
			List<TechLogFileEntry> filtered = techLogFiles.stream().filter(f-> {
				return joinFileCodes().contains(f.getCode());
			}).collect(Collectors.toList());
			// None of the reply's entries matched a requested code, so event 28 is reported.
			if(filtered.isEmpty()) {
				logger.debug(MESSAGES[10]);
				handler.notifyEvent(28);
				return true;
			}
			// The first filtered entry with an error or failure code decides the branch. Either
			// handler receives the full unfiltered reply list. If no entry matches, nothing is
			// notified.
			for (TechLogFileEntry techLogFile : filtered) {
				if (MESSAGES[9].equalsIgnoreCase(techLogFile
								.getCode())) {
					handleError(response, techLogFiles);
					return true;
				} else if (MESSAGES[8]
						.equalsIgnoreCase(techLogFile.getCode())
						|| MESSAGES[12]
								.equalsIgnoreCase(techLogFile.getCode())) {
					handleFailure(response, techLogFiles);
					return true;
				}

			}
			return true;
		}
		// Forwards the node's own error code to the handler.
		if (message instanceof ResponseMessage) {
			logger.debug(MESSAGES[14]);
			handler.notifyEvent(((ResponseMessage)message).getErrorCode());
		} else if (message instanceof NackMessage) {
			logger.debug(MESSAGES[13]);
			handler.notifyEvent(TechLogFileListener.RESULT_ERROR);
		} else {
			logger.debug(MESSAGES[16]);
			handler.notifyEvent(TechLogFileListener.RESULT_INTERNAL_ERROR);
		}
		return true;
	}

	/**
	 * Concatenates the codes with no separator.
	 */
	private String joinFileCodes() {
		String ret = "";
		for (TechLogFileEntry f : files) {
			ret+=f.getCode()+"";
		}
		return ret;
	}

	private void handleFailure(TechLogFileMessage msg, List<TechLogFileEntry> files) {
		// Only replies with a non-default type count as failures; otherwise the entries are
		// reported as ignored.
		if (msg.hasNonDefaultType()) {
			handler.notifyFailure(files);
			logger.error(MESSAGES[3]);
		} else {
			logger.debug(MESSAGES[4]);
			handler.notifyIgnored(files);
		}
	}

	private void handleError(TechLogFileMessage msg, List<TechLogFileEntry> files) {
		if (msg.hasNonDefaultType()) {
			handler.notifyError(files);
			logger.error(MESSAGES[6]);
		} else {
			logger.debug(MESSAGES[5]);
			handler.notifyIgnored(files);
		}
	}

	@Override
	public boolean stop() {
		// Only logs and returns true; it neither interrupts the runner nor deletes the scenario.
		logger.debug(MESSAGES[7]);
		return true;
	}

	public NodeType getTarget() {
		return target;
	}

	public void setTarget(NodeType target) {
		this.target = target;
	}

}
