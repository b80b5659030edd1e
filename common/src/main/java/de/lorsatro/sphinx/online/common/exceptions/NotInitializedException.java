package de.lorsatro.sphinx.online.common.exceptions;

import de.lorsatro.sphinx.online.common.utils.LangSupport;

/**
 * Is thrown if a core or service initialization process has not been finished. Remote clients will receive an
 * HTTP 503 status to indicate that the error might be temporary.
 */
public class NotInitializedException extends ServiceException implements IHTTPResponseAware {

	private static final long serialVersionUID = -8993209359313398132L;

	public NotInitializedException(String message) {
		super(message);
	}

	public NotInitializedException(Throwable cause) {
		super(cause);
	}


	public int getHttpStatusCode() {
		return 503;
	}

	/**
	 * Text is the simple class name, a colon, then the value from LangSupport.getMessageOrNull.
	 */
	public String toRestString() {
		return getClass().getSimpleName() + ":" + LangSupport.getMessageOrNull(this);
		
	}

}
