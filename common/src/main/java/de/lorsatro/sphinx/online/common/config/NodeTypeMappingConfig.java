/*
 * Pairs an idMatch string with a node type. In XML the node type is written only as a nodeTypeRef
 * id, and on reading it is resolved to the shared NodeTypeConfig instance.
 */
package de.lorsatro.sphinx.online.common.config;

import de.lorsatro.sphinx.online.common.config.xmladapters.NodeTypeConfigRefAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
public class NodeTypeMappingConfig {

	private String idMatch;

	/**
	 * This field-level ref adapter overrides the class's own adapter. If the id has not been
	 * recorded yet, nodeType ends up null.
	 */
	@XmlElement(name = "nodeTypeRef")
	@XmlJavaTypeAdapter(value = NodeTypeConfigRefAdapter.class, type = NodeTypeConfig.class)
	private NodeTypeConfig nodeType;

	public String getIdMatch() {

		return idMatch;
	}

	public void setIdMatch(String idMatch) {

		this.idMatch = idMatch;
	}

	public NodeTypeConfig getNodeType() {

		return nodeType;
	}

	public void setNodeType(NodeTypeConfig nodeType) {

		this.nodeType = nodeType;
	}

	public NodeTypeMappingConfig() {

		this(null, null);
	}

	public NodeTypeMappingConfig(String idMatch, NodeTypeConfig nodeType) {

		this.idMatch = idMatch;
		this.nodeType = nodeType;
	}
}
