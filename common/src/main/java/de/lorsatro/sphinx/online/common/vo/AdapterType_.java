/*
 * Static JPA metamodel for the AdapterType entity; the persistence provider sets these typed
 * attribute handles at startup for use in Criteria queries.
 */
package de.lorsatro.sphinx.online.common.vo;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(AdapterType.class)
public abstract class AdapterType_ {

	public static volatile SingularAttribute<AdapterType, Long> dbId;
	public static volatile SingularAttribute<AdapterType, String> description;
	public static volatile SingularAttribute<AdapterType, String> name;
	public static volatile SingularAttribute<AdapterType, Boolean> userCreatable;
	public static volatile SingularAttribute<AdapterType, String> className;

}
