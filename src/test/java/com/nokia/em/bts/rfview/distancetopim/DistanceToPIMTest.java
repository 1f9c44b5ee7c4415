/*
 * Checks that DistanceToPIM instances reach the runtime until disposeAll is called, and that
 * disposeAll disposes every instance, including while McrLoader's static disposeToggle is set.
 * After disposal, each call on either instance throws MWException.
 */
package com.nokia.em.bts.rfview.distancetopim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.mathworks.toolbox.javabuilder.MWException;
import org.junit.Test;

public class DistanceToPIMTest {
    @Test
    public void invokeReachesRuntimeUntilAllDisposed() throws MWException {
        DistanceToPIM first = new DistanceToPIM();
        DistanceToPIM second = new DistanceToPIM();

        // The secondary call with 3 requested outputs and six inputs returns 3 results, while the
        // primary call with 3 outputs and five inputs throws.
        assertEquals(3, first.invokeSecondaryOutputs(3, 1, 2, 3, 4, 5, 6).length);
        assertThrows(MWException.class, () -> first.invokePrimaryOutputs(3, 1, 2, 3, 4, 5));

        DistanceToPIM.disposeAll();
        // The call succeeded before, so this failure comes from disposeAll, and it applies to both
        // instances.
        assertThrows(MWException.class, () -> first.invokePrimaryOutputs(2, 1));
        assertThrows(MWException.class, () -> second.invokePrimaryOutputs(2, 1));
    }

    @Test
    public void disposeAllDisposesEveryInstanceWhileToggleSet() throws MWException {
        DistanceToPIM first = new DistanceToPIM();
        DistanceToPIM second = new DistanceToPIM();
        // disposeToggle is static, so it is set only around the disposal and cleared in finally.
        McrLoader.disposeToggle = true;
        try {
            DistanceToPIM.disposeAll();
        } finally {
            McrLoader.disposeToggle = false;
        }
        assertThrows(MWException.class, () -> first.invokePrimaryOutputs(2, 1));
        assertThrows(MWException.class, () -> second.invokePrimaryOutputs(2, 1));
    }
}
