package de.lorsatro.sphinx.online.common;

import java.util.Collection;
import java.util.Set;

/**
 * Implementations keep state between calls, because getEffectiveSubscriptions reports change
 * relative to an earlier result.
 */
public interface ISubscriberInformation
{
	/**
	 * @return {@code null} if the effective {@code valueDefinitionIds} did not change. Otherwise,
	 *         the new effective {@code valueDefinitionIds} are returned. An empty <b>Set</b> is
	 *         returned in the case that the effective {@code valueDefinitionIds} are currently
	 *         being determined.
	 */
	Set<String> getEffectiveSubscriptions(Collection<String> requestedSubscriptions);

	boolean effectiveSubscriptionsChanged();
}
