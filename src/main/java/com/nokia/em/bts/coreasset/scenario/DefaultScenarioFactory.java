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
    public final Scenario startCommissioning(CommissioningListener a) {
        return new CommissioningScenario(a, connection);
    }

    @Override
    public final Scenario startFrequencyDifferenceScenario(FrequencyDifferenceController a, FrequencyDifferenceController.ScenarioTarget b, FrequencyDifferenceController.ScenarioParams c, FrequencyDifferenceController.ScenarioConfig d) {
        return new FrequencyDifferenceScenario(connection, a, b, c, d, messageType);
    }

    @Override
    public final Scenario startFrequencyDifferenceScenario(FrequencyDifferenceController a, FrequencyDifferenceController.ScenarioTarget b, FrequencyDifferenceController.ScenarioParams c) {
        return new FrequencyDifferenceScenario(connection, a, b, c, messageType);
    }

    @Override
    public final Scenario startFrequencyDifferenceScenario(FrequencyDifferenceController a, FrequencyDifferenceController.ScenarioTarget b, String c, FrequencyDifferenceController.ScenarioParams d) {
        return new FrequencyDifferenceScenario(connection, a, b, c, d, messageType);
    }

    @Override
    public final Scenario startHwScenario(HwScenarioHandler a, HwScenarioHandler.ScenarioMode b, int c, int d, HwScenarioHandler.ScenarioState e) {
        return new HwManagementScenario4(connection, a, b, c, d, e, messageType);
    }

    @Override
    public final Scenario startCodeScenario(ScenarioCodes code, boolean state) {
        return new ScenarioExecutor(connection, code, state, messageType);
    }

    @Override
    public final Scenario startGpsScenario(GpsSyncListener a, int b, boolean c) {
        return new GpsSyncScenario(connection, a, b, c, messageType);
    }

    @Override
    public final Scenario startGpsScenario(GpsModuleInfo a, int b) {
        return new GpsResetScenario(connection, a, b);
    }

    @Override
    public Scenario startRaeScenario(RaeControlListener a, int b) {
        return new RaeScenario2(connection, a, b);
    }

    @Override
    public final Scenario startTechLogScenario(TransferListener a, String b, int c, Map<Long,Long> d) {
        return new ScenarioTechLogTask(connection, a, b, c, d, messageType);
    }

    @Override
    public final Scenario startTechLogScenario(TransferListener a, int b, List<ParameterValue> c) {
        return new ScenarioTechLogTask(connection, a, b, c, messageType);
    }

    @Override
    public final Scenario startTechLogScenario(TransferListener a) {
        return new ScenarioTechLogTask(connection,a);
    }

    @Override
    public final Scenario startTechLogScenario(TransferListener a, String b) {
        return new ScenarioTechLogTask(connection, a, b, messageType);
    }

    @Override
    public final Scenario updateTechLogScenario(TransferListener a, String b) {
        return new TechLogNamedScenario(connection, a, b, messageType);
    }

    @Override
    public final Scenario startTechLogScenario(TransferListener a, String b, List<Integer> c) {
        return new TechLogNamedScenario(connection,a,messageType,b,c);
    }

    @Override
    public final Scenario startRndScenario(RndListener a, String b) {
        return new SetRndScenario(connection,a,b,messageType);
    }

    @Override
    public final Scenario startRndScenario(RndListener a, String b, List<Integer> c) {
        return new SetRndScenario(connection,a,messageType,b,c);
    }

    @Override
    public final Scenario startAntennaScenario(AntennaScenarioListener target, int index) {
        return new AntennaStatusScenario(connection, target, index, messageType);
    }

    @Override
    public final Scenario startAntennaScenario(AntennaScenarioListener target, int a, float b, float c) {
        return new AntennaConfigScenario(connection, target, a, b,c, messageType);
    }

    @Override
    public final Scenario startAntennaScenario(AntennaScenarioListener target, int index, boolean newState) {
        return new AntennaScenario(connection, target, index, newState, messageType);
    }

    @Override
    public final Scenario startAntennaScenario(AntennaDeviceListener a, int b, Float c, Byte[] d) {
        return new AntennaValueScenario(connection,a,b,c,d,messageType);
    }

    @Override
    public final Scenario startAntennaScenario(AntennaDeviceListener a, int b, float c, float d) {
        return new AntennaValueScenario(connection,a,b,c, d, messageType);
    }

    @Override
    public final Scenario startAntennaScenario(AntennaDeviceListener a, int b, int c) {
        return new AntennaIntScenario(connection,a,b,c, messageType);
    }

    @Override
    public final Scenario startAntennaScenario(AntennaDeviceListener a, int b, int c, float d) {
        return new AntennaManagementScenario(connection,a,b,c,d,messageType);
    }

    @Override
    public final Scenario startPerformanceScenario(PerformanceSource a, FileTransferListener2 c, String d, Map e, boolean f) {
        if (performanceHelper == null) {
            performanceHelper = new PerformanceNotificationHandler(connection);
        }
        return new PerformanceTask(connection, a, c,performanceHelper,d,e,f,messageType);
    }

    @Override
    public final Scenario startPerformanceScenario(FileSelector a, PerformanceSource b, FileTransferListener2 c, String d, Map e, boolean f) {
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
    public final Scenario startPerformanceScenario(PerformanceListener a, FileSelector b, PerformanceSource c, FileTransferListener2 d, String e, Map f, boolean g) {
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
    public final Scenario startLicenceScenario(FrequencyDifferenceFile a, FileTransferListener2 b) {
        return new FrequencyFileScenario(connection, b, a, messageType);
    }

    @Override
    public final Scenario startLicenceScenario(FrequencyDifferenceFile a, FileTransferListener2 b, String c, String d) {
        return new FrequencyFileScenario(connection, b, a, messageType, c, d);
    }

    @Override
    public final Scenario startFileScenario(FileTransferListener2 a, File b, boolean c) {
        return new SoftwareScenario(connection, a, b, c, messageType);
    }

    @Override
    public Scenario startFileScenario(FileTransferListener2 a, File b) {
        return new AntennaFileScenario(connection, a, b, messageType);
    }

    @Override
    public final Scenario startFileScenario(FileTransferListener2 a, ResultSink b, File c, boolean d) {
        return new SoftwareScenario(connection, a, b, c, d, messageType);
    }

    @Override
    public final Scenario startFileScenario(FileTransferListener2 a) {
        return new SoftwareManagementScenario2(connection, a, messageType);
    }

    @Override
    public Scenario updateTransferScenario(FileTransferListener2 a) {
        return new SoftwareManagementScenario2(connection, a, messageType);
    }

    @Override
    public final Scenario startLicenceScenario(LicenceStatusCallback a, String b) {
        return new LicenceScenario(connection, a, b, messageType);
    }

    @Override
    public final Scenario startLicenceScenario(LicenceStatusCallback a, long b) {
        return new LicenceScenario2(connection, a, null, b, messageType);
    }

    @Override
    public final Scenario updateLicenceScenario(LicenceStatusCallback a, String b) {
        return new LicenceScenario2(connection, a, b, -1L, messageType);
    }

    @Override
    public final Scenario startLicenceScenario(LicenceStatusCallback a) {
        return new LicenceScenario2(connection,a, null, -1L, messageType);
    }

    @Override
    public final Scenario stopLicenceScenario(LicenceStatusCallback a, String b) {
        return new ActivationScenario(connection,a,b,messageType);
    }

    @Override
    public final Scenario startFrequencyScenario(FrequencyListener a) {
        return new FrequencyDifferenceScenario2(connection, a, messageType);
    }

    @Override
    public Scenario startFrequencyScenario(FrequencyListener a, int b, String c) {
        return new FrequencyDifferenceScenario2(connection, a, messageType, b, c);
    }

    @Override
    public final Scenario updateFrequencyScenario(FrequencyListener a) {
        return new FrequencyCheckScenario(connection, a, messageType);
    }

    @Override
    public final Scenario startFrequencyScenario(FrequencyListener a, int b) {
        return new SyncScenario(connection, a, b, messageType);
    }

    @Override
    public final Scenario startFrequencyScenario(FrequencyListener a, int b, int c, String d) {
        return new SyncScenario(connection, a,b,messageType,c,d);
    }

    @Override
    public final Scenario startVectorScenario(ScenarioControl a, int b, float c, Vector d, Vector e, Vector f, Vector g, Vector h, boolean i, String j, int k, int l) {
        return new BtsTestScenario2(connection,a, b,c,d,e,f,g,h,i,j,k,l,messageType);
    }

    @Override
    public Scenario startVectorScenario(ScenarioControl a, int b, float c, Vector d, boolean e, String f, int g, int h, String i) {
        return new BtsTestScenario2(connection,a,b,c,d,e,f,g,h,i,messageType);
    }

    @Override
    public Scenario startVectorScenario(ScenarioControl a, int b, Vector c, boolean d, String e, int f, int g, String h) {
        return new BtsTestScenario2(connection,a,b,c,d,e,f,g,h,messageType);
    }

    @Override
    public Scenario startVectorScenario(ScenarioControl a, int b, Vector c, String d, int e, int f, String g) {
        return new BtsTestScenario2(connection, a, b, c, d, e,f,g,messageType);
    }

    @Override
    public Scenario startVectorScenario(ScenarioControl a, Vector b, int c, String d, int e, int f, String g) {
        return new BtsTestScenario2(connection, a,b,c,d,e,f,g,messageType);
    }

    @Override
    public final Scenario startBtsTestScenario(BtsTestType a, String b, int c) {
        return new BtsCommandScenario(connection, a, b, c, messageType);
    }

    @Override
    public final Scenario startBtsTestScenario(ScenarioController a, ScenarioController.TestLevel b, String c) {
        return new BtsInitialisationScenario(connection, a, b, c, messageType);
    }

    @Override
    public final Scenario startBtsTestScenario(ScenarioControl a, BtsTestCell b) {
        return new BtsTestScenario(connection, a, b, messageType);
    }

    @Override
    public final Scenario startBtsTestScenario(ScenarioController a, long b, String c) {
        return new TestScenario(connection, a, b, c, messageType);
    }

    @Override
    public final Scenario startBtsTestScenario(Globals a, Globals.Defaults b, List<ScenarioRecord> c) {
        return new ScenarioSession(connection,a,b,c);
    }

    @Override
    public final Scenario startBtsTestScenario(Globals a, Globals.Defaults b, ScenarioRecord c) {
        return new ScenarioSession(connection,a,b,c);
    }

    @Override
    public final Scenario startBtsTestScenario(BtsDirectEvents a) {
        return new BtsQueryScenario(connection, a, messageType);
    }

    @Override
    public Scenario startBatteryScenario(BtsTestHandler a, Boolean b) {
        return new ScenarioRunner(connection, a, b, messageType);
    }

    @Override
    public Scenario startBatteryScenario(BtsTestHandler a) {
        return new ResetScenario(connection, a, messageType);
    }

    @Override
    public Scenario updateBatteryScenario(BtsTestHandler a, Boolean b) {
        return new ResetScenario2(connection, a, b, messageType);
    }

    @Override
    public Scenario startBatteryScenario(BtsTestHandler a, boolean b, boolean c, boolean d) {
        return new ExtendedResetScenario(connection, a, messageType, b, c, d, -1);
    }

    @Override
    public Scenario startBatteryScenario(BtsTestHandler a, boolean b, boolean c, boolean d, int e) {
        return new ExtendedResetScenario(connection, a, messageType, b, c, d, e);
    }

    @Override
    public Scenario startBatteryScenario(BtsTestHandler a, int b) {
        return new ResetScenario(connection, a, b, messageType);
    }

    @Override
    public Scenario startFileOperationScenario(FileOperationCommand a, int b) {
        return new FileOperationScenario(connection, a, b, messageType);
    }

    @Override
    public Scenario startFileOperationScenario(FileOperationCommand a, int b, String c, int d, int e) {
        return new FileOperationScenario(connection,a,b,c,d,e);
    }

    @Override
    public Scenario startFileOperationScenario(FileOperationCommand a, String b, File c) {
        return new FileOperationScenario(connection,a,121,b,c);
    }

    @Override
    public Scenario startRaeScenario(RaeReportListener a, int b, CellId c, RaeNamePair d) {
        return new RaeFullScenario(connection, a, b, c, d);
    }

    @Override
    public Scenario startFileScenario(FileOperationListener a, int b, long c) {
        return new FileOperationRangeScenario(connection, a, b, c);
    }

    @Override
    public Scenario startFileScenario(FileOperationListener a, int b, long c, long d) {
        return new FileOperationRangeScenario(connection, a, b, c, d);
    }

    @Override
    public Scenario startFileOperationScenario(FileOperationCommand a, int b, int c) {
        return new FileOperationScenario(connection,a,b,c,messageType);
    }

    @Override
    public Scenario startFileOperationScenario(FileOperationCommand a, int b, int c, int d) {
        return new FileOperationScenario(connection,a, b,messageType,c,d);
    }

    @Override
    public Scenario startFileOperationScenario(ResultReporter a, int b, String c) {
        return new FileTransferScenario(connection,a,b,c,Boolean.TRUE, messageType);
    }

    @Override
    public Scenario startFileOperationScenario(ResultReporter a, int b, String c, boolean d, String e, String f, String g) {
        return new FileTransferScenario(connection,a,b,c,d, e,f,g, -1L, messageType);
    }

    @Override
    public Scenario startFileOperationScenario(ResultReporter a, int b, String c, Boolean d, int e, int f) {
        return new FileTransferScenario(connection,a,b,c,d,e,f);
    }

    @Override
    public Scenario startFileOperationScenario(ResultReporter a, int b, String c, boolean d, String e, String f, String g, long h) {
        return new FileTransferScenario(connection,a,b,c,d, e,f,g,h,messageType);
    }

    @Override
    public Scenario startFileOperationScenario(ResultReporter a, int b, String c, boolean d) {
        return new FileTransferScenario(connection,a,b,c,Boolean.valueOf(d),messageType);
    }

    @Override
    public Scenario startHwScenario(LogCollector a, FileTransferListener2 b, String c, String d, boolean e, List<String> f) {
        return new TechLogFilesScenario(connection,a,b,c,d,e,f, false, messageType);
    }

    @Override
    public Scenario startHwScenario(LogCollector a, FileTransferListener2 b, String c, String d, boolean e, List<String> f, boolean g) {
        return new TechLogFilesScenario(connection,a,b,c,d,e,f, g, messageType);
    }

    @Override
    public Scenario startTransferScenario(LogCollector a, FileTransferListener2 b, String c, String d, boolean e) {
        return new TechLogFilesScenario(connection,a,b,c,d,e, false, messageType);
    }

    @Override
    public Scenario startTransferScenario(LogCollector a, FileTransferListener2 b, String c, String d, boolean e, boolean f) {
        return new TechLogFilesScenario(connection,a,b,c,d,e, f, messageType);
    }

    @Override
    public Scenario startHwScenario(LogCollector a, FileTransferListener2 b, String c, String d, List<String> e, boolean f) {
        return new TechLogFileCollector(connection,a,b,c,d,e, f, messageType);
    }

    @Override
    public Scenario startReportScenario(ReportController a) {
        return new FrequencyReportScenario(connection, a, messageType);
    }

    @Override
    public Scenario startReportScenario(ReportController a, String b) {
        return new FrequencyReportScenario(connection,a, messageType, b);
    }

    @Override
    public Scenario startTechLogScenario(TechLogConfig a) {
        return new TechLogFileCollector(connection, a, messageType);
    }

    @Override
    public Scenario startTechLogScenario(TechLogConfig a, BiPredicate<String,Integer> b) {
        return new TechLogCollector(connection, a, messageType, b);
    }

    @Override
    public Scenario updateTechLogScenario(TechLogConfig a) {
        return new TechLogCollector(connection, a, messageType);
    }

    @Override
    public Scenario startRaeScenario(RaeNotifyListener a, int b, CellId c, RaeVersion d, RaeVersion e) {
        return new RaeHandlerScenario(connection, a, b, c, d, e);
    }

    @Override
    public Scenario startTechLogScenario(TechLogCollection a, List<TechLogFileEntry> b) {
        return new TechLogScenario(connection,a,b, messageType);
    }

    @Override
    public Scenario startTechLogScenario(TechLogCollection a) {
        return new TechLogScenario2(connection, a, messageType);
    }

    @Override
    public Scenario startFileOperationScenario(FileListCommand a, List<String> b) {
        return new FileOperationListScenario(connection,a,121,b, messageType);
    }

    @Override
    public Scenario startTechLogScenario(TechLogFileListener a) {
        return new TechLogStreamScenario(connection, a, messageType);
    }

    @Override
    public Scenario startResponseScenario(ResponseHandler a, String b) {
        return new HwStatusScenario(connection,a,b, messageType);
    }

    @Override
    public Scenario startBtsTestScenario(ScenarioControl a, int b, String c) {
        return new BtsScenarioTask(connection,a,encodedStrings[9],b,c,messageType);
    }

    @Override
    public Scenario startBtsTestScenario(ScenarioControl a, int b, String c, int d) {
        return new BtsScenarioTask(connection,a,encodedStrings[1],b,c,d, messageType);
    }

    @Override
    public Scenario startBtsTestScenario(ScenarioControl a, int b, String c, int d, int e) {
        return new BtsScenarioTask(connection,a,encodedStrings[13],b,c,d,e,messageType);
    }

    @Override
    public Scenario startBtsTestScenario(ScenarioControl a, BtsTestType b, int c, String d, int e, int f) {
        return new BtsGenericScenario(connection,a,b,c,d,e,f,messageType);
    }

    @Override
    public Scenario startBtsTestScenario(ScenarioControl a, BtsTestType b, int c, String d, int e, int f, int g) {
        return new BtsGenericScenario(connection,a,b,c,d,e,f,g);
    }

    @Override
    public Scenario startBtsTestScenario(ScenarioControl a, BtsTestType b, int c, String d, int e, int f, int g, boolean h, int i, int j, int k, int l, String m) {
        return new BtsGenericScenario(connection,a,b,c,d,e,f,g,h,i,j,k,l,m);
    }

    @Override
    public final Scenario startBtsTestScenario(ScenarioControl a, BtsTestType b, int c, int d, String e, int f) {
        if (e.equals(encodedStrings[12])) {
            return new BtsScenarioTask(connection,a,encodedStrings[11],c,d);
        }
        return new BtsGenericScenario(connection,a,b,c,d,e,f);
    }

    @Override
    public final Scenario startBtsTestScenario(ScenarioControl a, BtsTestType b, int c, int d, int e, long f, int g) {
        return new BtsGenericScenario(connection, a,b,c,d,e,f,g,messageType);
    }

    @Override
    public Scenario startBtsTestScenario(ScenarioControl a, int b, int c, int d, long e, long f) {
        return new BtsScenarioTask(connection,a,encodedStrings[7],b,c,d,e,f,null, messageType);
    }

    @Override
    public Scenario startBtsTestScenario(ScenarioControl a, int b, int c, int d, long e, long f, boolean g) {
        return new BtsScenarioTask(connection,a,encodedStrings[8],b,c,d,e,f,g,messageType);
    }

    @Override
    public Scenario updateBtsTestScenario(ScenarioControl a, int b, int c, int d, long e, long f) {
        return new BtsScenarioTask(connection,a,encodedStrings[19],b,c,d,e,f,null,messageType);
    }

    @Override
    public Scenario updateBtsTestScenario(ScenarioControl a, int b, int c, int d, long e, long f, boolean g) {
        return new BtsScenarioTask(connection,a,encodedStrings[4],b,c,d,e,f,g,messageType);
    }

    @Override
    public Scenario stopBtsTestScenario(ScenarioControl a, int b, int c, int d, long e, long f) {
        return new BtsScenarioTask(connection,a,b,c,d,e,f,encodedStrings[10], messageType);
    }

    @Override
    public Scenario startBtsTestScenario(ScenarioControl a, int b, int c, int d, long e, long f, int g, String h) {
        return new BtsScenarioTask(connection,a,encodedStrings[0],b,c,d,e,f,g,h,null, messageType);
    }

    @Override
    public Scenario startBtsTestScenario(ScenarioControl a, int b, int c, int d, long e, long f, int g, String h, boolean i) {
        return new BtsScenarioTask(connection,a,encodedStrings[17],b,c,d,e,f,g,h,i,messageType);
    }

    @Override
    public Scenario startBtsTestScenario(ScenarioControl a, int b, int c, int d, long e, long f, long g) {
        return new BtsScenarioTask(connection,a,encodedStrings[20],b,c,d,e,f,g,null,messageType);
    }

    @Override
    public Scenario startBtsTestScenario(ScenarioControl a, int b, int c, int d, long e, long f, long g, boolean h) {
        return new BtsScenarioTask(connection,a,encodedStrings[15],b,c,d,e,f,g,h,messageType);
    }

    @Override
    public Scenario updateBtsTestScenario(ScenarioControl a, int b, int c, int d, long e, long f, long g) {
        return new BtsScenarioTask(connection,a,encodedStrings[5],b,c,d,e,f,g,null, messageType);
    }

    @Override
    public Scenario updateBtsTestScenario(ScenarioControl a, int b, int c, int d, long e, long f, long g, boolean h) {
        return new BtsScenarioTask(connection,a,encodedStrings[14],b,c,d,e,f,g,h,messageType);
    }

    @Override
    public Scenario startBtsTestScenario(ScenarioControl a, int b, int c, int d, long e, long f, long g, int h, String i) {
        return new BtsScenarioTask(connection,a,encodedStrings[21],b,c,d,e,f,g,h,i,null,messageType);
    }

    @Override
    public Scenario startBtsTestScenario(ScenarioControl a, int b, int c, int d, long e, long f, long g, int h, String i, boolean j) {
        return new BtsScenarioTask(connection,a,encodedStrings[2],b,c,d,e,f,g,h,i,j,messageType);
    }

    @Override
    public Scenario updateBtsTestScenario(ScenarioControl a, int b, int c, int d, long e, long f, long g, int h, String i) {
        return new BtsScenarioTask(connection,a,encodedStrings[3],b,c,d,e,f,g,h,i,null,messageType);
    }

    @Override
    public Scenario updateBtsTestScenario(ScenarioControl a, int b, int c, int d, long e, long f, long g, int h, String i, boolean j) {
        return new BtsScenarioTask(connection,a,encodedStrings[16],b,c,d,e,f,g,h,i,j,messageType);
    }

    @Override
    public Scenario startBtsTestScenario(ScenarioControl a, int b, int c, int d, long e, float f, long g) {
        return new BtsScenarioTask(connection,a,encodedStrings[18],b,c,d,e,3L,f,g,null,messageType);
    }

    @Override
    public Scenario startBtsTestScenario(ScenarioControl a, int b, int c, int d, long e, float f, long g, boolean h) {
        return new BtsScenarioTask(connection,a,encodedStrings[6],b,c,d,e,3L,f,g,h,messageType);
    }

    @Override
    public final Scenario startHwScenario(ScenarioHandler a, boolean b, String c) {
        return new HwSignalScenario(connection, a, b, c, messageType);
    }

    @Override
    public Scenario startHwScenario(HwInfoListener a) {
        return new HwCheckScenario(connection, a);
    }

    @Override
    public final Scenario startHwCommand(HwCommandSink a, int b) {
        return new HwManagementScenario5(connection, a, b, messageType);
    }

    @Override
    public Scenario startRaeScenario(ScenarioEvents a) {
        return new HardwareManagementScenario2(connection, a);
    }

    @Override
    public Scenario startHwEvent(HwEventHandler a, int b, String c, ErrorInfoBlock d) {
        return new HwManagementScenario(connection, a, b, c, d, messageType);
    }

    @Override
    public Scenario startHwScenario(HwStateCallback a,String b) {
        return new HwScenario(connection, a, b, messageType);
    }

    @Override
    public Scenario startHwScenario(HwStateCallback a, int b) {
        return new HwScenario(connection, a, b, messageType);
    }

    @Override
    public Scenario startHwScenario(HwStateCallback a, int b, String c) {
        return new HwScenario(connection, a, b, c, messageType);
    }

    @Override
    public Scenario startVswrScenario(List<Integer> a, VswrMonitoringCallback b) {
        return new VswrMonitoring(connection, a, b, messageType);
    }

    @Override
    public Scenario startVswrScenario(List<Integer> a, int b, VswrMonitoringCallback c) {
        return new VswrMonitoring(connection, a,b,c, messageType);
    }

    @Override
    public Scenario startHwScenario(ScenarioCallback a, HwManagementScenario2 b) {
        return new HwConfigScenario(connection, a, b, messageType);
    }

    @Override
    public Scenario startHwScenario(HwDevice hwManagementMode) {
        return new HwManagementScenario3(connection, hwManagementMode, messageType);
    }

    @Override
    public Scenario startHwScenario(HwDevice hwManagementMode, boolean a, boolean b, boolean c) {
        return new HwManagementScenario3(connection, hwManagementMode, messageType, a,b,c);
    }

    @Override
    public Scenario startSoftwareScenario(ProgressListener a) {
        return new SoftwareManagementScenario(connection, a, messageType);
    }

    @Override
    public Scenario startAuthenticationScenario(AuthenticationHandler a, String b, String c) {
        return new AuthenticationScenario(connection,a,b,c);
    }

    @Override
    public Scenario startServiceAccountScenario(ServiceAccountHandler a, ServiceAccountRequest b) {
        return new ServiceAccountScenario(connection,a,b);
    }

    @Override
    public Scenario startBackhaulScenario(ScenarioReporter a, boolean b) {
        return new BackhaulSetupScenario(connection,a,b);
    }

    @Override
    public Scenario startBackhaulScenario(ScenarioReporter a, BackhaulParams b) {
        return new BackhaulScenario(connection, a,b);
    }

    @Override
    public Scenario startRaeScenario(RaeAckListener a, int b) {
        return new RaeScenario(connection, a, b);
    }

    @Override
    public Scenario startRaeScenario(RaeResultListener a, int b, CellId c) {
        return new RaeLevelDetailScenario(connection, a,b,c);
    }

    @Override
    public Scenario startRemoteSelfTestScenario(SelfTestListener a) {
        return new RemoteSelfTest(connection, a);
    }

    @Override
    public Scenario startRemoteSelfTestScenario(SelfTestCallback a, String b) {
        return new RemoteSelfTestScenario(connection, a, b);
    }

    @Override
    public Scenario startRemoteSelfTestScenario(TestListener a) {
        return new RemoteSelfTest2(connection, a);
    }

    @Override
    public Scenario startRaeScenario(HardwareController a) {
        return new HardwareManagementScenario(connection, a);
    }

    @Override
    public Scenario startCabinetScenario(ScenarioListener a, int b, boolean c, int d, int e, int f, int g, int h, int i, int j) {
        return new CabinetScenario(connection, a, b, c, d, e, f, g, h, i, j, messageType);
    }

    @Override
    public Scenario startHwStateScenario(HwStateListener a) {
        return new HwRequestScenario(connection, a, messageType);
    }

    @Override
    public Scenario startSfpMonitoringScenario(MonitorListener a) {
        return new SfpDataMonitor(connection, a, messageType);
    }

    @Override
    public Scenario startBatteryScenario(BatteryBackupHandler a) {
        return new BatteryBackupScenario(connection,a);
    }

    @Override
    public Scenario startConfigScenario(ConfigValues a, ConfigValues.HwCallback b) {
        return new HwScenarioRunner(connection,a, b, messageType);
    }

    @Override
    public Scenario startParamScenario(Map<String,Object> a) {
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
