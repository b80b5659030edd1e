/*
 * ServiceException describing a licensing failure for a service type and product, optionally
 * naming the adapter involved and an adapter that already holds the release code. The convenience
 * constructors all funnel into the five-argument one. That constructor passes null to the base, so
 * getMessage builds its text from the fields instead of a stored message. Adapter specs are
 * reduced to their names at construction.
 */
package de.lorsatro.sphinx.online.common.exceptions;

import de.lorsatro.sphinx.online.common.SooConstants.ServiceType;
import de.lorsatro.sphinx.online.common.vo.AdapterSpec2;

public class LicenseException extends ServiceException {

	private ServiceType serviceType = ServiceType.UNKNWON;
	private Short productId;
	private String reason;
	private String adapterName;
	private String conflictingAdapterName;

	public LicenseException() {
		this(null, null, null, null, null);
	}

	public LicenseException(ServiceType serviceType, Short productId, String reason, AdapterSpec2 adapter, AdapterSpec2 conflictingAdapter) {
		super(null, null);
		// A null service type becomes UNKNWON, and no setter exists, so serviceType is never null
		// after construction.
		this.serviceType = serviceType != null ? serviceType : ServiceType.UNKNWON;
		this.productId = productId;
		this.reason = reason;
		this.adapterName = adapter != null ? adapter.getName() : null;
		this.conflictingAdapterName = conflictingAdapter != null ? conflictingAdapter.getName() : null;

	}

	public LicenseException(Short productId, AdapterSpec2 adapterSpec, AdapterSpec2 conflictingAdapter) {
		this(ServiceType.ADAPTER, productId, null, adapterSpec, conflictingAdapter);
	}

	public LicenseException(Short productId, String reason, AdapterSpec2 adapterSpec) {
		this(ServiceType.ADAPTER, productId, reason, adapterSpec, null);
	}

	public LicenseException(ServiceType serviceType, Short productId, String reason) {
		this(serviceType, productId, reason, null, null);
	}

	/**
	 * Copies only the service type, product id and reason; the adapter names of the source are not
	 * carried over.
	 */
	public LicenseException(LicenseException licenseException) {
		this(licenseException.getServiceType(), licenseException.getProductId(), licenseException.getReason());
	}

	private static final long serialVersionUID = 2259631302238146039L;

	public String getAdapterName() {
		return adapterName;
	}

	public String getConflictingAdapterName() {
		return conflictingAdapterName;
	}

	/**
	 * Takes the first case that applies. An adapter plus a conflicting adapter gives the
	 * release-code conflict text; an adapter plus a reason gives "reason (adapter=name)";
	 * otherwise the result is the reason followed by " (service=" and the type's label. For
	 * example, reason "expired" with no adapter gives "expired (service=" plus the label and ")".
	 */
	public String getMessage() {
		if (adapterName != null) {
			if (conflictingAdapterName != null) {
				return "cannot license (adapter=" + adapterName + ") - release code already in use for adapter: "
						+ conflictingAdapterName;
			} else if (reason != null) {
				return reason + " (adapter=" + adapterName + ")";
			}
		}
		if (serviceType != null) {
			return reason + " (service=" + serviceType.getLabel() + ")";
		}
		return super.getMessage();
	}

	/**
	 * Overridden so the localized text equals getMessage instead of the base "{0}: message:
	 * ''{1}''" format.
	 */
	@Override
	public String getLocalizedMessage() {
		return getMessage();
	}

	public Short getProductId() {
		return productId;
	}

	public String getReason() {
		return reason;
	}

	public ServiceType getServiceType() {
		return serviceType;
	}
}
