/*
 * Static JPA metamodel for the AdapterSpec2 entity: each field names one persistent attribute with
 * its Java type, so Criteria queries can refer to attributes type-safely. The persistence provider
 * fills these fields when the persistence unit starts, so they are null before that.
 */
package de.lorsatro.sphinx.online.common.vo;

import javax.persistence.metamodel.MapAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(AdapterSpec2.class)
public abstract class AdapterSpec2_ {

	public static volatile SingularAttribute<AdapterSpec2, Long> dbId;
	public static volatile SingularAttribute<AdapterSpec2, String> releaseCode;
	public static volatile SingularAttribute<AdapterSpec2, AdapterType> adapterType;
	public static volatile SingularAttribute<AdapterSpec2, String> description;
	public static volatile SingularAttribute<AdapterSpec2, String> name;
	public static volatile SingularAttribute<AdapterSpec2, String> disabledReason;
	public static volatile SingularAttribute<AdapterSpec2, String> domainName;
	/**
	 * Map-valued attribute with String keys and String values; Criteria queries reach its entries
	 * through a map join.
	 */
	public static volatile MapAttribute<AdapterSpec2, String, String> properties;
	public static volatile SingularAttribute<AdapterSpec2, Long> pollingIntervalMillis;
	public static volatile SingularAttribute<AdapterSpec2, Boolean> disabled;
	public static volatile SingularAttribute<AdapterSpec2, String> url;

}
