/*
 * Checks that RFScan instances reach the runtime until they are disposed, and that
 * disposeAllInstances disposes every live instance, including while the McrFactory dispose counter
 * is set. After disposal, each call on either instance throws MWException.
 */
package com.nokia.em.bts.rfview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.mathworks.toolbox.javabuilder.MWException;
import org.junit.Test;

public class RFScanTest {
   @Test
   public void invokeReachesRuntimeUntilAllInstancesDisposed() throws MWException {
      RFScan first = new RFScan();
      RFScan second = new RFScan();

      // With 3 requested outputs the call returns 3 results, while asking for 4 throws
      // MWException, as does invokeFifth with these three arguments.
      assertEquals(3, first.invokeSecond(3, 1, 2, 3, 4).length);
      assertThrows(MWException.class, () -> first.invokeSecond(4, 1, 2, 3, 4));
      assertThrows(MWException.class, () -> second.invokeFifth(1, 1, 2));

      RFScan.disposeAllInstances();
      assertThrows(MWException.class, () -> first.invokeFifth(1, 1));
      assertThrows(MWException.class, () -> second.invokeFifth(1, 1));
   }

   @Test
   public void disposeAllInstancesDisposesEveryInstanceOnceCounted() throws MWException {
      RFScan first = new RFScan();
      RFScan second = new RFScan();
      // The static counter is set only for this disposal. Both it and McrLoader's counter in the
      // pimsimulation package are reset in finally, so later tests start from zero.
      McrFactory.disposeCount = 1;
      try {
         RFScan.disposeAllInstances();
      } finally {
         McrFactory.disposeCount = 0;
         com.nokia.em.bts.rfview.pimsimulation.McrLoader.disposeCount = 0;
      }
      // Both instances fail afterwards, so disposal reached each one.
      assertThrows(MWException.class, () -> first.invokeFifth(1, 1));
      assertThrows(MWException.class, () -> second.invokeFifth(1, 1));
   }
}
