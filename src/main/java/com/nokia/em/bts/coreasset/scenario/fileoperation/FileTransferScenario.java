/*
 * Holds the settings for one transfer of a local file to the BTS, and start() hands the work to a
 * SendFileTask that reads these fields directly. When a task id, subdirectory and file name are
 * all given, the constructor also registers a SnapshotSaver, which later copies the transferred
 * file into a snapshot directory. The two sides share state through localCopy: SendFileTask sets
 * it, and SnapshotSaver reads it. computeChecksum gives the Adler-32 value that goes into the
 * result message when checksums are enabled.
 */
package com.nokia.em.bts.coreasset.scenario.fileoperation;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.zip.Adler32;
import java.util.zip.CheckedInputStream;

import org.apache.log4j.Logger;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;
import com.nokia.em.bts.rp.master.snapshot.SnapshotParticipant;
import com.nokia.em.bts.rp.master.snapshot.SnapshotProgress;
import com.nokia.em.bts.rp.master.tool.AsyncTask;
import com.nokia.em.poseidon.services.snapshot.options.SnapshotOptions;
import com.nokia.em.poseidon.util.file.FileUtils;

/**
 * Scenario to send a file to the BTS.
 *
 */
public class FileTransferScenario implements Scenario {
    /**
     * Named after the runtime class; SendFileTask and SnapshotSaver log through this same
     * instance.
     */
    final Logger logger = Logger.getLogger(this.getClass());

    final BtsConnection connection;

    int scenarioId;

    /**
     * Receives every outcome that SendFileTask reports: completion, a BTS result code or a local
     * failure status.
     */
    final ResultReporter resultListener;

    String filePath;

    boolean checksumEnabled;

    /**
     * Set by SendFileTask during the transfer, so a snapshot saved before start() has reached that
     * point sees null and ends in the catch branch of saveSnapshot.
     */
    File localCopy;

    /**
     * Temporary directory named after the current time in milliseconds, created by SendFileTask
     * and registered for deletion on JVM exit.
     */
    File tempDir;

    private String taskId;
    private String subdirName;
    String fileName;
    /**
     * The value -1 means unset; any other value takes precedence over checksumEnabled when
     * SendFileTask chooses the result message form.
     */
    int fixedLength = -1;

    private static final int TIMEOUT_MS = 10 * 1000;

    private static final long CHECKSUM_THRESHOLD = 2147483649L;
    private static final long CHECKSUM_RANGE_END = 4294967296L;
    private static final long CHECKSUM_WRAP_OFFSET = 4294967296L;


    /**
     * Passed unchanged to receiveFromBTS; the constructors that do not take it store -1.
     */
    long responseTimeout;

    /**
     * Sent in the checksum and plain result messages but not in the fixed-length one.
     */
    NodeType origin = NodeType.BTS;
    public FileTransferScenario(BtsConnection connection, ResultReporter resultListener, int scenarioId,
            String filePath, Boolean checksumEnabled) {
        this(connection, resultListener, scenarioId, filePath, checksumEnabled, null, null, null, -1L);
    }

    public FileTransferScenario(BtsConnection connection, ResultReporter resultListener, int scenarioId,
            String filePath, Boolean checksumEnabled, NodeType origin) {
        // The delegated constructor leaves origin at its BTS default, so it is overwritten
        // afterwards.
        this(connection, resultListener, scenarioId, filePath, checksumEnabled, null, null, null, -1L);
        this.origin = origin;
    }

    public FileTransferScenario(BtsConnection connection, ResultReporter resultListener, int scenarioId,
    		String filePath, Boolean checksumEnabled, String taskId, String subdirName,
            String fileName, long responseTimeout) {
        this.connection = connection;
        this.scenarioId = scenarioId;
        this.resultListener = resultListener;
        this.filePath = filePath;
        // Unboxing a null Boolean here throws NullPointerException, so callers must pass a
        // non-null value.
        this.checksumEnabled = checksumEnabled.booleanValue();

        // Snapshot support needs all three names; if any is null, these fields stay null and no
        // SnapshotSaver is registered.
        if (taskId != null && subdirName != null && fileName != null) {
            this.subdirName = subdirName;
            this.taskId = taskId;
            this.fileName = fileName;
            CoreAssetFactory.addSnapshotListener(new SnapshotSaver());
        }

        this.responseTimeout = responseTimeout;
    }

    public FileTransferScenario(BtsConnection connection, ResultReporter resultListener, int scenarioId,
            String filePath, Boolean checksumEnabled, String taskId, String subdirName,
            String fileName, long responseTimeout, NodeType origin) {
        this(connection, resultListener, scenarioId, filePath, checksumEnabled, taskId, subdirName, fileName, responseTimeout);
        this.origin = origin;
    }

    public FileTransferScenario(BtsConnection connection, ResultReporter resultListener, int scenarioId,
            String filePath, Boolean checksumEnabled, int fixedLength, int msg_id) {
        this(connection, resultListener, scenarioId, filePath, checksumEnabled, null, null, null, -1L);
        // No snapshot listener is registered on this path, since the delegated call passes null
        // names.
        this.fixedLength = fixedLength;
    }

    /**
     * Returns as soon as the AsyncTask is started; the outcome arrives later through
     * resultListener.
     */
    @Override
    public void start() {
        (new SendFileTask(this)).start();
    }

    /**
     * Returns the Adler-32 checksum of the whole file, remapped so that large values become
     * negative.
     */
    long computeChecksum(File file) throws IOException {
        long checksum = 0;
        Adler32 adler = new Adler32();
        CheckedInputStream cis = new CheckedInputStream(new FileInputStream(file), adler);
        // CheckedInputStream updates the Adler32 on each read, so the stream only has to be
        // drained to the end; it is read one byte at a time.
        for (int read = cis.read(); read != -1; read = cis.read()) {
            // reading the stream updates the checksum
        }
        cis.close();
        checksum = adler.getValue();
        // values in the upper range are shifted down by 2^32
        if (checksum >= CHECKSUM_THRESHOLD && checksum <= CHECKSUM_RANGE_END) {
            checksum -= CHECKSUM_WRAP_OFFSET;
        }
        return checksum;
    }

    /**
     * Nothing to stop: always returns true.
     */
    @Override
    public boolean stop() {
        return true;
    }

    public NodeType getOrigin() {
        return origin;
    }

    public void setOrigin(NodeType origin) {
        this.origin = origin;
    }

    /**
     * Snapshot participant that copies localCopy into a snapshot subdirectory under the task id
     * given to the constructor.
     */
    protected class SnapshotSaver implements SnapshotParticipant {
        private void saveSnapshot(final String snapshotPath, SnapshotProgress snapshotProgress) {
            try {
                // Every status that follows is reported under the same taskId.
                snapshotProgress.startTask(taskId, 7, TIMEOUT_MS,
                        isLocalisationRequired());
                File dir = new File(snapshotPath + CoreAssetFactory.DEFAULT_SOURCE + subdirName);
                // mkdir returns false for a directory that is already there, so the exists() check
                // lets an existing directory count as success; status 4 is reported only when
                // neither holds.
                if (! (dir.mkdir() || dir.exists())) {
                    snapshotProgress.reportStatus(taskId, 4, isLocalisationRequired());
                } else {
                    // The target path is built from snapshotPath, subdirName and fileName, joined
                    // with DEFAULT_SOURCE as separator.
                    FileUtils.copyFile(
                            new File(snapshotPath + CoreAssetFactory.DEFAULT_SOURCE + subdirName
                                    + CoreAssetFactory.DEFAULT_SOURCE + fileName), localCopy);
                    snapshotProgress.reportStatus(taskId, 8, isLocalisationRequired());
                }
            } catch (Exception e) {
                snapshotProgress.reportStatus(taskId, 4, isLocalisationRequired());
                logger.error(errorMessage, e);
            }
            // Reached on both branches and after the catch, so the snapshot progress is always
            // told this participant is done.
            snapshotProgress.participantFinished(this);
        }

        @Override
        public void cancel(SnapshotProgress snapshotProgress) {
            // Nothing runs in the background before save is called, so cancelling only reports
            // back.
            snapshotProgress.participantCancelled(this);
        }

        @Override
        public int getSavingPriority() {
            return 2;
        }

        @Override
        public Collection getSavingTasks(SnapshotOptions snapshotOptions) {
            // A single task: the taskId given at construction.
            List savingTasks = new ArrayList();
            savingTasks.add(taskId);

            return savingTasks;
        }

        @Override
        public boolean isLocalisationRequired() {
            return false;
        }

        @Override
        public void save(final String snapshotPath, SnapshotOptions snapshotOptions,
                final SnapshotProgress snapshotProgress) {
            (new AsyncTask() {
                @Override
                protected Object execute() {
                    saveSnapshot(snapshotPath, snapshotProgress);
                    return null;
                }
            }).start();
        }

        @Override
        public void stopProcess(int snapshotId) {
            // NOP
        }

	}

	private static final String errorMessage = decodeSnapshotMessage("");

    // strings are stored XOR-encoded
    private static String decodeSnapshotMessage(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
            case 0:
                key = 36;
                break;
            case 1:
                key = 102;
                break;
            case 2:
                key = 30;
                break;
            case 3:
                key = 14;
                break;
            default:
                key = 127;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
