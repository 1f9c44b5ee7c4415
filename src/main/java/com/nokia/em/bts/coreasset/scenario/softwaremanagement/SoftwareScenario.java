/*
 * Drives one file transfer to the BTS through a connection scenario and lets it be cancelled.
 * start() launches TransferTask, whose transferFile() opens a local transfer session, sends a
 * TransferRequest, then passes step, progress and final status messages to the listener and result
 * sink. stop() acts according to how far start() has got: it cancels locally, or runs cancel() or
 * awaitResult() through an AsyncTask, and both of those send a CancelRequest under a fresh
 * scenario id. The flags started, transferStarted, ready and aborted are shared between these
 * threads and decide which branch each side takes.
 */
package com.nokia.em.bts.coreasset.scenario.softwaremanagement;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.CoreAssetFloatMessage;
import com.nokia.em.bts.coreasset.message.CancelRequest;
import com.nokia.em.bts.coreasset.message.TransferRequest;
import com.nokia.em.bts.coreasset.message.CoreAssetSetting;
import com.nokia.em.bts.coreasset.message.AssetStatusMessage;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferInfo;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferListener2;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferSession;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;

import java.io.File;

import org.apache.log4j.Logger;

public class SoftwareScenario implements Scenario
{
  private BtsConnection connection;
  private File localFile;
  private FileTransferListener2 transferListener;
  private ResultSink resultSink;
  private FileTransferSession transfer;
  private boolean overwrite;
  /**
   * Makes start() run a scenario only once; a stop() that comes before start() takes the cancel()
   * path instead.
   */
  private boolean started = false;
  /**
   * Set true only after the BTS accepts the TransferRequest; if stop() cancels before that point,
   * it logs a warning.
   */
  private boolean ready;
  /**
   * Set just before the TransferRequest is sent; from then on stop() has to ask the BTS to cancel
   * rather than only closing the local session.
   */
  private boolean transferStarted = false;
  /**
   * Set by stop() and awaitResult(). transferFile() reads it before sending the request, and again
   * when a final status other than 36 arrives, to report cancelled instead of failed.
   */
  private boolean aborted = false;
  private int scenarioId;
  private Logger log = Logger.getLogger(getClass());
  private BtsMessage.NodeType targetType = BtsMessage.NodeType.BTS;
  /**
   * Shared by all instances. Each transfer, cancel and await call copies it once. A nonzero value
   * changes which messages end the progress loop and which callbacks fire on rejection, and
   * cancel() can increment it.
   */
  public static int counter;
  /**
   * Log texts and the exception message, each picked by its index.
   */
  private static final String[] TEXTS;

  // The text table is stored masked; each entry is unmasked once with a repeating XOR key
  static
  {
    String[] encoded = {
      "", "", "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "", ""
    };
    TEXTS = new String[encoded.length];
    for (int index = 0; index < encoded.length; index++)
    {
      char[] chars = encoded[index].toCharArray();
      for (int pos = 0; pos < chars.length; pos++)
      {
        int mask;
        switch (pos % 5)
        {
          case 0:
            mask = 35;
            break;
          case 1:
            mask = 56;
            break;
          case 2:
            mask = 93;
            break;
          case 3:
            mask = 85;
            break;
          default:
            mask = 48;
            break;
        }
        chars[pos] = (char) (chars[pos] ^ mask);
      }
      TEXTS[index] = new String(chars).intern();
    }
  }

  /**
   * Uses a DefaultResultSink and keeps the default BTS target.
   */
  public SoftwareScenario(BtsConnection connection, FileTransferListener2 transferListener, File localFile,
      boolean overwrite)
  {
    this(connection, transferListener, new DefaultResultSink(), localFile, overwrite);
  }

  /**
   * The target type is set after delegation because the delegate leaves the BTS default in place.
   */
  public SoftwareScenario(BtsConnection connection, FileTransferListener2 transferListener,
      File localFile, boolean overwrite, BtsMessage.NodeType btsOrRemote)
  {
    this(connection, transferListener, new DefaultResultSink(), localFile, overwrite);
    targetType = btsOrRemote;
  }

  public SoftwareScenario(BtsConnection connection, FileTransferListener2 transferListener,
                           ResultSink resultSink, File localFile, boolean overwrite)
  {
    this.connection = connection;
    this.transferListener = transferListener;
    this.resultSink = resultSink;
    this.localFile = localFile;
    this.overwrite = overwrite;
    ready = false;
    // The shared factory call count grows only while counter is nonzero.
    if (counter != 0)
    {
      CoreAssetFactory.callCount += 1;
    }
  }

  public SoftwareScenario(BtsConnection connection, FileTransferListener2 transferListener,
                            ResultSink resultSink, File localFile, boolean overwrite, BtsMessage.NodeType btsOrRemote)
  {
    this(connection, transferListener, resultSink, localFile, overwrite);
    targetType = btsOrRemote;
  }

  @Override
  public void start()
  {
    if (started)
    {
      // A second start() throws instead of sending a second transfer.
      throw new IllegalStateException(TEXTS[0]);
    }
    started = true;
    ready = false;
    new TransferTask(this).start();
  }

  /**
   * Returns true in snapshot mode, when cancelled before sending, on status 36, on rejection, and
   * on an unexpected first reply. Returns false when the port lookup fails, when the final status
   * is not 36, or when the message stream ends without a final status.
   */
  Object transferFile()
  {
    int scenarioNumber = counter;
    String localHost = connection.getLocalIPAddress();
    // Snapshot mode skips the BTS completely: the listener gets onError(85) and the result is
    // true.
    if (CoreAssetFactory.isSnapshotMode())
    {
      log.debug(TEXTS[10]);
      transferListener.onError(85);
      return Boolean.valueOf(true);
    }
    // The scenario id ties the request to its replies in receiveFromBTS. Every later exit from
    // this method deletes it.
    scenarioId = connection.createScenario();
    transfer = connection.getFileTransferFactory().createSession();
    // The session is started with the local file's parent directory, and its user name and
    // password go into the FileTransferInfo sent with the request.
    transfer.start(transferListener, localFile.getParent());
    FileTransferInfo ftInfo = new FileTransferInfo(localFile.getName(), localHost,
      transfer.getUserName(), transfer.getPassword().toCharArray());
    try
    {
      int port = transfer.getPort();
      // A port other than 21 is appended to the host string carried in the request. If the port
      // lookup throws, the scenario is deleted, onError(300) is sent and the result is false.
      if (port != 21)
      {
        ftInfo.setHost(ftInfo.getHost() + "" + port);
      }
    }
    catch (Exception e)
    {
      connection.deleteScenario(scenarioId);
      transferListener.onError(300);
      return Boolean.valueOf(false);
    }
    // stop() may have set aborted while the session was being prepared. In that case no request is
    // sent; after a one-second pause the scenario is deleted and cancelled() is reported.
    if (aborted)
    {
      log.debug(TEXTS[18]);
      try
      {
        Thread.sleep(1000L);
      }
      catch (InterruptedException e)
      {
        log.debug(TEXTS[21]);
      }
      connection.deleteScenario(scenarioId);
      this.transferListener.cancelled();
      return Boolean.valueOf(true);
    }
    TransferRequest trReq = new TransferRequest(scenarioId, overwrite, ftInfo, targetType);
    // Set before sending, so that a stop() racing with the send takes the BTS cancel path.
    transferStarted = true;
    connection.sendToBTS(trReq);
    BtsMessage reply = connection.receiveFromBTS(scenarioId);
    if ((reply instanceof ResponseMessage))
    {
      ResponseMessage resp = (ResponseMessage)reply;
      if (resp.isSuccess())
      {
        ready = true;
        this.transferListener.started();
        BtsMessage as = null;
        // With counter zero, CoreAssetSetting and CoreAssetFloatMessage messages are passed on and
        // the loop keeps reading until a message of another type arrives. With counter nonzero,
        // the first message read ends the loop after it has been passed on.
        while (true)
        {
          as = connection.receiveFromBTS(scenarioId);
          if ((as instanceof CoreAssetSetting))
          {
            CoreAssetSetting cas = (CoreAssetSetting)as;
            this.transferListener.stepChanged(cas.getValue(), cas.getTypeCode(), cas.getModeCode());
            if (scenarioNumber == 0)
            {
              continue;
            }
          }
          if (!(as instanceof CoreAssetFloatMessage)) {
            break;
          }
          CoreAssetFloatMessage cas = (CoreAssetFloatMessage)as;
          this.transferListener.progress(cas.getValue());
          if (scenarioNumber != 0)
          {
            break;
          }
        }
        // A final status first deletes the scenario and closes the session, then stores the status
        // type; an exception from the sink is only logged.
        if ((as instanceof AssetStatusMessage))
        {
          connection.deleteScenario(scenarioId);
          transfer.close();
          AssetStatusMessage as2 = (AssetStatusMessage)as;
          try
          {
            resultSink.store(as2.getStatusType());
          }
          catch (Exception e)
          {
            log.error(TEXTS[22], e);
          }
          // Status 36 is the only status treated as completion: notifyFinished gets the local path
          // and the result is true.
          if (as2.getStatus() == 36)
          {
            try
            {
              this.transferListener.notifyFinished(localFile.toString());
            }
            catch (Exception e)
            {
              log.error(TEXTS[16], e);
            }
            return Boolean.valueOf(true);
          }
          // When aborted, cancelled() is reported instead of failed(). failed(301) still follows
          // if cancelled() throws while counter is nonzero.
          boolean reportFailure = !aborted;
          if (aborted) {
            try
            {
              this.transferListener.cancelled();
            }
            catch (Exception e)
            {
              log.error(TEXTS[20], e);
              reportFailure = scenarioNumber != 0;
            }
          }
          if (reportFailure) {
            try
            {
              this.transferListener.failed(301, as2.getStatusName());
            }
            catch (Exception e)
            {
              log.error(TEXTS[11], e);
            }
          }
          return Boolean.valueOf(false);
        }
        // Reached when the loop stopped on null or on a message that is not a final status. An
        // unexpected type gives onError(28) and null gives onError(110); with counter nonzero, a
        // non-null message gives both.
        connection.deleteScenario(scenarioId);
        transfer.close();
        if (as != null)
        {
          this.transferListener.onError(28);
          log.error(TEXTS[9] + as.getClass() + TEXTS[15]);
        }
        if (as == null || scenarioNumber != 0)
        {
          this.transferListener.onError(110);
          log.error(TEXTS[13]);
        }
        return Boolean.valueOf(false);
      }
      // The BTS refused the transfer, so rejected() gets its error code. With counter zero the
      // method ends here with true; otherwise it falls through and also reports onError(28) and
      // onError(110).
      transfer.close();
      log.debug(TEXTS[12] + resp.getReason());
      this.transferListener.rejected(resp.getErrorCode());
      if (scenarioNumber == 0)
      {
        connection.deleteScenario(scenarioId);
        return Boolean.valueOf(true);
      }
    }
    // A reply that is not a ResponseMessage, including null, ends here. The scenario is deleted
    // last and the result is true.
    transfer.close();
    if (reply != null)
    {
      this.transferListener.onError(28);
      log.error(TEXTS[19] + reply.getClass() + TEXTS[14]);
    }
    if (reply == null || scenarioNumber != 0)
    {
      this.transferListener.onError(110);
      log.error(TEXTS[17]);
    }
    connection.deleteScenario(scenarioId);
    return Boolean.valueOf(true);
  }

  @Override
  public boolean stop()
  {
    log.debug(TEXTS[5]);
    // transferFile() sends nothing in snapshot mode, so here stop() only reports cancelled().
    if (CoreAssetFactory.isSnapshotMode())
    {
      if (transferListener != null)
      {
        transferListener.cancelled();
      }
      log.debug(TEXTS[4]);
      return true;
    }
    // Before start(), cancel() still sends a CancelRequest to the BTS, run through an
    // ActivateTask.
    if (!started)
    {
      log.debug(TEXTS[7]);
      new ActivateTask(this).start();
      return true;
    }
    aborted = true;
    // Before the TransferRequest is sent, closing the local session is enough, because
    // transferFile() checks aborted before sending.
    if (!transferStarted)
    {
      if (transfer != null)
      {
        transfer.close();
      }
      if (transferListener != null)
      {
        transferListener.cancelled();
      }
      log.debug(TEXTS[6]);
      return true;
    }
    if (!ready)
    {
      log.warn(TEXTS[8]);
    }
    // Once the request may be at the BTS, the cancel goes through awaitResult() on an AsyncTask.
    new AwaitResultTask(this).start();
    return true;
  }

  /**
   * Returns true only when the BTS accepts the CancelRequest. A refusal gives cancelFailed(302)
   * and any other reply gives cancelFailed(28). The request id is deleted before the reply is
   * examined.
   */
  Object cancel()
  {
    int scenarioNumber = counter;
    int requestId = connection.createScenario();
    CancelRequest request = new CancelRequest(requestId, targetType);
    connection.sendToBTS(request);
    BtsMessage reply = connection.receiveFromBTS(requestId);
    connection.deleteScenario(requestId);
    if ((reply instanceof ResponseMessage))
    {
      ResponseMessage resp = (ResponseMessage)reply;
      if (resp.isSuccess())
      {
        log.debug(TEXTS[1]);
        transferListener.cancelled();
        return Boolean.valueOf(true);
      }
      log.debug(TEXTS[2]);
      transferListener.cancelFailed(302);
      return Boolean.valueOf(false);
    }
    log.debug(TEXTS[3]);
    transferListener.cancelFailed(28);
    Boolean result = Boolean.valueOf(false);
    // After a reply that is not a ResponseMessage, counter grows by one when the factory call
    // count is nonzero, for example from 0 to 1, which moves later calls onto the nonzero
    // branches.
    if (CoreAssetFactory.callCount != 0) {
      scenarioNumber++;
      counter = scenarioNumber;
    }
    return result;
  }

  /**
   * Always returns true, waiting on receiveFromBTS with a 60000 timeout argument. A refusal
   * reports cancelFailed with the BTS error code. An accepted cancel sets aborted, and with
   * counter nonzero a refused one does too. A NackMessage gives cancelFailed(68); null or other
   * replies report nothing.
   */
  Object awaitResult()
  {
    int scenarioNumber = counter;
    int requestId = connection.createScenario();
    CancelRequest abort = new CancelRequest(requestId, targetType);
    connection.sendToBTS(abort);
    BtsMessage reply = connection.receiveFromBTS(requestId, 60000L);
    connection.deleteScenario(requestId);
    if ((reply instanceof ResponseMessage))
    {
      ResponseMessage resp = (ResponseMessage)reply;
      if (!resp.isSuccess())
      {
        transferListener.cancelFailed(resp.getErrorCode());
        if (scenarioNumber == 0)
        {
          return Boolean.valueOf(true);
        }
      }
      aborted = true;
      if (scenarioNumber == 0)
      {
        return Boolean.valueOf(true);
      }
    }
    if ((reply instanceof NackMessage)) {
      transferListener.cancelFailed(68);
    }
    return Boolean.valueOf(true);
  }

  public BtsMessage.NodeType getTargetType()
  {
    return targetType;
  }

  /**
   * Affects only requests built after this call, in transferFile(), cancel() or awaitResult().
   */
  public void setTargetType(BtsMessage.NodeType targetType)
  {
    this.targetType = targetType;
  }
}
