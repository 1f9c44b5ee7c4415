/*
 * Self-test progress callbacks: prepare is called first, then step with STATE codes or finish.
 */
package com.nokia.em.bts.coreasset.scenario.remoteselftest;

public interface SelfTestCallback
{
    int STATE_INIT = 0;
    int STATE_RUN = 1;
    int STATE_CLEANUP = 2;

    void prepare();

    void finish();

    void step(int state);
}
