/*
 * Declares the operations that start, update or stop scenarios, and every one of them returns a
 * Scenario. Because Scenario is not imported, it resolves to a type in this same package. Callers
 * pass an object such as a listener, handler, callback, controller or command, followed by that
 * scenario's parameters. The interface holds no state and fixes no call order, so both are left to
 * implementations. Most method names are heavily overloaded, and Java picks the variant at compile
 * time from the count, order and static types of the arguments.
 */
package com.nokia.em.bts.coreasset.scenario;

import com.nokia.em.bts.coreasset.scenario.acnonopbackhaulparams.BackhaulParams;
import com.nokia.em.bts.coreasset.scenario.acnonopbackhaulparams.ScenarioReporter;
import com.nokia.em.bts.coreasset.scenario.antennamanagement.AntennaDeviceListener;
import com.nokia.em.bts.coreasset.scenario.antennamanagement.AntennaScenarioListener;
import com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement.CellId;
import com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement.RaeAckListener;
import com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement.RaeControlListener;
import com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement.RaeNamePair;
import com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement.RaeNotifyListener;
import com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement.RaeReportListener;
import com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement.RaeResultListener;
import com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement.RaeVersion;
import com.nokia.em.bts.coreasset.scenario.antennamanagement.vswr.monitoring.VswrMonitoringCallback;
import com.nokia.em.bts.coreasset.scenario.authentication.AuthenticationHandler;
import com.nokia.em.bts.coreasset.scenario.batterybackup.BatteryBackupHandler;
import com.nokia.em.bts.coreasset.scenario.btstests.BtsDirectEvents;
import com.nokia.em.bts.coreasset.scenario.btstests.BtsTestCell;
import com.nokia.em.bts.coreasset.scenario.btstests.BtsTestHandler;
import com.nokia.em.bts.coreasset.scenario.btstests.BtsTestType;
import com.nokia.em.bts.coreasset.scenario.btstests.ScenarioController;
import com.nokia.em.bts.coreasset.scenario.btstests.ScenarioControl;
import com.nokia.em.bts.coreasset.scenario.btstests.rftest.Globals;
import com.nokia.em.bts.coreasset.scenario.btstests.rftest.ScenarioRecord;
import com.nokia.em.bts.coreasset.scenario.btstests.sfpdatamonitoring.MonitorListener;
import com.nokia.em.bts.coreasset.scenario.cabinettests.ScenarioListener;
import com.nokia.em.bts.coreasset.scenario.commissioning.CommissioningListener;
import com.nokia.em.bts.coreasset.scenario.fileoperation.FileListCommand;
import com.nokia.em.bts.coreasset.scenario.fileoperation.FileOperationCommand;
import com.nokia.em.bts.coreasset.scenario.fileoperation.FileOperationListener;
import com.nokia.em.bts.coreasset.scenario.fileoperation.ResultReporter;
import com.nokia.em.bts.coreasset.scenario.frequencydifferencedata.FrequencyDifferenceController;
import com.nokia.em.bts.coreasset.scenario.frequencydifferencedata.FrequencyDifferenceFile;
import com.nokia.em.bts.coreasset.scenario.frequencydifferencedata.FrequencyListener;
import com.nokia.em.bts.coreasset.scenario.gpsmanagement.GpsModuleInfo;
import com.nokia.em.bts.coreasset.scenario.gpsmanagement.GpsSyncListener;
import com.nokia.em.bts.coreasset.scenario.hwmanagement.ConfigValues;
import com.nokia.em.bts.coreasset.scenario.hwmanagement.ErrorInfoBlock;
import com.nokia.em.bts.coreasset.scenario.hwmanagement.HardwareController;
import com.nokia.em.bts.coreasset.scenario.hwmanagement.HwCommandSink;
import com.nokia.em.bts.coreasset.scenario.hwmanagement.HwDevice;
import com.nokia.em.bts.coreasset.scenario.hwmanagement.HwEventHandler;
import com.nokia.em.bts.coreasset.scenario.hwmanagement.HwInfoListener;
import com.nokia.em.bts.coreasset.scenario.hwmanagement.HwManagementScenario2;
import com.nokia.em.bts.coreasset.scenario.hwmanagement.HwScenarioHandler;
import com.nokia.em.bts.coreasset.scenario.hwmanagement.HwStateCallback;
import com.nokia.em.bts.coreasset.scenario.hwmanagement.HwStateListener;
import com.nokia.em.bts.coreasset.scenario.hwmanagement.ResponseHandler;
import com.nokia.em.bts.coreasset.scenario.hwmanagement.ScenarioCallback;
import com.nokia.em.bts.coreasset.scenario.hwmanagement.ScenarioCodes;
import com.nokia.em.bts.coreasset.scenario.hwmanagement.ScenarioEvents;
import com.nokia.em.bts.coreasset.scenario.hwmanagement.ScenarioHandler;
import com.nokia.em.bts.coreasset.scenario.licencemanagement.LicenceStatusCallback;
import com.nokia.em.bts.coreasset.scenario.performancemanagement.FileSelector;
import com.nokia.em.bts.coreasset.scenario.performancemanagement.PerformanceListener;
import com.nokia.em.bts.coreasset.scenario.performancemanagement.PerformanceSource;
import com.nokia.em.bts.coreasset.scenario.remoteselftest.SelfTestCallback;
import com.nokia.em.bts.coreasset.scenario.remoteselftest.SelfTestListener;
import com.nokia.em.bts.coreasset.scenario.remoteselftest.TestListener;
import com.nokia.em.bts.coreasset.scenario.serviceaccount.ServiceAccountHandler;
import com.nokia.em.bts.coreasset.scenario.serviceaccount.ServiceAccountRequest;
import com.nokia.em.bts.coreasset.scenario.setrnd.RndListener;
import com.nokia.em.bts.coreasset.scenario.softwaremanagement.ProgressListener;
import com.nokia.em.bts.coreasset.scenario.softwaremanagement.ResultSink;
import com.nokia.em.bts.coreasset.scenario.techlogfiles.LogCollector;
import com.nokia.em.bts.coreasset.scenario.techlogfiles.ParameterValue;
import com.nokia.em.bts.coreasset.scenario.techlogfiles.TechLogCollection;
import com.nokia.em.bts.coreasset.scenario.techlogfiles.TechLogFileEntry;
import com.nokia.em.bts.coreasset.scenario.techlogfiles.TechLogConfig;
import com.nokia.em.bts.coreasset.scenario.techlogfiles.TechLogFileListener;
import com.nokia.em.bts.coreasset.scenario.techlogfiles.TransferListener;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferListener2;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.BiPredicate;

/**
 * Members of an interface are implicitly public and abstract. An implementing class must therefore
 * declare every method public and provide all of them. A method added here without a default body
 * breaks every implementer.
 */
public interface ScenarioOperations {

    /**
     * The only commissioning operation; it takes nothing but the listener.
     */
    Scenario startCommissioning(CommissioningListener listener);

    /**
     * All three frequency-difference overloads start with a controller and a target, using types
     * nested in FrequencyDifferenceController. One overload appends a ScenarioConfig after the
     * params. Another inserts a String category name before the params.
     */
    Scenario startFrequencyDifferenceScenario(FrequencyDifferenceController controller,
                                              FrequencyDifferenceController.ScenarioTarget target,
                                              FrequencyDifferenceController.ScenarioParams params);

    Scenario startFrequencyDifferenceScenario(FrequencyDifferenceController controller,
                                              FrequencyDifferenceController.ScenarioTarget target,
                                              FrequencyDifferenceController.ScenarioParams params,
                                              FrequencyDifferenceController.ScenarioConfig config);

    Scenario startFrequencyDifferenceScenario(FrequencyDifferenceController controller,
                                              FrequencyDifferenceController.ScenarioTarget target,
                                              String categoryName,
                                              FrequencyDifferenceController.ScenarioParams params);

    /**
     * Mode and state use enum-like types nested in HwScenarioHandler. objectId and unitId are both
     * int, so passing them in swapped order still compiles.
     */
    Scenario startHwScenario(HwScenarioHandler listener,
                             HwScenarioHandler.ScenarioMode mode,
                             int objectId,
                             int unitId,
                             HwScenarioHandler.ScenarioState state);

    /**
     * The only startCodeScenario overload. forced is a primitive boolean, so null cannot be passed
     * for it.
     */
    Scenario startCodeScenario(ScenarioCodes codes,
                               boolean forced);

    /**
     * A final modifier on a parameter of an abstract interface method is not part of the signature
     * and does not bind implementations. Map<Long, Long> holds boxed Long keys and values, so
     * filling it with int literals needs an L suffix, since an int boxes to Integer.
     */
    Scenario startTechLogScenario(final TransferListener listener,
                                         final String faultCode,
                                         final int alarmType,
                                         final Map<Long, Long> additionalInformation);

    /**
     * This overload and the one taking a String fault code and a List<Integer> both have three
     * parameters. Both lists erase to List, so the two can coexist only because the second
     * parameter differs: int here, String there.
     */
    Scenario startTechLogScenario(final TransferListener listener,
                                         final int alarmCode,
                                         final List<ParameterValue> parameterValues);

    /**
     * startTechLogScenario also has single-argument overloads taking TechLogConfig,
     * TechLogCollection or TechLogFileListener. Unless one of these types extends another, a bare
     * null argument is ambiguous and needs a cast.
     */
    Scenario startTechLogScenario(final TransferListener listener);

    Scenario startTechLogScenario(final TransferListener listener,
                                         final String faultCode);

    /**
     * Takes the same parameter types as the two-argument startTechLogScenario form; only the
     * method name tells the two apart.
     */
    Scenario updateTechLogScenario(final TransferListener listener,
                                          final String faultCode);

    /**
     * The parameter values here are boxed Integer elements, so a list containing null still
     * compiles.
     */
    Scenario startTechLogScenario(final TransferListener listener,
                                  String faultCode,
                                  List<Integer> parameterValues);

    Scenario startRndScenario(RndListener rnd,
                              String rndAlarm);

    /**
     * Extends the two-argument form with a List of Integer parameters. Choosing between the two
     * forms depends only on whether the list is passed.
     */
    Scenario startRndScenario(RndListener rnd,
                              String rndAlarm,
                              List<Integer> rndParameters);

    /**
     * startAntennaScenario is split between AntennaScenarioListener and AntennaDeviceListener as
     * the first argument. When the remaining parameter types match, the listener's static type
     * decides the overload.
     */
    Scenario startAntennaScenario(AntennaScenarioListener listener,
                                  int deviceId);

    /**
     * An int argument widens to float, so a call with an AntennaScenarioListener, 1, 30 and 120
     * selects this form. It is the only four-argument form for that listener type.
     */
    Scenario startAntennaScenario(AntennaScenarioListener listener,
                                  int deviceId,
                                  float tilt,
                                  float azimuthAngle);

    /**
     * With an AntennaScenarioListener, a primitive boolean third argument selects this form,
     * separating it from the int-only and two-float forms.
     */
    Scenario startAntennaScenario(AntennaScenarioListener listener,
                                  int deviceId,
                                  boolean newState);

    /**
     * Float and Byte[] are boxed types, so locX and the array elements may be null. A primitive
     * byte[] is not assignable to Byte[] and must be copied element by element first.
     */
    Scenario startAntennaScenario(AntennaDeviceListener listener,
                                  int deviceId,
                                  Float locX,
                                  Byte[] value);

    Scenario startAntennaScenario(AntennaDeviceListener listener,
                                  int deviceId,
                                  float param1,
                                  float param2);

    /**
     * The only three-argument form for AntennaDeviceListener, taking two ints.
     */
    Scenario startAntennaScenario(AntennaDeviceListener listener,
                                  int id,
                                  int value);

    /**
     * This form competes with the AntennaDeviceListener form taking int, float, float. A call with
     * 1, 2 and 3.0f fits both, because 2 widens to float, but Java picks this one since int is
     * more specific than float. Passing 2.0f instead leaves only the float form.
     */
    Scenario startAntennaScenario(AntennaDeviceListener listener,
                                  int id,
                                  int action,
                                  float attenuation);

    /**
     * properties is a raw Map, so any Map compiles here without checks on its key or value types.
     * Reading entries in an implementation needs casts.
     */
    Scenario startPerformanceScenario(PerformanceSource performanceSource,
                                      FileTransferListener2 transfer,
                                      String fileName,
                                      Map properties,
                                      boolean miscellaneous);

    /**
     * Same trailing parameters as the five-argument form, with a FileSelector placed first.
     */
    Scenario startPerformanceScenario(FileSelector fileSelector,
                                      PerformanceSource performanceSource,
                                      FileTransferListener2 transfer,
                                      String fileName,
                                      Map properties,
                                      boolean miscellaneous);

    /**
     * Adds a PerformanceListener ahead of the FileSelector form. The trailing five parameters keep
     * the same order in all three overloads.
     */
    Scenario startPerformanceScenario(PerformanceListener performanceListener,
                                      FileSelector fileSelector,
                                      PerformanceSource performanceSource,
                                      FileTransferListener2 transfer,
                                      String fileName,
                                      Map properties,
                                      boolean miscellaneous);

    Scenario startLicenceScenario(FrequencyDifferenceFile file,
                                      FileTransferListener2 transfer);

    /**
     * fileName and type are both String, so the compiler cannot catch them being passed in swapped
     * order.
     */
    Scenario startLicenceScenario(FrequencyDifferenceFile file,
                                  FileTransferListener2 transfer,
                                  String fileName,
                                  String type);

    /**
     * The same listener and File with an overwrite flag. A separate form accepts only the listener
     * and File, and another inserts a ResultSink before the File.
     */
    Scenario startFileScenario(FileTransferListener2 listener,
                               File file,
                               boolean overwrite);

    Scenario startFileScenario(FileTransferListener2 listener,
                               ResultSink sink,
                               File file,
                               boolean overwrite);

    /**
     * Takes only the transfer listener.
     */
    Scenario startFileScenario(FileTransferListener2 listener);

    Scenario startLicenceScenario(LicenceStatusCallback status,
                                  String objectName);

    /**
     * With a LicenceStatusCallback, a String second argument selects the objectName form, and any
     * integral value up to long selects this one. An int literal such as 7 widens to long here,
     * while an untyped null selects the String form.
     */
    Scenario startLicenceScenario(LicenceStatusCallback status,
                                  long objectId);

    /**
     * Same parameter types as the start form taking an object name; only the method name differs.
     */
    Scenario updateLicenceScenario(LicenceStatusCallback status,
                                   String objectName);

    Scenario startLicenceScenario(LicenceStatusCallback status);

    /**
     * stopLicenceScenario takes a String state as the second argument.
     */
    Scenario stopLicenceScenario(LicenceStatusCallback status,
                                 String state);

    Scenario startFrequencyScenario(FrequencyListener listener);

    /**
     * With a FrequencyListener, int plus String selects this form, a single int selects the cellId
     * form, and int, int, String selects the subCode form. The two forms that take a name are told
     * apart only by arity.
     */
    Scenario startFrequencyScenario(FrequencyListener listener,
                                    int scenarioType,
                                    String name);

    /**
     * The only update form for frequency scenarios; it takes just the listener.
     */
    Scenario updateFrequencyScenario(FrequencyListener listener);

    Scenario startFrequencyScenario(FrequencyListener listener,
                                    int cellId);

    Scenario startFrequencyScenario(FrequencyListener listener,
                                    int cellId,
                                    int subCode,
                                    String name);

    /**
     * The raw Vector parameters accept any Vector, and their elements come back as Object. Five
     * Vectors in a row here mean the compiler cannot detect two of them passed in swapped
     * positions.
     */
    Scenario startVectorScenario(ScenarioControl op,
                                    int frequencyValueInHertz,
                                    float temperatureInDegC,
                                    Vector temperature,
                                    Vector monitoringInterval,
                                    Vector monitoringIntervalFail,
                                    Vector measurementInsteadOfCh,
                                    Vector numOfOutlierMeasurement,
                                    boolean powerSetPoint,
                                    String carrierFrequency,
                                    int softTXFaultLimit,
                                    int TXPower2);

    /**
     * Differs from the eight-argument form only by the float temperature after the frequency. An
     * int temperature such as 25 widens to float, so nine arguments in this order select this
     * form.
     */
    Scenario startVectorScenario(ScenarioControl op,
                                    int frequencyValueInHertz,
                                    float temperatureInDegC,
                                    Vector temperature,
                                    boolean powerSetPoint,
                                    String carrierFrequency,
                                    int softTXFaultLimit,
                                    int TXPower2,
                                    String seq_ctrl);

    Scenario startVectorScenario(ScenarioControl op,
                                    int m_frequencyValueInHertz,
                                    Vector temperature,
                                    boolean powerSetPoint,
                                    String carrierFrequency,
                                    int softTXFaultLimit,
                                    int TXPower2,
                                    String seq_ctrl);

    /**
     * This form and the next take the same seven types. They differ only in whether the int
     * frequency or the Vector comes second, so argument order alone picks the overload.
     */
    Scenario startVectorScenario(ScenarioControl op,
                                    int frequencyValueInHertz,
                                    Vector m_temperature,
                                    String carrierFrequency,
                                    int softTXFaultLimit,
                                    int TXPower2,
                                    String seq_ctrl);

    Scenario startVectorScenario(ScenarioControl op,
                                    Vector temperature,
                                    int frequencyValueInHertz,
                                    String carrierFrequency,
                                    int softTXFaultLimit,
                                    int TXPower2,
                                    String seq_ctrl);

    /**
     * Takes no controller or listener, only the test type, a String of configured cells and an int
     * power set point.
     */
    Scenario startBtsTestScenario(BtsTestType type,
                                  String configuredCells,
                                  int powerSetPoint);

    /**
     * TestLevel is nested in ScenarioController. In the other ScenarioController form the second
     * argument is a long and the third a String cell id.
     */
    Scenario startBtsTestScenario(ScenarioController op,
                                  ScenarioController.TestLevel testLevel,
                                  String category);

    Scenario startBtsTestScenario(Globals globals,
                                  Globals.Defaults testCategory,
                                  List<ScenarioRecord> testId);

    /**
     * One form takes a List of ScenarioRecord and this one a single ScenarioRecord. An untyped
     * null third argument is ambiguous between them unless one type extends the other.
     */
    Scenario startBtsTestScenario(Globals globals,
                                  Globals.Defaults testCategory,
                                  ScenarioRecord testId);

    Scenario startBtsTestScenario(ScenarioController op,
                                  long testCategory,
                                  String cellId);

    Scenario startBtsTestScenario(BtsDirectEvents directEvents);

    Scenario startBtsTestScenario(ScenarioControl op,
                                  BtsTestCell callback);

    /**
     * neighborCellId5G is the only long among the cell ids. An int value widens to it, so passing
     * all ints compiles.
     */
    Scenario startBtsTestScenario(ScenarioControl op,
                                  BtsTestType type,
                                  int localCellId4G,
                                  int neighborCellId4G,
                                  int localCellId5G,
                                  long neighborCellId5G,
                                  int initialPlmn);

    /**
     * The only startHwCommand operation: a sink and an int device index.
     */
    Scenario startHwCommand(HwCommandSink handler,
                            int devIdx);

    /**
     * The only startHwEvent operation; the String code and ErrorInfoBlock follow the int id.
     */
    Scenario startHwEvent(HwEventHandler handler,
                          int id,
                          String code,
                          ErrorInfoBlock errorInfoBlock);

    /**
     * The only six-argument form taking ScenarioControl followed by three ints and two longs;
     * updateBtsTestScenario has a form with the same types plus a trailing boolean.
     */
    Scenario startBtsTestScenario(ScenarioControl op,
                                  int weekDay,
                                  int stepEnabledCpCableProbing,
                                  int gainControlValue,
                                  long networkSyncSource,
                                  long antennaTimeout);

    /**
     * Among the seven-argument forms that start with ScenarioControl, three ints and a long, the
     * last two arguments choose. A final boolean selects this form, a float in sixth place selects
     * the attenuation form, and three longs select the threshold form.
     */
    Scenario startBtsTestScenario(ScenarioControl op,
                                  int masterPort,
                                  int antennaCount,
                                  int slavePort,
                                  long masterTime,
                                  long interList,
                                  boolean txState);

    /**
     * Among the eight-argument forms, a trailing int and String select this one, while a trailing
     * long and boolean go to the threshold or attenuation forms.
     */
    Scenario startBtsTestScenario(ScenarioControl op,
                                  int isPicBatteriesInitialized,
                                  int vZinkBc,
                                  int panId,
                                  long inActivityTimeout,
                                  long sleepDetectionPeriod,
                                  int islandModeValues2,
                                  String cpEquipmentLt);

    Scenario startBtsTestScenario(ScenarioControl op,
                                  int arpcRunNumber,
                                  int piscStartCount,
                                  int uartTestCount,
                                  long batteryGroup,
                                  long mwTestPort2Delay,
                                  int retryCount,
                                  String label,
                                  boolean i2cTestDelay);

    /**
     * A call with 1, 2, 3, 4L, 5L, 6L fits both this form, since 5L widens to float, and the
     * threshold form taking three longs. Java picks the threshold form, because long is more
     * specific than float. Passing 5.0f leaves only this form.
     */
    Scenario startBtsTestScenario(ScenarioControl op,
                                  int tempMin,
                                  int dualBandSelect,
                                  int ulUarfcn,
                                  long attenuationUnit,
                                  float attenuationValue,
                                  long iterationsNeeded);

    /**
     * Follows the same rule as its seven-argument counterpart: with a long in sixth place, the
     * threshold form taking long, long, long, boolean is chosen over this one.
     */
    Scenario startBtsTestScenario(ScenarioControl op,
                                  int tempMin,
                                  int dualBandSelect,
                                  int ulUarfcn,
                                  long attenuationUnit,
                                  float attenuationValue,
                                  long iterationsNeeded,
                                  boolean iterationInterval);

    /**
     * The six-argument update form. Its seven-argument variants end in a boolean enableFlap or a
     * long seqNum, and that final type selects between them.
     */
    Scenario updateBtsTestScenario(ScenarioControl op,
                                      int MPControlPort,
                                      int MPDataPort,
                                      int SlaveDataPort,
                                      long testTimeout,
                                      long testInterval);

    Scenario updateBtsTestScenario(ScenarioControl op,
                                      int weekDay,
                                      int stepEnabledCpCableProbing,
                                      int gainControlValue,
                                      long networkSyncSource,
                                      long antennaTimeout,
                                      boolean enableFlap);

    /**
     * Has the same parameter types and names as the six-argument updateBtsTestScenario form. Only
     * the name differs, so calling the wrong one still compiles.
     */
    Scenario stopBtsTestScenario(ScenarioControl op,
                                    int MPControlPort,
                                    int MPDataPort,
                                    int SlaveDataPort,
                                    long testTimeout,
                                    long testInterval);
    
    /**
     * An int in any of the last three places widens to long, so a call with seven ints still
     * resolves here rather than to the attenuation form.
     */
    Scenario startBtsTestScenario(ScenarioControl op,
                                  int msSlowNotEngageTreshold,
                                  int msSlowCloseTreshold,
                                  int msVeryFastCloseTreshold,
                                  long msVeryFastNotCloseTreshold,
                                  long msNotDisengageTreshold,
                                  long isJumpEnabled);
    
    Scenario startBtsTestScenario(ScenarioControl op,
                                  int msSlowNotEngageTreshold,
                                  int msSlowCloseTreshold,
                                  int msVeryFastCloseTreshold,
                                  long msVeryFastNotCloseTreshold,
                                  long msNotDisengageTreshold,
                                  long seqNum,
                                  boolean isEnabled);
    
    /**
     * The ninth-place String separates this form from the one with a String label and a boolean,
     * whose seventh argument is an int rather than a long.
     */
    Scenario startBtsTestScenario(ScenarioControl op,
                                  int msSlowNotEngageTreshold,
                                  int msSlowCloseTreshold,
                                  int msVeryFastCloseTreshold,
                                  long msVeryFastNotCloseTreshold,
                                  long msNotDisengageTreshold,
                                  long seqNum,
                                  int seqNum2,
                                  String cellInd);

    /**
     * Ten arguments, ending in a boolean after the String cellInd.
     */
    Scenario startBtsTestScenario(ScenarioControl op,
                                  int msSlowNotEngageTreshold,
                                  int msSlowCloseTreshold,
                                  int msVeryFastCloseTreshold,
                                  long msVeryFastNotCloseTreshold,
                                  long msNotDisengageTreshold,
                                  long seqNum,
                                  int seqNum2,
                                  String cellInd,
                                  boolean isEnabled);

    /**
     * Same parameter types as the nine-argument start form with cellInd; only the method name
     * differs.
     */
    Scenario updateBtsTestScenario(ScenarioControl op,
                                      int msSlowNotEngageTreshold,
                                      int msSlowCloseTreshold,
                                      int msVeryFastCloseTreshold,
                                      long msVeryFastNotCloseTreshold,
                                      long msNotDisengageTreshold,
                                      long seqNum,
                                      int seqNum2,
                                      String cellInd);

    /**
     * Same parameter types as the ten-argument start form ending in isEnabled.
     */
    Scenario updateBtsTestScenario(ScenarioControl op,
                                      int msSlowNotEngageTreshold,
                                      int msSlowCloseTreshold,
                                      int msVeryFastCloseTreshold,
                                      long msVeryFastNotCloseTreshold,
                                      long msNotDisengageTreshold,
                                      long seqNum,
                                      int seqNum2,
                                      String cellInd,
                                      boolean isEnabled);

    /**
     * Same types as the seven-argument start form ending in a long. The start and update names
     * keep the two apart.
     */
    Scenario updateBtsTestScenario(ScenarioControl op,
                                      int msSlowNotEngageTreshold,
                                      int msSlowCloseTreshold,
                                      int msVeryFastCloseTreshold,
                                      long msVeryFastNotCloseTreshold,
                                      long msNotDisengageTreshold,
                                      long seqNum);

    /**
     * Adds a trailing boolean to the seven-argument update form.
     */
    Scenario updateBtsTestScenario(ScenarioControl op,
                                      int msSlowNotEngageTreshold,
                                      int msSlowCloseTreshold,
                                      int msVeryFastCloseTreshold,
                                      long msVeryFastNotCloseTreshold,
                                      long msNotDisengageTreshold,
                                      long seqNum,
                                      boolean isEnabled);

    /**
     * With ScenarioControl, an int and a String, each extra int selects the next overload, up to
     * two.
     */
    Scenario startBtsTestScenario(ScenarioControl op,
                                  int objectId,
                                  String value);

    Scenario startBtsTestScenario(ScenarioControl op,
                                  int objectId,
                                  String value,
                                  int param1);

    Scenario startBtsTestScenario(ScenarioControl op,
                                  int objectId,
                                  String value,
                                  int param1,
                                  int param2);

    /**
     * Versions taking a BtsTestType second add the type in front of the id, value and int
     * parameters.
     */
    Scenario startBtsTestScenario(ScenarioControl op,
                                  BtsTestType type,
                                  int objectId,
                                  String value,
                                  int param1,
                                  int param2);

    /**
     * The seven-argument BtsTestType form adds a third int.
     */
    Scenario startBtsTestScenario(ScenarioControl op,
                                  BtsTestType type,
                                  int objectId,
                                  String value,
                                  int param1,
                                  int param2,
                                  int param3);

    /**
     * Values are typed Object, so any value compiles, and an implementation needs casts to use
     * them.
     */
    Scenario startParamScenario(Map<String, Object> additionalInfo);

    /**
     * Thirteen positional parameters, eight of them int, with a boolean in the middle. The
     * compiler checks only types, so ints placed in the wrong slots go unnoticed.
     */
    Scenario startBtsTestScenario(ScenarioControl op,
                                  BtsTestType type,
                                  int objectId,
                                  String value,
                                  int param1,
                                  int param2,
                                  int param3,
                                  boolean startTestEnabled,
                                  int param4,
                                  int param5,
                                  int param6,
                                  int param7,
                                  String gpsId);

    /**
     * forceSwitch is a boxed Boolean, so null is accepted. A call with true reaches this form by
     * boxing, since no two-argument form takes a primitive boolean, while a call with 5 selects
     * the int form.
     */
    Scenario startBatteryScenario(BtsTestHandler callback,
                                  Boolean forceSwitch);

    /**
     * Unless BatteryBackupHandler and BtsTestHandler are related, a single untyped null argument
     * is ambiguous between this form and the BtsTestHandler-only form.
     */
    Scenario startBatteryScenario(BatteryBackupHandler batteryBackupHandler);

    Scenario startReportScenario(com.nokia.em.bts.coreasset.scenario.frequencydifferencedata.ReportController reportController);

    /**
     * The second argument adds a String filter to the single-controller form.
     */
    Scenario startReportScenario(com.nokia.em.bts.coreasset.scenario.frequencydifferencedata.ReportController reportController,
                                 String filter);

    Scenario startTransferScenario(LogCollector handler,
                                   FileTransferListener2 listener,
                                   String originalFileName,
                                   String fileLocation,
                                   boolean fromServerToClient);

    /**
     * fromServerToClient and overrideExisting are adjacent booleans, so passing them in swapped
     * order compiles.
     */
    Scenario startTransferScenario(LogCollector handler,
                                   FileTransferListener2 listener,
                                   String originalFileName,
                                   String fileLocation,
                                   boolean fromServerToClient,
                                   boolean overrideExisting);

    /**
     * The only update form for transfers; it takes just the listener.
     */
    Scenario updateTransferScenario(FileTransferListener2 listener);

    /**
     * onOff is a boxed Boolean, like forceSwitch in the start form, so null compiles here.
     */
    Scenario updateBatteryScenario(BtsTestHandler batteryBackup,
                                   Boolean onOff);

    Scenario startBatteryScenario(BtsTestHandler batteryBackup);

    Scenario startBatteryScenario(BtsTestHandler batteryBackup,
                                   final boolean afterRuleBasedPresent,
                                   final boolean afterCapacity,
                                   final boolean status);

    /**
     * Keeps the three booleans in the same order as the four-argument form and adds an int
     * priority.
     */
    Scenario startBatteryScenario(BtsTestHandler batteryBackup,
                                   final boolean afterRuleBasedPresent,
                                   final boolean afterCapacity,
                                   final boolean status,
                                   final int priority);

    /**
     * An int selects this form over the boxed Boolean form; see the forceSwitch overload.
     */
    Scenario startBatteryScenario(BtsTestHandler batteryBackup,
                                   final int minRemCapacity_mAh);

    Scenario startHwStateScenario(HwStateListener callback);

    /**
     * Nine scenario values follow the listener: eight int and one boolean. hThreshold is a boolean
     * while lThreshold is an int.
     */
    Scenario startCabinetScenario(ScenarioListener listener,
                                  int uInfo,
                                  boolean hThreshold,
                                  int lThreshold,
                                  int connector,
                                  int deviceId,
                                  int threshold,
                                  int frequency,
                                  int controlStatus,
                                  int interval);

    /**
     * Same arity as the BtsTestType form taking an int, a String and two ints. Here the String
     * comes fourth instead of third, so its position selects the overload.
     */
    Scenario startBtsTestScenario(ScenarioControl op,
                                  BtsTestType type,
                                  int listener,
                                  int rxdata,
                                  String ms,
                                  int rxTolerance);

    /**
     * The GpsSyncListener form adds a boolean enable after the mode; the GpsModuleInfo form takes
     * only the mode.
     */
    Scenario startGpsScenario(GpsSyncListener listener,
                              int gpsMode,
                              boolean enable);

    Scenario startGpsScenario(GpsModuleInfo callback,
                              int gpsMode);

    /**
     * Shares the listener-and-int shape with the RaeAckListener form, so the listener's static
     * type decides which one applies.
     */
    Scenario startRaeScenario(RaeControlListener listener,
                              int id);

    Scenario startRaeScenario(HardwareController op);

    /**
     * The single-argument RAE forms differ only by type, HardwareController or ScenarioEvents.
     */
    Scenario startRaeScenario(ScenarioEvents handler);

    /**
     * With a FileOperationCommand and btsId, further ints select by count: one more is startArg,
     * two are retry limit and delay. A separate form inserts a file name and index before
     * startArg.
     */
    Scenario startFileOperationScenario(FileOperationCommand command,
                                     int btsId);

    Scenario startFileOperationScenario(FileOperationCommand command,
                                     int btsId,
                                     int startArg);

    Scenario startFileOperationScenario(FileOperationCommand command,
                                     int btsId,
                                     int retryLimit,
                                     int retryDelay);

    Scenario startFileOperationScenario(FileOperationCommand command,
                                           int btsId,
                                           String fileName,
                                           int fileIndex,
                                           int startArg);

    /**
     * ResultReporter forms are told apart by arity: three, four, six, seven and eight arguments.
     */
    Scenario startFileOperationScenario(ResultReporter resultReporter,
                                     int scenarioId,
                                     String filePath);

    Scenario startFileOperationScenario(ResultReporter resultReporter,
                                     int scenarioId,
                                     String filePath,
                                     boolean checksumEnabled);

    /**
     * filePath, taskId, subdirName and fileName are all String, so their order is not checked by
     * the compiler.
     */
    Scenario startFileOperationScenario(ResultReporter resultReporter,
                                           int scenarioId,
                                           String filePath,
                                           boolean checksumEnabled,
                                           String taskId,
                                           String subdirName,
                                           String fileName);

    /**
     * An int file size widens to long, so a listener, 3 and 4096 select this form. The next form
     * adds a long expectedAlignment.
     */
    Scenario startFileScenario(FileOperationListener listener,
                               int objectIndex,
                               long fileSize);

    Scenario startFileScenario(FileOperationListener listener,
                               int objectIndex,
                               long fileSize,
                               long expectedAlignment);

    Scenario startFileScenario(FileTransferListener2 listener,
                               File file);

    /**
     * Adds a long responseTimeout to the seven-argument form; an int timeout widens to it.
     */
    Scenario startFileOperationScenario(ResultReporter resultReporter,
                                           int scenarioId,
                                           String filePath,
                                           boolean checksumEnabled,
                                           String taskId,
                                           String subdirName,
                                           String fileName,
                                           long responseTimeout);

    /**
     * checksumEnabled is a boxed Boolean here, unlike the primitive in the other ResultReporter
     * forms, so null compiles.
     */
    Scenario startFileOperationScenario(ResultReporter resultReporter,
                                           int scenarioId,
                                           String filePath,
                                           Boolean checksumEnabled,
                                           int fixedLength,
                                           int messageId);

    Scenario startHwScenario(HwStateCallback handler,
                             int cellId,
                             String data);

    /**
     * With a HwStateCallback, an int selects this form, a String selects the content form, and int
     * plus String selects the cellId form. An untyped null second argument selects the String
     * form, because an int cannot be null.
     */
    Scenario startHwScenario(HwStateCallback handler,
                             int scenarioId);

    Scenario startHwScenario(HwStateCallback handler,
                             String content);

    /**
     * HwCallback is nested in ConfigValues.
     */
    Scenario startConfigScenario(ConfigValues op,
                                 ConfigValues.HwCallback callback);

    Scenario startResponseScenario(ResponseHandler handler,
                                   String mode);

    /**
     * The only ScenarioHandler form, taking a boolean and a String.
     */
    Scenario startHwScenario(ScenarioHandler handler,
                             boolean fallbackConfig,
                             String fallbackBandMeta);

    /**
     * These LogCollector forms take the transfer-scenario parameters plus rfirSyncInfo.
     */
    Scenario startHwScenario(LogCollector handler,
                             FileTransferListener2 listener,
                             String originalFileName,
                             String fileLocation,
                             boolean fromServerToClient,
                             List<String> rfirSyncInfo);

    /**
     * Adds a trailing boolean flag to the form before it.
     */
    Scenario startHwScenario(LogCollector handler,
                             FileTransferListener2 listener,
                             String originalFileName,
                             String fileLocation,
                             boolean fromServerToClient,
                             List<String> rfirSyncInfo,
                             boolean flag);

    /**
     * Puts the list before the boolean, so order alone separates this form from the one with the
     * boolean first.
     */
    Scenario startHwScenario(LogCollector handler,
                             FileTransferListener2 listener,
                             String originalFileName,
                             String fileLocation,
                             List<String> rfirSyncInfo,
                             boolean fromServerToClient);

    Scenario startTechLogScenario(TechLogConfig logInfo);

    /**
     * Same parameter type as the TechLogConfig start form; only the name differs.
     */
    Scenario updateTechLogScenario(TechLogConfig logInfo);

    /**
     * The predicate receives a String and a boxed Integer, so a lambda must accept those two
     * arguments.
     */
    Scenario startTechLogScenario(TechLogConfig logInfo,
                                  BiPredicate<String, Integer> predicate);

    /**
     * The list holds TechLogFileEntry values, the type that TechLogFormatter.formatLogEntry
     * formats one at a time.
     */
    Scenario startTechLogScenario(TechLogCollection logInfo,
                                  List<TechLogFileEntry> additionalInformation);

    Scenario startTechLogScenario(TechLogCollection logInfo);

    /**
     * A FileListCommand with a list of file names.
     */
    Scenario startFileOperationScenario(FileListCommand command,
                                           List<String> fileNames);

    Scenario startTechLogScenario(TechLogFileListener listener);

    /**
     * The String and File arguments keep this form apart from the FileOperationCommand forms that
     * take ints.
     */
    Scenario startFileOperationScenario(FileOperationCommand command,
                                           String fileName,
                                           File localDir);

    Scenario startSfpMonitoringScenario(MonitorListener listener);

    Scenario startVswrScenario(List<Integer> antennaIds,
                               VswrMonitoringCallback callback);

    /**
     * Adds an int antennaIndex between the antenna list and the callback.
     */
    Scenario startVswrScenario(List<Integer> antennaIds,
                               int antennaIndex,
                               VswrMonitoringCallback callback);

    /**
     * The only form that takes a ScenarioCallback together with a HwManagementScenario2.
     */
    Scenario startHwScenario(ScenarioCallback callback,
                             HwManagementScenario2 handler);

    Scenario startHwScenario(HwInfoListener listener);

    /**
     * Three booleans in a row, so their order is not checked by the compiler. The single-argument
     * HwDevice form omits them.
     */
    Scenario startHwScenario(HwDevice device,
                             boolean hasHighPrioReset,
                             boolean hasBbuHwResetSniffOut,
                             boolean hasBbuHwReset);

    Scenario startHwScenario(HwDevice device);

    Scenario startSoftwareScenario(ProgressListener listener);

    /**
     * username and password are both String, so passing them in swapped order compiles.
     */
    Scenario startAuthenticationScenario(AuthenticationHandler authenticationHandler,
                                       String username,
                                       String password);

    /**
     * The only service-account operation.
     */
    Scenario startServiceAccountScenario(ServiceAccountHandler listener,
                                            ServiceAccountRequest request);

    Scenario startBackhaulScenario(ScenarioReporter reporter,
                                   boolean retry);

    /**
     * A boolean second argument selects the retry form, and a BackhaulParams object selects this
     * one.
     */
    Scenario startBackhaulScenario(ScenarioReporter reporter,
                                   BackhaulParams params);

    // RAE
    Scenario startRaeScenario(RaeAckListener listener,
                                  int cellId);

    /**
     * cellId here is a CellId object, unlike the int of the RaeAckListener form. Each following
     * RAE form adds one more argument.
     */
    Scenario startRaeScenario(RaeResultListener listener,
                                  int property,
                                  CellId cellId);

    Scenario startRaeScenario(RaeReportListener listener,
                                  int parameter,
                                  CellId cellId,
                                  RaeNamePair raeNamePair);

    /**
     * Two RaeVersion arguments in a row, so their order is not checked by the compiler.
     */
    Scenario startRaeScenario(RaeNotifyListener listener,
                                  int navigationEnum,
                                  CellId cellId,
                                  RaeVersion standardVersion,
                                  RaeVersion requirementspecVersion);

    // Remote Self Test scenarios
    Scenario startRemoteSelfTestScenario(SelfTestListener listener);

    /**
     * A SelfTestCallback form takes a String file path; the other two self-test forms take only a
     * listener, told apart by type.
     */
    Scenario startRemoteSelfTestScenario(SelfTestCallback selfTestCallback, String filePath);

    Scenario startRemoteSelfTestScenario(TestListener listener);
}
