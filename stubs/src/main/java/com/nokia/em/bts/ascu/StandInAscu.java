/*
 * Stand-in for the antenna system control unit (ASCU), a device that is not here: its XML-RPC server, an
 * org.apache.xmlrpc.WebServer on 127.0.0.1, on the port the caller chooses or, for port 0, one the system gives.
 * It answers only the calls the ASCU handler (ascu.AntennaClient) makes, from the cells and values its caller
 * (a test, the example) gives it; a call about a cell it does not know is answered with a fault (UNKNOWN_CELL).
 */
package com.nokia.em.bts.ascu;

import java.net.InetAddress;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;
import org.apache.xmlrpc.WebServer;
import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.XmlRpcHandler;

public class StandInAscu implements XmlRpcHandler {
	/** The code of the fault for a cell the ASCU does not know. */
	public static final int UNKNOWN_CELL = 4;

	private final Server server;
	private final Map<String, Hashtable<String, Object>> cells = new LinkedHashMap<>();
	private final Map<String, Object> values = new LinkedHashMap<>();
	private int sessions;

	/** An ASCU on 127.0.0.1 at this port (0: a port the system gives); call start() to serve. */
	public StandInAscu(int port) throws Exception {
		server = new Server(port, InetAddress.getByName("127.0.0.1"));
		server.addHandler("$default", this);
	}

	/** A cell the ASCU knows: its name, type, address, offsets in tenths, label and rating. */
	public synchronized StandInAscu cell(String name, String type, String address, int offsetX, int offsetY, String label,
			double rating) {
		Hashtable<String, Object> cell = new Hashtable<>();
		cell.put("name", name);
		cell.put("type", type);
		cell.put("address", address);
		cell.put("offsetX", offsetX);
		cell.put("offsetY", offsetY);
		cell.put("label", label);
		cell.put("rating", rating);
		cells.put(name, cell);
		return this;
	}

	/**
	 * What the ASCU answers to a call that reads no cell (initSession, getState, getMessage, getStatus, encodeParams,
	 * start, formatEntry, getEntries, getHistory, getSnapshot, getErrors). Unset: initSession answers the number of
	 * sessions opened, the lists an empty list, the others "".
	 */
	public synchronized StandInAscu value(String method, Object answer) {
		values.put(method, answer);
		return this;
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.shutdown();
	}

	/** The server's address, for AntennaClient.setServerUrl. */
	public String getUrl() {
		return "http://127.0.0.1:" + server.getPort() + "/RPC2";
	}

	@Override
	public synchronized Object execute(String method, Vector params) throws Exception {
		switch (method) {
		case "initSession":
			sessions++;
			return values.getOrDefault(method, sessions);
		case "getState":
		case "getMessage":
		case "getStatus":
		case "encodeParams":
		case "start":
		case "formatEntry":
			return values.getOrDefault(method, "");
		case "getEntries":
		case "getHistory":
		case "getSnapshot":
		case "getErrors":
			return values.getOrDefault(method, new Vector<Object>());
		case "getCount":
			return cells.size();
		case "listCells":
			return new Vector<Object>(cells.keySet());
		case "getCellsByName":
		case "getCellsFor":
			return namesOfType((String) params.get(0));
		case "getChildren":
			return namesOfType((String) find(params).get("type"));
		case "findCell":
			return find(params);
		case "getRating":
			return find(params).get("rating");
		case "lookupName":
			return find(params).get("name");
		case "removeCell":
			cells.remove(find(params).get("name"));
			return Boolean.TRUE;
		case "refresh":
		case "reset":
		case "stop":
		case "setTimeout":
			return Boolean.TRUE;
		default:
			throw new XmlRpcException(0, "No such method: " + method);
		}
	}

	/** The cell named by the call's first argument, by name or type. */
	private Hashtable<String, Object> find(Vector params) throws XmlRpcException {
		String typeOrName = (String) params.get(0);
		for (Hashtable<String, Object> cell : cells.values()) {
			if (cell.get("name").equals(typeOrName) || cell.get("type").equals(typeOrName)) {
				return cell;
			}
		}
		throw new XmlRpcException(UNKNOWN_CELL, "Unknown cell: " + typeOrName);
	}

	private Vector<Object> namesOfType(String type) {
		Vector<Object> names = new Vector<>();
		for (Hashtable<String, Object> cell : cells.values()) {
			if (cell.get("type").equals(type)) {
				names.add(cell.get("name"));
			}
		}
		return names;
	}

	/** The web server, telling the port it listens on. */
	private static final class Server extends WebServer {

		Server(int port, InetAddress address) {
			super(port, address);
		}

		int getPort() {
			return serverSocket.getLocalPort();
		}
	}
}
