/*
 * Unchecked ServiceException subtype that adds no state of its own and only forwards a cause, a
 * message with a cause, or a message to the matching ServiceException constructors.
 */
package de.lorsatro.sphinx.online.common.exceptions;

public class AdapterNotInstantiatedException extends ServiceException {

	private static final long serialVersionUID = 545971758166608727L;

	
	public AdapterNotInstantiatedException(Exception e) {
		super(e);
	}

	public AdapterNotInstantiatedException(String message, Throwable e) {
		super(message, e);
	}

	public AdapterNotInstantiatedException(String string) {
		super(string);
	}

}
