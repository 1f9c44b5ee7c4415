/*
 * Checks that ProtoBufToHDF instances reach the runtime until they are disposed, and that
 * disposeAllInstances disposes every instance, including while the static pendingRelease flag is
 * set. After disposal, each call on either instance throws MWException.
 */
package com.nokia.em.bts.rfview.conversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.mathworks.toolbox.javabuilder.MWException;
import org.junit.Test;

public class ProtoBufToHDFTest {
   @Test
   public void invokeReachesRuntimeUntilAllInstancesDisposed() throws MWException {
      ProtoBufToHDF first = new ProtoBufToHDF();
      ProtoBufToHDF second = new ProtoBufToHDF();

      // Thirteen arguments are accepted and give one output, while fourteen are rejected with
      // MWException.
      assertEquals(1, first.invokeMain(1, new Object[13]).length);
      assertThrows(MWException.class, () -> first.invokeMain(1, new Object[14]));

      ProtoBufToHDF.disposeAllInstances();
      assertThrows(MWException.class, () -> first.invokeMain(1, "in.pb"));
      // The second instance was never invoked, yet it still fails after disposeAllInstances.
      assertThrows(MWException.class, () -> second.invokeMain(1, "in.pb"));
   }

   @Test
   public void disposeAllInstancesDisposesEveryInstanceWhileReleasePending() throws MWException {
      ProtoBufToHDF first = new ProtoBufToHDF();
      ProtoBufToHDF second = new ProtoBufToHDF();
      // pendingRelease is static, so it is set only around the disposal and cleared in finally.
      ProtoBufToHDF.pendingRelease = true;
      try {
         ProtoBufToHDF.disposeAllInstances();
      } finally {
         ProtoBufToHDF.pendingRelease = false;
      }
      assertThrows(MWException.class, () -> first.invokeMain(1, "in.pb"));
      assertThrows(MWException.class, () -> second.invokeMain(1, "in.pb"));
   }
}
