package com.nokia.em.bts.coreasset.scenario.gpsmanagement;

/** Callback interface for GPS synchronization */
public interface GpsSyncListener {
	
	/**
	 * These are failure causes like the two described below, but 27 to 31 are named only by
	 * number.
	 */
	public static final int CAUSE_27 = 27; 
	
	public static final int CAUSE_28 = 28; 
	
	public static final int CAUSE_29 = 29; 
	
	public static final int CAUSE_30 = 30;
	
	public static final int CAUSE_31 = 31;
	
	/** Failure cause GPS sync fail due to BTS being in snapshot mode */
	public static final int CAUSE_85 = 85; 
	
	/** Failure cause GPS sync fail due to connection drop*/
    public static final int CAUSE_87 = 87;
    /**
	 * This method is called when GPS synchronization scenario is completed successfully. 
	 */
	public void onReset();

	/**
     * This method is called when scenario execution failed.
     * @param failureCause failureCause code
     */
    public void onFailure(int failureCause);
    
    /**
     * This method is called when GPS scenario cancelled
     */
    public void onCancel();  
	
}
