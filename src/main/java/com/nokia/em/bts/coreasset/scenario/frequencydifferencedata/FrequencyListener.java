/*
 * Declares callbacks for a scenario's start, progress, completion, warnings, rejection, errors and
 * cancellation, plus named integer code constants; SyncScenario, for one, reports success through
 * onCancel and failures through onReject.
 */
package com.nokia.em.bts.coreasset.scenario.frequencydifferencedata;

public interface FrequencyListener 
{
    public static final int CODE_85 = 85;
    public static final int CODE_120 = 120;
    public static final int NO_VALUE = -1;
    public static final int CODE_30 =30;
    public static final int CODE_34 =34;
    public static final int CODE_27 =27;
    public static final int CODE_28 =28;
    public static final int CODE_29 =29;

    public static final int CODE_31 = 31;

    public void onStart();
    public void onProgress(int percentage);
    public void onComplete();
    public void onWarning(int warningcode);
    
    public void onReject(int errcode);
    public void onError(int errcode);
    public void onCancel();
}
