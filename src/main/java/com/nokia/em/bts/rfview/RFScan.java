/*
 * Wraps a compiled MATLAB component so Java code can call five of its functions through the
 * runtime instance held in the inherited fMCR field. The static block builds one
 * MWFunctionSignature per function from a pool of interned names, and every invoke overload passes
 * its signature, outputs and inputs to fMCR. Each constructed instance is recorded in a static set
 * guarded by the class lock; dispose() and disposeAllInstances() release runtimes and take
 * instances out of that set. main() runs the first signature once on a fresh runtime without
 * creating an instance.
 */
package com.nokia.em.bts.rfview;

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

public class RFScan extends MWComponentInstance<RFScan> {
   /**
    * Set of all live instances of this class.  All access is locked
    * on the Class object.
    */
   private static final Set<Disposable> instances = new HashSet<Disposable>();
   /**
    * Built once in the static block and shared by every instance; the three invokeMain overloads
    * and main() all pass this same signature to the runtime.
    */
   private static final MWFunctionSignature mainSignature;
   private static final MWFunctionSignature secondSignature;
   private static final MWFunctionSignature thirdSignature;
   private static final MWFunctionSignature fourthSignature;
   private static final MWFunctionSignature fifthSignature;
   /**
    * Filled by the static block in index order, but the signatures read it out of order:
    * mainSignature takes entry 2, secondSignature entry 1, thirdSignature entry 0.
    */
   private static final String[] constantPool = new String[5];

   static {
      String[] encodedNames = {"", "", "", "", ""};

      // Each entry is transformed on its own and stored at the same index, so reordering
      // encodedNames would change which name each signature receives.
      for(int index = 0; index < encodedNames.length; index++) {
         char[] chars = encodedNames[index].toCharArray();
         int position = 0;

         // XOR each character with a repeating five-value key; the first character is always processed
         while(position < chars.length) {
            int key;
            // The key cycles with the character position: position 7 gives 7 % 5 = 2 and so key
            // 37, the same key as position 2.
            switch(position % 5) {
            case 0:
               key = 83;
               break;
            case 1:
               key = 32;
               break;
            case 2:
               key = 37;
               break;
            case 3:
               key = 26;
               break;
            default:
               key = 66;
            }

            chars[position] = (char)(chars[position] ^ key);
            ++position;
         }

         // Interning makes equal names share one String object.
         constantPool[index] = (new String(chars)).intern();
      }

      // The signatures must be built after the loop, since constantPool entries are null until it
      // fills them.
      mainSignature = new MWFunctionSignature(3, false, constantPool[2], 6, false);
      secondSignature = new MWFunctionSignature(3, false, constantPool[1], 4, false);
      thirdSignature = new MWFunctionSignature(2, false, constantPool[0], 3, false);
      fourthSignature = new MWFunctionSignature(4, false, constantPool[3], 3, false);
      fifthSignature = new MWFunctionSignature(1, false, constantPool[4], 1, false);
   }

   /**
    * Every public constructor ends here, so each instance is added to the set exactly once; if the
    * super constructor throws, nothing is added.
    */
   private RFScan(MWMCR mcr) throws MWException {
      super(mcr);
      synchronized(RFScan.class) {
         instances.add(this);
      }
   }

   public RFScan() throws MWException {
      this(McrFactory.createMcr());
   }

   /**
    * The same path serves as both the CTF extraction location and the CTF directory source.
    */
   private static MWComponentOptions createOptions(String componentPath) {
      return new MWComponentOptions(new Object[]{new MWCtfExtractLocation(componentPath), new MWCtfDirectorySource(componentPath)});
   }

   public RFScan(String componentPath) throws MWException {
      this(McrFactory.createMcr(createOptions(componentPath)));
   }

   public RFScan(MWComponentOptions options) throws MWException {
      this(McrFactory.createMcr(options));
   }

   @Override
   public void dispose() {
      // The set removal sits in finally so the instance leaves the set even when releasing the
      // runtime throws.
      try {
         super.dispose();
      } finally {
         synchronized(RFScan.class) {
            instances.remove(this);
         }
      }

      if(com.nokia.em.bts.rfview.pimsimulation.McrLoader.disposeCount != 0) {
         ++McrFactory.disposeCount;
      }
   }

   public static void main(String[] args) {
      try {
         // Any Throwable from creating, running or disposing the runtime is printed and swallowed,
         // so main never exits by exception.
         MWMCR mcr = McrFactory.createMcr();
         mcr.runMain(mainSignature, args);
         mcr.dispose();
      } catch (Throwable error) {
         error.printStackTrace();
      }

   }

   public static void disposeAllInstances() {
      int count = McrFactory.disposeCount;
      // Each dispose() call re-enters the lock already held here, which Java monitors allow, and
      // new instances cannot register until disposal ends.
      synchronized(RFScan.class) {
         // iterate over a copy, since dispose() removes the instance from the set
         for(Disposable instance : new ArrayList<Disposable>(instances)) {
            instance.dispose();
            if(count != 0) {
               ++com.nokia.em.bts.rfview.pimsimulation.McrLoader.disposeCount;
            }
         }

         instances.clear();
      }
   }

   /**
    * The caller's lists go straight to the runtime, so results land in the outputs list the caller
    * supplied.
    */
   public void invokeMain(List outputs, List inputs) throws MWException {
      this.fMCR.invoke(outputs, inputs, mainSignature);
   }

   /**
    * Arrays.asList wraps the caller's arrays without copying, so results written through the list
    * appear in the outputs array; a null array throws NullPointerException.
    */
   public void invokeMain(Object[] outputs, Object[] inputs) throws MWException {
      this.fMCR.invoke(Arrays.asList(outputs), Arrays.asList(inputs), mainSignature);
   }

   /**
    * Allocates outputCount null slots behind a fixed-size list that invoke fills: outputCount 2
    * returns a two-element array, 0 an empty one, and a negative count throws
    * NegativeArraySizeException.
    */
   public Object[] invokeMain(int outputCount, Object... inputs) throws MWException {
      Object[] outputs = new Object[outputCount];
      this.fMCR.invoke(Arrays.asList(outputs), MWMCR.getRhsCompat(inputs, mainSignature), mainSignature);
      return outputs;
   }

   /**
    * Same three call forms as invokeMain, bound to secondSignature.
    */
   public void invokeSecond(List outputs, List inputs) throws MWException {
      this.fMCR.invoke(outputs, inputs, secondSignature);
   }

   public void invokeSecond(Object[] outputs, Object[] inputs) throws MWException {
      this.fMCR.invoke(Arrays.asList(outputs), Arrays.asList(inputs), secondSignature);
   }

   public Object[] invokeSecond(int outputCount, Object... inputs) throws MWException {
      Object[] outputs = new Object[outputCount];
      this.fMCR.invoke(Arrays.asList(outputs), MWMCR.getRhsCompat(inputs, secondSignature), secondSignature);
      return outputs;
   }

   /**
    * Same three call forms, bound to thirdSignature.
    */
   public void invokeThird(List outputs, List inputs) throws MWException {
      this.fMCR.invoke(outputs, inputs, thirdSignature);
   }

   public void invokeThird(Object[] outputs, Object[] inputs) throws MWException {
      this.fMCR.invoke(Arrays.asList(outputs), Arrays.asList(inputs), thirdSignature);
   }

   public Object[] invokeThird(int outputCount, Object... inputs) throws MWException {
      Object[] outputs = new Object[outputCount];
      this.fMCR.invoke(Arrays.asList(outputs), MWMCR.getRhsCompat(inputs, thirdSignature), thirdSignature);
      return outputs;
   }

   /**
    * Same three call forms, bound to fourthSignature.
    */
   public void invokeFourth(List outputs, List inputs) throws MWException {
      this.fMCR.invoke(outputs, inputs, fourthSignature);
   }

   public void invokeFourth(Object[] outputs, Object[] inputs) throws MWException {
      this.fMCR.invoke(Arrays.asList(outputs), Arrays.asList(inputs), fourthSignature);
   }

   public Object[] invokeFourth(int outputCount, Object... inputs) throws MWException {
      Object[] outputs = new Object[outputCount];
      this.fMCR.invoke(Arrays.asList(outputs), MWMCR.getRhsCompat(inputs, fourthSignature), fourthSignature);
      return outputs;
   }

   /**
    * Same three call forms, bound to fifthSignature, whose name comes from pool entry 4.
    */
   public void invokeFifth(List outputs, List inputs) throws MWException {
      this.fMCR.invoke(outputs, inputs, fifthSignature);
   }

   public void invokeFifth(Object[] outputs, Object[] inputs) throws MWException {
      this.fMCR.invoke(Arrays.asList(outputs), Arrays.asList(inputs), fifthSignature);
   }

   public Object[] invokeFifth(int outputCount, Object... inputs) throws MWException {
      Object[] outputs = new Object[outputCount];
      this.fMCR.invoke(Arrays.asList(outputs), MWMCR.getRhsCompat(inputs, fifthSignature), fifthSignature);
      return outputs;
   }
}
