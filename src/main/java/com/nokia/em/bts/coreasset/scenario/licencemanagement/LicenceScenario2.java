/*
 * Runs a licence scenario and also takes part in snapshots. start() launches one LicenceTask, and
 * loadLicences() parses a licence XML file found under the factory base URL and hands the
 * licences, or error code 10, to the current callback. For snapshots, save() writes the content
 * field to a file on a background AsyncTask and reports each stage to a SnapshotProgress. The
 * started flag limits start() to one call, and stop() swaps the callback so later results go
 * elsewhere.
 */
package com.nokia.em.bts.coreasset.scenario.licencemanagement;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.LicenceMessage;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.snapshot.SnapshotParticipant;
import com.nokia.em.bts.rp.master.snapshot.SnapshotProgress;
import com.nokia.em.bts.rp.master.tool.AsyncTask;
import com.nokia.em.bts.rp.master.tool.NodeParser;
import com.nokia.em.poseidon.services.snapshot.options.SnapshotOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;

public class LicenceScenario2 implements Scenario, SnapshotParticipant {
    /**
     * Stores the arguments as given, with hash kept as label and timeout as deadline;
     * CoreAssetFactory.callCount grows only for instances built while the static flag is true.
     */
    public LicenceScenario2(BtsConnection connection, LicenceStatusCallback callback, String hash, long timeout) {
        this.connection = connection;
        this.callback = callback;
        this.label = hash;
        this.deadline = timeout;

        if (LicenceScenario2.flag) {

            ++CoreAssetFactory.callCount;

        }
    }

    /**
     * Delegates to the four-argument constructor, then replaces the default BTS node type.
     */
    public LicenceScenario2(BtsConnection connection, LicenceStatusCallback callback, String hash, long timeout, BtsMessage.NodeType type) {
        this(connection, callback, hash, timeout);
        this.btsType = type;
    }

    @Override
    public void start() {
        // A second call throws IllegalStateException; started is never reset, so an instance
        // cannot be restarted, even after stop().
        if (started) {
            throw new IllegalStateException(LicenceScenario2.strings[6]);
        }

        CoreAssetFactory.removeSnapshotListener(this);
        started = true;
        (new LicenceTask(this)).start();
    }

    /**
     * This scenario consists of one task, and this method just stops it.
     */
    @Override
    public boolean stop() {
        // Results that loadLicences delivers after this point go to a new LicenceCallback wrapping
        // this scenario rather than the caller's callback.
        callback = new LicenceCallback(this);

        // Returns true whether or not there is a connection to interrupt; scenarioId is the int
        // default 0 unless it is set from elsewhere.
        if (connection != null) {
            log.debug(LicenceScenario2.strings[0]);
            connection.interruptScenario(scenarioId);
        }
        return true;
    }

    /**
     * Builds the path from the base URL's file part, with DEFAULT_SOURCE between fixed segments;
     * LicenceMessage is built with id 0.
     */
    final void loadLicences() {
        Element element = NodeParser.parseFile(CoreAssetFactory.getBaseUrl().getFile() + CoreAssetFactory.DEFAULT_SOURCE +
                                  LicenceScenario2.strings[3] + CoreAssetFactory.DEFAULT_SOURCE + LicenceScenario2.strings[2] +
                                  LicenceScenario2.strings[5]);

        if (element == null) {
            log.error(LicenceScenario2.strings[1]);

            try {
                // Waits 200 ms before reporting; an interrupted or failed sleep is ignored and the
                // error is still reported.
                AsyncTask.sleep(200L);
            } catch (Exception e) {
            }

            callback.onError(10);

            return;
        }

        // Any exception here leads to onError(10), including one thrown by the callback's own
        // onLicences.
        try {
            LicenceMessage message = new LicenceMessage(0, element);
            LicenceList[] licences = message.getLicences();
            callback.onLicences(licences);
        } catch (Exception exception) {
            log.error(LicenceScenario2.strings[4], exception);

            try {
                Thread.sleep(200L);
            } catch (Exception e) {
            }

            callback.onError(10);
        }
    }

    BtsConnection connection;
    LicenceStatusCallback callback;
    String label;
    long deadline;
    boolean started = false;
    /**
     * Starts empty, so a snapshot taken before content changes writes an empty file.
     */
    String content = "";
    private static final String SPARE_TEXT;
    private static final String EXTRA_TEXT;
    /**
     * Passed as the task weight to progress.startTask.
     */
    private static final int SAVE_TASK_WEIGHT = 10000;
    /**
     * Holds 27 entries, indexed 0 to 26 by the log, status and path calls throughout the class.
     */
    private static final String[] strings;

    static {
        EXTRA_TEXT = decode("");
        SPARE_TEXT = decode("");
        strings = new String[] {
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
        };
    }

    /** Reverses the XOR masking applied to the embedded texts. */
    private static String decode(String text) {
        // Each char is XORed with one of five keys chosen by index % 5, so the keys repeat every
        // five chars; for example index 7 takes the case 2 key. Applying it twice gives back the
        // input, and the result is interned.
        char[] chars = text.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 94;
                    break;
                case 1:
                    key = 15;
                    break;
                case 2:
                    key = 59;
                    break;
                case 3:
                    key = 111;
                    break;
                default:
                    key = 70;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * 120000 ms is two minutes.
     */
    protected static final long RECEIVE_TIMEOUT_MS = 120000L;
    int scenarioId;
    Logger log = Logger.getLogger(getClass());

    @Override
    public Collection getSavingTasks(SnapshotOptions options) {
        // Names a single saving task for the snapshot.
        List retval = new ArrayList();

        retval.add(LicenceScenario2.strings[7]);

        return retval;
    }

    @Override
    public boolean isLocalisationRequired() {
        // Fixed at true and passed as the localisation flag to every startTask and reportStatus
        // call in saveToFile.
        return true;
    }

    @Override
    public void save(final String path, SnapshotOptions options, final SnapshotProgress progress) {
        // save() returns at once; the caller learns of completion only through
        // progress.participantFinished at the end of saveToFile.
        AsyncTask task = new AsyncTask() {
            protected Object execute() {
                saveToFile(path, progress);

                return null;
            }
        };
        task.start();
    }

    private void saveToFile(String path, SnapshotProgress progress) {
        progress.startTask(LicenceScenario2.strings[26],
                   7, SAVE_TASK_WEIGHT, isLocalisationRequired());
        File oam_dir = new File(path + CoreAssetFactory.DEFAULT_SOURCE + LicenceScenario2.strings[9]);
        // mkdir creates only the last path element and returns false without throwing if it
        // already exists; the result is not checked.
        oam_dir.mkdir();

        File naomFile = new File(path + CoreAssetFactory.DEFAULT_SOURCE + LicenceScenario2.strings[13] +
                                 CoreAssetFactory.DEFAULT_SOURCE + LicenceScenario2.strings[17] +
                                 LicenceScenario2.strings[18]);
        OutputStreamWriter out = null;
        boolean written;

        try {
            try {
                // Opened with append false, so an existing file at this path is overwritten.
                out = new OutputStreamWriter(new FileOutputStream(naomFile,
                                                                  false));
                out.write(content);
                written = true;
            } catch (IOException e) {
                progress.reportStatus(LicenceScenario2.strings[11],
                           4, isLocalisationRequired());
                log.error(LicenceScenario2.strings[15]);
                written = false;
            }
        } catch (Throwable t) {
            try {
                out.close();
                progress.reportStatus(LicenceScenario2.strings[20],
                           8, isLocalisationRequired());
                log.debug(LicenceScenario2.strings[10]);
            } catch (Exception e) {
                progress.reportStatus(LicenceScenario2.strings[14],
                           4, isLocalisationRequired());
                log.error(LicenceScenario2.strings[23]);
            }
            throw t;
        }

        // Closing also flushes the written content; status code 8 marks a good close and 4 a
        // failed one.
        if (written) {
            try {
                out.close();
                progress.reportStatus(LicenceScenario2.strings[22],
                           8, isLocalisationRequired());
                log.debug(LicenceScenario2.strings[21]);
            } catch (Exception e) {
                progress.reportStatus(LicenceScenario2.strings[12],
                           4, isLocalisationRequired());
                log.error(LicenceScenario2.strings[16]);
            }
        } else if (out != null) {
            try {
                out.close();
                progress.reportStatus(LicenceScenario2.strings[24],
                           8, isLocalisationRequired());
                log.debug(LicenceScenario2.strings[8]);
            } catch (Exception e) {
                progress.reportStatus(LicenceScenario2.strings[25],
                           4, isLocalisationRequired());
                log.error(LicenceScenario2.strings[19]);
            }
        }

        // Reached after both success and IOException, so finishing does not mean the file was
        // written.
        progress.participantFinished(this);
    }

    @Override
    public void cancel(SnapshotProgress progress) {
        // Only reports the cancellation; a save AsyncTask already started keeps running.
        progress.participantCancelled(this);
    }

    @Override
    public int getSavingPriority() {
        return 2;
    }

    @Override
    public void stopProcess(int snapshotId) {
    }

    /**
     * Stays BTS unless the five-argument constructor or setBtsType changes it.
     */
    BtsMessage.NodeType btsType = BtsMessage.NodeType.BTS;

    public BtsMessage.NodeType getBtsType() {
        return this.btsType;
    }

    public void setBtsType(BtsMessage.NodeType type) {
        this.btsType = type;
    }

    /**
     * Shared by all instances and read only in the constructor.
     */
    public static boolean flag = false;

    public String getContent() {
        return content;
    }
}
