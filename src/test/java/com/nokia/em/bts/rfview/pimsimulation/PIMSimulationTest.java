/*
 * Checks through MWException that PIMSimulation objects can call into the MATLAB Runtime until the
 * static PIMSimulation.disposeAll runs, and that afterwards a call on any object made before it
 * fails, with disposeToggle either false or true.
 */
package com.nokia.em.bts.rfview.pimsimulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.mathworks.toolbox.javabuilder.MWException;
import org.junit.Test;

public class PIMSimulationTest {
    @Test
    public void invokeReachesRuntimeUntilAllDisposed() throws MWException {
        PIMSimulation first = new PIMSimulation();
        PIMSimulation second = new PIMSimulation();

        // With six inputs and seven outputs asked for, the call is expected to succeed and return
        // one result per output.
        assertEquals(7, first.invokeCounted(7, 1, 2, 3, 4, 5, 6).length);
        // A seventh input is expected to be refused.
        assertThrows(MWException.class, () -> first.invokeCounted(7, 1, 2, 3, 4, 5, 6, 7));

        PIMSimulation.disposeAll();
        assertThrows(MWException.class, () -> first.invokeCounted(1, 1));
        assertThrows(MWException.class, () -> second.invokeCounted(1, 1));
    }

    @Test
    public void disposeAllDisposesEveryInstanceWhileToggleSet() throws MWException {
        PIMSimulation first = new PIMSimulation();
        PIMSimulation second = new PIMSimulation();
        // disposeToggle is static state shared by every test, so the finally block puts it back to
        // false even when disposeAll throws.
        PIMSimulation.disposeToggle = true;
        try {
            PIMSimulation.disposeAll();
        } finally {
            PIMSimulation.disposeToggle = false;
        }
        assertThrows(MWException.class, () -> first.invokeCounted(1, 1));
        assertThrows(MWException.class, () -> second.invokeCounted(1, 1));
    }
}
