/*
 * ServiceException raised when a service type has reached its limit of concurrent sessions. It
 * answers HTTP 503 and encodes as "ClassName:serviceType:limit". fromRestString parses that form
 * back. toLocalizedMessage asks the message provider for translated text, with the limit and the
 * service type as arguments.
 */
package de.lorsatro.sphinx.online.common.exceptions;

import de.lorsatro.sphinx.online.common.SooConstants.ServiceType;
import de.lorsatro.sphinx.online.common.i18n.IMessageProvider;

public class MaxConcurrentSessionsReachedException extends ServiceException implements IHTTPResponseAware {

	private ServiceType serviceType = ServiceType.UNKNWON;
	private int maxConcurrentSessions;

	public MaxConcurrentSessionsReachedException(ServiceType serviceType, int maxConcurrentSessions) {
		// The message uses the enum's toString. The fields are assigned after super returns, so a
		// null argument replaces the UNKNWON initializer with null.
		super("Number of concurrent " + serviceType + " clients is reached (" + maxConcurrentSessions + ")");
		this.serviceType = serviceType;
		this.maxConcurrentSessions = maxConcurrentSessions;
	}

	private static final long serialVersionUID = -5132265777211908954L;

	public ServiceType getServiceType() {
		return serviceType;
	}

	public int getMaxConcurrentSessions() {
		return maxConcurrentSessions;
	}

	public String toRestString() {
		return getClass().getSimpleName() + ":" + serviceType + ":" + maxConcurrentSessions;
	}

	public static MaxConcurrentSessionsReachedException fromRestString(String string) {
		if (string == null) {
			throw new IllegalArgumentException("need non-null string");
		}
		// Splits on every colon and reads parts 1 and 2, so
		// "MaxConcurrentSessionsReachedException:ADAPTER:5" gives ServiceType.valueOf("ADAPTER")
		// and 5. A service part that is not a constant name, or a non-numeric limit, throws
		// IllegalArgumentException; NumberFormatException is a subclass of it.
		final String[] splits = string.split(":");
		if (splits.length < 3) {
			throw new IllegalArgumentException("invalid string representation: " + string);
		}
		return new MaxConcurrentSessionsReachedException(ServiceType.valueOf(splits[1]), Integer.valueOf(splits[2]));
	}

	@Override
	public String toLocalizedMessage(IMessageProvider messageProvider) {
		// Argument {0} is the limit and {1} the service type; the English text is passed as the
		// default for the key.
		return messageProvider.getMessage("soo.server.security.max-concurrent-sessions-reached", 
			new Object[]{maxConcurrentSessions, serviceType}, 
			"Maximum number of concurrent sessions ({0}) is reached for service: {1}",
			null);
	}

	@Override
	public int getHttpStatusCode() {
		return 503;
	}
}
