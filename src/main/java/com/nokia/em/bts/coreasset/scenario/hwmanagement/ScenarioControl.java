/*
 * Minimal lifecycle contract: start and stop, both returning nothing.
 */
package com.nokia.em.bts.coreasset.scenario.hwmanagement;

public interface ScenarioControl {
   void start();

   void stop();
}
