/*
 * Base unchecked exception for the service layer that never reports a blank message and captures
 * its stack trace as text at construction. Each constructor passes the formatted message to
 * RuntimeException and then calls internalInit. internalInit records the trace and appends the
 * cause's trace; the cause is never handed to the superclass, so it survives only in that string.
 * It then calls the onInit hook with the raw message. getLocalizedMessage and toLocalizedMessage
 * both build on makeFormatArgs.
 */
package de.lorsatro.sphinx.online.common.exceptions;

import de.lorsatro.sphinx.online.common.i18n.DefaultMessageProvider;
import de.lorsatro.sphinx.online.common.i18n.ILocalizationAware;
import de.lorsatro.sphinx.online.common.i18n.IMessageProvider;
import de.lorsatro.sphinx.online.common.utils.LangSupport;

import java.text.MessageFormat;

import org.apache.commons.lang.StringUtils;

public class ServiceException extends RuntimeException implements ILocalizationAware {

	private static final long serialVersionUID = -3111375596918713801L;
	/**
	 * Text form of the trace captured in internalInit; it is a plain field and is serialized with
	 * the exception.
	 */
	private String stackTraceString;
	private static final IMessageProvider DEFAULT_MESSAGE_PROVIDER = new DefaultMessageProvider();
	
	public ServiceException(String message) {
		super(formatMessage(message));
		// we need the unchanged message here (which might be blank)
		internalInit(message, null);
	}
	
	@Override
	public String toString() {
		return super.toString();
	}
	
	private void internalInit(String message, Throwable t) {
		// Taken during construction, so the trace points at the creation site. A blank result
		// becomes "<no stacktrace>", and in that case the cause's trace is not appended.
		this.stackTraceString = LangSupport.printStackStrace(this);
		if (StringUtils.isBlank(this.stackTraceString)) {
			this.stackTraceString = "<no stacktrace>";
		} else {
			if (t != null) {
				this.stackTraceString += "Caused by: ";
				this.stackTraceString += LangSupport.printStackStrace(t);
			}
		}
		// Runs from the base constructor before any subclass field initializer or constructor
		// body. Overrides cannot rely on subclass state, and a subclass field with an initializer
		// would overwrite what onInit set.
		onInit(message, t);
	}
	

	protected void onInit(String message, Throwable t) {
		// base class does nothing
	}

	public ServiceException(String message, Throwable t) {
		super(formatMessage(message), null);
		internalInit(message, t);
	}

	public ServiceException(Throwable t) {
		// The message comes from the cause, or from the cause's class name when it has none.
		super(LangSupport.getMessageOrClassName(t));
		internalInit(null, t);
	}

	/**
	 * With no message, getMessage yields "<no message>".
	 */
	public ServiceException() {
		internalInit(null, null);
	}


	/**
	 * A null provider falls back to the shared DefaultMessageProvider. The default pattern renders
	 * "Name: message: 'text'" followed by the trace on a new line, since '' is MessageFormat's
	 * escaped single quote.
	 */
	public String toLocalizedMessage(IMessageProvider messageProvider) {
		if (messageProvider == null) {
			messageProvider = DEFAULT_MESSAGE_PROVIDER;
		}
		return messageProvider.getMessage("soo.server.service.exception-with-trace", makeFormatArgs(), "{0}: message: ''{1}''\n{2}", 
			null);
	}

	/**
	 * Builds the arguments for the message key "soo.server.service.exception-with-trace".
	 * Will include:
	 * 0: simple class name
	 * 1: message
	 * 2: stack trace
	 * 
	 * @return the format arguments
	 */
	protected String[] makeFormatArgs() {
		return new String[] {getClass().getSimpleName(), getMessage(), getStackTraceString() };
	}

	public String getLocalizedMessage() {
		// Same pattern as toLocalizedMessage without {2}, so the trace argument is ignored. A
		// NotConnectedException with the message "down" gives "NotConnectedException: message:
		// 'down'".
		final MessageFormat messageFormat = new MessageFormat("{0}: message: ''{1}''");
		StringBuffer result = new StringBuffer();
		messageFormat.format(makeFormatArgs(), result, null);
		return result.toString();
	}

	
	public String getStackTraceString() {
		return stackTraceString;
	}
	
	public String getMessage() {
		String message = super.getMessage();
		// Formatting is also applied on read, because the no-argument constructor leaves the
		// superclass message null.
		return formatMessage(message);
	}

	protected static String formatMessage(String message) {
		// Blank means null, empty or whitespace only, as defined by commons-lang StringUtils.
		if (StringUtils.isBlank(message)) {
			message = "<no message>";
		}
		return message;
	}
	
}
