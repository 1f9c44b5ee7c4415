/*
 * Wraps a compiled MATLAB component so Java code can call a single function through the inherited
 * runtime field fMCR. The static block produces an interned function name and one signature from
 * it, used by every invokeMain overload and by main(). Constructors register each instance in a
 * static set under the class lock; dispose() removes it, and disposeAllInstances() disposes every
 * registered instance. main() runs the function once on its own runtime.
 */
package com.nokia.em.bts.rfview.desensitization;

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

public class PIMDesensitization extends MWComponentInstance<PIMDesensitization> {
   /**
    * Set of all live instances of this class.  All access is locked
    * on the Class object.
    */
   private static final Set<Disposable> instances = new HashSet<Disposable>();
   /**
    * Assigned once at class load, after functionName, and shared by all instances.
    */
   private static final MWFunctionSignature mainSignature;
   private static final String functionName;

   static {
      char[] chars = "".toCharArray();
      int position = 0;

      // XOR each character with a repeating five-value key; the first character is always processed
      while(position < chars.length) {
         int key;
         // position % 5 picks the key, so position 9 gives case 4 and key 60.
         switch(position % 5) {
         case 0:
            key = 26;
            break;
         case 1:
            key = 114;
            break;
         case 2:
            key = 42;
            break;
         case 3:
            key = 38;
            break;
         default:
            key = 60;
         }

         chars[position] = (char)(chars[position] ^ key);
         ++position;
      }

      // Interning lets equal names share one String object.
      functionName = (new String(chars)).intern();
      mainSignature = new MWFunctionSignature(3, false, functionName, 4, false);
   }

   /**
    * Registration happens only here, after the super constructor returns, under the same lock
    * dispose() uses.
    */
   private PIMDesensitization(MWMCR mcr) throws MWException {
      super(mcr);
      synchronized(PIMDesensitization.class) {
         instances.add(this);
      }
   }

   public PIMDesensitization() throws MWException {
      this(McrFactory.createMcr());
   }

   /**
    * The component path is given as both the CTF extraction location and the CTF directory source.
    */
   private static MWComponentOptions createOptions(String componentPath) {
      return new MWComponentOptions(new Object[]{new MWCtfExtractLocation(componentPath), new MWCtfDirectorySource(componentPath)});
   }

   public PIMDesensitization(String componentPath) throws MWException {
      this(McrFactory.createMcr(createOptions(componentPath)));
   }

   public PIMDesensitization(MWComponentOptions options) throws MWException {
      this(McrFactory.createMcr(options));
   }

   @Override
   public void dispose() {
      // Removing in finally keeps the set accurate even when super.dispose() throws.
      try {
         super.dispose();
      } finally {
         synchronized(PIMDesensitization.class) {
            instances.remove(this);
         }
      }

   }

   /**
    * Errors from creating, running or disposing the runtime are printed, not rethrown.
    */
   public static void main(String[] args) {
      try {
         MWMCR mcr = McrFactory.createMcr();
         mcr.runMain(mainSignature, args);
         mcr.dispose();
      } catch (Throwable error) {
         error.printStackTrace();
      }

   }

   public static void disposeAllInstances() {
      // A copy is iterated since each dispose() removes from the set; re-entering this class lock
      // inside dispose() is allowed.
      synchronized(PIMDesensitization.class) {
         // iterate over a copy, since dispose() removes the instance from the set
         for(Disposable instance : new ArrayList<Disposable>(instances)) {
            instance.dispose();
         }

         instances.clear();
      }

      if(com.nokia.em.bts.rfview.pimsimulation.McrLoader.disposeCount != 0) {
         ++McrFactory.disposeCount;
      }

   }

   public void invokeMain(List outputs, List inputs) throws MWException {
      this.fMCR.invoke(outputs, inputs, mainSignature);
   }

   public void invokeMain(Object[] outputs, Object[] inputs) throws MWException {
      this.fMCR.invoke(Arrays.asList(outputs), Arrays.asList(inputs), mainSignature);
   }

   /**
    * Outputs fill the returned array through the list backed by it: outputCount 1 returns one
    * slot, and a negative count throws NegativeArraySizeException.
    */
   public Object[] invokeMain(int outputCount, Object... inputs) throws MWException {
      Object[] outputs = new Object[outputCount];
      this.fMCR.invoke(Arrays.asList(outputs), MWMCR.getRhsCompat(inputs, mainSignature), mainSignature);
      return outputs;
   }

}
