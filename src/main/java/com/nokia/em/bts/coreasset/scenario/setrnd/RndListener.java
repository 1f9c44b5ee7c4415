/*
 * Callback that receives a list of RndRange values through setRanges and a numeric outcome through
 * setResult; the constants are outcome codes passed to setResult.
 */
package com.nokia.em.bts.coreasset.scenario.setrnd;

import java.util.List;

public interface RndListener {
	public static final int RESULT_SKIPPED =             85;
	public static final int RESULT_REJECTED =            68;
	public static final int RESULT_NOT_SUPPORTED =       28;
	public void setRanges(List<RndRange> rndRanges);
	public void setResult(int result);
}
