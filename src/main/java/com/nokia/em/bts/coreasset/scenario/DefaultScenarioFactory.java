package com.nokia.em.bts.coreasset.scenario;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.scenario.antennamanagement.*;
import com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement.*;
import com.nokia.em.bts.coreasset.scenario.antennamanagement.vswr.monitoring.*;
import com.nokia.em.bts.coreasset.scenario.acnonopbackhaulparams.*;
import com.nokia.em.bts.coreasset.scenario.authentication.*;
import com.nokia.em.bts.coreasset.scenario.batterybackup.*;
import com.nokia.em.bts.coreasset.scenario.btstests.*;
import com.nokia.em.bts.coreasset.scenario.btstests.rftest.*;
import com.nokia.em.bts.coreasset.scenario.btstests.sfpdatamonitoring.*;
import com.nokia.em.bts.coreasset.scenario.cabinettests.*;
import com.nokia.em.bts.coreasset.scenario.commissioning.*;
import com.nokia.em.bts.coreasset.scenario.fileoperation.*;
import com.nokia.em.bts.coreasset.scenario.frequencydifferencedata.*;
import com.nokia.em.bts.coreasset.scenario.frequencydifferencedata.ScenarioController;
import com.nokia.em.bts.coreasset.scenario.gpsmanagement.GpsResetScenario;
import com.nokia.em.bts.coreasset.scenario.gpsmanagement.GpsSyncListener;
import com.nokia.em.bts.coreasset.scenario.gpsmanagement.GpsSyncScenario;
import com.nokia.em.bts.coreasset.scenario.gpsmanagement.GpsTarget;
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

public class DefaultScenarioFactory implements ScenarioOperations {

    private BtsConnection connection;
    private NodeType messageType = NodeType.BTS;
    private static FileTransferInfo fileTransferConfig = null;
    public static int performanceCounter = 0;

    private PerformanceNotificationHandler performanceHelper;

    public DefaultScenarioFactory(BtsConnection connection) {
        this.connection = connection;
    }

    public DefaultScenarioFactory(BtsConnection connection, NodeType messageType) {
        this.connection = connection;
        this.messageType = messageType;
    }

    public void setConnection(BtsConnection connection) {
        this.connection = connection;
        if (performanceHelper != null) {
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

    public static void setFileTransferConfig(FileTransferInfo config) {
        fileTransferConfig = config;
    }

    public static FileTransferInfo getFileTransferConfigCopy() {
        if (fileTransferConfig == null) {
            return null;
        }
        return new FileTransferInfo(fileTransferConfig.getHost(), fileTransferConfig.getPort(), fileTransferConfig.getUserName(),
                fileTransferConfig.getPassword());
    }

    @Override
    public final Scenario createCommissioning(CommissioningListener a) {
        return new CommissioningScenario(a, connection);
    }

    @Override
    public final Scenario createFrequencyDifferenceWithFourArgs(ScenarioController a, ScenarioController.ScenarioTarget b, ScenarioController.ScenarioParams c, ScenarioController.ScenarioConfig d) {
        return new FrequencyDifferenceScenario(connection, a, b, c, d, messageType);
    }

    @Override
    public final Scenario createFrequencyDifferenceWithThreeArgs(ScenarioController a, ScenarioController.ScenarioTarget b, ScenarioController.ScenarioParams c) {
        return new FrequencyDifferenceScenario(connection, a, b, c, messageType);
    }

    @Override
    public final Scenario createFrequencyDifferenceNamed(ScenarioController a, ScenarioController.ScenarioTarget b, String c, ScenarioController.ScenarioParams d) {
        return new FrequencyDifferenceScenario(connection, a, b, c, d, messageType);
    }

    @Override
    public final Scenario createHwWithRange(ScenarioHandler a, ScenarioHandler.ScenarioMode b, int c, int d, ScenarioHandler.ScenarioState e) {
        return new HwManagementScenario4(connection, a, b, c, d, e, messageType);
    }

    @Override
    public final Scenario createHwWithFlag(ScenarioCodes code, boolean state) {
        return new ScenarioExecutor(connection, code, state, messageType);
    }

    @Override
    public final Scenario createGpsWithFlag(GpsSyncListener a, int b, boolean c) {
        return new GpsSyncScenario(connection, a, b, c, messageType);
    }

    @Override
    public final Scenario createGpsWithIndex(GpsTarget a, int b) {
        return new GpsResetScenario(connection, a, b);
    }

    @Override
    public Scenario createRaeWithIndex(RaeControlListener a, int b) {
        return new RaeScenario2(connection, a, b);
    }

    @Override
    public final Scenario createTechLogWithMap(TransferListener a, String b, int c, Map<Long,Long> d) {
        return new ScenarioTechLogTask(connection, a, b, c, d, messageType);
    }

    @Override
    public final Scenario createTechLogWithList(TransferListener a, int b, List<ParameterValue> c) {
        return new ScenarioTechLogTask(connection, a, b, c, messageType);
    }

    @Override
    public final Scenario createTechLog(TransferListener a) {
        return new ScenarioTechLogTask(connection,a);
    }

    @Override
    public final Scenario createTechLogNamed(TransferListener a, String b) {
        return new ScenarioTechLogTask(connection, a, b, messageType);
    }

    @Override
    public final Scenario createTechLogFile(TransferListener a, String b) {
        return new TechLogNamedScenario(connection, a, b, messageType);
    }

    @Override
    public final Scenario createTechLogFileWithList(TransferListener a, String b, List<Integer> c) {
        return new TechLogNamedScenario(connection,a,messageType,b,c);
    }

    @Override
    public final Scenario createSetRnd(RndListener a, String b) {
        return new SetRndScenario(connection,a,b,messageType);
    }

    @Override
    public final Scenario createSetRndWithList(RndListener a, String b, List<Integer> c) {
        return new SetRndScenario(connection,a,messageType,b,c);
    }

    @Override
    public final Scenario createAntennaWithIndex(AntennaTarget target, int index) {
        return new AntennaStatusScenario(connection, target, index, messageType);
    }

    @Override
    public final Scenario createAntennaWithRange(AntennaTarget target, int a, float b, float c) {
        return new AntennaConfigScenario(connection, target, a, b,c, messageType);
    }

    @Override
    public final Scenario createAntennaWithFlag(AntennaTarget target, int index, boolean newState) {
        return new AntennaScenario(connection, target, index, newState, messageType);
    }

    @Override
    public final Scenario createAntennaWithBytes(AntennaParameter a, int b, Float c, Byte[] d) {
        return new AntennaValueScenario(connection,a,b,c,d,messageType);
    }

    @Override
    public final Scenario createAntennaWithFloats(AntennaParameter a, int b, float c, float d) {
        return new AntennaValueScenario(connection,a,b,c, d, messageType);
    }

    @Override
    public final Scenario createAntennaWithInt(AntennaParameter a, int b, int c) {
        return new AntennaIntScenario(connection,a,b,c, messageType);
    }

    @Override
    public final Scenario createAntennaWithIntFloat(AntennaParameter a, int b, int c, float d) {
        return new AntennaIntFloatScenario(connection,a,b,c,d,messageType);
    }

    @Override
    public final Scenario createPerformance(PerformanceSource a, FileTransferListener2 c, String d, Map e, boolean f) {
        if (performanceHelper == null) {
            performanceHelper = new PerformanceNotificationHandler(connection);
        }
        return new PerformanceTask(connection, a, c,performanceHelper,d,e,f,messageType);
    }

    @Override
    public final Scenario createPerformanceWithIndicator(FileSelector a, PerformanceSource b, FileTransferListener2 c, String d, Map e, boolean f) {
        int i = performanceCounter;
        if (performanceHelper == null) {
            performanceHelper = new PerformanceNotificationHandler(connection);
        }
        performanceHelper.setNameFilter(a);
        PerformanceTask scenario = new PerformanceTask(connection, b, c,performanceHelper,d,e,f, messageType);
        if (CoreAssetFactory.callCount != 0) {
            performanceCounter = i + 1;
        }

        return scenario;
    }

    @Override
    public final Scenario createPerformanceWithSchedule(PerformanceListener a, FileSelector b, PerformanceSource c, FileTransferListener2 d, String e, Map f, boolean g) {
        int i = performanceCounter;
        if (performanceHelper == null) {
            performanceHelper = new PerformanceNotificationHandler(connection);
        }
        performanceHelper.setNameFilter(b);
        performanceHelper.setFileListener(a);
        PerformanceTask scenario = new PerformanceTask(connection, c,a, d, performanceHelper, e, f, g, messageType);

        if (i != 0) {
            CoreAssetFactory.callCount++;
        }

        return scenario;
    }

    @Override
    public final Scenario createFrequencyDifferenceWithFile(ScenarioListener a, FileTransferListener2 b) {
        return new FrequencyFileScenario(connection, b, a, messageType);
    }

    @Override
    public final Scenario createFrequencyDifferenceWithFiles(ScenarioListener a, FileTransferListener2 b, String c, String d) {
        return new FrequencyFileScenario(connection, b, a, messageType, c, d);
    }

    @Override
    public final Scenario createSoftware(FileTransferListener2 a, File b, boolean c) {
        return new SoftwareScenario(connection, a, b, c, messageType);
    }

    @Override
    public Scenario createAntennaFile(FileTransferListener2 a, File b) {
        return new AntennaFileScenario(connection, a, b, messageType);
    }

    @Override
    public final Scenario createSoftwareWithBase(FileTransferListener2 a, ResultSink b, File c, boolean d) {
        return new SoftwareScenario(connection, a, b, c, d, messageType);
    }

    @Override
    public final Scenario createSoftwareHandler(FileTransferListener2 a) {
        return new SoftwareLoadScenario(connection, a, messageType);
    }

    @Override
    public Scenario createSoftwareTransfer(FileTransferListener2 a) {
        return new SoftwareTransferScenario(connection, a, messageType);
    }

    @Override
    public final Scenario createLicence(LicenceStatusCallback a, String b) {
        return new LicenceScenario(connection, a, b, messageType);
    }

    @Override
    public final Scenario createLicenceWithTimeout(LicenceStatusCallback a, long b) {
        return new LicenceScenario2(connection, a, null, b, messageType);
    }

    @Override
    public final Scenario createLicenceNamed(LicenceStatusCallback a, String b) {
        return new LicenceScenario2(connection, a, b, -1L, messageType);
    }

    @Override
    public final Scenario createLicenceDefault(LicenceStatusCallback a) {
        return new LicenceScenario2(connection,a, null, -1L, messageType);
    }

    @Override
    public final Scenario createLicenceAlt(LicenceStatusCallback a, String b) {
        return new LicenceAltScenario(connection,a,b,messageType);
    }

    @Override
    public final Scenario createFrequencyDifferenceUnit(FrequencyListener a) {
        return new FrequencyDifferenceScenario2(connection, a, messageType);
    }

    @Override
    public Scenario createFrequencyDifferenceUnitNamed(FrequencyListener a, int b, String c) {
        return new FrequencyDifferenceScenario2(connection, a, messageType, b, c);
    }

    @Override
    public final Scenario createFrequencyDifferenceOther(FrequencyListener a) {
        return new FrequencyCheckScenario(connection, a, messageType);
    }

    @Override
    public final Scenario createFrequencyDifferenceBucket(FrequencyListener a, int b) {
        return new SyncScenario(connection, a, b, messageType);
    }

    @Override
    public final Scenario createFrequencyDifferenceBucketNamed(FrequencyListener a, int b, int c, String d) {
        return new SyncScenario(connection, a,b,messageType,c,d);
    }

    @Override
    public final Scenario createBtsTestWithVectors(ScenarioControl a, int b, float c, Vector d, Vector e, Vector f, Vector g, Vector h, boolean i, String j, int k, int l) {
        return new BtsTestScenario2(connection,a, b,c,d,e,f,g,h,i,j,k,l,messageType);
    }

    @Override
    public Scenario createBtsTestWithFloatVector(ScenarioControl a, int b, float c, Vector d, boolean e, String f, int g, int h, String i) {
        return new BtsTestScenario2(connection,a,b,c,d,e,f,g,h,i,messageType);
    }

    @Override
    public Scenario createBtsTestWithVector(ScenarioControl a, int b, Vector c, boolean d, String e, int f, int g, String h) {
        return new BtsTestScenario2(connection,a,b,c,d,e,f,g,h,messageType);
    }

    @Override
    public Scenario createBtsTestWithVectorName(ScenarioControl a, int b, Vector c, String d, int e, int f, String g) {
        return new BtsTestScenario2(connection, a, b, c, d, e,f,g,messageType);
    }

    @Override
    public Scenario createBtsTestWithLeadingVector(ScenarioControl a, Vector b, int c, String d, int e, int f, String g) {
        return new BtsTestScenario2(connection, a,b,c,d,e,f,g,messageType);
    }

    @Override
    public final Scenario createBtsTest(TestStepDef a, String b, int c) {
        return new BtsCommandScenario(connection, a, b, c, messageType);
    }

    @Override
    public final Scenario createBtsTestWithMode(BtsTestController a, BtsTestController.TestLevel b, String c) {
        return new BtsInitialisationScenario(connection, a, b, c, messageType);
    }

    @Override
    public final Scenario createBtsTestEntry(ScenarioControl a, BtsTestCell b) {
        return new BtsTestScenario(connection, a, b, messageType);
    }

    @Override
    public final Scenario createBtsTestTimed(BtsTestController a, long b, String c) {
        return new TestScenario(connection, a, b, c, messageType);
    }

    @Override
    public final Scenario createRfTestList(Globals a, Globals.Defaults b, List<ScenarioRecord> c) {
        return new ScenarioSession(connection,a,b,c);
    }

    @Override
    public final Scenario createRfTest(Globals a, Globals.Defaults b, ScenarioRecord c) {
        return new ScenarioSession(connection,a,b,c);
    }

    @Override
    public final Scenario createBtsTestQuery(BtsQuery a) {
        return new BtsQueryScenario(connection, a, messageType);
    }

    @Override
    public Scenario createBtsTestFlag(BtsTestHandler a, Boolean b) {
        return new ScenarioRunner(connection, a, b, messageType);
    }

    @Override
    public Scenario createResetDefault(BtsTestHandler a) {
        return new ResetScenario(connection, a, messageType);
    }

    @Override
    public Scenario createReset(BtsTestHandler a, Boolean b) {
        return new ResetScenario2(connection, a, b, messageType);
    }

    @Override
    public Scenario createResetFlags(BtsTestHandler a, boolean b, boolean c, boolean d) {
        return new ExtendedResetScenario(connection, a, messageType, b, c, d, -1);
    }

    @Override
    public Scenario createResetFlagsIndex(BtsTestHandler a, boolean b, boolean c, boolean d, int e) {
        return new ExtendedResetScenario(connection, a, messageType, b, c, d, e);
    }

    @Override
    public Scenario createResetIndexed(BtsTestHandler a, int b) {
        return new ResetScenario(connection, a, b, messageType);
    }

    @Override
    public Scenario createFileOperationHandler(FileOperationKind a, int b) {
        return new FileOperationScenario(connection, a, b, messageType);
    }

    @Override
    public Scenario createFileOperationHandlerNamed(FileOperationKind a, int b, String c, int d, int e) {
        return new FileOperationScenario(connection,a,b,c,d,e);
    }

    @Override
    public Scenario createFileOperationFile(FileOperationKind a, String b, File c) {
        return new FileOperationScenario(connection,a,121,b,c);
    }

    @Override
    public Scenario createRaeFull(RaeReportListener a, int b, CellId c, RaeNamePair d) {
        return new RaeFullScenario(connection, a, b, c, d);
    }

    @Override
    public Scenario createFileOperation(FileOperationType a, int b, long c) {
        return new FileOperationRangeScenario(connection, a, b, c);
    }

    @Override
    public Scenario createFileOperationRange(FileOperationType a, int b, long c, long d) {
        return new FileOperationRangeScenario(connection, a, b, c, d);
    }

    @Override
    public Scenario createFileOperationHandlerPair(FileOperationKind a, int b, int c) {
        return new FileOperationScenario(connection,a,b,c,messageType);
    }

    @Override
    public Scenario createFileOperationHandlerRange(FileOperationKind a, int b, int c, int d) {
        return new FileOperationScenario(connection,a, b,messageType,c,d);
    }

    @Override
    public Scenario createFileOperationNamed(ResultReporter a, int b, String c) {
        return new FileTransferScenario(connection,a,b,c,Boolean.TRUE, messageType);
    }

    @Override
    public Scenario createFileOperationNamedFull(ResultReporter a, int b, String c, boolean d, String e, String f, String g) {
        return new FileTransferScenario(connection,a,b,c,d, e,f,g, -1L, messageType);
    }

    @Override
    public Scenario createFileOperationNamedFlags(ResultReporter a, int b, String c, Boolean d, int e, int f) {
        return new FileTransferScenario(connection,a,b,c,d,e,f);
    }

    @Override
    public Scenario createFileOperationNamedFullLong(ResultReporter a, int b, String c, boolean d, String e, String f, String g, long h) {
        return new FileTransferScenario(connection,a,b,c,d, e,f,g,h,messageType);
    }

    @Override
    public Scenario createFileOperationNamedFlag(ResultReporter a, int b, String c, boolean d) {
        return new FileTransferScenario(connection,a,b,c,Boolean.valueOf(d),messageType);
    }

    @Override
    public Scenario createTechLogUpload(LogCollector a, FileTransferListener2 b, String c, String d, boolean e, List<String> f) {
        return new TechLogFilesScenario(connection,a,b,c,d,e,f, false, messageType);
    }

    @Override
    public Scenario createTechLogUploadFlag(LogCollector a, FileTransferListener2 b, String c, String d, boolean e, List<String> f, boolean g) {
        return new TechLogFilesScenario(connection,a,b,c,d,e,f, g, messageType);
    }

    @Override
    public Scenario createTechLogUploadSimple(LogCollector a, FileTransferListener2 b, String c, String d, boolean e) {
        return new TechLogFilesScenario(connection,a,b,c,d,e, false, messageType);
    }

    @Override
    public Scenario createTechLogUploadBoolean(LogCollector a, FileTransferListener2 b, String c, String d, boolean e, boolean f) {
        return new TechLogFilesScenario(connection,a,b,c,d,e, f, messageType);
    }

    @Override
    public Scenario createTechLogCollection(LogCollector a, FileTransferListener2 b, String c, String d, List<String> e, boolean f) {
        return new TechLogFileCollector(connection,a,b,c,d,e, f, messageType);
    }

    @Override
    public Scenario createFrequencyDifferenceIndexed(ReportController a) {
        return new FrequencyReportScenario(connection, a, messageType);
    }

    @Override
    public Scenario createFrequencyDifferenceIndexedNamed(ReportController a, String b) {
        return new FrequencyReportScenario(connection,a, messageType, b);
    }

    @Override
    public Scenario createTechLogFileCollection(TechLogSource a) {
        return new TechLogFileCollector(connection, a, messageType);
    }

    @Override
    public Scenario createTechLogFiltered(TechLogSource a, BiPredicate<String,Integer> b) {
        return new TechLogCollector(connection, a, messageType, b);
    }

    @Override
    public Scenario createTechLogOther(TechLogSource a) {
        return new TechLogCollector(connection, a, messageType);
    }

    @Override
    public Scenario createRaeHandler(RaeNotifyListener a, int b, CellId c, RaeSource d, RaeSource e) {
        return new RaeHandlerScenario(connection, a, b, c, d, e);
    }

    @Override
    public Scenario createTechLogList(TechLogLocation a, List<TechLogFileEntry> b) {
        return new TechLogScenario(connection,a,b, messageType);
    }

    @Override
    public Scenario createTechLogLocation(TechLogLocation a) {
        return new TechLogScenario2(connection, a, messageType);
    }

    @Override
    public Scenario createFileOperationList(FileOperationGroup a, List<String> b) {
        return new FileOperationListScenario(connection,a,121,b, messageType);
    }

    @Override
    public Scenario createTechLogRecord(TechLogStreamListener a) {
        return new TechLogStreamScenario(connection, a, messageType);
    }

    @Override
    public Scenario createHwOther(ResponseHandler a, String b) {
        return new HwStatusScenario(connection,a,b, messageType);
    }

    @Override
    public Scenario createBtsTestNamed(ScenarioControl a, int b, String c) {
        return new BtsScenarioTask(connection,a,encodedStrings[9],b,c,messageType);
    }

    @Override
    public Scenario createBtsTestNamedInt(ScenarioControl a, int b, String c, int d) {
        return new BtsScenarioTask(connection,a,encodedStrings[1],b,c,d, messageType);
    }

    @Override
    public Scenario createBtsTestNamedInts(ScenarioControl a, int b, String c, int d, int e) {
        return new BtsScenarioTask(connection,a,encodedStrings[13],b,c,d,e,messageType);
    }

    @Override
    public Scenario createBtsTestNamedDetail(ScenarioControl a, TestStepDef b, int c, String d, int e, int f) {
        return new BtsGenericScenario(connection,a,b,c,d,e,f,messageType);
    }

    @Override
    public Scenario createBtsTestNamedDetailInt(ScenarioControl a, TestStepDef b, int c, String d, int e, int f, int g) {
        return new BtsGenericScenario(connection,a,b,c,d,e,f,g);
    }

    @Override
    public Scenario createBtsTestFull(ScenarioControl a, TestStepDef b, int c, String d, int e, int f, int g, boolean h, int i, int j, int k, int l, String m) {
        return new BtsGenericScenario(connection,a,b,c,d,e,f,g,h,i,j,k,l,m);
    }

    @Override
    public final Scenario createBtsTestSpecial(ScenarioControl a, TestStepDef b, int c, int d, String e, int f) {
        if (e.equals(encodedStrings[12])) {
            return new BtsScenarioTask(connection,a,encodedStrings[11],c,d);
        }
        return new BtsGenericScenario(connection,a,b,c,d,e,f);
    }

    @Override
    public final Scenario createBtsTestDetailed(ScenarioControl a, TestStepDef b, int c, int d, int e, long f, int g) {
        return new BtsGenericScenario(connection, a,b,c,d,e,f,g,messageType);
    }

    @Override
    public Scenario createBtsTestLongs(ScenarioControl a, int b, int c, int d, long e, long f) {
        return new BtsScenarioTask(connection,a,encodedStrings[7],b,c,d,e,f,null, messageType);
    }

    @Override
    public Scenario createBtsTestLongsFlag(ScenarioControl a, int b, int c, int d, long e, long f, boolean g) {
        return new BtsScenarioTask(connection,a,encodedStrings[8],b,c,d,e,f,g,messageType);
    }

    @Override
    public Scenario createBtsTestLongsAlt(ScenarioControl a, int b, int c, int d, long e, long f) {
        return new BtsScenarioTask(connection,a,encodedStrings[19],b,c,d,e,f,null,messageType);
    }

    @Override
    public Scenario createBtsTestLongsAltFlag(ScenarioControl a, int b, int c, int d, long e, long f, boolean g) {
        return new BtsScenarioTask(connection,a,encodedStrings[4],b,c,d,e,f,g,messageType);
    }

    @Override
    public Scenario createBtsTestLongsThird(ScenarioControl a, int b, int c, int d, long e, long f) {
        return new BtsScenarioTask(connection,a,b,c,d,e,f,encodedStrings[10], messageType);
    }

    @Override
    public Scenario createBtsTestLongsIntString(ScenarioControl a, int b, int c, int d, long e, long f, int g, String h) {
        return new BtsScenarioTask(connection,a,encodedStrings[0],b,c,d,e,f,g,h,null, messageType);
    }

    @Override
    public Scenario createBtsTestLongsIntStringFlag(ScenarioControl a, int b, int c, int d, long e, long f, int g, String h, boolean i) {
        return new BtsScenarioTask(connection,a,encodedStrings[17],b,c,d,e,f,g,h,i,messageType);
    }

    @Override
    public Scenario createBtsTestTriple(ScenarioControl a, int b, int c, int d, long e, long f, long g) {
        return new BtsScenarioTask(connection,a,encodedStrings[20],b,c,d,e,f,g,null,messageType);
    }

    @Override
    public Scenario createBtsTestTripleFlag(ScenarioControl a, int b, int c, int d, long e, long f, long g, boolean h) {
        return new BtsScenarioTask(connection,a,encodedStrings[15],b,c,d,e,f,g,h,messageType);
    }

    @Override
    public Scenario createBtsTestTripleAlt(ScenarioControl a, int b, int c, int d, long e, long f, long g) {
        return new BtsScenarioTask(connection,a,encodedStrings[5],b,c,d,e,f,g,null, messageType);
    }

    @Override
    public Scenario createBtsTestTripleAltFlag(ScenarioControl a, int b, int c, int d, long e, long f, long g, boolean h) {
        return new BtsScenarioTask(connection,a,encodedStrings[14],b,c,d,e,f,g,h,messageType);
    }

    @Override
    public Scenario createBtsTestTripleIntString(ScenarioControl a, int b, int c, int d, long e, long f, long g, int h, String i) {
        return new BtsScenarioTask(connection,a,encodedStrings[21],b,c,d,e,f,g,h,i,null,messageType);
    }

    @Override
    public Scenario createBtsTestTripleIntStringFlag(ScenarioControl a, int b, int c, int d, long e, long f, long g, int h, String i, boolean j) {
        return new BtsScenarioTask(connection,a,encodedStrings[2],b,c,d,e,f,g,h,i,j,messageType);
    }

    @Override
    public Scenario createBtsTestTripleIntStringAlt(ScenarioControl a, int b, int c, int d, long e, long f, long g, int h, String i) {
        return new BtsScenarioTask(connection,a,encodedStrings[3],b,c,d,e,f,g,h,i,null,messageType);
    }

    @Override
    public Scenario createBtsTestTripleIntStringAltFlag(ScenarioControl a, int b, int c, int d, long e, long f, long g, int h, String i, boolean j) {
        return new BtsScenarioTask(connection,a,encodedStrings[16],b,c,d,e,f,g,h,i,j,messageType);
    }

    @Override
    public Scenario createBtsTestFloatLong(ScenarioControl a, int b, int c, int d, long e, float f, long g) {
        return new BtsScenarioTask(connection,a,encodedStrings[18],b,c,d,e,3L,f,g,null,messageType);
    }

    @Override
    public Scenario createBtsTestFloatLongFlag(ScenarioControl a, int b, int c, int d, long e, float f, long g, boolean h) {
        return new BtsScenarioTask(connection,a,encodedStrings[6],b,c,d,e,3L,f,g,h,messageType);
    }

    @Override
    public final Scenario createHwSignal(HwStateCallback a, boolean b, String c) {
        return new HwSignalScenario(connection, a, b, c, messageType);
    }

    @Override
    public Scenario createHwTerminal(HwEventSink a) {
        return new HwCheckScenario(connection, a);
    }

    @Override
    public final Scenario createHwIndexed(HwCommandSink a, int b) {
        return new HwManagementScenario5(connection, a, b, messageType);
    }

    @Override
    public Scenario createHardwareScenario(HwScenarioHandler a) {
        return new HardwareManagementScenario2(connection, a);
    }

    @Override
    public Scenario createHwDetail(HwDetailListener a, int b, String c, HwDetailParams d) {
        return new HwManagementScenario(connection, a, b, c, d, messageType);
    }

    @Override
    public Scenario createHwItemByName(ScenarioEvents a,String b) {
        return new HwScenario(connection, a, b, messageType);
    }

    @Override
    public Scenario createHwItem(ScenarioEvents a, int b) {
        return new HwScenario(connection, a, b, messageType);
    }

    @Override
    public Scenario createHwItemNamed(ScenarioEvents a, int b, String c) {
        return new HwScenario(connection, a, b, c, messageType);
    }

    @Override
    public Scenario createVswrMonitoring(List<Integer> a, VswrMonitorCallback b) {
        return new VswrMonitoring(connection, a, b, messageType);
    }

    @Override
    public Scenario createVswrMonitoringIndexed(List<Integer> a, int b, VswrMonitorCallback c) {
        return new VswrMonitoring(connection, a,b,c, messageType);
    }

    @Override
    public Scenario createHwComponent(ScenarioCallback a, HwManagementScenario2 b) {
        return new HwConfigScenario(connection, a, b, messageType);
    }

    @Override
    public Scenario createHwKey(HwManagementMode hwManagementMode) {
        return new HwManagementScenario3(connection, hwManagementMode, messageType);
    }

    @Override
    public Scenario createHwKeyFlags(HwManagementMode hwManagementMode, boolean a, boolean b, boolean c) {
        return new HwManagementScenario3(connection, hwManagementMode, messageType, a,b,c);
    }

    @Override
    public Scenario createSoftwareProgress(ProgressListener a) {
        return new SoftwareManagementScenario(connection, a, messageType);
    }

    @Override
    public Scenario createAuthentication(AuthenticationMethod a, String b, String c) {
        return new AuthenticationScenario(connection,a,b,c);
    }

    @Override
    public Scenario createServiceAccount(ServiceAccountKind a, ServiceAccountInfo b) {
        return new ServiceAccountScenario(connection,a,b);
    }

    @Override
    public Scenario createAcNonOpBackhaulFlag(ScenarioReporter a, boolean b) {
        return new BackhaulSetupScenario(connection,a,b);
    }

    @Override
    public Scenario createAcNonOpBackhaul(ScenarioReporter a, BackhaulParams b) {
        return new BackhaulScenario(connection, a,b);
    }

    @Override
    public Scenario createRaeLevel(RaeAckListener a, int b) {
        return new RaeScenario(connection, a, b);
    }

    @Override
    public Scenario createRaeLevelDetail(RaeResultListener a, int b, CellId c) {
        return new RaeLevelDetailScenario(connection, a,b,c);
    }

    @Override
    public Scenario createRemoteSelfTest(SelfTestListener a) {
        return new RemoteSelfTest(connection, a);
    }

    @Override
    public Scenario createRemoteSelfTestNamed(SelfTestCallback a, String b) {
        return new RemoteSelfTestScenario(connection, a, b);
    }

    @Override
    public Scenario createRemoteSelfTest2(TestListener a) {
        return new RemoteSelfTest2(connection, a);
    }

    @Override
    public Scenario createHardwareController(HardwareController a) {
        return new HardwareManagementScenario(connection, a);
    }

    @Override
    public Scenario createCabinet(CabinetTestListener a, int b, boolean c, int d, int e, int f, int g, int h, int i, int j) {
        return new CabinetScenario(connection, a, b, c, d, e, f, g, h, i, j, messageType);
    }

    @Override
    public Scenario createHwRequest(HwRequest a) {
        return new HwRequestScenario(connection, a, messageType);
    }

    @Override
    public Scenario createSfpMonitor(MonitorListener a) {
        return new SfpDataMonitor(connection, a, messageType);
    }

    @Override
    public Scenario createBatteryBackup(BatteryBackupHandler a) {
        return new BatteryBackupScenario(connection,a);
    }

    @Override
    public Scenario createHwFacet(ConfigValues a, ConfigValues.HwCallback b) {
        return new HwScenarioRunner(connection,a, b, messageType);
    }

    @Override
    public Scenario createBtsTestFromMap(Map<String,Object> a) {
        return new BtsGenericScenario(connection,a);
    }

    private static final String[] encodedStrings;

    static {
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", ""
        };
        encodedStrings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            encodedStrings[index] = decode(encoded[index]);
        }
    }

    // XOR-decodes a string with a rolling five-value key
    private static String decode(String value) {
        char[] chars = value.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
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
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
