package com.nokia.em.bts.coreasset.scenario.cabinettests;

import java.util.List;

/**
 * Listener of the cabinet test: hears its status, the cabinets found, its progress and its result.
 */
public interface ScenarioListener {

    public void reportStatus(int status);

    public void testStarted(long timeout, List<CabinetItem> cabinets);

    public void cabinetReceived(CabinetItem cabinet);

    public void testProgress(int progress);

    public void testFinished(int result);
}
