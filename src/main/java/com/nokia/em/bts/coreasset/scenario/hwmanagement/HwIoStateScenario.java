package com.nokia.em.bts.coreasset.scenario.hwmanagement;

import com.nokia.em.bts.coreasset.message.InputStateMessage;
import com.nokia.em.bts.coreasset.message.OutputStateMessage;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.coreasset.scenario.hwmanagement.HwScenarioHandler.ScenarioMode;
import com.nokia.em.bts.coreasset.scenario.hwmanagement.HwScenarioHandler.ScenarioState;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

import org.apache.log4j.Logger;

/**
 * Scenario that sends an enable or disable message for a given object
 * to the BTS and reports the result to its handler.
 */
public class HwIoStateScenario implements Scenario {
	/**
	 * Maximum time to wait for a BTS reply
	 */
	private final static int TIMEOUT_MS = 60000;

	/**
	 * The message text used when the scenario is started twice
	 */
	private static final String RUNNING_ERROR_TEXT;

	static {
		// decodes the obfuscated message text
		char[] chars = "".toCharArray();
		// The key repeats every five characters. Positions 0, 5, 10 share one key.
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
			case 0:
				key = 71;
				break;
			case 1:
				key = 84;
				break;
			case 2:
				key = 20;
				break;
			case 3:
				key = 39;
				break;
			default:
				key = 20;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		RUNNING_ERROR_TEXT = new String(chars).intern();
	}

	/**
	 * The connection to BTS
	 */
	BtsConnection connection;
	
	/**
	 * The handler to notify when the operation has finished
	 */
	HwScenarioHandler handler;
	
	/**
	 * Whether this scenario has been started but not yet finished
	 */
	boolean running;
	
	/**
	 * The operation mode of this scenario
	 */
	private ScenarioMode mode;
	
	/**
	 * The state we want to set
	 */
	private ScenarioState state;
	
	/**
	 * The hardware asset ID for which we will send the message
	 */
	private int id;
	
	/**
	 * The hardware asset slot for which we will send the message
	 */
	private int slot;
	
	/**
	 * Whether the scenario has been interrupted
	 */
	boolean aborted;

	/**
	 * The scenario ID.
	 */
	int scenarioId;
	
	/**
	 * The target to which we send the scenario. 
	 */
	private NodeType target = NodeType.BTS;
	
	Logger logger = Logger.getLogger(getClass());

	/**
	 * Creates a new scenario to set the state of a given object
	 */
	public HwIoStateScenario(BtsConnection connection, HwScenarioHandler handler,
			ScenarioMode mode, int id, int slot, ScenarioState state) {
		this.connection = connection;
		this.handler = handler;
		this.mode = mode;
		this.id = id;
		this.slot = slot;
		this.state = state;
		this.running = false;
	}
	
	/**
	 * Same as Constructor, but gives the ability to set the target.
	 */
	public HwIoStateScenario(BtsConnection connection, HwScenarioHandler handler,
			ScenarioMode mode, int id, int slot, ScenarioState state, NodeType target) {
		this(connection, handler, mode, id, slot, state);
		// The field initializer set BTS during the delegated constructor. This assignment
		// overrides it.
		this.target = target;
	}

	/**
	 * Creates the message that will be sent to the BTS and generate the reply
	 * @return the message for the request
	 */
	final BtsMessage createMessage() {
		// create scenario ID
		scenarioId = connection.createScenario();
		
		// Every call creates a new scenario ID, and stop() interrupts the latest one. Any mode
		// other than INPUT sends an OutputStateMessage. Any state other than ON_ENABLE counts as
		// disable.
		if (mode == ScenarioMode.INPUT) {
			if(state == ScenarioState.ON_ENABLE) {
				return new InputStateMessage(scenarioId, id, 48, slot, target);
			} else {
				return new InputStateMessage(scenarioId, id, 49, slot, target);
			}
		} else {
			if(state == ScenarioState.ON_ENABLE) {
				return new OutputStateMessage(scenarioId, id, 44, slot, target);
			} else {
				return new OutputStateMessage(scenarioId, id, 45, slot, target);
			}
		}
	}
	
	/**
	 * Notifies the handler
	 * @param resultCode the code to be returned
	 */
	void dispatch(int resultCode) {
		// Worked mapping: 34 calls onCompleted(), -1 is reported as onResult(28), and any other
		// code, such as 68, is passed through unchanged.
		if(resultCode == 34) {
			handler.onCompleted();
		} else if(resultCode == -1) {
			handler.onResult(28);
		} else {
			handler.onResult(resultCode);
		}
	}

	/**
	 * Executes the scenario and sends the following messages:
	 * <ul>
	 * <li> On {@link ScenarioMode#INPUT}:
	 * <ul>
	 * <li> on enable: {@link InputStateMessage} with code 48 </li>
	 * <li> on disable: {@link InputStateMessage} with code 49 </li>
	 * </ul>
	 * <li> otherwise:
	 * <ul>
	 * <li> on enable: {@link OutputStateMessage} with code 44 </li>
	 * <li> on disable: {@link OutputStateMessage} with code 45 </li>
	 * </ul>
	 * </ul>
	 * Notification back into the handler happens with different codes:
	 * <ul>
	 * <li>Result code of the reply message body if a 
	 * {@link com.nokia.em.bts.coreasset.message.CoreAssetReplyMessage} or
	 * a {@link com.nokia.em.bts.coreasset.message.CoreAssetQueryMessage} is received
	 * (34 is reported as completion, -1 as 28)</li>
	 * <li>68 if a {@link com.nokia.em.bts.rp.master.message.NackMessage} is received</li>
	 * <li>62 if the scenario has been interrupted</li>
	 * <li>28 if no usable result has been received</li>
	 * <li>85 in snapshot mode</li>
	 * </ul>
	 */
	@Override
	public void start() {
		// Throws while running. aborted is cleared so a stop from an earlier run does not mark
		// this one.
		if(running) {
			throw new IllegalStateException(RUNNING_ERROR_TEXT);
		}
		running = true;
		aborted = false;
		HwManagementTask task = new HwManagementTask(this);
		task.start();
	}
	
	@Override
	public boolean stop() {
		// Only a running scenario is touched. aborted is set before the interrupt is sent. An idle
		// scenario just returns true.
		if(running) {
			aborted = true;
			connection.interruptScenario(scenarioId);
		}		
		return true;
	}
	/**
	 * Return the target of this scenario.
	 */
	public NodeType getTarget() {
		return target;
	}

	/**
	 * Set the target for the scenario
	 */
	public void setTarget(NodeType target) {
		this.target = target;
	}
}
