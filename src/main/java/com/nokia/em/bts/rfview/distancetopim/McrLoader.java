/*
 * Each call builds a fresh MWMCR, and the no-argument form uses default MWComponentOptions.
 * disposeToggle is a static flag shared across the class.
 */
package com.nokia.em.bts.rfview.distancetopim;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

/**
 * Creates the MATLAB Runtime instances DistanceToPIM runs on.
 */
class McrLoader {
    static boolean disposeToggle;

    static MWMCR newInstance()
    {
        return newInstance(new MWComponentOptions());
    }

    static MWMCR newInstance(MWComponentOptions options)
    {
        return new MWMCR(options);
    }
}
