/*
 * Resolves node type ids against the map it is given and writes a NodeTypeConfig back as its id.
 * Given NodeTypeConfigAdapter's map, ids resolve to the definitions that adapter recorded.
 */
package de.lorsatro.sphinx.online.common.config.xmladapters;

import de.lorsatro.sphinx.online.common.config.NodeTypeConfig;

import java.util.Map;

public class NodeTypeConfigRefAdapter extends BaseConfigRefAdapter<NodeTypeConfig> {

	public NodeTypeConfigRefAdapter(Map<String, NodeTypeConfig> refs) {

		super(refs);
	}

	@Override
	public String getId(NodeTypeConfig nodeTypeConfig) {

		return nodeTypeConfig.getId();
	}
}
