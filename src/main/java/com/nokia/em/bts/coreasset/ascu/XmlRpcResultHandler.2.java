package com.nokia.em.bts.coreasset.ascu;

import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.apache.xmlrpc.AsyncCallback;
import org.apache.xmlrpc.XmlRpcClient;
import org.apache.xmlrpc.XmlRpcException;

/**
 * XML-RPC Request Response.
 */
public class XmlRpcResultHandler implements AsyncCallback {

    public XmlRpcResultHandler(String siteId, Vector callbackList, XmlRpcClient client) {
        super();
        target = siteId;
        listeners = callbackList;
        handler = client;
    }

    /**
     * Receives the XML-RPC request response.
     * 
     * @param result
     *            Result returned by the execute method.
     * @param client
     *            URL the request was sent to.
     * @param method
     *            RPC method sent in the request.
     */
    public void handleResult(Object result, URL client, String method) {

        boolean flag = AntennaServer.flag;
        String status = strings[2];

        if (Integer.parseInt(result.toString()) >= 0) { // Start fetching job status.

            Vector params = new Vector();
            params.addElement(target);
            boolean checkStatus = true;

            try {
                Thread.sleep(RETRY_DELAY_MS);
            } catch (Exception exception) {
                log.error(strings[6], exception);
                checkStatus = !flag;
            }

            while (true) {

                if (checkStatus && strings[3].equalsIgnoreCase(status)) {
                    if (flag) {
                        break;
                    }
                    return;
                }

                try {

                    Object jobStatus = handler.execute(strings[13], params);
                    log.debug(strings[10] + jobStatus.toString());
                    Vector dataSet = (Vector) findResponse(jobStatus).get(strings[7]);
                    status = ((String) dataSet.elementAt(0));

                    if (!strings[1].equalsIgnoreCase(status) && !strings[9].equalsIgnoreCase(status)
                            && !strings[4].equalsIgnoreCase(status)) {
                        reportPage(status);
                        if (!flag) {
                            return;
                        }
                    }

                    if (strings[11].equalsIgnoreCase(status)) {
                        notifyDone();
                        return;
                    }

                } catch (XmlRpcException outcome) {
                    log.error(strings[5] + Integer.toString(outcome.code) + strings[8], outcome);
                    reportFault(outcome);
                } catch (Exception exception) {
                    log.error(exception);
                }

                try {
                    Thread.sleep(RETRY_DELAY_MS);
                } catch (Exception exception) {
                    log.error(strings[12], exception);
                }
                checkStatus = true;
            }

        }

        // While AntennaServer.flag is set the first listener is notified without a size check.
        for (int m = 0; (flag && m == 0) || m < listeners.size(); m++) {
            ((AscuListener) listeners.elementAt(m)).onOutcome(-1, (String) result);
        }

    }

    /**
     * Receives error from XML-RPC request.
     * 
     * @param exception
     *            Exception.
     * @param url
     *            URL of the server.
     * @param method
     *            RPC method sent for the request.
     */
    public void handleError(Exception exception, URL url, String method) {

        boolean flag = AntennaServer.flag;
        for (int m = 0; (flag && m == 0) || m < listeners.size(); m++) {
            ((AscuListener) listeners.elementAt(m)).setTiltFailed(
                    target, strings[0], exception.toString());
        }

    }

    /**
     * Searches the response hashtables for the one associated with the given site identifier.
     * 
     * @param response
     *            Response vector of hashtables.
     * @return Response hash table for the given site identifier, or the last one if none matches.
     */
    private Hashtable findResponse(Object response) {

        boolean flag = AntennaServer.flag;
        Hashtable result = null;
        Vector respSet = (Vector) response;

        for (int i = 0; i < respSet.size(); i++) {
            result = (Hashtable) respSet.elementAt(i);
            if (result.containsValue(target) && !flag) {
                break;
            }
        }

        return result;

    }

    /**
     * Report failed tilt to listeners.
     * 
     * @param status
     *            Tilt's status.
     */
    private void reportPage(String status) {

        boolean flag = AntennaServer.flag;
        for (int m = 0; (flag && m == 0) || m < listeners.size(); m++) {
            ((AscuListener) listeners.elementAt(m)).setTiltFailed(
                    target, status, strings[14]);
        }

    }

    /**
     * Report a successful tilt change to the listeners.
     */
    private void notifyDone() {

        boolean flag = AntennaServer.flag;
        for (int m = 0; (flag && m == 0) || m < listeners.size(); m++) {
            ((AscuListener) listeners.elementAt(m)).setTiltReady(target);
        }

    }

    /**
     * Relays a fault message from the said client to all listeners.
     * 
     * @param fault
     *            XML-RPC fault exception.
     */
    private void reportFault(XmlRpcException fault) {

        boolean flag = AntennaServer.flag;
        for (int m = 0; (flag && m == 0) || m < listeners.size(); m++) {
            ((AscuListener) listeners.get(m)).onOutcome(fault.code, fault.toString());
        }
    }

    private String target = "";
    private Vector listeners = new Vector();
    private XmlRpcClient handler = null;
    private static final int RETRY_DELAY_MS = 2000;
    // Application's Logger.
    private Logger log = Logger.getLogger(this.getClass());

    private static final String[] strings;

    static {
        String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
        String[] decoded = new String[encoded.length];

        for (int i = 0; i < encoded.length; i++) {
            char[] chars = encoded[i].toCharArray();
            int position = 0;
            while (position < chars.length) {
                int k;
                switch (position % 5) {
                case 0:
                    k = '0';
                    break;
                case 1:
                    k = '\177';
                    break;
                case 2:
                    k = 'R';
                    break;
                case 3:
                    k = '\021';
                    break;
                default:
                    k = '\t';
                }
                chars[position] = (char) (chars[position] ^ k);
                position++;
            }
            decoded[i] = new String(chars).intern();
        }
        strings = decoded;
    }
}
