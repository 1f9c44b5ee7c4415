/*
 * Asks the base station for one integer frequency-difference value and passes it to a
 * FrequencyListener; in snapshot mode it replays a value saved earlier instead. start hands the
 * instance to a ScenarioCreateTask, which gets a scenario id and calls run. run sends a
 * ScenarioRequestMessage, waits up to 60000 ms for the reply and maps each reply type to a
 * listener call. A valid value is also stored in the FrequencyDifferenceDataSaver with the same
 * label, so a later snapshot saves it to a file. stop sets a flag and interrupts the pending
 * receive.
 */
package com.nokia.em.bts.coreasset.scenario.frequencydifferencedata;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.IntValueMessage;
import com.nokia.em.bts.coreasset.message.ScenarioRequestMessage;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.apache.log4j.Logger;

public class FrequencyDifferenceValueScenario
  implements Scenario
{
  BtsConnection connection;
  private FrequencyListener callback;
  /**
   * Package-private so ScenarioCreateTask can reset it in cleanup; that reset is what lets start
   * be called again.
   */
  boolean started;
  private Logger logger;
  private BtsMessage.NodeType messageType;
  /**
   * -1 means no type, and run then uses the two-argument ScenarioRequestMessage constructor.
   */
  private int scenarioType;
  /**
   * Chooses both the saver that receives the value and the result file that is read back; an empty
   * label selects the unnamed file name.
   */
  private String label;
  /**
   * Set by stop and checked right after the receive returns, so a reply that arrives after stop
   * gives false with no listener call.
   */
  private boolean stopped;
  /**
   * Stays -1 until run stores the id; calling stop before that passes -1 to interruptScenario.
   */
  private int scenarioId;
  private static final String[] texts = {
    decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
    decode(""), decode(""), decode(""), decode(""), decode("")
  };

  public FrequencyDifferenceValueScenario(BtsConnection connection, FrequencyListener callback)
  {
    this.started = false;

    this.messageType = BtsMessage.NodeType.BTS;

    this.scenarioType = -1;

    this.label = "";

    this.scenarioId = -1;

    this.connection = connection;
    this.callback = callback;
    this.logger = Logger.getLogger(getClass());
  }

  public FrequencyDifferenceValueScenario(BtsConnection connection, FrequencyListener callback, BtsMessage.NodeType messageType)
  {
    this(connection, callback);
    this.messageType = messageType;
  }

  public FrequencyDifferenceValueScenario(BtsConnection connection, FrequencyListener callback, BtsMessage.NodeType messageType, int scenarioType, String label)
  {
    this(connection, callback, messageType);
    this.scenarioType = scenarioType;
    this.label = label;
  }

  private void loadResult()
  {
    try {
      // Built the same way as the saver's file name: texts[0] plus the label without spaces, or
      // texts[4] when the label is empty, then texts[2].
      String resultFileName = this.label.isEmpty() ? texts[4] : texts[0] + this.label.replace(" ", "");
      
      File resultFile = new File(CoreAssetFactory.getBaseUrl().getFile() + CoreAssetFactory.DEFAULT_SOURCE + texts[5] + CoreAssetFactory.DEFAULT_SOURCE + resultFileName + texts[2]);
      // A missing file is not an error; the listener just gets onComplete.
      if (!resultFile.exists()) {
        this.logger.debug(texts[1]);
        this.callback.onComplete();
        return;
      }
      
      try
      {
        BufferedReader reader = new BufferedReader(new FileReader(resultFile));
        // Only the first line is read; an empty file gives null, which leads straight to
        // onComplete.
        String line = reader.readLine();
        try {
          reader.close();
          if (line != null) {
            // The saved value goes through onError, the same call run makes for a live value. A
            // non-numeric line throws NumberFormatException, which is logged and ends in
            // onComplete. After a successful parse, a stateCounter of 0 returns without calling
            // onComplete.
            this.callback.onError(Integer.parseInt(line));
            if (FrequencyDifferenceComputeAlgorithm.stateCounter == 0) {
              return;
            }
          }
        } catch (Exception e) {
          throw e;
        }
      } catch (Exception e) {
        this.logger.debug(texts[3]);
      }
      
      this.callback.onComplete();
    } catch (Exception e) {
      throw e;
    }
  }

  public void start()
  {
    if (this.started)
    {
      throw new IllegalStateException(texts[10]);
    }
    
    this.started = true;
    this.stopped = false;
    // The scenario id is created on the task, so start returns before any call to the connection.
    new ScenarioCreateTask(this).start();
  }

  public Object run(int scenarioId)
  {
    this.scenarioId = scenarioId;
    
    // In snapshot mode the saved file is read instead of sending a request, and true is returned
    // whatever loadResult reported.
    if (CoreAssetFactory.isSnapshotMode()) {
      loadResult();
      return Boolean.valueOf(true);
    }
    
    ScenarioRequestMessage requestMessage;
    if (this.scenarioType == -1)
    {
      requestMessage = new ScenarioRequestMessage(this.scenarioId, this.messageType);
    } else {
      requestMessage = new ScenarioRequestMessage(this.scenarioId, this.messageType, this.scenarioType);
    }
    
    this.connection.sendToBTS(requestMessage);
    
    // Blocks for at most 60000 ms, waiting for a reply under this id.
    BtsMessage message = this.connection.receiveFromBTS(this.scenarioId, 60000L);
    if (this.stopped) return Boolean.valueOf(false);
    
    if ((message instanceof IntValueMessage)) {
      IntValueMessage intValueMessage = (IntValueMessage)message;
      // An invalid value ends with onComplete and false, and the saver keeps its earlier value.
      if (!intValueMessage.isValid()) {
        this.logger.debug(texts[6]);
        this.callback.onComplete();
        return Boolean.valueOf(false);
      }
      
      this.logger.debug(texts[9]);
      
      int difference = intValueMessage.getValue();
      
      // Stored before the listener call, e.g. a reply of 12 with label "Cell A" sets 12 on the
      // saver named "Cell A" before onError(12) runs.
      FrequencyDifferenceDataSaver.getNamedInstance(this.label).setValue(difference);
      
      this.callback.onError(difference);
      return Boolean.valueOf(true);
    }

    // A NackMessage reports warning code 68 and false; any other reply, including null, ends with
    // onComplete and false.
    if ((message instanceof NackMessage)) {
      this.logger.debug(texts[8]);
      this.callback.onWarning(68);
      return Boolean.valueOf(false);
    }
    
    this.logger.debug(texts[7]);
    this.callback.onComplete();
    
    return Boolean.valueOf(false);
  }

  public boolean stop()
  {
    this.stopped = true;
    // Interrupts the receive waiting under the current id; started stays true until the task's
    // cleanup resets it.
    this.connection.interruptScenario(this.scenarioId);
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
          key = 81;
          break;
        case 1:
          key = 69;
          break;
        case 2:
          key = 70;
          break;
        case 3:
          key = 50;
          break;
        default:
          key = 53;
          break;
      }
      chars[index] = (char) (chars[index] ^ key);
      index++;
    }
    return new String(chars).intern();
  }
}
