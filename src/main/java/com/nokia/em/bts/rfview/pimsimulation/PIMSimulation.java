package com.nokia.em.bts.rfview.pimsimulation;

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
 * Wrapper class holding the binding to the exported MATLAB function
 * of this component.
 *
 * @see MWComponentInstance
 */
public class PIMSimulation extends MWComponentInstance<PIMSimulation> {
    // live instances, disposed together by disposeAll()
    private static final Set<Disposable> instances = new HashSet<Disposable>();

    // function signature
    private static final MWFunctionSignature runSignature;

	public static boolean disposeToggle;

    private static final String signatureName;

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
                    key = 75;
                    break;
                case 1:
                    key = 105;
                    break;
                case 2:
                    key = 75;
                    break;
                case 3:
                    key = 100;
                    break;
                default:
                    key = 52;
                    break;
            }
            c[i] = (char) (c[i] ^ key);
        }
        return new String(c).intern();
    }

    static
    {
        signatureName = decode("");
        runSignature = new MWFunctionSignature(7,false,signatureName,6,false);
    }

    /**
     * Creates an instance bound to the given MCR.
     *
     * @param mcr MCR used by this instance.
     */
    private PIMSimulation(MWMCR mcr) throws MWException
    {
        super(mcr);

        // add self to instances, so dispose will be called on MCR automatically
        synchronized(PIMSimulation.class) {
            instances.add(this);
        }
    }

    /**
     * Creates a MCR instance using default component options.
     */
    public PIMSimulation() throws MWException { this(McrLoader.newInstance()); }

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
    public PIMSimulation(String path) throws MWException
    {
        this(McrLoader.newInstance(createOptions(path)));
    }

    /**
     * Creates a MCR instance using the supplied component options.
     *
     * @param options Component options for the MCR.
     */
    public PIMSimulation(MWComponentOptions options) throws MWException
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
            synchronized(PIMSimulation.class) {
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
            mcr.runMain( runSignature, args );
            mcr.dispose();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Disposes all instances of this component.
     */
    public static void disposeAll() {
        // dispose all instances of PIMSimulation
        synchronized(PIMSimulation.class) {
            for (Disposable d : new ArrayList<Disposable>(instances)) {
                d.dispose();
            }
            instances.clear();
        }

        if (McrLoader.disposeMode != 0) {
            disposeToggle = !disposeToggle;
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
	public void invokeWithLists( List lhs, List rhs )throws MWException
    {
        fMCR.invoke( lhs, rhs, runSignature );
    }

	public void invokeWithArrays( Object[] lhs, Object[] rhs )throws MWException
    {
        fMCR.invoke( Arrays.asList(lhs),Arrays.asList(rhs), runSignature );
    }

	public Object[] invokeCounted( int nargout, Object... args )throws MWException
    {
		Object[] lhs = new Object[nargout];
        fMCR.invoke( Arrays.asList(lhs),MWMCR.getRhsCompat(args, runSignature), runSignature );
        return lhs;
    }
}
