/*
 * ServiceException for an invalid session, answered with HTTP 403 and encoded as
 * "ClassName:message". fromRestString splits at the first colon only, so a message that contains
 * colons survives the round trip.
 */
package de.lorsatro.sphinx.online.common.exceptions;

import de.lorsatro.sphinx.online.common.utils.LangSupport;

/**
 * Is thrown if a session turns out to be invalid. Should be reported back to the client.
 */
public class InvalidSessionException extends ServiceException implements IHTTPResponseAware {

	private static final long serialVersionUID = -8303183843590805194L;

	public InvalidSessionException(String message) {
		super(message);
	}

	public int getHttpStatusCode() {
		return 403;
	}

	public String toRestString() {
		return getClass().getSimpleName() + ":" + LangSupport.getMessageOrNull(this);
		
	}

	public static InvalidSessionException fromRestString(String string) {
		if (string == null) {
			throw new IllegalArgumentException("need non-null string");
		}
		// The limit of 2 keeps colons inside the message, so "InvalidSessionException:x:y" gives
		// "x:y". Input with no colon yields a single element and is rejected.
		final String[] splits = string.split(":", 2);
		if (splits.length < 2) {
			throw new IllegalArgumentException("invalid string representation: " + string);
		}
		return new InvalidSessionException(splits[1]);
	}
}
