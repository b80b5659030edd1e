/*
 * Runtime tree node that is not persisted. It carries an id, a type, label data, a panel, a child
 * strategy taken from TreeFilter's enum, and a link to its parent. Nodes sort by label, or by id
 * when the label is missing.
 */
package de.lorsatro.sphinx.online.common.vo;

import de.lorsatro.sphinx.online.common.utils.AlphanumComparator;

public class TreeNode implements Comparable<TreeNode> {
	/**
	 * ID_ROOT and TREE_TYPE_ROOT hold the same string, so a root node has identical id and type
	 * values.
	 */
	public final static String ID_ROOT = "soo:root";

	public final static String TREE_TYPE_ROOT = "soo:root";

	/**
	 * A single static comparator instance is shared by every compareTo call.
	 */
	public static final AlphanumComparator alphanumComparator = new AlphanumComparator();

	private String id;

	private String type;

	private String labelKey;

	private String label;

	private String panel;

	/**
	 * Only the upward link is kept; a node holds no list of its children.
	 */
	private TreeNode runtimeParent;

	private TreeFilter.HasChildrenStrategy hasChildsStrategy;

	/**
	 * empty c'tor
	 */
	public TreeNode() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLabelKey() {
		return labelKey;
	}

	public void setLabelKey(String labelKey) {
		this.labelKey = labelKey;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public TreeNode getRuntimeParent() {
		return runtimeParent;
	}

	public void setRuntimeParent(TreeNode runtimeParent) {
		this.runtimeParent = runtimeParent;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setPanel(String panel) {
		this.panel = panel;
	}

	public String getPanel() {
		return panel;
	}

	public void setHasChildsStrategy(TreeFilter.HasChildrenStrategy hasChildsStrategy) {
		this.hasChildsStrategy = hasChildsStrategy;
	}

	public TreeFilter.HasChildrenStrategy getHasChildsStrategy() {
		return hasChildsStrategy;
	}

	/**
	 * The class does not override equals. Two nodes can therefore compare as 0 here while still
	 * being unequal objects.
	 */
	@Override
	public int compareTo(TreeNode o) {
		// compare by label, falling back to the id
		String object1 = (label != null) ? label : id;
		String object2 = (o.label != null) ? o.label : o.id;
		return alphanumComparator.compare(object1, object2);
	}
}
