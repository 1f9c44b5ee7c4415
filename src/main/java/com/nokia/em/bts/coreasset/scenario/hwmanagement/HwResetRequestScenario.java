/*
 * Sends one hardware reset request to the BTS and reports the outcome to a HwDevice listener.
 * start uses the running flag to refuse a second run and hands the work to an ExecuteTask. That
 * task's execute calls back into this class's execute, and its cleanup clears the flag. execute
 * allocates a scenario id, sends a ScenarioRequest built from the node type and three reset flags,
 * and waits up to 60000 ms for one reply. It maps that reply to onComplete or onError and then
 * deletes the scenario id.
 */
package com.nokia.em.bts.coreasset.scenario.hwmanagement;

import org.apache.log4j.Logger;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.ScenarioRequest;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

public class HwResetRequestScenario implements Scenario {

   private Logger logger;
   private BtsConnection connection;
   /**
    * Stays BTS when the two-argument constructor is used; the three flags below stay false unless
    * the six-argument constructor sets them.
    */
   private NodeType deviceType = NodeType.BTS;
   private boolean highPrioReset, bbuHwResetSniffOut, bbuHwReset;

   private HwDevice listener;
   private int scenarioId;

   /**
    * Package-private so ExecuteTask can clear it; start sets it, and both the end of execute and
    * the task's cleanup reset it.
    */
   boolean running;

   private static final String[] messages;

   static {
      String[] encoded = { "", "", "", "" };
      messages = new String[encoded.length];
      for (int index = 0; index < encoded.length; index++) {
         messages[index] = decode(encoded[index]);
      }
   }

   // strings are stored XOR-encoded with a rotating five-value key
   private static String decode(String value) {
      char[] chars = value.toCharArray();
      for (int pos = 0; pos < chars.length; pos++) {
         int key;
         switch (pos % 5) {
         case 0:
            key = 69;
            break;
         case 1:
            key = 79;
            break;
         case 2:
            key = 57;
            break;
         case 3:
            key = 83;
            break;
         default:
            key = 98;
            break;
         }
         chars[pos] = (char) (chars[pos] ^ key);
      }
      return new String(chars).intern();
   }

   public HwResetRequestScenario(BtsConnection connection, HwDevice listener) {
      this.logger = Logger.getLogger(this.getClass());
      this.connection = connection;
      this.listener = listener;
   }

   public HwResetRequestScenario(BtsConnection connection, HwDevice listener,
         NodeType deviceType) {
      this(connection, listener);
      this.deviceType = deviceType;
   }

   public HwResetRequestScenario(BtsConnection connection, HwDevice listener,
         NodeType deviceType, boolean highPrioReset, boolean bbuHwResetSniffOut, boolean bbuHwReset) {
      this(connection, listener, deviceType);
      this.highPrioReset = highPrioReset;
      this.bbuHwResetSniffOut = bbuHwResetSniffOut;
      this.bbuHwReset = bbuHwReset;
   }

   @Override
   public void start() {

      // A second start during a run throws instead of allocating a second scenario id.
      if (running) throw new IllegalStateException(messages[3]);

      running = true;
      new ExecuteTask(this).start();
   }

   static class ExecuteTask extends AsyncTask {

      final HwResetRequestScenario owner;

      ExecuteTask(HwResetRequestScenario scenario) {
         this.owner = scenario;
      }

      protected Object execute() {
         return this.owner.execute();
      }

      @Override
      protected void cleanup() {
         // Clearing the flag here lets start be called again after the task finishes.
         this.owner.running = false;
      }
   }

   @Override
   public boolean stop() {
      // Does not interrupt a pending receive, which keeps waiting for a reply or the timeout.
      return true;
   }

   protected Object execute() {

      if (CoreAssetFactory.isSnapshotMode()) {
         logger.debug(messages[0]);
         // Returns before createScenario, so no id is allocated or deleted and the listener gets
         // no callback.
         return true;
      }

      // create scenario
      this.scenarioId = connection.createScenario();

      // send the request for the configured node type and flags
      ScenarioRequest hwmReq = new ScenarioRequest(scenarioId, this.deviceType, this.highPrioReset,
            this.bbuHwResetSniffOut, this.bbuHwReset);
      connection.sendToBTS(hwmReq);
      // Called after the request is sent but before the wait, so the listener hears of the start
      // even if no reply arrives.
      listener.onStarted();

      // wait for response (one minute timeout)
      BtsMessage msg = connection.receiveFromBTS(scenarioId, 60000);

      // a response message reports either success or an error code
      if (msg instanceof ResponseMessage) {
         ResponseMessage asrResponse = (ResponseMessage) msg;

         // A failed response passes its own error code through unchanged.
         if (!asrResponse.isSuccess()) {
            listener.onError(asrResponse.getErrorCode());
         } else listener.onComplete();
      }

      // a NACK is reported as an error
      else if (msg instanceof NackMessage) {
         listener.onError(ResponseHandler.CODE_68);
      }

      // any other message is unexpected
      else if (msg != null) {
         logger.error(messages[1]);
         listener.onError(ResponseHandler.CODE_28);
      }

      // no message means time-out
      else {
         logger.error(messages[2]);
         // A null receive after the full wait is reported with the literal 87, the same value as
         // ScenarioCodes.CODE_87.
         listener.onError(87);
      }

      running = false;
      // Frees the id from createScenario once the reply has been handled.
      this.connection.deleteScenario(scenarioId);

      return true;
   }

}
