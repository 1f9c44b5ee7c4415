package com.nokia.em.bts.coreasset.scenario.gpsmanagement;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.GpsStartMessage;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

import org.apache.log4j.Logger;

/**
 * GPS synchronization scenario.
 */
public class GpsSyncScenario implements Scenario {
	
	BtsConnection connection;
	private GpsSyncListener callback;
	volatile boolean started;
	volatile int scenarioId;
	private Logger logger = Logger.getLogger(this.getClass());	
	/** GPS enabled or disabled */
	private boolean enabled;
	/** is interrupted or not */
	private volatile boolean interrupted;
	/** GPS mode type */
	private int gpsMode;
	/** The response timeout */
	private static final int RESPONSE_TIMEOUT = 60000; 
	private NodeType sourceType = NodeType.BTS;
	/** Encoded texts, decoded when the class is loaded */
	private static final String[] TEXTS;

	static {
		String[] texts = { "", "", "", "", "", "" };
		for (int n = 0; n < texts.length; n++) {
			char[] chars = texts[n].toCharArray();
			for (int k = 0; k < chars.length; k++) {
				int mask;
				switch (k % 5) {
				case 0:
					mask = 79;
					break;
				case 1:
					mask = 17;
					break;
				case 2:
					mask = 60;
					break;
				case 3:
					mask = 124;
					break;
				default:
					mask = 75;
					break;
				}
				chars[k] = (char) (chars[k] ^ mask);
			}
			texts[n] = new String(chars).intern();
		}
		TEXTS = texts;
	}

	/**
	 * This constructor instantiates the class.
	 * @param con BtsConnection
	 * @param callback GpsSyncListener
	 * @param gpsMode GPS ON OFF mode to be set
	 * @param enable enable/disable GPS
	 */
	public GpsSyncScenario(BtsConnection con,GpsSyncListener callback,int gpsMode,boolean enable) {
		super();
		this.connection = con;
		this.callback = callback;
		this.gpsMode = gpsMode;
		this.enabled = enable;
		this.started = false;
		if(GpsResetScenario.flipFlag){
			CoreAssetFactory.callCount++;
		}
	}
	/**
	 * This constructor instantiates the class.
	 * @param con BtsConnection
	 * @param callback GpsSyncListener
	 * @param gpsMode GPS ON/OFF mode
	 * @param enable enable/disable GPS
	 * @param type NodeType
	 */
	public GpsSyncScenario(BtsConnection con,GpsSyncListener callback,int gpsMode,boolean enable,NodeType type) {
		this(con,callback,gpsMode,enable);
		this.sourceType = type;
	} 	

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void start() {
		if(this.started) {
			throw new IllegalStateException(TEXTS[5]);
		}
		this.started = true;
		this.interrupted = false;
		ScenarioStarter starter = new GpsSyncScenario.ScenarioStarter(this);
		starter.start();
	}
	/**
	 * This inner class is used to start the GPSSync scenario in separate thread
	 */
	class ScenarioStarter extends AsyncTask {
		/** GPSSync scenario object */
		private GpsSyncScenario scenario;
		/**
		 * This constructor instantiates the class.
		 * @param scenario GPSSync scenario
		 */
		ScenarioStarter(GpsSyncScenario scenario) {
			this.scenario = scenario;
		}
		
		/** {@inheritDoc} */
		public Object execute() {
			return this.scenario.execute();
		}

		/** Deletes the scenario from the connection. */
		@Override
		protected void cleanup() {
			this.scenario.connection.deleteScenario(this.scenario.scenarioId);
			this.scenario.started = false;
		}
		
	}
	/** Runs the scenario and reports the result to the callback. */
	protected Object execute() {
		
		//Snapshot mode check
		if(CoreAssetFactory.isSnapshotMode()){
			logger.debug(TEXTS[2]);
			callback.onFailure(GpsSyncListener.CAUSE_85);
			return null;
		}
		this.scenarioId = this.connection.createScenario();
		if (this.interrupted) {
			return null;
		}
		GpsStartMessage msg = new GpsStartMessage(scenarioId, gpsMode,enabled,this.sourceType);
		this.connection.sendToBTS(msg);
		BtsMessage response = this.connection.receiveFromBTS(scenarioId, RESPONSE_TIMEOUT);
		if(response instanceof ResponseMessage) {
		    ResponseMessage resp = (ResponseMessage)response;	    
			if (resp.isSuccess())	{	// success 
				callback.onReset(); 
			} else {					// failure
				callback.onFailure(resp.getErrorCode());
			}
		} else if (response instanceof NackMessage) {
			// we got 'nack'
			logger.debug(TEXTS[0]);
			callback.onFailure(68);
		} else if (response == null) {
			if (this.interrupted) {
				// with null response after our own interrupt there is nothing to report
				logger.debug(TEXTS[4]);
			} else {
				// with null response and we've not been interrupted, the connection dropped
				// during the scenario
				logger.debug(TEXTS[1]);
				callback.onFailure(GpsSyncListener.CAUSE_87);				
			}
		} else {
			// unexpected response
			logger.error(TEXTS[3]);
			callback.onFailure(GpsSyncListener.CAUSE_28);
		}
		return null;
	}
	
	/**
	 * Interrupts the ongoing scenario at BTS
	 * 
	 * @return always true
	 */
	@Override
	public boolean stop() {
		if(this.started) {
			this.interrupted = true;
			connection.interruptScenario(this.scenarioId);
		}
		return true;
	}

}
