// Stands in for the MATLAB Compiler SDK javabuilder (MATLAB Runtime for Java): Disposable.
package com.mathworks.toolbox.javabuilder;

/**
 * Something holding native MATLAB Runtime resources that must be released.
 */
public interface Disposable {
    void dispose();
}
