// Stands in for the MATLAB Compiler SDK javabuilder (MATLAB Runtime for Java): MWComponentOptions.
package com.mathworks.toolbox.javabuilder;

import java.util.Arrays;

/**
 * The settings a component's MATLAB Runtime is created with (where its CTF archive comes from and is extracted to).
 */
public class MWComponentOptions {
    private final Object[] settings;

    public MWComponentOptions(Object... settings) {
        this.settings = settings;
    }

    @Override
    public String toString() {
        return Arrays.toString(settings);
    }
}
