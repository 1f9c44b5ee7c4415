package com.nokia.em.bts.coreasset.scenario.fileoperation;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.CommandMessage;
import com.nokia.em.bts.coreasset.scenario.DefaultScenarioFactory;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.filetransfer.FileTransfer;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferException;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferInfo;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferListener;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;
import com.nokia.em.bts.rp.master.message.FileListConfirmMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.message.ResultMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

/**
 * Scenario that fetches a file list from the BTS and transfers the listed files.
 * The work is run in the background by an AsyncTask.
 */
public class FileOperationScenario implements Scenario {

  private FileOperationCommand listener;
  private final Logger logger;
  private final BtsConnection connection;

  // Identifies the BTS whose files are being operated on
  private int btsId;
  // Filename of the file to operate with
  private String fileName = null;
  // Index of the file to operate with
  private int fileIndex = -1;
  // Target directory where files are downloaded.
  private File localDir = null;
  // Number of file list requests made so far
  private int attempts;

  
  private static final String[] strings;

  // Decodes the obfuscated message strings
  static {
    String[] encoded = {
      "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", ""
    };
    char[] key = { 56, 71, 108, 95, 60 };
    String[] decoded = new String[encoded.length];
    for (int index = 0; index < encoded.length; index++) {
      char[] chars = encoded[index].toCharArray();
      for (int pos = 0; pos < chars.length; pos++) {
        chars[pos] = (char) (chars[pos] ^ key[pos % 5]);
      }
      decoded[index] = new String(chars).intern();
    }
    strings = decoded;
  }
  
  // List of file names being downloaded
  // CopyOnWriteArrayList automatically takes care of synchronisation
  protected List<String> pendingNames;
  protected List<String> completedNames;
  // List of FileTransfer objects
  // CopyOnWriteArrayList automatically takes care of synchronisation
  private List<FileTransfer> transfers;
  // Identifies this communication session with the BTS
  private int scenarioHandle;
  // Result code returned from BTS in a ResultMessage
  private int resultCode;
  // True if the file list confirmation is sent together with the BTS id.
  private boolean persistent;
  // Defines Master component targeted with the request
  private NodeType target = NodeType.BTS;

 
  // Retry limit, in case the retry functionality being used
  private int retryLimit;
  // Delay between retries in seconds
  private int retryDelay;
  // Timeout for receiving the file list; not used when zero or negative
  int listTimeout = -1;

  
  // True once start() has been called
  private boolean started = false;

  
  /**
   * Inner AsyncTask subclass for scenario execution.
   */
  private class Starter extends AsyncTask {
      @Override
      protected Object execute() {
          return requestFiles(listTimeout);
      }
  }

  public void setPersistent(boolean persistent) {
    this.persistent = persistent;
  }
  
  /**
   * Constructor for class FileOperationScenario
   *
   * @param connection
   *          BTS connection object.
   *
   * @param listener
   *          listener notified about the operation.
   *
   * @param btsId
   *          Identifies the BTS whose files are being operated on.
   */
  public FileOperationScenario(BtsConnection connection,
			        FileOperationCommand listener, int btsId) {
    this.listener = listener;
    this.btsId = btsId;
    this.logger = Logger.getLogger(this.getClass());
    this.connection = connection;
    pendingNames = new CopyOnWriteArrayList<String>();
    completedNames = new CopyOnWriteArrayList<String>();
    transfers = new CopyOnWriteArrayList<FileTransfer>();
  }

  /**
   * Constructor for class FileOperationScenario
   *
   * @param connection
   *          BTS connection object.
   *
   * @param listener
   *          listener notified about the operation.
   *
   * @param btsId
   *          Identifies the BTS whose files are being operated on.
   * 
   * @param target
   *          must be defined
   */
  public FileOperationScenario(BtsConnection connection,
			      FileOperationCommand listener, int btsId, NodeType target) {
    this(connection, listener, btsId);
    this.target = target;
  }

  /**
   * Constructor for class FileOperationScenario
   * with retry functionality
   *
   * @param connection
   *          BTS connection object.
   *
   * @param listener
   *          listener notified about the operation.
   *
   * @param btsId
   *          Identifies the BTS whose files are being operated on.
   *
   * @param target
   *          must be defined
   *  
   * @param retryLimit
   *          maximum amount of attempts for retry
   *
   * @param retryDelay
   *          delay between attempts in seconds
   */
  public FileOperationScenario(BtsConnection connection,
			        FileOperationCommand listener, int btsId, NodeType target, int retryLimit, int retryDelay) {
    this(connection, listener, btsId, target);
    this.retryLimit = retryLimit;
    this.retryDelay = retryDelay;
  }
  
  /**
   * Constructor for class FileOperationScenario
   * with target defined
   *
   * @param connection
   *          BTS connection object.
   *
   * @param listener
   *          listener notified about the operation.
   *
   * @param btsId
   *          Identifies the BTS whose files are being operated on.
   * @param listTimeout
   *          timeout for receiving the file list
   * @param target
   *          defines destination listener
   */
  public FileOperationScenario(BtsConnection connection,
			      FileOperationCommand listener, int btsId,
			      int listTimeout, NodeType target) {
    this(connection, listener, btsId, target);
    this.listTimeout = listTimeout;
  }
  

  /**
   * Constructor for class FileOperationScenario
   * Use this constructor when operation should
   * target downloading of a single named file.
   *
   * @param connection
   *          BTS connection object.
   *
   * @param listener
   *          listener notified about the operation.
   *
   * @param btsId
   *          Identifies the BTS whose file is being operated on.
   *
   * @param fileName
   *          Name of the file to perform the file operation with.
   */
  public FileOperationScenario(BtsConnection connection,
			      FileOperationCommand listener, int btsId,
			      String fileName) {
    this(connection, listener, btsId);
    this.fileName = fileName;
    
  }

  /**
   * Constructor for class FileOperationScenario
   * Use this constructor when operation should
   * target downloading of a single named file.
   * 
   * @param connection
   *          BTS connection object.
   *
   * @param listener
   *          listener notified about the operation.
   *
   * @param btsId
   *          Identifies the BTS whose file is being operated on.
   *
   * @param fileName
   *          Name of the file to perform the file operation with.
   *          
   * @param target
   *       	  must be defined
   */
  public FileOperationScenario(BtsConnection connection,
			      FileOperationCommand listener, int btsId, String fileName, NodeType target) {
    this(connection, listener, btsId, fileName);
    this.target = target;
  }
  
  /**
   * Constructor for class FileOperationScenario
   * Use this constructor when operation should
   * target downloading of a single named file.
   * 
   * @param connection
   *          BTS connection object.
   *
   * @param listener
   *          listener notified about the operation.
   *
   * @param btsId
   *          Identifies the BTS whose file is being operated on.
   *
   * @param fileName
   *          Name of the file to perform the file operation with.
   *          
   * @param localDir
   *          local directory where the files are saved
   */
  public FileOperationScenario(BtsConnection connection,
			      FileOperationCommand listener, int btsId,
			      String fileName, File localDir ) {
    this(connection, listener, btsId, fileName);
    this.localDir = localDir;  
  }

  /**
   * Constructor for class FileOperationScenario
   * Use this constructor when operation should
   * target downloading of a single named file.
   *
   * @param connection
   *          BTS connection object.
   *
   * @param listener
   *          listener notified about the operation.
   *
   * @param btsId
   *          Identifies the BTS whose file is being operated on.
   *
   * @param fileName
   *          Name of the file to perform the file operation with.
   * 
   * @param fileIndex
   *          Index of the file to perform the file operation with.
   *
   * @param listTimeout
   *          timeout for receiving the file list
   */
  public FileOperationScenario(BtsConnection connection,
			      FileOperationCommand listener, int btsId,
			      String fileName, int fileIndex, int listTimeout) {
    this(connection, listener, btsId, fileName);
    this.fileIndex = fileIndex;
    this.listTimeout = listTimeout;
  }
  
  /**
   * Method for asynchronous starting of the
   * scenario execution.
   */
  @Override
  public void start() {
		if (isStarted()) {
			logger.debug(strings[15]);
			throw new IllegalStateException(
					strings[16]);
		}
		setStarted(true);
		
  	Starter starter = new Starter();
    starter.start();
  }

  

  /**
   * Stops scenario execution.
   */
  @Override
  public boolean stop() {
	listener = new DefaultFileOperationListener();

    // Interrupt also a blocking
    // BtsConnection.receiveFromBTS() call, just in case
    if (connection != null) {
      logger.debug(strings[10]);
      connection.interruptScenario(scenarioHandle);
    }

    // Abort remaining file transfers.
    if (! transfers.isEmpty()) {
      logger.debug(strings[8]);
      for(FileTransfer ft : transfers) {
         ft.cancel();
      }

    }
    logger.debug(strings[9]);

    return true;
  }
  
  private void setStarted(boolean started) {
      this.started = started;
  }

  protected boolean isStarted() {
      return started;
  }
  
  /**
   * @return target destination component node, as in BtsMessage
   */
  public NodeType getTarget() {
    return target;
  }

  /**
   * @param target as in BtsMessage
   */
  public void setTarget(NodeType target) {
    this.target = target;
  }

  /**
   * Performs the actual file operation.
   *
   * If downloading of a specific file is requested (<code>fileName</code>
   * is specified):
   *   - fetches the file list from BTS.
   *   - selects the specific file and downloads it.
   *
   * If downloading of all files is requested (<code>fileName</code>
   * is <code>null</code>):
   *   - fetches the file list from BTS.
   *   - downloads all files.
   *
   * @param listTimeout
   *          timeout for receiving the file list; not used when zero or negative
   */
  protected Object requestFiles(int listTimeout) {
	if (CoreAssetFactory.isSnapshotMode()) {
      	    	logger.debug(strings[14]);
      	        listener.onStatus(85);
      	        return true;
	}
	  
    // attempts is incremented so that it's possible to track number of attempts made to
    // receive file list when retry functionality is on
      attempts++;
      
      
      scenarioHandle = connection.createScenario();
    
      // Fetch file list from BTS
      CommandMessage command;
    	if (fileIndex != -1)  command = new CommandMessage(scenarioHandle, btsId, fileName, fileIndex, target );
    	else command = new CommandMessage(scenarioHandle, btsId, fileName, target );
      
    	
      if (! connection.sendToBTS(command)) {
	logger.error(strings[11]);
	listener.onStatus (37);
	connection.deleteScenario(scenarioHandle);
	return null;  
      }
      BtsMessage aMessage = null;
      if (listTimeout > 0)  aMessage = connection.receiveFromBTS(scenarioHandle, listTimeout);    
      else  aMessage = connection.receiveFromBTS(scenarioHandle);
      
      if (aMessage instanceof NackMessage) {
          logger.debug(strings[13]);
          connection.deleteScenario(scenarioHandle);
          listener.onStatus (68);
          return false;
      }
      
      if (aMessage instanceof ResultMessage) {
        return handleFileList(aMessage);

      } else {
        logger.error(strings[12]);
        if (connection.isBTSConnected()) {
          listener.onStatus (28);
        } else {
          listener.onStatus (87);
        }
        connection.deleteScenario(scenarioHandle);
      }
      return null;

    }

  private Object handleFileList (BtsMessage aMessage) {
    ResultMessage message = (ResultMessage) aMessage;
    resultCode = message.getResultCode();
    List<FileTransferInfo> updatedFiles = message.getFiles();

    if (!updatedFiles.isEmpty()) {
      FileTransferInfo sample = updatedFiles.get(0);
      DefaultScenarioFactory.setFileTransferConfig(sample);

      List<String> files = new ArrayList<String>();
      // Initiate file transfer with every file mentioned in
      // the file list.
      for (FileTransferInfo file : updatedFiles) {
    	  String fileNameStr = new String(file.getFileName());
    	  if ((file.getType().equalsIgnoreCase(strings[6]))
    			  || (file.getGroup().equalsIgnoreCase(strings[3]))
    			  || (fileNameStr.equalsIgnoreCase(strings[7]))
    			  || (file.getPath().equalsIgnoreCase(strings[5])))
    	  {
    	    // Skipped files are only reported to the listener
    	    listener.onFileProcessed(file.getPath());
    	    continue;
    	  } else {
    	    FileTransfer ft = connection.getFileTransferFactory().createFileTransfer();
    	    ft.setInfo(file);
    	    if (localDir != null) {
    	      File pathName = new File(file.getPath());
    	      File targetFile = new File (localDir, pathName.getName());
    	      ft.setTargetPath(targetFile.getPath());
    	    }
    	    try {
              pendingNames.add(file.getPath());
              completedNames.add(file.getPath());
              transfers.add(ft);
              ft.transfer(new TransferListener());
              transfers.remove(ft);
              files.add(file.getPath());
            } catch (FileTransferException ex) {
              pendingNames.remove(file.getPath());
              completedNames.remove(file.getPath());
              transfers.remove(ft);
              // A failure with code 404 is not reported
              if (ex.getCode() != 404) {
                listener.onFileProcessed(file.getPath());
              }
            }
        }
      }

      if (persistent) {
        connection.sendToBTS(new FileListConfirmMessage(scenarioHandle, files, btsId));
      } else {
         connection.sendToBTS(new FileListConfirmMessage(scenarioHandle, files));
      }

      // Wait for the ready response.
      connection.receiveFromBTS(scenarioHandle, 3000L);
      connection.deleteScenario(scenarioHandle);

      listener.onCompleted();

      return true;
    } else {
      connection.deleteScenario(scenarioHandle);
      
      // check if need to retry get file list message
      if (resultCode == 27 &&
    		  attempts < retryLimit) {
    	  logger.debug(strings[2] + retryDelay + strings[1] + attempts);
    	  try {
              synchronized (this) {
      	        this.wait(retryDelay*1000);
              }
          } catch (InterruptedException e) {
             logger.error(strings[4] + btsId);
          }
    	  return requestFiles(listTimeout);
      } else {
          logger.error(strings[0]);
          listener.onStatus (66);
          return false;
      }
      
      
    }
  }

  /**
   * Inner class implementing a file transfer notification
   * listener. Track file transfer events.
   */
  private class TransferListener extends FileTransferListener {

    @Override
    public void progress(float aPercent) {
      listener.onStatus ((int) aPercent);
    }

    @Override
    public void notifyFinished(String lFilePath) {
      listener.onFileProcessed(pendingNames.remove(0));

    }

    @Override
    public void onFileSaved(String lFilePath, long fileSize) {
      // just notifies about the file name
      listener.onFileSaved(completedNames.remove(0));
    }

    @Override
    public void downloadFailed(String lFilePath) {
    	completedNames.remove(0);
    	if (resultCode == 36) {
                listener.onFileFailed(lFilePath,pendingNames.remove(0));
                return; 
            }
    	  listener.onFileFailed(lFilePath,pendingNames.remove(0), resultCode);
    }
  }
}
