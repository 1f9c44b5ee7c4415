/*
 * Runs a single check exchange with the base station on a background task and reports the outcome
 * to a FrequencyListener. start refuses reuse, sets the started flag and hands the instance to a
 * FrequencyCheckTask. checkScenario is the blocking part: it gets a scenario id from the
 * connection, sends a CheckScenarioMessage of the configured node type and waits for the reply
 * under that id. In snapshot mode nothing is sent and the check counts as passed.
 */
package com.nokia.em.bts.coreasset.scenario.frequencydifferencedata;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.CheckScenarioMessage;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;

import org.apache.log4j.Logger;

public class FrequencyCheckScenario
  implements Scenario
{
  /**
   * Package-private, as are started and scenarioId, so other classes in this package can reach
   * them.
   */
  BtsConnection connection;
  private FrequencyListener callback;
  /**
   * Set only by the constructor (false) and start (true) in this class, so a second start on the
   * same instance throws.
   */
  boolean started;
  /**
   * Holds the id created by the latest checkScenario call; the reply is looked up under it.
   */
  int scenarioId;
  private Logger logger;
  /**
   * Defaults to BTS; the three-argument constructor and setMessageType replace it, and
   * checkScenario reads it when it builds the request.
   */
  private BtsMessage.NodeType messageType;
  private static final String[] texts = {
    decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
  };

  public FrequencyCheckScenario(BtsConnection connection, FrequencyListener callback)
  {
    this.started = false;

    this.messageType = BtsMessage.NodeType.BTS;

    this.connection = connection;
    this.callback = callback;
    this.logger = Logger.getLogger(getClass());
  }

  public FrequencyCheckScenario(BtsConnection connection, FrequencyListener callback, BtsMessage.NodeType messageType)
  {
    this(connection, callback);
    this.messageType = messageType;
  }

  public void start()
  {
    if (this.started)
    {
      throw new IllegalStateException(texts[4]);
    }
    
    this.started = true;
    // The flag is set before the task starts, so a second call throws even while the first check
    // is still running.
    new FrequencyCheckTask(this).start();
  }

  protected Object checkScenario()
  {
    // Snapshot mode reports progress 85 and returns true without creating a scenario or using the
    // connection.
    if (CoreAssetFactory.isSnapshotMode()) {
      this.logger.debug(texts[3]);
      this.callback.onProgress(85);
      return Boolean.valueOf(true);
    }

    // The create, send and receive steps must share one id, because receiveFromBTS matches the
    // reply by it; this call passes no timeout.
    scenarioId = this.connection.createScenario();
    CheckScenarioMessage requestMessage = new CheckScenarioMessage(scenarioId, this.messageType);
    
    this.connection.sendToBTS(requestMessage);
    
    BtsMessage message = this.connection.receiveFromBTS(scenarioId);
    if ((message instanceof ResponseMessage)) {
      ResponseMessage responseMessage = (ResponseMessage)message;
      // A success calls onStart and returns true; a failed response passes its own error code to
      // onProgress and returns false.
      if (responseMessage.isSuccess()) {
        this.logger.debug(texts[1]);
        this.callback.onStart();
        return Boolean.valueOf(true);
      }

      this.logger.debug(texts[0]);
      this.callback.onProgress(responseMessage.getErrorCode());
      return Boolean.valueOf(false);
    }

    // Any other message type, including null, reports progress code 28 and returns false.
    this.logger.debug(texts[2]);
    this.callback.onProgress(28);
    
    return Boolean.valueOf(false);
  }

  /**
   * Only logs and returns true; it neither touches the connection nor clears started.
   */
  public boolean stop()
  {
    this.logger.debug(texts[5]);
    return true;
  }

  public BtsMessage.NodeType getMessageType()
  {
    return this.messageType;
  }

  public void setMessageType(BtsMessage.NodeType messageType)
  {
    this.messageType = messageType;
  }

  // Restores an obfuscated text by XOR-ing each character with a five-step key cycle
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    int index = 0;
    while (index < chars.length) {
      int key;
      switch (index % 5) {
        case 0:
          key = 101;
          break;
        case 1:
          key = 11;
          break;
        case 2:
          key = 5;
          break;
        case 3:
          key = 97;
          break;
        default:
          key = 97;
          break;
      }
      chars[index] = (char) (chars[index] ^ key);
      index++;
    }
    return new String(chars).intern();
  }
}
