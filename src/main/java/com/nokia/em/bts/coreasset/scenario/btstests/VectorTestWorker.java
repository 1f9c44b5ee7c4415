/*
 * Runs one scenario against a BTS connection on its own worker thread. run() registers a periodic
 * timer listener that sends scenario-end messages, then blocks receiving messages for scenarioId
 * and dispatches each by type until halt() clears active. An AckMessage marks the start, stops the
 * timer and either requests results or, if cancellation came first, deletes the scenario. A later
 * CoreAssetFileMessage ends the loop and fetches the result file. sendRequest is called from
 * another thread: it waits on lock until handleControl, running on the worker thread, calls
 * wake(), and the two threads share result and answered.
 */
package com.nokia.em.bts.coreasset.scenario.btstests;

import com.nokia.em.bts.coreasset.message.CancelMessage;
import com.nokia.em.bts.coreasset.message.ScenarioEndMessage;
import com.nokia.em.bts.coreasset.message.ScenarioResultMessage;
import com.nokia.em.bts.coreasset.message.ControlMessage;
import com.nokia.em.bts.coreasset.message.AckMessage;
import com.nokia.em.bts.coreasset.message.TimerMessage;
import com.nokia.em.bts.coreasset.message.CoreAssetFileMessage;
import com.nokia.em.bts.coreasset.scenario.DefaultScenarioFactory;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferInfo;
import com.nokia.em.bts.rp.master.filetransfer.FileTransfer;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.FileRequestMessage;
import com.nokia.em.poseidon.util.concurrency.Worker;
import com.nokia.em.poseidon.util.timer.TimerService;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import org.apache.log4j.Logger;

public class VectorTestWorker extends Worker {

	private final BtsConnection connection;
	private final TestSuiteRegistry registry;
	private final ScenarioControl resultHandler;
	private final int scenarioId;
	private final String scenarioName;
	private final int period, sequence;
	
	/**
	 * Stays true until an AckMessage arrives. While it is true, control answers set
	 * cancelRequested and a file message throws.
	 */
	private boolean pendingStart = true;
	/**
	 * Cleared only by halt(). run() tests it before each blocking receive, so the loop ends after
	 * the message that cleared it has been handled.
	 */
	private boolean active = true;
	/**
	 * A TimerMessage code equal to this is the final progress step, and codes above it are
	 * ignored.
	 */
	private static final int DONE_CODE = 100;

	/**
	 * Set when a control answer arrives before the start. The later ack then halts and deletes the
	 * scenario instead of requesting results.
	 */
	private boolean cancelRequested;

	private Logger logger;


	public VectorTestWorker(BtsConnection connection, ScenarioControl resultHandler,
			int scenarioId, String scenarioName, int period, int sequence) {

		this.logger = Logger.getLogger(this.getClass());
		
		this.connection = connection;
		this.registry = TestSuiteRegistry.getInstance();
		this.resultHandler = resultHandler;
		this.scenarioId = scenarioId;
		this.scenarioName = scenarioName;
		this.period = period;
		this.sequence = sequence;
		
		cancelRequested = false;
		lock = new Object();
		// While the scenario is active each timer tick sends a message to the BTS;
		// afterwards the listener unregisters itself
		timerListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				if (active) {
					sendEnd();
				} else {
					TimerService.getInstance().removeListener(timerListener);
				}
			}
		};
	}

	public void run() {
		this.logger.debug(messages[1]);

		// The listener is registered before the loop, so ticks keep firing while the worker blocks
		// in receiveFromBTS.
		TimerService.getInstance().addListener(this.timerListener, this.period);
		while (active) {
			handleMessage(this.connection.receiveFromBTS(this.scenarioId));
		}
		this.logger.debug(messages[2]);
	}

	private Object lock;

	/**
	 * Returns true only when handleControl saw code 34. With a null connection it returns the
	 * previous result without waiting. If interrupted, it logs and returns whatever result holds.
	 */
	public boolean sendRequest(String text) {
		if (connection != null) {
			CancelMessage cancelMessage = new CancelMessage(scenarioId, text);
			// Reset before sending so that an answer from an earlier request cannot release this
			// wait.
			answered = false;

			connection.sendToBTS(cancelMessage);

			// Wait until the control answer has been handled
			synchronized (lock) {
				try {
					// answered is checked under lock, so a wake() that runs before wait() is not
					// lost, and spurious wakeups loop back.
					while (!answered) {
						lock.wait();
					}
				} catch (InterruptedException e) {
					logger.error(e);
				}
			}
		} else {
			logger.error(messages[0]);
		}
		return result;
	}

	
	
	private void sendEnd() {
		ScenarioEndMessage sem = new ScenarioEndMessage(scenarioId);
		connection.sendToBTS(sem);
	}


	/**
	 * Dispatches a message received from the BTS to its handler.
	 * @param msg
	 */
	private void handleMessage(BtsMessage msg) {

		// A null receive halts the loop so that run() ends instead of retrying.
		if (msg == null) {
			logger.error(messages[9]);
			halt();
			return;
		}

		if (msg instanceof TimerMessage) {
			handleProgress(msg);
		} else if (msg instanceof AckMessage) {
			handleStarted(msg);
		} else if (msg instanceof ControlMessage) {
			handleControl(msg);
		} else if (msg instanceof CoreAssetFileMessage) {
			handleFileTransfer(msg);
		} else {
			// Unknown types report error 28, but the loop keeps running.
			logger.error(new StringBuilder(messages[8]).append(msg.getClass()).append(messages[10]).toString());
			resultHandler.setError(28);

		}

	}

	private void handleProgress(BtsMessage msg) {
		TimerMessage tm = (TimerMessage) msg;

		// Code 40 reports progress 40, code 100 reports 100 and removes the timer, and code 120
		// does nothing.
		if (tm.getCode() < DONE_CODE) {
			resultHandler.setProgress(tm.getCode());
		}

		if (tm.getCode() == DONE_CODE) {
			// stop it here
			resultHandler.setProgress(tm.getCode());
			TimerService.getInstance().removeListener(timerListener); // the final event that stops the timer
		}

	}

	private void handleStarted(BtsMessage msg) {
		// Stop the timer immediately
		pendingStart = false;
		TimerService.getInstance().removeListener(timerListener);
		registry.removeEntry(scenarioId);
		AckMessage ack = (AckMessage) msg;
		resultHandler.setStatus(ack.getCode());

		if (cancelRequested) {
			// If we have requested cancellation, do the cancel
			halt();
			connection.deleteScenario(scenarioId);
		} else {
			ScenarioResultMessage srm = new ScenarioResultMessage(scenarioId,
					scenarioName, sequence);
			connection.sendToBTS(srm);
		}
	}

	private ActionListener timerListener = null;
	

	
	private void halt() {
		active = false;
	}

	private void handleFileTransfer(BtsMessage msg) {

		// The worker halts before any checks, so the loop ends even if this method throws or the
		// transfer fails.
		halt();
		if (pendingStart)
			throw new IllegalStateException(messages[4]);

		CoreAssetFileMessage cafm = (CoreAssetFileMessage) msg;
		connection.deleteScenario(scenarioId);

		switch (cafm.getType()) {
		case 34: {
			File file = null;
			try {
				FileTransferInfo fti = cafm.getFileTransfer();
				// Null info, or a source or target matching fixed message entries, falls back to a
				// copy of the default configuration aimed at scenarioName. Otherwise the given
				// info is used and a FileRequestMessage naming its source follows.
				if (fti == null
						|| fti.getSource().equals(messages[7]) || fti.getTarget()
								.equals(messages[6])) {
					fti = DefaultScenarioFactory.getFileTransferConfigCopy();
					fti.setTarget(scenarioName);
					FileTransfer ft = connection.getFileTransferFactory()
							.createFileTransfer();
					ft.setInfo(fti);
					file = ft.transfer();
				} else {
					FileTransfer ft = connection.getFileTransferFactory()
							.createFileTransfer();
					ft.setInfo(fti);
					file = ft.transfer();
					FileRequestMessage toBtsMessage = new FileRequestMessage(scenarioId, new String[] {fti.getSource()});
					connection.sendToBTS(toBtsMessage);
				}

			} catch (Exception e) {
				logger.error(messages[5], e);
			}
			// Any exception from the transfer leaves file null, which reports error 7.
			if (file != null)
				resultHandler.setResultFile(file);
			else {
				logger.error(messages[3]);
				resultHandler.setError(7);
			}
		}
			break;
		// Type 42 maps to error 8, 41 to error 5 and any other type to -1.
		case 42: {
			resultHandler.setError(8);
		}
			break;
		case 41: {
			resultHandler.setError(5);
		}
			break;
		default: {
			resultHandler.setError(-1);
		}
			break;
		}


	}

	/**
	 * Written on the worker thread in handleControl and read by the sendRequest caller after the
	 * handoff through lock.
	 */
	private boolean result = false;
	private volatile boolean answered;

	private void handleControl(BtsMessage msg) {
		
		
		if (pendingStart) {
			cancelRequested = true;

			ControlMessage cam = (ControlMessage) msg;
			int code = cam.getCode();	
			
				// Code 34 gives status 1 and result true. Codes 39 and 40 give statuses 2 and 3,
				// and any other code gives -1, all with result false.
				if (code == 34) {
					resultHandler.setStatus(1);
					result = true;
				} else if (code == 39) {
					resultHandler.setStatus(2);
				    result = false;
	
				} else if (code == 40) {
					resultHandler.setStatus(3);
					result = false;
	
				} else {
					resultHandler.setStatus(-1);
					result = false;
	
				}
		
				wake();
	
		  } else {
			// The scenario has already started; just release a waiting request
			wake();
		}

	}

	
	/**
	 * notify() releases one waiter. answered is set inside the same lock so the waiting loop sees
	 * it.
	 */
	private void wake() {
		synchronized (lock) {
			answered = true;
			lock.notify();
		}
	}
	
	/**
	 * Filled once by the static initializer. Its entries serve as log texts, an exception message
	 * and comparison values in handleFileTransfer.
	 */
	private static final String[] messages;
	static {
		String[] encoded = new String[] { "", "", "", "", "", "", "", "", "", "", "" };
		String[] decoded = new String[11];
		for (int index = 0; index < decoded.length; index++) {
			decoded[index] = decode(encoded[index]);
		}
		messages = decoded;
	}

	/**
	 * XORs each character with a mask picked by position mod 5 from 18, 34, 30, 68 and 96, so
	 * position 6 uses 34. Applying it twice restores the input, and the result is interned.
	 */
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		int pos = 0;
		// the first character is always processed
		while (pos < chars.length) {
			int mask;
			switch (pos % 5) {
			case 0:
				mask = 18;
				break;
			case 1:
				mask = 34;
				break;
			case 2:
				mask = 30;
				break;
			case 3:
				mask = 68;
				break;
			default:
				mask = 96;
				break;
			}
			chars[pos] = (char) (chars[pos] ^ mask);
			pos++;
		}
		return new String(chars).intern();
	}
}
