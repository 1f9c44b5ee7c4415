// Stands in for the MATLAB Compiler SDK javabuilder (MATLAB Runtime for Java): MWMCR, the MATLAB Runtime instance.
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWException;

import java.util.Arrays;
import java.util.List;

/**
 * A MATLAB Runtime instance. The compiled MATLAB functions are not here: a call is checked against
 * the function's signature and the runtime says what it would run.
 */
public class MWMCR {
    private final MWComponentOptions options;
    private boolean disposed;

    public MWMCR(MWComponentOptions options) {
        this.options = options;
    }

    public static List<Object> getRhsCompat(Object[] rhs, MWFunctionSignature signature) {
        return Arrays.asList(rhs);
    }

    public void runMain(MWFunctionSignature signature, String[] args) throws MWException {
        run(signature, 0, Arrays.asList(args));
    }

    public void invoke(List<?> lhs, List<?> rhs, MWFunctionSignature signature) throws MWException {
        run(signature, lhs.size(), rhs);
    }

    private void run(MWFunctionSignature signature, int nargout, List<?> inputs) throws MWException {
        if (disposed) {
            throw new MWException("MATLAB Runtime instance has been disposed");
        }
        if (nargout > signature.nargout && !signature.varargout) {
            throw new MWException("Too many output arguments: " + nargout + " > " + signature.nargout);
        }
        if (inputs.size() > signature.nargin && !signature.varargin) {
            throw new MWException("Too many input arguments: " + inputs.size() + " > " + signature.nargin);
        }
        System.out.println("MATLAB Runtime would run '" + signature.name + "' for " + nargout
                + " output(s) with inputs " + inputs + ", component options " + options);
    }

    public void dispose() {
        disposed = true;
    }
}
