/*
 * Records each unmarshalled NodeTypeConfig by its id attribute; a null id leaves it unrecorded.
 */
package de.lorsatro.sphinx.online.common.config.xmladapters;

import de.lorsatro.sphinx.online.common.config.NodeTypeConfig;

public class NodeTypeConfigAdapter extends BaseConfigAdapter<NodeTypeConfig> {

	@Override
	public String getId(NodeTypeConfig nodeTypeConfig) {

		return nodeTypeConfig.getId();
	}
}
