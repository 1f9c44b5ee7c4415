// Stands in for the MATLAB Compiler SDK javabuilder (MATLAB Runtime for Java): MWCtfExtractLocation.
package com.mathworks.toolbox.javabuilder;

/**
 * The folder a component's CTF archive is extracted to.
 */
public class MWCtfExtractLocation {
    private final String path;

    public MWCtfExtractLocation(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return "extract location " + path;
    }
}
