/*
 * Runs a base-station test scenario driven by messages. Each constructor shape renders its
 * settings, mostly vectors of values, into one parameter text. `start` launches a `ConnectTask`,
 * and incoming messages reach the private handlers through the static `dispatch`. The handlers
 * report progress, state, results, result files and errors to the `ScenarioControl`. Ending is
 * coordinated through the shared `lock` and `notified` flag: `finish` signals, while
 * `waitForResult` sends a cancel and then blocks until that signal or the `WaitTask` fires.
 */
package com.nokia.em.bts.coreasset.scenario.btstests;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.AckMessage;
import com.nokia.em.bts.coreasset.message.CancelMessage;
import com.nokia.em.bts.coreasset.message.CoreAssetFileMessage;
import com.nokia.em.bts.coreasset.message.CodedMessage;
import com.nokia.em.bts.coreasset.message.ScenarioEndMessage;
import com.nokia.em.bts.coreasset.message.ScenarioResultMessage;
import com.nokia.em.bts.coreasset.message.TimerMessage;
import com.nokia.em.bts.coreasset.scenario.DefaultScenarioFactory;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.filetransfer.FileTransfer;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferInfo;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage2;
import com.nokia.em.poseidon.util.timer.TaskTimer;

import java.awt.event.ActionListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Holds one scenario run; the mode constructors only differ from their partners by overriding
 * `mode` after delegating.
 */
public class VectorTestScenario implements Scenario {
	
	/**
	 * Fixed text looked up by index for parameter fragments, log lines and exception messages; it
	 * is filled in the static initializer, so it is ready before any constructor reads it.
	 */
	private static final String[] strings;
	static {
		// encoded literals, decoded once when the class is loaded
		String[] encoded = {
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", ""
		};
		// Same length as the source array, so each index of `strings` corresponds to the same
		// index of `encoded`.
		strings = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			strings[index] = decode(encoded[index]);
		}
	}
	
	/**
	 * XORs every character with one of five values picked by its position modulo 5, so the key
	 * pattern repeats every five characters. Applying the same XOR twice restores the input. The
	 * result is interned, so equal texts share one instance.
	 */
	private static String decode(String str) {
		char[] charArray = str.toCharArray();
		for (int i = 0, length=charArray.length; i < length; i++)
			charArray[i] ^= ((i % 5 == 0) ? 91: (i % 5 == 1) ? 39: (i % 5 == 2) ? 2: (i % 5 == 3) ? 99: 27);
		return new String(charArray).intern();
	}
	
    BtsConnection connection;
    ScenarioControl control;
    TestSuiteRegistry registry;
    int scenarioId;

    /**
     * Guards against a second `start`; `finish`, `stop`, `waitForResult` and the end of
     * `handleFileTransfer` clear it.
     */
    boolean running = false;

    String parameters;
    private String name;
    private int slot;
    int timeout;
    String argument;
    
    Logger log = Logger.getLogger(this.getClass());

    /**
     * Monitor shared by `finish` and `waitForResult`; `init` creates a fresh one per instance.
     */
    Object lock;    
    ActionListener timeoutTask = null;
    /**
     * Set only by `handleStateChange` and returned by `waitForResult`, so it reflects the latest
     * state code seen.
     */
    private boolean acknowledged = false;
    
    /**
     * Lets `waitForResult` skip waiting when `finish` already ran, so a signal sent before the
     * wait begins is not lost.
     */
    boolean notified = false;
    
    private static final int FULL_PROGRESS = 100;

    private ActionListener waitTask;

    /**
     * Passed into every outgoing message; the mode-taking constructors and `setMode` replace this
     * default.
     */
    BtsMessage.NodeType mode = BtsMessage.NodeType.BTS;
    
    public VectorTestScenario(BtsConnection connection,
                          ScenarioControl control,
                          int initialInterval,
                          float intervalRatio,
                          Vector audits,
                          Vector rfStateChanges,
                          Vector psStateChanges,
                          Vector fileTransfers,
                          Vector startState,
                          boolean interferenceEnable,
                          String name,
                          int slot,
                          int timeout) {
    	
    	// Must run first so the connection, control, tasks and lock exist before anything else
    	// uses them; this shape uses a fixed argument instead of a caller-supplied one.
    	init(connection,control,name,slot,timeout,strings[45]);
    	
        StringBuffer sb = new StringBuffer();
        StringBuffer audit = new StringBuffer();

        try {
	        // The append order fixes the order of sections in the parameter text: interval, ratio,
	        // audits, RF, PS, file transfers, start state, then the interference flag.
	        audit.append(strings[31]+initialInterval+strings[34]);
	        audit.append(strings[32]+intervalRatio+strings[33]);
	        audit.append(formatList(audits,strings[38],strings[39]));
	        
	        sb.append(audit);
	        
	        sb.append(formatList(rfStateChanges,strings[44],strings[37]));
	        sb.append(formatList(psStateChanges,strings[40],strings[42]));
	        sb.append(formatList(fileTransfers,strings[36],strings[43]));
	        sb.append(formatList(startState,strings[30],strings[41]));
	        
	        sb.append(strings[35]+interferenceEnable+strings[46]);
	        
	        this.parameters = sb.toString();
	        
	        if (CoreAssetFactory.callCount != 0 ) 
	        	TestSuiteRegistry.flag = TestSuiteRegistry.flag + 1;
	        	
        } catch (IllegalStateException e) {
        	throw e;
        }
        
    }
    
    public VectorTestScenario(BtsConnection connection,
            ScenarioControl control,
            int initialInterval,
            float intervalRatio,
            Vector audits,
            Vector rfStateChanges,
            Vector psStateChanges,
            Vector fileTransfers,
            Vector startState,
            boolean interferenceEnable,
            String name,
            int slot,
            int timeout,
            BtsMessage.NodeType mode) {
    			
    	this(connection,control,initialInterval,intervalRatio,audits,rfStateChanges,psStateChanges,fileTransfers,
    			startState,interferenceEnable,name,slot,timeout);
    	
    	// Assigned after the delegated constructor, so it overrides the field's BTS default.
    	this.mode = mode;
    
    }
    
    public VectorTestScenario(BtsConnection connection,
            		  ScenarioControl control,
            		  int initialInterval,
                      float intervalRatio,
			          Vector psStateChanges,
			          boolean interferenceEnable,
			          String name,
			          int slot,
			          int timeout,
			          String argument) {
    	// Unlike the first shape, the argument comes from the caller and only the PS list is
    	// rendered.
    	init(connection,control,name,slot,timeout,argument);
    	
        StringBuffer sb = new StringBuffer();
        
        sb.append(strings[20]+initialInterval+strings[15]);
        sb.append(strings[19]+intervalRatio+strings[22]);
        sb.append(formatList(psStateChanges,strings[17],strings[21]));
        sb.append(strings[16]+interferenceEnable+strings[18]);
        
        this.parameters = sb.toString();
    }

	public VectorTestScenario(BtsConnection connection,
	          ScenarioControl control,
	          int initialInterval,
	          float intervalRatio,
	          Vector psStateChanges,
	          boolean interferenceEnable,
	          String name,
	          int slot,
	          int timeout,
	          String argument,
	          BtsMessage.NodeType mode) {
	
		this(connection,control,initialInterval,intervalRatio,psStateChanges,interferenceEnable,name,slot,timeout,argument);
		
		this.mode = mode;
		
}

	public VectorTestScenario(BtsConnection connection,
            ScenarioControl control,
            int initialInterval,
            Vector fileTransfers,
            boolean startState,
            String name,
            int slot,
            int timeout,
            String argument) {
		
			// File-transfer shape whose text ends with the start-state flag.
			init(connection,control,name,slot,timeout,argument);
			
			StringBuffer sb = new StringBuffer();
			
			sb.append(strings[13]+initialInterval+strings[9]);
			sb.append(formatList(fileTransfers,strings[12],strings[10]));
			sb.append(strings[11]+startState+strings[8]);
			
			this.parameters = sb.toString();
			
}

public VectorTestScenario(BtsConnection connection,
	               ScenarioControl control,
	               int initialInterval,
	               Vector fileTransfers,
	               boolean startState,
	               String name,
	               int slot,
	               int timeout,
	               String argument,
	               BtsMessage.NodeType mode) {
	
	this(connection,control,initialInterval,fileTransfers,startState,name,slot,timeout,argument);
	
	this.mode = mode;
	
}

	public VectorTestScenario(BtsConnection connection,
            ScenarioControl control,
            int initialInterval,
            Vector fileTransfers,
            String name,
            int slot,
            int timeout,
            String argument) {
		
			// Same as the previous shape without the start-state section.
			init(connection,control,name,slot,timeout,argument);
			
			StringBuffer sb = new StringBuffer();
			
			sb.append(strings[28]+initialInterval+strings[29]);
			sb.append(formatList(fileTransfers,strings[26],strings[27]));
			
			this.parameters = sb.toString();
			
}

	public VectorTestScenario(BtsConnection connection,
	               ScenarioControl control,
	               int initialInterval,
	               Vector fileTransfers,
	               String name,
	               int slot,
	               int timeout,
	               String argument,
	               BtsMessage.NodeType mode) {
	
		this(connection,control,initialInterval,fileTransfers,name,slot,timeout,argument);
	
		this.mode = mode;
	
	}

	public VectorTestScenario(BtsConnection connection,
            ScenarioControl control,
            Vector configuredCell,
            int listenTime,
            String name,
            int slot,
            int timeout,
            String argument) {

		// Cell-listening shape; `timeout` is both stored by `init` and written into the parameter
		// text.
		init(connection,control,name,slot,timeout,argument);
		
		StringBuffer sb = new StringBuffer();
		
		sb.append(strings[56]+listenTime+strings[54]);
		sb.append(formatList(configuredCell,strings[52],strings[53]));
		sb.append(strings[51]+timeout+strings[55]);
		
		this.parameters = sb.toString();

	}
	
	public VectorTestScenario(BtsConnection connection,
			ScenarioControl control,
			Vector configuredCell,
			int listenTime,
			String name,
			int slot,
			int timeout,
			String argument,
			BtsMessage.NodeType mode) {
		
			this(connection,control,configuredCell,listenTime,name,slot,timeout,argument);
		
			this.mode = mode;

	}

	/**
	 * Each constructor path reaches this exactly once, directly or through `this(...)`. Both tasks
	 * receive `this`, so they can act on this instance later.
	 */
	private void init(BtsConnection connection,
            ScenarioControl control,
            String name,
            int slot,
            int timeout,
            String argument) {
	        this.connection = connection;
	        this.control = control;
	        this.name = name;
	        this.slot = slot;
	        this.timeout = timeout;
	        this.registry = TestSuiteRegistry.getInstance();
	        this.argument = argument;
			this.lock = new Object();
			this.waitTask = new WaitTask(this);
			this.timeoutTask = new TimeoutListener(this);
	}
	
	
	/**
	 * Returns an empty string for an empty vector. If the first element matches one fixed keyword,
	 * ignoring case, it emits only `sep1`, a fixed text and `sep1`. Otherwise each element is
	 * wrapped in `sep2`; for example ["a","b"] gives `sep1`, `sep2` a X `sep2`, `sep2` b X `sep2`,
	 * Y `sep1`, where X and Y are fixed texts. A null vector raises `NullPointerException`, and a
	 * non-String first element raises `ClassCastException`.
	 */
	private String formatList(Vector v,final String sep1,final String sep2) {
		StringBuffer sb = new StringBuffer();
		try {
			if ( !v.isEmpty() ) {
				if ( ((String)v.firstElement()).equalsIgnoreCase(strings[49]) ) {		
						sb.append(""+sep1+strings[48]+sep1+"");
				} else {
					sb.append(""+sep1+"");
					Enumeration e = v.elements();
					boolean done = false;
					// Behaves like a plain `hasMoreElements` loop: `done` flips once the
					// enumeration is exhausted.
					while ( !done ) {
						if ( e.hasMoreElements() ) {
							sb.append(""+sep2+""+e.nextElement()+strings[47]+sep2+"");
						} else 
							done = true;
					}
					sb.append(strings[50]+sep1+"");
				}
			}
		} catch (IllegalStateException e) {
			throw e;
		}
		return sb.toString();
		
	}
	

    @Override
    public void start() {
        if (running) {
            throw new IllegalStateException(strings[7]);
        }
        
        // Set before the task starts, so a repeated `start` call is rejected while the connection
        // is being made.
        running = true;
        new ConnectTask(this).start();
    }
    
    /**
     * The first matching `instanceof` branch wins. A null message is treated as the end of the
     * run, while an unknown type only sets error 28 and leaves the scenario running.
     */
    private void dispatch(BtsMessage message) {

    	if ( message == null ) {
    		log.error(strings[23]);
    		finish();
    		return;
    	}
        if (message instanceof TimerMessage) {
        	handleTimer(message);
        } else if (message instanceof AckMessage) {
            handleAck(message);
        } else if (message instanceof CodedMessage) {
            handleStateChange(message);
        } else if (message instanceof CoreAssetFileMessage) {
            handleFileTransfer(message);
        } else {
            log.error(strings[24] + message.getClass() + strings[25]);
            control.setError(28);
        }
    }
    
    /**
     * Progress below 100 is forwarded as is. Exactly 100 is forwarded and also cancels the timeout
     * task. Anything above 100 is ignored; for example, 50 reports 50 and 120 reports nothing.
     */
    private void handleTimer(BtsMessage message) {
    	TimerMessage tMessage = (TimerMessage)message;
    	if ( tMessage.getProgress() < FULL_PROGRESS )
    		control.setProgress(tMessage.getProgress());
    	else if ( tMessage.getProgress() == FULL_PROGRESS ) {
    		control.setProgress(tMessage.getProgress());
    		TaskTimer.getInstance().cancel(timeoutTask);
    	}
    }
    
    /**
     * The timeout is cancelled and the registry entry removed before the result is recorded. A
     * stopped scenario finishes here; a running one asks the BTS for its result and waits for the
     * file message.
     */
    private void handleAck(BtsMessage message) {
        TaskTimer.getInstance().cancel(timeoutTask);
    	registry.removeEntry(scenarioId);
        AckMessage ackMessage = (AckMessage) message;
        control.setResult(ackMessage.getResult());
    	if ( !running ) {
    		finish();
    		return;
    	}
        final ScenarioResultMessage m =new ScenarioResultMessage(scenarioId,name,slot,mode);
        connection.sendToBTS(m);

    }

    /**
     * Results arrive only while running; after `stop`, a file message throws. The scenario is
     * deleted from the connection before the message is examined.
     */
    private void handleFileTransfer(BtsMessage message) {
        if (!running) {
            throw new IllegalStateException(strings[6]);
        }
        
        final CoreAssetFileMessage caMessage = (CoreAssetFileMessage) message;
        this.connection.deleteScenario(this.scenarioId);
        File file = null;
        
        // status 34 delivers a file to fetch from the BTS
        if (caMessage.getType() == 34) {
            try {
                FileTransferInfo fileTransferInfo = caMessage.getFileTransfer();
                // A missing info, or one naming either of two fixed file names, falls back to the
                // default transfer configuration renamed to this scenario's name. Otherwise the
                // given info is used and the file name is echoed back to the BTS.
                if (fileTransferInfo == null || fileTransferInfo.getFileName().equals(strings[3]) || fileTransferInfo.getFileName().equals(strings[4]) ) {
                    fileTransferInfo = DefaultScenarioFactory.getFileTransferConfigCopy();
                    fileTransferInfo.setFileName(name);
                    FileTransfer fileTransfer = this.connection.getFileTransferFactory().createFileTransfer();
                    fileTransfer.setInfo(fileTransferInfo);
                    file = fileTransfer.transfer();
                }else
                {
                	FileTransfer fileTransfer = this.connection.getFileTransferFactory().createFileTransfer();
                    fileTransfer.setInfo(fileTransferInfo);
                    file = fileTransfer.transfer();
                    BtsMessage2 m = new BtsMessage2(this.scenarioId, new String[]{fileTransferInfo.getFileName()});
                    this.connection.sendToBTS(m);
                    
                }

          
            } catch (Exception e) {
                log.error(strings[2], e);
            }

            if (file != null) {
                control.setResultFile(file);
            } else {
                log.error(strings[5]);
                control.setError(7);
                finish();
                return;
            }
        } else {
            // Non-file outcomes map type 41 to error 5, type 42 to error 8, and any other type to
            // -1.
            switch (caMessage.getType()) {
            case 41:
                control.setError(5);
                break;
            case 42:
                control.setError(8);
                break;
            default:
                control.setError(-1);
            }
        }
        
        running = false;
        finish();
    }

    /**
     * Code 34 maps to state 1 and is the only code that sets `acknowledged`; codes 39 and 40 map
     * to states 2 and 3, and any other code to -1.
     */
    private void handleStateChange(BtsMessage message) {
        int state = ((CodedMessage) message).getCode();
        if (state == 34) {
            control.setState(1);
            acknowledged = true;
        } else if (state == 39) {
        	control.setState(2);
        	acknowledged = false;
        } else if (state == 40 ) {
        	control.setState(3);
        	acknowledged = false;
        }else {
            control.setState(-1);
            acknowledged = false;
        }
    }

    /**
     * Tells the BTS the scenario with this id and mode has ended.
     */
    final void sendEnd() {
        final ScenarioEndMessage m = new ScenarioEndMessage(this.scenarioId,mode);
        this.connection.sendToBTS(m);        
    }
    
    /**
     * Flags are set and one waiter is woken while holding `lock`, so `waitForResult` either sees
     * `notified` or is woken. The connection-side interrupt happens after the lock is released.
     */
    final void finish() {
    	synchronized(lock) {
    		running = false;
    		notified = true;
    		lock.notify();
    	}
    	log.debug(strings[14]);
        connection.interruptScenario(this.scenarioId);
    }

    @Override
    public boolean stop() {

    	// Cleared before the cancel is sent, so a later ack calls `finish` instead of requesting a
    	// result.
    	this.running = false;
    	if( connection != null) {
            final CancelMessage m = new CancelMessage(scenarioId,this.argument, mode);
            connection.sendToBTS(m);
    	}

		return true;
    }
    
    /**
     * Sends a cancel and then blocks until `finish` signals or the `WaitTask` scheduled with
     * `waitTime` fires. `lock.wait` releases the monitor so `finish` can enter. Without a
     * connection it returns immediately. An interrupt is logged, and the method still interrupts
     * the scenario and returns the latest acknowledgement flag.
     */
    public boolean waitForResult(final long waitTime) {

    	this.running = false;
    	if( connection != null) {
    		
            final CancelMessage m = new CancelMessage(scenarioId,this.argument, mode);
            connection.sendToBTS(m);
    	
            synchronized ( lock ) {
            	try {
            		if ( !notified ) {
            			log.debug(strings[1]);
            			TaskTimer.getInstance().schedule(waitTask,waitTime,1);
            			lock.wait();
            		} 
            	} catch (InterruptedException e) {
            		log.error(e);
            	}
            }
            log.debug(strings[0]);
            connection.interruptScenario(this.scenarioId);	
    	}

		return acknowledged;
    }

	public BtsMessage.NodeType getMode() {
		return mode;
	}

	public void setMode(BtsMessage.NodeType mode) {
		this.mode = mode;
	}

	/**
	 * Static entry point that lets other code feed a message to a given instance's private
	 * `dispatch`.
	 */
	static void dispatch(VectorTestScenario scenario, BtsMessage message) {
		scenario.dispatch(message);
	}
    
}
