package com.nokia.em.bts.coreasset.ascu;

import java.util.Vector;

import org.apache.xmlrpc.XmlRpcClient;

/**
 * Polls the server's state while the client is connected.<br>
 * When the server does not answer, the client is disconnected and its listeners hear a connect fault.
 */
class PollThread extends Thread {
    private final AntennaClient outer;
    private final XmlRpcClient client;
    private final int interval;

    PollThread(AntennaClient antennaclient, XmlRpcClient client, int interval) {
        super("PollThread");
        setDaemon(true);
        outer = antennaclient;
        this.client = client;
        this.interval = interval;
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            try {
                outer.setState((String) client.execute("getState", new Vector()));
            }
            catch (Exception ex) {
                outer.log.error(ex);
                if (isInterrupted())
                    return;
                outer.disconnect();
                for (int i = 0; i < outer.listeners.size(); i++)
                    ((Listener) outer.listeners.elementAt(i)).onConnectFault(-1, ex.toString());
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
