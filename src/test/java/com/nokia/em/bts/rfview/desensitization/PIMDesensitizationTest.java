/*
 * Checks that a PIMDesensitization instance reaches the runtime until dispose() is called on it,
 * and that disposeAllInstances disposes every live instance while the McrFactory counter is set.
 * After disposal, each call throws MWException.
 */
package com.nokia.em.bts.rfview.desensitization;

import static org.junit.Assert.assertThrows;

import com.mathworks.toolbox.javabuilder.MWException;
import org.junit.Test;

public class PIMDesensitizationTest {
   @Test
   public void invokeReachesRuntimeUntilDisposed() throws MWException {
      PIMDesensitization desensitization = new PIMDesensitization();

      desensitization.invokeMain(new Object[3], new Object[4]);
      // A first array of length 3 is accepted, while length 4 throws, with the second array kept
      // at length 4.
      assertThrows(MWException.class, () -> desensitization.invokeMain(new Object[4], new Object[4]));

      desensitization.dispose();
      // Disposing this one instance is enough to make its next call throw.
      assertThrows(MWException.class, () -> desensitization.invokeMain(new Object[3], new Object[4]));
   }

   @Test
   public void disposeAllInstancesDisposesEveryInstanceOnceCounted() throws MWException {
      PIMDesensitization first = new PIMDesensitization();
      PIMDesensitization second = new PIMDesensitization();
      // The static counter is raised only for the disposal and reset in finally for other tests.
      McrFactory.disposeCount = 1;
      try {
         PIMDesensitization.disposeAllInstances();
      } finally {
         McrFactory.disposeCount = 0;
      }
      assertThrows(MWException.class, () -> first.invokeMain(new Object[3], new Object[4]));
      assertThrows(MWException.class, () -> second.invokeMain(new Object[3], new Object[4]));
   }
}
