package de.lorsatro.sphinx.online.common;

import de.lorsatro.sphinx.online.common.vo.Event;

import java.util.Set;

/**
 * Events arrive as a Set, so equal events in one callback collapse into one.
 */
public interface IEventSubscriber extends ISubscriberDelegate {

	/**
	 * Informs the subscriber about the events changed. Removed events have <code>null</code> fields for the changed fields.
     *
	 */
	void eventsChanged(IPublisher publisher, Set<Event> events);

}
