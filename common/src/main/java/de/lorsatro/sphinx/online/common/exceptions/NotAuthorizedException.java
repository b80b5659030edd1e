/*
 * ServiceException for a caller who is authenticated but lacks rights to a service or project,
 * answered with HTTP 403. It carries a ServiceType and encodes as "ClassName:serviceType:message".
 * fromRestString accepts one, two or more colon-separated parts and rejoins any colons that were
 * inside the message.
 */
package de.lorsatro.sphinx.online.common.exceptions;

import de.lorsatro.sphinx.online.common.SooConstants.ServiceType;
import de.lorsatro.sphinx.online.common.i18n.IMessageProvider;
import de.lorsatro.sphinx.online.common.utils.LangSupport;
import de.lorsatro.sphinx.online.common.vo.Project;

public class NotAuthorizedException extends ServiceException implements IHTTPResponseAware {

	private static final long serialVersionUID = -8303183843590805194L;
	private ServiceType serviceType = ServiceType.UNKNWON;

	public NotAuthorizedException(ServiceType serviceType, String string) {
		super(string);
		this.serviceType = serviceType;
	}

	public NotAuthorizedException(ServiceType serviceType, Project project) {
		// project must be non-null, because its logical name is read for the message.
		this(serviceType, "not authorized for project: " + project.getLogicalName());
	}

	public NotAuthorizedException() {
		// The cast selects the (ServiceType, String) overload, since a bare null would match the
		// Project overload too. The null message later reads as "<no message>".
		this(ServiceType.UNKNWON, (String) null);
	}

	public NotAuthorizedException(ServiceType serviceType) {
		this(serviceType, "Not authorized for service: " + serviceType);
	}

	public String toRestString() {
		return NotAuthorizedException.class.getSimpleName() + ":" + serviceType.toString() + ":" + LangSupport.getMessageOrNull(this);
	}

	public static NotAuthorizedException fromRestString(String string) {
		if (string == null) {
			throw new IllegalArgumentException("need non-null string");
		}
		final String[] parts = string.split(":");
		// With no colon, the whole input becomes the message and the type is UNKNWON. With two
		// parts, only the type is kept and the one-argument constructor regenerates the message.
		// split drops trailing empty parts, so "NotAuthorizedException:ADAPTER:" also lands in the
		// two-part case.
		if (parts.length == 1) {
			return new NotAuthorizedException(ServiceType.UNKNWON, string);
		} else if (parts.length == 2) {
			return new NotAuthorizedException(ServiceType.valueOf(parts[1]));
		} else if (parts.length > 2) {
			// Parts from index 2 on are rejoined with colons, so
			// "NotAuthorizedException:ADAPTER:a:b" yields the message "a:b".
			String message = parts[2];
			for (int i = 3; i < parts.length; i++) {
				message += ":";
				message += parts[i];
			}
			return new NotAuthorizedException(ServiceType.valueOf(parts[1]), message);
		} else {
			throw new IllegalArgumentException("don't know how to parse: " + string);
		}
	}

	public ServiceType getServiceType() {
		return serviceType;
	}

	@Override
	public String toLocalizedMessage(IMessageProvider messageProvider) {
		// Only the service label is passed, so the instance message is not part of the localized
		// text.
		return messageProvider.getMessage("soo.server.security.not-authorized", new Object[] {serviceType.getLabel()},
				"Not authorized (authenticated but not allowed to use this service) for service: {0}",
				null);
	}

	public int getHttpStatusCode() {
		return 403;
	}

}
