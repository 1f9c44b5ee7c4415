/*
 * Maps integer callback ids to test steps and to one-shot Stateful listeners, held in a single
 * lazily created instance. runStep triggers a registered step's pending send, and onStepResult
 * notifies the listener for the same id and may drop the step. clearAll empties both maps without
 * creating the instance.
 */
package com.nokia.em.bts.coreasset.scenario.btstests;

import java.util.HashMap;
import java.util.Map;

public class TestCallbackRegistry
{
    private static TestCallbackRegistry instance = null;
    private Map<Integer, TestStep> steps = new HashMap<Integer, TestStep>();
    private Map<Integer, Stateful> listeners = new HashMap<Integer, Stateful>();

    private TestCallbackRegistry()
    {
    }

    public void registerStep(TestStep testStep, int callbackId)
    {
        // Registering an id that is already present replaces the earlier step; the same holds for
        // listeners.
        steps.put(callbackId, testStep);
    }

    public void registerListener(Stateful listener, int callbackId)
    {
        listeners.put(callbackId, listener);
    }

    public static void clearAll()
    {
        if (instance != null)
        {
            instance.steps.clear();
            instance.listeners.clear();
        }
    }

    public static synchronized TestCallbackRegistry getInstance()
    {
        if (instance == null)
            instance = new TestCallbackRegistry();

        return (instance);
    }

    public void runStep(int callbackId)
    {
        TestStep testStep = steps.get(callbackId);
        if (testStep != null) {
            // An unknown id is ignored.
            testStep.sendPending();
        }
    }

    public Boolean hasStep(int stepId)
    {
        return steps.containsKey(stepId);
    }

    public void onStepResult(int callbackId, int result)
    {
        Stateful listener = listeners.get(callbackId);

        if (listener != null) {
            listener.onEvent(result);
            // The listener is removed after one event, so a later result for the same id reaches
            // no listener.
            listeners.remove(callbackId);
        }
        // Only result codes 34 and 39 drop the step; any other result keeps it registered so
        // runStep can run it again.
        if ((result == 34) || (result == 39)) {
            steps.remove(callbackId);
        }
    }
}
