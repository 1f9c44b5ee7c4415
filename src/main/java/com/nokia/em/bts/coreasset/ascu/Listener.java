package com.nokia.em.bts.coreasset.ascu;

/**
 * Receives the events of the connection to the ASCU server and the outcome of its asynchronous requests.
 */
public interface Listener {

    /** The connection to the server is up. */
    void onStart();

    /** The connection to the server could not be made or was lost. */
    void onConnectFault(int code, String message);

    /** The server answered a request with a fault. */
    void onFault(int code, String message);

    /** The request for the given id ended in the given state, with a message. */
    void onError(String id, String state, String message);

    /** The request for the given id is done. */
    void onDone(String id);
}
