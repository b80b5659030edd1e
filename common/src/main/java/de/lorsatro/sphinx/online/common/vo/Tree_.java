/*
 * JPA static metamodel for Tree, with one typed attribute per persistent field. The persistence
 * provider sets these for type-checked Criteria queries.
 */
package de.lorsatro.sphinx.online.common.vo;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Tree.class)
public abstract class Tree_ {
	public static volatile SingularAttribute<Tree, Project> project;
	public static volatile SingularAttribute<Tree, Long> dbId;
	public static volatile SingularAttribute<Tree, String> labelKey;
	public static volatile SingularAttribute<Tree, String> logicalName;
	public static volatile SingularAttribute<Tree, String> label;
}
