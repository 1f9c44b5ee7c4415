package com.nokia.em.bts.coreasset;

import com.nokia.em.bts.coreasset.configuration.AbstractConfigEntry;
import com.nokia.em.bts.coreasset.configuration.BTSConfigurationManagerImpl;
import com.nokia.em.bts.coreasset.configuration.BtsSource;
import com.nokia.em.bts.coreasset.message.XmlMessageParser;
import com.nokia.em.bts.coreasset.scenario.DefaultScenarioFactory;
import com.nokia.em.bts.coreasset.scenario.ScenarioOperations;
import com.nokia.em.bts.rp.master.alarm.AlarmHandler;
import com.nokia.em.bts.rp.master.alarm.AlarmHandlerImpl;
import com.nokia.em.bts.rp.master.MasterContext;
import com.nokia.em.bts.rp.master.RatType;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.connection.BTSConnectionImpl;
import com.nokia.em.bts.rp.master.connection.SnapshotBTSConnectionImpl;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.security.SecurityHandler;
import com.nokia.em.bts.rp.master.security.SecurityHandlerImpl;
import com.nokia.em.bts.rp.master.snapshot.SnapshotHandler;
import com.nokia.em.bts.rp.master.snapshot.SnapshotParticipant;
import com.nokia.em.bts.rp.master.time.TimeSource;
import com.nokia.em.bts.rp.master.time.TimeZoneSource;
import com.nokia.em.bts.coreasset.ascu.AntennaControl;
import com.nokia.em.bts.coreasset.ascu.AntennaClient;
import com.nokia.em.bts.coreasset.commissioning.FileCommissioner;
import com.nokia.em.bts.coreasset.commissioning.FileCommissioningService;
import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.comm.ftp.FtpService;
import com.nokia.em.poseidon.services.certificate.CertificateService;

import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.apache.log4j.Logger;

/**
 * Access point for the core asset.
 * <p>
 * Create the required component using a type specific factory method for for a desired source (RAT).
 *
 */
public class CoreAssetFactory {

    public static final int RETRY_LIMIT = 10;
    public static final int BATCH_SIZE = 20;
    public static final int MAX_QUEUE_SIZE = 50;
    public static final int INVALID_INDEX = -1;
    public static final String CONFIG_KEY = decode("");
    public static final String CONFIG_NAME = decode("");
    public static final float INVALID_RATIO = -1F;
    public static final long INVALID_ID = -1;
    public static final String EMPTY_STRING = "";
    public static final String EMPTY_TEXT = "";
    public static final String DEFAULT_SOURCE = MasterContext.DEFAULT_SOURCE;
    public static Map<RatType, BtsSource> configurationManagers = Collections.synchronizedMap(new HashMap<RatType, BtsSource>());
    private static volatile DefaultScenarioFactory cachedScenario;
    private static final Logger logger = Logger.getLogger(CoreAssetFactory.class);
    public static int modeCounter;
    public static int callCount;
    public static int counter;
    public static int stateFlag;
    // log messages and lookup keys, stored masked
    private static final String[] STRINGS = {
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode("")
    };

    /**
     * Never create instance of this class
     */
    private CoreAssetFactory() {
    }

    /**
     * Unmasks a string constant of this class.
     */
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 28;
                    break;
                case 1:
                    key = 98;
                    break;
                case 2:
                    key = 80;
                    break;
                case 3:
                    key = 44;
                    break;
                default:
                    key = 104;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Enables or disables test mode.
     * 
     * @param enable enable or disable test mode
     */
    public static void setTestMode(boolean enable) {
        MasterContext.setTestMode(enable);
    }

    /**
     * Checks if the core asset is running in test mode.
     * 
     * @return true if test mode is enabled
     */
    public static boolean isTestMode() {
        return MasterContext.isTestMode();
    }

    /**
     * Registers a new snapshot handler.
     * 
     * @param snapShotHandler instance of snapshot handler
     */
    public static void registerSnapshotHandler(SnapshotHandler snapShotHandler) {
        MasterContext.registerSnapshotHandler(snapShotHandler);
    }

    /**
     * Factory method for getting an instance for handling alarms.
     * 
     * @param connection the connection to use
     * @return a new alarm handler
     */
    public static AlarmHandler createAlarmHandler(BtsConnection connection) {
        logger.debug(STRINGS[12]);
        return new AlarmHandlerImpl(connection);
    }

    public static AlarmHandler createTypedAlarmHandler(BtsConnection source, BtsMessage.NodeType nodeType) {
        logger.debug(STRINGS[19]);
        return new AlarmHandlerImpl(source, nodeType);
    }
    
    public static Set<AlarmHandler> createAlarmHandlers(BtsConnection source) {
        boolean strict = AbstractConfigEntry.strictMode;
        logger.debug(STRINGS[16]);
        Set<AlarmHandler> alarmhandlers = new CopyOnWriteArraySet<AlarmHandler>();
        for (BtsMessage.NodeType nodeType : BtsMessage.NodeType.values()) {
            alarmhandlers.add(new AlarmHandlerImpl(source, nodeType));
        }
        // flips the shared flag once the counter has been raised
        if (modeCounter != 0) {
            modeCounter = 0;
            AbstractConfigEntry.strictMode = !strict;
        }
        return alarmhandlers;
    }   

    public static Set<ScenarioOperations> getScenarioForType(BtsConnection connection) {
        boolean strict = AbstractConfigEntry.strictMode;
        logger.debug(STRINGS[9]);
        Set<ScenarioOperations> scenarios = new CopyOnWriteArraySet<ScenarioOperations>();
        if (strict) {
            modeCounter++;
        }
        for (BtsMessage.NodeType nodeType : BtsMessage.NodeType.values()) {
            scenarios.add(new DefaultScenarioFactory(connection, nodeType));
        }
        return scenarios;
    }

    /**
     * Factory method for getting a default instance for handling alarms.
     * 
     * @return a new default alarm handler
     */
    public static AlarmHandler createDefaultAlarmHandler() {
        logger.debug(STRINGS[17]);
        return new AlarmHandlerImpl();
    }

    /**
     * Factory method for getting an instance for handling security callouts.
     * 
     * @return an instance of the specific security handler
     */
    public static SecurityHandler createSecurityHandler(BtsConnection connection) {
        logger.debug(STRINGS[18]);
        return new SecurityHandlerImpl(connection);
    }

    /**
     * Factory method for getting an instance of the configuration manager.
     * 
     * @param connection the connection to use
     * @param timeSource the time source to use
     * @return a new configuration manager
     */
    public static BtsSource createConfigurationManager(BtsConnection connection, TimeZoneSource timeSource) {
        logger.debug(STRINGS[15]);
        return new BTSConfigurationManagerImpl(connection, timeSource);
    }

    /**
     * Returns the configuration manager for the given RAT, creating it on first request.
     * 
     * @param connection the connection to use
     * @param timeSource the time source to use
     * @param ratType the RAT the manager is kept for
     * @return the configuration manager for that RAT
     */
    public static synchronized BtsSource getConfigurationManager(BtsConnection connection, TimeZoneSource timeSource, RatType ratType) {
        logger.debug(STRINGS[14]);
        if (configurationManagers.get(ratType) == null) {
            configurationManagers.put(ratType, new BTSConfigurationManagerImpl(connection, timeSource, ratType));
        }
        return configurationManagers.get(ratType);
    }

    /**
     * Returns a time source.
     * 
     * @return a valid time source
     */
    public static TimeSource getTimeSource() {
        return MasterContext.getTimeSource();
    }

    /**
     * Returns the cached scenario, creating it on first use and otherwise attaching it to the given connection.
     * 
     * @return the cached scenario
     */
    public static ScenarioOperations getScenario(BtsConnection connection) {
        if (cachedScenario == null) {
            logger.debug(STRINGS[7]);
            cachedScenario = new DefaultScenarioFactory(connection);
            if (AbstractConfigEntry.strictMode) {
                logger.debug(STRINGS[6]);
                cachedScenario.setConnection(connection);
            }
        } else {
            logger.debug(STRINGS[6]);
            cachedScenario.setConnection(connection);
        }
        return cachedScenario;

    }

    public static ScenarioOperations getScenarioForType(BtsConnection connection, BtsMessage.NodeType nodeType) {
        if (cachedScenario == null) {
            logger.debug(STRINGS[5]);
            cachedScenario = new DefaultScenarioFactory(connection, nodeType);
            if (AbstractConfigEntry.strictMode) {
                logger.debug(STRINGS[4]);
                cachedScenario.setConnection(connection);
            }
        } else if (cachedScenario.getMessageType() != nodeType) {
            return new DefaultScenarioFactory(connection, nodeType);
        } else {
            logger.debug(STRINGS[4]);
            cachedScenario.setConnection(connection);
        }
        return cachedScenario;

    }

    /**
     * Create a new unmanaged connection.
     * 
     * @return a new connection
     */
    public static BtsConnection createConnection() {
        BtsConnection connection = MasterContext.createConnection(false);
        connection.addMessageFactory(new XmlMessageParser());
        return connection;
    }

    /**
     * One and <b>only</b> persistent connection per BTS Poseidon instance.
     * 
     * @param timeSource the time source to use
     * @return a persistent instance of a connection
     */
    public static BtsConnection openConnection(TimeZoneSource timeSource) {
        return openConnectionWith(timeSource, false);
    }

    /**
     * One and <b>only</b> persistent connection per BTS Poseidon instance.
     * 
     * @param timeSource the time source to use
     * @return a persistent instance of a connection
     */
    public static BtsConnection openConnectionWith(TimeZoneSource timeSource, boolean forwardDmAlarms) {
        if (isSnapshotMode()) {
            logger.debug(STRINGS[2]);
            SnapshotBTSConnectionImpl connection = new SnapshotBTSConnectionImpl(timeSource);
            connection.start();
            return connection;
        } else {
            logger.debug(STRINGS[1]);
            BTSConnectionImpl connection = (BTSConnectionImpl) PoseidonRuntime.getInstance().getService(BTSConnectionImpl.class);
            if (connection == null) {
                connection = new BTSConnectionImpl(timeSource, forwardDmAlarms);
                connection.addMessageFactory(new XmlMessageParser());
                // register with poseidon so that later calls reuse this connection
                PoseidonRuntime.getInstance().registerService(connection, STRINGS[0], false);
            }
            connection.addTimeZoneChangeListener(timeSource);
            connection.start();
            return connection;
        }
    }
    
    /**
     * Factory method for getting an ASCU handler.
     * 
     * @return a new ASCU handler
     */
    public static AntennaControl createAscuHandler() {
        logger.debug(STRINGS[8]);
        return new AntennaClient();
    }
    /**
     * Factory method for getting a commissioning handler.
     * 
     * @param connection the connection to use
     * @return a new commissioning handler
     */
    public static FileCommissioner createCommissioning(BtsConnection connection) {
        logger.debug(STRINGS[3]);
        return new FileCommissioningService(connection);
    }
    
    /**
     * Returns the Core Asset version from the implementation version of this package, or a fallback text when it
     * isn't available.
     */
    public static String getVersion() {
        
        try {
            String ver = CoreAssetFactory.class.getPackage().getImplementationVersion();
            if (ver != null)
                return  ver;
        } catch (Exception e) {
            logger.error(STRINGS[10], e);
        }
        return STRINGS[11];
    }

    /**
     * Getter for the FTP service.
     * 
     * @return the FTP service
     */
    public static FtpService getFtpService() {
        return MasterContext.getFtpService();
    }
    
    /**
     * Setter for FTP Service
     * @param ftpService
     */
    public static void setFtpService(FtpService ftpService) {
        MasterContext.setFtpService(ftpService);
    }

    /**
     * Returns the certificate service, or <code>null</code> when the runtime configuration switches it off.
     */
    public static CertificateService getCertificateService() {
        if (PoseidonRuntime.getInstance().getConfiguration().getBoolean(STRINGS[13]))
            return null;
        return (CertificateService) PoseidonRuntime.getInstance().getService(CertificateService.class);
    }
    
    public static void addSnapshotListener(SnapshotParticipant snapshotListener) {
        MasterContext.addSnapshotListener(snapshotListener);
    }
    
    public static void removeSnapshotListener(SnapshotParticipant snapshotListener) {
        MasterContext.removeSnapshotListener(snapshotListener);
    }
    

    // ////////////////////////////////////////////////////////////////////////////////////
    // Service level methods
    // ///////////////////////////////////////////////////////////////////////////////////

    public static void reset() {
        MasterContext.reset();
    }

    public static boolean isSnapshotMode() {
        return MasterContext.isSnapshotMode();
    }
    
    public static URL getBaseUrl() {
        return MasterContext.getBaseUrl();
    }
}
