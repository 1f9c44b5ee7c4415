/*
 * Starts a StandInAscu holding two cells, connects the library's ASCU handler to it through
 * connect(), and checks the cell data and the faults the handler reports to a Heard listener.
 */
package com.nokia.em.bts.coreasset.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nokia.em.bts.ascu.StandInAscu;
import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.Heard;
import com.nokia.em.bts.coreasset.ascu.AntennaControl;
import com.nokia.em.bts.coreasset.ascu.CellRecord;
import com.nokia.em.bts.coreasset.ascu.Listener;
import org.junit.Test;

public class AscuHandlerTest {

	/** The library's ASCU handler, told to connect to the stand-in ASCU, with the heard listening. */
	static AntennaControl connect(Heard heard, StandInAscu ascu) {
		AntennaControl handler = CoreAssetFactory.createAscuHandler();
		// The listener is added before connect() so the onStart event raised on connecting is
		// heard.
		handler.addListener(heard.listener(Listener.class));
		handler.setServerUrl(ascu.getUrl());
		handler.connect();
		return handler;
	}

	@Test
	public void handlerConnectsAndReadsTheCellsOfTheAscu() throws Exception {
		StandInAscu ascu = new StandInAscu(0).cell("sector-1", "RET", "0x11", 25, -40, "north", 0.5)
				.cell("sector-2", "TMA", "0x12", 7, 13, "east", 1.25);
		ascu.start();
		Heard heard = new Heard();
		AntennaControl handler = connect(heard, ascu);
		try {
			assertEquals("onStart", heard.next());
			assertEquals(2, handler.getCount());
			// 1.25 is the last value given for sector-2 and comes back unchanged.
			assertEquals(1.25f, handler.getRating("sector-2"), 0f);
			CellRecord cell = handler.findCell("TMA");
			assertEquals("sector-2 TMA 0x12 east", cell.getName() + " " + cell.getType() + " " + cell.getAddress() + " " + cell.getLabel());
			// The cell's values 7 and 13 come back divided by ten, as 0.7 and 1.3, compared with a
			// small tolerance for float rounding.
			assertEquals(0.7f, cell.getOffsetX(), 1e-6f);
			assertEquals(1.3f, cell.getOffsetY(), 1e-6f);

			assertNull(handler.findCell("sector-9"));
			// An unknown lookup returns null and also raises onFault, whose first argument is the
			// ASCU's UNKNOWN_CELL code.
			assertEquals("onFault", heard.next().split(" ")[0]);
			assertEquals(StandInAscu.UNKNOWN_CELL, heard.arg(0));
		} finally {
			// The handler is disconnected and the ASCU stopped in finally, so a failed assertion
			// still releases both.
			handler.disconnect();
			ascu.stop();
		}
	}
}
