/*
 * Builds the server URL from the client's host, port and path. If the client is not yet connected,
 * it creates an XML-RPC client and opens a session. A session count of zero or more marks the
 * client connected, starts a fresh poll thread, and calls onStart on each listener. A negative
 * count or an exception calls onConnectFault with code -1 instead. All of this runs while holding
 * the AntennaClient's monitor, because it reads and writes that object's url, client, connected,
 * poller and listeners fields.
 */
package com.nokia.em.bts.coreasset.ascu;

import com.nokia.em.bts.rp.master.tool.AsyncTask;
import com.nokia.em.poseidon.comm.http.HttpUrlFactory;
import org.apache.xmlrpc.XmlRpcClient;

/**
 * Task that connects the client to the server.<br>
 */
class ConnectTask extends AsyncTask {
    final AntennaClient antennaClient;

    ConnectTask(AntennaClient antennaClient) {
        super();
        this.antennaClient = antennaClient;
    }

    /**
     * Connects to the server.<br>
     * This can be called asynchronously.<br>
     * @return always null.
     * @throws Exception errors in building the server address are propagated.
     */
    protected Object execute() throws Exception {
        // Locking the client keeps the connected check and the field updates together, so two
        // tasks cannot both see connected as false and each start a poller.
        synchronized(antennaClient) {
            // The URL is rebuilt on every run, even when already connected. Integer.parseInt
            // throws for a non-numeric port, and because this call sits outside the try, that
            // exception leaves execute.
            antennaClient.url = HttpUrlFactory.createUrl(str[0], antennaClient.host, Integer.parseInt(antennaClient.port), antennaClient.path);

            if(!antennaClient.connected) {
                try {
                    // Cleared first, so if the XmlRpcClient constructor throws, the field no
                    // longer refers to the earlier client.
                    antennaClient.client = null;
                    antennaClient.client = new XmlRpcClient(antennaClient.url);

                    int count = antennaClient.initSession();

                    // Zero counts as success: a count of 0 connects, while -1 takes the fault
                    // branch.
                    if(count >= 0) {

                        antennaClient.connected = true;

                        // Set up a new timed task to poll the server, since we know we are
                        // connected.
                        if(null != antennaClient.poller)
                            antennaClient.poller.interrupt();

                        // Any earlier poller was interrupted just above, before its reference is
                        // replaced here.
                        antennaClient.poller = new PollThread(antennaClient, antennaClient.client, 15000);
                        antennaClient.poller.start();

                        /* Notify listeners that the connection is up */
                        for(int i = 0; i < antennaClient.listeners.size(); i++)
                            ((Listener)antennaClient.listeners.elementAt(i)).onStart();
                    }
                    else {
                        for(int i = 0; i < antennaClient.listeners.size(); i++)
                            ((Listener)antennaClient.listeners.elementAt(i)).onConnectFault(-1, str[1]);
                    }
                }
                catch(Exception ex) {
                    // Failures from client creation, initSession, the poller, or a listener are
                    // logged and reported with code -1 and the exception text.
                    antennaClient.log.error(ex);
                    for(int i = 0; i < antennaClient.listeners.size(); i++)
                        ((Listener)antennaClient.listeners.elementAt(i)).onConnectFault(-1, ex.toString());
                }
            }
        }

        // The task produces no result; callers act on listener callbacks instead.
        return null;
    }

    /**
     * Constant strings internal to this scope.
     */
    private static final String[] str;

    // Decodes the constant strings.
    static {
        String[] encoded = { "", "" };
        str = new String[encoded.length];
        // Each character is XORed with a key picked by its position modulo 5, and each result is
        // interned.
        for(int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for(int i = 0; i < chars.length; i++) {
                int key;
                switch(i % 5) {
                    case 0:
                        key = 118;
                        break;
                    case 1:
                        key = 103;
                        break;
                    case 2:
                        key = 33;
                        break;
                    case 3:
                        key = 1;
                        break;
                    default:
                        key = 89;
                        break;
                }
                chars[i] = (char)(chars[i] ^ key);
            }
            str[n] = new String(chars).intern();
        }
    }
}
