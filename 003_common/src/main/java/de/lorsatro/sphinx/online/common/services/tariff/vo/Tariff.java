package de.lorsatro.sphinx.online.common.services.tariff.vo;

import java.io.Serializable;
import java.util.Collection;
import java.util.Vector;

/**
 * A tariff: a named set of quotas, assigned to domains by a {@link TariffAssignment}.
 */
public class Tariff implements Serializable {
	private static final long serialVersionUID = -2371956120587340413L;

	private Long dbId;
	private String name;
	private Collection<Quota> quotas = new Vector<Quota>();

	/** Constructor */
	public Tariff() {
		super();
	}

	public Long getDbId() {
		return dbId;
	}

	public void setDbId(Long dbId) {
		this.dbId = dbId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Collection<Quota> getQuotas() {
		return quotas;
	}

	public void setQuotas(Collection<Quota> quotas) {
		this.quotas = quotas;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Tariff [dbId=");
		builder.append(dbId);
		builder.append(", name=");
		builder.append(name);
		builder.append(", quotas=");
		builder.append(quotas);
		builder.append("]");
		return builder.toString();
	}
}
