package com.nokia.em.bts.coreasset.scenario.setrnd;

import java.util.List;

public interface RndListener {
	public static final int RESULT_SKIPPED =             'U';
	public static final int RESULT_REJECTED =            'D';
	public static final int RESULT_NOT_SUPPORTED =       0x1C;
	public void setRanges(List<RndRange> rndRanges);
	public void setResult(int result);
}
