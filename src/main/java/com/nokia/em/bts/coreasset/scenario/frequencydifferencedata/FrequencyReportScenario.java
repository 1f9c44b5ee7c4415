/*
 * Holds the connection, controller, origin and text for one report request, and starts a
 * ReportTask that reads these package-private fields. The started flag blocks a second start until
 * ReportTask.cleanup clears it. stop only logs and returns true; it neither interrupts the running
 * task nor deletes its scenario.
 */
package com.nokia.em.bts.coreasset.scenario.frequencydifferencedata;

import org.apache.log4j.Logger;

import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

public class FrequencyReportScenario implements Scenario {

    public FrequencyReportScenario(
            BtsConnection conn, ReportController controller) {
        this.logger = Logger.getLogger(getClass());
        this.connection = conn;
        this.controller = controller;
    }

    public FrequencyReportScenario(
            BtsConnection conn, ReportController controller, NodeType origin) {
        this(conn, controller);
        // Replaces the BTS default set by the field initializer.
        this.origin = origin;
    }

    public FrequencyReportScenario(
            BtsConnection conn, ReportController controller, NodeType origin, String text) {
        this(conn, controller, origin);
        // text stays null unless this constructor is used, and ReportTask passes it unchanged into
        // the ScenarioConfigMessage.
        this.text = text;
    }

    @Override
    public void start() {
        if (started) throw new IllegalStateException(MESSAGES[0]);
        started = true;
        new ReportTask(this).start();
    }

    @Override
    public boolean stop() {
        // The scenario holds no scenario id, because ReportTask keeps its own, so stop has no id
        // to delete.
        logger.debug(MESSAGES[1]);
        return true;
    }


    boolean started = false;

    BtsConnection connection;
    Logger logger;
    ReportController controller;
    NodeType origin = NodeType.BTS;
    String text;

    private static final int[] XOR_KEY = { 87, 78, 1, 70, 98 };

    private static final String[] MESSAGES = { decode(""), decode("") };

    // Log and error texts are stored XOR-encoded and decoded when the class loads.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int n = 0; n < chars.length; n++) {
            chars[n] ^= XOR_KEY[n % XOR_KEY.length];
        }
        return new String(chars).intern();
    }

}
