package com.nokia.em.bts.coreasset.ascu;

import java.net.URL;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.apache.xmlrpc.AsyncCallback;
import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.XmlRpcHandler;

/**
 * An asynchronous result handler for XML-RPC.<br>
 */
public class XmlRpcResultHandler implements AsyncCallback {

    /**
     * Creates new XmlRpcResultHandler for the indicated id.<br>
     * @param aId client id this handler is to listen to.
     */
    public XmlRpcResultHandler(String aId, List aList, XmlRpcHandler aHandler) {
        id = aId;
        listeners = aList;
        handler = aHandler;
    }

    /**
     * Called asynchronously from the XmlRpc Client whenever the server responds.<br>
     */
    public void handleResult(Object result, URL url, String method) {
        String sRet = str[13];

        if(!str[10].equalsIgnoreCase((String)result)) {
            // Any other result is reported to the listeners right away
            for(int i = 0; i < listeners.size(); i++)
                ((Listener)listeners.get(i)).onFault(-1, (String)result);
            return;
        }

        Vector v = new Vector();
        v.addElement(id);
        try {
            Thread.sleep(RETRY_DELAY_MS);
        }
        catch(Exception ex) {
            log.error(ex);
        }

        // Poll the server every two seconds until it reports a final state.
        while(!str[2].equalsIgnoreCase(sRet)) {
            try {
                result = handler.execute(str[6], v);
                log.debug(str[8] + result.toString());
                Hashtable response = findResponse(result);
                sRet = (String)((Vector)response.get(str[3])).elementAt(0);
                if(str[12].equalsIgnoreCase(sRet) ||
                   str[9].equalsIgnoreCase(sRet) ||
                   str[1].equalsIgnoreCase(sRet) ||
                   str[11].equalsIgnoreCase(sRet))  {
                    if(str[4].equalsIgnoreCase(sRet)) {
                        notifyDone();
                        return;
                    }
                }
                else {
                    reportPage(sRet);
                    return;
                }
            }
            catch(XmlRpcException ex) {
                log.error(str[5]+Integer.toString(ex.code)+str[7], ex);
                reportFault(ex);
            }
            catch(Exception ex) {
                log.error(ex);
            }
            try {
                Thread.sleep(RETRY_DELAY_MS);
            }
            catch(Exception ex) {
                log.error(str[0], ex);
            }
        }
    }

    /**
     * Called asynchronously from the XmlRpc Client whenever an error occurs.<br>
     */
    public void handleError(Exception error, URL url, String method) {
        for(int i = 0; i < listeners.size(); i++)
            ((Listener)listeners.get(i)).onError(id, str[14], error.toString());
    }

    /**
     * Parse the results and search the response for this handler.<br>
     * @param result parse the results.
     * @return the part concerning this page operation.
     */
    private Hashtable findResponse(Object result) {
        Vector v = (Vector)result;
        Hashtable response = null;

        for(int i = 0; i < v.size(); i++) {
            response = (Hashtable)v.elementAt(i);
            if(response.containsValue(id))
                break;
        }

        return response;
    }

    /**
     * Report an event from the server as a result of our paging request.<br>
     * @param sRet the state returned by the server.
     */
    private void reportPage(String sRet) {
        for(int i = 0; i < listeners.size(); i++)
            ((Listener)listeners.get(i)).onError(id, sRet, str[15]);
    }

    /**
     * Notify all listeners of this page.<br>
     */
    private void notifyDone() {
        for(int i = 0; i < listeners.size(); i++)
            ((Listener)listeners.get(i)).onDone(id);
    }

    /**
     * Forward fault in fault handling, i.e. report as per listener interface.
     * @param exception the exception, we are to report.
     */
    private void reportFault(XmlRpcException exception) {
        for(int i = 0; i < listeners.size(); i++)
            ((Listener)listeners.get(i)).onFault(exception.code, exception.toString());
    }

    /**
     * Id of the client this handler is listening to.
     */
    private String id = "";

    private List listeners = new Vector();

    private XmlRpcHandler handler = null;

    private static final int RETRY_DELAY_MS = 2000;

    private Logger log = Logger.getLogger(getClass());

    /**
     * Constants used inside this scope.
     */
    private static final String[] str;

    // Decodes the constant strings.
    static {
        String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
        str = new String[encoded.length];
        for(int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for(int i = 0; i < chars.length; i++) {
                int key;
                switch(i % 5) {
                    case 0:
                        key = 55;
                        break;
                    case 1:
                        key = 126;
                        break;
                    case 2:
                        key = 14;
                        break;
                    case 3:
                        key = 56;
                        break;
                    default:
                        key = 58;
                        break;
                }
                chars[i] = (char)(chars[i] ^ key);
            }
            str[n] = new String(chars).intern();
        }
    }
}
