package de.lorsatro.sphinx.online.common.services.messaging;

import java.io.Serializable;

/**
 * Interface definition of the messaging service. So far it only holds the types other services
 * use to address messages (see IReportAutomationService).
 */
public interface IMessagingService {

	/**
	 * Kinds of messages.
	 */
	enum MessageType {
	}

	/**
	 * The recipients of a message.
	 */
	class MessagingAddresses implements Serializable {
		/**
		 * Declared explicitly so serialized forms stay compatible across recompiles. The class
		 * holds no other state.
		 */
		private static final long serialVersionUID = -5120832697712054395L;
	}
}
