/*
 * Supplies the node group specs for a project given by its logical name.
 */
package de.lorsatro.sphinx.online.common;

import de.lorsatro.sphinx.online.common.vo.NodeGroupSpec;

import java.util.Collection;

public interface INodeGroupPublisher {

	public abstract Collection<NodeGroupSpec> getNodeGroupSpecs(String projectLogicalName);

}
