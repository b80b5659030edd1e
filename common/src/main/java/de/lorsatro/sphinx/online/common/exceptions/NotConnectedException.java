package de.lorsatro.sphinx.online.common.exceptions;

/**
 * Can be used to represent a failed or lost connection.
 */
public class NotConnectedException extends ServiceException {

	private static final long serialVersionUID = -8303183843590805194L;

	/**
	 * Keeping the cause preserves the original connection failure in the stack trace.
	 */
	public NotConnectedException(String message, Throwable t) {
		super(message, t);
	}

	public NotConnectedException(String message) {
		super(message);
	}

	public NotConnectedException(Throwable cause) {
		super(cause);
	}

}
