/*
 * Drives a target through initialisation and reset over a gateway connection, and writes a report
 * of the run into snapshots. start() hands the scenario to an InitialisationTask, and
 * initialiseAndReset() runs five request/response exchanges in a fixed order: set the test level,
 * read scenario info, apply the test level as a parameter, wait on the reset status, then send the
 * reset. Between steps it checks the stop flag and records progress in the ScenarioState object
 * also read by createReport(). In snapshot mode it skips messaging and loads results from a stored
 * report. As a SnapshotParticipant it registers itself after the test-level reply and writes its
 * report on a background task.
 */
package com.nokia.em.bts.coreasset.scenario.btstests;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.ScenarioInfoRequest;
import com.nokia.em.bts.coreasset.message.ParameterSetRequest;
import com.nokia.em.bts.coreasset.message.ResetRequest;
import com.nokia.em.bts.coreasset.message.ConfigEntry;
import com.nokia.em.bts.coreasset.message.SetTestLevelRequest;
import com.nokia.em.bts.coreasset.message.ResetStatusRequest;
import com.nokia.em.bts.coreasset.message.ScenarioInfoResponse;
import com.nokia.em.bts.coreasset.message.ResultCodeMessage2;
import com.nokia.em.bts.coreasset.message.AckMessage;
import com.nokia.em.bts.coreasset.message.ResetStatusResponse;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.coreasset.scenario.btstests.ScenarioController.ProgressState;
import com.nokia.em.bts.coreasset.scenario.btstests.ScenarioController.TestLevel;
import com.nokia.em.bts.coreasset.scenario.techlogfiles.ParameterValue;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;
import com.nokia.em.bts.rp.master.snapshot.SnapshotParticipant;
import com.nokia.em.bts.rp.master.snapshot.SnapshotProgress;
import com.nokia.em.bts.rp.master.tool.AsyncTask;
import com.nokia.em.bts.rp.master.tool.NodeParser;
import com.nokia.em.poseidon.services.snapshot.options.SnapshotOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * BtsTest Scenario which initialises a BTS target
 */
public class BtsInitialisationScenario extends BtsTestStep
        implements Scenario, SnapshotParticipant {

    /** Test level parameter to be set on the target */
    private TestLevel testLevel;

    /**
     * Value of PARAMETER_ID read by requestScenarioInfo(); stays -1 until then and is passed to
     * restoreTestLevel() when the reset phase is abandoned.
     */
    private long parameterValue;

    /**
     * Obtained from ScenarioState.getInstance(); initialiseAndReset() and sendTestLevel() write
     * state and name into it, and createReport() reads them back, so the report reflects whatever
     * was last stored there.
     */
    private ScenarioState progressTracker = ScenarioState.getInstance();

    private static final String primaryLabel;

    private static final String secondaryLabel;

    /**
     * Most exchanges wait defaultTimeout * 6 = 60000 for a reply; the reset-status exchange uses
     * its own longer value of 480000.
     */
    private static final int defaultTimeout = 10000;

    /** Target device the messages are sent to */
    private BtsMessage.NodeType targetType = BtsMessage.NodeType.BTS;

    /**
     * Filled once in the static block and indexed by constant for log texts, exception messages,
     * report markup and file-path pieces, so an index here must match the entry set below.
     */
    private static final String[] stringTable;

    static {
        // Every entry goes through decode() before any instance exists, so instance methods can
        // index stringTable freely.
        primaryLabel = decode("");
        secondaryLabel = decode("");
        String[] strings = new String[70];
        strings[0] = decode("");
        strings[1] = decode("");
        strings[2] = decode("");
        strings[3] = decode("");
        strings[4] = decode("");
        strings[5] = decode("");
        strings[6] = decode("");
        strings[7] = decode("");
        strings[8] = decode("");
        strings[9] = decode("");
        strings[10] = decode("");
        strings[11] = decode("");
        strings[12] = decode("");
        strings[13] = decode("");
        strings[14] = decode("");
        strings[15] = decode("");
        strings[16] = decode("");
        strings[17] = decode("");
        strings[18] = decode("");
        strings[19] = decode("");
        strings[20] = decode("");
        strings[21] = decode("");
        strings[22] = decode("");
        strings[23] = decode("");
        strings[24] = decode("");
        strings[25] = decode("");
        strings[26] = decode("");
        strings[27] = decode("");
        strings[28] = decode("");
        strings[29] = decode("");
        strings[30] = decode("");
        strings[31] = decode("");
        strings[32] = decode("");
        strings[33] = decode("");
        strings[34] = decode("");
        strings[35] = decode("");
        strings[36] = decode("");
        strings[37] = decode("");
        strings[38] = decode("");
        strings[39] = decode("");
        strings[40] = decode("");
        strings[41] = decode("");
        strings[42] = decode("");
        strings[43] = decode("");
        strings[44] = decode("");
        strings[45] = decode("");
        strings[46] = decode("");
        strings[47] = decode("");
        strings[48] = decode("");
        strings[49] = decode("");
        strings[50] = decode("");
        strings[51] = decode("");
        strings[52] = decode("");
        strings[53] = decode("");
        strings[54] = decode("");
        strings[55] = decode("");
        strings[56] = decode("");
        strings[57] = decode("");
        strings[58] = decode("");
        strings[59] = decode("");
        strings[60] = decode("");
        strings[61] = decode("");
        strings[62] = decode("");
        strings[63] = decode("");
        strings[64] = decode("");
        strings[65] = decode("");
        strings[66] = decode("");
        strings[67] = decode("");
        strings[68] = decode("");
        strings[69] = decode("");
        stringTable = strings;
    }

    /**
     * Creates a new BtsInitialisationScenario
     *
     * @param gatewayConnection   connection to the gateway
     * @param controller          the scenario controller to receive the asynchronous results of this scenario
     * @param testLevel           the test level to be set on the target
     * @param cellId              the cell id
     */
    public BtsInitialisationScenario(BtsConnection gatewayConnection,
            ScenarioController controller, TestLevel testLevel, String cellId) {
        // -1 marks "no parameter received yet", which getParameterValue() reports until
        // requestScenarioInfo() succeeds.
        super(gatewayConnection, controller, cellId);
        this.parameterValue = -1;
        this.testLevel = testLevel;
    }

    /**
     * Creates a new BtsInitialisationScenario
     *
     * @param gatewayConnection   connection to the gateway
     * @param controller          the scenario controller to receive the asynchronous results of this scenario
     * @param testLevel    the test level to be set at the BTS
     * @param cellId       the cell id
     * @param preferredTargetType target device to send the messages to
     */
    public BtsInitialisationScenario(BtsConnection gatewayConnection,
            ScenarioController controller, TestLevel testLevel,
            String cellId, BtsMessage.NodeType preferredTargetType) {
        // Delegates so testLevel and the -1 sentinel are set the same way, then replaces the
        // default BTS target.
        this(gatewayConnection, controller, testLevel, cellId);
       this.targetType = preferredTargetType;
    }

    /**
     * Get the value of the parameter received from the target during the initialisation.
     *
     * @return the received value, or -1 if none was received
     */
    public long getParameterValue() {
        return parameterValue;
    }

    /**
     * {@inheritDoc}
     *
     * Executes the initialisation scenario asynchronously.
     *
     * @throws IllegalStateException if the scenario is currently executing
     */
    @Override
    public void start() {
        // setRunning(true) comes before the task starts, so a second start() during execution hits
        // this guard and throws.
        if (getRunning()) {
            throw new IllegalStateException(stringTable[37]);
        }
        setRunning(true);
        new InitialisationTask(this).start();
    }

    /**
     * Requests the scenario to stop.
     */
    @Override
    public boolean stop() {
        // Only raises a flag: initialiseAndReset() and the wait loop in awaitResetStatus() check
        // it between steps, so a receive already waiting runs to its reply or timeout first. The
        // result is always true.
        setStopRequested(true);
        return true;
    }

    /**
     * Returns a Boolean, true only in snapshot mode or when sendResetRequest() succeeds. Cleanup
     * depends on the phase: once the test-level exchange has succeeded, a stop or failure during
     * initialisation calls checkTestLevelOff(). In the resetting phase it calls
     * restoreTestLevel(parameterValue, false) instead. A failed sendTestLevel() returns with no
     * cleanup call.
     */
    final Object initialiseAndReset() {
        // In snapshot mode no messages are sent and no progress states are set here; the
        // controller gets its results from the stored report.
        if (CoreAssetFactory.isSnapshotMode()) {
            logger.debug(stringTable[65]);
            // the initialisation results are read from the stored report
            awaitTestResults();
            return true;
        }
        this.controller.initializingStarted();
        progressTracker.setState(ProgressState.INITIALIZING_STARTED);
        if (getStopRequested()) {
            progressTracker.setState(ProgressState.INITIALIZING_STOPPED);
            return false;
        }
        // testLevelOk is reused for each initialisation step; a false result has already been
        // passed to the controller by the failing step with its code.
        boolean testLevelOk = this.sendTestLevel(testLevel.getTestLevelString());
        if (!testLevelOk) {
            progressTracker.setState(ProgressState.INITIALIZING_FAILED);
            return testLevelOk;
        }
        if (getStopRequested()) {
            progressTracker.setState(ProgressState.INITIALIZING_STOPPED);
            this.checkTestLevelOff();
            return false;
        }
        testLevelOk = requestScenarioInfo();
        if (!testLevelOk) {
            progressTracker.setState(ProgressState.INITIALIZING_FAILED);
            this.checkTestLevelOff();
            return testLevelOk;
        }
        if (getStopRequested()) {
            progressTracker.setState(ProgressState.INITIALIZING_STOPPED);
            this.checkTestLevelOff();
            return false;
        }
        // Runs only after requestScenarioInfo() has stored parameterValue, which the reset-phase
        // cleanup below depends on.
        testLevelOk = applyTestLevel(testLevel);
        if (!testLevelOk) {
            progressTracker.setState(ProgressState.INITIALIZING_FAILED);
            this.checkTestLevelOff();
            return testLevelOk;
        }
        // initialization is complete
        this.controller.initializingCompleted();
        progressTracker.setState(ProgressState.INITIALIZING_COMPLETED);
        this.controller.resettingStarted();
        progressTracker.setState(ProgressState.RESETTING_STARTED);
        if (getStopRequested()) {
            progressTracker.setState(ProgressState.RESETTING_STOPPED);
            this.restoreTestLevel(parameterValue, false);
            return false;
        }
        // A stop request ends awaitResetStatus() with true, so the stop check that follows is what
        // turns it into RESETTING_STOPPED.
        boolean resetCompleted = awaitResetStatus();
        if (!resetCompleted) {
            progressTracker.setState(ProgressState.RESETTING_FAILED);
            this.restoreTestLevel(parameterValue, false);
            return resetCompleted;
        }
        if (getStopRequested()) {
            progressTracker.setState(ProgressState.RESETTING_STOPPED);
            this.restoreTestLevel(parameterValue, false);
            return false;
        }
        resetCompleted = sendResetRequest();
        if (!resetCompleted) {
            progressTracker.setState(ProgressState.RESETTING_FAILED);
            this.restoreTestLevel(parameterValue, false);
            return resetCompleted;
        }
        return resetCompleted;

    }

    /**
     * Builds the report path from the file part of the base URL, DEFAULT_SOURCE separators and
     * table entries. Each value is then read from the parsed document by tag name. Missing tags
     * leave the defaults (empty message, NOT_STARTED, 0), and a null parse result means
     * setTestResults() is never called.
     */
    private void awaitTestResults() {
        URL url = CoreAssetFactory.getBaseUrl();
        if (url == null) {
            logger.error(stringTable[27]);
            return;
        }
        Node reportNode = NodeParser
                .parseFile(url.getFile() + CoreAssetFactory.DEFAULT_SOURCE
                        + stringTable[31] + CoreAssetFactory.DEFAULT_SOURCE
                        + stringTable[33] + stringTable[28]);
        if (reportNode != null) {
            NodeList elementeSettings = reportNode.getOwnerDocument()
                    .getElementsByTagName(stringTable[32]);
            // iterate through the config settings and store all entries
            for (int i = 0; i < elementeSettings.getLength(); i++) {
                // A config entry that fails to parse only logs a warning, so the remaining entries
                // are still added.
                Node configEntryNode = elementeSettings.item(i);
                try {
                    ConfigEntry configEntryRessult = new ConfigEntry(0,
                            configEntryNode);
                    this.controller.addConfigSetting(configEntryRessult.getName(),
                            configEntryRessult.getValue());
                } catch (Exception e) {
                    logger.warn(stringTable[26]);
                }
            }
            Node ackNode = null;
            // get the reponse ack message
            NodeList elementsSourceMessage = reportNode
                    .getOwnerDocument().getElementsByTagName(
                            stringTable[30]);
            if (elementsSourceMessage.getLength() > 0) {
                // Only the first matching element is used as the acknowledgement; later ones are
                // ignored.
                ackNode = elementsSourceMessage.item(0);
                try {
                    AckMessage ackMessage = new AckMessage(
                            0, ackNode);
                    this.controller.setAcknowledgement(ackMessage.getResult());
                } catch (Exception e) {
                    logger.warn(stringTable[35]);
                }
            }
            String message = "";
            // get the summary message from the report
            NodeList elementSummary = reportNode.getOwnerDocument()
                    .getElementsByTagName(stringTable[34]);
            if (elementSummary.getLength() > 0) {
                message = elementSummary.item(0).getTextContent();
            }
            // set an enum to track the progress state of this scenario
            ProgressState progressState = ProgressState.NOT_STARTED;
            NodeList elementsState = reportNode.getOwnerDocument()
                    .getElementsByTagName(stringTable[29]);
            if (elementsState.getLength() > 0) {
                String stateName = elementsState
                        .item(0).getTextContent();
                // pick the state matching the stored name
                for (ProgressState item : ProgressState
                        .values()) {
                    // The match ignores case and the loop has no break, so the last matching
                    // constant wins; a name that matches none leaves NOT_STARTED.
                    if (item.toString().equalsIgnoreCase(stateName)) {
                        progressState = item;
                    }
                }
            }
            // indicates the overall progress.
            int progressPercentage = 0;
            NodeList elementsProgress = reportNode.getOwnerDocument()
                    .getElementsByTagName(stringTable[36]);
            if (elementsProgress.getLength() > 0) {
                Node progressNode = elementsProgress.item(0);
                // The text is parsed as a decimal integer, e.g. "75" gives 75; non-numeric text
                // throws NumberFormatException, which nothing in this method catches.
                progressPercentage = new Integer(progressNode.getTextContent());
            }
            // update the test results
            this.controller.setTestResults(message, progressState,
                    progressPercentage);
        }
    }

    /**
     * Each exchange takes a fresh scenarioId from createScenario() so receiveFromBTS() waits for
     * the reply to this request only. Failure codes: a Nack gives 68, any other message type or a
     * null reply gives 28, and a result code other than 36 gives 37.
     */
    private boolean sendTestLevel(String testlevel) {
        scenarioId = this.connection.createScenario();
        SetTestLevelRequest settestlevelRequest = new SetTestLevelRequest(
                scenarioId, testlevel);
        this.connection.sendToBTS(settestlevelRequest);
        // wait for response
        BtsMessage rcvdMsg = this.connection.receiveFromBTS(scenarioId,
                defaultTimeout * 6);
        // walk through all possible results from the gateway
        if (rcvdMsg instanceof NackMessage) {
            logger.debug(stringTable[66]);
            controller.initializingFailed(68);
            return false;
        }
        if (!(rcvdMsg instanceof ResultCodeMessage2)) {
            logger.error(stringTable[68]);
            controller.initializingFailed(28);
            return false;
        }
        // update base test result object
        progressTracker.setName(testlevel);
        // add the report as listener object to the snapshot handler
        CoreAssetFactory.addSnapshotListener(this);
        ResultCodeMessage2 setTestLevelResponse = (ResultCodeMessage2) rcvdMsg;
        if (setTestLevelResponse.getResultCode() != 36) {
            logger.error(stringTable[69]);
            controller.initializingFailed(37);
            return false;
        }
        logger.debug(stringTable[67]);
        return true;

    }

    /**
     * Sends the inherited name and the current targetType, so setTargetType() before this step
     * changes where the request goes.
     */
    private boolean requestScenarioInfo() {
        scenarioId = this.connection.createScenario();
        ScenarioInfoRequest scrRequest = new ScenarioInfoRequest(scenarioId,
                name, this.targetType);
        this.connection.sendToBTS(scrRequest);
        // wait for response
        BtsMessage rcvdMsg = this.connection.receiveFromBTS(scenarioId,
                defaultTimeout * 6);
        // walk through all possible results from the gateway
        if (rcvdMsg instanceof NackMessage) {
            logger.debug(stringTable[40]);
            controller.initializingFailed(68);
            return false;
        }
        if (!(rcvdMsg instanceof ScenarioInfoResponse)) {
            logger.error(stringTable[38]);
            controller.initializingFailed(28);
            return false;
        }

        ScenarioInfoResponse snScenarioInfo =
                (ScenarioInfoResponse) rcvdMsg;
        Map parameters = snScenarioInfo.getParameters();
        // Without PARAMETER_ID in the returned map, initialisation fails with code 28 and
        // parameterValue stays -1.
        if (!parameters.containsKey(PARAMETER_ID)) {
            logger.error(stringTable[39]);
            controller.initializingFailed(28);
            return false;
        }
         // The map value is cast to Long; a value of another type throws ClassCastException
         // instead of producing a failure code.
         parameterValue =
                (Long) snScenarioInfo.getParameters().get(PARAMETER_ID);

        logger.debug(stringTable[41] + parameterValue + "");
        return true;
    }

    /**
     * Looks up the TestLevel constant with the same numeric level and sends its getParamValue() as
     * PARAMETER_ID in a ParameterSetRequest. Failure codes match sendTestLevel(): 68 for a Nack,
     * 28 for another type or null, 37 for a result code other than 36.
     */
    private boolean applyTestLevel(TestLevel testLevel) {
        scenarioId = this.connection.createScenario();
        TestLevel[] testLevels = TestLevel.values();
        // find the entry with the requested test level
        int index = 0;
        boolean continueWhile = true;
        try {
            // Stops at the first constant whose getTestLevel() equals the requested one. Since
            // testLevel is itself one of the values, its own entry always matches; with levels
            // [A=1, B=2] and B requested, index ends at 1. If two constants share a level, the one
            // declared first is used.
            while (continueWhile) {
                if (testLevel.getTestLevel() == testLevels[index]
                        .getTestLevel()) {
                    break;
                }
                index++;
                continueWhile = (index < testLevels.length);
            }
        } catch (IllegalStateException excSet) {
            throw excSet;
        }
        // store the parameter into a temporary list
        ParameterValue setTestLevelValue =
                new ParameterValue(PARAMETER_ID,
                        testLevels[index].getParamValue(), this.name);

        List<ParameterValue> parameterList = new ArrayList<ParameterValue>();
        parameterList.add(setTestLevelValue);
        ParameterSetRequest parameterSetRequest = new ParameterSetRequest(
                scenarioId, name, stringTable[3], parameterList);
        this.connection.sendToBTS(parameterSetRequest);
        // wait for response
        BtsMessage recvMsg = this.connection.receiveFromBTS(scenarioId,
                defaultTimeout * 6);
        if (recvMsg instanceof NackMessage) {
            logger.debug(stringTable[0]);
            controller.initializingFailed(68);
            return false;
        }
        if (!(recvMsg instanceof ResultCodeMessage2)) {
            logger.error(stringTable[1]);
            controller.initializingFailed(28);
            return false;
        }
        ResultCodeMessage2 modifyOkMsg = (ResultCodeMessage2) recvMsg;
        if (modifyOkMsg.getResultCode() != 36) {
            logger.error(stringTable[2]);
            controller.initializingFailed(37);
            return false;
        }
        logger.debug(stringTable[4]);
        return true;
    }

    /**
     * Waits up to 480000 for the first status. While the status is 52 and no stop is requested, it
     * waits again: a new ResetStatusResponse replaces the status and re-tests the loop, while a
     * Nack (68) or null (28) fails. Any other message type is logged, followed by a 5000 pause
     * before the next wait. Any status other than 52 returns true without further checks.
     */
    private boolean awaitResetStatus() {
        scenarioId = this.connection.createScenario();
        ResetStatusRequest resetStatusRequest = new ResetStatusRequest(scenarioId);
        this.connection.sendToBTS(resetStatusRequest);
        // wait for response
        BtsMessage recvMsg = this.connection.receiveFromBTS(scenarioId,
                480000L);
        if (recvMsg instanceof NackMessage) {
            logger.error(stringTable[24]);
            this.controller.resettingFailed(68);
            return false;
        }
        if (!(recvMsg instanceof ResetStatusResponse)) {
            logger.error(stringTable[25]);
            this.controller.resettingFailed(28);
            return false;
        }
        int status = ((ResetStatusResponse) recvMsg).getStatus();
        int waitCount = 0;
        // keep waiting while the target reports status 52 and no stop is requested
        while (status == 52 && !getStopRequested()) {
            if (waitCount == 0) {
                waitCount++;
            }
            BtsMessage nextMsg = this.connection.receiveFromBTS(scenarioId,
                    480000L);
            if (nextMsg instanceof ResetStatusResponse) {
                status = ((ResetStatusResponse) nextMsg).getStatus();
                continue;
            }
            if (nextMsg instanceof NackMessage) {
                logger.debug(stringTable[23]);
                this.controller.resettingFailed(68);
                return false;
            }
            if (nextMsg == null) {
                logger.error(stringTable[25]);
                this.controller.resettingFailed(28);
                return false;
            }
            logger.error(stringTable[22]);
            try {
                // An interrupt only shortens the pause; the loop goes on to the next receive.
                Thread.sleep(5000L);
            } catch (InterruptedException e) {
                // continue waiting for the next status
            }
        }
        logger.debug(stringTable[21]);
        return true;
    }

    /**
     * A null reply counts as success, as does a ResponseMessage whose isSuccess() is true. A Nack
     * fails with 68 and any other type with 28. A ResponseMessage reporting failure passes its own
     * getErrorCode() to resettingFailed().
     */
    private boolean sendResetRequest() {
        scenarioId = this.connection.createScenario();
        ResetRequest resetMessage = new ResetRequest(scenarioId, Boolean.valueOf(
                true));
        // Send the request to the gateway
        this.connection.sendToBTS(resetMessage);
        BtsMessage recvMsg = this.connection.receiveFromBTS(scenarioId,
                defaultTimeout * 6);
        // walk through all possible results from the gateway and return
        // feedback
        if (!((recvMsg instanceof ResponseMessage) || (recvMsg == null))) {
            if (recvMsg instanceof NackMessage) {
                logger.error(stringTable[20]);
                this.controller.resettingFailed(68);
                return false;
            }
            logger.error(stringTable[18]);
            this.controller.resettingFailed(28);
            return false;
        }
        if ((recvMsg == null) || ((ResponseMessage) recvMsg).isSuccess()) {
            logger.debug(stringTable[19]);
            return true;
        } else {
            // the failure code
            this.controller.resettingFailed(((ResponseMessage) recvMsg).getErrorCode());
            return false;
        }
    }

    /**
     * Assembles the report text from progressTracker: a header, the name set by sendTestLevel(),
     * one block of id, name and description per stored message, an acknowledgement block only when
     * a response exists, then state and progress percentage. An empty message collection just
     * yields no entry blocks.
     */
    private String createReport() {
        StringBuilder result = new StringBuilder(stringTable[63]);
        // write application information
        String applicationName = progressTracker.getName();
        result.append(stringTable[47]).append(applicationName)
                .append(stringTable[46]);

        boolean continueWhile = true;
        Iterator iterator = progressTracker.getMessages().iterator();
        while (continueWhile) {
            if (!iterator.hasNext())
                continueWhile = false;
            else {
                // Every stored message is cast to ConfigEntry; an element of another type throws
                // ClassCastException and aborts the report.
                ConfigEntry sub = (ConfigEntry) iterator.next();
                result.append(stringTable[61]);
                result.append(stringTable[50]).append(sub.getId())
                        .append(stringTable[58]);
                result.append(stringTable[49]).append(sub.getName())
                        .append(stringTable[59]);
                result.append(stringTable[64]).append(sub.getDescription())
                        .append(stringTable[62]);
                result.append(stringTable[44]);
            }
        }
        // get the progress state and the percentage of completion
        AckMessage ack;
        ack = this.progressTracker.getResponse();
        if (ack != null) {
            result.append(stringTable[55]);
            result.append(stringTable[45]).append(ack.getId())
                    .append(stringTable[54]);
            result.append(stringTable[52]).append(ack.getDescription())
                    .append(stringTable[48]);
            result.append(stringTable[60]);
        }
        ProgressState progressState = this.progressTracker.getState();
        result.append(stringTable[56]).append(progressState.toString())
                .append(stringTable[57]);
        int progessionPercentage = this.progressTracker.getProgress();
        result.append(stringTable[51]).append(progessionPercentage)
                .append(stringTable[43]);
        result.append(stringTable[53]);
        return result.toString();
    }

    /**
     * Returns a single task label whatever options are given.
     */
    public Collection getSavingTasks(SnapshotOptions snapshotOptions) {
        List<String> tasks = new ArrayList<String>();
        tasks.add(stringTable[42]);
        return tasks;
    }

    /**
     * Run the snapshotting task: writes the initialisation report into the
     * snapshot directory asynchronously.
     *
     * @param snapshotWorkingDirectory   path to the directory which should be populated
     * @param snapshotOptions            the options to be used for this snapshot
     * @param progress                   progress indicator from the core to inform about changes
     */
    public void save(final String snapshotWorkingDirectory,
            SnapshotOptions snapshotOptions, final SnapshotProgress progress) {
        // The controller is told first, then saveReport() runs on an AsyncTask so save() returns
        // at once; completion is signalled by participantFinished() at the end of saveReport().
        this.controller.snapshotStarted();
        AsyncTask task = new AsyncTask() {

            @Override
            protected Object execute() {
                saveReport(snapshotWorkingDirectory, progress);
                return null;
            }

        };
        task.start();
    }

    /**
     * Status values 7, 8 and 4 are passed to the progress reporter as given, each with the
     * localisation flag. Every path that ends normally or in an Exception reaches
     * participantFinished(), so the snapshot core is always told this participant is done.
     */
    private void saveReport(String directory, SnapshotProgress progress) {
        try {
            progress.startTask(stringTable[17],
                    7,
                            10000,
                            this.isLocalisationRequired());
            File dir = new File(directory + CoreAssetFactory.DEFAULT_SOURCE
                    + stringTable[8]);
            try {
                // mkdir() returning false, for example when the directory already exists, only
                // logs a warning; writing still goes ahead.
                if (!dir.mkdir()) {
                    logger.warn(stringTable[5]);
                }
            } catch (Exception ex) {
                throw ex;
            }
            File reportFile = new File(directory
                    + CoreAssetFactory.DEFAULT_SOURCE + stringTable[14]
                    + CoreAssetFactory.DEFAULT_SOURCE + stringTable[12]
                    + stringTable[15]);
            OutputStreamWriter writer = null;
            // the message reported on closing depends on how writing ended
            String closeMessage = stringTable[13];
            try {
                try {
                    // append is false, so an existing report file is overwritten. The writer uses
                    // the platform default charset.
                    writer = new OutputStreamWriter(new FileOutputStream(
                            reportFile, false));
                    writer.write(createReport());
                    closeMessage = stringTable[16];
                } catch (Exception e) {
                    // A failure while opening or writing is reported with status 4 here. If
                    // opening failed, writer is null and the close report below is skipped.
                    progress.reportStatus(stringTable[9],
                                    4,
                            this.isLocalisationRequired());
                    logger.error(stringTable[10], e);
                    closeMessage = stringTable[11];
                }
            } finally {
                // The close status is reported only when a writer was opened. An exception from
                // close() falls through to the outer handler.
                if (writer != null) {
                    writer.close();
                    progress.reportStatus(closeMessage,
                            8,
                            this.isLocalisationRequired());
                }
            }
        } catch (Exception e2) {
            // Catches failures outside the write itself, such as from startTask(), directory
            // creation or close().
            progress.reportStatus(stringTable[6],
                    4,
                    this.isLocalisationRequired());
            logger.error(stringTable[7], e2);
        }
        progress.participantFinished(this);
    }

    /**
     * Run the cancellation task: reports this participant as cancelled.
     *
     * @param progress progress reporter to be informed about the cancellation
     */
    public void cancel(SnapshotProgress progress) {
        // Only tells the progress reporter this participant is cancelled; a saveReport() already
        // started by save() is not stopped here.
        progress.participantCancelled(this);
    }

    /**
     * Get task priority.
     *
     * @return the saving priority of this participant
     */
    public int getSavingPriority() {
        // Fixed saving priority passed to the snapshot core; this class never compares it.
        return 2;
    }

    public void stopProcess(int e) {
    }

    /**
     * Always true, and passed as the localisation flag to every progress call in saveReport().
     */
    public boolean isLocalisationRequired() {
        return true;
    }

    /**
     * @return the target device the messages are sent to
     */
    public BtsMessage.NodeType getNodeType() {
        // targetType is read only by requestScenarioInfo(), so a change made after that step has
        // no effect on the current run.
        return targetType;
    }

    /**
     * @param targetType the target device to send the messages to
     */
    public void setTargetType(BtsMessage.NodeType targetType) {
        this.targetType = targetType;
    }

    /**
     * Decodes an entry of the string table by XOR with a key cycling over five values.
     */
    private static String decode(String encoded) {
        // Each char is XORed with a key chosen by its position modulo 5, e.g. position 7 gives 7 %
        // 5 = 2 and key 55. XOR is its own inverse, so applying the same keys again restores the
        // input. The result is interned, so equal entries share one String instance.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 23;
                    break;
                case 1:
                    key = 127;
                    break;
                case 2:
                    key = 55;
                    break;
                case 3:
                    key = 47;
                    break;
                default:
                    key = 106;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
