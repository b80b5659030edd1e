package de.lorsatro.sphinx.online.common;

import de.lorsatro.sphinx.online.common.vo.Tree;
import de.lorsatro.sphinx.online.common.vo.TreeNode;

public interface ITreePublisher
{
	/**
	 * Get all trees of the given project.
	 *
	 * @return {@link Tree trees}
	 */
	public Tree[] getTrees(String projectId);

	/**
	 * treeId is a boxed Long, so a caller can pass null.
	 */
	public TreeNode[] getTreeChildren(Long treeId, String treeNodeId, String treeNodeType);
}
