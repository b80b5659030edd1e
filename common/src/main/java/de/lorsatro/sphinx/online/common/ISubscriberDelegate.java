/*
 * A single callback telling a subscriber why a publisher's state changed.
 */
package de.lorsatro.sphinx.online.common;

public interface ISubscriberDelegate
{
	void publisherStateChanged(IPublisher sender, IPublisher.PublisherStateReason reason);
}
