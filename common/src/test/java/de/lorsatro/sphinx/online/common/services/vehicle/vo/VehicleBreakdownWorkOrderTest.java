/*
 * Checks helperUpdateLastModified of VehicleBreakdownWorkOrder. It stores and returns a given
 * time, and when given the same time again it returns 1001 instead, so each update yields a new
 * value. With no time given it uses the current clock.
 */
package de.lorsatro.sphinx.online.common.services.vehicle.vo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VehicleBreakdownWorkOrderTest {

	@Test
	public void lastModifiedTakesTheGivenTimeAndAlwaysChanges() {
		VehicleBreakdownWorkOrder workOrder = new VehicleBreakdownWorkOrder("company", "WO-1");

		assertEquals(1000L, workOrder.helperUpdateLastModified(1000L));
		assertEquals(Long.valueOf(1000L), workOrder.getLastModified());
		// the same time again still gives a new modification
		assertEquals(1001L, workOrder.helperUpdateLastModified(1000L));
		assertEquals(Long.valueOf(1001L), workOrder.getLastModified());
	}

	@Test
	public void lastModifiedWithoutAGivenTimeIsNow() {
		VehicleBreakdownWorkOrder workOrder = new VehicleBreakdownWorkOrder("company", "WO-1");
		long before = System.currentTimeMillis();

		long modified = workOrder.helperUpdateLastModified(null);
		// The clock read after the call bounds the stamp from above, with one millisecond of slack
		// added.
		assertTrue(modified >= before && modified <= System.currentTimeMillis() + 1);
		assertEquals(Long.valueOf(modified), workOrder.getLastModified());
	}
}
