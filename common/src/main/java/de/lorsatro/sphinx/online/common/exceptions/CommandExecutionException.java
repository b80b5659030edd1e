/*
 * ServiceException for a failed command, answered with HTTP 500 and encoded as "ClassName:message"
 * for remote clients. Each base constructor calls onInit, which stores the raw message in
 * plainMessage, or the cause's message when no message is given. toRestString writes plainMessage,
 * and fromRestString rebuilds an instance from everything after the first colon.
 */
package de.lorsatro.sphinx.online.common.exceptions;

import de.lorsatro.sphinx.online.common.i18n.IMessageProvider;
import de.lorsatro.sphinx.online.common.utils.LangSupport;

public class CommandExecutionException extends ServiceException implements IHTTPResponseAware {

	private String plainMessage;

	public CommandExecutionException(String message) {
		super(message);
	}

	public CommandExecutionException(String message, Throwable t) {
		super(message, t);
	}

	public CommandExecutionException(Throwable t) {
		super(t);
	}

	public CommandExecutionException() {
		super();
	}

	private static final long serialVersionUID = -8303183843590805194L;

	@Override
	protected void onInit(String message, Throwable t) {
		// Runs inside the ServiceException constructor. plainMessage has no initializer, so the
		// value set here is not reset after super returns, and it keeps the unformatted message
		// rather than the "<no message>" placeholder.
		this.plainMessage = (message != null) ? message : LangSupport.getMessageOrNull(t);
	}

	public String toRestString() {
		return CommandExecutionException.class.getSimpleName() + ":" + plainMessage;
	}

	@Override
	public int getHttpStatusCode() {
		return 500;
	}

	public static CommandExecutionException fromRestString(String string) {
		if (string == null) {
			throw new IllegalArgumentException("need non-null string");
		}
		if (string.indexOf(":") != -1) {
			// Only the first colon separates, so "CommandExecutionException:a:b" yields the
			// message "a:b". The text before the colon is not checked.
			final String plainMessage = string.substring(string.indexOf(":") + 1);
			return new CommandExecutionException(plainMessage);
		}
		throw new IllegalArgumentException("invalid string representation: " + string);
	}

	@Override
	public String toLocalizedMessage(IMessageProvider messageProvider) {
		// Ignores the provider and returns the base "{0}: message: ''{1}''" form, without the
		// stack trace.
		return getLocalizedMessage();
	}
}
