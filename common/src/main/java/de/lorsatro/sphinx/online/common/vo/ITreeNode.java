package de.lorsatro.sphinx.online.common.vo;

import java.util.Collection;

/**
 * @param <T> subclass of ITreeNode
 */
public interface ITreeNode<T> {
	
	T getParent();
	
	/**
	 * Keeping the parent's children collection in step is left to implementers.
	 */
	void setParent(T parent);
	
	Collection<T> getChildren();
	
	/**
	 * Overwrite the complete children collection. The back-reference to
	 * its parent needs to be handled by the implementing class.
	 */
	void setChildren(Collection<T> children);

}
