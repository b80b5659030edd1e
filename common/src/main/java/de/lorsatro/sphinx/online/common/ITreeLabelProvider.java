package de.lorsatro.sphinx.online.common;

/**
 * Label provider for a tree viewer in conjunction with strings as objects within the tree.
 */
public interface ITreeLabelProvider
{
	/**
	 * Returns the image for the label of the given element.
	 * 
	 * @param element
	 *            the element for which to provide the label image. Here it is expected the
	 *            object has the same type as the objects contained in the tree provided by the
	 *            delegate.
	 *            
	 * @return the image used to label the element. May be {@code null} meaning that no image
	 *         is provided for the given element.
	 */
	public String getImage(Object element);

	/**
	 * Returns the text for the label of the given element.
	 * 
	 * @param element
	 *            the element for which to provide the label text. Here it is expected the
	 *            object has the same type as the objects contained in the tree provided by the
	 *            delegate.
	 *            
	 * @return the text string used to label the element, or {@code null} if there is no text
	 *         label for the given object.
	 */
	public String getText(Object element);

}
