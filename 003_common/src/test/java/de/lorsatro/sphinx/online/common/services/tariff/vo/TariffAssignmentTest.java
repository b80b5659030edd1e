package de.lorsatro.sphinx.online.common.services.tariff.vo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.lorsatro.sphinx.online.common.SooConstants;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TariffAssignmentTest {

	@Test
	public void assignedTariffsCarryTheirQuotas() {
		Tariff tariff = new Tariff();
		tariff.setName("basic");
		tariff.getQuotas().add(new Quota(SooConstants.ServiceType.VEHICLE, "vehicles", 10.0));
		tariff.getQuotas().add(new Quota(SooConstants.ServiceType.CHARTING, "charts", -1.0));
		TariffAssignment assignment = new TariffAssignment();
		assignment.addTariff(tariff);

		List<Quota> quotas = new ArrayList<>(assignment.getTariffs().iterator().next().getQuotas());
		assertEquals(2, quotas.size());
		assertFalse(quotas.get(0).isUlimited());
		assertEquals(Double.valueOf(10.0), quotas.get(0).getMaxCount());
		assertTrue(quotas.get(1).isUlimited());
	}

	@Test
	public void negativeMaximumMeansUnlimited() {
		assertTrue(Quota.isUnlimited(-0.5));
		assertFalse(Quota.isUnlimited(0.0));
	}
}
