/*
 * Checks that a TariffAssignment keeps the tariffs added to it, and that a Quota is unlimited for
 * a negative maximum but not for a positive one.
 */
package de.lorsatro.sphinx.online.common.services.tariff.vo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.lorsatro.sphinx.online.common.SooConstants;

import org.junit.Test;

public class TariffAssignmentTest {

	@Test
	public void assignedTariffsAreKept() {
		Tariff tariff = new Tariff();
		TariffAssignment assignment = new TariffAssignment();
		assignment.addTariff(tariff);
		assertEquals(1, assignment.getTariffs().size());
		assertTrue(assignment.getTariffs().contains(tariff));
	}

	@Test
	public void quotasWithANegativeMaximumAreUnlimited() {
		// A positive value (10.0) leaves the quota limited, while a negative one (-1.0) makes it
		// unlimited.
		assertFalse(new Quota(SooConstants.ServiceType.VEHICLE, "vehicles", 10.0).isUlimited());
		assertTrue(new Quota(SooConstants.ServiceType.CHARTING, "charts", -1.0).isUlimited());
	}
}
