package de.lorsatro.sphinx.online.common.services.tariff.vo;

import de.lorsatro.aaa.common.vo.IDomainSpecific;

import java.io.Serializable;
import java.util.Collection;
import java.util.Vector;

/**
 * The tariff assignment which represents a list of tariffs assigned to a domain
 * at a specific time.
 */
public class TariffAssignment implements Serializable, IDomainSpecific {
	private static final long serialVersionUID = 2200269614802168791L;
	
	private Long dbId;
	private String domainName;
	private Long timeOfAssignment;
	/**
	 * Starts as an empty Vector so addTariff works on a freshly constructed object.
	 */
	private Collection<Tariff> tariffs = new Vector<Tariff>();
	
	/** Constructor */
	public TariffAssignment() {
		super();
	}

	public void addTariff(Tariff tariff) {
		tariffs.add(tariff);
	}

	public Long getDbId() {
		return dbId;
	}

	public void setDbId(Long dbId) {
		this.dbId = dbId;
	}

	@Override
	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}
	
	/**
	 * Returns the time at which the tariff has been assigned.
	 * 
	 * @return the time at which the tariff has been assigned
	 */
	public Long getTimeOfAssignment() {
		return timeOfAssignment;
	}

	public void setTimeOfAssignment(Long timeOfAssignment) {
		this.timeOfAssignment = timeOfAssignment;
	}

	/**
	 * Returns the live collection, so changes made by callers alter this assignment.
	 */
	public Collection<Tariff> getTariffs() {
		return tariffs;
	}

	/**
	 * Stores the given collection itself, so later addTariff calls go into it. Passing null makes
	 * addTariff throw NullPointerException.
	 */
	public void setTariffs(Collection<Tariff> tariffs) {
		this.tariffs = tariffs;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("TariffAssignment [dbId=");
		builder.append(dbId);
		builder.append(", domainName=");
		builder.append(domainName);
		builder.append(", timeOfAssignment=");
		builder.append(timeOfAssignment);
		builder.append(", tariffs=");
		builder.append(tariffs);
		builder.append("]");
		return builder.toString();
	}
}
