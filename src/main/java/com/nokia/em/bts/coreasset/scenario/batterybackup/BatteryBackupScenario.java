/*
 * Gets time values from a base station for a BatteryBackupHandler in two ways. start() launches a
 * ScenarioTask that sends one request and passes the reply to the handler. Each TimeValueMessage
 * that the connection delivers to btsNotificationReceived is also passed to the handler. The
 * running field is shared with ScenarioTask: start sets it, the task's cleanup clears it, and a
 * second start in between throws.
 */
package com.nokia.em.bts.coreasset.scenario.batterybackup;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.TimeValueMessage;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.connection.BtsNotificationListener;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

import org.apache.log4j.Logger;

public class BatteryBackupScenario implements Scenario, BtsNotificationListener
{
    BtsConnection connection;
    BatteryBackupHandler handler;
    boolean running;
    /**
     * Static, so it is shared by every instance and read by ScenarioTask when its execute runs.
     */
    public static int flag;
    Logger logger = Logger.getLogger(getClass());
    /**
     * Read by ScenarioTask when it builds its request, so a change must be made before start to
     * affect that request.
     */
    BtsMessage.NodeType destination = BtsMessage.NodeType.BTS;
    private static final String[] MESSAGES = {
            decode("", 14, 45, 110, 54, 119),
            decode("", 14, 45, 110, 54, 119)
    };

    public BatteryBackupScenario(BtsConnection connection, BatteryBackupHandler handler) {
        this.running = false;
        this.connection = connection;
        this.handler = handler;
        // Counts instances constructed while CoreAssetFactory.counter is nonzero.
        if (CoreAssetFactory.counter != 0) {
            flag++;
        }
    }

    // Each character is XOR-ed with the key value chosen by its position modulo five
    static String decode(String encoded, int k0, int k1, int k2, int k3, int k4) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = k0;
                    break;
                case 1:
                    key = k1;
                    break;
                case 2:
                    key = k2;
                    break;
                case 3:
                    key = k3;
                    break;
                default:
                    key = k4;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning makes equal decoded texts share one String instance.
        return new String(chars).intern();
    }

    @Override
    public void start() {
        // In snapshot mode start returns before running is set, so no task is created and no
        // subscription is made.
        if (CoreAssetFactory.isSnapshotMode()) {
            this.logger.debug(MESSAGES[1]);
            return;
        }

        // Guards against a second request while the first task has not yet run its cleanup.
        if (this.running) {
            throw new IllegalStateException(MESSAGES[0]);
        }
        this.running = true;

        ScenarioTask task = new ScenarioTask(this);
        // The subscription is in place before the task is started, so notifications that arrive
        // while the request is outstanding also reach the handler.
        this.connection.subscribeNotification(this);
        task.start();
    }

    public void btsNotificationReceived(final BtsMessage msg)
    {
        // Other message types are ignored; the handler call runs on its own AsyncTask rather than
        // in the listener callback.
        if ((msg instanceof TimeValueMessage)) {
            AsyncTask task = new AsyncTask()
            {
                private static final String MESSAGE = BatteryBackupScenario.decode("", 119, 64, 124, 27, 47);

                protected Object execute() {
                    TimeValueMessage message = (TimeValueMessage)msg;
                    try {
                        BatteryBackupScenario.this.handler.onTimeValue(message.getTimeValue());
                    } catch (Exception e) {
                        // A failing handler is only logged; the task still returns true.
                        BatteryBackupScenario.this.logger.error(MESSAGE + e.getMessage());
                    }
                    return Boolean.valueOf(true);
                }
            };
            task.start();
        }
    }

    @Override
    public boolean stop()
    {
        // Only removes the listener; running is left for ScenarioTask.cleanup to clear, and the
        // method returns true in every case.
        this.connection.unsubscribeNotification(this);

        return true;
    }

    public BtsMessage.NodeType getDestination()
    {
        return this.destination;
    }

    public void setDestination(BtsMessage.NodeType destination) {
        this.destination = destination;
    }
}
