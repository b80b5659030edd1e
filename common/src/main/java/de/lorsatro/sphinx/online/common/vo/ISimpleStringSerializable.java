package de.lorsatro.sphinx.online.common.vo;

/**
 * mark class for serialisation
 * 
 */
public interface ISimpleStringSerializable<T> {
	
	/**
	 * needs default constructor
	 * 
	 * @param serialized
	 *            should be a simple string without ',' and '}'. A String as
	 *            returned by {@link #toSimpleString(boolean)}
	 * @return new created instance
	 */
	T initFromSimpleString(String serialized);

	/**
	 * @param publishable
	 * @return simple String without ','
	 */
	String toSimpleString(boolean publishable);

}
