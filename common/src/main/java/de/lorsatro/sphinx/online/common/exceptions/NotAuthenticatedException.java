/*
 * ServiceException for failed or missing authentication, answered with HTTP 403 and encoded as
 * "ClassName:message". Its localized text chooses between two message keys depending on whether
 * getMessage is blank.
 */
package de.lorsatro.sphinx.online.common.exceptions;

import de.lorsatro.sphinx.online.common.i18n.IMessageProvider;
import de.lorsatro.sphinx.online.common.utils.LangSupport;

import org.apache.commons.lang.StringUtils;

public class NotAuthenticatedException extends ServiceException implements IHTTPResponseAware {

	private static final long serialVersionUID = -8303183843590805194L;

	public static final String MSG_NO_CONTEXT = "Unable to acquire security context";
	
	public NotAuthenticatedException( String message) {
		super (message);
	}

	public NotAuthenticatedException() {
		super();
	}
	
	public String toLocalizedMessage(IMessageProvider messageProvider) {
		// ServiceException.getMessage turns a missing message into "<no message>". The no-argument
		// constructor therefore also takes this branch, with that placeholder as {0}.
		if (StringUtils.isNotBlank(getMessage())) {
			return messageProvider.getMessage("soo.server.security.not-authenticated1", new Object[]{getMessage()}, 
				"Not authenticated (unable to verify credentials or invalid credentials): {0}",
				null);
			} else {
				return messageProvider.getMessage("soo.server.security.not-authenticated", null, 
					"Not authenticated (unable to verify credentials or invalid credentials)",
					null);
			}
	}

	public int getHttpStatusCode() {
		return 403;
	}

	public String toRestString() {
		return getClass().getSimpleName() + ":" + LangSupport.getMessageOrNull(this);
	}
}
