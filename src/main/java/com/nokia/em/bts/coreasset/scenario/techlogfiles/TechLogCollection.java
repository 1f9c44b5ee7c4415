package com.nokia.em.bts.coreasset.scenario.techlogfiles;

import java.util.List;

/**
 * Told what became of a tech log request: its status or event code, or the
 * files the BTS reported as failed, in error or ignored.
 */
public interface TechLogCollection {

    void notifyStatus(int status);

    void notifyEvent(int event);

    void notifyFailure(List<TechLogFileEntry> files);

    void notifyError(List<TechLogFileEntry> files);

    void notifyIgnored(List<TechLogFileEntry> files);
}
