/*
 * Checks that a Usage built with a user counts 1.0 at the current time, and that one built without
 * a user keeps the count and the time it is given.
 */
package de.lorsatro.sphinx.online.common.services.audit.vo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.lorsatro.sphinx.online.common.SooConstants;

import org.junit.Test;

public class UsageTest {

	@Test
	public void usageCountsOneNowUnlessGiven() {
		// The clock is read before and after construction, so the stored time must fall inside
		// that window.
		long before = System.currentTimeMillis();
		Usage usage = new Usage("company", "user-1", SooConstants.ServiceType.VEHICLE, "vehicles");
		long after = System.currentTimeMillis();

		assertEquals(Double.valueOf(1.0), usage.getCount());
		assertTrue(usage.getTimeOfCount() >= before && usage.getTimeOfCount() <= after);

		Usage given = new Usage("company", SooConstants.ServiceType.CHARTING, "charts", 2.5, 1000L);
		assertEquals(Double.valueOf(2.5), given.getCount());
		assertEquals(Long.valueOf(1000L), given.getTimeOfCount());
	}
}
