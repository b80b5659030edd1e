/*
 * ServiceException subtype for unsupported features, built with or without a message; without one,
 * getMessage reports the base "<no message>" placeholder.
 */
package de.lorsatro.sphinx.online.common.exceptions;

public class FeatureNotSupportedException extends ServiceException {

	private static final long serialVersionUID = -339096816595833954L;

	public FeatureNotSupportedException(String message) {
		super(message);
	}
	
	public FeatureNotSupportedException( ) {
		super();
	}

}
