package com.nokia.em.bts.coreasset.ascu;

import java.net.URL;
import java.util.Vector;

import org.apache.xmlrpc.AsyncCallback;

/**
 * Passes the result of an asynchronous XML-RPC request on to the registered listeners.
 */
public class ReadyStatusCallback implements AsyncCallback {

    /**
     * Constructor.
     * 
     * @param eventListeners
     *            List of registered callbacks.
     */
    public ReadyStatusCallback(Vector eventListeners) {
        super();
        listeners = eventListeners;
    }

    /**
     * Notifies the listeners that the ready status was returned, otherwise passes the result on as
     * a message.
     * 
     * @param result
     *            Result set of the operation performed on server.
     * @param url
     *            URL of the server.
     * @param method
     *            Method invoked.
     */
    public void handleResult(Object result, URL url, String method) {

        boolean flag = AntennaClient.flag;
        if (readyStatus.equalsIgnoreCase((String) result)) {
            // While AntennaClient.flag is set the first listener is notified without a size check.
            for (int m = 0; (flag && m == 0) || m < listeners.size(); m++) {
                ((Listener) listeners.elementAt(m)).onStart();
            }
            if (!flag) {
                return;
            }
        }
        for (int m = 0; (flag && m == 0) || m < listeners.size(); m++) {
            ((Listener) listeners.elementAt(m)).onFault(-1, result.toString());
        }
    }

    /**
     * Passes the error on to the listeners.
     * 
     * @param exception
     *            Exception raised by the request.
     * @param url
     *            URL of the server.
     * @param method
     *            Method invoked.
     */
    public void handleError(Exception exception, URL url, String method) {
        boolean flag = AntennaClient.flag;
        for (int m = 0; (flag && m == 0) || m < listeners.size(); m++) {
            ((Listener) listeners.elementAt(m)).onFault(-1, exception.toString());
        }
    }

    private Vector listeners = new Vector();
    private static final String readyStatus;

    static {

        char[] chars = "".toCharArray();
        int position = 0;

        while (position < chars.length) {
            int k;
            switch (position % 5) {
            case 0:
                k = '\t';
                break;
            case 1:
                k = 'W';
                break;
            case 2:
                k = 'd';
                break;
            case 3:
                k = '.';
                break;
            default:
                k = '\f';
            }

            chars[position] = (char) (chars[position] ^ k);
            position++;
        }

        readyStatus = new String(chars).intern();
    }
}
