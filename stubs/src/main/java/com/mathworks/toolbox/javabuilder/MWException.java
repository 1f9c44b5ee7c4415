// Stands in for the MATLAB Compiler SDK javabuilder (MATLAB Runtime for Java): MWException.
package com.mathworks.toolbox.javabuilder;

/**
 * Raised when the MATLAB Runtime refuses or fails a call.
 */
public class MWException extends Exception {
    public MWException(String message) {
        super(message);
    }
}
