/*
 * Each call builds a fresh MWMCR, and the no-argument form uses default MWComponentOptions. The
 * public static disposeCount and disposeMode are shared by all callers and start at 0.
 */
package com.nokia.em.bts.rfview.pimsimulation;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

/**
 * Creates the MATLAB Runtime instances PIMSimulation runs on.
 */
public class McrLoader {
    public static int disposeCount;

    public static int disposeMode;

    static MWMCR newInstance()
    {
        return newInstance(new MWComponentOptions());
    }

    static MWMCR newInstance(MWComponentOptions options)
    {
        return new MWMCR(options);
    }
}
