/*
 * Runs beside a connected client and calls the server's getState through the XmlRpcClient it was
 * built with, rather than the client's current field, storing each answer with setState and
 * sleeping interval milliseconds between calls.
 */
package com.nokia.em.bts.coreasset.ascu;

import java.util.Vector;

import org.apache.xmlrpc.XmlRpcClient;

/**
 * Polls the server's state while the client is connected.<br>
 * When the server does not answer, the client is disconnected and its listeners hear a connect fault.
 */
class PollThread extends Thread {
    private final AntennaClient antennaClient;
    private final XmlRpcClient client;
    private final int interval;

    PollThread(AntennaClient antennaClient, XmlRpcClient client, int interval) {
        super("PollThread");
        // As a daemon, the poller never keeps the JVM running by itself.
        setDaemon(true);
        this.antennaClient = antennaClient;
        this.client = client;
        this.interval = interval;
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            try {
                antennaClient.setState((String) client.execute("getState", new Vector()));
            }
            catch (Exception ex) {
                antennaClient.log.error(ex);
                // When the thread was already interrupted, as disconnect does, it ends without
                // disconnecting again or telling the listeners.
                if (isInterrupted())
                    return;
                antennaClient.disconnect();
                for (int i = 0; i < antennaClient.listeners.size(); i++)
                    ((Listener) antennaClient.listeners.elementAt(i)).onConnectFault(-1, ex.toString());
                return;
            }
            try {
                sleep(interval);
            }
            catch (InterruptedException ex) {
                return;
            }
        }
    }
}
