/*
 * Gives every FrequencyListener callback an empty body, so a subclass overrides only the events it
 * needs and the rest are silently ignored.
 */
package com.nokia.em.bts.coreasset.scenario.frequencydifferencedata;

public abstract class FrequencyListenerAdapter implements FrequencyListener 
{
    @Override
    public void onStart(){}
    @Override
    public void onProgress(int percentage){}
    @Override
    public void onError(int errcode){}
    @Override
    public void onReject(int errcode){}
    @Override
    public void onComplete(){}
    @Override
    public void onWarning(int warningcode){}
    @Override
    public void onCancel(){}
}
