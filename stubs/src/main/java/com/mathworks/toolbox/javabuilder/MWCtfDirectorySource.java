// Stands in for the MATLAB Compiler SDK javabuilder (MATLAB Runtime for Java): MWCtfDirectorySource.
package com.mathworks.toolbox.javabuilder;

/**
 * A folder holding a component's CTF archive.
 */
public class MWCtfDirectorySource {
    private final String path;

    public MWCtfDirectorySource(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return "CTF directory " + path;
    }
}
