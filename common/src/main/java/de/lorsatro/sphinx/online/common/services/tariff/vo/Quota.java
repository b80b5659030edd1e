package de.lorsatro.sphinx.online.common.services.tariff.vo;

import de.lorsatro.sphinx.online.common.SooConstants;

import java.io.Serializable;

/**
 * The quota (maximum number of usage of a tariff's service/counter). If the max count
 * is set to -1, this signals an unlimited count 
 */
public class Quota implements Serializable {
	private static final long serialVersionUID = -6929651192682600890L;
	
	private Long dbId;
	
	private SooConstants.ServiceType serviceType;
	private String counterId;
	/** The maximum count, a value of -1 signals unlimited */
	private Double maxCount;

	/** Constructor */
	public Quota() {}

	public Quota(SooConstants.ServiceType serviceType, String counterId, Double maxCount) {
		this.serviceType = serviceType;
		this.counterId = counterId;
		this.maxCount = maxCount;
	}

	/**
	 * Returns true if the quota has an unlimited maximum count.
	 * A value of and less then zero signals unlimited quota.
	 * 
	 * @return true if the maximum count is negative
	 */
	public boolean isUlimited() {
		// Delegates so the instance check and the raw-value check share one rule.
		return isUnlimited(maxCount);
	}

	/**
	 * Returns true if the quota has an unlimited maximum count.
	 * A value of and less then zero signals unlimited quota.
	 * 
	 * @return true if the maximum count is negative
	 */
	public static boolean isUnlimited(Double maxCount) {
		// Any negative value counts as unlimited, not only -1. For example, -1.0 and -0.5 give
		// true, while 0.0 gives false and means a limit of zero. A null maxCount, as left by the
		// no-argument constructor, throws NullPointerException on unboxing.
		return (maxCount < 0);
	}
	
	public Long getDbId() {
		return dbId;
	}
	
	public void setDbId(Long dbId) {
		this.dbId = dbId;
	}

	public SooConstants.ServiceType getServiceType() {
		return serviceType;
	}

	public void setServiceType(SooConstants.ServiceType serviceType) {
		this.serviceType = serviceType;
	}

	public String getCounterId() {
		return counterId;
	}

	public void setCounterId(String counterId) {
		this.counterId = counterId;
	}

	/**
	 * Returns the quota's max count.
	 * The unlimited quota will indicated by a negative value.
	 * 
	 * @return the quota's max count
	 */
	public Double getMaxCount() {
		return maxCount;
	}

	/**
	 * A negative value makes this quota unlimited. Null makes isUlimited throw.
	 */
	public void setMaxCount(Double maxCount) {
		this.maxCount = maxCount;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Quota [dbId=");
		builder.append(dbId);
		builder.append(", serviceType=");
		builder.append(serviceType);
		builder.append(", counterId=");
		builder.append(counterId);
		builder.append(", maxCount=");
		builder.append(maxCount);
		builder.append("]");
		return builder.toString();
	}
}
