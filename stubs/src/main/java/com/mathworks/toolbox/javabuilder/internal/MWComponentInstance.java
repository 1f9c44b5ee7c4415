// Stands in for the MATLAB Compiler SDK javabuilder (MATLAB Runtime for Java): MWComponentInstance.
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.Disposable;

/**
 * Base of a compiled component's class: it holds the MATLAB Runtime its functions run on.
 */
public abstract class MWComponentInstance<T> implements Disposable {
    protected final MWMCR fMCR;

    protected MWComponentInstance(MWMCR mcr) {
        this.fMCR = mcr;
    }

    public void dispose() {
        fMCR.dispose();
    }
}
