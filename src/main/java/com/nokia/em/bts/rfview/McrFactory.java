/*
 * Each call builds a fresh MWMCR, and the no-argument form uses default MWComponentOptions.
 */
package com.nokia.em.bts.rfview;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

/**
 * Creates the MATLAB Runtime instances RFScan runs on.
 */
class McrFactory {
   static int disposeCount;

   static MWMCR createMcr() {
      return createMcr(new MWComponentOptions());
   }

   static MWMCR createMcr(MWComponentOptions options) {
      return new MWMCR(options);
   }
}
