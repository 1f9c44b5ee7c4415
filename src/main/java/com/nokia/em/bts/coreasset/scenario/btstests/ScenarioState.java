/*
 * Keeps one process-wide record of a scenario run: its name, the configuration entries collected
 * for it, the acknowledgement, a progress state and a percentage. getInstance creates the single
 * instance lazily under the class lock and returns the same object every time after that. setName
 * starts a fresh record by clearing the entries and the response, so for a new run it has to be
 * called before addMessage and setResponse. Progress is not cleared by setName.
 */
package com.nokia.em.bts.coreasset.scenario.btstests;

import com.nokia.em.bts.coreasset.message.AckMessage;
import com.nokia.em.bts.coreasset.message.ConfigEntry;

import java.util.ArrayList;
import java.util.List;

public final class ScenarioState {
    private ScenarioState() {
        name = "";
        messages = new ArrayList<ConfigEntry>(10);
        // A new record starts as NOT_STARTED, and progress starts at 0 because that is the int
        // default.
        state = ScenarioController.ProgressState.NOT_STARTED;
    }

    public static synchronized ScenarioState getInstance() {
        if (instance == null) {
            instance = new ScenarioState();
        }

        return instance;
    }

    public void setName(String name) {
        messages.clear();
        response = null;
        this.name = name;
    }

    public void addMessage(ConfigEntry message) {
        messages.add(message);
    }

    public void setResponse(AckMessage ack) {
        response = ack;
    }

    public void setState(ScenarioController.ProgressState state) {
        this.state = state;
    }

    public void setProgress(int percentage) {
        progress = percentage;
    }

    public String getName() {
        return name;
    }

    /**
     * The live list is returned, so changes a caller makes to it are changes to the stored
     * entries.
     */
    public List<ConfigEntry> getMessages() {
        return messages;
    }

    public AckMessage getResponse() {
        return response;
    }

    public ScenarioController.ProgressState getState() {
        return state;
    }

    public int getProgress() {
        return progress;
    }

    private static ScenarioState instance = null;

    private String name;

    private List<ConfigEntry> messages;

    private AckMessage response;

    private ScenarioController.ProgressState state;

    private int progress;
}
