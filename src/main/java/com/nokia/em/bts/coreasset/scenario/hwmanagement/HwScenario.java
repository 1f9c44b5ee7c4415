package com.nokia.em.bts.coreasset.scenario.hwmanagement;

import org.apache.log4j.Logger;
import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.HmRequestMessage;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;
import com.nokia.em.poseidon.util.xml.XmlUtil;

/**
 * Hardware management scenario.
 */
public class HwScenario implements Scenario {

    /**
     * Encoded message texts, decoded once when the class is loaded.
     */
    private static final String[] strings;

    static {
        String[] encoded = {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", ""
        };
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            strings[i] = decode(encoded[i]);
        }
    }

    /**
     * Reference to logger object. Used for logging current actions.
     */
    private Logger logger = Logger.getLogger(this.getClass());

    /**
     * Holds reference to core asset scenario callback object.
     * Used in order to notify core asset on scenario states (error, done).
     */
    private HwStateCallback callback;

    /**
     * Current object's scenario id. Each scenario has unique id.
     */
    private int scenarioId;

    /**
     * Holds reference to current connection that is used in order to send request.
     */
    private BtsConnection connection;

    /**
     * Holds hardware management request that is sent to RP.
     */
    StringBuffer request;

    /**
     * Represents whether current object is running or not.
     */
    boolean running;
    
    /**
     * Indicates from which node message should be addressed.
     * By default BTS.
     */
    private BtsMessage.NodeType messageSource = BtsMessage.NodeType.BTS;

    /**
     * Decodes an encoded message text.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 102;
                    break;
                case 1:
                    key = 50;
                    break;
                case 2:
                    key = 60;
                    break;
                case 3:
                    key = 10;
                    break;
                default:
                    key = 10;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Constructor that creates hardware management scenario object with
     * specific BTS connection, scenario callback, cell id and request data.
     * @param connection Reference to current connection that should be
     *                   used in order to communicate with RP.
     * @param callback   Reference to core asset scenario callback
     *                   object that should be used in order to notify core
     *                   asset on scenario states (error, done).
     * @param cellId     Cell id to which request should be addressed.
     * @param data       Data that should be associated with both request
     *                   and response objects, as additional information.
     */
    public HwScenario(BtsConnection connection, HwStateCallback callback,
        int cellId, String data) {

        // Store relevant data.
        this.connection = connection;
        this.callback = callback;

        // Get and format hardware management request.
        request = new StringBuffer();
        request.append(strings[14]);
        request.append(cellId);
        request.append(strings[15]);

        // Check whether data is specified.
        if (data != null)  {

            // Append data to request.
            request.append(strings[16]);
            request.append(data);
            request.append(strings[18]);
        }
        else {
            // Set empty value for data tag.
            request.append(strings[13]);
            request.append(strings[17]);
        }
    }

    /**
     * Constructor that creates hardware management scenario object with
     * specific BTS connection, scenario callback, cell id and request data.
     * @param connection Reference to current connection that should be
     *                   used in order to communicate with RP.
     * @param callback   Reference to core asset scenario callback
     *                   object that should be used in order to notify core
     *                   asset on scenario states (error, done).
     * @param cellId     Cell id to which request should be addressed.
     * @param data       Data that should be associated with both request
     *                   and response objects, as additional information.
     * @param messageSource Indicates from which node message should be addressed.
     */
    public HwScenario(BtsConnection connection, HwStateCallback callback,
                      int cellId, String data, BtsMessage.NodeType messageSource) {
        this(connection, callback, cellId, data);
        this.messageSource = messageSource;
    }


    public HwScenario(BtsConnection connection, HwStateCallback callback,
        String content) {

        // Store relevant data.
        this.connection = connection;
        this.callback = callback;

        // Get and format hardware management request.
        request = new StringBuffer();

        // Check whether data is specified.
        if (content != null)  {

            // Append data to request.
            request.append(strings[8]);
            request.append(XmlUtil.escape(content));
            request.append(strings[7]);
        }
        else {
            // Set empty value for data tag.
            request.append(strings[9]);
            request.append(strings[6]);
        }
    }


    /**
     * Constructor that creates hardware management scenario object with
     * specific BTS connection, scenario callback, cell id and request data.
     * @param connection Reference to current connection that should be
     *                   used in order to communicate with RP.
     * @param callback   Reference to core asset scenario callback
     *                   object that should be used in order to notify core
     *                   asset on scenario states (error, done).
     * @param content    Data that should be associated with both request
     *                   and response objects, as additional information.
     * @param messageSource Indicates from which node message should be addressed.
     */
    public HwScenario(BtsConnection connection, HwStateCallback callback,
                      String content, BtsMessage.NodeType messageSource) {
        this(connection, callback, content);
        this.messageSource = messageSource;
    }


    /**
     * Constructor that creates hardware management scenario object with
     * specific BTS connection, scenario callback and scenario id.
     * Content is set to empty value.
     * @param connection Reference to current connection that should be
     *                   used in order to communicate with RP.
     * @param callback   Reference to core asset scenario callback
     *                   object that should be used in order to notify core
     *                   asset on scenario states (error, done).
     * @param scenarioId Scenario id to use.
     */
    public HwScenario(BtsConnection connection, HwStateCallback callback,
            int scenarioId) {

        // Store relevant data.
        this.connection = connection;
        this.callback = callback;

        // Get and format hardware management request.
        request = new StringBuffer();
        request.append(strings[11]);
        request.append(scenarioId);
        request.append(strings[10]);
    }

    /**
     * Constructor that creates hardware management scenario object with
     * specific BTS connection, scenario callback and scenario id.
     * Content is set to empty value.
     * @param connection Reference to current connection that should be
     *                   used in order to communicate with RP.
     * @param callback   Reference to core asset scenario callback
     *                   object that should be used in order to notify core
     *                   asset on scenario states (error, done).
     * @param scenarioId Scenario id to use.
     * @param messageSource Indicates from which node message should be addressed.
     */
    public HwScenario(BtsConnection connection, HwStateCallback callback,
                      int scenarioId, BtsMessage.NodeType messageSource) {
        this(connection, callback, scenarioId);
        this.messageSource = messageSource;
    }

    /**
     * Implements start method of Scenario interface; Used in order to start
     * this scenario. Method throws an exception if scenario is already running.
     */
    @Override
    public void start() {

        // Check whether scenario is running.
        if (this.running) {
            // Throw error.
            throw new IllegalStateException(strings[12]);
        }

        // Set running state to true.
        this.running = true;

        // Create asynchronous subtask based on hardware management
        // scenario task and start it.
        new HwScenarioTask(this).start();
    }

    /**
     * Nothing to stop: the request runs to its end. Always returns true.
     */
    @Override
    public boolean stop() {
        return true;
    }

    /**
     * Used in order to execute current hardware management scenario.
     * Scenario callback is notified about the resulting status.
     * Always returns true.
     */
    protected Object execute() {

        // Check with core asset mode.
        if (CoreAssetFactory.isSnapshotMode()) {
            // Set log entry.
            logger.debug(strings[3]);

            // Notify scenario error to core asset.
            callback.notifyError(85);

            // Rerurn success.
            return true;
        }

        // Create new scenario on connection.
        this.scenarioId = this.connection.createScenario();

        // Create request message based on request data.
        HmRequestMessage requestMessage = new HmRequestMessage(this.scenarioId,
            request.toString(), this.messageSource);

        // Send request on connection.
        this.connection.sendToBTS(requestMessage);

        // Receive response object from scenario, with special time-out
        // specified.
        BtsMessage response = this.connection.receiveFromBTS(this.scenarioId,
            60000L);

        // Delete created scenario from connection.
        this.connection.deleteScenario(this.scenarioId);

        // Check whether scenario returned response message.
        if (response instanceof ResponseMessage) {

            // Typecast given response to internal status message wrapper object.
            ResponseMessage responseMessage = (ResponseMessage) response;

            // Check whether request has finished successfully.
            if (responseMessage.isSuccess()) {
                // Set data log entry.
                logger.debug(strings[0]);

                // Notify scenario callback that scenario has finished.
                this.callback.notifyDone();
            }
            else {
                // Set data log entry.
                logger.debug(strings[2]);

                // Nwescenario has finished with fail.
                this.callback.notifyError(responseMessage.getErrorCode());
            }
        }
        else
        // Check whether NACK message has been received:
        if (response instanceof NackMessage) {
            // Set data log entry.
            logger.debug(strings[5]);

            // Notify scenario has finished with fail
            // (by providing appropriate error code).
            this.callback.notifyError(HwStateCallback.CAUSE_NOT_READY);
        }
        else
        // Check whether scenario function returned no value at all (timeout).
        if (response == null) {
            // Set log entry.
            logger.error(strings[4]);

            // Notify scenario has finished without a reply.
            this.callback.notifyError(87);
        }
        else {
            // Set data log entry.
            logger.error(strings[1]);

            // Notify scenario has finished with fail
            // (by providing appropriate error code).
            this.callback.notifyError(HwStateCallback.CAUSE_FAILED);
        }

        // Return sucess.
        return true;
    }

    public BtsMessage.NodeType getMessageSource() {
        return messageSource;
    }

    public void setMessageSource(BtsMessage.NodeType messageSource) {
        this.messageSource = messageSource;
    }
}
