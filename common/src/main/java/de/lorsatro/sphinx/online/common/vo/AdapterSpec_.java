/*
 * Static JPA metamodel for the AdapterSpec entity, giving Criteria queries typed handles to its
 * attributes. Unlike AdapterSpec2_, it has no disabled, disabledReason or domainName fields.
 */
package de.lorsatro.sphinx.online.common.vo;

import javax.persistence.metamodel.MapAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(AdapterSpec.class)
public abstract class AdapterSpec_ {

	public static volatile SingularAttribute<AdapterSpec, Long> dbId;
	public static volatile SingularAttribute<AdapterSpec, String> releaseCode;
	public static volatile SingularAttribute<AdapterSpec, AdapterType> adapterType;
	public static volatile SingularAttribute<AdapterSpec, String> description;
	public static volatile SingularAttribute<AdapterSpec, String> name;
	/**
	 * String-to-String map attribute; its entries are queried through a map join.
	 */
	public static volatile MapAttribute<AdapterSpec, String, String> properties;
	public static volatile SingularAttribute<AdapterSpec, Long> pollingIntervalMillis;
	public static volatile SingularAttribute<AdapterSpec, String> url;

}
