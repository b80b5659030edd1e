/*
 * JPA static metamodel for NodeGroupSpec. It has one attribute per persistent field, set by the
 * persistence provider at startup, so criteria queries can refer to the fields by type instead of
 * by the KEY_ strings.
 */
package de.lorsatro.sphinx.online.common.vo;

import javax.persistence.metamodel.SetAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(NodeGroupSpec.class)
public abstract class NodeGroupSpec_ {
	public static volatile SingularAttribute<NodeGroupSpec, Project> project;
	public static volatile SingularAttribute<NodeGroupSpec, Long> dbId;
	public static volatile SetAttribute<NodeGroupSpec, NodeGroupSpec.NodeIdAndSortIndex> includedNodeIds;
	public static volatile SingularAttribute<NodeGroupSpec, String> labelKey;
	public static volatile SingularAttribute<NodeGroupSpec, String> logicalName;
	public static volatile SingularAttribute<NodeGroupSpec, String> label;
}
