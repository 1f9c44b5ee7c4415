package com.nokia.em.bts.coreasset.ascu;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.apache.xmlrpc.XmlRpcClient;
import org.apache.xmlrpc.XmlRpcException;

import com.nokia.em.bts.coreasset.CoreAssetFactory;

/**
 * ASCU handler: a client of the ASCU's XML-RPC server.<br>
 * Set the server's address with {@link #setServerUrl(String)}, then {@link #connect()}; the listeners
 * hear when the connection is up. Each request is the server method of the same name; while not
 * connected a request answers null.
 */
public class AntennaClient implements AntennaControl {

    /** Always false. */
    static boolean flag;

    URL url;
    /**
     * Set together with port, path and serverUrl by setServerUrl; port is the URL's port as text.
     */
    String host;
    String port;
    String path;
    /**
     * Volatile because call() reads it without the instance lock, while disconnect() clears it
     * under that lock.
     */
    volatile boolean connected;
    XmlRpcClient client;
    PollThread poller;
    /**
     * Holds each listener at most once; every notification walks it by index.
     */
    Vector listeners = new Vector();
    Logger log = Logger.getLogger(getClass());

    private String serverUrl;
    /** Last state the poller read from the server, and when. */
    private String state;
    private Date timestamp;
    private ParamSet params;
    private ResultSet results;
    private AlarmInfo alarmInfo;
    private StatusInfo statusInfo;

    /**
     * Opens a session on the server.
     * @return the server's session count, negative when it refuses the session.
     */
    int initSession() throws Exception {
        // The server must answer an integer; any other type throws ClassCastException to the
        // caller.
        return ((Integer) client.execute("initSession", new Vector())).intValue();
    }

    /** Records the state the poller read from the server. */
    synchronized void setState(String aState) {
        // State and timestamp are changed together under the instance lock, so the timestamp is
        // the time this state was read.
        state = aState;
        timestamp = new Date();
    }

    private static Vector args(Object... values) {
        // The values go to the server as positional parameters in this order; an int is boxed to
        // Integer.
        return new Vector(Arrays.asList(values));
    }

    /**
     * Calls the server; a fault is reported to the listeners.
     * @return the server's answer, or null when not connected or on a fault.
     */
    private Object call(String method, Vector arguments) {
        // While not connected no request is made and no listener is told of a fault.
        if (!connected) {
            return null;
        }
        try {
            return client.execute(method, arguments);
        }
        catch (XmlRpcException ex) {
            log.error(ex);
            for (int i = 0; i < listeners.size(); i++)
                ((Listener) listeners.elementAt(i)).onFault(ex.code, ex.toString());
        }
        catch (Exception ex) {
            log.error(ex);
            for (int i = 0; i < listeners.size(); i++)
                ((Listener) listeners.elementAt(i)).onFault(-1, ex.toString());
        }
        return null;
    }

    @Override
    public synchronized void start2() {
        // The answer goes to ReadyStatusCallback with the listeners; while not connected nothing
        // is sent.
        if (connected)
            client.executeAsync("start", new Vector(), new ReadyStatusCallback(listeners));
    }

    @Override
    public void stop() {
        call("stop", new Vector());
    }

    @Override
    public void bind(ParamSet params, ResultSet results) {
        this.params = params;
        this.results = results;
    }

    @Override
    public Vector getCellsByName(String aType) {
        return (Vector) call("getCellsByName", args(aType));
    }

    @Override
    public Vector getEntries() {
        return (Vector) call("getEntries", new Vector());
    }

    @Override
    public Vector listCells() {
        return (Vector) call("listCells", new Vector());
    }

    @Override
    public void removeCell(String aTypeOrName) {
        call("removeCell", args(aTypeOrName));
    }

    @Override
    public String lookupName(String aTypeOrName) {
        return (String) call("lookupName", args(aTypeOrName));
    }

    @Override
    public synchronized String getState() {
        return state;
    }

    @Override
    public Vector getCellsFor(String aRetType) {
        return (Vector) call("getCellsFor", args(aRetType));
    }

    /**
     * Asks the server to format the entry; the listener hears the outcome.
     * @return the id the outcome is reported under, or null when not connected.
     */
    @Override
    public synchronized String formatEntry(int aIndex, Listener aListener) {
        if (!connected) {
            return null;
        }
        // The index in decimal is the id, e.g. index 3 gives "3", so two requests for the same
        // index share an id.
        String id = Integer.toString(aIndex);
        client.executeAsync("formatEntry", args(aIndex), new XmlRpcResultHandler(id, args(aListener), client));
        return id;
    }

    @Override
    public String getMessage() {
        return (String) call("getMessage", new Vector());
    }

    @Override
    public void configure(AlarmInfo aAlarmInfo, StatusInfo aStatusInfo) {
        alarmInfo = aAlarmInfo;
        statusInfo = aStatusInfo;
    }

    @Override
    public int getCount() {
        Object count = call("getCount", new Vector());
        // A null answer, from no connection or a fault, becomes CoreAssetFactory.INVALID_INDEX.
        return count == null ? CoreAssetFactory.INVALID_INDEX : ((Integer) count).intValue();
    }

    @Override
    public float getRating(String aTypeOrName) {
        return getRatingOr(aTypeOrName, CoreAssetFactory.INVALID_RATIO);
    }

    @Override
    public float getRatingOr(String aTypeOrName, float aDefaultValue) {
        Object rating = call("getRating", args(aTypeOrName));
        // Any numeric answer is accepted, integer or double, and narrowed to float.
        return rating == null ? aDefaultValue : ((Number) rating).floatValue();
    }

    @Override
    public Vector getHistory() {
        return (Vector) call("getHistory", new Vector());
    }

    @Override
    public Vector getSnapshot() {
        return (Vector) call("getSnapshot", new Vector());
    }

    @Override
    public synchronized Date getTimestamp() {
        return timestamp;
    }

    @Override
    public String formatDate(Date aDate) {
        return DateFormat.getDateTimeInstance().format(aDate);
    }

    @Override
    public Vector getErrors() {
        return (Vector) call("getErrors", new Vector());
    }

    @Override
    public void refresh() {
        call("refresh", new Vector());
    }

    @Override
    public void connect() {
        new ConnectTask(this).start();
    }

    @Override
    public String getServerUrl() {
        return serverUrl;
    }

    @Override
    public synchronized void setServerUrl(String aUrl) {
        try {
            // An unparsable address throws before any field is set, so host, port, path and
            // serverUrl keep their old values.
            URL server = new URL(aUrl);
            host = server.getHost();
            // URL.getPort gives -1 when the address names no port, so port is then "-1".
            port = Integer.toString(server.getPort());
            path = server.getPath();
            serverUrl = aUrl;
        }
        catch (MalformedURLException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    @Override
    public synchronized void disconnect() {
        // The poller is interrupted before its reference is dropped; with connected false every
        // request answers null.
        if (null != poller)
            poller.interrupt();
        poller = null;
        connected = false;
        client = null;
    }

    @Override
    public Vector getChildren(String aTypeOrName) {
        return (Vector) call("getChildren", args(aTypeOrName));
    }

    @Override
    public String getStatus() {
        return (String) call("getStatus", new Vector());
    }

    @Override
    public void reset() {
        call("reset", new Vector());
    }

    /**
     * The cell the server knows under the type or name: a table of name, type, address, label and
     * the offsets in tenths.
     */
    @Override
    public CellRecord findCell(String aTypeOrName) {
        Hashtable cell = (Hashtable) call("findCell", args(aTypeOrName));
        if (cell == null) {
            return null;
        }
        // Offsets arrive in tenths and are divided by 10, e.g. 25 gives 2.5; a missing offset
        // throws NullPointerException.
        return new CellInfo((String) cell.get("name"), (String) cell.get("type"), (String) cell.get("address"),
                ((Number) cell.get("offsetX")).floatValue() / 10, ((Number) cell.get("offsetY")).floatValue() / 10,
                (String) cell.get("label"));
    }

    @Override
    public String encodeParams(Hashtable aParams) {
        return (String) call("encodeParams", args(aParams));
    }

    @Override
    public void addListener(Listener aListener) {
        // Duplicates, by equals, are ignored, so a listener hears each event once.
        if (!listeners.contains(aListener))
            listeners.addElement(aListener);
    }

    @Override
    public void removeListener(Listener aListener) {
        // Removing a listener that was never added does nothing.
        listeners.removeElement(aListener);
    }

    @Override
    public void setTimeout(int aTimeout) {
        call("setTimeout", args(aTimeout));
    }
}
