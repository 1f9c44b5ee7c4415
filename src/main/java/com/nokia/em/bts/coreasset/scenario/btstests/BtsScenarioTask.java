package com.nokia.em.bts.coreasset.scenario.btstests;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.CabinetTestRequest;
import com.nokia.em.bts.coreasset.message.CancelMessage;
import com.nokia.em.bts.coreasset.message.CabinetTestResponse;
import com.nokia.em.bts.coreasset.message.CodedMessage;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.connection.ConnectionInfoAdapter;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;
import com.nokia.em.poseidon.util.timer.TaskTimer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.log4j.Logger;

/**
 * This class implements a TestStep that accomplishes the send of a Scenario
 * order to BTS and listening for the BTS' response.
 */

public class BtsScenarioTask extends ConnectionInfoAdapter
        implements Scenario, TestStep {

    public static final String TEXT_B;
    public static final String TEXT_C;
    public static final String TEXT_D;
    public static final String TEXT_E;
    public static final String TEXT_F;
    public static final String TEXT_G;
    public static final long RETRY_DELAY = 3L;
    public static final String TEXT_I;
    public static final String TEXT_J;
    public static final String TEXT_K;
    public static final String TEXT_L;
    public static final String TEXT_M;
    public static final String TEXT_N;
    public static final String TEXT_O;
    public static final String TEXT_P;
    public static final String TEXT_Q;
    public static final String TEXT_R;
    public static final String TEXT_S;
    public static final String TEXT_T;
    public static final String TEXT_U;
    public static final String TEXT_V;
    public static final String TEXT_W;
    public static final String TEXT_X;
    public static final String TEXT_Y;
    public static final String TEXT_Z;
    private static final int MS_PER_SECOND = 1000;
    /**
     * The CoreAsset connection that will be used to send the command to BTS.
     */
    BtsConnection connection;
    /**
     * The scenario status monitor, where status updates are sent whenever
     * available.
     */
    private ScenarioControl statusReporter;
    /**
     * The CoreAsset parameters of the scenario.
     */
    private String parameters;
    /**
     * The CoreAsset scenario name.
     */
    private String scenarioName;
    /**
     * Index of the <code>Bts</code> for which the
     * <code>TestStep</code> is chosen.
     */
    private int btsIndex;
    /**
     * The registry of Scenarios waiting for BTS response.
     */
    private TestSuiteRegistry store;

    /**
     * Constructor for scenarios that have only the timeout parameter.
     *
     * @param connection
     * @param statusMonitor
     * @param scenarioName
     * @param btsIndex
     * @param timeout
     */
    public BtsScenarioTask(BtsConnection connection, ScenarioControl statusMonitor, String scenarioName, int btsIndex, int timeout) {
        super();

        initialize(connection, statusMonitor, scenarioName, btsIndex, timeout);
        StringBuffer params = new StringBuffer();
        params.append(formatParameter(strings[20], Integer.valueOf(btsIndex)));
        params.append(formatParameter(strings[18], Integer.valueOf(timeout)));
        params.append(formatParameter(strings[17], strings[19]));

        this.parameters = params.toString();

        store = TestSuiteRegistry.getInstance();
    }

    /**
     * Constructor for scenarios that have same parameters as the one above but
     * targeted at a specific node, besides the BTS.
     *
     * @param connection
     * @param statusMonitor
     * @param scenarioName
     * @param btsIndex
     * @param timeout
     * @param target the node to also send the message to
     */
    public BtsScenarioTask(BtsConnection connection, ScenarioControl statusMonitor, String scenarioName,
            int btsIndex, int timeout, BtsMessage.NodeType target) {
        this(connection, statusMonitor, scenarioName, btsIndex, timeout);
        this.nodeType = target;
    }

    /**
     * Constructor for scenarios that have optional
     * parameters.
     *
     * @param connection
     * @param statusMonitor
     * @param scenarioName
     * @param btsIndex
     * @param timeout
     * @param retries
     * @param retryInterval
     * @param pollInterval
     * @param resetOnSuccess
     */
    public BtsScenarioTask(BtsConnection connection, ScenarioControl statusMonitor, String scenarioName, int btsIndex, int timeout, int retries,
            long retryInterval, long pollInterval, Boolean resetOnSuccess) {
        super();

        initialize(connection, statusMonitor, scenarioName, btsIndex, timeout);
        StringBuffer params = new StringBuffer();
        params.append(formatParameter(strings[6], Integer.valueOf(btsIndex)));
        params.append(formatParameter(strings[9], Integer.valueOf(timeout)));
        params.append(formatParameter(strings[8], Integer.valueOf(retries)));
        params.append(formatParameter(strings[7], Long.valueOf(retryInterval)));
        params.append(formatParameter(strings[5], Long.valueOf(pollInterval)));
        params.append(formatOptional(resetOnSuccess));

        this.parameters = params.toString();

        store = TestSuiteRegistry.getInstance();
    }

    /**
     * Constructor for scenarios that have same parameters as the one above but
     * targeted at a specific node, besides the BTS.
     *
     * @param connection
     * @param statusMonitor
     * @param scenarioName
     * @param btsIndex
     * @param timeout
     * @param retries
     * @param retryInterval
     * @param pollInterval
     * @param resetOnSuccess
     * @param target the node to also send the message to
     */
    public BtsScenarioTask(BtsConnection connection, ScenarioControl statusMonitor, String scenarioName,
            int btsIndex, int timeout, int retries, long retryInterval, long pollInterval, Boolean resetOnSuccess,
            BtsMessage.NodeType target) {
        this(connection, statusMonitor, scenarioName, btsIndex, timeout, retries, retryInterval, pollInterval, resetOnSuccess);
        this.nodeType = target;
    }

    /**
     * Constructor for scenarios that have retry, amplitude, and interval parameters.
     *
     * @param connection
     * @param statusMonitor
     * @param scenarioName
     * @param btsIndex
     * @param timeout
     * @param retries
     * @param retryInterval
     * @param pollInterval
     * @param targetAmp
     * @param powerInterval
     * @param resetOnSuccess
     */
    public BtsScenarioTask(BtsConnection connection, ScenarioControl statusMonitor, String scenarioName,
            int btsIndex, int timeout, int retries, long retryInterval, long pollInterval, float targetAmp,
            long powerInterval, Boolean resetOnSuccess) {
        super();

        initialize(connection, statusMonitor, scenarioName, btsIndex, timeout);
        StringBuffer params = new StringBuffer();
        params.append(formatParameter(strings[50], Integer.valueOf(btsIndex)));
        params.append(formatParameter(strings[47], Integer.valueOf(timeout)));
        params.append(formatParameter(strings[48], Integer.valueOf(retries)));
        params.append(formatParameter(strings[51], Long.valueOf(retryInterval)));
        params.append(formatParameter(strings[45], Long.valueOf(pollInterval)));
        params.append(strings[49]);
        params.append(formatParameter(strings[46], Float.valueOf(targetAmp)));
        params.append(formatParameter(strings[52], Long.valueOf(powerInterval)));
        params.append(strings[44]);
        params.append(formatOptional(resetOnSuccess));

        this.parameters = params.toString();

        store = TestSuiteRegistry.getInstance();
    }

    /**
     * Constructor for scenarios that have same parameters as above but
     * targeted at a specific node, besides the BTS.
     *
     * @param connection
     * @param statusMonitor
     * @param scenarioName
     * @param btsIndex
     * @param timeout
     * @param retries
     * @param retryInterval
     * @param pollInterval
     * @param targetAmp
     * @param powerInterval
     * @param target the node to also send the message to
     */
    public BtsScenarioTask(BtsConnection connection, ScenarioControl statusMonitor, String scenarioName,
            int btsIndex, int timeout, int retries, long retryInterval, long pollInterval, float targetAmp,
            long powerInterval, Boolean resetOnSuccess, BtsMessage.NodeType target) {
        this(connection, statusMonitor, scenarioName, btsIndex, timeout, retries, retryInterval, pollInterval, targetAmp, powerInterval, resetOnSuccess);
        this.nodeType = target;
    }

    /**
     * Another constructor that also takes a retryInterval parameter, the second for that matter.
     *
     * @param connection
     * @param statusMonitor
     * @param btsIndex
     * @param timeout
     * @param retries
     * @param retryInterval
     * @param pollInterval
     * @param scenarioName
     */
    public BtsScenarioTask(BtsConnection connection, ScenarioControl statusMonitor, int btsIndex, int timeout,
            int retries, long retryInterval,
            long pollInterval, String scenarioName) {
        super();

        initialize(connection, statusMonitor, scenarioName, btsIndex, timeout);
        StringBuffer params = new StringBuffer();
        params.append(formatParameter(strings[4], Integer.valueOf(btsIndex)));
        params.append(formatParameter(strings[0], Integer.valueOf(timeout)));
        params.append(formatParameter(strings[2], Integer.valueOf(retries)));
        params.append(formatParameter(strings[1], Long.valueOf(retryInterval)));
        params.append(formatParameter(strings[3], Long.valueOf(pollInterval)));

        this.parameters = params.toString();

        store = TestSuiteRegistry.getInstance();
    }

    /**
     * Constructor for scenarios that have same parameters as above but
     * targeted at a specific node, besides the BTS.
     *
     * @param connection
     * @param statusMonitor
     * @param btsIndex
     * @param timeout
     * @param retries
     * @param retryInterval
     * @param pollInterval
     * @param scenarioName
     * @param target the node to also send the message to
     */
    public BtsScenarioTask(BtsConnection connection, ScenarioControl statusMonitor, int btsIndex, int timeout,
            int retries, long retryInterval,
            long pollInterval, String scenarioName, BtsMessage.NodeType target) {
        this(connection, statusMonitor, btsIndex, timeout, retries, retryInterval, pollInterval, scenarioName);
        this.nodeType = target;
    }

    /**
     * Constructor for scenarios that have a text parameter.
     *
     * @param connection
     * @param statusMonitor
     * @param scenarioName
     * @param btsIndex
     * @param prefix
     */
    public BtsScenarioTask(BtsConnection connection, ScenarioControl statusMonitor, String scenarioName,
            int btsIndex, String prefix) {
        this(connection, statusMonitor, scenarioName, btsIndex, prefix, -1);
    }

    /**
     * Constructor for scenarios that have same parameters as the one above but
     * targeted at a specific node, besides the BTS.
     *
     * @param connection
     * @param statusMonitor
     * @param scenarioName
     * @param btsIndex
     * @param prefix
     * @param target the node to also send the message to
     */
    public BtsScenarioTask(BtsConnection connection, ScenarioControl statusMonitor, String scenarioName,
            int btsIndex, String prefix, BtsMessage.NodeType target) {
        this(connection, statusMonitor, scenarioName, btsIndex, prefix, -1);

        this.nodeType = target;
    }

    /**
     * Constructor for scenarios that have a text parameter and an optional
     * timeout.
     *
     * @param connection
     * @param statusMonitor
     * @param scenarioName
     * @param btsIndex
     * @param prefix
     * @param timeout
     */
    public BtsScenarioTask(BtsConnection connection, ScenarioControl statusMonitor, String scenarioName,
            int btsIndex, String prefix, int timeout) {
        this(connection, statusMonitor, scenarioName, btsIndex, prefix, timeout, -1);
    }

    /**
     * Constructor for scenarios that have same parameters as the one above but
     * targeted at a specific node, besides the BTS.
     *
     * @param connection
     * @param statusMonitor
     * @param scenarioName
     * @param btsIndex
     * @param prefix
     * @param timeout
     * @param target the node to also send the message to
     */
    public BtsScenarioTask(BtsConnection connection, ScenarioControl statusMonitor,
            String scenarioName, int btsIndex, String prefix, int timeout, BtsMessage.NodeType target) {
        this(connection, statusMonitor, scenarioName, btsIndex, prefix, timeout);
        this.nodeType = target;
    }

    /**
     * Constructor for scenarios that have a text parameter and two optional
     * integer parameters; a value of -1 leaves an optional parameter out.
     *
     * @param connection
     * @param statusMonitor
     * @param scenarioName
     * @param btsIndex
     * @param prefix
     * @param timeout
     * @param radiusSeed
     */
    public BtsScenarioTask(BtsConnection connection, ScenarioControl statusMonitor, String scenarioName,
            int btsIndex, String prefix, int timeout, int radiusSeed) {
        super();

        initialize(connection, statusMonitor, scenarioName, btsIndex, -1);
        StringBuffer params = new StringBuffer();
        try {
            params.append(formatParameter(strings[14], Integer.valueOf(btsIndex)));
            params.append(formatParameter(strings[13], prefix));
            if (timeout != -1) {
                params.append(formatParameter(strings[16], Integer.valueOf(timeout)));
            }
        } catch (IllegalStateException e) {
            throw e;
        }
        try {
            if (radiusSeed != -1) {
                params.append(formatParameter(strings[15], Integer.valueOf(radiusSeed)));
            }
        } catch (IllegalStateException e) {
            throw e;
        }

        this.parameters = params.toString();

        store = TestSuiteRegistry.getInstance();
    }

    /**
     * Constructor for scenarios that have same parameters as the one above but
     * targeted at a specific node, besides the BTS.
     *
     * @param connection
     * @param statusMonitor
     * @param scenarioName
     * @param btsIndex
     * @param prefix
     * @param timeout
     * @param radiusSeed
     * @param target the node to also send the message to
     */
    public BtsScenarioTask(BtsConnection connection, ScenarioControl statusMonitor,
            String scenarioName, int btsIndex, String prefix, int timeout, int radiusSeed,
            BtsMessage.NodeType target) {
        this(connection, statusMonitor, scenarioName, btsIndex, prefix, timeout, radiusSeed);
        this.nodeType = target;
    }

    /**
     * Constructor for scenarios that have integer and long parameters and an
     * optional on/off flag.
     *
     * @param connection
     * @param statusMonitor
     * @param scenarioName
     * @param btsIndex
     * @param maxRetries
     * @param minRetries
     * @param retryInterval
     * @param retryTStep
     * @param firstAmplitude
     * @param resetOnSuccess
     */
    public BtsScenarioTask(BtsConnection connection, ScenarioControl statusMonitor, String scenarioName,
            int btsIndex, int maxRetries, int minRetries, long retryInterval, long retryTStep,
            long firstAmplitude, Boolean resetOnSuccess) {
        super();

        this.initialize(connection, statusMonitor, scenarioName, btsIndex, minRetries);
        StringBuffer params = new StringBuffer();
        params.append(formatParameter(strings[26], Integer.valueOf(btsIndex)));
        params.append(formatParameter(strings[25], Integer.valueOf(maxRetries)));
        params.append(formatParameter(strings[23], Integer.valueOf(minRetries)));
        params.append(formatParameter(strings[22], Long.valueOf(retryInterval)));
        params.append(formatParameter(strings[21], Long.valueOf(retryTStep)));
        params.append(formatParameter(strings[24], Long.valueOf(firstAmplitude)));
        params.append(formatOptional(resetOnSuccess));

        this.parameters = params.toString();

        this.store = TestSuiteRegistry.getInstance();
    }

    /**
     * Constructor for scenarios that have same parameters as the one above but
     * targeted at a specific node, besides the BTS.
     *
     * @param connection
     * @param statusMonitor
     * @param scenarioName
     * @param btsIndex
     * @param maxRetries
     * @param minRetries
     * @param retryInterval
     * @param retryTStep
     * @param firstAmplitude
     * @param resetOnSuccess
     * @param target the node to also send the message to
     */
    public BtsScenarioTask(BtsConnection connection, ScenarioControl statusMonitor, String scenarioName,
            int btsIndex, int maxRetries, int minRetries, long retryInterval, long retryTStep,
            long firstAmplitude, Boolean resetOnSuccess, BtsMessage.NodeType target) {
        this(connection, statusMonitor, scenarioName, btsIndex, maxRetries, minRetries, retryInterval, retryTStep, firstAmplitude, resetOnSuccess);
        this.nodeType = target;
    }

    /**
     * Constructor for scenarios that have specialized parameters and an
     * optional on/off flag.
     *
     * @param connection
     * @param statusMonitor
     * @param scenarioName
     * @param btsIndex
     * @param maxRetries
     * @param minRetries
     * @param retryInterval
     * @param retryTStep
     * @param nextRbIdx
     * @param sysFunction
     * @param resetOnSuccess
     */
    public BtsScenarioTask(BtsConnection connection, ScenarioControl statusMonitor, String scenarioName,
            int btsIndex, int maxRetries, int minRetries, long retryInterval, long retryTStep, int nextRbIdx,
            String sysFunction, Boolean resetOnSuccess) {
        super();

        initialize(connection, statusMonitor, scenarioName, btsIndex, minRetries);
        StringBuffer params = new StringBuffer();
        params.append(formatParameter(strings[41], Integer.valueOf(btsIndex)));
        params.append(formatParameter(strings[38], Integer.valueOf(maxRetries)));
        params.append(formatParameter(strings[37], Integer.valueOf(minRetries)));
        params.append(formatParameter(strings[35], Long.valueOf(retryInterval)));
        params.append(formatParameter(strings[36], Long.valueOf(retryTStep)));
        params.append(formatParameter(strings[40], Integer.valueOf(nextRbIdx)));
        params.append(formatParameter(strings[39], sysFunction));
        params.append(formatOptional(resetOnSuccess));

        this.parameters = params.toString();

        store = TestSuiteRegistry.getInstance();
    }

    /**
     * Constructor for scenarios that have same parameters as the one above but
     * targeted at a specific node, besides the BTS.
     *
     * @param connection
     * @param statusMonitor
     * @param scenarioName
     * @param btsIndex
     * @param maxRetries
     * @param minRetries
     * @param retryInterval
     * @param retryTStep
     * @param nextRbIdx
     * @param sysFunction
     * @param resetOnSuccess
     * @param target
     */
    public BtsScenarioTask(BtsConnection connection, ScenarioControl statusMonitor, String scenarioName,
            int btsIndex, int maxRetries, int minRetries, long retryInterval, long retryTStep, int nextRbIdx,
            String sysFunction, Boolean resetOnSuccess, BtsMessage.NodeType target) {
        this(connection, statusMonitor, scenarioName, btsIndex, maxRetries, minRetries, retryInterval, retryTStep, nextRbIdx, sysFunction, resetOnSuccess);
        this.nodeType = target;
    }

    /**
     * Constructor for CoreAsset scenarios which have integer, long and text
     * parameters.
     */
    public BtsScenarioTask(BtsConnection connection, ScenarioControl statusMonitor, String scenarioName,
            int btsIndex, int maxRetries, int minRetries, long retryInterval, long retryTStep, long setBins,
            int nextRbIdx, String sysFunction, Boolean resetOnSuccess) {
        super();

        this.initialize(connection, statusMonitor, scenarioName, btsIndex, minRetries);
        StringBuffer params = new StringBuffer();
        params.append(formatParameter(strings[31], Integer.valueOf(btsIndex)));
        params.append(formatParameter(strings[27], Integer.valueOf(maxRetries)));
        params.append(formatParameter(strings[29], Integer.valueOf(minRetries)));
        params.append(formatParameter(strings[28], Long.valueOf(retryInterval)));
        params.append(formatParameter(strings[30], Long.valueOf(retryTStep)));
        params.append(formatParameter(strings[33], Long.valueOf(setBins)));
        params.append(formatParameter(strings[32], Integer.valueOf(nextRbIdx)));
        params.append(formatParameter(strings[34], sysFunction));
        params.append(formatOptional(resetOnSuccess));

        this.parameters = params.toString();

        this.store = TestSuiteRegistry.getInstance();
    }

    /**
     * Constructor for CoreAsset scenarios which have integer, long and text
     * parameters, targeted at a specific node, besides the BTS.
     *
     * @param connection
     * @param statusMonitor
     * @param scenarioName
     * @param btsIndex
     * @param maxRetries
     * @param minRetries
     * @param retryInterval
     * @param retryTStep
     * @param setBins
     * @param nextRbIdx
     * @param sysFunction
     * @param resetOnSuccess
     * @param target the node to also send the message to
     */
    public BtsScenarioTask(BtsConnection connection, ScenarioControl statusMonitor, String scenarioName,
            int btsIndex, int maxRetries, int minRetries, long retryInterval, long retryTStep, long setBins,
            int nextRbIdx, String sysFunction, Boolean resetOnSuccess, BtsMessage.NodeType target) {
        this(connection, statusMonitor, scenarioName, btsIndex, maxRetries, minRetries, retryInterval, retryTStep, setBins, nextRbIdx, sysFunction, resetOnSuccess);
        this.nodeType = target;
    }

    /**
     * Constructor for scenarios whose parameters are added by the subclass
     * with {@link #addParameter(String, Object)}.
     *
     * @param connection
     * @param statusMonitor
     * @param scenarioName
     * @param btsIndex
     * @param target the node to also send the message to
     */
    protected BtsScenarioTask(BtsConnection connection, ScenarioControl statusMonitor, String scenarioName,
            int btsIndex, BtsMessage.NodeType target) {
        super();

        initialize(connection, statusMonitor, scenarioName, btsIndex, -1);
        this.parameters = "";
        this.nodeType = target;

        store = TestSuiteRegistry.getInstance();
    }

    /**
     * Adds one parameter to the parameters of the scenario.
     *
     * @param key
     * @param value
     */
    protected void addParameter(String key, Object value) {
        parameters = parameters + formatParameter(key, value);
    }

    /**
     * Builds the text of one parameter from its key and value. Also used to
     * provide a consistent interface as the proxy in action classes.
     *
     * @param key
     * @param value
     * @return
     */
    protected String formatParameter(String key, Object value) {
        return new StringBuilder(strings[53]).append(key).append("").append(value).append(strings[54]).append(key).append("").toString();
    }

    /**
     * @return the parameters of the scenario.
     */
    protected String getParameters() {
        return parameters;
    }

    /**
     * Formats an optional boolean parameter.
     *
     * @param param
     * @return the formatted parameter if param is not null or an
     * empty string if it is null.
     */
    protected String formatOptional(Boolean param) {
        String result = "";
        if (param != null) {
            result = formatParameter(strings[55], param);
        }
        return result;
    }

    private int timeoutSeconds = -1;
    ActionListener timeoutListener = null;
    boolean started = false;

    private Logger logger;
    private BtsMessage.NodeType nodeType = BtsMessage.NodeType.BTS;

    int scenarioId;

    boolean sentPending = false;

    private CyclicBarrier barrier;
    private final AtomicBoolean awaited = new AtomicBoolean();
    private TestCallbackRegistry tracker;

    protected boolean monitoring;

    private static final String[] strings;
    static {
        TEXT_D = decode("");
        TEXT_N = decode("");
        TEXT_B = decode("");
        TEXT_L = decode("");
        TEXT_G = decode("");
        TEXT_Q = decode("");
        TEXT_F = decode("");
        TEXT_T = decode("");
        TEXT_J = decode("");
        TEXT_P = decode("");
        TEXT_R = decode("");
        TEXT_K = decode("");
        TEXT_U = decode("");
        TEXT_Z = decode("");
        TEXT_C = decode("");
        TEXT_E = decode("");
        TEXT_W = decode("");
        TEXT_I = decode("");
        TEXT_S = decode("");
        TEXT_X = decode("");
        TEXT_M = decode("");
        TEXT_Y = decode("");
        TEXT_O = decode("");
        TEXT_V = decode("");

        String[] str = new String[56];
        str[0] = decode("");
        str[1] = decode("");
        str[2] = decode("");
        str[3] = decode("");
        str[4] = decode("");
        str[5] = decode("");
        str[6] = decode("");
        str[7] = decode("");
        str[8] = decode("");
        str[9] = decode("");
        str[10] = decode("");
        str[11] = decode("");
        str[12] = decode("");
        str[13] = decode("");
        str[14] = decode("");
        str[15] = decode("");
        str[16] = decode("");
        str[17] = decode("");
        str[18] = decode("");
        str[19] = decode("");
        str[20] = decode("");
        str[21] = decode("");
        str[22] = decode("");
        str[23] = decode("");
        str[24] = decode("");
        str[25] = decode("");
        str[26] = decode("");
        str[27] = decode("");
        str[28] = decode("");
        str[29] = decode("");
        str[30] = decode("");
        str[31] = decode("");
        str[32] = decode("");
        str[33] = decode("");
        str[34] = decode("");
        str[35] = decode("");
        str[36] = decode("");
        str[37] = decode("");
        str[38] = decode("");
        str[39] = decode("");
        str[40] = decode("");
        str[41] = decode("");
        str[42] = decode("");
        str[43] = decode("");
        str[44] = decode("");
        str[45] = decode("");
        str[46] = decode("");
        str[47] = decode("");
        str[48] = decode("");
        str[49] = decode("");
        str[50] = decode("");
        str[51] = decode("");
        str[52] = decode("");
        str[53] = decode("");
        str[54] = decode("");
        str[55] = decode("");
        strings = str;
    }

    /**
     * Removes the XOR mask from a stored text and interns the result.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = 0;
        boolean decodeNext = length == 1;
        while (true) {
            if (decodeNext) {
                char charAt = chars[i];
                char c1;
                switch (i % 5) {
                    case 0:
                        c1 = 'g';
                        break;

                    case 1:
                        c1 = '#';
                        break;

                    case 2:
                        c1 = '[';
                        break;

                    case 3:
                        c1 = '^';
                        break;

                    default:
                        c1 = 'e';
                        break;
                }
                chars[i] = (char) (charAt ^ c1);
                i++;
                decodeNext = false;
                continue;
            }
            if (length <= i) {
                return new String(chars).intern();
            }
            decodeNext = true;
        }
    }

    /**
     * Sets up a BtsScenarioTask to send a CoreAsset scenario.
     *
     * @param connection The BTS connection used to send the message and
     * register listeners.
     * @param statusMonitor The scenario status monitor, where status updates are
     * posted.
     * @param scenarioName A name of the scenario.
     * @param btsIndex An index of the target BTS.
     * @param timeout the maximum length of the response in seconds. A value
     * that is not positive disables it.
     */
    private void initialize(BtsConnection connection, ScenarioControl statusMonitor, String scenarioName,
            int btsIndex, int timeout) {
        barrier = new CyclicBarrier(2);

        logger = Logger.getLogger(getClass());
        this.connection = connection;
        this.statusReporter = statusMonitor;

        this.scenarioName = scenarioName;
        this.btsIndex = btsIndex;

        this.timeoutSeconds = timeout;
        connection.addConnectionInfoListener(this);

        this.tracker = TestCallbackRegistry.getInstance();

        this.timeoutListener = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent event) {
                onTimeout();
            }
        };
    }

    /**
     * Starts this commands execution.
     *
     * @throws IllegalStateException if called more than once
     */
    @Override
    public void start() {
        try {
            logger.debug(strings[42]);
            if (started) {
                throw new IllegalStateException(strings[43]);
            }
        } catch (IllegalStateException e) {
            throw e;
        }
        started = true;

        new AsyncTask() {


            @Override
            protected Object execute() {
                return BtsScenarioTask.this.execute();
            }
        }.start();
    }

    /**
     * Sends the scenario request to BTS and handles the first response.
     *
     * @return true in snapshot mode; false otherwise
     */
    protected Object execute() {
        int rFlag = TestSuiteRegistry.flag;
        try {
            logger.debug(strings[10]);
            if (CoreAssetFactory.isSnapshotMode()) {
                logger.debug(strings[11]);

                statusReporter.reportScenarioStatus(scenarioName, btsIndex, 85);

                return true;
            }
        } catch (IllegalStateException e) {
            throw e;
        }

        scenarioId = connection.createScenario();

        CabinetTestRequest message = new CabinetTestRequest(scenarioId, scenarioName, parameters, nodeType);
        connection.sendToBTS(message);
        BtsMessage response = connection.receiveFromBTS(scenarioId, 200000L);

        if (response instanceof CabinetTestResponse) {
            CabinetTestResponse testResponse = (CabinetTestResponse) response;
            try {
                if (testResponse.getResultCode() != 34) {
                    reportFailure(testResponse.getResultCode());
                    return false;
                }
            } catch (IllegalStateException e) {
                throw e;
            }
            awaited.set(true);
            activate();

            awaitBarrier();
            if (rFlag == 0) {
                return false;
            }
        }
        if (response instanceof NackMessage) {
            statusReporter.reportScenarioStatus(scenarioName, btsIndex, 68);
            if (rFlag == 0) {
                return false;
            }
        }

        logger.error(strings[12]);

        statusReporter.reportError(28);

        return false;
    }

    /**
     * Report failure for the given failure code received as response to CoreAsset
     * scenario request
     */
    private void reportFailure(int failureCode) {
        int rFlag = TestSuiteRegistry.flag;
        switch (failureCode) {
            case 42:
                statusReporter.reportScenarioStatus(scenarioName, btsIndex, 6);
                if (rFlag == 0) {
                    return;
                }
            case 58:
                statusReporter.reportScenarioStatus(scenarioName, btsIndex, 10);
                if (rFlag == 0) {
                    return;
                }
            case 59:
                statusReporter.reportScenarioStatus(scenarioName, btsIndex, 11);
                if (rFlag == 0) {
                    return;
                }
            case 105:
                statusReporter.reportScenarioStatus(scenarioName, btsIndex, 15);
                if (rFlag == 0) {
                    return;
                }
            case 106:
                statusReporter.reportScenarioStatus(scenarioName, btsIndex, 16);
                if (rFlag == 0) {
                    return;
                }
            case 107:
                statusReporter.reportScenarioStatus(scenarioName, btsIndex, 17);
                if (rFlag == 0) {
                    return;
                }
            case 108:
                statusReporter.reportScenarioStatus(scenarioName, btsIndex, 18);
                if (rFlag == 0) {
                    return;
                }
            case 60:
                statusReporter.reportScenarioStatus(scenarioName, btsIndex, 12);
                if (rFlag == 0) {
                    return;
                }
            case 61:
                statusReporter.reportScenarioStatus(scenarioName, btsIndex, 13);
                if (rFlag == 0) {
                    return;
                }
            case 62:
                statusReporter.reportScenarioStatus(scenarioName, btsIndex, 14);
                if (rFlag == 0) {
                    return;
                }
            default:
                statusReporter.reportScenarioStatus(scenarioName, btsIndex, -1);
                return;
        }
    }

    /**
     * Activates this Scenario: registers it, reports it and schedules the
     * timeout if one is set.
     */
    protected void activate() {
        tracker.registerStep(this, scenarioId);
        statusReporter.reportScenarioStatus(scenarioName, btsIndex, 1);
        BtsTestCell cell = new BtsTestCell(scenarioName, scenarioId, true, btsIndex);
        try {
            store.addEntry(cell);

            if (timeoutSeconds > 0) {
                TaskTimer.getInstance().schedule(timeoutListener, timeoutSeconds * MS_PER_SECOND);
            }
        } catch (IllegalStateException e2) {
            throw e2;
        }
    }

    /**
     * Sends a pending message to BTS. Pending requests can be sent also through the
     * TestCallbackRegistry.
     *
     * @return false if the registry entry vanished between the two lookups,
     * true otherwise.
     */
    @Override
    public boolean sendPending() {
        if (store.findEntry(btsIndex, scenarioName) == null) {
            return true;
        }
        BtsTestCell entry = store.findEntry(btsIndex, scenarioName);
        try {
            if (entry == null) {
                return false;
            }
        } catch (IllegalStateException e) {
            throw e;
        }
        CancelMessage pendingMsg = new CancelMessage(entry.getId(), scenarioName, nodeType);
        try {
            connection.sendToBTS(pendingMsg);

            sentPending = true;

            if (!monitoring) {
                startMonitor();
                monitoring = true;
            }
        } catch (IllegalStateException e1) {
            throw e1;
        }
        return true;
    }

    /**
     * Starts waiting for the BTS responses in a separate task.
     */
    private void startMonitor() {
        new AsyncTask() {

            @Override
            protected Object execute() {
                BtsScenarioTask.this.waitForResponse();
                return null;
            }
        }.start();
    }

    /**
     * Waits for the scenario results from BTS. A final result (34 or 39)
     * terminates this <code>TestStep</code>. A NACK after a pending request is
     * reported to the status monitor. When nothing is received, the step is
     * reported and cleaned up.
     */
    protected void waitForResponse() {
        int rFlag = TestSuiteRegistry.flag;
        while (true) {

            BtsMessage response = connection.receiveFromBTS(scenarioId, 200000L);

            if (response instanceof CodedMessage && sentPending) {
                int resultCode = ((CodedMessage) response).getCode();
                try {
                    tracker.onStepResult(scenarioId, resultCode);

                    reportResult(resultCode);

                    if (resultCode != 34
                            && resultCode != 39) {
                        continue;
                    }
                } catch (IllegalStateException e) {
                    throw e;
                }
                cleanup();

                return;
            }
            if (response instanceof NackMessage && sentPending) {
                statusReporter.reportStepStatus(btsIndex, 68);
                sentPending = false;
                if (rFlag == 0) {
                    continue;
                }
            }
            if (response == null) {
                statusReporter.reportStepStatus(btsIndex, 1);
                cleanup();
                return;
            }
        }
    }

    /**
     * Reports the result.
     */
    private void reportResult(int resultCode) {
        int rFlag = TestSuiteRegistry.flag;
        switch (resultCode) {
            case 34:
                statusReporter.reportStepStatus(btsIndex, 1);
                if (rFlag == 0) {
                    return;
                }
            case 39:
                statusReporter.reportStepStatus(btsIndex, 2);
                if (rFlag == 0) {
                    return;
                }
            case 58:
                statusReporter.reportStepStatus(btsIndex, 10);
                if (rFlag == 0) {
                    return;
                }
            case 59:
                statusReporter.reportStepStatus(btsIndex, 11);
                if (rFlag == 0) {
                    return;
                }
            case 105:
                statusReporter.reportStepStatus(btsIndex, 15);
                if (rFlag == 0) {
                    return;
                }
            case 106:
                statusReporter.reportStepStatus(btsIndex, 16);
                if (rFlag == 0) {
                    return;
                }
            case 107:
                statusReporter.reportStepStatus(btsIndex, 17);
                if (rFlag == 0) {
                    return;
                }
            case 108:
                statusReporter.reportStepStatus(btsIndex, 18);
                if (rFlag == 0) {
                    return;
                }
            default:
                statusReporter.reportStepStatus(btsIndex, -1);
                return;
        }
    }

    /**
     * Removes the scenario from the registry and the connection, then waits
     * on the barrier if the activated start still waits there.
     */
    private void cleanup() {
        store.removeEntry(scenarioId);
        connection.deleteScenario(scenarioId);
        connection.removeConnectionInfoListener(this);
        if (awaited.compareAndSet(true, false)) {
            awaitBarrier();
        }
    }

    private void awaitBarrier() {
        try {
            barrier.await();
        } catch (InterruptedException ex) {
            throw new IllegalThreadStateException();
        } catch (BrokenBarrierException ex) {
            throw new IllegalThreadStateException();
        }
    }

    /**
     * Finds out the node where messages should be sent.
     *
     * @return the NodeType of the node this task communicates to.
     */
    public BtsMessage.NodeType getTarget() {
        return nodeType;
    }

    /**
     * Defines to which kind of node this task should send the messages it
     * generates and receives.
     *
     * @param target some node type
     */
    public void setTarget(BtsMessage.NodeType target) {
        this.nodeType = target;
    }

    /**
     * Aborts the TestStep, reports it to ScenarioControl and cleans up.
     */
    @Override
    public boolean stop() {
        statusReporter.reportStepStatus(btsIndex, 1);
        cleanup();
        return true;
    }

    /**
     * Sends the pending message again.
     */
    @Override
    public void onTimeout() {
        sendPending();
    }
}
