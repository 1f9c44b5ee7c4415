package com.nokia.em.bts.coreasset.scenario.hwmanagement;

import org.apache.log4j.Logger;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.message.StatusResponse;
import com.nokia.em.bts.rp.master.message.TargetMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

/**
 * 
 * Scenario that requests status for a target address and collects the responses.
 */
public class HwStatusScenario implements Scenario {

   private Logger logger;
   BtsConnection connection;
   private ResponseHandler listener;
   private String targetAddress;
   boolean active = false;
   int scenarioId;
   private NodeType messageType = NodeType.TRS;

   private static final String[] messages;

   static {
      String[] encoded = { "", "", "", "", "", "", "", "" };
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
            key = 37;
            break;
         case 1:
            key = 77;
            break;
         case 2:
            key = 3;
            break;
         case 3:
            key = 23;
            break;
         default:
            key = 35;
            break;
         }
         chars[pos] = (char) (chars[pos] ^ key);
      }
      return new String(chars).intern();
   }

   public HwStatusScenario(BtsConnection connection, ResponseHandler listener, String targetAddress) {
      this.logger = Logger.getLogger(this.getClass());
      this.connection = connection;
      this.listener = listener;
      this.targetAddress = targetAddress;
   }

   public HwStatusScenario(BtsConnection connection, ResponseHandler listener,
         String targetAddress, NodeType messageType) {
      this(connection, listener, targetAddress);
      this.messageType = messageType;
   }

   @Override
   public void start() {

      if (active) throw new IllegalStateException(messages[7]);

      active = true;
      new CleanupTask(this).start();
   }

   /*
    * Runs the scenario in the background and deletes it on the connection when the task completes.
    */
   class CleanupTask extends AsyncTask {

      final HwStatusScenario owner;

      CleanupTask(HwStatusScenario scenario) {
         this.owner = scenario;
      }

      protected Object execute() {
         return this.owner.execute();
      }

      @Override
      protected void cleanup() {
         this.owner.connection.deleteScenario(this.owner.scenarioId);
         this.owner.active = false;
      }
   }

   protected Object execute() {

      // In snapshot mode no scenario executed
      if (CoreAssetFactory.isSnapshotMode()) {
         logger.debug(messages[2]);
         listener.onStatus(ResponseHandler.CODE_85);
         return true;
      }

      // create scenario
      scenarioId = connection.createScenario();

      // send status request for the target address
      TargetMessage reqMessage = new TargetMessage(scenarioId, targetAddress, messageType);
      connection.sendToBTS(reqMessage);

      // wait for responses (one minute timeout).
      // stop receiving on the last status response, a NACK, or any other
      // message including none in one minute.
      boolean done = true;
      do {
         BtsMessage msg = connection.receiveFromBTS(scenarioId, 60000);

         if (msg instanceof StatusResponse) {
            // a status response tells whether it is the last one
            StatusResponse response = (StatusResponse) msg;
            done = response.isLast();
            logger.debug(messages[0]);
            listener.onResponse(response);
         }

         else if (msg instanceof NackMessage) {
            logger.debug(messages[3]);
            listener.onStatus(ResponseHandler.CODE_68);
            done = true;
         }

         // any other receive is an error
         else {
            logger.debug(messages[1]);
            listener.onStatus(ResponseHandler.CODE_28);
            done = true;
         }
      } while (!done);

      return true;
   }

   @Override
   public boolean stop() {

      logger.debug(messages[6]);

      if (connection != null) {
         logger.debug(messages[5]);
         connection.interruptScenario(scenarioId);
      }

      active = false;

      logger.debug(messages[4]);

      return true;
   }

   public NodeType getMessageType() {
      return messageType;
   }

   public void setMessageType(NodeType messageType) {
      this.messageType = messageType;
   }
}
