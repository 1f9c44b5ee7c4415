// Stands in for the MATLAB Compiler SDK javabuilder (MATLAB Runtime for Java): MWFunctionSignature.
package com.mathworks.toolbox.javabuilder.internal;

/**
 * Name and argument counts of an exported MATLAB function.
 */
public class MWFunctionSignature {
    final int nargout;
    final boolean varargout;
    final String name;
    final int nargin;
    final boolean varargin;

    public MWFunctionSignature(int nargout, boolean varargout, String name, int nargin, boolean varargin) {
        this.nargout = nargout;
        this.varargout = varargout;
        this.name = name;
        this.nargin = nargin;
        this.varargin = varargin;
    }
}
