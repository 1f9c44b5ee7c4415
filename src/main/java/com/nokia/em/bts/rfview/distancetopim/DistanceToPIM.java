package com.nokia.em.bts.rfview.distancetopim;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfDirectorySource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWComponentInstance;
import com.mathworks.toolbox.javabuilder.internal.MWFunctionSignature;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Wrapper class holding the binding to the exported MATLAB functions
 * of this component.
 *
 * @see MWComponentInstance
 */
public class DistanceToPIM extends MWComponentInstance<DistanceToPIM> {
    // live instances, disposed together by disposeAll()
    private static final Set<Disposable> instances = new HashSet<Disposable>();

    // function signatures, one for each function
    private static final MWFunctionSignature primarySignature;
    private static final MWFunctionSignature secondarySignature;
    private static final String[] lookupStrings;

    /* Decodes an obfuscated string by XOR with a repeating five-value key. */
    private static String decode(String s)
    {
        char[] c = s.toCharArray();
        for (int i = 0; i < c.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 100;
                    break;
                case 1:
                    key = 69;
                    break;
                case 2:
                    key = 12;
                    break;
                case 3:
                    key = 85;
                    break;
                default:
                    key = 23;
                    break;
            }
            c[i] = (char) (c[i] ^ key);
        }
        return new String(c).intern();
    }

    /* Decodes the lookup strings used for the function signatures. */
    private static final String[] decodeStrings() {
        String[] e = new String[2];
        e[0] = decode("");
        e[1] = decode("");
        return e;
    }

    static
    {
        lookupStrings = decodeStrings();
        primarySignature = new MWFunctionSignature(2,false,lookupStrings[1],5,false);
        secondarySignature = new MWFunctionSignature(3,false,lookupStrings[0],6,false);
    }

    /**
     * Creates an instance bound to the given MCR.
     *
     * @param mcr MCR used by this instance.
     */
    private DistanceToPIM(MWMCR mcr) throws MWException
    {
        super(mcr);

        // add self to instances, so dispose will be called on MCR automatically
        synchronized(DistanceToPIM.class) {
            instances.add(this);
        }
    }

    /**
     * Creates a MCR instance using default component options.
     */
    public DistanceToPIM() throws MWException { this(McrLoader.newInstance()); }

    /**
     * Sets the component options using the supplied extract location.
     *
     * @param path Extract location of the MCR.
     * @returns Component options.
     */
    private static MWComponentOptions createOptions(String path)
    {
        return new MWComponentOptions(new Object[] {
            new MWCtfExtractLocation(path),
            new MWCtfDirectorySource(path)
        });
    }

    /**
     * Creates a MCR instance using the supplied extract location.
     *
     * @param path Extract location of the MCR.
     */
    public DistanceToPIM(String path) throws MWException
    {
        this(McrLoader.newInstance(createOptions(path)));
    }

    /**
     * Creates a MCR instance using the supplied component options.
     *
     * @param options Component options for the MCR.
     */
    public DistanceToPIM(MWComponentOptions options) throws MWException
    {
        this(McrLoader.newInstance(options));
    }

    /**
     * Exposes the destructor.
     */
    @Override
    public void dispose() {
        try {
            super.dispose();
        } finally {
            synchronized(DistanceToPIM.class) {
                instances.remove(this);
            }
        }
    }

    /**
     * Runs the main function of the component.
     *
     * @param args Command-line arguments passed to the implicit main function.
     */
    public static void main(String[] args)
    {
        try {
            MWMCR mcr = McrLoader.newInstance();
            mcr.runMain( primarySignature, args );
            mcr.dispose();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Disposes all instances of this component.
     */
    public static void disposeAll() {
        // dispose all instances of DistanceToPIM
        synchronized(DistanceToPIM.class) {
            for (Disposable d : new ArrayList<Disposable>(instances)) {
                d.dispose();
            }
            instances.clear();
        }

        if (com.nokia.em.bts.rfview.pimsimulation.McrLoader.disposeMode != 0) {
            McrLoader.disposeToggle = !McrLoader.disposeToggle;
        }
    }
    /**
     * Executes an exported MATLAB function using lists to
     * hold the input/output arguments.
     *
     * @param lhs List for storing output arguments.
     * @param rhs Input arguments; can be a heterogeneous
     * mix of Java primitives and MWArray subclasses.
     */
	public void invokePrimary( List lhs, List rhs )throws MWException
    {
        fMCR.invoke( lhs, rhs, primarySignature );
    }

	public void invokePrimary( Object[] lhs, Object[] rhs )throws MWException
    {
        fMCR.invoke( Arrays.asList(lhs),Arrays.asList(rhs), primarySignature );
    }

	public Object[] invokePrimaryOutputs( int nargout, Object... args )throws MWException
    {
		Object[] lhs = new Object[nargout];
        fMCR.invoke( Arrays.asList(lhs),MWMCR.getRhsCompat(args, primarySignature), primarySignature );
        return lhs;
    }

	/**
     * Executes an exported MATLAB function using lists to
     * hold the input/output arguments.
     *
     * @param lhs List for storing output arguments.
     * @param rhs Input arguments; can be a heterogeneous
     * mix of Java primitives and MWArray subclasses.
     */
	public void invokeSecondary( List lhs, List rhs )throws MWException
    {
        fMCR.invoke( lhs, rhs, secondarySignature );
    }

	public void invokeSecondary( Object[] lhs, Object[] rhs )throws MWException
    {
        fMCR.invoke( Arrays.asList(lhs),Arrays.asList(rhs), secondarySignature );
    }

	public Object[] invokeSecondaryOutputs( int nargout, Object... args )throws MWException
    {
		Object[] lhs = new Object[nargout];
        fMCR.invoke( Arrays.asList(lhs),MWMCR.getRhsCompat(args, secondarySignature), secondarySignature );
        return lhs;
    }

}
