/*
 * Builds scenario objects for a base-station connection. Each public method maps one set of caller
 * arguments onto one scenario class's constructor and returns the result as a Scenario, passing
 * along the connection held by this factory and, in many cases, its node message type. The
 * connection and message type are instance state read at every call, so changing either with a
 * setter affects only scenarios created afterwards; the exception is the shared performance
 * helper, which setConnection rebinds. Performance requests share one lazily created notification
 * helper per factory, and two of those overloads update static counters. Several test overloads
 * take a string from a table that a static initializer fills once at class load, passing each
 * entry through a character-wise XOR routine.
 */
package com.nokia.em.bts.coreasset.scenario;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.scenario.antennamanagement.*;
import com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement.*;
import com.nokia.em.bts.coreasset.scenario.antennamanagement.vswr.monitoring.*;
import com.nokia.em.bts.coreasset.scenario.acnonopbackhaulparams.*;
import com.nokia.em.bts.coreasset.scenario.authentication.*;
import com.nokia.em.bts.coreasset.scenario.batterybackup.*;
import com.nokia.em.bts.coreasset.scenario.btstests.*;
import com.nokia.em.bts.coreasset.scenario.btstests.ScenarioControl;
import com.nokia.em.bts.coreasset.scenario.btstests.ScenarioRunner;
import com.nokia.em.bts.coreasset.scenario.btstests.rftest.*;
import com.nokia.em.bts.coreasset.scenario.btstests.sfpdatamonitoring.*;
import com.nokia.em.bts.coreasset.scenario.cabinettests.*;
import com.nokia.em.bts.coreasset.scenario.cabinettests.ScenarioListener;
import com.nokia.em.bts.coreasset.scenario.commissioning.*;
import com.nokia.em.bts.coreasset.scenario.fileoperation.*;
import com.nokia.em.bts.coreasset.scenario.fileoperation.FileTransferScenario;
import com.nokia.em.bts.coreasset.scenario.frequencydifferencedata.*;
import com.nokia.em.bts.coreasset.scenario.gpsmanagement.GpsModuleInfo;
import com.nokia.em.bts.coreasset.scenario.gpsmanagement.GpsResetScenario;
import com.nokia.em.bts.coreasset.scenario.gpsmanagement.GpsSyncListener;
import com.nokia.em.bts.coreasset.scenario.gpsmanagement.GpsSyncScenario;
import com.nokia.em.bts.coreasset.scenario.hwmanagement.*;
import com.nokia.em.bts.coreasset.scenario.licencemanagement.*;
import com.nokia.em.bts.coreasset.scenario.performancemanagement.*;
import com.nokia.em.bts.coreasset.scenario.remoteselftest.*;
import com.nokia.em.bts.coreasset.scenario.reset.*;
import com.nokia.em.bts.coreasset.scenario.serviceaccount.*;
import com.nokia.em.bts.coreasset.scenario.setrnd.*;
import com.nokia.em.bts.coreasset.scenario.softwaremanagement.*;
import com.nokia.em.bts.coreasset.scenario.techlogfiles.*;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferInfo;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferListener2;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.BiPredicate;

/**
 * Every factory method builds a new scenario on each call and keeps no reference to it, so the
 * returned object is the caller's only handle. Methods marked final cannot be overridden by a
 * subclass; the unmarked ones can be overridden to substitute another scenario type.
 */
public class DefaultScenarioFactory implements ScenarioOperations {

    /**
     * Connection handed to each scenario built while it is set. It is not null-checked here, so a
     * null given to a constructor or to setConnection reaches the scenario constructors as is.
     */
    private BtsConnection connection;
    /**
     * Defaults to BTS unless the two-argument constructor or setMessageType replaces it. The field
     * is read at each scenario creation rather than captured when the factory is built.
     */
    private NodeType messageType = NodeType.BTS;
    /**
     * Static, so one configuration is shared by every factory instance. It starts null and within
     * this class is only replaced through setFileTransferConfig.
     */
    private static FileTransferInfo fileTransferConfig = null;
    /**
     * Public static counter shared by all instances. Within this class only the FileSelector
     * performance overload writes it, and the PerformanceListener overload reads it to decide
     * whether to bump CoreAssetFactory.callCount.
     */
    public static int performanceCounter = 0;

    /**
     * Stays null until the first performance request creates it, then is reused. As a result,
     * every PerformanceTask from this factory receives the same helper instance. setConnection
     * checks it for null before touching it.
     */
    private PerformanceNotificationHandler performanceHelper;

    /**
     * Leaves messageType at its BTS default.
     */
    public DefaultScenarioFactory(BtsConnection connection) {
        this.connection = connection;
    }

    /**
     * Use this form when scenarios must carry a node type other than BTS. messageType is not
     * null-checked.
     */
    public DefaultScenarioFactory(BtsConnection connection, NodeType messageType) {
        this.connection = connection;
        this.messageType = messageType;
    }

    /**
     * Scenarios already returned keep the connection they were built with, because each received
     * the reference at construction time. Only scenarios created after this call see the new
     * connection.
     */
    public void setConnection(BtsConnection connection) {
        this.connection = connection;
        // Only a helper that already exists is rebound. If no performance scenario has been
        // requested yet, the next request creates the helper with the new connection anyway.
        if (performanceHelper != null) {
            // stop() is called before setConnection(), so the helper is halted while still bound
            // to the old connection and only then given the new one.
            performanceHelper.stop();
            performanceHelper.setConnection(connection);
        }
    }

    public NodeType getMessageType() {
        return messageType;
    }

    public void setMessageType(NodeType messageType) {
        this.messageType = messageType;
    }

    /**
     * Replaces the configuration for every instance at once. Passing null clears it, after which
     * getFileTransferConfigCopy returns null.
     */
    public static void setFileTransferConfig(FileTransferInfo config) {
        fileTransferConfig = config;
    }

    /**
     * Builds a fresh FileTransferInfo on each call from the stored host, port, user name and
     * password, so callers never receive the stored instance itself.
     */
    public static FileTransferInfo getFileTransferConfigCopy() {
        // Either nothing has been set yet or the configuration was cleared with null.
        if (fileTransferConfig == null) {
            return null;
        }
        return new FileTransferInfo(fileTransferConfig.getHost(), fileTransferConfig.getPort(), fileTransferConfig.getUserName(),
                fileTransferConfig.getPassword());
    }

    /**
     * Passes only the listener and the connection; this factory's messageType is not forwarded
     * here.
     */
    @Override
    public final Scenario startCommissioning(CommissioningListener listener) {
        return new CommissioningScenario(listener, connection);
    }

    /**
     * The three FrequencyDifferenceScenario overloads differ only in whether a config object or a
     * category name is supplied. All three pass the same connection and messageType.
     */
    @Override
    public final Scenario startFrequencyDifferenceScenario(FrequencyDifferenceController controller, FrequencyDifferenceController.ScenarioTarget target, FrequencyDifferenceController.ScenarioParams params, FrequencyDifferenceController.ScenarioConfig config) {
        return new FrequencyDifferenceScenario(connection, controller, target, params, config, messageType);
    }

    @Override
    public final Scenario startFrequencyDifferenceScenario(FrequencyDifferenceController controller, FrequencyDifferenceController.ScenarioTarget target, FrequencyDifferenceController.ScenarioParams params) {
        return new FrequencyDifferenceScenario(connection, controller, target, params, messageType);
    }

    @Override
    public final Scenario startFrequencyDifferenceScenario(FrequencyDifferenceController controller, FrequencyDifferenceController.ScenarioTarget target, String categoryName, FrequencyDifferenceController.ScenarioParams params) {
        return new FrequencyDifferenceScenario(connection, controller, target, categoryName, params, messageType);
    }

    /**
     * objectId and unitId are forwarded unchanged, in that order, and are not validated here.
     * Swapping them at a call site compiles silently because both are int.
     */
    @Override
    public final Scenario startHwScenario(HwScenarioHandler listener, HwScenarioHandler.ScenarioMode mode, int objectId, int unitId, HwScenarioHandler.ScenarioState state) {
        return new HwIoStateScenario(connection, listener, mode, objectId, unitId, state, messageType);
    }

    /**
     * The forced flag is handed unchanged to ScenarioExecutor; this factory attaches no behaviour
     * to it.
     */
    @Override
    public final Scenario startCodeScenario(ScenarioCodes codes, boolean forced) {
        return new ScenarioExecutor(connection, codes, forced, messageType);
    }

    /**
     * The GPS overloads are chosen by listener type. A GpsSyncListener with an enable flag yields
     * GpsSyncScenario, while a GpsModuleInfo callback yields GpsResetScenario, which receives no
     * messageType.
     */
    @Override
    public final Scenario startGpsScenario(GpsSyncListener listener, int gpsMode, boolean enable) {
        return new GpsSyncScenario(connection, listener, gpsMode, enable, messageType);
    }

    @Override
    public final Scenario startGpsScenario(GpsModuleInfo callback, int gpsMode) {
        return new GpsResetScenario(connection, callback, gpsMode);
    }

    /**
     * Not final, so a subclass may return a different scenario for RaeControlListener requests.
     * The id is forwarded as given.
     */
    @Override
    public Scenario startRaeScenario(RaeControlListener listener, int id) {
        return new RaeStatusScenario(connection, listener, id);
    }

    /**
     * Tech-log requests are routed by argument shape. A fault code with alarm type and extra map,
     * an alarm code with a parameter list, a listener alone, or a fault code alone each pick a
     * different ScenarioTechLogTask constructor.
     */
    @Override
    public final Scenario startTechLogScenario(TransferListener listener, String faultCode, int alarmType, Map<Long,Long> additionalInformation) {
        return new ScenarioTechLogTask(connection, listener, faultCode, alarmType, additionalInformation, messageType);
    }

    @Override
    public final Scenario startTechLogScenario(TransferListener listener, int alarmCode, List<ParameterValue> parameterValues) {
        return new ScenarioTechLogTask(connection, listener, alarmCode, parameterValues, messageType);
    }

    /**
     * The listener-only form is the one ScenarioTechLogTask construction in this class called
     * without messageType.
     */
    @Override
    public final Scenario startTechLogScenario(TransferListener listener) {
        return new ScenarioTechLogTask(connection,listener);
    }

    @Override
    public final Scenario startTechLogScenario(TransferListener listener, String faultCode) {
        return new ScenarioTechLogTask(connection, listener, faultCode, messageType);
    }

    /**
     * Despite the update prefix, this builds a new TechLogNamedScenario on each call, just as the
     * start methods do.
     */
    @Override
    public final Scenario updateTechLogScenario(TransferListener listener, String faultCode) {
        return new TechLogNamedScenario(connection, listener, faultCode, messageType);
    }

    /**
     * Reaches the same class as updateTechLogScenario, but the constructor order puts messageType
     * before the fault code and adds the parameter list.
     */
    @Override
    public final Scenario startTechLogScenario(TransferListener listener, String faultCode, List<Integer> parameterValues) {
        return new TechLogNamedScenario(connection,listener,messageType,faultCode,parameterValues);
    }

    /**
     * The two SetRndScenario constructors take messageType in different positions: after the alarm
     * string here, and before it when a parameter list is given.
     */
    @Override
    public final Scenario startRndScenario(RndListener rnd, String rndAlarm) {
        return new SetRndScenario(connection,rnd,rndAlarm,messageType);
    }

    @Override
    public final Scenario startRndScenario(RndListener rnd, String rndAlarm, List<Integer> rndParameters) {
        return new SetRndScenario(connection,rnd,messageType,rndAlarm,rndParameters);
    }

    /**
     * With an AntennaScenarioListener, the trailing parameters choose the class. A lone deviceId
     * builds AntennaStatusScenario, two floats build AntennaConfigScenario, and a boolean builds
     * AntennaScenario.
     */
    @Override
    public final Scenario startAntennaScenario(AntennaScenarioListener listener, int deviceId) {
        return new AntennaStatusScenario(connection, listener, deviceId, messageType);
    }

    @Override
    public final Scenario startAntennaScenario(AntennaScenarioListener listener, int deviceId, float tilt, float azimuthAngle) {
        return new AntennaConfigScenario(connection, listener, deviceId, tilt,azimuthAngle, messageType);
    }

    @Override
    public final Scenario startAntennaScenario(AntennaScenarioListener listener, int deviceId, boolean newState) {
        return new AntennaScenario(connection, listener, deviceId, newState, messageType);
    }

    /**
     * locX is a boxed Float and value a Byte array, so either may be null. Both go unchanged to
     * AntennaValueScenario.
     */
    @Override
    public final Scenario startAntennaScenario(AntennaDeviceListener listener, int deviceId, Float locX, Byte[] value) {
        return new AntennaValueScenario(connection,listener,deviceId,locX,value,messageType);
    }

    /**
     * Java picks among the AntennaDeviceListener overloads by static argument types. For example,
     * startAntennaScenario(listener, 5, 2, 1.5f) matches (int, int, float) most specifically and
     * builds AntennaManagementScenario, whereas writing 2f instead of 2 selects (int, float,
     * float) and builds AntennaValueScenario.
     */
    @Override
    public final Scenario startAntennaScenario(AntennaDeviceListener listener, int deviceId, float param1, float param2) {
        return new AntennaValueScenario(connection,listener,deviceId,param1, param2, messageType);
    }

    /**
     * A single int after the id selects AntennaIntScenario. Adding a float after it switches to
     * the management overload further down.
     */
    @Override
    public final Scenario startAntennaScenario(AntennaDeviceListener listener, int id, int value) {
        return new AntennaIntScenario(connection,listener,id,value, messageType);
    }

    @Override
    public final Scenario startAntennaScenario(AntennaDeviceListener listener, int id, int action, float attenuation) {
        return new AntennaManagementScenario(connection,listener,id,action,attenuation,messageType);
    }

    /**
     * On first use, creates the shared helper with the current connection and hands it to a new
     * PerformanceTask. Unlike the other two performance overloads, this one calls neither
     * setNameFilter nor setFileListener and leaves both counters unchanged.
     */
    @Override
    public final Scenario startPerformanceScenario(PerformanceSource performanceSource, FileTransferListener2 transfer, String fileName, Map properties, boolean miscellaneous) {
        if (performanceHelper == null) {
            performanceHelper = new PerformanceNotificationHandler(connection);
        }
        return new PerformanceTask(connection, performanceSource, transfer,performanceHelper,fileName,properties,miscellaneous,messageType);
    }

    @Override
    public final Scenario startPerformanceScenario(FileSelector fileSelector, PerformanceSource performanceSource, FileTransferListener2 transfer, String fileName, Map properties, boolean miscellaneous) {
        // Snapshot of the static counter taken before the task is built. The update below writes i
        // + 1 rather than re-reading the field.
        int i = performanceCounter;
        if (performanceHelper == null) {
            performanceHelper = new PerformanceNotificationHandler(connection);
        }
        // The filter is set on the helper shared by every task from this factory, not on the new
        // task alone.
        performanceHelper.setNameFilter(fileSelector);
        PerformanceTask scenario = new PerformanceTask(connection, performanceSource, transfer,performanceHelper,fileName,properties,miscellaneous, messageType);
        // The counter advances only while CoreAssetFactory.callCount is nonzero. With
        // performanceCounter at 4 and callCount at 2 it becomes 5; with callCount at 0 it stays 4.
        if (CoreAssetFactory.callCount != 0) {
            performanceCounter = i + 1;
        }

        return scenario;
    }

    @Override
    public final Scenario startPerformanceScenario(PerformanceListener performanceListener, FileSelector fileSelector, PerformanceSource performanceSource, FileTransferListener2 transfer, String fileName, Map properties, boolean miscellaneous) {
        // Same snapshot as in the FileSelector overload, but here it is only read, never written
        // back.
        int i = performanceCounter;
        if (performanceHelper == null) {
            performanceHelper = new PerformanceNotificationHandler(connection);
        }
        // Both the filter and the listener are installed on the shared helper before the task is
        // built. The listener is also given to the task constructor directly.
        performanceHelper.setNameFilter(fileSelector);
        performanceHelper.setFileListener(performanceListener);
        PerformanceTask scenario = new PerformanceTask(connection, performanceSource,performanceListener, transfer, performanceHelper, fileName, properties, miscellaneous, messageType);

        // The roles are reversed from the previous overload: performanceCounter is left alone and
        // CoreAssetFactory.callCount is incremented when the counter was nonzero at entry. With
        // the counter at 0 nothing changes; with the counter at 3, callCount grows by one.
        if (i != 0) {
            CoreAssetFactory.callCount++;
        }

        return scenario;
    }

    /**
     * Both startLicenceScenario overloads that take a FrequencyDifferenceFile build
     * FrequencyFileScenario. The four-argument form adds a file name and type after messageType.
     */
    @Override
    public final Scenario startLicenceScenario(FrequencyDifferenceFile file, FileTransferListener2 transfer) {
        return new FrequencyFileScenario(connection, transfer, file, messageType);
    }

    @Override
    public final Scenario startLicenceScenario(FrequencyDifferenceFile file, FileTransferListener2 transfer, String fileName, String type) {
        return new FrequencyFileScenario(connection, transfer, file, messageType, fileName, type);
    }

    /**
     * startFileScenario is overloaded on its arguments. A File with an overwrite flag yields
     * SoftwareScenario, a File alone yields AntennaFileScenario, and a listener alone yields
     * SoftwareFileFetchScenario.
     */
    @Override
    public final Scenario startFileScenario(FileTransferListener2 listener, File file, boolean overwrite) {
        return new SoftwareScenario(connection, listener, file, overwrite, messageType);
    }

    @Override
    public Scenario startFileScenario(FileTransferListener2 listener, File file) {
        return new AntennaFileScenario(connection, listener, file, messageType);
    }

    /**
     * Same as the flagged form, but also passes a ResultSink ahead of the file.
     */
    @Override
    public final Scenario startFileScenario(FileTransferListener2 listener, ResultSink sink, File file, boolean overwrite) {
        return new SoftwareScenario(connection, listener, sink, file, overwrite, messageType);
    }

    @Override
    public final Scenario startFileScenario(FileTransferListener2 listener) {
        return new SoftwareFileFetchScenario(connection, listener, messageType);
    }

    /**
     * Builds exactly what the listener-only startFileScenario builds.
     */
    @Override
    public Scenario updateTransferScenario(FileTransferListener2 listener) {
        return new SoftwareFileFetchScenario(connection, listener, messageType);
    }

    /**
     * A String object name selects LicenceScenario. The long-id overload and the two below it
     * build LicenceScenario2, with null or -1L placed in whichever slot the caller does not fill.
     */
    @Override
    public final Scenario startLicenceScenario(LicenceStatusCallback status, String objectName) {
        return new LicenceScenario(connection, status, objectName, messageType);
    }

    @Override
    public final Scenario startLicenceScenario(LicenceStatusCallback status, long objectId) {
        return new LicenceScenario2(connection, status, null, objectId, messageType);
    }

    @Override
    public final Scenario updateLicenceScenario(LicenceStatusCallback status, String objectName) {
        // -1L goes where the id overload passes the caller's id, and the name goes into the slot
        // that overload leaves null.
        return new LicenceScenario2(connection, status, objectName, -1L, messageType);
    }

    @Override
    public final Scenario startLicenceScenario(LicenceStatusCallback status) {
        // Neither a name nor an id is supplied, so null and -1L fill both slots.
        return new LicenceScenario2(connection,status, null, -1L, messageType);
    }

    /**
     * Although named stop, this builds an ActivationScenario and forwards the state string
     * unchanged.
     */
    @Override
    public final Scenario stopLicenceScenario(LicenceStatusCallback status, String state) {
        return new ActivationScenario(connection,status,state,messageType);
    }

    /**
     * A listener alone builds FrequencyDifferenceValueScenario, while the overloads taking an int
     * cellId build SyncScenario. The forms are told apart by argument count.
     */
    @Override
    public final Scenario startFrequencyScenario(FrequencyListener listener) {
        return new FrequencyDifferenceValueScenario(connection, listener, messageType);
    }

    @Override
    public Scenario startFrequencyScenario(FrequencyListener listener, int scenarioType, String name) {
        return new FrequencyDifferenceValueScenario(connection, listener, messageType, scenarioType, name);
    }

    /**
     * Builds FrequencyCheckScenario, a different class from the start overload that takes the same
     * single listener.
     */
    @Override
    public final Scenario updateFrequencyScenario(FrequencyListener listener) {
        return new FrequencyCheckScenario(connection, listener, messageType);
    }

    @Override
    public final Scenario startFrequencyScenario(FrequencyListener listener, int cellId) {
        return new SyncScenario(connection, listener, cellId, messageType);
    }

    @Override
    public final Scenario startFrequencyScenario(FrequencyListener listener, int cellId, int subCode, String name) {
        return new SyncScenario(connection, listener,cellId,messageType,subCode,name);
    }

    /**
     * The five vector-test overloads are told apart by parameter count and order. This first one
     * passes four extra raw Vectors, and the rest vary in whether a temperature float and a power
     * flag are present. A call passing a Vector before the frequency int selects the last
     * overload.
     */
    @Override
    public final Scenario startVectorScenario(ScenarioControl op, int frequencyValueInHertz, float temperatureInDegC, Vector temperature, Vector monitoringInterval, Vector monitoringIntervalFail, Vector measurementInsteadOfCh, Vector numOfOutlierMeasurement, boolean powerSetPoint, String carrierFrequency, int softTXFaultLimit, int TXPower2) {
        return new VectorTestScenario(connection,op, frequencyValueInHertz,temperatureInDegC,temperature,monitoringInterval,monitoringIntervalFail,measurementInsteadOfCh,numOfOutlierMeasurement,powerSetPoint,carrierFrequency,softTXFaultLimit,TXPower2,messageType);
    }

    @Override
    public Scenario startVectorScenario(ScenarioControl op, int frequencyValueInHertz, float temperatureInDegC, Vector temperature, boolean powerSetPoint, String carrierFrequency, int softTXFaultLimit, int TXPower2, String seq_ctrl) {
        return new VectorTestScenario(connection,op,frequencyValueInHertz,temperatureInDegC,temperature,powerSetPoint,carrierFrequency,softTXFaultLimit,TXPower2,seq_ctrl,messageType);
    }

    @Override
    public Scenario startVectorScenario(ScenarioControl op, int m_frequencyValueInHertz, Vector temperature, boolean powerSetPoint, String carrierFrequency, int softTXFaultLimit, int TXPower2, String seq_ctrl) {
        return new VectorTestScenario(connection,op,m_frequencyValueInHertz,temperature,powerSetPoint,carrierFrequency,softTXFaultLimit,TXPower2,seq_ctrl,messageType);
    }

    @Override
    public Scenario startVectorScenario(ScenarioControl op, int frequencyValueInHertz, Vector m_temperature, String carrierFrequency, int softTXFaultLimit, int TXPower2, String seq_ctrl) {
        return new VectorTestScenario(connection, op, frequencyValueInHertz, m_temperature, carrierFrequency, softTXFaultLimit,TXPower2,seq_ctrl,messageType);
    }

    @Override
    public Scenario startVectorScenario(ScenarioControl op, Vector temperature, int frequencyValueInHertz, String carrierFrequency, int softTXFaultLimit, int TXPower2, String seq_ctrl) {
        return new VectorTestScenario(connection, op,temperature,frequencyValueInHertz,carrierFrequency,softTXFaultLimit,TXPower2,seq_ctrl,messageType);
    }

    /**
     * The BtsTestType form builds BtsCommandScenario, passing the configured cells string and
     * power set point unchanged.
     */
    @Override
    public final Scenario startBtsTestScenario(BtsTestType type, String configuredCells, int powerSetPoint) {
        return new BtsCommandScenario(connection, type, configuredCells, powerSetPoint, messageType);
    }

    @Override
    public final Scenario startBtsTestScenario(ScenarioController op, ScenarioController.TestLevel testLevel, String category) {
        return new BtsInitialisationScenario(connection, op, testLevel, category, messageType);
    }

    @Override
    public final Scenario startBtsTestScenario(ScenarioControl op, BtsTestCell callback) {
        return new BtsTestScenario(connection, op, callback, messageType);
    }

    @Override
    public final Scenario startBtsTestScenario(ScenarioController op, long testCategory, String cellId) {
        return new TestScenario(connection, op, testCategory, cellId, messageType);
    }

    /**
     * ScenarioSession receives either a list of records or a single record. Neither form forwards
     * messageType.
     */
    @Override
    public final Scenario startBtsTestScenario(Globals globals, Globals.Defaults testCategory, List<ScenarioRecord> testId) {
        return new ScenarioSession(connection,globals,testCategory,testId);
    }

    @Override
    public final Scenario startBtsTestScenario(Globals globals, Globals.Defaults testCategory, ScenarioRecord testId) {
        return new ScenarioSession(connection,globals,testCategory,testId);
    }

    @Override
    public final Scenario startBtsTestScenario(BtsDirectEvents directEvents) {
        return new BtsQueryScenario(connection, directEvents, messageType);
    }

    /**
     * forceSwitch is a boxed Boolean, so null reaches ScenarioRunner unchanged.
     */
    @Override
    public Scenario startBatteryScenario(BtsTestHandler callback, Boolean forceSwitch) {
        return new ScenarioRunner(connection, callback, forceSwitch, messageType);
    }

    @Override
    public Scenario startBatteryScenario(BtsTestHandler batteryBackup) {
        return new ResetScenario(connection, batteryBackup, messageType);
    }

    @Override
    public Scenario updateBatteryScenario(BtsTestHandler batteryBackup, Boolean onOff) {
        // The update form builds RetryingResetScenario with a boxed on/off flag that may be null.
        return new RetryingResetScenario(connection, batteryBackup, onOff, messageType);
    }

    /**
     * -1 is passed as the priority when the caller supplies none; the five-flag overload below
     * forwards the caller's value instead.
     */
    @Override
    public Scenario startBatteryScenario(BtsTestHandler batteryBackup, boolean afterRuleBasedPresent, boolean afterCapacity, boolean status) {
        return new ExtendedResetScenario(connection, batteryBackup, messageType, afterRuleBasedPresent, afterCapacity, status, -1);
    }

    @Override
    public Scenario startBatteryScenario(BtsTestHandler batteryBackup, boolean afterRuleBasedPresent, boolean afterCapacity, boolean status, int priority) {
        return new ExtendedResetScenario(connection, batteryBackup, messageType, afterRuleBasedPresent, afterCapacity, status, priority);
    }

    /**
     * An int after the handler selects the ResetScenario constructor that also takes a minimum
     * capacity, unlike the handler-only overload above.
     */
    @Override
    public Scenario startBatteryScenario(BtsTestHandler batteryBackup, int minRemCapacity_mAh) {
        return new ResetScenario(connection, batteryBackup, minRemCapacity_mAh, messageType);
    }

    @Override
    public Scenario startFileOperationScenario(FileOperationCommand command, int btsId) {
        return new FileOperationScenario(connection, command, btsId, messageType);
    }

    /**
     * This five-argument form is the FileOperationScenario construction in this class that omits
     * messageType.
     */
    @Override
    public Scenario startFileOperationScenario(FileOperationCommand command, int btsId, String fileName, int fileIndex, int startArg) {
        return new FileOperationScenario(connection,command,btsId,fileName,fileIndex,startArg);
    }

    /**
     * The fixed id 121 is passed in the btsId slot that the other overloads take from the caller.
     */
    @Override
    public Scenario startFileOperationScenario(FileOperationCommand command, String fileName, File localDir) {
        return new FileOperationScenario(connection,command,121,fileName,localDir);
    }

    @Override
    public Scenario startRaeScenario(RaeReportListener listener, int parameter, CellId cellId, RaeNamePair raeNamePair) {
        return new RaeFullScenario(connection, listener, parameter, cellId, raeNamePair);
    }

    @Override
    public Scenario startFileScenario(FileOperationListener listener, int objectIndex, long fileSize) {
        return new FileOperationRangeScenario(connection, listener, objectIndex, fileSize);
    }

    @Override
    public Scenario startFileScenario(FileOperationListener listener, int objectIndex, long fileSize, long expectedAlignment) {
        return new FileOperationRangeScenario(connection, listener, objectIndex, fileSize, expectedAlignment);
    }

    /**
     * This overload and the retry overload differ only in argument count. Their constructors place
     * messageType last in one and third in the other.
     */
    @Override
    public Scenario startFileOperationScenario(FileOperationCommand command, int btsId, int startArg) {
        return new FileOperationScenario(connection,command,btsId,startArg,messageType);
    }

    @Override
    public Scenario startFileOperationScenario(FileOperationCommand command, int btsId, int retryLimit, int retryDelay) {
        return new FileOperationScenario(connection,command, btsId,messageType,retryLimit,retryDelay);
    }

    /**
     * The shortest form always enables checksums by passing Boolean.TRUE.
     */
    @Override
    public Scenario startFileOperationScenario(ResultReporter resultReporter, int scenarioId, String filePath) {
        return new FileTransferScenario(connection,resultReporter,scenarioId,filePath,Boolean.TRUE, messageType);
    }

    @Override
    public Scenario startFileOperationScenario(ResultReporter resultReporter, int scenarioId, String filePath, boolean checksumEnabled, String taskId, String subdirName, String fileName) {
        // -1L fills the timeout slot that the overload with a responseTimeout takes from the
        // caller.
        return new FileTransferScenario(connection,resultReporter,scenarioId,filePath,checksumEnabled, taskId,subdirName,fileName, -1L, messageType);
    }

    /**
     * checksumEnabled is a boxed Boolean here and may be null. This form also passes no
     * messageType.
     */
    @Override
    public Scenario startFileOperationScenario(ResultReporter resultReporter, int scenarioId, String filePath, Boolean checksumEnabled, int fixedLength, int messageId) {
        return new FileTransferScenario(connection,resultReporter,scenarioId,filePath,checksumEnabled,fixedLength,messageId);
    }

    @Override
    public Scenario startFileOperationScenario(ResultReporter resultReporter, int scenarioId, String filePath, boolean checksumEnabled, String taskId, String subdirName, String fileName, long responseTimeout) {
        return new FileTransferScenario(connection,resultReporter,scenarioId,filePath,checksumEnabled, taskId,subdirName,fileName,responseTimeout,messageType);
    }

    /**
     * Boxes the caller's primitive flag with Boolean.valueOf so that it matches the constructor
     * used by the shortest form.
     */
    @Override
    public Scenario startFileOperationScenario(ResultReporter resultReporter, int scenarioId, String filePath, boolean checksumEnabled) {
        return new FileTransferScenario(connection,resultReporter,scenarioId,filePath,Boolean.valueOf(checksumEnabled),messageType);
    }

    /**
     * Without a trailing flag, false is passed, which is the same as calling the flagged overload
     * with false.
     */
    @Override
    public Scenario startHwScenario(LogCollector handler, FileTransferListener2 listener, String originalFileName, String fileLocation, boolean fromServerToClient, List<String> rfirSyncInfo) {
        return new TechLogFilesScenario(connection,handler,listener,originalFileName,fileLocation,fromServerToClient,rfirSyncInfo, false, messageType);
    }

    @Override
    public Scenario startHwScenario(LogCollector handler, FileTransferListener2 listener, String originalFileName, String fileLocation, boolean fromServerToClient, List<String> rfirSyncInfo, boolean flag) {
        return new TechLogFilesScenario(connection,handler,listener,originalFileName,fileLocation,fromServerToClient,rfirSyncInfo, flag, messageType);
    }

    /**
     * The transfer forms build the same TechLogFilesScenario without the sync-info list. Here
     * false is again the default for the trailing flag.
     */
    @Override
    public Scenario startTransferScenario(LogCollector handler, FileTransferListener2 listener, String originalFileName, String fileLocation, boolean fromServerToClient) {
        return new TechLogFilesScenario(connection,handler,listener,originalFileName,fileLocation,fromServerToClient, false, messageType);
    }

    @Override
    public Scenario startTransferScenario(LogCollector handler, FileTransferListener2 listener, String originalFileName, String fileLocation, boolean fromServerToClient, boolean overrideExisting) {
        return new TechLogFilesScenario(connection,handler,listener,originalFileName,fileLocation,fromServerToClient, overrideExisting, messageType);
    }

    /**
     * The same parameters appear in a different order, with the List before the direction flag,
     * and this builds TechLogFileCollector instead. Swapping those two arguments at a call site
     * changes the scenario class.
     */
    @Override
    public Scenario startHwScenario(LogCollector handler, FileTransferListener2 listener, String originalFileName, String fileLocation, List<String> rfirSyncInfo, boolean fromServerToClient) {
        return new TechLogFileCollector(connection,handler,listener,originalFileName,fileLocation,rfirSyncInfo, fromServerToClient, messageType);
    }

    @Override
    public Scenario startReportScenario(ReportController reportController) {
        return new FrequencyReportScenario(connection, reportController, messageType);
    }

    /**
     * The filter string is forwarded as given; the shorter overload passes no filter.
     */
    @Override
    public Scenario startReportScenario(ReportController reportController, String filter) {
        return new FrequencyReportScenario(connection,reportController, messageType, filter);
    }

    /**
     * Without a predicate, start builds TechLogFileCollector while update builds TechLogCollector.
     * With a predicate, TechLogCollector also receives the filter.
     */
    @Override
    public Scenario startTechLogScenario(TechLogConfig logInfo) {
        return new TechLogFileCollector(connection, logInfo, messageType);
    }

    @Override
    public Scenario startTechLogScenario(TechLogConfig logInfo, BiPredicate<String,Integer> predicate) {
        return new TechLogCollector(connection, logInfo, messageType, predicate);
    }

    @Override
    public Scenario updateTechLogScenario(TechLogConfig logInfo) {
        return new TechLogCollector(connection, logInfo, messageType);
    }

    /**
     * The two RaeVersion arguments are forwarded in the order given. messageType is not passed
     * here.
     */
    @Override
    public Scenario startRaeScenario(RaeNotifyListener listener, int navigationEnum, CellId cellId, RaeVersion standardVersion, RaeVersion requirementspecVersion) {
        return new RaeHandlerScenario(connection, listener, navigationEnum, cellId, standardVersion, requirementspecVersion);
    }

    /**
     * A TechLogCollection with an entry list builds TechLogScenario; without the list,
     * TechLogStartScenario is built.
     */
    @Override
    public Scenario startTechLogScenario(TechLogCollection logInfo, List<TechLogFileEntry> additionalInformation) {
        return new TechLogScenario(connection,logInfo,additionalInformation, messageType);
    }

    @Override
    public Scenario startTechLogScenario(TechLogCollection logInfo) {
        return new TechLogStartScenario(connection, logInfo, messageType);
    }

    /**
     * The fixed id 121 again fills the id slot, matching the FileOperationScenario overload that
     * takes a local directory.
     */
    @Override
    public Scenario startFileOperationScenario(FileListCommand command, List<String> fileNames) {
        return new FileOperationListScenario(connection,command,121,fileNames, messageType);
    }

    @Override
    public Scenario startTechLogScenario(TechLogFileListener listener) {
        return new TechLogStreamScenario(connection, listener, messageType);
    }

    @Override
    public Scenario startResponseScenario(ResponseHandler handler, String mode) {
        return new HwStatusScenario(connection,handler,mode, messageType);
    }

    /**
     * Each BtsScenarioTask overload passes a different entry of the decoded table as the task's
     * string argument, so the table index, not the Java method name, distinguishes what is sent.
     * Reusing an index in another overload would give two overloads the same string.
     */
    @Override
    public Scenario startBtsTestScenario(ScenarioControl op, int objectId, String value) {
        return new BtsScenarioTask(connection,op,encodedStrings[9],objectId,value,messageType);
    }

    @Override
    public Scenario startBtsTestScenario(ScenarioControl op, int objectId, String value, int param1) {
        return new BtsScenarioTask(connection,op,encodedStrings[1],objectId,value,param1, messageType);
    }

    @Override
    public Scenario startBtsTestScenario(ScenarioControl op, int objectId, String value, int param1, int param2) {
        return new BtsScenarioTask(connection,op,encodedStrings[13],objectId,value,param1,param2,messageType);
    }

    @Override
    public Scenario startBtsTestScenario(ScenarioControl op, BtsTestType type, int objectId, String value, int param1, int param2) {
        return new BtsGenericScenario(connection,op,type,objectId,value,param1,param2,messageType);
    }

    @Override
    public Scenario startBtsTestScenario(ScenarioControl op, BtsTestType type, int objectId, String value, int param1, int param2, int param3) {
        // This seven-parameter BtsGenericScenario form omits messageType, unlike the six-parameter
        // one above it.
        return new BtsGenericScenario(connection,op,type,objectId,value,param1,param2,param3);
    }

    @Override
    public Scenario startBtsTestScenario(ScenarioControl op, BtsTestType type, int objectId, String value, int param1, int param2, int param3, boolean startTestEnabled, int param4, int param5, int param6, int param7, String gpsId) {
        return new BtsGenericScenario(connection,op,type,objectId,value,param1,param2,param3,startTestEnabled,param4,param5,param6,param7,gpsId);
    }

    /**
     * ms must be non-null, since equals is called on it. When it matches table entry 12, a
     * BtsScenarioTask is built from only listener and rxdata, and type and rxTolerance are
     * ignored; any other value builds BtsGenericScenario with all arguments.
     */
    @Override
    public final Scenario startBtsTestScenario(ScenarioControl op, BtsTestType type, int listener, int rxdata, String ms, int rxTolerance) {
        if (ms.equals(encodedStrings[12])) {
            return new BtsScenarioTask(connection,op,encodedStrings[11],listener,rxdata);
        }
        return new BtsGenericScenario(connection,op,type,listener,rxdata,ms,rxTolerance);
    }

    /**
     * neighborCellId5G is the only long among the cell ids, which keeps this overload distinct
     * from all-int forms of the same arity.
     */
    @Override
    public final Scenario startBtsTestScenario(ScenarioControl op, BtsTestType type, int localCellId4G, int neighborCellId4G, int localCellId5G, long neighborCellId5G, int initialPlmn) {
        return new BtsGenericScenario(connection, op,type,localCellId4G,neighborCellId4G,localCellId5G,neighborCellId5G,initialPlmn,messageType);
    }

    /**
     * null fills the trailing Boolean slot that the update overload fills with enableFlap.
     */
    @Override
    public Scenario startBtsTestScenario(ScenarioControl op, int weekDay, int stepEnabledCpCableProbing, int gainControlValue, long networkSyncSource, long antennaTimeout) {
        return new BtsScenarioTask(connection,op,encodedStrings[7],weekDay,stepEnabledCpCableProbing,gainControlValue,networkSyncSource,antennaTimeout,null, messageType);
    }

    /**
     * txState is passed as the final value before messageType; no null placeholder is needed here.
     */
    @Override
    public Scenario startBtsTestScenario(ScenarioControl op, int masterPort, int antennaCount, int slavePort, long masterTime, long interList, boolean txState) {
        return new BtsScenarioTask(connection,op,encodedStrings[8],masterPort,antennaCount,slavePort,masterTime,interList,txState,messageType);
    }

    /**
     * Same argument shape as stopBtsTestScenario, but the table entry comes right after op and
     * null fills the Boolean slot.
     */
    @Override
    public Scenario updateBtsTestScenario(ScenarioControl op, int MPControlPort, int MPDataPort, int SlaveDataPort, long testTimeout, long testInterval) {
        return new BtsScenarioTask(connection,op,encodedStrings[19],MPControlPort,MPDataPort,SlaveDataPort,testTimeout,testInterval,null,messageType);
    }

    @Override
    public Scenario updateBtsTestScenario(ScenarioControl op, int weekDay, int stepEnabledCpCableProbing, int gainControlValue, long networkSyncSource, long antennaTimeout, boolean enableFlap) {
        return new BtsScenarioTask(connection,op,encodedStrings[4],weekDay,stepEnabledCpCableProbing,gainControlValue,networkSyncSource,antennaTimeout,enableFlap,messageType);
    }

    /**
     * Here the table entry comes after the numeric arguments rather than right after op, which
     * selects a different constructor of BtsScenarioTask.
     */
    @Override
    public Scenario stopBtsTestScenario(ScenarioControl op, int MPControlPort, int MPDataPort, int SlaveDataPort, long testTimeout, long testInterval) {
        return new BtsScenarioTask(connection,op,MPControlPort,MPDataPort,SlaveDataPort,testTimeout,testInterval,encodedStrings[10], messageType);
    }

    /**
     * The trailing null fills the Boolean slot left empty by this form.
     */
    @Override
    public Scenario startBtsTestScenario(ScenarioControl op, int isPicBatteriesInitialized, int vZinkBc, int panId, long inActivityTimeout, long sleepDetectionPeriod, int islandModeValues2, String cpEquipmentLt) {
        return new BtsScenarioTask(connection,op,encodedStrings[0],isPicBatteriesInitialized,vZinkBc,panId,inActivityTimeout,sleepDetectionPeriod,islandModeValues2,cpEquipmentLt,null, messageType);
    }

    @Override
    public Scenario startBtsTestScenario(ScenarioControl op, int arpcRunNumber, int piscStartCount, int uartTestCount, long batteryGroup, long mwTestPort2Delay, int retryCount, String label, boolean i2cTestDelay) {
        return new BtsScenarioTask(connection,op,encodedStrings[17],arpcRunNumber,piscStartCount,uartTestCount,batteryGroup,mwTestPort2Delay,retryCount,label,i2cTestDelay,messageType);
    }

    /**
     * isJumpEnabled is declared long and forwarded as a number, not converted to a boolean.
     */
    @Override
    public Scenario startBtsTestScenario(ScenarioControl op, int msSlowNotEngageTreshold, int msSlowCloseTreshold, int msVeryFastCloseTreshold, long msVeryFastNotCloseTreshold, long msNotDisengageTreshold, long isJumpEnabled) {
        return new BtsScenarioTask(connection,op,encodedStrings[20],msSlowNotEngageTreshold,msSlowCloseTreshold,msVeryFastCloseTreshold,msVeryFastNotCloseTreshold,msNotDisengageTreshold,isJumpEnabled,null,messageType);
    }

    /**
     * This overload and the update form with the same parameter types differ only in name and
     * table index.
     */
    @Override
    public Scenario startBtsTestScenario(ScenarioControl op, int msSlowNotEngageTreshold, int msSlowCloseTreshold, int msVeryFastCloseTreshold, long msVeryFastNotCloseTreshold, long msNotDisengageTreshold, long seqNum, boolean isEnabled) {
        return new BtsScenarioTask(connection,op,encodedStrings[15],msSlowNotEngageTreshold,msSlowCloseTreshold,msVeryFastCloseTreshold,msVeryFastNotCloseTreshold,msNotDisengageTreshold,seqNum,isEnabled,messageType);
    }

    /**
     * null fills the Boolean slot that the isEnabled overload of the same name fills.
     */
    @Override
    public Scenario updateBtsTestScenario(ScenarioControl op, int msSlowNotEngageTreshold, int msSlowCloseTreshold, int msVeryFastCloseTreshold, long msVeryFastNotCloseTreshold, long msNotDisengageTreshold, long seqNum) {
        return new BtsScenarioTask(connection,op,encodedStrings[5],msSlowNotEngageTreshold,msSlowCloseTreshold,msVeryFastCloseTreshold,msVeryFastNotCloseTreshold,msNotDisengageTreshold,seqNum,null, messageType);
    }

    @Override
    public Scenario updateBtsTestScenario(ScenarioControl op, int msSlowNotEngageTreshold, int msSlowCloseTreshold, int msVeryFastCloseTreshold, long msVeryFastNotCloseTreshold, long msNotDisengageTreshold, long seqNum, boolean isEnabled) {
        return new BtsScenarioTask(connection,op,encodedStrings[14],msSlowNotEngageTreshold,msSlowCloseTreshold,msVeryFastCloseTreshold,msVeryFastNotCloseTreshold,msNotDisengageTreshold,seqNum,isEnabled,messageType);
    }

    /**
     * null again takes the place of the isEnabled flag accepted by the next overload.
     */
    @Override
    public Scenario startBtsTestScenario(ScenarioControl op, int msSlowNotEngageTreshold, int msSlowCloseTreshold, int msVeryFastCloseTreshold, long msVeryFastNotCloseTreshold, long msNotDisengageTreshold, long seqNum, int seqNum2, String cellInd) {
        return new BtsScenarioTask(connection,op,encodedStrings[21],msSlowNotEngageTreshold,msSlowCloseTreshold,msVeryFastCloseTreshold,msVeryFastNotCloseTreshold,msNotDisengageTreshold,seqNum,seqNum2,cellInd,null,messageType);
    }

    @Override
    public Scenario startBtsTestScenario(ScenarioControl op, int msSlowNotEngageTreshold, int msSlowCloseTreshold, int msVeryFastCloseTreshold, long msVeryFastNotCloseTreshold, long msNotDisengageTreshold, long seqNum, int seqNum2, String cellInd, boolean isEnabled) {
        return new BtsScenarioTask(connection,op,encodedStrings[2],msSlowNotEngageTreshold,msSlowCloseTreshold,msVeryFastCloseTreshold,msVeryFastNotCloseTreshold,msNotDisengageTreshold,seqNum,seqNum2,cellInd,isEnabled,messageType);
    }

    @Override
    public Scenario updateBtsTestScenario(ScenarioControl op, int msSlowNotEngageTreshold, int msSlowCloseTreshold, int msVeryFastCloseTreshold, long msVeryFastNotCloseTreshold, long msNotDisengageTreshold, long seqNum, int seqNum2, String cellInd) {
        return new BtsScenarioTask(connection,op,encodedStrings[3],msSlowNotEngageTreshold,msSlowCloseTreshold,msVeryFastCloseTreshold,msVeryFastNotCloseTreshold,msNotDisengageTreshold,seqNum,seqNum2,cellInd,null,messageType);
    }

    @Override
    public Scenario updateBtsTestScenario(ScenarioControl op, int msSlowNotEngageTreshold, int msSlowCloseTreshold, int msVeryFastCloseTreshold, long msVeryFastNotCloseTreshold, long msNotDisengageTreshold, long seqNum, int seqNum2, String cellInd, boolean isEnabled) {
        return new BtsScenarioTask(connection,op,encodedStrings[16],msSlowNotEngageTreshold,msSlowCloseTreshold,msVeryFastCloseTreshold,msVeryFastNotCloseTreshold,msNotDisengageTreshold,seqNum,seqNum2,cellInd,isEnabled,messageType);
    }

    /**
     * The constant 3L is inserted between attenuationUnit and attenuationValue, so callers cannot
     * choose that argument.
     */
    @Override
    public Scenario startBtsTestScenario(ScenarioControl op, int tempMin, int dualBandSelect, int ulUarfcn, long attenuationUnit, float attenuationValue, long iterationsNeeded) {
        return new BtsScenarioTask(connection,op,encodedStrings[18],tempMin,dualBandSelect,ulUarfcn,attenuationUnit,3L,attenuationValue,iterationsNeeded,null,messageType);
    }

    /**
     * Same as the previous overload with the same fixed 3L, but the caller's boolean replaces the
     * null in the last slot.
     */
    @Override
    public Scenario startBtsTestScenario(ScenarioControl op, int tempMin, int dualBandSelect, int ulUarfcn, long attenuationUnit, float attenuationValue, long iterationsNeeded, boolean iterationInterval) {
        return new BtsScenarioTask(connection,op,encodedStrings[6],tempMin,dualBandSelect,ulUarfcn,attenuationUnit,3L,attenuationValue,iterationsNeeded,iterationInterval,messageType);
    }

    @Override
    public final Scenario startHwScenario(ScenarioHandler handler, boolean fallbackConfig, String fallbackBandMeta) {
        return new HwSignalScenario(connection, handler, fallbackConfig, fallbackBandMeta, messageType);
    }

    /**
     * Forwards only the listener and connection; messageType is not passed.
     */
    @Override
    public Scenario startHwScenario(HwInfoListener listener) {
        return new HwCheckScenario(connection, listener);
    }

    @Override
    public final Scenario startHwCommand(HwCommandSink handler, int devIdx) {
        return new HwCommandScenario(connection, handler, devIdx, messageType);
    }

    /**
     * Despite the Rae name, this builds HwCompletionScenario.
     */
    @Override
    public Scenario startRaeScenario(ScenarioEvents handler) {
        return new HwCompletionScenario(connection, handler);
    }

    @Override
    public Scenario startHwEvent(HwEventHandler handler, int id, String code, ErrorInfoBlock errorInfoBlock) {
        return new HwManagementScenario(connection, handler, id, code, errorInfoBlock, messageType);
    }

    /**
     * The three HwScenario overloads are chosen by String, int, or int plus String after the
     * handler.
     */
    @Override
    public Scenario startHwScenario(HwStateCallback handler,String content) {
        return new HwScenario(connection, handler, content, messageType);
    }

    @Override
    public Scenario startHwScenario(HwStateCallback handler, int scenarioId) {
        return new HwScenario(connection, handler, scenarioId, messageType);
    }

    @Override
    public Scenario startHwScenario(HwStateCallback handler, int cellId, String data) {
        return new HwScenario(connection, handler, cellId, data, messageType);
    }

    @Override
    public Scenario startVswrScenario(List<Integer> antennaIds, VswrMonitoringCallback callback) {
        return new VswrMonitoring(connection, antennaIds, callback, messageType);
    }

    /**
     * Adds an antenna index between the id list and the callback; the two-argument form omits it.
     */
    @Override
    public Scenario startVswrScenario(List<Integer> antennaIds, int antennaIndex, VswrMonitoringCallback callback) {
        return new VswrMonitoring(connection, antennaIds,antennaIndex,callback, messageType);
    }

    @Override
    public Scenario startHwScenario(ScenarioCallback callback, HwManagementScenario2 handler) {
        return new HwConfigScenario(connection, callback, handler, messageType);
    }

    @Override
    public Scenario startHwScenario(HwDevice device) {
        return new HwResetRequestScenario(connection, device, messageType);
    }

    /**
     * The three reset flags are forwarded in order after messageType; the device-only overload
     * passes none.
     */
    @Override
    public Scenario startHwScenario(HwDevice device, boolean hasHighPrioReset, boolean hasBbuHwResetSniffOut, boolean hasBbuHwReset) {
        return new HwResetRequestScenario(connection, device, messageType, hasHighPrioReset,hasBbuHwResetSniffOut,hasBbuHwReset);
    }

    @Override
    public Scenario startSoftwareScenario(ProgressListener listener) {
        return new SoftwareManagementScenario(connection, listener, messageType);
    }

    /**
     * Credentials are forwarded as given, and no messageType is passed.
     */
    @Override
    public Scenario startAuthenticationScenario(AuthenticationHandler authenticationHandler, String username, String password) {
        return new AuthenticationScenario(connection,authenticationHandler,username,password);
    }

    @Override
    public Scenario startServiceAccountScenario(ServiceAccountHandler listener, ServiceAccountRequest request) {
        return new ServiceAccountScenario(connection,listener,request);
    }

    /**
     * A boolean builds BackhaulSetupScenario, while a BackhaulParams object builds
     * BackhaulScenario.
     */
    @Override
    public Scenario startBackhaulScenario(ScenarioReporter reporter, boolean retry) {
        return new BackhaulSetupScenario(connection,reporter,retry);
    }

    @Override
    public Scenario startBackhaulScenario(ScenarioReporter reporter, BackhaulParams params) {
        return new BackhaulScenario(connection, reporter,params);
    }

    @Override
    public Scenario startRaeScenario(RaeAckListener listener, int cellId) {
        return new RaeScenario(connection, listener, cellId);
    }

    @Override
    public Scenario startRaeScenario(RaeResultListener listener, int property, CellId cellId) {
        return new RaeLevelDetailScenario(connection, listener,property,cellId);
    }

    /**
     * Each self-test overload is chosen by listener type, and none of them receives messageType.
     */
    @Override
    public Scenario startRemoteSelfTestScenario(SelfTestListener listener) {
        return new RemoteSelfTest(connection, listener);
    }

    @Override
    public Scenario startRemoteSelfTestScenario(SelfTestCallback selfTestCallback, String filePath) {
        return new RemoteSelfTestScenario(connection, selfTestCallback, filePath);
    }

    @Override
    public Scenario startRemoteSelfTestScenario(TestListener listener) {
        return new SelfTestResultScenario(connection, listener);
    }

    /**
     * Despite the Rae name, this builds HardwareManagementScenario.
     */
    @Override
    public Scenario startRaeScenario(HardwareController op) {
        return new HardwareManagementScenario(connection, op);
    }

    /**
     * Nine scalar arguments are forwarded in declared order. Apart from hThreshold they are all
     * int, so misordered arguments still compile.
     */
    @Override
    public Scenario startCabinetScenario(ScenarioListener listener, int uInfo, boolean hThreshold, int lThreshold, int connector, int deviceId, int threshold, int frequency, int controlStatus, int interval) {
        return new CabinetScenario(connection, listener, uInfo, hThreshold, lThreshold, connector, deviceId, threshold, frequency, controlStatus, interval, messageType);
    }

    @Override
    public Scenario startHwStateScenario(HwStateListener callback) {
        return new HwRequestScenario(connection, callback, messageType);
    }

    @Override
    public Scenario startSfpMonitoringScenario(MonitorListener listener) {
        return new SfpDataMonitor(connection, listener, messageType);
    }

    @Override
    public Scenario startBatteryScenario(BatteryBackupHandler batteryBackupHandler) {
        return new BatteryBackupScenario(connection,batteryBackupHandler);
    }

    @Override
    public Scenario startConfigScenario(ConfigValues op, ConfigValues.HwCallback callback) {
        return new HwScenarioRunner(connection,op, callback, messageType);
    }

    /**
     * The map is the only input besides the connection; messageType is not passed.
     */
    @Override
    public Scenario startParamScenario(Map<String,Object> additionalInfo) {
        return new BtsGenericScenario(connection,additionalInfo);
    }

    /**
     * Built once per class load by the static initializer below, before any factory method can
     * run.
     */
    private static final String[] encodedStrings;

    static {
        // Twenty-two entries, indexed 0 to 21. Each index is read by exactly one place in the
        // factory methods, so reordering entries changes which overload gets which string.
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", ""
        };
        // The output array has the same length as the input, so indices line up one to one.
        encodedStrings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            // Each entry is decoded once here; the factory methods then read only the stored
            // results.
            encodedStrings[index] = decode(encoded[index]);
        }
    }

    // XOR-decodes a string with a rolling five-value key
    private static String decode(String value) {
        // toCharArray returns a new array, so the input string itself is not changed.
        char[] chars = value.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            // The key repeats with period five. Indices 0, 5 and 10 share the first case, and
            // index 7 uses the case for 7 % 5 = 2.
            switch (index % 5) {
                case 0:
                    key = 88;
                    break;
                case 1:
                    key = 113;
                    break;
                case 2:
                    key = 122;
                    break;
                case 3:
                    key = 17;
                    break;
                default:
                    key = 120;
                    break;
            }
            // XOR with the same key restores the original character, so running decode on its own
            // output returns the input. Every key is below 128, so only the low seven bits of a
            // char are changed.
            chars[index] = (char) (chars[index] ^ key);
        }
        // intern returns the pooled instance, so equal decoded strings share one object. The
        // equals check in the branching factory method compares contents either way.
        return new String(chars).intern();
    }
}
