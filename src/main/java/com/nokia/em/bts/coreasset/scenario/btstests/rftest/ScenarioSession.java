/*
 * Builds an RF test request as a BtsScenarioTask aimed at the BTS node. The test category supplies
 * the test name, and each record becomes a name and value parameter of the task. The second
 * constructor wraps a single record in a one-element list and delegates to the first.
 */
package com.nokia.em.bts.coreasset.scenario.btstests.rftest;

import com.nokia.em.bts.coreasset.scenario.btstests.BtsScenarioTask;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * An RF test session: the BTS test named by its category, sent with the records as its parameters.
 */
public class ScenarioSession extends BtsScenarioTask {

    public ScenarioSession(BtsConnection connection, Globals globals, Globals.Defaults testCategory,
            List<ScenarioRecord> records) {
        super(connection, globals, testCategory.getName(), 0, BtsMessage.NodeType.BTS);
        // Parameters are added in the list's iteration order, one per record.
        for (Iterator<ScenarioRecord> i = records.iterator(); i.hasNext();) {
            ScenarioRecord record = i.next();
            addParameter(record.getName(), record.getValue());
        }
    }

    public ScenarioSession(BtsConnection connection, Globals globals, Globals.Defaults testCategory,
            ScenarioRecord record) {
        this(connection, globals, testCategory, Collections.singletonList(record));
    }
}
