package de.lorsatro.sphinx.online.common.services.messaging;

import java.io.Serializable;
import java.util.Collection;
import java.util.Vector;

/**
 * Interface definition of the messaging service. So far it only holds the types other services
 * use to address messages (see IReportAutomationService).
 */
public interface IMessagingService {

	/**
	 * Kinds of messages: by e-mail, or pushed by the server to the clients.
	 */
	enum MessageType {
		EMAIL,
		PUSH;
	}

	/**
	 * The recipients of a message.
	 */
	class MessagingAddresses implements Serializable {
		private static final long serialVersionUID = -5120832697712054395L;

		private Collection<String> addresses = new Vector<String>();

		/** Constructor */
		public MessagingAddresses() {
			super();
		}

		public Collection<String> getAddresses() {
			return addresses;
		}

		public void setAddresses(Collection<String> addresses) {
			this.addresses = addresses;
		}
	}
}
