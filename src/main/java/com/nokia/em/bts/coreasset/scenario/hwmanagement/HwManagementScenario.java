/*
 * Runs one hardware management request against the BTS and reports its outcome through an
 * HwEventHandler. start marks the scenario running and hands it to a ScenarioTask; executeScenario
 * opens a scenario on the connection, sends a ScenarioRequest5, waits for the acceptance reply
 * and, if accepted, reads a result message in handleResult. NACKs map to CAUSE_NOT_READY and
 * unexpected messages to CAUSE_FAILED. The running flag and scenarioId are shared by start, stop
 * and the request flow.
 */
package com.nokia.em.bts.coreasset.scenario.hwmanagement;

import com.nokia.em.bts.coreasset.message.ResultCodeMessage2;
import com.nokia.em.bts.coreasset.message.ScenarioRequest5;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;

import org.apache.log4j.Logger;

public class HwManagementScenario implements Scenario {
	/**
	 * Assigned by createScenario in executeScenario; stop and both receive calls use it to address
	 * this scenario.
	 */
	private int scenarioId;
	private boolean running;

	private BtsConnection connection;
	/**
	 * Stays BTS unless the six-argument constructor overrides it.
	 */
	private BtsMessage.NodeType destination = BtsMessage.NodeType.BTS;

	private HwEventHandler handler;
	private int type;
	private String address;
	private ErrorInfoBlock params;

	private Logger log = Logger.getLogger( this.getClass() );

	public HwManagementScenario( BtsConnection connection, HwEventHandler handler, int type, String address,
			ErrorInfoBlock params ) {
		this.connection = connection;
		this.handler = handler;
		this.type = type;
		this.address = address;
		this.params = params;
	}

	public HwManagementScenario( BtsConnection connection, HwEventHandler handler, int type, String address,
			ErrorInfoBlock params, BtsMessage.NodeType destination ) {
		this( connection, handler, type, address, params );
		this.destination = destination;
	}

	@Override
	public void start() {
		// Check constraints
		if ( running )
			throw new IllegalStateException( messages[0] );

		// Start scenario in the background
		running = true;
		// Set before the task starts, so a second start is rejected with messages[0] while the
		// request is still in progress.
		new ScenarioTask( this ).start();
	}

	@Override
	public boolean stop() {
		// Interrupts only while running, and returns true in every case.
		if ( running ) connection.interruptScenario( scenarioId );
		return true;
	}

	final Object executeScenario() {
		// Create scenario
		scenarioId = connection.createScenario();

		// Send scenario request
		ScenarioRequest5 request = new ScenarioRequest5( scenarioId, type, address, params, destination );
		connection.sendToBTS( request );

		// Receive response
		BtsMessage receivedMessage = connection.receiveFromBTS( scenarioId, 60000L );

		// The first reply is bounded by 60000L; a failed ResponseMessage reports its own error
		// code and no result is read.
		if ( receivedMessage instanceof ResponseMessage ) {
			// If the request was not accepted, report its error code
			ResponseMessage response = (ResponseMessage) receivedMessage;
			if ( !response.isSuccess() ) {
				handler.onProgress( type, address, response.getErrorCode() );
			} else {
				// Handle scenario result
				handleResult();
			}
		} else if ( receivedMessage instanceof NackMessage ) {
			// Send Error event
			handler.onProgress( type, address, HwStateCallback.CAUSE_NOT_READY );
		} else {
			// A missing reply is only logged; any other message type also reports CAUSE_FAILED.
			if ( receivedMessage == null ) {
				log.error( messages[3] );
			} else {
				log.error( messages[4] );
				// Unexpected results lead to scenario failure
				handler.onProgress( type, address, HwStateCallback.CAUSE_FAILED );
			}
		}

		// Clean-up
		running = false;
		// Reached on every path after running is cleared, so start can be called again from here
		// on.
		connection.deleteScenario( scenarioId );

		return false;
	}

	/**
	 * Runs only after an accepted response; onFailure fires before the result is read, and this
	 * receive passes no wait bound.
	 */
	private void handleResult() {
		// Notify the listener before the result message is read
		handler.onFailure( type, address );

		// Receive result
		BtsMessage receivedMessage = connection.receiveFromBTS( scenarioId );

		if ( receivedMessage instanceof ResultCodeMessage2 ) {
			ResultCodeMessage2 result = (ResultCodeMessage2) receivedMessage;
			int resultCode = result.getResultCode();

			// Any code other than RESULT_SUCCESS is passed unchanged to onProgress as the cause.
			if ( resultCode == HwStateCallback.RESULT_SUCCESS ) {
				// Notify success
				handler.onStatus( type, address );
			} else {
				// Notify received error code
				handler.onProgress( type, address, resultCode );
			}
		} else if ( receivedMessage instanceof NackMessage ) {
			// Send error event
			handler.onProgress( type, address, HwStateCallback.CAUSE_NOT_READY );
		} else {
			if ( receivedMessage == null ) {
				log.error( messages[2] );
			} else {
				log.error( messages[1] );
				// Unexpected results lead to scenario failure
				handler.onProgress( type, address, HwStateCallback.CAUSE_FAILED );
			}
		}
	}

	/**
	 * By index: 0 for a repeated start, 3 and 4 for a missing or unexpected reply, 2 and 1 for a
	 * missing or unexpected result.
	 */
	private static final String[] messages;

	static {
		String[] decoded = new String[ 5 ];
		decoded[0] = decode( "" );
		decoded[1] = decode( "" );
		decoded[2] = decode( "" );
		decoded[3] = decode( "" );
		decoded[4] = decode( "" );
		messages = decoded;
	}

	// Reverses the XOR obfuscation of the message strings
	private static String decode( String encoded ) {
		char[] chars = encoded.toCharArray();
		for ( int i = 0; i < chars.length; i++ ) {
			int key;
			// The key cycles with the index modulo 5; for example index 7 gives 7 % 5 = 2 and key
			// 118.
			switch ( i % 5 ) {
			case 0:
				key = 88;
				break;
			case 1:
				key = 102;
				break;
			case 2:
				key = 118;
				break;
			case 3:
				key = 84;
				break;
			default:
				key = 61;
				break;
			}
			chars[i] = (char) ( chars[i] ^ key );
		}
		// intern returns the pooled instance, so equal decoded strings share one object.
		return new String( chars ).intern();
	}

}
