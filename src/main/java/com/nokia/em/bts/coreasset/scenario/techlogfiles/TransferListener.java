package com.nokia.em.bts.coreasset.scenario.techlogfiles;

import java.util.Map;

/**
 * Told how a tech log request goes: its progress, the sizes the BTS reports
 * and its error code.
 */
public interface TransferListener {

    void onProgress(int progress);

    void onSizes(Map<Long, Long> sizes);

    void onError(int error);
}
