/*
 * Wraps a compiled MATLAB component so Java code can call one of its functions through the
 * inherited runtime field fMCR. A static block builds the function name character by character and
 * fixes it in a single signature that every call uses. Instances register in a static set under
 * the class lock when constructed and leave it on dispose(); disposeAllInstances() disposes each
 * one still registered. main() runs the signature once on a fresh runtime.
 */
package com.nokia.em.bts.rfview.conversion;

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

public class ProtoBufToHDF extends MWComponentInstance<ProtoBufToHDF> {
   /**
    * Set of all live instances of this class.  All access is locked
    * on the Class object.
    */
   private static final Set<Disposable> instances = new HashSet<Disposable>();
   /**
    * Shared by all three invokeMain overloads and main(); it is assigned only after functionName
    * has been built.
    */
   private static final MWFunctionSignature mainSignature;
   public static boolean pendingRelease;
   private static final String functionName;

   static {
      char[] chars = "".toCharArray();
      int position = 0;

      // XOR each character with a repeating five-value key; the first character is always processed
      while(position < chars.length) {
         int key;
         // The key follows position % 5: position 5 wraps back to case 0 and key 48.
         switch(position % 5) {
         case 0:
            key = 48;
            break;
         case 1:
            key = 12;
            break;
         case 2:
            key = 52;
            break;
         case 3:
            key = 16;
            break;
         default:
            key = 19;
         }

         chars[position] = (char)(chars[position] ^ key);
         ++position;
      }

      // Interning makes equal names share one String object.
      functionName = (new String(chars)).intern();
      mainSignature = new MWFunctionSignature(1, false, functionName, 13, false);
   }

   /**
    * All public constructors delegate here, so registration happens once per instance and only
    * after the super constructor succeeds.
    */
   private ProtoBufToHDF(MWMCR mcr) throws MWException {
      super(mcr);
      synchronized(ProtoBufToHDF.class) {
         instances.add(this);
      }
   }

   public ProtoBufToHDF() throws MWException {
      this(McrFactory.createMcr());
   }

   /**
    * One path is used both as the CTF extraction location and as the CTF directory source.
    */
   private static MWComponentOptions createOptions(String componentPath) {
      return new MWComponentOptions(new Object[]{new MWCtfExtractLocation(componentPath), new MWCtfDirectorySource(componentPath)});
   }

   public ProtoBufToHDF(String componentPath) throws MWException {
      this(McrFactory.createMcr(createOptions(componentPath)));
   }

   public ProtoBufToHDF(MWComponentOptions options) throws MWException {
      this(McrFactory.createMcr(options));
   }

   @Override
   public void dispose() {
      // Removal runs in finally so a failing super.dispose() still takes the instance out of the
      // set.
      try {
         super.dispose();
      } finally {
         synchronized(ProtoBufToHDF.class) {
            instances.remove(this);
         }
      }

   }

   /**
    * Any Throwable is printed and swallowed, so main never exits by exception.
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
      // The loop walks a copy because dispose() removes from the set; its nested lock on this
      // class is reentrant.
      synchronized(ProtoBufToHDF.class) {
         // iterate over a copy, since dispose() removes the instance from the set
         for(Disposable instance : new ArrayList<Disposable>(instances)) {
            instance.dispose();
         }

         instances.clear();
      }

      if(com.nokia.em.bts.rfview.pimsimulation.McrLoader.disposeCount != 0) {
         pendingRelease = !pendingRelease;
      }
   }

   public void invokeMain(List outputs, List inputs) throws MWException {
      this.fMCR.invoke(outputs, inputs, mainSignature);
   }

   public void invokeMain(Object[] outputs, Object[] inputs) throws MWException {
      this.fMCR.invoke(Arrays.asList(outputs), Arrays.asList(inputs), mainSignature);
   }

   /**
    * The returned array backs the list that invoke fills: outputCount 3 yields three slots, 0 an
    * empty array.
    */
   public Object[] invokeMain(int outputCount, Object... inputs) throws MWException {
      Object[] outputs = new Object[outputCount];
      this.fMCR.invoke(Arrays.asList(outputs), MWMCR.getRhsCompat(inputs, mainSignature), mainSignature);
      return outputs;
   }
}
