package de.lorsatro.sphinx.online.common;

import de.lorsatro.sphinx.online.common.vo.Tree;
import de.lorsatro.sphinx.online.common.vo.TreeNode;

/**
 * Content provider for a tree viewer that handles data within an {@link
 * ITreePublisher tree publisher} in conjunction with {@link Tree} objects as root elements within
 * the tree.
 */
public interface ITreeContentProvider
{
	/**
	 * Returns the elements to display in the viewer.
	 *
	 * @return the array of elements to display in the viewer
	 */
	public TreeNode[] getElements();

	/**
	 * Returns the child elements for the given node.
	 * 
	 * @param treeNode
	 *            the parent element
	 * 
	 * @return an array with child elements
	 */
	public TreeNode[] getChildren(TreeNode treeNode);

	/**
	 * Returns the parent for the given element, or {@code null} indicating that the parent can't be computed. In
	 * this case the tree-structured viewer can't expand a given node correctly if requested.
	 * 
	 * @param element
	 *            the element
	 * 
	 * @return the parent element, or {@code null} if not known
	 */
	public TreeNode getParent(TreeNode element);

	/**
	 * Returns whether the given element has children.
	 * 
	 * @param element
	 *            the element
	 * 
	 * @return {@code true} if the given element has children; {@code false} if the element has no children
	 */
	public boolean hasChildren(TreeNode element);

	/**
	 * Sets a tree associated with this content provider.
	 * 
	 * @param tree
	 *            the tree
	 * 
	 */
	public void setTree(Tree tree);

	/**
	 * Gets the tree associated with this content provider.
	 * 
	 * @return the tree associated with this content provider, or {@code null} if not known
	 */
	public Tree getTree();

}
