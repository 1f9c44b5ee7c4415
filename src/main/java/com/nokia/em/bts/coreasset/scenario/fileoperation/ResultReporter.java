package com.nokia.em.bts.coreasset.scenario.fileoperation;

/**
 * Told what became of a file sent to the BTS.
 */
public interface ResultReporter {

    /** The file was not taken: the result code, with the BTS's detail code and text. */
    void reportStatus(int code, int detail, String text);

    /** The BTS took the file. */
    void reportCompletion(String path, int detail, String text);
}
