/*
 * JPA static metamodel for TreeFilter, with one typed attribute per persistent field. The
 * persistence provider fills these fields in at startup, so Criteria queries can name fields in a
 * type-checked way.
 */
package de.lorsatro.sphinx.online.common.vo;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(TreeFilter.class)
public abstract class TreeFilter_ {
	public static volatile SingularAttribute<TreeFilter, String> parentTreeNodeType;
	public static volatile SingularAttribute<TreeFilter, String> panel;
	public static volatile SingularAttribute<TreeFilter, Long> dbId;
	public static volatile SingularAttribute<TreeFilter, Tree> tree;
	public static volatile SingularAttribute<TreeFilter, TreeFilter.HasChildrenStrategy> hasChildsStrategy;
	public static volatile SingularAttribute<TreeFilter, String> resultingTreeNodeType;
	public static volatile SingularAttribute<TreeFilter, String> xpath;
}
