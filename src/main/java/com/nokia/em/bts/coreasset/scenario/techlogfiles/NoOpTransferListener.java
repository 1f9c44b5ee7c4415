/*
 * Implements TransferListener with empty progress, size and error callbacks, for callers that must
 * pass a listener but ignore every event.
 */
package com.nokia.em.bts.coreasset.scenario.techlogfiles;

import java.util.Map;

/**
 * Noop Transfer listener
 */
public class NoOpTransferListener implements TransferListener {

    @Override
    public void onProgress(int progress) {
        // no-op
    }

    @Override
    public void onSizes(Map<Long, Long> sizes) {
        // no-op
    }

    @Override
    public void onError(int error) {
        // no-op
    }
}
