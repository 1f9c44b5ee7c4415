package com.nokia.em.bts.rfview.conversion;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

/**
 * Creates the MATLAB Runtime instances ProtoBufToHDF runs on.
 */
class McrFactory {
   static MWMCR createMcr() {
      return createMcr(new MWComponentOptions());
   }

   static MWMCR createMcr(MWComponentOptions options) {
      return new MWMCR(options);
   }
}
