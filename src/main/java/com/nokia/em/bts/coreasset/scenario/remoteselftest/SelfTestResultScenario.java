/*
 * Runs a remote self-test scenario over a connection through a background task. start launches
 * Task, whose execute calls runScenario and whose cleanup deletes the scenario and clears running.
 * runScenario creates a scenario, sends the request and waits for an item list, then shows it and
 * asks for results. Each ResultMessage may carry a file, which is transferred, parsed, shown and
 * then acknowledged. The waiting flag is set around every receive and cleared under lock with a
 * notify. This lets stop either wait for a pending receive or do one receive itself before it
 * interrupts and deletes the scenario.
 */
package com.nokia.em.bts.coreasset.scenario.remoteselftest;

import com.nokia.em.bts.coreasset.message.CommandMessage;
import com.nokia.em.bts.coreasset.message.CoreAssetItemsMessage;
import com.nokia.em.bts.coreasset.message.ScenarioRequest3;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.coreasset.scenario.techlogfiles.TechLogFileUtils;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.filetransfer.FileTransfer;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferException;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferInfo;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferListener2;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage2;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.message.ResultMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

import java.io.File;

import org.apache.log4j.Logger;

public class SelfTestResultScenario implements Scenario {

	private static final String[] TEXTS;

	static {
		TEXTS = new String[] {
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode("") };
	}

	private Logger logger = Logger.getLogger(SelfTestResultScenario.class);
	
	private ScenarioRequest3 request;
	/**
	 * Set by start and cleared only by cleanup, so a second start before cleanup throws.
	 */
	private boolean running;
	private AsyncTask worker;
	private BtsConnection connection;
	/**
	 * Assigned in runScenario; stop and cleanup use it to address the scenario.
	 */
	private int scenarioId;
	private TestListener listener;
	/**
	 * Reset for each run; handleMessage sets it on the last result, which ends the awaitResult
	 * loop.
	 */
	private boolean finished;
	/**
	 * Holds the most recent transfer; stop cancels it.
	 */
	protected FileTransfer fileTransfer;
	private Object lock = new Object();
	/**
	 * True while a receive from the connection is pending; it is read by stop.
	 */
	private volatile boolean waiting = false;
	
	/**
	 * Passed to receiveFromBTS and used as the lock.wait limit, which is 30 s in milliseconds.
	 */
	protected static final int TIMEOUT = 30000;
	
	public SelfTestResultScenario(BtsConnection connection, TestListener listener) {
		this.connection = connection;
		this.listener = listener;
		running = false;
	}

	/**
	 * Decodes an encoded text with a repeating five step key.
	 */
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
			case 0:
				key = 40;
				break;
			case 1:
				key = 89;
				break;
			case 2:
				key = 23;
				break;
			case 3:
				key = 50;
				break;
			default:
				key = 121;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}

	public boolean isRunning() {
		return running;
	}

	@Override
	public void start() {
		if(running) {
			throw new IllegalStateException(TEXTS[3]);
		}
		running = true;
		worker = new Task(this);
		worker.start();
	}

	@Override
	public boolean stop() {
		if (!running) {
			return true;
		}
		if (connection==null) {
			logger.debug(TEXTS[5]);
			return true;
		}
		
		try{
			// Any exception from cancel is only logged at debug level, and stop carries on.
			fileTransfer.cancel();
		} catch (Exception ex) {
			logger.debug(TEXTS[7], ex);
		}
		// If the worker is not waiting for a message, consume the next one here and stop at once.
		if(!waiting) {
			waiting = true;
			// The received message is discarded.
			connection.receiveFromBTS(scenarioId, TIMEOUT);
			synchronized(lock) {
				lock.notify();
			}
			waiting = false;
			
			connection.interruptScenario(scenarioId);
			connection.deleteScenario(scenarioId);
			logger.debug(TEXTS[4]);
			return true;
		}
		try {
			// Wait for the worker before removing the scenario.
			synchronized(lock) {
				// The worker clears waiting under the same lock before it notifies, so if it has
				// already finished, no wait happens; otherwise the wait ends on notify or after
				// TIMEOUT.
				if (waiting) {
					lock.wait(TIMEOUT);
				}
			}
		}
		catch(Exception ex) {
			logger.debug(TEXTS[6],ex);
		}
		
		// Every path that reaches here interrupts and then deletes the scenario, and stop returns
		// true.
		connection.interruptScenario(scenarioId);
		connection.deleteScenario(scenarioId);
		logger.debug(TEXTS[4]);
		return true;
	}

	public AsyncTask getWorker() {
		return worker;
	}
	
	protected Object runScenario() {
		// The local variable shadows the field; setScenarioId stores it for stop, cleanup and
		// later messages.
		int scenarioId = connection.createScenario();
		setScenarioId(scenarioId);
		request = new ScenarioRequest3(getScenarioId());
		finished = false;
		connection.sendToBTS(request);
		BtsMessage message = null;
		waiting = true;
		// The limit here is 300000L, ten times TIMEOUT.
		message = connection.receiveFromBTS(getScenarioId(), 300000L);
		synchronized(lock) {
			waiting = false;
			lock.notify();
		}
		// A null reply fails instanceof and takes the else branch.
		if(message instanceof CoreAssetItemsMessage) {
        	if(((CoreAssetItemsMessage) message).getItems().isEmpty()) {
        		listener.reportStatus(TestListener.STATE_DONE);
        		return false;
        	}
			// show the received items
        	listener.showMessages(((CoreAssetItemsMessage) message).getItems());
			// await the result
			return awaitResult();
		}
        else {
        	// error occurred
        	if ((message instanceof NackMessage)) {
        		// A NackMessage reports STATE_IDLE; any other reply, including null, reports
        		// STATE_RUNNING.
        		listener.reportStatus(TestListener.STATE_IDLE);
        	}
        	else {
        		listener.reportStatus(TestListener.STATE_RUNNING);
        	}
        }
		return false;
	}

	protected void cleanup() {
		// Runs through Task.cleanup; clearing running lets start be called again.
		connection.deleteScenario(getScenarioId());
		running = false;
	}

	/**
	 * Forwards the task's execute and cleanup to the owning scenario.
	 */
	static class Task extends AsyncTask {
		
		final SelfTestResultScenario owner;
		
		Task(SelfTestResultScenario owner) {
			this.owner = owner;
		}

		protected Object execute() {
			return owner.runScenario();
		}

		@Override
		protected void cleanup() {
			owner.cleanup();
		}

	}
	
	public int getScenarioId() {
		return scenarioId;
	}
	
	public void setScenarioId(int scenarioId) {
		this.scenarioId = scenarioId;
	}
	
	public ScenarioRequest3 getRequest() {
		return request;
	}
	
	private boolean awaitResult() {
		boolean ok = false;
		// Asks the connection for results with command 144 before receiving.
		connection.sendToBTS(new CommandMessage(scenarioId, 144));
		BtsMessage message = null;
		while(!finished) {
        	waiting = true;
            // Unlike the first receive, this one passes no timeout.
            message = connection.receiveFromBTS(scenarioId);
            synchronized(lock) {
            	waiting = false;
            	lock.notify();
            }
            // Two results where only the second is last make the loop run twice and return true;
            // any non-ResultMessage, including null, ends it with false.
            if(message instanceof ResultMessage) {
            	ok = handleMessage(message);
            	if (!ok) {
            		return ok;
            	}
            }
            else {
            	logger.error(TEXTS[1] + message + TEXTS[2]);
        		listener.reportStatus(TestListener.STATE_RUNNING);
            	return false;
            }
		}
		return ok;
	}
	
	/**
	 * Handle single result message
	 */
	private boolean handleMessage(BtsMessage message) {
		ResultMessage resultMessage = (ResultMessage)message;
		// check if remote self test ended with error
		if(resultMessage.getResultCode() != 36 &&
				resultMessage.getResultCode() != -1) {
        	logger.debug(TEXTS[0]);
    		listener.reportStatus(28);
			return false;
		}
		if(resultMessage.getFiles().size()>0) {
			// Only the first file of a result is transferred.
			handleFileTransfer((FileTransferInfo) resultMessage.getFiles().get(0));
		}
		if(resultMessage.isLast()) {
			finished = true;
			listener.end();
		}
		return true;
	}
	
	/**
	 * Handle file transfer.
	 * @param info file transfer info
	 */
	private void handleFileTransfer(FileTransferInfo info) {
		File result = null;
		String fileLocation = info.getPath();
		// A blank path is only logged, and no acknowledgement is sent for it.
		if(fileLocation == null || fileLocation.trim().length() == 0) {
			logger.debug(TEXTS[8]);
		}
		else {
			fileLocation = fileLocation.trim();
			try {
				fileTransfer = connection.getFileTransferFactory().createFileTransfer();
				fileTransfer.setInfo(info);
				// If the transfer throws, result stays null and the file is acknowledged without
				// being processed.
				result = fileTransfer.transfer((FileTransferListener2) null);
			} catch (FileTransferException e) {
                logger.error(TEXTS[9], e);
			}

			// ack the file
			BtsMessage2 message = TechLogFileUtils.newMessage(scenarioId, fileLocation);
			// Process the saved file.
			if(result!=null) {
				// The file is processed before the acknowledgement is sent.
				processResult(result, fileLocation);
			}
			connection.sendToBTS(message);
		}
	}
	
	/**
	 * Process the saved file.
	 */
	private void processResult(File file, String fileLocation) {
		// A new parser is made for each file; a null report leaves msg and subject empty, so
		// nothing is shown.
		SelfTestReport report = new ScenarioFileParser().parse(file);
		String msg = "";
		String subject = "";
		if(report != null) {
			msg = report.describe();
			subject = report.getCategory();
		}
		if(msg.isEmpty() || subject.isEmpty()) {
			return;
		}
		
		// resolve file name
		subject = resolveFileName(fileLocation, subject);
		// pass the result to the listener
		listener.showResult(subject, msg);
	}
	
	/**
	 * Check if file name contains subject. If the file name does not contain subject then
	 * take a token from the file name.
	 * @param fileName given path and file name
	 * @param subject subject
	 * @return file name.
	 */
	private String resolveFileName(String fileName, String subject) {
		// If the path contains the category, the category itself is used as the name.
		if(fileName.contains(subject)) {
			return subject;
		}
		else {
			String[] tokens = fileName.split("");
			// Otherwise the second-to-last token of the split is used.
			return tokens[tokens.length-2];
		}
	}

}
