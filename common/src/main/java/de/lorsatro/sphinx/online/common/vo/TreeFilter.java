/*
 * JPA entity describing one filter of a Tree. It links to the tree and holds an xpath, a panel,
 * the parent and resulting node types, and a strategy for whether nodes have children. The named
 * query loads the filters of one tree. Identity, both for equals and hashCode, rests solely on the
 * database id.
 */
package de.lorsatro.sphinx.online.common.vo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;

/**
 * The query compares the identifier of the filter's tree with a parameter named "tree". Callers
 * must bind the tree's id value under that name.
 */
@Entity
@NamedQueries(value = { @NamedQuery(name = TreeFilter.QUERY_BY_TREE, query = "from TreeFilter treeFilter where treeFilter.tree.id = :tree") })
public class TreeFilter implements Serializable {
	private static final long serialVersionUID = -5664090126426680729L;

	public static final String QUERY_BY_TREE = "treeFilterByTree";

	public static final String KEY_DB_ID = "dbId";

	public static final String KEY_TREE = "tree";

	public static final String KEY_XPATH = "xpath";

	public static final String KEY_PANEL = "panel";

	public static final String KEY_PARENT_TREE_NODE_TYPE = "parentTreeNodeType";

	public static final String KEY_RESULTING_TREE_NODE_TYPE = "resultingTreeNodeType";

	public static final String KEY_HAS_CHILDS_STRATEGY = "hasChildsStrategy";

	// The keyword is returned by toString, so TRUE prints as "true". With no @Enumerated on the
	// field, JPA stores the constant's ordinal. Reordering TRUE, FALSE and ASK would therefore
	// change what stored rows mean.
	public enum HasChildrenStrategy {
		TRUE("true"), FALSE("false"), ASK("ask");

		private String keyWord;

		private HasChildrenStrategy(String keyWord) {
			this.keyWord = keyWord;
		}

		public String toString() {
			return keyWord;
		}
	}

	@Id
	@GeneratedValue
	protected Long dbId = null;

	@ManyToOne(optional = false)
	protected Tree tree = null;

	@Column
	protected String xpath = null;

	@Column
	protected String panel = null;

	@Column
	protected String parentTreeNodeType = null;

	@Column
	protected String resultingTreeNodeType = null;

	// New filters default to ASK until another strategy is set.
	@Column
	protected HasChildrenStrategy hasChildsStrategy = HasChildrenStrategy.ASK;

	public TreeFilter() {
	}

	/**
	 * creates a new TreeFilter object based on the data given in the TreeFilter
	 * object given as a parameter. Useful to make a copy.
	 * 
	 * @param treeFilter
	 */
	public TreeFilter(TreeFilter treeFilter) {
		// All fields are copied, dbId included, so the copy equals the original. The tree is the
		// same reference, not a copy. A null argument throws a NullPointerException.
		dbId = treeFilter.dbId;
		tree = treeFilter.tree;
		xpath = treeFilter.xpath;
		panel = treeFilter.panel;
		parentTreeNodeType = treeFilter.parentTreeNodeType;
		resultingTreeNodeType = treeFilter.resultingTreeNodeType;
		hasChildsStrategy = treeFilter.hasChildsStrategy;
	}

	public Long getDbId() {
		return dbId;
	}

	public void setDbId(Long id) {
		this.dbId = id;
	}

	public Tree getTree() {
		return tree;
	}

	public void setTree(Tree tree) {
		this.tree = tree;
	}

	public String getXpath() {
		return xpath;
	}

	public void setXpath(String xpath) {
		this.xpath = xpath;
	}

	public String getPanel() {
		return panel;
	}

	public void setPanel(String panel) {
		this.panel = panel;
	}

	public String getParentTreeNodeType() {
		return parentTreeNodeType;
	}

	public void setParentTreeNodeType(String parentTreeNodeType) {
		this.parentTreeNodeType = parentTreeNodeType;
	}

	public String getResultingTreeNodeType() {
		return resultingTreeNodeType;
	}

	public void setHasChildsStrategy(HasChildrenStrategy hasChildStrategy) {
		this.hasChildsStrategy = hasChildStrategy;
	}

	public HasChildrenStrategy getHasChildsStrategy() {
		return hasChildsStrategy;
	}

	public void setResultingTreeNodeType(String resultingTreeNodeType) {
		this.resultingTreeNodeType = resultingTreeNodeType;
	}

	// Two filters are equal when they are the same class and have equal dbIds. Two unsaved filters
	// both have a null dbId, so they count as equal even when their xpaths differ.
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		TreeFilter other = (TreeFilter) obj;
		if (dbId == null) {
			if (other.dbId != null) {
				return false;
			}
		} else if (!dbId.equals(other.dbId)) {
			return false;
		}
		return true;
	}

	// Matches equals: a null dbId hashes to 0, and otherwise the Long's hash is used.
	@Override
	public int hashCode() {
		return (dbId == null) ? 0 : dbId.hashCode();
	}

	// The tree and the child strategy are left out of this text.
	@Override
	public String toString() {
		return "TreeFilter [id=" + dbId + ", xpath=" + xpath + " , parentTreeNodeType=" + parentTreeNodeType
				+ ", resultingTreeNodeType=" + resultingTreeNodeType + ", panel=" + panel + "]";
	}
}
