/*
 * Event listener interface declaring two no-argument callbacks, onStart and onStop.
 */
package com.nokia.em.bts.coreasset.scenario.reset;

import java.util.EventListener;

public interface ResetListener extends EventListener
{
    void onStart();

    void onStop();
}
